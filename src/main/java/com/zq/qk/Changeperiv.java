package com.zq.qk;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.image.SmartImageView;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Changeperiv extends BaseActivity {
	@ViewInject(R.id.per_btn1)
	private Button avatarButton;
	@ViewInject(R.id.per_btn2)
	private Button nickButton;

	@ViewInject(R.id.per_iv)
	private SmartImageView avatarView;
	@ViewInject(R.id.per_tx)
	TextView nickView;
	private String avatarUrl;
	EditText nickInput;
	private Bitmap cachedBitmap;

	String nick = "";
	static String tempImageDir = Environment.getExternalStorageDirectory()
			.getPath() + "/temp_image";
	File photoFile;
	int cameraRequestCode = 100;
	int galleryRequestCode = 200;

	@Override
	protected void initView() {
		setContentView(R.layout.changeper);
		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText(getString(R.string.changeper_title));
	}

	@Override
	protected void initData() {

		avatarUrl = getIntent().getStringExtra("avatar_img");
		avatarView.setImageUrl(avatarUrl,
				Integer.valueOf(R.drawable.default_portrait),
				Integer.valueOf(R.drawable.default_portrait));
		nick = PreferenceUtil.getString(context, "user_nick", "");
		nickView.setText(nick);
		avatarButton.setOnClickListener(this);
		nickButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.per_btn1:
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail), 3);
			} else {
				showUploadDialog();
			}
			break;
		case R.id.per_btn2:

			Builder builder = new Builder(context);
			View innerView = LayoutInflater.from(this).inflate(R.layout.changernick,
					null);
			builder.setTitle("修改昵称");
			builder.setView(innerView);
			builder.setPositiveButton("确定", new NickConfirmListener(this, innerView));
			builder.setNegativeButton("取消", new NickCancelListener(this));
			builder.create().show();
			break;
		default:

			break;
		}
		super.onClick(view);
	}

	final void submitNick() {
		showProgressDialog(getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id",
					PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("user_nick", nickInput.getText().toString().trim());
		sendRequest(HttpRequest.HttpMethod.GET, "http://www.shop-api.example/app.php?a=app&f=modifyUserNick&m=user", params,
				new NickUpdateCallback(this));
	}

	private void showUploadDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.alpha = 0.7f;
		window.setAttributes(lp);
		window.setContentView(R.layout.uploaddialog);
		Button buttonBack = (Button) window.findViewById(R.id.camera_cancel);
		buttonBack.setOnClickListener(new UploadDialogCancelListener(this, dlg));
		buttonBack = (Button) window.findViewById(R.id.camera_phone);
		buttonBack.setOnClickListener(new GalleryPickListener(this, dlg));
		File localFile = new File(tempImageDir);
		if (!localFile.exists()) {
			localFile.mkdirs();
		}

		Button camera = (Button) window.findViewById(R.id.camera_camera);
		camera.setOnClickListener(new CameraCaptureListener(this, dlg));
	}

	final void releaseBitmap() {
		if (cachedBitmap != null) {
			// this Bitmap created from Java, so we need release it.
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == cameraRequestCode && resultCode == RESULT_OK
				&& photoFile != null && photoFile.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), opts);
			int angle = readExifRotation(photoFile.getAbsolutePath());
			bitmap = rotateBitmap(angle, bitmap);
			saveBitmap("temp1", bitmap);
			Drawable bd = new BitmapDrawable(bitmap);
			avatarView.setBackgroundDrawable(bd);
			uploadAvatar("");
		}

		if (requestCode == galleryRequestCode && resultCode == RESULT_OK
				&& data != null) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null,
					null, null);
			cursor.moveToFirst();

			String path = cursor.getString(cursor.getColumnIndex(proj[0]));
			cursor.close();

			if (path != null && !"".equals(path)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 8;
				Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
				int angle = readExifRotation(path);
				bitmap = rotateBitmap(angle, bitmap);
				saveBitmap("temp1", bitmap);
				Drawable bd = new BitmapDrawable(bitmap);
				avatarView.setBackgroundDrawable(bd);
			}
			uploadAvatar("");
		}
	}

	private void uploadAvatar(String imagePath) {
		showProgressDialog("正在上传，请稍等");
		File uploadFile = new File("/sdcard/temp1.jpg");
		if (!"".equals(imagePath)) {
			uploadFile = new File(imagePath);
		}

		RequestParams params = new RequestParams();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}

		params.addBodyParameter("avatar_img", uploadFile, "image/jpeg");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://www.shop-api.example/app.php?a=app&f=modifyUserAvatar&m=user",
				params, new AvatarUploadCallback(this));
	}

	// Rotation in degrees taken from the image's EXIF orientation.
	private static int readExifRotation(String imageFile) {
		int result = 0;
		try {
			ExifInterface ei = new ExifInterface(imageFile);
			int orientation = ei.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: {
				result = 90;
			}
				break;
			case ExifInterface.ORIENTATION_ROTATE_180: {
				result = 180;
			}
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: {
				result = 270;
			}
				break;
			default: {
				result = 0;
			}
			}

		} catch (IOException e1) {

			e1.printStackTrace();
		}
		return result;
	}

	private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	@Override
	protected void onDestroy() {
		releaseBitmap();
		super.onDestroy();
	}

	public void saveBitmap(String bitName, Bitmap bitmap) {
		File f = new File("/sdcard/" + bitName + ".jpg");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
