/*
 * Lists the user's delivery addresses from the getAddress endpoint and routes results between this
 * list, Addaddress and the screen that opened it. The state extra sets the list mode and whether
 * the right header text is shown; mode is passed to AddressAdapter and toggled by that text.
 * Addresses load in initData and onResume when a network is present, and reload when a child
 * returns 103, 104, 114 or 124. Leaving by the back button or back key returns the first address
 * as result 106 when savedCount is above zero, and a 105 result from Addaddress is forwarded as
 * 106.
 */
package com.zq.qk;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.adapter.AddressAdapter;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Getaddressbean;

import java.util.ArrayList;

public class Addressmanage extends BaseActivity {
	private static final String BROADCAST_ACTION = "com.del.test.SENDBROADCAST";

	@com.b.a.h.a.d(a = R.id.imgbtn_back)
	private ImageButton backButton;
	@com.b.a.h.a.d(a = R.id.tx_right)
	private TextView rightText;
	@com.b.a.h.a.d(a = R.id.tx_title)
	private TextView titleText;
	@com.b.a.h.a.d(a = R.id.address_lv)
	ListView addressListView;
	@com.b.a.h.a.d(a = R.id.address_btn)
	private Button addButton;
	@com.b.a.h.a.d(a = R.id.isemp_ll)
	LinearLayout emptyLayout ;

	/**
	 * Index 0 is returned to the caller on exit, so this must hold at least one entry whenever
	 * savedCount is above zero.
	 */
	ArrayList<Getaddressbean.addressinfo> addresses;
	/**
	 * 0 and 1 are the two modes handed to AddressAdapter.
	 */
	int mode = 0;
	String state;

	/**
	 * Sent to Addaddress as the hasaddress string, where "3" makes the new address the default.
	 */
	int hasAddressCount = 0;
	/**
	 * Gates the exit result (above 0) and the add button (below 10).
	 */
	int savedCount = 0;
	
	AddressAdapter adapter ;

	@Override
	protected void setupView() {
		setContentView(R.layout.addressmanage);
		initHeader();
		f_2.a(this);
		headerTitle.setText(getString(R.string.addressmanage));
		titleText.setText(getString(R.string.addressmanage));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		state = intent.getStringExtra("state");

		// A null or non-"0" state selects mode 1 and shows the edit icon.
		if (state != null && "0".equals(state)) {
			mode = 0;
		} else {
			mode = 1;
			headerRightImage.setImageResource(R.drawable.icon_bianji);
			headerRightImage.setVisibility(View.VISIBLE);
			headerRightView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			headerRightView.setPadding(0, 5, 10, 0);
		}

		// Repeats the same test to set the visibility of the right text.
		if (state != null && "0".equals(state)) {
			mode = 0;
			rightText.setVisibility(View.INVISIBLE);
		} else {
			mode = 1;
			rightText.setVisibility(View.VISIBLE);
		}

		/**
		 * 判断是否有网络链接
		 */
		if (NetworkUtil.getNetworkState(context) == 0) {
			// Without a network the right text is hidden and no load is made.
			noNetworkView.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.INVISIBLE);
			showNoNetwork();
		} else {
			noNetworkView.setVisibility(View.GONE);
			loadAddresses();
		}

		addButton.setOnClickListener(this);
		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * 加载地址信息
	 */
	private void loadAddresses() {
		showLoading();
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context,
				"s_app_id", ""))) {
			params.c("s_app_id",
					PreferenceUtil.getString(context, "s_app_id", ""));
		}
		// AddressLoadCallback receives the response.
		sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=getAddress&m=user", params, new AddressLoadCallback(this));
	}

	@Override
	protected void onViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.imgbtn_back:
			// The first address is returned as 106 only when savedCount is positive; otherwise the
			// activity closes with no result set here.
			if (savedCount > 0) {
				intent = new Intent();
				intent.putExtra("consignee", addresses.get(0).consignee);
				intent.putExtra("mobile", addresses.get(0).mobile);
				intent.putExtra("address", addresses.get(0).address);
				intent.putExtra("province", addresses.get(0).province);
				intent.putExtra("id", addresses.get(0).id);
				intent.putExtra("idcard_1", addresses.get(0).idcard_1);
				intent.putExtra("idcard_2", addresses.get(0).idcard_2);
				setResult(106, intent);
			}
			finish();
			break;
		case R.id.tx_right:
			// Example: a tap in mode 0 switches to 1 and shows 编辑, and a second tap returns to 0
			// and shows 完成; a fresh adapter is built each time.
			if (addresses == null || addresses.size() <= 0) {
				showToast("请添加收货人地址");
			} else {
				if (mode == 0) {
					mode = 1;
					rightText.setText("编辑");
				} else {
					mode = 0;
					rightText.setText("完成");
				}
				adapter = new AddressAdapter(context, addresses, mode);
				addressListView.setAdapter(adapter);
			}
			break;
		case R.id.address_btn:
			if (NetworkUtil.getNetworkState(context) == 0) {
				showMessage(context
						.getString(R.string.network_fail), 3);
			} else {
				// Example: with 9 saved addresses the add screen opens, and with 10 the limit
				// toast shows.
				if (savedCount < 10) {
					intent = new Intent(context, Addaddress.class);
					intent.putExtra("hasaddress", hasAddressCount + "");
					intent.putExtra("state", state);
					// State "1" uses request code 105 and other states use 3, though
					// onActivityResult switches on the result code, not these.
					if (state != null && "1".equals(state)) {
						startActivityForResult(intent, 105);
					} else {
						startActivityForResult(intent, 3);
					}
				} else {
					showToast("收货人地址最多保存10条，您的收货人地址数量已经超过限制");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		switch (resultCode) {
		// Each of these result codes reloads the list; Addaddress returns 103 when the address is
		// not forwarded.
		case 103:
		case 104:
		case 114:
		case 124:
			loadAddresses();
			break;
		// 105 from Addaddress carries the new address with its ID card values, which are passed on
		// unchanged as 106 before this screen closes.
		case 105:
			String consignee = data.getStringExtra("consignee");
			String mobile = data.getStringExtra("mobile");
			String address = data.getStringExtra("address");
			String province = data.getStringExtra("province");
			String idcard1 = data.getStringExtra("idcard_1");
			String idcard2 = data.getStringExtra("idcard_2");
			String id = data.getStringExtra("id");

			intent = new Intent();
			intent.putExtra("consignee", consignee);
			intent.putExtra("mobile", mobile);
			intent.putExtra("address", address);
			intent.putExtra("province", province);
			intent.putExtra("id", id);
			intent.putExtra("idcard_1", idcard1);
			intent.putExtra("idcard_2", idcard2);
			setResult(106, intent);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reloads on every resume when online, so returning from another screen refreshes the list.
	 */
	@Override
	protected void onResume() {
		/**
		 * 判断是否有网络链接
		 */
		if (NetworkUtil.getNetworkState(context) == 0) {
			noNetworkView.setVisibility(View.VISIBLE);
			showNoNetwork();
		} else {

			noNetworkView.setVisibility(View.GONE);
			loadAddresses();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			Intent intent;
			// Same exit result as the back button; the key event is still handed to the superclass
			// afterwards.
			if (savedCount > 0) {
				intent = new Intent();
				intent.putExtra("consignee", addresses.get(0).consignee);
				intent.putExtra("mobile", addresses.get(0).mobile);
				intent.putExtra("address", addresses.get(0).address);
				intent.putExtra("province", addresses.get(0).province);
				intent.putExtra("id", addresses.get(0).id);
				intent.putExtra("idcard_1", addresses.get(0).idcard_1);
				intent.putExtra("idcard_2", addresses.get(0).idcard_2);
				setResult(106, intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
