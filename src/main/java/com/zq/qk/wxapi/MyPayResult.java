/*
 * Starts payment of one order through WeChat Pay or Alipay and turns the outcome into a move to
 * the next screen. wxpay hands a request to WeChat and reports only a failed send itself. alipay
 * builds an order string, runs the blocking PayTask on a new thread and reads the result code from
 * its reply. Both report through postResult, which posts showResult onto the main looper, so the
 * activity is only touched on the main thread. showResult opens the success or failure page and
 * finishes the calling activity. The fields are set only in the constructors.
 */
package com.zq.qk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.component.activity.order.Pay;
import com.zq.qk.component.activity.order.PaySuccess;
import com.zq.qk.config.SaveOrderConfig;

/**
 * 支付：把订单交给微信支付或支付宝，按支付结果打开支付成功页或支付失败页，并关闭发起支付的页面。
 * 结果总是在主线程稍后送达，所以调用方在 wxpay()/alipay() 之后保存的数据（如 SaveOrderConfig 的订单编号）结果页都能读到。
 */
public class MyPayResult {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** 支付宝结果码：支付成功 */
    private static final String ALIPAY_SUCCESS = "9000";

    /**
     * 要支付的订单：订单编号和应付金额
     */
    public static class PayInfo {
        public String orderId;
        /**
         * Formatted with two decimals into total_fee, so 99.5f becomes "99.50".
         */
        public float payAmount;
    }

    private Activity activity;
    private PayInfo payInfo;
    /** 结算页的订单（提交订单时才有），用来取商品名作支付标题 */
    private SettlementListRes.Data.Order orderInfo;
    /**
     * Bound to the main looper so that a result from alipay's worker thread still reaches
     * showResult on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MyPayResult(Activity activity, PayInfo payInfo) {
        // With no settlement order, getAlipayOrderInfo falls back to "订单" followed by the order
        // number as the subject.
        this(activity, payInfo, null);
    }

    public MyPayResult(Activity activity, PayInfo payInfo, SettlementListRes.Data.Order orderInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.orderInfo = orderInfo;
    }

    /**
     * 微信支付。请求发不出去（微信不可用）时按未支付处理；发出后的支付结果由微信回调送达。
     */
    public void wxpay() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.extData = payInfo.orderId;
        // A true return ends the work here: showResult is not called and the activity stays open.
        if (!api.sendReq(req)) {
            postResult(false);
        }
    }

    /**
     * 支付宝支付。PayTask.pay 会阻塞，放在子线程里调用，结果回到主线程。
     */
    public void alipay() {
        // Built on the calling thread before the worker starts, so payInfo and orderInfo are read
        // before the blocking call.
        final String orderString = getAlipayOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderString, true);
                // Only the exact code "9000" counts as paid; every other code, including the empty
                // code from an unreadable reply, leads to the failure page.
                postResult(ALIPAY_SUCCESS.equals(getResultStatus(result)));
            }
        }).start();
    }

    /**
     * The order string handed to Alipay: order number, subject and amount in yuan with two
     * decimals, e.g. out_trade_no="12"&subject="..."&total_fee="99.00".
     */
    private String getAlipayOrderInfo() {
        String subject = "订单" + payInfo.orderId;
        // Each level may be null or empty; only the first goods of the first pack supplies the
        // subject.
        if (orderInfo != null && orderInfo.packList != null && !orderInfo.packList.isEmpty()
                && orderInfo.packList.get(0).goodsList != null
                && !orderInfo.packList.get(0).goodsList.isEmpty()) {
            subject = orderInfo.packList.get(0).goodsList.get(0).goodsName;
        }
        // For orderId "7", payAmount 19.999f and no orderInfo, this yields
        // out_trade_no="7"&subject="订单7"&total_fee="20.00", because two-decimal formatting rounds.
        return "out_trade_no=\"" + payInfo.orderId + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + String.format("%1$.2f", payInfo.payAmount) + "\"";
    }

    /**
     * Reads the code out of a result such as resultStatus={9000};memo={};result={...}. An
     * unreadable result gives an empty code, which counts as unpaid.
     */
    private static String getResultStatus(String result) {
        if (result == null) {
            return "";
        }
        // The first ';'-separated part that starts with "resultStatus=" wins;
        // "resultStatus={9000};memo={}" leaves "{9000}" after the prefix, which becomes "9000".
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // Every brace in the remainder is removed, not just those at the ends.
                return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
        // A reply with no resultStatus part gives "", which fails the equals check in alipay.
        return "";
    }

    private void postResult(final boolean paid) {
        // Posted rather than called directly even on the main thread, so the result always arrives
        // after wxpay or alipay has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResult(paid);
            }
        });
    }

    /**
     * 已支付：打开支付成功页，带上订单编号；未支付：打开支付页的支付失败状态，
     * 它从 SaveOrderConfig 读订单编号。两种情况都关闭发起支付的页面。
     */
    private void showResult(boolean paid) {
        Intent intent;
        if (paid) {
            intent = new Intent(activity, PaySuccess.class);
            intent.putExtra("orderId", payInfo.orderId);
        } else {
            // Stored before Pay starts because the failure page reads the order number from
            // SaveOrderConfig, while the success page gets it as the "orderId" extra.
            SaveOrderConfig.setOrderNumber(activity, payInfo.orderId);
            intent = new Intent(activity, Pay.class);
            intent.putExtra(Pay.STATE_KEY, Pay.PAY_FAILURE);
        }
        activity.startActivity(intent);
        // Finished after starting the result page so that back does not return to the screen that
        // started the payment.
        activity.finish();
    }
}
