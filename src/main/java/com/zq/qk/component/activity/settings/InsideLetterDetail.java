/*
 * Shows one in-site message whose title, content, id and read status arrive as Intent extras, and
 * asks the server to mark it read when that status is 0. onCreate sets the layout, initView binds
 * the views and reads the extras, and initData sends the read request; on success the activity's
 * result becomes RESULT_OK with the message id under MSG_ID_KEY, which the caller can use to
 * update its list.
 */
package com.zq.qk.component.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.MLog;

/**
 * 个人中心消息详情
 */
public class InsideLetterDetail extends BaseActivityWithNetWork {
	public static final String TITLE_KEY = "TITLE_KEY";
	public static final String CONTENT_KEY = "CONTENT_KEY";
	public static final String MSG_ID_KEY = "MSG_ID_KEY";
	public static final String READ_STATUS_KEY = "READ_STATUS_KEY";

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	private String title;
	private String content;
	private String msgId;

	// 是否已察看
	private boolean hasRead = false;

	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inside_letter_detail);
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);

		setTitle("消息详情");

		title = getIntent().getStringExtra(TITLE_KEY);
		content = getIntent().getStringExtra(CONTENT_KEY);
		msgId = getIntent().getStringExtra(MSG_ID_KEY);
		// A missing extra defaults to 0, so the message is then treated as unread and the read
		// request is sent.
		status = getIntent().getIntExtra(READ_STATUS_KEY,0);

		tv_title.setText(title);
		// The longer carriage-return runs are replaced first so a run of up to three becomes one
		// newline: "a\r\r\rb" gives "a\nb", while replacing single "\r" first would give three
		// newlines.
		tv_content.setText(content.replace("&nbsp;", " ").replace("\r\r\r", "\n").replace("\r\r", "\n")
				.replace("\r", "\n"));

	}

	@Override
	protected void retry() {

	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}

	@Override
	protected void onBack() {
		finish();
	}

	@Override
	protected void initData() {
		if(status == 0){
		loadInsideLetter();
		}
	}

	/**
	 * 标记站内信已读
	 */
	private void loadInsideLetter() {
		SettingsProvider.readMsg(this, msgId, new WebCallBack<SimpleResponse>() {

			@Override
			public void onSuccess(SimpleResponse rspObject) {

				// The flag and the OK result with the message id are set only when the server
				// reports success in data; errors are just logged and hasRead stays false.
				if (rspObject.data) {
					hasRead = true;
					// The result is set asynchronously, so it only reaches the caller if the
					// server reply arrives before the user leaves this screen.
					setResult(RESULT_OK, new Intent().putExtra(MSG_ID_KEY, msgId));
				}

			}

			@Override
			public void onPre() {

			}

			@Override
			public void onError(HttpException arg0) {
				MLog.i("insideletterdetail", arg0.getMessage());

			}
		});
	}

	@Override
	public void onBackPressed() {
		onBack();
		super.onBackPressed();
	}
}
