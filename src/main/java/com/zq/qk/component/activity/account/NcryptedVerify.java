/*
 * Shows the account's security question and checks the user's answer before the password reset.
 * initData reads userId and the "account" extra from the launching intent, loads the question only
 * for a non-zero userId, and adds a watcher that enables the Next button once the answer field is
 * non-empty. Tapping Next sends the userId and answer to the server. A true result opens
 * ForgetPwdVerify with the same account, and false shows a toast asking the user to try again or
 * contact support.
 */
package com.zq.qk.component.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.SafeQuestion;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.http.AccountProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ClearEditText;
import com.zq.qk.utils.CommonUtil;

public class NcryptedVerify extends BaseActivityWithNetWork
{
    
    @ViewInject(R.id.tv_ncrypted_problem_content)
    private TextView tv_ncrypted_problem_content;
    
    @ViewInject(R.id.et_ncrypted_answer)
    private ClearEditText et_ncrypted_answer;
    
    @ViewInject(R.id.tv_ncrypted_next)
    private TextView tv_ncrypted_next;
    
    /**
     * True only while the answer field is non-empty. onClick ignores Next otherwise.
     */
    private boolean isAllowNext = false;
    private int userId;
    private String accountName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncrypted_verify);
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        ViewUtils.inject(this);
        setTitle(getResources().getString(R.string.encrypted_verify_title));
    }
    
    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        // 0 is the default when the extra is missing. In that case no question is fetched and the
        // question text stays as laid out.
        userId = intent.getIntExtra("userId",0);
        accountName = intent.getStringExtra("account");
        if (userId != 0){
            getUserSafeQuestion(userId);
        }
        tv_ncrypted_next.setOnClickListener(this);
        et_ncrypted_answer.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs on every change to the answer. An empty answer gives a gray button and
                // blocks Next; anything else gives a red background with white text.
                Drawable redDrawable = getResources().getDrawable(R.drawable.login_red_bg);
                Drawable grayDrawable = getResources().getDrawable(R.drawable.login_gray_bg);
                int whiteColor = getResources().getColor(R.color.white);
                int grayColor = getResources().getColor(R.color.gray_B3B3B3);
                String answer = et_ncrypted_answer.getText().toString();
                if (TextUtils.isEmpty(answer))
                {
                    isAllowNext = false;
                    tv_ncrypted_next.setBackground(grayDrawable);
                    tv_ncrypted_next.setTextColor(grayColor);
                }
                else
                {
                    isAllowNext = true;
                    tv_ncrypted_next.setBackground(redDrawable);
                    tv_ncrypted_next.setTextColor(whiteColor);
                }
            }
        });
        
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_ncrypted_next:
                // The answer is sent exactly as typed, with no trimming, so leading or trailing
                // spaces are part of it.
                if (isAllowNext)
                {
                    String answer = et_ncrypted_answer.getText().toString();
                    checkUserSafeInfo(userId,answer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The response's data string is the question text and is shown unchanged.
     */
    private void getUserSafeQuestion(int userId) {
        AccountProvider.getUserSafeQuestion(this, true,userId, new WebCallBack<SafeQuestion>() {
            @Override
            public void onSuccess(SafeQuestion response) {
                String data = response.data;
                tv_ncrypted_problem_content.setText(data);

            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(NcryptedVerify.this,error.getMessage(),false);
            }
        });

    }

    /**
     * Only response.data decides the outcome. The account is forwarded under the "account" key,
     * which ForgetPwdVerify reads to choose SMS or email. This activity is not finished, so it
     * remains behind the next screen.
     */
    private void checkUserSafeInfo(int userId, String answer) {
        AccountProvider.checkUserSafeInfo(this, true, userId,answer, new WebCallBack<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode response) {
                boolean data = response.data;
                if (data){
                    Intent intent = new Intent();
                    intent.setClass(NcryptedVerify.this,ForgetPwdVerify.class);
                    intent.putExtra("account",accountName);
                    startActivity(intent);
                }else {
                    CommonUtil.showToast(NcryptedVerify.this,"答案错误，请重新输入或联系客服人员",false);
                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(NcryptedVerify.this,error.getMessage(),false);
            }
        });
    }
    
    @Override
    protected void retry()
    {
        
    }
    
    @Override
    protected int getTitleBarStyle()
    {
        return COMMON_TITLE_BAR_WITH_BACK;
    }
    
    @Override
    protected void onBack()
    {
        super.onBack();
    }
    
    
    
}
