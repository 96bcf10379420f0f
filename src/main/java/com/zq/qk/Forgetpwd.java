package com.zq.qk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.framework.core.Injector;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.util.NetworkUtil;

/**
 * 忘记密码页面
 *
 */
public class Forgetpwd extends BaseActivity {
    @ViewInject(R.id.forgetpwd_ll_01)
    private LinearLayout forgetLayout;//忘记密码的容器
    @ViewInject(R.id.forgetpwd_code)
    EditText codeInput;//账号输入框
    @ViewInject(R.id.forgetpwd_next)
    private Button nextButton;//下一步按钮


    @Override
    protected void initContent() {
        setContentView(R.layout.forgetpwd);
        initTitle();
        Injector.inject(this);
        titleText.setText("找回密码");
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        showToast(getString(R.string.forgetpwd_isemptoy));
                    } else {
                        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                            showToast(getString(R.string.forgetpwd_codeerro));
                        } else {
                            Intent intent = new Intent(Forgetpwd.this, Forgetpwd_pc.class);
                            intent.putExtra("email", codeInput.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
