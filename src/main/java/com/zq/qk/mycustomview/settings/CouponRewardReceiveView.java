/*
 * Takes a coupon code typed into an EditText and redeems it through SettingsProvider when the
 * receive text is clicked. The layout is inflated into this FrameLayout, and xUtils then fills the
 * two annotated fields. Clicks on the receive text go through onClick to receiveReward. On success
 * the coupons in the response go to the hosting Context, but only when that Context implements
 * CouponRewardListener.
 */
package com.zq.qk.mycustomview.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.bean.settings.CouponRewardCodeResponse;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;

public class CouponRewardReceiveView extends FrameLayout implements View.OnClickListener{
	private Context context;
	/**
	 * 优惠券代码
	 */
	@ViewInject(R.id.et_code)
	private EditText et_code;

	@ViewInject(R.id.tv_receive)
	private TextView tv_receive;
	/**
	 * Set only from the Context in the constructor; the class has no setter, so a host gets
	 * results only by implementing the interface.
	 */
	private CouponRewardListener listener;
	
	/**
	 * Receives the data list of the response after a successful redemption.
	 */
	public interface CouponRewardListener{
		void onResponseSuccess(ArrayList<UserCoupon.CouponDetailInfo> datas);
	}
	
	public CouponRewardReceiveView(Context context) {
		this(context,null);
	}

	public CouponRewardReceiveView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	@SuppressLint("NewApi")
	public CouponRewardReceiveView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// listener stays null unless the Context implements CouponRewardListener, and onSuccess
		// calls it only when it is set.
		if(this.context instanceof CouponRewardListener)
		{
			listener = (CouponRewardListener)this.context;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.include_settlem_coupon_reward_receive,this);
		// Fills the @ViewInject fields from the inflated layout; it must run before the next line,
		// where tv_receive would otherwise still be null.
		ViewUtils.inject(this,view);
		tv_receive.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_receive://领取
			receiveReward();
			break;

		default:
			break;
		}
	}

	/**
	 * 领取
	 */
	private void receiveReward()
	{
		String strCode = et_code.getText().toString();
		// An empty field sends no request and shows no message; whitespace-only text is not empty
		// and is sent as typed.
		if(!TextUtils.isEmpty(strCode))
		{
			SettingsProvider.receiveCouponWithCode(context, strCode, new WebCallBack<CouponRewardCodeResponse>() {

				@Override
				public void onPre() {
					
				}
				@Override
				public void onError(HttpException exception) {
					// A failure shows the exception's message as a toast and does not call the
					// listener.
					CommonUtil.showToast(context, exception.getMessage(),false);
				}

				@Override
				public void onSuccess(CouponRewardCodeResponse response) {
					CommonUtil.showToast(context, "领取成功！",true);
					if(listener != null)
					{
						listener.onResponseSuccess(response.data);
					}
				}
			});
		}
		
	}
	
}
