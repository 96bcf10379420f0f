/*
 * Shows an order's number, amount and payment countdown, and launches a WeChat or Alipay payment
 * for it. The STATE_KEY extra picks the mode: normal mode loads the order id from the "orderId"
 * extra, and failure mode loads the id that an earlier pay() call saved, then clears it.
 * getHttpOrderById fills id, payAmount and payKind from the server response, and pay() reads those
 * fields. The chosen method is remembered in PayConfig and preselected the next time the order
 * loads. Leaving by back clears it and opens the order list.
 */
package com.zq.qk.component.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.order.OrderDetail;
import com.zq.qk.config.PayConfig;
import com.zq.qk.config.SaveOrderConfig;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.CountdownText;
import com.zq.qk.mycustomview.order.PayChoiceView;
import com.zq.qk.wxapi.MyPayResult;

/**
 * 支付页面
 */
public class Pay extends BaseActivity {
    public static final String ORDER_INFO = "order_info";
    /**
     * Intent extra choosing the page mode; when it is absent the mode is PAY_NORMAL, and only
     * PAY_NORMAL and PAY_FAILURE set a title and load the order in initView.
     */
    public static final String STATE_KEY = "STATE_KEY";
    public static final int PAY_FAIL = 1;
    public static final int PAY_NORMAL = 2;
    public static final int PAY_FAILURE = 3;
    public static final int OUTER_FROM = 1;

    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.tv_order_number)
    private TextView tv_order_number;
    @ViewInject(R.id.tv_pay_amount)
    private TextView tv_pay_amount;
    @ViewInject(R.id.view_paychoice)
    private PayChoiceView view_paychoice;
    @ViewInject(R.id.include_commit)
    private View include_commit;
    @ViewInject(R.id.rl_pay_failed_tip)
    private RelativeLayout rl_pay_failed_tip;
    @ViewInject(R.id.ll_order_pay_timeout_tip)
    private LinearLayout ll_order_pay_timeout_tip;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.tv_pay_timeout_hint2)
    private CountdownText tv_pay_timeout_hint2;
    @ViewInject(R.id.tv_pay_timeout_hint2_order)
    private CountdownText tv_pay_timeout_hint2_order;
    @ViewInject(R.id.view_network_root)
    private View view_network_root;
    private Boolean isNeedShowLoadingView = true;

    /**
     * Filled only by the order-detail response; until it arrives, id is null and payAmount is 0,
     * and pay() sends those values.
     */
    private float payAmount;
    private String payKind;
    private String id;
    private int state = PAY_NORMAL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "支付页面";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                pay();
                break;
        }
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        btn_commit.setText(getResources().getString(R.string.confirm_pay));
        btn_commit.setOnClickListener(this);

        // Any other value, such as PAY_FAIL, matches neither branch, so no title is set and no
        // order is requested.
        state = getIntent().getIntExtra(STATE_KEY, PAY_NORMAL);
        if (state == PAY_NORMAL) {
            setTitle(getResources().getString(R.string.order_pay));
            ll_order_pay_timeout_tip.setVisibility(View.VISIBLE);
            rl_pay_failed_tip.setVisibility(View.GONE);
            String orderId = getIntent().getStringExtra("orderId");
            getHttpOrderById(orderId);
        } else if (state == PAY_FAILURE) {
            setTitle(getResources().getString(R.string.pay_failed_title));
            ll_order_pay_timeout_tip.setVisibility(View.GONE);
            rl_pay_failed_tip.setVisibility(View.VISIBLE);
            // Reads the number that pay() saved, then clears the store once the request has been
            // started with it.
            String orderId = SaveOrderConfig.getOrderNumber(this);
            getHttpOrderById(orderId);
            SaveOrderConfig.setEmptyData(this);
        }
    }

    @Override
    protected void initData() {
    }


    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    /**
     * 支付
     */
    private void pay() {
        // Any value other than 1 takes the Alipay branch below.
        int payWay = view_paychoice.getCurPayWay();
        // 1 = 微信支付，未安装微信时不发起支付
        if (payWay == 1 && !UMShareAPI.get(Pay.this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            return;
        }
        MobclickAgent.onEvent(this, "btn_pay_click");
        MyPayResult.PayInfo payInfo = new MyPayResult.PayInfo();
        payInfo.orderId = id;
        payInfo.payAmount = payAmount;
        MyPayResult payResult = new MyPayResult(this, payInfo);

        // The method name is stored before launching so getHttpOrderById preselects it when this
        // page loads again; for example "wxpay" selects choice 1.
        if (payWay == 1) {
            PayConfig.setPayWay(this, "wxpay");
            payResult.wxpay();
        } else {
            PayConfig.setPayWay(this, "alipay");
            payResult.alipay();
        }

        // Stored after launching, so the failure mode of this page and PaySuccess can find the
        // order when no id comes through the intent.
        SaveOrderConfig.setOrderNumber(this, id);
    }

    @Override
    protected void onBack() {
        Intent intent = new Intent(Pay.this, OrderListActivity.class);
        intent.putExtra("orderState", 0);
        startActivity(intent);
        finish();
        // Clearing the remembered method makes the next load fall back to the order's payKind.
        PayConfig.setEmptyData(this);
    }

    /**
     * 获取订单详情并显示支付信息
     */
    private void getHttpOrderById(String orderId) {

        OrderProvider.getOrderDetail(this, view_network_root, isNeedShowLoadingView, orderId, new WebCallBack<OrderDetail>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException e) {
            }

            @Override
            public void onSuccess(OrderDetail orderDetail) {
                // A null response or null data is ignored, so none of the views below are shown or
                // filled.
                if (orderDetail != null) {
                    OrderDetail.Data data = orderDetail.data;
                    if (data != null) {
                        include_commit.setVisibility(View.VISIBLE);
                        ll_top.setVisibility(View.VISIBLE);
                        id = data.id;
                        payAmount = data.payAmount;
                        payKind = data.payKind;

                        tv_order_number.setText(id);
                        // Plain float concatenation: 12.5f shows "￥12.5" and 12f shows "￥12.0".
                        tv_pay_amount.setText("￥" + payAmount);

                        if (state == PAY_NORMAL) {
                            tv_pay_timeout_hint2_order.setCalculateTime(data.ct, data.timeoutMinute);
                        } else if (state == PAY_FAILURE) {
                            tv_pay_timeout_hint2.setCalculateTime(data.ct, data.timeoutMinute);
                        }

                        // A remembered choice takes priority over the server's payKind, so stored
                        // "alipay" with payKind "wxpay" still selects 2; payKind is consulted only
                        // when the store is null or empty.
                        String payWay = PayConfig.getPayWay(Pay.this);
                        if (payWay == null || "".equals(payWay)) {
                            // A null payKind from the response also selects Alipay.
                            if ("wxpay".equals(payKind)) {
                                view_paychoice.setCurPayWay(1);
                            } else {
                                view_paychoice.setCurPayWay(2);
                            }
                        } else {
                            if (payWay.equals("wxpay")) {
                                view_paychoice.setCurPayWay(1);
                            } else {
                                view_paychoice.setCurPayWay(2);
                            }
                        }
                        view_paychoice.refreshView(data.packList.size());

                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same navigation as onBack, and the key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Pay.this, OrderListActivity.class);
            intent.putExtra("orderState", 0);
            startActivity(intent);
            finish();
            PayConfig.setEmptyData(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
