/*
 * Opens a customer-service chat when the screen's row is tapped. callCustomerService builds a
 * client-info map from the stored user profile and sends it with MQManager.setClientInfo. It then
 * starts MQConversationActivity immediately, without waiting for the callback. Both callback
 * methods are empty, so the chat opens whether or not the info upload succeeds.
 */
package com.zq.qk.component.activity.settings;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.zq.qk.R;
import com.zq.qk.base.OldBaseActivity;
import com.zq.qk.config.SaveCurUserConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系客服
 */
public class ContactPK extends OldBaseActivity {
    @ViewInject(R.id.ll)
    private LinearLayout mll;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_pk);
        initTitleBar();
        ViewUtils.inject(this);
        titleTv.setText(getString(R.string.setting_contactqk_title));
    }

    @Override
    protected void initData() {
        mll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
    }

    private void callCustomerService() {
        String account = SaveCurUserConfig.getAccount(this);
        String userNick = SaveCurUserConfig.getUserNick(this);
        String header = SaveCurUserConfig.getUserHeader(this);

        Map<String, String> info = new HashMap<>();
        // The name is the nickname, falling back to the account. If both are null or empty, no
        // name key is sent.
        if (userNick != null
                && !"".equals(userNick)) {
            info.put("name", userNick);
        } else if (account != null && !"".equals(account)) {
            info.put("name", account);
        }

        // The avatar is sent only when a non-empty header value is stored.
        if (header != null
                && !"".equals(header)) {
            info.put("avatar", header);
        }

        MQManager.getInstance(ContactPK.this).setClientInfo(info, new OnClientInfoCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        Intent intent = new Intent(this,MQConversationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
    }

}
