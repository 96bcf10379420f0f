/*
 * Runs phone-number registration on a form screen. Opening the screen asks the server for
 * registration coupon info and shows or hides the coupon panel. The get-code button validates the
 * number and calls checkUserName, which chains to sendVerifyCode only when the server accepts the
 * name. The register button validates every field and the agreement box before calling doRegister.
 * Each request adds s_app_id from preferences when it is stored and non-empty, and a response
 * counts as success only when Errorcode.iscode returns false; otherwise Errorcode.parse supplies
 * the toast text.
 */
package com.zq.qk;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

/**
 * 注册
 */
public class Register extends BaseActivity {



	@com.b.a.h.a.d(a=R.id.reg_edt_name) EditText nameEdit;
	@com.b.a.h.a.d(a=R.id.reg_edt_pwd) private EditText pwdEdit;
	@com.b.a.h.a.d(a=R.id.reg_edt_code) private EditText codeEdit;

	@com.b.a.h.a.d(a=R.id.reg_btn_getcode) private Button getCodeButton;
	@com.b.a.h.a.d(a=R.id.reg_btn_reg) private Button registerButton;
	@com.b.a.h.a.d(a=R.id.reg_cb) private CheckBox agreeCheckBox;

	@com.b.a.h.a.d(a=R.id.text_info) TextView infoText;
	@com.b.a.h.a.d(a=R.id.lin_coupon_info) LinearLayout couponLayout;

	CodeCountDown codeTimer;
	private int pendingCount = 0;

	@Override
	protected void initView() {
		// The layout is set first so its views exist when the title text is set below.
		setContentView(R.layout.register);

		initTitleBar();

		f_2.a(this);

		titleText.setText(getString(R.string.register_reg));
	}

	@Override
	protected void initData() {

		loadCouponInfo();

		// Passing this as the listener hands both clicks to the activity, and onViewClick below
		// switches on the two button ids.
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Counts 60000 ms down in 1000 ms steps, and CodeCountDown writes the remaining seconds
		// onto the get-code button.
		codeTimer = new CodeCountDown(60000, 1000);
	}


	/**
	 * Shows a wait dialog and sends the raw, untrimmed name field; each callback hides the dialog
	 * before anything else.
	 */
	private void checkUserName()
	{

		showWaitDialog(getString(R.string.app_wait));

		com.b.a.e.d params = new com.b.a.e.d();

		String s_app_id = PreferenceUtil.getString(context,"s_app_id", "");
		if (!"".equals(s_app_id)) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}
		params.c("user_name", nameEdit.getText().toString());

		String url = "http://www.shop.example/app.php?a=app&f=checkUserName&m=user";

		sendRequest(c_2.a_2.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {

				hideLoading();

				String json = info.result;
				// Success means the server accepted the name, and the same untrimmed text goes on
				// to sendVerifyCode; the wait dialog is already hidden at this point.
				if (!Errorcode.iscode(json)) {

					// 用户名可用，发送验证码
					sendVerifyCode(nameEdit.getText().toString());

				} else {
					String err = Errorcode.parse(json);
					showToast(err);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideLoading();
				showMessage("操作失败", 2);
				

			}
		});
	}


	// 注册
	private void doRegister(String mobile,String pass,String code) {

		// Each callback hides this dialog before doing anything else.
		showWaitDialog(getString(R.string.app_wait));

		com.b.a.e.d params = new com.b.a.e.d();
		String s_app_id = PreferenceUtil.getString(context,"s_app_id", "");
		if (!"".equals(s_app_id)) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}
		// The mobile number is sent as mobile, the code field as mobile_code and the password
		// argument as user_pass.
		params.c("mobile", mobile);
		params.c("mobile_code", code);
		params.c("user_pass", pass);

		String url = "http://www.shop.example/app.php?a=app&f=doMobileRegist&m=user";

		sendRequest(c_2.a_2.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {

				hideLoading();

				String json = info.result;
				if (!Errorcode.iscode(json)) {

					// On success all three fields are cleared and the screen is closed with
					// finish.
					showToast("注册成功");
					nameEdit.setText("");
					pwdEdit.setText("");
					codeEdit.setText("");
					finish();

				} else {
					String err = Errorcode.parse(json);
					showToast(err);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideLoading();
				showMessage("操作失败", 2);

			}
		});
	}


	// 获取验证码
	private void sendVerifyCode(String mobile) {

		// No wait dialog is shown here, because this runs after checkUserName has already hidden
		// its own; the outcome is reported only by toast or message.
		com.b.a.e.d params = new com.b.a.e.d();
		String s_app_id = PreferenceUtil.getString(context,"s_app_id", "");
		if (!"".equals(s_app_id)) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}
		params.c("mobile", mobile);

		String url = "http://www.shop.example/app.php?a=app&f=sendVerifyCode&m=user";

		sendRequest(c_2.a_2.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {

				String json = info.result;
				if (!Errorcode.iscode(json)) {

					showToast("获取成功");

				} else {
					String err = Errorcode.parse(json);
					showToast(err);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showMessage("操作失败", 2);

			}
		});
	}


	// 获取注册优惠券信息
	private void loadCouponInfo()
	{

		// This request, unlike the others, is sent without parameters.
		showLoadingProgress();
		String url = "http://www.shop.example/app.php?a=app&f=getRegCouponInfo&m=coupon";

		sendRequest(c_2.a_2.GET, url, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				hideLoading();


				String json = info.result;
				if (!Errorcode.iscode(json)) {
					try {
						CouponInfoModel model = com.alibaba.fastjson.JSON.parseObject(json, CouponInfoModel.class);
						// The panel is shown when coupon_money_limit is present and not "0", or
						// when send_coupon lists coupon ids; for example, limit "0" with an empty
						// id list gives GONE. If the first test fails and send_coupon is null, the
						// exception lands in the catch below.
						if( (model.coupon_money_limit!=null && !model.coupon_money_limit.equals("0")) ||
								(model.send_coupon.user_coupon_ids!=null && !model.send_coupon.user_coupon_ids.isEmpty()) ){

							infoText.setText(model.coupon_info);
							couponLayout.setVisibility(View.VISIBLE);

						}else{

							couponLayout.setVisibility(View.GONE);

						}

					} catch (Exception e) {

						logException(e);

						// Parse errors are always logged but are reported to the user only when a
						// network is present; state 0 is treated as no network.
						if (NetworkUtil.getNetworkState(context) != 0) {
							showMessage(context.getString(R.string.network_data_exception), 2);
						}
					}
				} else {

					String err = Errorcode.parse(json);
					showToast(err);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				hideLoading();


				if (NetworkUtil.getNetworkState(context) != 0) {
					showToast(getString(R.string.network_data_exception));
				}

			}
		});
	}


	@Override
	protected void onViewClick(View v) {
		// The register branch uses this trimmed name, while the get-code branch reads the raw
		// field text instead.
		String userName = nameEdit.getText().toString().trim();

		switch (v.getId()) {
		case R.id.reg_btn_getcode: // 获取短信验证码

			if (NetworkUtil.getNetworkState(context) != 0) {

				// An empty name field does nothing at all; any other text must pass
				// NetworkUtil.isMobileNumber before the server check.
				if (!"".equals(nameEdit.getText().toString())) {
					if (!NetworkUtil.isMobileNumber(nameEdit.getText()
							.toString())) {

						showToast(getString(R.string.register_name_fail));

					} else {
						//防重名
						checkUserName();
					}

				}
			} else {
				showMessage(context.getString(R.string.network_fail), 3);
			}
			break;
		case R.id.reg_btn_reg: // 注册

			if (NetworkUtil.getNetworkState(context) != 0) {
				String userPwd = pwdEdit.getText().toString().trim();
				String userCode = codeEdit.getText().toString().trim();

				// Checks run in order and stop at the first failure: any empty field, then a name
				// that is not a mobile number, then an unchecked agreement box. For example, a
				// filled form with the box unchecked shows register_cb_fail and sends nothing.
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)  || TextUtils.isEmpty(userCode)) {

					showToast(getString(R.string.register_isnotemp));

				} else if (!NetworkUtil.isMobileNumber(userName)) {

					showToast(getString(R.string.register_name_fail));

				} else if (!agreeCheckBox.isChecked()) {

					showToast(getString(R.string.register_cb_fail));

				} else {
					// The trimmed password is passed through org.a.a.a.b.a_2.c before it reaches
					// doRegister.
					doRegister(userName, org.a.a.a.b.a_2.c(userPwd), userCode);
				}
			} else {
				showMessage(context.getString(R.string.network_fail), 3);
			}
			break;

		default:
			break;
		}
	}



	/**
	 *验证码读秒
	 */
	class CodeCountDown extends CountDownTimer {
		public CodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Once the whole interval has passed, the button is re-enabled and shows the retry label.
		 */
		@Override
		public void onFinish() {
			getCodeButton.setText("重新获取");
			getCodeButton.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			// Integer division floors the remaining time, so 59400 ms shows as 59秒; the button
			// stays unclickable while ticks keep arriving.
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");

		}
	}

}
