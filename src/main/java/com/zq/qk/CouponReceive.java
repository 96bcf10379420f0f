/*
 * Lets the user claim a coupon by tapping a single image. Each tap sends a GET request, carrying
 * s_app_id when one is stored, and the result goes to a CouponReceiveCallback bound to this
 * activity.
 */
package com.zq.qk;

import android.view.View;
import android.widget.ImageView;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.util.AppManager;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;

/**
 * 领取优惠券的点击界面
 *
 */
public class CouponReceive extends BaseActivity {


    private static final String ACTION_RECEIVE_COUPON = "com.coupon.receive.SENDBROADCAST";//优惠券获取的action
    private static final String ACTION_PAYHOME_TEST = "com.payhome.test.SENDBROADCAST";

    @ViewInject(R.id.iv_coupon_receive)
    private ImageView receiveImage;//领取的ImageView控件

    /**
     * 初始化界面上的内容
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.coupon_receive);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.coupon_receive));
        // Registers this activity with the shared AppManager once its views have been injected and
        // titled.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void bindListeners() {
        receiveImage.setOnClickListener(this);
    }

    /**
     * 点击优惠券领取按钮后领取优惠券
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_coupon_receive:
                requestReceiveCoupon();
                break;
        }
    }

    /**
     * 向服务器发送获取优惠券的请求
     */
    private void requestReceiveCoupon() {
        // s_app_id is sent only when a non-empty value is stored, so the request may go out with
        // no parameters.
        HttpParams params = new HttpParams();
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil
                    .getString(context, "s_app_id",
                            ""));
        }

        sendRequest(HttpRequest.Method.GET, "http://www.store.example/app.php?a=app"
                        + "&f=receiveNewCoupon&m=coupon", params,
                new CouponReceiveCallback(CouponReceive.this));
    }


}
