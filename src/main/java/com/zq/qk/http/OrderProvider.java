/*
 * Builds and starts order, cart, coupon and package requests. Every method follows one pattern:
 * create a MyRequestParams, add the endpoint's parameters, set a URL from WebUrlConfig.Order and
 * pick a feedback mode. It then passes the object, the expected response class and the callback to
 * a new HttpExcutor, so results come back only through the callback. Most methods pass false to
 * the two-argument constructor and so leave out v. queryCouponInfo, receiveCoupon and addCart use
 * the one-argument constructor, and getCouponList passes true, so those four send v=2. Feedback is
 * either the progress dialog or, where a root view is attached, the loading views.
 */
package com.zq.qk.http;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zq.qk.bean.CouponBean;
import com.zq.qk.bean.order.CancelOrder;
import com.zq.qk.bean.order.ConfirmPackage;
import com.zq.qk.bean.order.CreateOrderRes;
import com.zq.qk.bean.order.LogisticInfo;
import com.zq.qk.bean.order.OrderDetail;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.bean.order.PackageDetail;
import com.zq.qk.bean.order.PaySuccessInfo;
import com.zq.qk.bean.order.ReceiveCouponResponse;
import com.zq.qk.bean.order.SettlementListRes;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;

/**
 * 订单
 */
public class OrderProvider {

    /**
     * Generic: the caller picks the response class, and the callback is typed to match it.
     */
    public static  <T> void queryCouponInfo(Context context, Class<T> classType, WebCallBack<T> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context);
        // Dialog mode, so no root view is needed; this also switches the loading-view mode off.
        myRequestParams.setShowProgressbar(true);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.GET_COUPON_INFO_URL);
        new HttpExcutor(context).start(myRequestParams, classType, webCallBack);
    }

    public static void receiveCoupon(Context context,String coupon_id,
            WebCallBack<ReceiveCouponResponse> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context);
        myRequestParams.setShowProgressbar(true);
        // Goes straight into RequestParams, so a null or empty coupon_id is passed on as given
        // rather than dropped.
        myRequestParams.getRequestParams().addQueryStringParameter("couponTypeId", coupon_id);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.RECEIVE_COUPON_URL);
        new HttpExcutor(context).start(myRequestParams, ReceiveCouponResponse.class, webCallBack);
    }

    public static  void addCart(Context context, String goods_id, int buy_nums,int attr_key,
            WebCallBack<SimpleResponseTmp> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context);
        myRequestParams.setShowProgressbar(true);
        myRequestParams.getRequestParams().addQueryStringParameter("goods_id", goods_id);
        // Counts become strings by concatenation, so buy_nums 2 and attr_key 15 give buy_num=2 and
        // attr_price_id=15; zero or negative values are sent unchanged.
        myRequestParams.getRequestParams().addQueryStringParameter("buy_num", buy_nums+"");
        myRequestParams.getRequestParams().addQueryStringParameter("attr_price_id", attr_key+"");
        myRequestParams.setRequestUrl(WebUrlConfig.Order.ADD_CART_URL);
        new HttpExcutor(context).start(myRequestParams, SimpleResponseTmp.class, webCallBack);
    }

    public static  void getSettlementListInfo(final Context context, View view,
            boolean isNeedShowLoadingView, String cartIds,
            WebCallBack<SettlementListRes> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.addQueryStringParameter("cartIds", cartIds);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.QUERY_SETTLEMENT_LIST_INFO_URL);
        // The view argument is attached only when loading views are wanted; with the flag false it
        // is ignored.
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view);
        }
        // Passing true here also turns the progress dialog off.
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        new HttpExcutor(context).start(myRequestParams, SettlementListRes.class, webCallBack);
    }

    public static  void getOrderDetail(final Context context, View view,
            boolean isNeedShowLoadingView, String orderId,
            WebCallBack<OrderDetail> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.addQueryStringParameter("orderId", orderId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.GET_ORDER_DETAIL_URL);
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view);
        }
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        new HttpExcutor(context).start(myRequestParams, OrderDetail.class, webCallBack);
    }

    public static  void queryLogisticDetail(final Context context, View view,
            boolean isNeedShowLoadingView, String packageId,
            WebCallBack<LogisticInfo> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.getRequestParams().addQueryStringParameter("packageId", packageId);
        // With a session, the id is also written into the URL itself as sessionId=..., alongside
        // the query parameter the constructor added.
        String sessionId = SaveCurUserConfig.getSessionId(context);
        if (!TextUtils.isEmpty(sessionId)) {
            myRequestParams.setRequestUrl(
                    WebUrlConfig.Order.QUERY_LOGISTIC_INFO_URL + "?" + "sessionId=" + sessionId);
        } else {
            myRequestParams.setRequestUrl(WebUrlConfig.Order.QUERY_LOGISTIC_INFO_URL);
        }
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view);
        }
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        new HttpExcutor(context).start(myRequestParams, LogisticInfo.class, webCallBack);
    }

    public static  void getPackageDetail(final Context context, View view,
            boolean isNeedShowLoadingView, String packageId,
            WebCallBack<PackageDetail> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.addQueryStringParameter("packageId", packageId);
        String sessionId = SaveCurUserConfig.getSessionId(context);
        // Filtered add, so an empty session id adds nothing here.
        myRequestParams.addQueryStringParameter("sessionId", sessionId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.GET_PACKAGE_DETAIL_URL);
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view);
        }
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        new HttpExcutor(context).start(myRequestParams, PackageDetail.class, webCallBack);
    }

    public static void cancelOrder(Context context, boolean isNeedShowPd, String orderId,
            int cancelReason, WebCallBack<CancelOrder> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        SaveCurUserConfig.getSessionId(context);
        // Filtered add: a null or empty orderId is left out of the request rather than sent.
        myRequestParams.addQueryStringParameter("orderId", orderId);
        myRequestParams.addQueryStringParameter("cancelReason", cancelReason + "");
        myRequestParams.setRequestUrl(WebUrlConfig.Order.CANCEL_ORDER_URL);
        myRequestParams.setShowLoadingView(isNeedShowPd);
        new HttpExcutor(context).start(myRequestParams, CancelOrder.class, webCallBack);
    }

    public static  void createOrder(final Context context, boolean isNeedShowProgressDialog,
            String addressId, String couponId, int type, String payKind, String packListJson,
            WebCallBack<CreateOrderRes> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        // A missing coupon is sent as couponId=0 instead of being omitted; both branches bypass
        // the empty-value filter.
        if (!TextUtils.isEmpty(couponId)) {
            myRequestParams.getRequestParams().addQueryStringParameter("couponId", couponId);
        } else {
            myRequestParams.getRequestParams().addQueryStringParameter("couponId", "0");
        }
        myRequestParams.addQueryStringParameter("type", type + "");
        // payKind, addressId and packListJson go through the filter, so any that is empty is left
        // out of the request.
        myRequestParams.addQueryStringParameter("payKind", payKind);
        myRequestParams.addQueryStringParameter("addressId", addressId);
        myRequestParams.addQueryStringParameter("packListJson", packListJson);
        myRequestParams.addQueryStringParameter("fromType", "3");
        // The caller's flag decides the dialog; true also switches the loading-view mode off.
        myRequestParams.setShowProgressbar(isNeedShowProgressDialog);
        String sessionId = SaveCurUserConfig.getSessionId(context);
        myRequestParams.addQueryStringParameter("sessionId", sessionId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.CREATE_ORDER_URL);
        new HttpExcutor(context).start(myRequestParams, CreateOrderRes.class, webCallBack);
    }

    public static  void deleteOrder(final Context context, boolean isNeedShowProgressDialog,
            String orderId, WebCallBack<CreateOrderRes> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        // The key here is order_id with an underscore, unlike the orderId key of the other order
        // calls.
        myRequestParams.addQueryStringParameter("order_id", orderId);
        myRequestParams.setShowProgressbar(isNeedShowProgressDialog);
        String sessionId = SaveCurUserConfig.getSessionId(context);
        myRequestParams.addQueryStringParameter("sessionId", sessionId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.DELETE_ORDER_URL);
        new HttpExcutor(context).start(myRequestParams, CreateOrderRes.class, webCallBack);
    }

    public static void getOrderList(Context context, View view_net_work,
            boolean isNeedShowLoadingView, int current_page, int size, int type,
            WebCallBack<OrderList> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        // Paging values are sent as given: current_page 1, size 20 and type 0 give page=1, size=20
        // and orderStatus=0.
        myRequestParams.getRequestParams().addQueryStringParameter("page", "" + current_page);
        myRequestParams.getRequestParams().addQueryStringParameter("size", "" + size);
        myRequestParams.getRequestParams().addQueryStringParameter("orderStatus", "" + type);
        // Here the mode is set before the root view. The order does not matter, because the show
        // methods read both only when they run.
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view_net_work);
        }
        myRequestParams.setRequestUrl(WebUrlConfig.Order.GET_ORDER_LIST_URL);
        new HttpExcutor(context).start(myRequestParams, OrderList.class, webCallBack);
    }

    public static void getCouponList(final Context context, View view,
            boolean isNeedShowLoadingView, int status, WebCallBack<CouponBean> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, true);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.QUERY_COUPON_LIST_INFO_URL_OLD);
        if (isNeedShowLoadingView) {
            myRequestParams.setRootView(view);
        }
        // Only a positive status adds a filter; 0 or below sends no status parameter at all.
        if (status > 0) {
            myRequestParams.getRequestParams().addQueryStringParameter("status", status + "");
        }
        myRequestParams.setShowLoadingView(isNeedShowLoadingView);
        new HttpExcutor(context).start(myRequestParams, CouponBean.class, webCallBack);
    }

    public static void getOrderPaySuccessInfo(final Context context, final View view,
            String orderId, WebCallBack<PaySuccessInfo> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.getRequestParams().addQueryStringParameter("orderId", orderId);
        myRequestParams.setRootView(view);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.PAY_SUCCESS_INFO);
        new HttpExcutor(context).start(myRequestParams, PaySuccessInfo.class, webCallBack);
    }

    public static  void reBuyForOrder(Context context, String orderId,
            WebCallBack<SimpleResponse> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.setShowProgressbar(true);
        myRequestParams.getRequestParams().addQueryStringParameter("orderId", orderId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.BUY_AGAIN_FOR_ORDER_URL);
        new HttpExcutor(context).start(myRequestParams, SimpleResponse.class, webCallBack);
    }
    /**
     * Same flow as reBuyForOrder, but keyed by packageId and sent to the package endpoint.
     */
    public static  void reBuyForPackage(Context context, String packageId,
            WebCallBack<SimpleResponse> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.setShowProgressbar(true);
        myRequestParams.getRequestParams().addQueryStringParameter("packageId", packageId);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.BUY_AGAIN_FOR_PACAKGE_URL);
        new HttpExcutor(context).start(myRequestParams, SimpleResponse.class, webCallBack);
    }

    /**
     * 确认包裹
     *@param packageId 包裹Id
     */
    public static  void getConfirmPackage(Context context, String packageId,
            WebCallBack<ConfirmPackage> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.getRequestParams().addQueryStringParameter("packageId", packageId);
        // The session id goes in directly, bypassing the filter, in addition to any the
        // constructor added.
        myRequestParams.getRequestParams()
                .addQueryStringParameter("sessionId", SaveCurUserConfig.getSessionId(context));
        myRequestParams.setShowProgressbar(true);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.CONFIRM_PACKAGE);
        new HttpExcutor(context).start(myRequestParams, ConfirmPackage.class, webCallBack);
    }
    
    /**
     * Always uses the loading views on the given root; setShowLoadingView(true) switches the
     * dialog off.
     */
    public static  void getUserCouponList(final Context context, View view, WebCallBack<UserCoupon> webCallBack) {
        MyRequestParams myRequestParams = new MyRequestParams(context, false);
        myRequestParams.setRequestUrl(WebUrlConfig.Order.GET_USER_COUPON_URL);
        myRequestParams.setRootView(view);
        myRequestParams.setShowLoadingView(true);
        new HttpExcutor(context).start(myRequestParams, UserCoupon.class, webCallBack);
    }
}
