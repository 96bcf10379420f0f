/*
 * Runs the personal-centre page. It inflates the layout, injects the annotated views and sends
 * taps on every view registered in initView through one onClick switch. initData picks the
 * signed-out or signed-in layout from SaveCurUserConfig. The signed-in path shows the stored name
 * at once, then fills counts, score, avatar and follow numbers from one server call. That reply
 * stores the avatar address in userHeader and SaveCurUserConfig, where the profile-editor extra
 * and the static customer-service launcher read it. Several entries send signed-out users to
 * LoginActivity, and the share, phone and customer-service taps open dialogs or screens built
 * here.
 */
package com.zq.qk.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.bean.account.PersonalCenterBean;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.account.ModifyPersonInfo;
import com.zq.qk.component.activity.account.RegisterActivity;
import com.zq.qk.component.activity.order.CouponActivity;
import com.zq.qk.component.activity.order.OrderListActivity;
import com.zq.qk.component.activity.posting.FansConcernActivity;
import com.zq.qk.component.activity.posting.IntegralDetailActivity;
import com.zq.qk.component.activity.settings.AboutPK;
import com.zq.qk.component.activity.settings.Help;
import com.zq.qk.component.activity.settings.MessageActivity;
import com.zq.qk.component.activity.settings.MyfavoriteActivity;
import com.zq.qk.component.activity.settings.Settings;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.ShareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 个人中心
 * 
 */
public class PersonalCenterFragment extends BaseFragmentWithNetWork{
	
	@ViewInject(R.id.view_network_root)
	private View view_network_root;
	@ViewInject(R.id.iv_setting)
	private ImageView iv_setting;
	@ViewInject(R.id.iv_message)//消息
	private ImageView iv_message;
	
	@ViewInject(R.id.rl_not_login_view)//未登录
	private RelativeLayout rl_not_login_view;
	@ViewInject(R.id.lin_is_login_view)//已登录
	private LinearLayout lin_is_login_view;
	@ViewInject(R.id.tv_login)
	private TextView tv_login;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;
	
	@ViewInject(R.id.iv_account_picture)
	private CircleImageView iv_account_picture;
	@ViewInject(R.id.tv_user_account)
	private TextView tv_user_account;
	@ViewInject(R.id.attention_num_txt)
	private TextView attention_num_txt;
	@ViewInject(R.id.fans_num_txt)
	private TextView fans_num_txt;
	
	@ViewInject(R.id.rl_fans_friend)
	private RelativeLayout rl_fans_friend;
	@ViewInject(R.id.lin_firend_view)
	private LinearLayout lin_firend_view;
	@ViewInject(R.id.lin_fans_view)
	private LinearLayout lin_fans_view;
	
	@ViewInject(R.id.waiting_payment_view)
	private RelativeLayout waiting_payment_view;
	@ViewInject(R.id.waiting_receiving_view)//等待收货点击
	private RelativeLayout waiting_receiving_view;
	@ViewInject(R.id.waiting_evaluation_view)
	private RelativeLayout waiting_evaluation_view;
	
	@ViewInject(R.id.coupon_usable_number)//可用优惠券数量
	private TextView coupon_usable_number;
	
	@ViewInject(R.id.tv_waiting_payment_number)//待支付的笔数
	private TextView tv_waiting_payment_number;
	@ViewInject(R.id.tv_not_receiving_number)//待收货的笔数
	private TextView tv_not_receiving_number;
	
	@ViewInject(R.id.rl_order_entrance_view)//订单入口
	private RelativeLayout rl_order_entrance_view;
	@ViewInject(R.id.rl_coupon_entrance_view)//优惠券
	private RelativeLayout rl_coupon_entrance_view;
	@ViewInject(R.id.rl_collection_entrance_view)//我的收藏
	private RelativeLayout rl_collection_entrance_view;
	@ViewInject(R.id.rl_share_entrance_view)//分享
	private RelativeLayout rl_share_entrance_view;
	
	@ViewInject(R.id.rl_help_entrance_view)//帮助
	private RelativeLayout rl_help_entrance_view;
	@ViewInject(R.id.rl_about_entrance_view)//关于
	private RelativeLayout rl_about_entrance_view;
	@ViewInject(R.id.rl_integral_entrance_view)//积分
	private RelativeLayout rl_integral_entrance_view;
	@ViewInject(R.id.tv_integral_number)//积分数量
	private TextView tv_integral_number;
	
	@ViewInject(R.id.iv_customer_service)//联系客服点击
	private RelativeLayout iv_customer_service;
	@ViewInject(R.id.iv_contact_phone)//联系电话点击
	private RelativeLayout iv_contact_phone;
	/**
	 * Host activity captured in onCreate from the base class. Every click and callback starts
	 * screens and reads stored user data through it, and initData does nothing while it is null.
	 */
	private FragmentActivity context;
	/**
	 * Built in initView with a default drawable from DefaultImg. Only the signed-out avatar reset
	 * uses it; the server avatar is displayed without these options.
	 */
	private DisplayImageOptions options;
	
	/**
	 * Avatar address from the last successful server reply. It stays null until a reply arrives,
	 * so the profile editor can receive a null avatar_img extra.
	 */
	private String userHeader;
	
	@Override
	protected int getTitleBarStyle() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this.fragActivity;
	}
	@Override
	protected View initView(LayoutInflater inflater) {
		View contentView=inflater.inflate(R.layout.personal_center_page, null);
		// Injection must run before the listener calls below, since the @ViewInject fields stay
		// null until it fills them from contentView.
		ViewUtils.inject(this, contentView);
		
		iv_setting.setOnClickListener(this);
		iv_message.setOnClickListener(this);
		
		tv_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		
		waiting_payment_view.setOnClickListener(this);//等待付款
		waiting_receiving_view.setOnClickListener(this);//等待收货
		waiting_evaluation_view.setOnClickListener(this);//等待评价
		
		rl_order_entrance_view.setOnClickListener(this);//订单入口
		rl_coupon_entrance_view.setOnClickListener(this);//优惠券
		rl_integral_entrance_view.setOnClickListener(this);//积分
		rl_collection_entrance_view.setOnClickListener(this);//我的收藏
		rl_share_entrance_view.setOnClickListener(this);//分享
		rl_about_entrance_view.setOnClickListener(this);//关于
		rl_help_entrance_view.setOnClickListener(this);//帮助
		
		iv_customer_service.setOnClickListener(this);//联系客服
		iv_contact_phone.setOnClickListener(this);//联系电话
		
		iv_account_picture.setOnClickListener(this);//头像
		tv_user_account.setOnClickListener(this);//用户名称
		lin_firend_view.setOnClickListener(this);//朋友
		lin_fans_view.setOnClickListener(this);//粉丝
		
		// The options must exist before initData's signed-out branch passes them to the image
		// loader.
		options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
		return contentView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if (context != null) {
			// The nickname comes straight from local storage. Counts, score and avatar arrive
			// later through getHttpPersonalCenterInfo, so they keep their previous values until
			// that reply.
			if (SaveCurUserConfig.isLogin(context)) {
				rl_not_login_view.setVisibility(View.GONE);
				lin_is_login_view.setVisibility(View.VISIBLE);
				rl_fans_friend.setVisibility(View.VISIBLE);
				String nickName = SaveCurUserConfig.getUserName(context);
				tv_user_account.setText(nickName);
				getHttpPersonalCenterInfo();
			} else {
				// The signed-out state hides the badges and resets score, avatar and message icon,
				// so a page shown after logout keeps none of the last user's figures.
				rl_not_login_view.setVisibility(View.VISIBLE);
				lin_is_login_view.setVisibility(View.GONE);
				rl_fans_friend.setVisibility(View.GONE);
				tv_not_receiving_number.setVisibility(View.GONE);
				tv_waiting_payment_number.setVisibility(View.GONE);
				coupon_usable_number.setVisibility(View.GONE);
				tv_integral_number.setText("0");
				ImageLoader.getInstance().displayImage("",iv_account_picture,options);
				iv_message.setImageResource(R.drawable.base_news_icon);
			}	
		}
	}

	/**
	 * Swaps the message icon between the new-message and plain drawables. The null check lets
	 * callers use it before initView has injected the views.
	 */
	public void setMsgTipStatus(boolean hasNew){
		if(iv_message!=null){
			if(hasNew)
				iv_message.setImageResource(R.drawable.base_news_have_icon);
			else
				iv_message.setImageResource(R.drawable.base_news_icon);
		}
		
	}
	
	@Override
	protected void retry() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Login state is read once per tap. The Intent starts blank and each case sets its own
		// target, so cases that open no screen leave it unused.
		boolean isLogin=SaveCurUserConfig.isLogin(context);
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.tv_login:
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			break;
			
		case R.id.tv_register:
			intent.setClass(context, RegisterActivity.class);
			context.startActivity(intent);
			break;	
			
		case R.id.iv_setting:
			intent.setClass(context, Settings.class);
			context.startActivity(intent);
			break;
			
		// Both the avatar and the name open the profile editor with the current avatar address
		// when signed in, and LoginActivity otherwise.
		case R.id.tv_user_account:
		case R.id.iv_account_picture:
			if(isLogin){
				intent.putExtra("avatar_img", userHeader);
				intent.setClass(context, ModifyPersonInfo.class);
			}else{
				intent.setClass(context, LoginActivity.class);
			}
			context.startActivity(intent);
			break;	
			
		// Fans and friends share FansConcernActivity and differ only in page_entrance: 0 from the
		// fans view, 1 from the friends view. These two use the fragment's own startActivity and
		// skip the login check.
		case R.id.lin_fans_view:
			intent.setClass(context,FansConcernActivity.class);
			intent.putExtra("page_entrance",0);
			startActivity(intent);
			break;
			
		case R.id.lin_firend_view:
			intent.setClass(context,FansConcernActivity.class);
			intent.putExtra("page_entrance",1);
			startActivity(intent);
			break;	
			
		case R.id.iv_message:
			if(isLogin){
				intent.setClass(context, MessageActivity.class);
			}else{
				intent.setClass(context, LoginActivity.class);
			}
			context.startActivity(intent);
			break;
			
		// Signed-out taps on the order, coupon and collection entries go to LoginActivity, with
		// TargetActivity carrying the class name of the screen that would have opened.
		case R.id.rl_order_entrance_view://订单入口
			if(isLogin){
				intent.setClass(context, OrderListActivity.class);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", OrderListActivity.class.getName());
			}
			context.startActivity(intent);
			break;	
			
		// The payment, receiving and evaluation views open OrderListActivity with orderState 1, 3
		// and 8 in that order. When signed out, the same orderState goes to LoginActivity together
		// with TargetActivity.
		case R.id.waiting_payment_view:
			if(isLogin){
				intent.setClass(context, OrderListActivity.class);
				intent.putExtra("orderState", 1);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", OrderListActivity.class.getName());
				intent.putExtra("orderState", 1);
			}
			context.startActivity(intent);
			break;	
			
		case R.id.waiting_receiving_view:
			if(isLogin){
				intent.setClass(context, OrderListActivity.class);
				intent.putExtra("orderState", 3);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", OrderListActivity.class.getName());
				intent.putExtra("orderState", 3);
			}
			context.startActivity(intent);
			break;	
			
		case R.id.waiting_evaluation_view:
			if(isLogin){
				intent.setClass(context, OrderListActivity.class);
				intent.putExtra("orderState", 8);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", OrderListActivity.class.getName());
				intent.putExtra("orderState", 8);
			}
			context.startActivity(intent);
			break;	
			
		case R.id.rl_share_entrance_view:
			// Share reads the login state again. When signed out it goes to LoginActivity with no
			// TargetActivity extra.
			boolean login = SaveCurUserConfig.isLogin(context);
			
			if (login) {
				shareData();
			} else {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
			
		case R.id.rl_coupon_entrance_view://优惠券
			if(isLogin){
				intent.setClass(context, CouponActivity.class);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", CouponActivity.class.getName());
			}
			context.startActivity(intent);
			break;
			
		case R.id.rl_collection_entrance_view://我的收藏
			if(isLogin){
				intent.setClass(context, MyfavoriteActivity.class);
			}else{
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("TargetActivity", MyfavoriteActivity.class.getName());
			}
			context.startActivity(intent);
			break;
		// The phone and customer-service entries have no login check. The chat then receives
		// whatever stored name and avatar exist.
		case R.id.iv_contact_phone://联系电话
			showCustomAlertDialog(context);
			break;
		case R.id.iv_customer_service://联系客服
			callCustomerService(context);
			break;
		// Integral, help and about open directly, whatever the login state.
		case R.id.rl_integral_entrance_view://积分
			intent.setClass(context, IntegralDetailActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_help_entrance_view://帮助
			intent.setClass(context, Help.class);
			context.startActivity(intent);
			break;
		case R.id.rl_about_entrance_view://关于
			intent.setClass(context, AboutPK.class);
			context.startActivity(intent);
			break;	
		}
	}
	
	// 分享
	private void shareData() {
		// The time is read once so that the hashed seconds and the appended seconds match. The bid
		// is the MD5 hex of the whole seconds, then the user id (or fixed digits when none is
		// stored), then those seconds again. For example, 12345678 ms gives "12345", and user id
		// 42 yields md5Hex("12345") + "42" + "12345": 32 hex characters, the id, then the seconds.
		long currentTimeMillis = System.currentTimeMillis();
		String string = currentTimeMillis / 1000 + "";
		String en = DigestUtils.md5Hex(string);

		String phone = SaveCurUserConfig.getUserId(context);
		String encrypPhone = "";
		// A null or empty id falls back to the fixed digits, so the token always has an id part.
		if (phone == null || "".equals(phone)) {
			// 未登录默认的分享出去的
			encrypPhone = en + "1728" + (currentTimeMillis / 1000);
		} else {
			encrypPhone = en + phone + (currentTimeMillis / 1000);
		}

		String url = "http://www.shop.example/mobile/share.html?bid="+ encrypPhone;

		String shareTitle = "你的小伙伴都在抢乐淘海淘新人红包";
		String ATitle = "【你的小伙伴都在抢乐淘海淘新人红包】";
		String shareContent = "足不出户淘全球，老板去相亲，程序猿大哥偷偷给你发280元大礼包";
		String shareContentA = ATitle + shareContent;
		String shareContentB = ATitle + shareContent;
		String shareContentC = ATitle + shareContent;

		// Six entries, each with a null first argument and the same url, differ only in title and
		// text. They reach ShareView in this order.
		List<ShareBean> dataList = new ArrayList<ShareBean>();

		ShareBean bean = new ShareBean(null,shareTitle,shareContent,url);
		ShareBean bean1 = new ShareBean(null,shareContentA,shareContentB,url);
		ShareBean bean2 = new ShareBean(null,"",shareContentC,url);
		ShareBean bean3 = new ShareBean(null,ATitle,shareContent,url);
		ShareBean bean4 = new ShareBean(null,ATitle,shareContent,url);
		ShareBean bean5 = new ShareBean(null,"","",url);
		
		dataList.add(bean);
		dataList.add(bean1);
		dataList.add(bean2);
		dataList.add(bean3);
		dataList.add(bean4);
		dataList.add(bean5);

		// Skipping the dialog while the activity is finishing avoids showing it on a window that
		// is being torn down.
		if (!context.isFinishing()) {
			ShareView.showCustomAlertDialog(context,dataList,true,false,"取消");
		}
	}
	
	/**
	 * 获取个人中心信息
	 */
	private void getHttpPersonalCenterInfo() {
		// This is the page's only request. A null reply or missing data leaves the screen exactly
		// as initData set it.
		SettingsProvider.getOrderPaySuccessInfo(context, new WebCallBack<PersonalCenterBean>() {
			
			@Override
			public void onSuccess(PersonalCenterBean result) {
				if (result != null && result.data != null) {
					PersonalCenterBean.Data data = result.data;
					int userCouponCount = data.userCouponCount;
					int userOrderCountNotReceived = data.userOrderCountNotReceived;
					int userOrderCountNotPaid = data.userOrderCountNotPaid;
					int userScore = data.userScore;
					
					// A zero count hides its badge instead of showing 0. The coupon badge appends
					// its unit text, so 3 becomes "3张可用".
					if (userCouponCount != 0) {
						coupon_usable_number.setVisibility(View.VISIBLE);
						coupon_usable_number.setText(""+userCouponCount+"张可用");
					} else {
						coupon_usable_number.setVisibility(View.GONE);
					}
					
					if (userOrderCountNotReceived != 0) {
						tv_not_receiving_number.setVisibility(View.VISIBLE);
						tv_not_receiving_number.setText(userOrderCountNotReceived+"");
					} else {
						tv_not_receiving_number.setVisibility(View.GONE);
					}
					
					if (userOrderCountNotPaid != 0) {
						tv_waiting_payment_number.setVisibility(View.VISIBLE);
						tv_waiting_payment_number.setText(userOrderCountNotPaid+"");
					} else {
						tv_waiting_payment_number.setVisibility(View.GONE);
					}
					// The score is always written, so a score of 0 shows as "0".
					tv_integral_number.setText(userScore+"");
					// userHeader is overwritten even by a null or empty address. The image and the
					// stored header change only for a non-empty one, and callCustomerService later
					// reads that stored header.
					userHeader = data.avatarImg;
					if (userHeader != null && !"".equals(userHeader)) {
						ImageLoader.getInstance().displayImage(userHeader,iv_account_picture);
						SaveCurUserConfig.setUserHeader(context, userHeader);
					}
					// friendNum fills the attention count and fanNum fills the fans count.
					attention_num_txt.setText(data.friendNum+"");
					fans_num_txt.setText(data.fanNum+"");
					
				}
				
			}
			
			@Override
			public void onPre() {
								
			}
			
			@Override
			public void onError(HttpException error) {
								
			}
		});
	}
	
	/**
	 * 呼叫客服
	 */
	public static void callCustomerService(Context context) {
		// The name sent to the chat prefers the stored nickname, then the account. If both are
		// empty, no name key is sent at all.
		String account = SaveCurUserConfig.getAccount(context);
		String userNick = SaveCurUserConfig.getUserNick(context);
		String userHeader = SaveCurUserConfig.getUserHeader(context);
		Map<String, String> info = new HashMap<String,String>();
		if (!TextUtils.isEmpty(userNick)) {
			info.put("name", userNick);
		}else{
			if(account!=null && !"".equals(account))
				info.put("name", account);
		}
		// The avatar is whatever getHttpPersonalCenterInfo last saved. It is omitted when nothing
		// non-empty is stored.
		if (!TextUtils.isEmpty(userHeader)) {
			info.put("avatar", userHeader);
		}
		// The conversation screen starts right after setClientInfo is called, not from its
		// callbacks, and both callbacks are empty.
		MQManager.getInstance(context)
				.setClientInfo(info, new OnClientInfoCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure(int code, String message) {

					}
				});
		Intent intent = new Intent(context, MQConversationActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 拨打电话弹出框
	 */
	public void showCustomAlertDialog(final Context context) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because an AlertDialog installs its own content when
		// shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		// The params are read and written back unchanged; only the gravity set on the window
		// centres the dialog.
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);
		window.setContentView(R.layout.contact_service_dialog);
		// The buttons are found through the window, which works only after setContentView has
		// placed the custom layout.
		TextView tv_contact_cancel = ((TextView) window.findViewById(R.id.tv_contact_cancel));
		TextView tv_contact_call = ((TextView) window.findViewById(R.id.tv_contact_call));

		tv_contact_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no call is made.
				dialog.cancel();
			}
		});

		tv_contact_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once instead of opening the dialer, and Android requires
				// the CALL_PHONE permission for it. The dialog is not closed after the call
				// starts.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel: 4000000000"));
				context.startActivity(intent);
			}
		});
	}
	
}
