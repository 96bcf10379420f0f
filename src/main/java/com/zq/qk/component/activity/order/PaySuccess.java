/*
 * Confirms a completed payment: shows the order number, then fetches the order's pay-success info
 * and lists where each package ships from and its delivery estimate. The order id comes from the
 * "orderId" extra, or, when that is null or empty, from the number pay() saved in SaveOrderConfig,
 * which is then cleared. The fetch callback stores the response and calls addMulPackages, which
 * picks a one-package layout or a list of numbered package rows followed by its own footer. Back,
 * the back key and the query link open the order list, and the buy-more link opens MainActivity.
 */
package com.zq.qk.component.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.order.PaySuccessInfo;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.config.SaveOrderConfig;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;

import java.util.List;

/**
 * 支付成功
 */
public class PaySuccess extends BaseActivity implements View.OnClickListener  {

    @ViewInject(R.id.view_network_root)
    private View view_network_root;
    @ViewInject(R.id.tv_buy_more)
    private TextView tv_buy_more;
    @ViewInject(R.id.tv_query_order)
    private TextView tv_query_order;
    @ViewInject(R.id.tv_order_number)
    private TextView tv_order_number;
    @ViewInject(R.id.ll_content_single)
    private LinearLayout ll_content_single;
    @ViewInject(R.id.ll_content_mul)
    private LinearLayout ll_content_mul;
    @ViewInject(R.id.tv_shop_name)
    private TextView tv_shop_name;
    @ViewInject(R.id.tv_ship_time)
    private TextView tv_ship_time;
    private SettlementListRes.Data.Order orderInfo;
    /**
     * Set only by a non-null response and read by addMulPackages, which runs right after it is
     * set.
     */
    private PaySuccessInfo paySuccessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        MobclickAgent.onEvent(PaySuccess.this, "pay_success");
    }

    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "支付成功页";
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        tv_buy_more.setOnClickListener(this);
        tv_query_order.setOnClickListener(this);
        setTitle(getResources().getString(R.string.pay_success_title));

        String strOrderId = getIntent().getStringExtra("orderId");
        // An empty string counts as absent, so both null and "" fall back to the saved number.
        if (strOrderId != null && !"".equals(strOrderId)) {
            tv_order_number.setText(strOrderId);
            getPaySuccessInfo(strOrderId);
        } else {
            String orderNumber = SaveOrderConfig.getOrderNumber(this);
            tv_order_number.setText(orderNumber);
            getPaySuccessInfo(orderNumber);
            // Cleared after the request has started, since the request already holds the number.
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

    @Override
    protected void onBack() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("orderState", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // These ids match the links injected from the activity layout; the footer added in
            // multi mode wires its own listeners.
            case R.id.tv_buy_more:
                Intent iBuy = new Intent(this, MainActivity.class);
                // MainActivity receives INDEX_KEY 0; finishing here removes this page, so going
                // back from MainActivity doesn't return to it.
                iBuy.putExtra("INDEX_KEY", 0);
                startActivity(iBuy);
                finish();
                break;
            case R.id.tv_query_order:
                Intent iQuery = new Intent(this, OrderListActivity.class);
                iQuery.putExtra("orderState", 0);
                startActivity(iQuery);
                finish();
                break;
        }
    }

    /**
     * Reads paySuccessInfo, so it must run only after a response is stored, and it expects that
     * response's data to be non-null.
     */
    private void addMulPackages() {
        PaySuccessInfo.Data data = paySuccessInfo.data;
        List<PaySuccessInfo.PackList> packList = data.packList;
        // packList may be null; a null list falls through to the multi layout below, like an empty
        // one.
        if (packList != null && packList.size() == 1) {
            ll_content_mul.setVisibility(View.GONE);
            ll_content_single.setVisibility(View.VISIBLE);

            PaySuccessInfo.PackList item = packList.get(0);
            // With bondedArea "A", shippingTimeMin 3 and shippingTimeMax 5, the texts read
            // "由【A】发货" and "预计3至5个工作日送达".
            tv_shop_name.setText("由【" + item.bondedArea + "】发货");
            tv_ship_time.setText("预计" + item.shippingTimeMin + "至" + item.shippingTimeMax + "个工作日送达");
        } else {
            ll_content_mul.setVisibility(View.VISIBLE);
            ll_content_single.setVisibility(View.GONE);
            // The loop's null test covers a null packList, which then shows only the footer and no
            // package rows.
            for (int i = 0; packList != null && i < packList.size(); i++) {
                // Each row is inflated without a parent and then added, and rows append to
                // whatever ll_content_mul already holds.
                View view = LayoutInflater.from(this).inflate(R.layout.item_pay_success_package, null);
                TextView tv_package_name = (TextView) view.findViewById(R.id.tv_pay_success_package_name);
                TextView tv_shop_name = (TextView) view.findViewById(R.id.tv_pay_success_shop_name);
                TextView tv_ship_time = (TextView) view.findViewById(R.id.tv_pay_success_ship_time);

                PaySuccessInfo.PackList item = packList.get(i);
                // Numbering starts at 1, so three packages are labelled 包裹1：, 包裹2： and 包裹3：.
                tv_package_name.setText("包裹" + (i + 1) + "：");
                tv_shop_name.setText("由【" + item.bondedArea + "】发货");
                tv_ship_time.setText("预计" + item.shippingTimeMin + "至" + item.shippingTimeMax + "个工作日送达");

                ll_content_mul.addView(view);
            }
            // Added after every row, so the footer sits at the end of the list; its two links
            // repeat the navigation of the activity's onClick.
            View doWhatView = LayoutInflater.from(this).inflate(R.layout.include_pay_success_footview, null);
            TextView tv_query_order = (TextView) doWhatView.findViewById(R.id.tv_query_order);
            TextView tv_buy_more = (TextView) doWhatView.findViewById(R.id.tv_buy_more);
            tv_query_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iQuery = new Intent(PaySuccess.this, OrderListActivity.class);
                    iQuery.putExtra("orderState", 0);
                    startActivity(iQuery);
                    finish();
                }
            });

            tv_buy_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iBuy = new Intent(PaySuccess.this, MainActivity.class);
                    iBuy.putExtra("INDEX_KEY", 0);
                    startActivity(iBuy);
                    finish();
                }
            });
            ll_content_mul.addView(doWhatView);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same navigation as onBack, and the key event still goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(PaySuccess.this, OrderListActivity.class);
            intent.putExtra("orderState", 0);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getPaySuccessInfo(String orderId) {
        OrderProvider.getOrderPaySuccessInfo(this, view_network_root, orderId, new WebCallBack<PaySuccessInfo>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(PaySuccessInfo result) {
                // A null result, like an error, leaves the package area untouched.
                if (result != null) {
                    paySuccessInfo = result;
                    addMulPackages();
                }
            }

            @Override
            public void onError(HttpException e) {

            }
        });
    }
}
