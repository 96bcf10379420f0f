/*
 * A FrameLayout holding two payment rows; a tap on a row marks its icon selected, marks the other
 * icon normal, and stores the choice in curPayWay for getCurPayWay to return. refreshView hides
 * rl_wechat_pay when packSize is over 1 and redraws both icons from curPayWay, so a value set with
 * setCurPayWay shows only after the next refreshView or tap.
 */
package com.zq.qk.mycustomview.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;

public class PayChoiceView extends FrameLayout implements View.OnClickListener {

	@ViewInject(R.id.rl_wechat_pay) private RelativeLayout rl_wechat_pay;
	@ViewInject(R.id.rl_alipay_pay)	private RelativeLayout rl_alipay_pay;
	
	@ViewInject(R.id.iv_alipay_selected) private ImageView iv_alipay_selected;
	@ViewInject(R.id.iv_wechat_selected) private ImageView iv_wechat_selected;

	// 1: 微信支付, 2: 支付宝支付
	private int curPayWay = 1;

	public PayChoiceView(Context context) {
		this(context, null);
	}

	public PayChoiceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi") public PayChoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.include_pay_ways, this);
		// Fields must be injected before the listeners below are set, as they are null until then.
		ViewUtils.inject(this, view);
		
		rl_wechat_pay.setOnClickListener(this);
		rl_alipay_pay.setOnClickListener(this);
		
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		// Tapping rl_wechat_pay selects value 1; tapping rl_alipay_pay below selects value 2.
		case R.id.rl_wechat_pay:
			iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_normal);
			iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_selected);
			curPayWay = 1;
			break;
		case R.id.rl_alipay_pay:
			iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_selected);
			iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_normal);
			curPayWay = 2;
			break;
		default:
			break;
		}
	}

	public void refreshView(int packSize) {
		// packSize 2 or more hides rl_wechat_pay; 1, 0 or a negative value shows it. curPayWay is
		// left as it was either way.
		if(packSize > 1) {
			rl_wechat_pay.setVisibility(View.GONE);
		}else {
			rl_wechat_pay.setVisibility(View.VISIBLE);
		}
		// Any value other than 1 draws the rl_alipay_pay icon as selected.
		if(curPayWay == 1) {
			iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_normal);
			iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_selected);
		}else {
			iv_alipay_selected.setImageResource(R.drawable.settlement_choice_big_selected);
			iv_wechat_selected.setImageResource(R.drawable.settlement_choice_big_normal);
		}
	}
	
	

	public int getCurPayWay() {
		return curPayWay;
	}

	/**
	 * No range check is made, and the icons are not redrawn until refreshView runs.
	 */
	public void setCurPayWay(int curPayWay) {
		this.curPayWay = curPayWay;
	}
	
	
}
