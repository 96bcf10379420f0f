/*
 * Lets the user photograph or pick the two sides of an ID card, shows a reduced, upright preview
 * of each, and uploads both images to the modifyIdCard endpoint. Tapping an image records the side
 * in sideIndex and opens a bottom dialog whose listeners start the camera or the album.
 * onActivityResult decodes the returned image at one eighth size, rotates it by its EXIF
 * orientation, saves it as temp1 or temp2 in the app's files directory and shows it. The button
 * then uploads those files to IdCardUploadCallback or, when no side was chosen, returns result 108
 * with empty idcard extras.
 */
package com.zq.qk;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Addidcard extends BaseActivity {

	@com.b.a.h.a.d(a = R.id.idcard_iv1)
	private ImageView idcard1Image;
	@com.b.a.h.a.d(a = R.id.idcard_iv2)
	private ImageView idcard2Image;
	@com.b.a.h.a.d(a = R.id.btn)
	private Button uploadButton;

	/**
	 * Address id taken from the intent and sent with the upload.
	 */
	private String id;

	/**
	 * Request codes that onActivityResult matches to tell camera results from album results.
	 */
	int cameraRequestCode = 100;
	int albumRequestCode = 200;
	/**
	 * A camera result is processed only when this is non-null and exists on disk.
	 */
	File photoFile;
	/**
	 * Folder on external storage that showUploadDialog creates if it is missing.
	 */
	static String tempDir = Environment.getExternalStorageDirectory().getPath()
			+ "/temp_image";

	private Bitmap bitmap;

	/**
	 *  0:idcard1;1:idcard2;2:未选择
	 */
	private int sideIndex = 2;
	/**
	 * Album file paths per side, used by uploadIdCard only when it is called with a non-empty
	 * argument.
	 */
	private String photoPath1;
	private String photoPath2;

	@Override
	protected void setupView() {
		setContentView(R.layout.addidcard);
		initHeader();
		f_2.a(this);
		headerTitle.setText(getString(R.string.addressmanage_add));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");

		idcard1Image.setOnClickListener(this);
		idcard2Image.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.idcard_iv1:
			sideIndex = 0;
			showUploadDialog();
			break;
		case R.id.idcard_iv2:
			sideIndex = 1;
			showUploadDialog();
			break;
		case R.id.btn:
			// A network state of 0 blocks the upload and shows a message instead.
			if (NetworkUtil.getNetworkState(context) == 0) {
				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				/**
				 * 未修改身份证信息 直接返回
				 */
				if (sideIndex == 0 || sideIndex == 1) {
					// Once either side has been chosen, the files saved in the app's files
					// directory are uploaded.
					uploadIdCard("");
				} else {
					Intent intent = new Intent();
					intent.putExtra("idcard_1", "");
					intent.putExtra("idcard_2", "");
					// 108 tells Addaddress that nothing changed, and it then forwards or closes
					// with empty idcard values.
					setResult(108, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void showUploadDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The window is styled and given its layout after show(): placed bottom-left at 70%
		// opacity.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.alpha = 0.7f;
		window.setAttributes(lp);
		window.setContentView(R.layout.uploaddialog);
		((Button) window.findViewById(R.id.camera_cancel)).setOnClickListener(new IdCardCancelListener(this, dialog));
		((Button) window.findViewById(R.id.camera_phone)).setOnClickListener(new IdCardPhoneListener(this, dialog));
		// The temp folder is created before the camera button is wired, so it exists before any
		// capture.
		File imgFolder = new File(tempDir);
		if (!imgFolder.exists()) {
			imgFolder.mkdirs();
		}
		((Button) window.findViewById(R.id.camera_camera)).setOnClickListener(new IdCardCameraListener(this, dialog));
	}

	// 回收bitmap资源
	final void recycleBitmap() {

		if (null != bitmap) {
			bitmap.recycle();
			bitmap = null;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera result: handled only when the capture succeeded and the photo file exists.
		if (requestCode == cameraRequestCode && resultCode == RESULT_OK
				&& photoFile != null && photoFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of each dimension, so a 4000x3000 photo becomes
			// 500x375 and the preview stays small in memory.
			options.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(),
					options);
			// 根据照片的exif旋转内容
			int rotation = readExifRotation(photoFile.getAbsolutePath());
			// sideIndex 1 and the unset value 2 both fall through to the second side.
			if (sideIndex == 0) {
				bitmap = rotateBitmap(rotation, bitmap);
				saveBitmap("temp1", bitmap);
				idcard1Image.setImageBitmap(bitmap);
			} else {
				bitmap = rotateBitmap(rotation, bitmap);
				saveBitmap("temp2", bitmap);
				idcard2Image.setImageBitmap(bitmap);
			}

		}

		if (requestCode == albumRequestCode && resultCode == RESULT_OK
				&& data != null) {
			Uri selectedImage = data.getData();
			// Resolves the picked content URI to a file path through the DATA column; a null
			// cursor, an empty result or an empty path leaves both images unchanged.
			String[] filePathColumn = { MediaColumns.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			String imagePath = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					imagePath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
				}
				cursor.close();
			}
			if (imagePath != null && !"".equals(imagePath)) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
				int rotation = readExifRotation(imagePath);
				if (sideIndex == 0) {
					bitmap = rotateBitmap(rotation, bitmap);
					saveBitmap("temp1", bitmap);
					// Album picks also keep the original file path for their side.
					photoPath1 = imagePath;
					idcard1Image.setImageBitmap(bitmap);
				} else {
					bitmap = rotateBitmap(rotation, bitmap);
					saveBitmap("temp2", bitmap);
					photoPath2 = imagePath;
					idcard2Image.setImageBitmap(bitmap);
				}

			}
		}
	}

	private void uploadIdCard(String response) {
		showProgressDialog("正在上传，请稍等");
		File idcard1ImageFile;
		File idcard2ImageFile;

		// An empty argument selects the saved temp1.jpg and temp2.jpg, and anything else selects
		// the album paths.
		if ("".equals(response)) {
			idcard1ImageFile = new File(getFilesDir(), "temp1.jpg");
			idcard2ImageFile = new File(getFilesDir(), "temp2.jpg");
		} else {
			idcard1ImageFile = new File(photoPath1);
			idcard2ImageFile = new File(photoPath2);
		}

		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context,
				"s_app_id", ""))) {
			params.c("s_app_id",
					PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.d("id", id);
		// Both sides are attached with type image/jpeg.
		params.a("idcard_1", idcard1ImageFile, "image/jpeg");
		params.a("idcard_2", idcard2ImageFile, "image/jpeg");
		// The upload is a POST sent through a new com.b.a.c_2 instance rather than through
		// sendRequest.
		com.b.a.c_2 http = new com.b.a.c_2();
		http.a(c_2.a_2.POST, "http://www.shop.example/app.php?a=app&f=modifyIdCard&m=user", params, new IdCardUploadCallback(this));
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private static int readExifRotation(String path) {
		// Maps the EXIF orientation tag to degrees: only the 90, 180 and 270 rotation tags change
		// the result, while any other tag, a missing tag or an IOException gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;

	}

	/**
	 * 旋转Bitmap
	 * 
	 * @param angle
	 *            旋转角度
	 * @param bitmap
	 *            源Bitmap
	 * @return Bitmap
	 */
	private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// The new bitmap takes the rotated size, so 500x375 turned by 90 becomes 375x500, and
		// filtering is on.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

	}

	@Override
	protected void onDestroy() {
		recycleBitmap();
		super.onDestroy();
	}

	/**
	 * 保存图片至应用私有目录
	 * 
	 * @param filename
	 * @param bitmap2
	 */
	public void saveBitmap(String filename, Bitmap bitmap2) {
		// Writes into getFilesDir(), the directory uploadIdCard reads temp1.jpg and temp2.jpg
		// from, and replaces any earlier file of that name.
		File file = new File(getFilesDir(), filename + ".jpg");
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Encodes as PNG, for which the quality value 100 has no effect.
		bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		try {
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
