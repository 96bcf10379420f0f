// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): Alipay is not rebuilt here, so every payment comes back unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付。pay 必须在子线程调用，返回结果串：
 * resultStatus={9000} 支付成功，其它（这里总是 6001 用户取消）为未支付。
 * <p>
 * 只供测试：测试代码调用 {@link #answerNextPaidForTest()} 后，下一次 pay 回答支付成功，
 * 之后又回到未支付。应用代码不得调用它；除此之外没有任何途径得到支付成功。
 */
public class PayTask {

    private static boolean nextPaid = false;

    /** 只供测试调用：下一次 pay 回答支付成功 (9000)，只生效一次。 */
    public static synchronized void answerNextPaidForTest() {
        nextPaid = true;
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * No payment screen opens, unlike Alipay; the answer is cancelled (6001).
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (takeNextPaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
