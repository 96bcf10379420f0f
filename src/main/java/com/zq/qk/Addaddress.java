/*
 * Collects a new delivery address, checks it and submits it to the shop server's addAddress
 * endpoint, then passes the outcome back to the calling screen. The hasaddress and state extras,
 * read in initData, decide the is_default flag sent with the request and which result is returned
 * later. The province field is filled through a CityPicker dialog, and the next button runs the
 * checks before submitAddress sends the request to AddAddressCallback. When a child screen returns
 * result 108, onActivityResult either forwards addressInfo with the ID card extras as result 105
 * (state "1") or closes with 103.
 */
package com.zq.qk;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Addaddressbean;
import com.zq.qk.city.CityPicker;

public class Addaddress extends BaseActivity{
	
	@com.b.a.h.a.d(a = R.id.add_edt_consignee)
	private EditText consigneeEdit;
	@com.b.a.h.a.d(a = R.id.add_edt_mobile)
	private EditText mobileEdit;
	@com.b.a.h.a.d(a = R.id.add_edt_idcard)
	private EditText idcardEdit;
	@com.b.a.h.a.d(a = R.id.add_tx_province)
	TextView provinceView;
	@com.b.a.h.a.d(a = R.id.add_edt_address)
	private EditText addressEdit;
	@com.b.a.h.a.d(a = R.id.add_edt_zipcode)
	private EditText zipcodeEdit;
	
	@com.b.a.h.a.d(a = R.id.addaddress_btn_next)
	private Button nextButton;
	/**
	 * Holds the hasaddress extra; submitAddress marks the new address as default only when this is
	 * exactly "3".
	 */
	private String hasAddress = "";
	/**
	 * Holds the state extra; "1" makes a 108 result forward the full address as 105, while any
	 * other value, including null, returns 103.
	 */
	private String state;
	/**
	 *  返回的地址信息
	 */
	Addaddressbean.addaddress addressInfo ;

	@Override
	protected void setupView() {
		setContentView(R.layout.addaddress);
		initHeader();
		f_2.a(this);
		headerTitle.setText(getString(R.string.addressmanage_add));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		hasAddress = intent.getStringExtra("hasaddress");
		state = intent.getStringExtra("state");

		provinceView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.add_tx_province:
			showCityPicker();
			break;
		case R.id.addaddress_btn_next:
			// Checks run in order and stop at the first failure, so only one toast shows: each of
			// the six fields must be non-blank after trimming, then the mobile and ID card formats
			// are checked by NetworkUtil.
			if(TextUtils.isEmpty(consigneeEdit.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_consignee_isemp));
				return;
			}
			if(TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_mobile_isemp));
				return;
			}
			if(TextUtils.isEmpty(idcardEdit.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_idcard_isemp));
				return;
			}
			if(TextUtils.isEmpty(provinceView.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_province_isemp));
				return;
			}
			if(TextUtils.isEmpty(addressEdit.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_address_isemp));
				return;
			}
			if(TextUtils.isEmpty(zipcodeEdit.getText().toString().trim())){
				showToast(getString(R.string.addressmanage_add_zipcode_isemp));
				return;
			}
			if (!NetworkUtil.isMobile(mobileEdit.getText().toString().trim())) {
				showToast(getString(R.string.register_name_fail));
				return;
			}
			if (!NetworkUtil.isIdCard(idcardEdit.getText().toString().trim())) {
				showToast(getString(R.string.idcard_fail));
				return;
			}
			submitAddress();
			break;
		default:
			break;
		}
	}
	
	/**
	 *  选择省市地区  
	 */
	private void showCityPicker() {  
	     // The positive button hands the picker to CityPickListener and the negative button uses
	     // CityPickCancelListener.
	     LayoutInflater factory = LayoutInflater.from(context);  
	     View view = factory.inflate(R.layout.mycity, null);  
	     final CityPicker picker = (CityPicker) view.findViewById(R.id.citypicker);  
	     ((new AlertDialog.Builder(context)).setView(view).setPositiveButton("确定", new CityPickListener(this, picker)).setNegativeButton("取消",new CityPickCancelListener(this))).create().show();  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code, so any child returning 108 takes this
		// path; 108 is what Addidcard returns when no ID card side was changed. addressInfo must
		// be non-null by then, or the state "1" branch throws.
		switch (resultCode) {
		case 108:
			if ("1".equals(state)) {
				String idcard1 = data.getStringExtra("idcard_1");
				String idcard2 = data.getStringExtra("idcard_2");

				Intent intent = new Intent();
				intent.putExtra("consignee", addressInfo.consignee);
				intent.putExtra("mobile", addressInfo.mobile);
				intent.putExtra("address", addressInfo.address);
				intent.putExtra("province", addressInfo.province);
				intent.putExtra("id", addressInfo.id);
				intent.putExtra("idcard_1", idcard1);
				intent.putExtra("idcard_2", idcard2);
				setResult(105, intent);
				finish();
			} else {
				Intent intent = new Intent();
				setResult(103, intent);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 *  提交地址信息
	 */
	private void submitAddress() {
		showProgressDialog(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		// s_app_id is passed only when the stored preference is non-empty.
		if (!"".equals(PreferenceUtil.getString(context,"s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}
		params.c("consignee", consigneeEdit.getText().toString().trim());
		params.c("mobile", mobileEdit.getText().toString().trim());
		params.c("idcard", idcardEdit.getText().toString().trim());
		params.c("province", provinceView.getText().toString().trim());
		params.c("address", addressEdit.getText().toString().trim());
		params.c("zipcode", zipcodeEdit.getText().toString().trim());
		
		// Example: an incoming hasaddress of "3" sends is_default 1, while "0" or a missing extra
		// sends is_default 0.
		if ("3".equals(hasAddress)) {
			params.c("is_default", "1");
		} else {
			params.c("is_default", "0");
		}
		// ID card image fields are always sent empty from this screen.
		params.c("idcard_1", "");
		params.c("idcard_2", "");
				
		// A GET to the addAddress endpoint, with AddAddressCallback receiving the response.
		this.sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=addAddress&m=user", params, new AddAddressCallback(this));
	}
}
