/*
 * Shows one inbox message. The title, message id and user name arrive as intent extras, and the
 * title is put in both the user text view and the title bar. Two GET requests then go out: one
 * fetches the message by id and one marks that id as read. Their replies go to
 * LetterDetailCallback and MarkReadCallback, each given this activity.
 */
package com.zq.qk;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.PreferenceUtil;

/**
 * 信箱详情
 */

public class Insideletterdetail extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.insideletterdetail_user_tx)
    private TextView userText;

    @com.b.a.h.a.d(a = R.id.insideletterdetail_iv)
    private ImageView avatar;

    @com.b.a.h.a.d(a = R.id.insideletterdetail_title_tx)
    TextView titleText;

    @com.b.a.h.a.d(a = R.id.insideletterdetail_content_tx)
    TextView contentText;

    private String title;
    private String messageId;
    private String userName;

    @Override
    protected void setupView() {
        setContentView(R.layout.insideletterdetail);
        initTitleBar();
        f_2.a(this);
    }

    @Override
    protected void setupListeners() {
        // Extras are read here rather than in setupView. messageId must be set before loadDetail
        // and markRead, because both send it.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        messageId = intent.getStringExtra("id");
        userName = intent.getStringExtra("user");

        userText.setText(this.title);
        titleView.setText(this.title);

        loadDetail();
        markRead();
    }

    /**
     * 标记为已读
     */
    private void markRead() {
        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id is added only when preferences hold a non-empty value. With the empty default,
        // the request carries only the ids parameter.
        if (!"".equals(PreferenceUtil.get(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
        params.c("ids", messageId);

        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=setReadBat&m=user", params,
                new MarkReadCallback(this));
    }

    /**
     * 消息详情
     */
    private void loadDetail() {
        resetLoading();
        com.b.a.e.d params = new com.b.a.e.d();
        if (!"".equals(PreferenceUtil.get(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.get(context, "s_app_id", ""));
        params.c("id", messageId);
        sendRequest(c_2.a_2.GET, "http://www.appserver.example/app.php?a=app&f=getMsgById&m=user", params,
                new LetterDetailCallback(this));
    }

    @Override
    protected void handleClick(View v) {

    }
}
