/*
 * Shows one saved delivery address passed in through intent extras. The user can delete it, make
 * it the default, or open Modifyaddress_detail to edit it. Delete and set-default each send a GET
 * with the address id, plus the stored s_app_id when non-empty, and hand the reply to their
 * callbacks. When the edit screen returns result code 105, this screen returns 124 to its own
 * caller and closes.
 */
package com.zq.qk;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

public class Modifyaddress extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.modify_tx_consignee)
    private TextView consigneeText;

    @com.b.a.h.a.d(a = R.id.modify_tx_mobile)
    private TextView mobileText;

    @com.b.a.h.a.d(a = R.id.modify_tx_idcard)
    private TextView idCardText;

    @com.b.a.h.a.d(a = R.id.modify_tx_province)
    private TextView provinceText;

    @com.b.a.h.a.d(a = R.id.modify_tx_address)
    private TextView addressText;

    @com.b.a.h.a.d(a = R.id.modify_tx_zipcode)
    private TextView zipcodeText;

    @com.b.a.h.a.d(a = R.id.modifyaddress_btn_default)
    private Button defaultButton;

    @com.b.a.h.a.d(a = R.id.modify_tx_del)
    private TextView deleteText;

    @com.b.a.h.a.d(a = R.id.imgbtn_back)
    private ImageButton backButton;

    @com.b.a.h.a.d(a = R.id.tx_right)
    private TextView rightText;

    @com.b.a.h.a.d(a = R.id.tx_title)
    private TextView titleText;

    /**
     * Filled from intent extras in setupListeners. A missing extra stays null, and setText shows
     * null as empty text.
     */
    String consignee;
    String mobile;
    private String idCard;
    private String province;
    String address;
    private String zipcode;
    /**
     * isDefault and addressId are only forwarded. isDefault goes to the edit screen; addressId
     * goes to the edit screen and to both server requests.
     */
    private String isDefault;
    String addressId;

    @Override
    protected void setupView() {
        setContentView(R.layout.modifyaddress);
        initTitleBar();
        f_2.a(this);
        titleView.setText(getString(R.string.modifyressmanage_modify));
        // The heading goes on both the inherited titleView and this layout's own tx_title view.
        titleText.setText(getString(R.string.modifyressmanage_modify));
        // The right icon gets its image and a wrap-content size here. Its click listener is set in
        // setupListeners.
        rightIcon.setImageResource(R.drawable.icon_bianji);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rightIcon.setPadding(0, 5, 10, 0);
    }

    @Override
    protected void setupListeners() {
        Intent intent = getIntent();
        consignee = intent.getStringExtra("consignee");
        mobile = intent.getStringExtra("mobile");
        idCard = intent.getStringExtra("idcard");
        province = intent.getStringExtra("province");
        address = intent.getStringExtra("address");
        zipcode = intent.getStringExtra("zipcode");
        isDefault = intent.getStringExtra("is_default");
        addressId = intent.getStringExtra("id");

        consigneeText.setText(consignee);
        mobileText.setText(mobile);
        idCardText.setText(idCard);
        provinceText.setText(province);
        addressText.setText(address);
        zipcodeText.setText(zipcode);

        // All five views share this activity as listener and are told apart by id in handleClick.
        rightIcon.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tx_right:
                // Editing needs a connection; with network type 0 a toast shows instead.
                // onActivityResult branches on the result code, not on request code 5.
                if (NetworkUtil.getNetworkType(context) == 0) {
                    showToast(context.getString(R.string.network_fail), 3);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, Modifyaddress_detail.class);
                    mIntent.putExtra("is_default", isDefault);
                    mIntent.putExtra("id", addressId);
                    startActivityForResult(mIntent, 5);
                }
                break;
            // Unlike editing, these two send their request without a network check first.
            case R.id.modify_tx_del:
                deleteAddress();
                break;
            case R.id.modifyaddress_btn_default:
                setDefaultAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        showProgress(getString(R.string.app_wait));
        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id is sent only when preferences hold a non-empty value. With the empty default,
        // the request carries only id.
        if (!"".equals(PreferenceUtil.get(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
        params.c("id", addressId);
        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=delAddress&m=user", params,
                new DeleteAddressCallback(this));
    }

    /**
     * Same request shape as deleteAddress, sent to the set-default action. DefaultAddressCallback
     * handles the reply.
     */
    private void setDefaultAddress() {
        showProgress(getString(R.string.app_wait));
        com.b.a.e.d params = new com.b.a.e.d();
        if (!"".equals(PreferenceUtil.get(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
        params.c("id", addressId);
        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=setDefaultAddress&m=user", params,
                new DefaultAddressCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Result 105 from the edit screen becomes 124 for this screen's caller, and this
            // screen finishes. Any other result leaves it open.
            case 105:
                setResult(124, new Intent());
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
