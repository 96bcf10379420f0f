/*
 * Screen for editing an existing shipping address: on start it clears any cached ID-card images,
 * requests the address by the id passed in the intent, and routes all clicks through onViewClick.
 * Saving checks every field in a fixed order, uploads the two cached ID-card photos when both
 * exist, then sends the edited fields. Photos from the camera or gallery arrive in
 * onActivityResult. There they are decoded at reduced size, rotated per EXIF orientation, and
 * shown in the slot chosen by photoIndex. They are also written to private storage as temp1.jpg or
 * temp2.jpg, whose presence the save step later checks.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.city.CityPicker;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Modifyaddress_detail extends BaseActivity {
	@com.b.a.h.a.d(a = R.id.imgbtn_back)
	private ImageButton backButton;
	@com.b.a.h.a.d(a = R.id.tx_title)
	private TextView titleText;
	@com.b.a.h.a.d(a = R.id.tx_right)
	private TextView rightText;
	@com.b.a.h.a.d(a = R.id.modify_edt_consignee)
	EditText consigneeEdit;
	@com.b.a.h.a.d(a = R.id.modify_edt_mobile)
	EditText mobileEdit;
	@com.b.a.h.a.d(a = R.id.modify_edt_idcard)
	EditText idcardEdit;
	@com.b.a.h.a.d(a = R.id.modify_tx_province)
	TextView provinceView;
	@com.b.a.h.a.d(a = R.id.modify_edt_address)
	EditText addressEdit;
	@com.b.a.h.a.d(a = R.id.modify_edt_zipcode)
	EditText zipcodeEdit;
	@com.b.a.h.a.d(a = R.id.idcard_iv1)
	ImageView idcardImage1;
	@com.b.a.h.a.d(a = R.id.idcard_iv2)
	ImageView idcardImage2;

	com.b.a.a_2 requestHelper;

	/**
	 * onActivityResult compares against these two codes to tell camera results from gallery
	 * results, so they must stay distinct.
	 */
	int cameraRequestCode = 100;
	int galleryRequestCode = 200;
	String state;

	/**
	 * A camera result is processed only when this is set and the file exists, so it must be
	 * assigned before the capture is started.
	 */
	File photoFile;
	private Bitmap cachedBitmap;
	/**
	 * Source paths of gallery picks only; uploadIdCard reads them just when called with a
	 * non-empty argument.
	 */
	private String imagePath1;
	private String imagePath2;
	/**
	 * 0 selects the first ID-card slot (temp1, idcardImage1); any other value selects the second.
	 * It is set by the image click right before the photo dialog opens and read when the result
	 * returns.
	 */
	private int photoIndex = 0;

	private String isDefault;
	private String addressId;
	/**
	 * Shared directory on external storage, created on demand by showPhotoDialog before the camera
	 * button is wired.
	 */
	static String tempImageDir = Environment.getExternalStorageDirectory()
			.getPath() + "/temp_image";

	@Override
	protected void initView() {
		setContentView(R.layout.modifyaddress_detail);
		initHeader();
		f_2.a(this);

		requestHelper = new com.b.a.a_2(context);

		// 标题设置
		headerTitle.setText(getString(R.string.modifyressmanage_modify));
		titleText.setText(getString(R.string.modifyressmanage_modify));
		headerRightImage.setImageResource(R.drawable.icon_select_finish);
		headerRightImage.setVisibility(View.VISIBLE);
		headerRightImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerRightImage.setPadding(0, 5, 10, 0);
	}

	@Override
	protected void initData() {
		Intent i = getIntent();
		isDefault = i.getStringExtra("is_default");
		addressId = i.getStringExtra("id");
		state = i.getStringExtra("state");
		// Clears cached ID-card images left from an earlier visit, so saving uploads only if both
		// photos are picked again on this screen.
		new File(getFilesDir(), "temp1.jpg").delete();
		new File(getFilesDir(), "temp2.jpg").delete();
		loadAddress();
		provinceView.setOnClickListener(this);
		idcardImage1.setOnClickListener(this);
		idcardImage2.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	private void loadAddress() {
		showProgress(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		// s_app_id is sent only when a non-empty value is stored in preferences; every request
		// built here repeats this check.
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("id", addressId);

		sendRequest(c_2.a_2.GET, "http://www.mall.example/app.php?a=app&m=user&f=getAddressById", params,
				new LoadAddressCallback(this));

	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		// Both save buttons share one chain of checks run in order, and only the first failing
		// check shows a message. For example, an empty consignee is reported even if the mobile
		// number is also bad.
		case R.id.btn_right:
		case R.id.tx_right:
			// 仅文字按钮检查网络
			if (view.getId() == R.id.tx_right && NetworkUtil.getNetworkType(context) == 0) {
				showMessage(context.getString(R.string.network_fail), 3);
			} else if (TextUtils.isEmpty(consigneeEdit.getText().toString()
					.trim())) {// 收货人
				showToast(getString(R.string.addressmanage_add_consignee_isemp));
			} else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {// 电话
				showToast(getString(R.string.addressmanage_add_mobile_isemp));

			} else if (TextUtils.isEmpty(idcardEdit.getText().toString().trim())) {// 身份证
				showToast(getString(R.string.addressmanage_add_idcard_isemp));

			} else if (TextUtils.isEmpty(provinceView.getText().toString().trim())) {// 省市
				showToast(getString(R.string.addressmanage_add_province_isemp));

			} else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {// 详细地址
				showToast(getString(R.string.addressmanage_add_address_isemp));

			} else if (TextUtils.isEmpty(zipcodeEdit.getText().toString().trim())) {// 邮编
				showToast(getString(R.string.addressmanage_add_zipcode_isemp));

			} else if (!NetworkUtil.isMobileNumber(mobileEdit.getText().toString()
					.trim())) {
				showToast(getString(R.string.register_name_fail));
			} else if (!NetworkUtil.isIdCard(idcardEdit.getText().toString()
					.trim())) {
				showToast(getString(R.string.idcard_fail));
			} else {
				// The upload runs only when both cached images exist; with one photo chosen, only
				// the address fields are sent. submitAddress is called right after either way.
				if (new File(getFilesDir(), "temp1.jpg").exists()
						&& new File(getFilesDir(), "temp2.jpg").exists()) {
					uploadIdCard("");
				}
				submitAddress();
			}
			break;
		case R.id.modify_tx_province:
			showCityPicker();
			break;
		case R.id.idcard_iv1:
			photoIndex = 0;
			showPhotoDialog();
			break;
		case R.id.idcard_iv2:
			photoIndex = 1;
			showPhotoDialog();
			break;
		default:
			break;
		}
	}

	private void submitAddress() {
		showProgress(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("id", addressId);
		params.c("consignee", consigneeEdit.getText().toString().trim());
		params.c("mobile", mobileEdit.getText().toString().trim());
		params.c("idcard", idcardEdit.getText().toString().trim());
		params.c("province", provinceView.getText().toString().trim());
		params.c("address", addressEdit.getText().toString().trim());
		params.c("zipcode", zipcodeEdit.getText().toString().trim());
		// is_default is the intent extra read in initData; this screen has no control that edits
		// it.
		params.c("is_default", isDefault);
		params.c("idcard_1", "");
		params.c("idcard_2", "");
		sendRequest(c_2.a_2.GET, "http://www.mall.example/app.php?a=app&f=modifyAddress&m=user", params,
				new ModifyAddressCallback(this));

	}

	private void showCityPicker() {
		View myView = LayoutInflater.from(context).inflate(R.layout.mycity, null);
		final CityPicker cityPicker = (CityPicker) myView
				.findViewById(R.id.citypicker);

		// The confirm listener is given the picker so the chosen region can be read when OK is
		// pressed.
		AlertDialog cityDialog = new AlertDialog.Builder(context).setView(myView)
				.setPositiveButton("确定", new CityPickConfirmListener(this, cityPicker))
				.setNegativeButton("取消", new CityPickCancelListener(this)).create();
		cityDialog.show();
	}

	private void showPhotoDialog() {
		// The dialog is shown first so its window has its default content; setContentView then
		// swaps in the upload layout, and the buttons are looked up in that layout.
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();

		Window window = dlg.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		// Makes the dialog window 70% opaque.
		p.alpha = 0.7f;
		window.setAttributes(p);
		window.setContentView(R.layout.uploaddialog);
		Button cancel = (Button) window.findViewById(R.id.camera_cancel);
		cancel.setOnClickListener(new PhotoDialogCancelListener(this, dlg));
		Button gallery = (Button) window.findViewById(R.id.camera_phone);
		gallery.setOnClickListener(new GalleryPickListener(this, dlg));
		File dir = new File(tempImageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Button camera = (Button) window.findViewById(R.id.camera_camera);
		camera.setOnClickListener(new CameraCaptureListener(this, dlg));

	}

	/**
	 * Clearing the field after recycling makes a second call do nothing; onDestroy calls this.
	 */
	final void recycleBitmap() {
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera branch: the image is read from photoFile, not from the returned intent data.
		if (requestCode == cameraRequestCode && resultCode == RESULT_OK
				&& photoFile != null && photoFile.exists()) {
			Bitmap bitmap;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 8 decodes at 1/8 width and height, so a 4000x3000 photo becomes
			// 500x375.
			options.inSampleSize = 8;
			String imgName1 = photoFile.getPath();
			String imgName = photoFile.getAbsolutePath();
			int orientation = getExifRotation(imgName);
			bitmap = rotateBitmap(orientation, BitmapFactory.decodeFile(
					imgName1, options));
			if (photoIndex == 0) {
				saveBitmap("temp1", bitmap);
				idcardImage1.setImageBitmap(bitmap);
			} else {
				saveBitmap("temp2", bitmap);
				idcardImage2.setImageBitmap(bitmap);
			}
		}
		// 相册选取
		if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			Uri selectedImage = data.getData();
			// Resolves the content URI to a file path through the media DATA column. A null
			// cursor, an empty cursor or a blank path drops the result without a message.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			String picturePath = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					picturePath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
				}
				cursor.close();
			}

			if (picturePath == null || "".equals(picturePath)) {
				return;
			}
			int orientation = getExifRotation(picturePath);
			Bitmap bitmap;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			bitmap = rotateBitmap(orientation,
					BitmapFactory.decodeFile(picturePath, options));
			if (photoIndex == 0) {
				saveBitmap("temp1", bitmap);
				// Only gallery picks record the source path; camera captures leave imagePath1 and
				// imagePath2 unchanged.
				imagePath1 = picturePath;
				idcardImage1.setImageBitmap(bitmap);
			} else {
				saveBitmap("temp2", bitmap);
				imagePath2 = picturePath;
				idcardImage2.setImageBitmap(bitmap);
			}
		}

	}

	private void uploadIdCard(String file) {
		File file1;
		File file2;
		// An empty argument uploads the cached temp1/temp2 copies; any other value uploads the
		// gallery files at imagePath1 and imagePath2.
		if ("".equals(file)) {
			file1 = new File(getFilesDir(), "temp1.jpg");
			file2 = new File(getFilesDir(), "temp2.jpg");
		} else {
			file1 = new File(imagePath1);
			file2 = new File(imagePath2);
		}
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.d("id", addressId);
		params.a("idcard_1", file1, "image/jpeg");
		params.a("idcard_2", file2, "image/jpeg");
		// A fresh com.b.a.c_2 instance sends this POST instead of sendRequest, with both files
		// attached as image/jpeg; ModifyIdCardCallback receives the reply.
		com.b.a.c_2 httpUtils = new com.b.a.c_2();

		httpUtils.a(c_2.a_2.POST, "http://www.mall.example/app.php?a=app&f=modifyIdCard&m=user", params,
				new ModifyIdCardCallback(this));
	}

	/**
	 * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
	 * ROTATE_270 gives 270. Every other tag value, a missing tag or a read failure gives 0.
	 */
	private static int getExifRotation(String imgPath) {
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			int degree = 0;
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
			return degree;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns a new bitmap rotated over the full image with filtering on, so a 500x375 input at 90
	 * becomes 375x500. The input bitmap is not recycled here.
	 */
	private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	@Override
	protected void onDestroy() {
		// Frees the cached bitmap before the base class tears down the activity.
		recycleBitmap();
		super.onDestroy();
	}

	/**
	 * Writes bm to private storage as filename plus .jpg, overwriting an earlier file of that
	 * name.
	 */
	public void saveBitmap(String filename, Bitmap bm) {
		File f = new File(getFilesDir(), filename + ".jpg");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality argument 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
