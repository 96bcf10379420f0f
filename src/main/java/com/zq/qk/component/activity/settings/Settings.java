/*
 * Settings screen that shows the app version, cache size and update availability, and offers
 * logout. initView fills the annotated view fields and creates the UpdateManagerNew. initData
 * fills the labels, shows the logout row only when logged in, sets the click listeners and starts
 * the version check. That check's callback sets version and isUpdate, which the update row's click
 * reads; until a response says an update exists, that click does nothing. Logout clears stored
 * login data only when the server returns status 1, then finishes the screen and sends the
 * EXIT_LOGIN broadcast.
 */
package com.zq.qk.component.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.registerbean;
import com.zq.qk.bean.settings.VersionUpdateResponse;
import com.zq.qk.config.LoginWayConfig;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCleanManager;
import com.zq.qk.utils.SharePrefUtil;
import com.zq.qk.utils.UpdateManagerNew;

public class Settings extends BaseActivityWithNetWork {

	/**
	 * Intent action of the broadcast sent after a successful logout.
	 */
	private static final String EXIT_LOGIN = "com.exit.login.SENDBROADCAST";

	// 评价
	@ViewInject(R.id.rl_evaluation)
	private RelativeLayout rl_evaluation;
	// 清除缓存
	@ViewInject(R.id.rl_cache)
	private RelativeLayout rl_cache;
	// 版本更新
	@ViewInject(R.id.rl_ver_update)
	private RelativeLayout rl_ver_update;
	// 退出登录
	@ViewInject(R.id.btn_quit_login)
	private Button btn_quit_login;
	// 当前版本
	@ViewInject(R.id.tv_version)
	private TextView tv_version;
	// 缓存大小
	@ViewInject(R.id.tv_cache_size)
	private TextView tv_cache_size;
	// 提示图片
	@ViewInject(R.id.iv_hint_icon)
	private ImageView iv_hint_icon;
	// 版本更新提示文本
	@ViewInject(R.id.tv_upgrade_hint)
	private TextView tv_upgrade_hint;

	@ViewInject(R.id.lin_quit)
	private LinearLayout lin_quit;

	@ViewInject(R.id.tv_new)
	private TextView tv_new;

	// 版本更新类
	private UpdateManagerNew manager;
	// 版本更新查询返回
	private VersionUpdateResponse version;
	
	// 判断是否有更新
	private boolean isUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
	}

	@Override
	protected void initView() {
		super.initView();

		// Fills every @ViewInject field from the layout; all later uses of those fields depend on
		// this call having run.
		ViewUtils.inject(this);

		setTitle(getResources().getString(R.string.setting_title));
		
		// Shared by the version callback, which asks it whether the response is an update, and by
		// onClick, which shows its dialog.
		manager = new UpdateManagerNew(this);
	}

	@Override
	protected void initData() {

		// The label shows whatever UpdateManagerNew.getVersionCode returns, with a "V" prefix.
		tv_version.setText("V" + UpdateManagerNew.getVersionCode(this));

		// 登录状态
		boolean login = SaveCurUserConfig.isLogin(this);
		// The logout row is shown only for a logged-in user.
		if (login) {
			lin_quit.setVisibility(View.VISIBLE);
		} else {
			lin_quit.setVisibility(View.GONE);
		}

		rl_evaluation.setOnClickListener(this);
		rl_cache.setOnClickListener(this);
		rl_ver_update.setOnClickListener(this);
		btn_quit_login.setOnClickListener(this);
		
		// 检测版本
		sendhttpVersionUpdate(Settings.this);
		
		// A failure reading the cache size is only printed, and the label keeps whatever text it
		// already had.
		try {
			String cacheSize = DataCleanManager.getTotalCacheSize(this);
			tv_cache_size.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void retry() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// 缓存
		case R.id.rl_cache:
			// The size is read again after clearing, so the label shows what actually remains. The
			// toast appears even if that read fails.
			DataCleanManager.clearAllCache(this);
			try {
				String cacheSize = DataCleanManager.getTotalCacheSize(this);
				tv_cache_size.setText(cacheSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			CommonUtil.showToast(this, "缓存已清除", true);
			break;
		// 版本更新
		case R.id.rl_ver_update:
			// 判断是否存在更新
			if(isUpdate){
				// version is assigned in the same callback that sets isUpdate, so when isUpdate is
				// true it holds the response that made it true.
				manager.showNoticeDialog(version);
			}
				
			break;
		// 退出登录
		case R.id.btn_quit_login:
			doLoginOut(this);
			break;
		}
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	protected void onBack() {
		super.onBack();
	}

	// 版本更新
	private void sendhttpVersionUpdate(Context context) {

		// onPre and onError do nothing, so after a failed request isUpdate stays false and the
		// hint views keep their layout state.
		SettingsProvider.getVersionUpate(
				context, new WebCallBack<VersionUpdateResponse>() {

					@Override
					public void onPre() {

					}

					@Override
					public void onSuccess(VersionUpdateResponse response) {
						version = response;
						int upgradeHintColor = Settings.this.getResources().getColor(
								R.color.c1);
						int noUpgradeHintColor = Settings.this.getResources().getColor(
								R.color.c8);

						String notUpdate = Settings.this.getResources()
								.getString(R.string.not_can_update_text);
						String verUpdate = Settings.this.getResources()
								.getString(R.string.can_upgrade_text);
						// 是否更新
						isUpdate = manager.isUpdate(response);

						// 更新
						if (isUpdate) {
							// Both branches set the same four things: the NEW label, the hint
							// icon, the hint text, and its colour (c1 for an available update, c8
							// otherwise).
							tv_new.setVisibility(View.VISIBLE);
							iv_hint_icon.setVisibility(View.VISIBLE);
							tv_upgrade_hint.setText(verUpdate);
							tv_upgrade_hint.setTextColor(upgradeHintColor);
						}
						// 不更新
						else {
							tv_new.setVisibility(View.GONE);
							iv_hint_icon.setVisibility(View.GONE);
							tv_upgrade_hint.setText(notUpdate);
							tv_upgrade_hint.setTextColor(noUpgradeHintColor);
						}
					}

					@Override
					public void onError(HttpException arg0) {
					}
				});

	}

	// 退出登录
	private void doLoginOut(final Context context) {
		SettingsProvider.doLoginOut(context,
				new WebCallBack<registerbean>() {

					@Override
					public void onPre() {

					}

					@Override
					public void onError(HttpException arg0) {

					}

					@Override
					public void onSuccess(registerbean response) {

						// Removed on every successful response, before and regardless of the
						// status check.
						SharePrefUtil.remove(context, "address_new");

						// Only status 1 clears the stored user info, the login way and the
						// third-party login way. Any other status leaves the screen open with no
						// message.
						if (1 == response.status) {
							SaveCurUserConfig.clearUserInfo(Settings.this);
							LoginWayConfig.setEmptyLoginWay(Settings.this);
							SaveCurUserConfig.setThirdPartyLoginWay(
									Settings.this, "");
							lin_quit.setVisibility(View.GONE);
							// finish does not stop this callback, so the broadcast below is still
							// sent through the captured context.
							Settings.this.finish();
							// 发送自定义广播
							Intent mIntent = new Intent(EXIT_LOGIN);
							context.sendBroadcast(mIntent);
						}
					}
				});
	}
}
