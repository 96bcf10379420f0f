/*
 * Drives the address screens reached from checkout, and the ID-photo upload that settling a cart
 * can require, checking each step against the embedded server's state. Each test logs a user in
 * and adds a SKU to that user's cart through the server's addCart endpoint. It then settles the
 * cart from the cart tab with settleFromCart and follows each activity that gets started in turn.
 * Assertions compare the rows on screen with the addresses the server holds for the user, read
 * through addressesOf, so both the UI and the stored data must agree.
 */
package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.camera.ClipRectActivity;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.component.activity.settings.AddAddressActivity;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.component.activity.settings.UploadIDActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;
import com.zq.qk.utils.ShoppingCartPrefsUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The address list opened from checkout (add with the city picker, set default, delete); ID photos asked for by the cart's settle. */
public class AddressTest extends AppTestCase {

	/**
	 * Filters the server's address list down to one user and keeps the list order; the tests below
	 * expect newly saved addresses to be appended at the end.
	 */
	private List<ShopState.Address> addressesOf(int userId) {
		List<ShopState.Address> out = new ArrayList<>();
		for (ShopState.Address a : server.state().addresses) {
			if (a.userId == userId) {
				out.add(a);
			}
		}
		return out;
	}

	/** Fills the add form: the region through the city picker dialog. */
	private void fill(AddAddressActivity add, String name, String detail, String id) {
		((TextView) add.findViewById(R.id.receiverEdt)).setText(name);
		((TextView) add.findViewById(R.id.phoneNumEdt)).setText("13900000003");
		// Opening the region field shows a picker dialog. Confirming it without choosing anything
		// keeps the picker's initial selection, which the first test reads back as 北京市 东城区.
		add.findViewById(R.id.provinceCityEdt).performClick();
		Dialog city = ShadowDialog.getLatestDialog();
		city.findViewById(R.id.completeBtn).performClick();
		((TextView) add.findViewById(R.id.detailAddressEdt)).setText(detail);
		((TextView) add.findViewById(R.id.postcodeEdt)).setText("100010");
		((TextView) add.findViewById(R.id.IDEdt)).setText(id);
		settle();
	}

	/** Puts the SKU in the logged-in user's cart and settles it from the cart tab. */
	private MainActivity settleFromCart(int skuId) throws Exception {
		// Adds one unit of the SKU to the logged-in session's cart directly on the server. Opening
		// and closing the stream sends the request; the body is never read.
		new URL(server.baseUrl() + "/v1/cart/addCart?sessionId=" + SaveCurUserConfig.getSessionId(app) + "&goodsId=" + skuId + "&buyNum=1")
			.openStream().close();
		// Check marks are kept in prefs by goods id, so this SKU's key is removed. The select-all
		// click below then starts from an unchecked row.
		ShoppingCartPrefsUtils.initializeInstance(app);
		ShoppingCartPrefsUtils.getInstance().removeKey("" + skuId);
		MainActivity main = launchMain();
		// Opens the cart tab and lets it load, then selects all and presses settle. The caller
		// reads whichever activity this starts (Settlement or the upload screen) with follow.
		main.findViewById(R.id.rl_tab_shoppingcat).performClick();
		settle();
		main.findViewById(R.id.cb_selectall).performClick();
		main.findViewById(R.id.btn_jiesuan).performClick();
		settle();
		return main;
	}

	/**
	 * Searches only the rows the ListView has attached, so the consignee must be on screen. It
	 * fails the test rather than returning null when no row matches.
	 */
	private static View rowOf(ListView list, String consignee) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (consignee.equals(((TextView) row.findViewById(R.id.consigneeTxt)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + consignee);
	}

	@Test
	public void addTwoSetTheSecondDefaultDeleteTheFirst() throws Exception {
		// 小李有一个默认地址 (李华); 从购物车结算, 在结算页点地址打开地址列表
		PersonalCenterTest.loginAs("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1", "小李", 2);
		// SKU 1041 needs no ID photos, so settling it goes straight to Settlement.
		MainActivity main = settleFromCart(1041);
		Settlement settlement = follow(main, Settlement.class);
		((ListView) settlement.findViewById(R.id.settlement_goods_list)).getChildAt(0).performClick();
		AddressListActivity list = follow(settlement, AddressListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.address_lv);
		// The user starts with exactly one stored address, which is also the default.
		assertEquals(1, rows.getChildCount());

		list.findViewById(R.id.addBtn).performClick();
		AddAddressActivity add = follow(list, AddAddressActivity.class);
		fill(add, "李明", "长安街1号", "110101199001011234");
		assertEquals("北京市 东城区", ((TextView) add.findViewById(R.id.provinceCityEdt)).getText().toString());
		add.findViewById(R.id.saveBtn).performClick();
		settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The count goes from 1 to 2 on the server and in the same ListView instance, which shows
		// the list refreshed when the add screen finished.
		assertEquals(2, addressesOf(2).size());
		assertEquals(2, rows.getChildCount());

		list.findViewById(R.id.addBtn).performClick();
		add = follow(list, AddAddressActivity.class);
		fill(add, "李强", "建国路2号", "110101199202021234");
		add.findViewById(R.id.saveBtn).performClick();
		settle();
		List<ShopState.Address> saved = addressesOf(2);
		assertEquals(3, saved.size());
		// Index 0 is the starting default, 1 the first added and 2 the second added. The asserts
		// below keep reading these same objects after later clicks, so they depend on the server
		// changing its entries in place.
		ShopState.Address first = saved.get(1), second = saved.get(2);
		assertEquals("李强", second.consignee);
		assertEquals("110101199202021234", second.idcard);
		assertTrue(saved.get(0).isDefault && !second.isDefault);
		assertEquals(3, rows.getChildCount());

		// Making the second added address the default must clear the old default's flag and move
		// the default icon from one row to the other.
		rowOf(rows, "李强").findViewById(R.id.setDefaultBtn).performClick();
		settle();
		assertTrue(!saved.get(0).isDefault && second.isDefault);
		assertEquals(View.VISIBLE, rowOf(rows, "李强").findViewById(R.id.defaultIcon).getVisibility());
		assertEquals(View.GONE, rowOf(rows, "李华").findViewById(R.id.defaultIcon).getVisibility());

		rowOf(rows, "李明").findViewById(R.id.deleteBtn).performClick();
		// Delete first asks for confirmation, and the dialog's confirm button performs the
		// removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_msg_empty).performClick();
		settle();
		saved = addressesOf(2);
		assertEquals(2, saved.size());
		assertFalse(saved.contains(first));
		assertEquals(2, rows.getChildCount());

		// Deleting the two remaining rows, including the current default, must leave the user with
		// no addresses and an empty list.
		for (String name : new String[] {"李华", "李强"}) {
			rowOf(rows, name).findViewById(R.id.deleteBtn).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_msg_empty).performClick();
			settle();
		}
		assertTrue(addressesOf(2).isEmpty());
		assertEquals(0, rows.getChildCount());
	}

	@Test
	public void editTakesThePhotosOfTheSavedIdWhoseNameIsTyped() throws Exception {
		// 小王 has 王小明's ID with photos and an address for 王芳 without; 爱他美 needs ID photos
		PersonalCenterTest.loginAs("13800000001", "e14fcd72fc01736928c70c08a0328de5", "小王", 1);
		// An extra address with no ID card fields is put straight into server state, with id 50
		// for this user.
		ShopState.Address fang = new ShopState.Address();
		fang.id = 50;
		fang.userId = 1;
		fang.consignee = "王芳";
		fang.mobile = "13900000003";
		fang.province = "浙江省 杭州市 西湖区";
		fang.address = "文二路1号";
		fang.zipcode = "310000";
		server.state().addresses.add(fang);
		// SKU 1011 needs ID photos, yet settling reaches Settlement here, so this user's default
		// address already meets that rule.
		MainActivity main = settleFromCart(1011);
		Settlement settlement = follow(main, Settlement.class);
		((ListView) settlement.findViewById(R.id.settlement_goods_list)).getChildAt(0).performClick();
		AddressListActivity list = follow(settlement, AddressListActivity.class);
		rowOf((ListView) list.findViewById(R.id.address_lv), "王芳").findViewById(R.id.modifyIv).performClick();
		AddAddressActivity edit = follow(list, AddAddressActivity.class);
		((TextView) edit.findViewById(R.id.receiverEdt)).setText("王小明");
		edit.findViewById(R.id.saveBtn).performClick();
		settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		List<ShopState.Address> saved = addressesOf(1);
		ShopState.Address last = saved.get(saved.size() - 1);
		assertEquals("王小明", last.consignee);
		// The failure message shows the stored front path, and both paths must end with the saved
		// ID's image file names.
		assertTrue(last.idcard1, last.idcard1.endsWith("idcard_front.png") && last.idcard2.endsWith("idcard_back.png"));
	}

	/** The upload and the save after it each start on a worker thread; wait for the screen's own end. */
	private void settleUntil(BooleanSupplier done) {
		// Runs at most 40 rounds of settle() and stops as soon as the condition holds. If it never
		// does, the loop simply ends and the asserts that follow report the failure.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			settle();
		}
	}

	/**
	 * Writes a solid-colour JPEG of w×h at quality 90 and creates its folders first. It returns
	 * the same File so a call can be passed inline as an argument.
	 */
	private static File jpeg(File f, int w, int h, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f;
	}

	/**
	 * Native graphics mode gives Robolectric real bitmaps, so the JPEGs written below hold real
	 * pixels for the crop screen to decode.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void idPhotosFromGalleryWithCropAndCameraAreUploadedOntoTheAddress() throws Exception {
		// 小李的默认地址 (建国路88号) 没有身份证照片, 购物车里是要身份证的保税区商品
		PersonalCenterTest.loginAs("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1", "小李", 2);
		// SKU 1011 needs ID photos and the default address has none. Settling therefore shows a
		// toast and starts UploadIDActivity instead of Settlement.
		MainActivity main = settleFromCart(1011);
		assertEquals("该保税区需上传身份证照片", ShadowToast.getTextOfLatestToast());
		UploadIDActivity upload = follow(main, UploadIDActivity.class);
		assertEquals("李华", ((TextView) upload.findViewById(R.id.receiverTxt)).getText().toString());
		((TextView) upload.findViewById(R.id.IDEdt)).setText("310115198001011234");

		// 正面: 相册选图, 裁剪
		upload.findViewById(R.id.IDFrontIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.chooseFromPhotoBtn).performClick();
		// The gallery is never really launched. The recorded request is answered by hand with a
		// file URI that points to a generated 640×400 picture.
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		File picked = jpeg(new File(app.getFilesDir(), "gallery/front.jpg"), 640, 400, Color.BLUE);
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ClipRectActivity clip = follow(upload, ClipRectActivity.class);
		clip.findViewById(R.id.tv_finish).performClick();
		// Cropping finishes off the main thread, so the test waits until the crop screen is
		// finishing. It then passes the screen's result code and data to the upload screen, using
		// the crop screen's intent as the request.
		settleUntil(clip::isFinishing);
		shadowOf(upload).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		assertEquals(View.VISIBLE, upload.findViewById(R.id.delFrontImg).getVisibility());

		// 反面: 拍照
		upload.findViewById(R.id.IDReverseIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoBtn).performClick();
		// The camera request must be an image-capture action. The reply comes with null data, so
		// the screen has to read the photo from its fixed reverse-photo path, which the next line
		// fills.
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		jpeg(new File(UploadIDActivity.ID_PHOTO_REVERSE), 400, 640, Color.GREEN);
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, upload.findViewById(R.id.delReserveImg).getVisibility());

		upload.findViewById(R.id.uploadBtn).performClick();
		settleUntil(upload::isFinishing);
		assertEquals("关联身份证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		// Keeps the last address whose id is 3, the user's default here, and stays null if none
		// has that id.
		ShopState.Address a = null;
		for (ShopState.Address x : server.state().addresses) {
			a = x.id == 3 ? x : a;
		}
		assertTrue(a.idcard1, a.idcard1.startsWith("/upload/") && a.idcard2.startsWith("/upload/"));
		// Downloads the stored front photo through the server and checks that its length equals
		// the bytes the server kept under that path.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + a.idcard1).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals(server.state().uploads.get(a.idcard1).length, c.getInputStream().readAllBytes().length);
	}
}
