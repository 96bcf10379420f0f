/*
 * Runs the phone-number registration screen: the user enters a mobile number, requests an SMS
 * code, sets a password and submits. A send-code click first checks the number with a server
 * account check, and only an unused number leads to sending the code and starting a countdown on
 * the send button. Text watchers on the three fields keep the register button's look and the
 * isAllowRegister flag in step with whether all fields are filled. A successful registration
 * caches the session and hashed password and opens the main screen, while leaving by back returns
 * result code 1 with the typed number when it passes the mobile check.
 */
package com.zq.qk.component.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.CheckAccount;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.settings.ServiceItemsInstruction;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.SavedFirstConfig;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ClearEditText;
import com.zq.qk.mycustomview.VerifyCodeTimer;
import com.zq.qk.utils.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class RegisterActivity extends BaseActivityWithNetWork{
	@ViewInject(R.id.et_register_mobile)
	private ClearEditText et_register_mobile;
	@ViewInject(R.id.tv_send_verification_code)
	private TextView tv_send_verification_code;
	@ViewInject(R.id.et_verification_code)
	private ClearEditText et_verification_code;
	@ViewInject(R.id.et_register_pwd)
	private ClearEditText et_register_pwd;
	@ViewInject(R.id.tv_service_agreement)//服务协议
	private TextView tv_service_agreement;
	@ViewInject(R.id.wv_register_hint)
	private WebView wv_register_hint;
	@ViewInject(R.id.tv_now_register)//立即注册
	private TextView tv_now_register;
	@ViewInject(R.id.iv_show_pwd)//显示密码
	private ImageView iv_show_pwd;
	/**
	 * True while the password is masked; the first eye tap reveals it and flips this to false.
	 */
	private boolean isChecked = true;
	/**
	 * Set only by setRegisterText; the register click does nothing at all while this is false.
	 */
	private boolean isAllowRegister = false;
	/**
	 * Created anew on each successful code send, and closed by the mobile watcher when the number
	 * is edited.
	 */
	private VerifyCodeTimer timer;
	/**
	 * Refreshed from the mobile field on every click, so the mobile watcher compares edits against
	 * the number present at the last click.
	 */
	String mobile ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}
	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.mobile_register_title));
	}
	@Override
	protected boolean isCustomedAnalytic() {
		return true;
	};
	@Override
	protected String getPageName() {
		return "注册页";
	};
	@Override
	protected void initData() {
		wv_register_hint.loadUrl("http://www.service.example/user/register_promotion.htm");
		// Zero is a fully transparent colour, so the screen background shows through the hint
		// page.
		wv_register_hint.setBackgroundColor(0); // 设置背景色
		
		// Returning true consumes every touch, so the hint page cannot be scrolled, tapped or
		// long-pressed.
		wv_register_hint.setOnTouchListener( // 用于屏蔽长按时弹出的复制菜单等
			new View.OnTouchListener() 
			{
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{				
					return true;
				}
			}
		);
		// A number passed in is copied into the field only if it is non-empty and passes the
		// mobile check; otherwise the field stays empty.
		String mobileNumber = getIntent().getStringExtra("mobile");//登录时输入的手机号
		if(!TextUtils.isEmpty(mobileNumber)){
			if (CommonUtil.isMobileNO(mobileNumber)) {
				et_register_mobile.setText(mobileNumber);
			}
		}
		tv_send_verification_code.setOnClickListener(this);
		iv_show_pwd.setOnClickListener(this);
		tv_now_register.setOnClickListener(this);
		tv_service_agreement.setOnClickListener(this);
		// The mobile field gets its own watcher because a changed number must also close the
		// running countdown.
		et_register_mobile.addTextChangedListener(mobileWatcherListener);
		et_register_pwd.addTextChangedListener(watcherListener);
		et_verification_code.addTextChangedListener(watcherListener);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		// All three fields are read before the switch, so every branch sees the text present at
		// the moment of the click.
		mobile = et_register_mobile.getText().toString();//注册手机号
		String verifCode = et_verification_code.getText().toString();//验证码
		String pwd = et_register_pwd.getText().toString();//注册密码
		switch (v.getId()) {
		case R.id.tv_send_verification_code:
			// Only a number passing the check reaches the server; otherwise the toast depends on
			// length, e.g. an empty field asks for a number, "1380013" (7 chars) asks for 11
			// digits, and 11 or more characters that fail the check ask for a correct number.
			if (CommonUtil.isMobileNO(mobile)) {
				checkAccount(mobile);
			}else {
				if (mobile.length()==0) {
					CommonUtil.showToast(this, "请输入手机号码", false);
				}else if(mobile.length()>0&&mobile.length()<11){
					CommonUtil.showToast(this, "请输入11位的手机号码", false);
				}else{
					CommonUtil.showToast(this, "请输入正确的手机号码", false);
				}
			}
			break;
		case R.id.iv_show_pwd:
			//可切换密码为可见和不可见状态
			if (isChecked) {
				// Swapping the transformation method between plain and masked text also swaps the
				// eye icon to match.
				et_register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				iv_show_pwd.setImageResource(R.drawable.button_login_eye_open);
			}else {
				et_register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				iv_show_pwd.setImageResource(R.drawable.button_login_eye_close);
			}
			isChecked=!isChecked;
			et_register_pwd.postInvalidate();
			//切换后将EditText光标置于末尾 
			CharSequence charSequence = et_register_pwd.getText(); 
			// Changing the transformation moves the cursor to the start, so it is put back at the
			// end of the text.
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable)charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.tv_now_register:
			// Checks run in order and stop at the first failure; e.g. a valid number, code "123"
			// and password "abcdef" stops at the 4-digit code toast before the password is
			// checked.
			if (isAllowRegister) {
				if (mobile.length()==0) {
					CommonUtil.showToast(this, "请输入手机号码", false);
				}else if(mobile.length()>0&&mobile.length()<11){
					CommonUtil.showToast(this, "请输入11位的手机号码", false);
				}else if(!CommonUtil.isMobileNO(mobile)){
					CommonUtil.showToast(this, "请输入正确的手机号码", false);
				}else if (verifCode.length()<4) {
					CommonUtil.showToast(this, "请输入4位的短信验证码", false);
				}else if(pwd.length()<6||pwd.length()>16){
					CommonUtil.showToast(this, "请输入6-16位的密码", false);
				}else {
					registerByMobile(mobile,verifCode,pwd);
				}
			}
			break;
		case R.id.tv_service_agreement:
			intent.setClass(RegisterActivity.this, ServiceItemsInstruction.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only an account that does not exist yet leads on to sendVerifyCode; an existing number or a
	 * request error just shows a toast.
	 */
	private void checkAccount(final String mobile) {
		AccountProvider.checkAccount(this, true, mobile, new WebCallBack<CheckAccount>() {
			@Override
			public void onSuccess(CheckAccount response) {
				boolean exist = response.data.exist;
				if(exist){
					CommonUtil.showToast(RegisterActivity.this, "您输入的手机号已存在", false);
				}else{
					sendVerifyCode(mobile);
				}
			}
			@Override
			public void onPre() {
			}
			@Override
			public void onError(HttpException exception) {
				 CommonUtil.showToast(RegisterActivity.this, exception.getMessage(), false);
			}
		});
		
	}
	/**
	 * The password is marked final because the success callback hashes it after this method
	 * returns.
	 */
	private void registerByMobile(String mobile,String code,final String pwd) {
		AccountProvider.registerByMobile(this, true, mobile, code, pwd, new WebCallBack<Logininbean>() {
			
			// Caches the session with the MD5 hex digest of the password rather than the password
			// itself, clears the first-start guide flag, and opens the main screen with INDEX_KEY
			// 4; this screen is not finished here.
			@Override
			public void onSuccess(Logininbean response) {
				//登录缓存用户信息
				SaveCurUserConfig.setUserInfo(RegisterActivity.this, response.data.sessionId, DigestUtils.md5Hex(pwd), response.data.user_name, 
						response.data.avatar_img, response.data.user_nick, true,response.data.userId,response.data.email);
				//首次启动缓存置为false
				SavedFirstConfig.setFirstStartGuide(RegisterActivity.this, false);
				Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
				intent.putExtra("INDEX_KEY", 4);
				startActivity(intent);
			}
			@Override
			public void onPre() {
				
			}
			@Override
			public void onError(HttpException exception) {
				CommonUtil.showToast(RegisterActivity.this, exception.getMessage(), false);
			}
		});
		
	}
	/**发送验证码*/
	private void sendVerifyCode(String mobile){
		// A request error is ignored, so no countdown starts and the user can tap send again.
		AccountProvider.sendVerifyCode(this, false, mobile, new WebCallBack<VerifyCode>() {
			
			@Override
			public void onSuccess(VerifyCode response) {
				// The response flag alone decides success: false gives a failure toast, true
				// starts a new countdown on the send button.
				boolean data = response.data;
				if(!data){
					CommonUtil.showToast(RegisterActivity.this, "验证码发送失败", false);
				}else{
					timer = new VerifyCodeTimer(RegisterActivity.this, tv_send_verification_code, 
							60, 1);
					timer.start();
				}
			}
			@Override
			public void onPre() {
				
			}
			@Override
			public void onError(HttpException exception) {
				
			}
		});
	}
	/**
	 * 比较输入设置样式
	 */
	@SuppressLint("NewApi")
	private void setRegisterText(){
		// Both backgrounds and text colours are loaded on every call, since this runs after each
		// edit in any of the three fields.
		Drawable redDrawable = getResources().getDrawable(R.drawable.login_red_bg);
		Drawable grayDrawable = getResources().getDrawable(R.drawable.login_gray_bg);
		int whiteTextColor = getResources().getColor(R.color.white);
		int grayTextColor = getResources().getColor(R.color.gray_B3B3B3);
		
		String strMobile = et_register_mobile.getText().toString();
		String pwd = et_register_pwd.getText().toString();
		String verifCode = et_verification_code.getText().toString();
		// Requires only that all three fields be non-empty; lengths and formats are checked later,
		// on the register click.
		if(!TextUtils.isEmpty(strMobile) && !TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(verifCode)){
			isAllowRegister = true;
			tv_now_register.setBackground(redDrawable);
			tv_now_register.setTextColor(whiteTextColor);
		}else{
			isAllowRegister = false;
			tv_now_register.setBackground(grayDrawable);
			tv_now_register.setTextColor(grayTextColor);
		}
	}
	//手机号输入监听
	   TextWatcher mobileWatcherListener = new TextWatcher() {
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	        
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }
	        
	        public void afterTextChanged(Editable s) {
	        	// The countdown is closed only when a number has been captured by an earlier click
	        	// and the new text differs from it, so a new number needs a new code.
	        	String strMobile = s.toString();
	        	//判断当前输入的手机号和原输入的手机号相不相同，若是不同，则需要从新输入验证码
	        	if(mobile != null&&!"".equals(mobile)&&!mobile.equals(strMobile)){
	        		if(timer != null)
	        			timer.close();
	        	}
	        	setRegisterText();
	        }
	    };
	  //验证码和密码输入监听
	   TextWatcher watcherListener = new TextWatcher() {
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	        
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }
	        
	        // Removes characters in the common CJK ideograph range from the code and password
	        // fields.
	        public void afterTextChanged(Editable s) {
	        	String curText = s.toString();
	            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");  
	            Matcher matcher = pattern.matcher(curText);  
	              
	            // Only the first match is deleted per call, but deleting from the Editable fires
	            // this watcher again, so a pasted run of several such characters is stripped one
	            // by one.
	            if (matcher.find()){
	                s.delete(matcher.start(), matcher.end());
	            }
	        	// The button state is updated after the deletion so it reflects the cleaned text.
	        	setRegisterText();
	        }
	    };
	@Override
	protected void retry() {
		
	}
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}
	@Override
	protected void onBack() {
		// Mirrors the hardware back key in onKeyDown: the caller gets result code 1 and the number
		// only when it passes the mobile check.
		String strMobile = et_register_mobile.getText().toString();
		Intent intent = new Intent();
		if(CommonUtil.isMobileNO(strMobile)){
			intent.putExtra("mobile", strMobile);
		}
		setResult(1, intent);
		super.onBack();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result as onBack before finishing, so both ways of leaving hand the number
		// back alike.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String strMobile = et_register_mobile.getText().toString();
			Intent intent = new Intent();
			if(CommonUtil.isMobileNO(strMobile)){
				intent.putExtra("mobile", strMobile);
			}
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
