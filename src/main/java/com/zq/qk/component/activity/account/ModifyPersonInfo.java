/*
 * Edits the signed-in user's avatar and nickname. For the avatar, a bottom dialog leads to the
 * camera, which writes to a timestamped file in a temp folder, or to the gallery. onActivityResult
 * then decodes the chosen image at reduced size, rotates it upright from EXIF data, writes it as
 * temp1.jpg, shows it and uploads it. AvatarUploadCallback makes a second request to set the
 * returned image address as the avatar. Only after that succeeds does it save the address locally
 * and broadcast MainActivity.USER_ACCOUNT. For the nickname, a dialog's confirm listener stores
 * the input field on the activity, and NickUpdateCallback reads that same field to save and
 * broadcast the new name.
 */
package com.zq.qk.component.activity.account;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.bean.registerbean;
import com.zq.qk.bean.settings.UploadIDResponse;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DialogUtil;
import com.zq.qk.utils.NetWorkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 修改个人资料：头像和昵称
 */
public class ModifyPersonInfo extends BaseActivity {
	@ViewInject(R.id.per_btn1)
	private Button avatarButton;
	@ViewInject(R.id.per_btn2)
	private Button nickButton;

	@ViewInject(R.id.per_iv)
	private ImageView avatarView;
	@ViewInject(R.id.per_tx)
	TextView nickView;
	/**
	 * Taken from the avatar_img extra, or else the stored header; it is replaced only after the
	 * server accepts a new avatar.
	 */
	private String avatarUrl;
	/**
	 * Set by NickConfirmListener when the nickname dialog is confirmed. submitNick and
	 * NickUpdateCallback both read it, so it must be set before either of them runs.
	 */
	EditText nickInput;
	private Bitmap cachedBitmap;

	String nick = "";
	/**
	 * Shared folder for camera captures and for the rewritten temp1.jpg; the path is computed
	 * once, when the class loads.
	 */
	static String tempImageDir = Environment.getExternalStorageDirectory()
			.getPath() + "/temp_image";
	/**
	 * Target file of the latest camera request; onActivityResult decodes it only if it exists.
	 */
	File photoFile;
	/**
	 * Request codes that tell camera results and gallery results apart in onActivityResult.
	 */
	int cameraRequestCode = 100;
	int galleryRequestCode = 200;
	private Context context = this;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeper);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void initView() {
		ViewUtils.inject(this);
		tv_title.setText(getString(R.string.changeper_title));
	}

	@Override
	protected void initData() {

		avatarUrl = getIntent().getStringExtra("avatar_img");
		// A missing or empty extra falls back to the stored header address.
		if (avatarUrl == null || "".equals(avatarUrl)) {
			avatarUrl = SaveCurUserConfig.getUserHeader(context);
		}
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
				ImageLoaderInitConfig.createOptions(R.drawable.default_portrait));
		nick = SaveCurUserConfig.getUserNick(context);
		nickView.setText(nick);
		avatarButton.setOnClickListener(this);
		nickButton.setOnClickListener(this);
	}

	protected void onViewClick(View view) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.per_btn1:
			// The avatar dialog is offered only when the network is available, since picking an
			// image leads straight to an upload.
			if (NetWorkUtils.isNetworkAvailable(context) == 0) {
				CommonUtil.showToast(context, context.getString(R.string.network_fail), false);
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
			// The confirm listener receives the inflated view so the input is looked up inside
			// this particular dialog.
			builder.setPositiveButton("确定", new NickConfirmListener(this, innerView));
			builder.setNegativeButton("取消", new NickCancelListener(this));
			builder.create().show();
			break;
		default:

			break;
		}
		// The base onClick runs after the switch, for every view.
		super.onClick(view);
	}

	final void submitNick() {
		showProgressDialog(getString(R.string.app_wait));
		SettingsProvider.modifyUserNick(context, nickInput.getText().toString().trim(),
				new NickUpdateCallback(this));
	}

	private void showProgressDialog(String msg) {
		// The progress dialog is created on first use and reused afterwards. It is shown only
		// while the activity is not finishing.
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialog(context, msg);
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showUploadDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes first so that the layout set on the window afterwards replaces the default
		// alert content. The dialog is pinned bottom-left at 0.7 alpha.
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.alpha = 0.7f;
		window.setAttributes(lp);
		window.setContentView(R.layout.uploaddialog);
		Button buttonBack = (Button) window.findViewById(R.id.camera_cancel);
		buttonBack.setOnClickListener(new UploadDialogCancelListener(this, dlg));
		// The same variable is reused for the gallery button.
		buttonBack = (Button) window.findViewById(R.id.camera_phone);
		buttonBack.setOnClickListener(new GalleryPickListener(this, dlg));
		// Creates the temp folder before the camera option can be used, because the capture is
		// written there.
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
		// The camera photo is read from photoFile rather than from data, because the capture was
		// written to the file passed as EXTRA_OUTPUT.
		if (requestCode == cameraRequestCode && resultCode == RESULT_OK
				&& photoFile != null && photoFile.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// inSampleSize 8 decodes the image at one eighth of its width and height, so a
			// 4000x3000 photo becomes 500x375, which is 1/64 of the pixels.
			opts.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), opts);
			if (bitmap == null) {
				return;
			}
			// The rotated image is saved as temp1 under tempImageDir, which is the file
			// uploadAvatar("") sends.
			int angle = readExifRotation(photoFile.getAbsolutePath());
			bitmap = rotateBitmap(angle, bitmap);
			saveBitmap("temp1", bitmap);
			Drawable bd = new BitmapDrawable(bitmap);
			avatarView.setImageDrawable(bd);
			uploadAvatar("");
		}

		// Gallery path: the MediaStore DATA column gives a file path for the picked content uri.
		if (requestCode == galleryRequestCode && resultCode == RESULT_OK
				&& data != null) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null,
					null, null);
			// 查询不到时直接使用uri的路径
			String path = uri.getPath();
			if (cursor != null) {
				if (cursor.moveToFirst())
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
				cursor.close();
			}

			// A null or empty path, or an undecodable file, skips the image without any message.
			if (path != null && !"".equals(path)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 8;
				Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
				if (bitmap == null) {
					return;
				}
				int angle = readExifRotation(path);
				bitmap = rotateBitmap(angle, bitmap);
				saveBitmap("temp1", bitmap);
				Drawable bd = new BitmapDrawable(bitmap);
				avatarView.setImageDrawable(bd);
				uploadAvatar("");
			}
		}
	}

	/**
	 * An empty argument uploads tempImageDir/temp1.jpg, the file saveBitmap wrote; any other
	 * string is used as the file path.
	 */
	private void uploadAvatar(String imagePath) {
		File uploadFile = new File(tempImageDir, "temp1.jpg");
		if (!"".equals(imagePath)) {
			uploadFile = new File(imagePath);
		}

		SettingsProvider.modifyUserAvatar(context, uploadFile, new AvatarUploadCallback(this));
	}

	// Rotation in degrees taken from the image's EXIF orientation.
	private static int readExifRotation(String imageFile) {
		// Only the three plain rotation tags map to 90, 180 or 270. Every other orientation value,
		// and any IOException while reading, gives 0.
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
		// createBitmap applies the rotation and shifts the result back into view, so a 500x375
		// image rotated by 90 comes out as 375x500.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed before the activity's window goes away.
		dismissProgressDialog();
		releaseBitmap();
		super.onDestroy();
	}

	public void saveBitmap(String bitName, Bitmap bitmap) {
		// Recreates the folder in case it was removed. FileOutputStream overwrites any earlier
		// file of the same name, and if the stream cannot be opened the method returns without
		// writing. Errors on flush and close are only printed.
		new File(tempImageDir).mkdirs();
		File f = new File(tempImageDir, bitName + ".jpg");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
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

	/**
	 * 修改昵称对话框：确定
	 */
	static class NickConfirmListener implements DialogInterface.OnClickListener {
		private final ModifyPersonInfo activity;
		private final View innerView;

		NickConfirmListener(ModifyPersonInfo activity, View innerView) {
			this.activity = activity;
			this.innerView = innerView;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Finds the input inside this dialog's view and stores it on the activity so the
			// callback can read the same text later. An empty trimmed nickname shows a toast and
			// sends nothing.
			activity.nickInput = (EditText) innerView.findViewById(R.id.changernick_et);
			String newNick = activity.nickInput.getText().toString().trim();
			if ("".equals(newNick)) {
				CommonUtil.showToast(activity, "昵称不能为空", false);
				return;
			}
			dialog.dismiss();
			activity.submitNick();
		}
	}

	/**
	 * 修改昵称对话框：取消
	 */
	static class NickCancelListener implements DialogInterface.OnClickListener {
		private final ModifyPersonInfo activity;

		NickCancelListener(ModifyPersonInfo activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * 上传头像对话框：取消
	 */
	static class UploadDialogCancelListener implements View.OnClickListener {
		private final ModifyPersonInfo activity;
		private final AlertDialog dlg;

		UploadDialogCancelListener(ModifyPersonInfo activity, AlertDialog dlg) {
			this.activity = activity;
			this.dlg = dlg;
		}

		@Override
		public void onClick(View v) {
			dlg.dismiss();
		}
	}

	/**
	 * 上传头像对话框：从相册选择
	 */
	static class GalleryPickListener implements View.OnClickListener {
		private final ModifyPersonInfo activity;
		private final AlertDialog dlg;

		GalleryPickListener(ModifyPersonInfo activity, AlertDialog dlg) {
			this.activity = activity;
			this.dlg = dlg;
		}

		@Override
		public void onClick(View v) {
			dlg.dismiss();
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, activity.galleryRequestCode);
		}
	}

	/**
	 * 上传头像对话框：拍照
	 */
	static class CameraCaptureListener implements View.OnClickListener {
		private final ModifyPersonInfo activity;
		private final AlertDialog dlg;

		CameraCaptureListener(ModifyPersonInfo activity, AlertDialog dlg) {
			this.activity = activity;
			this.dlg = dlg;
		}

		@Override
		public void onClick(View v) {
			dlg.dismiss();
			// Each capture gets a new file named by the current time in milliseconds.
			// onActivityResult finds it through this field.
			activity.photoFile = new File(tempImageDir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, activity.cameraRequestCode);
		}
	}

	/**
	 * 修改昵称结果
	 */
	static class NickUpdateCallback implements WebCallBack<VerifyCode> {
		private final ModifyPersonInfo activity;

		NickUpdateCallback(ModifyPersonInfo activity) {
			this.activity = activity;
		}

		@Override
		public void onPre() {

		}

		@Override
		public void onSuccess(VerifyCode response) {
			activity.dismissProgressDialog();
			// On success the name is read again from nickInput rather than taken from the
			// response. It is saved locally, and a USER_ACCOUNT broadcast goes out for other
			// screens.
			if (response.data) {
				activity.nick = activity.nickInput.getText().toString().trim();
				activity.nickView.setText(activity.nick);
				SaveCurUserConfig.setUserNick(activity, activity.nick);
				activity.sendBroadcast(new Intent(MainActivity.USER_ACCOUNT));
				CommonUtil.showToast(activity, "昵称修改成功", true);
			} else {
				CommonUtil.showToast(activity, "昵称修改失败", false);
			}
		}

		@Override
		public void onError(HttpException exception) {
			activity.dismissProgressDialog();
			CommonUtil.showToast(activity, exception.getMessage(), false);
		}
	}

	/**
	 * 头像上传结果：上传成功后把图片地址设为头像
	 */
	static class AvatarUploadCallback implements WebCallBack<UploadIDResponse> {
		private final ModifyPersonInfo activity;

		AvatarUploadCallback(ModifyPersonInfo activity) {
			this.activity = activity;
		}

		@Override
		public void onPre() {

		}

		@Override
		public void onSuccess(UploadIDResponse response) {
			// A missing response, missing data or empty img1 counts as failure, and no second
			// request is made.
			if (response == null || response.data == null || response.data.img1 == null
					|| "".equals(response.data.img1)) {
				CommonUtil.showToast(activity, "头像上传失败", false);
				return;
			}
			final String avatarImg = response.data.img1;
			// Second request: the upload only returns an image address, and this call sets it as
			// the user's avatar.
			SettingsProvider.setAvatarImg(activity, avatarImg, new WebCallBack<registerbean>() {
				@Override
				public void onPre() {

				}

				@Override
				public void onSuccess(registerbean result) {
					// Status 1 is success, and only then are avatarUrl and the stored header
					// updated. On failure the server's msg is shown, or a fixed text when result
					// is null.
					if (result != null && result.status == 1) {
						activity.avatarUrl = avatarImg;
						SaveCurUserConfig.setUserHeader(activity, avatarImg);
						activity.sendBroadcast(new Intent(MainActivity.USER_ACCOUNT));
						CommonUtil.showToast(activity, "头像修改成功", true);
					} else {
						CommonUtil.showToast(activity, result == null ? "头像修改失败" : result.msg, false);
					}
				}

				@Override
				public void onError(HttpException exception) {
					CommonUtil.showToast(activity, exception.getMessage(), false);
				}
			});
		}

		@Override
		public void onError(HttpException exception) {
			CommonUtil.showToast(activity, exception.getMessage(), false);
		}
	}

}
