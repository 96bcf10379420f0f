/*
 * Shows the signed-in user's point balance. initData sends a logged-out user to LoginActivity,
 * naming this class as the TargetActivity to return to, and then finishes. Otherwise it fetches
 * the personal-center data and writes its userScore into the score label. retry repeats the same
 * fetch.
 */
package com.zq.qk.component.activity.posting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.PersonalCenterBean;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;

/**
 * 我的积分：显示个人中心接口返回的当前积分
 */
public class IntegralDetailActivity extends BaseActivityWithNetWork {

	@ViewInject(R.id.tv_integral_score)
	private TextView tv_integral_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_detail);
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle("我的积分");
	}

	@Override
	protected void initData() {
		// 个人中心的积分入口不判断登录，未登录时先去登录，登录后回到本页
		if (!SaveCurUserConfig.isLogin(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("TargetActivity", IntegralDetailActivity.class.getName());
			startActivity(intent);
			finish();
			return;
		}
		getIntegral();
	}

	/**
	 * 获取积分（个人中心信息中的userScore）
	 */
	private void getIntegral() {
		// The personal-center request is reused here and only userScore is read. A null result or
		// null data leaves the label unchanged.
		SettingsProvider.getOrderPaySuccessInfo(this, new WebCallBack<PersonalCenterBean>() {

			@Override
			public void onPre() {

			}

			@Override
			public void onSuccess(PersonalCenterBean result) {
				if (result != null && result.data != null) {
					tv_integral_score.setText(result.data.userScore + "");
				}
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(IntegralDetailActivity.this, error.getMessage(), false);
			}
		});
	}

	@Override
	protected void retry() {
		getIntegral();
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}
}
