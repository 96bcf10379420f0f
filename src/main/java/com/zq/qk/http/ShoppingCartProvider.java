/*
 * Builds and sends the shopping-cart web requests: each static method fills a fresh
 * MyRequestParams with a WebUrlConfig.ShoppingCart endpoint, query parameters and display flags.
 * It then hands the params to a new HttpExcutor, together with the response class and a
 * WebCallBack that gets the parsed result or the error. Most methods add the session id, read from
 * SaveCurUserConfig at call time, so a changed login is used by the next request; getShopList,
 * getCountryList and getCartInfo add none. The class stores nothing, so calls are independent and
 * can be made in any order.
 */
package com.zq.qk.http;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.zq.qk.bean.shoppingcart.AddCartResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartBatResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartResponseBean;
import com.zq.qk.bean.shoppingcart.GetCartCountResponseBean;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;

public class ShoppingCartProvider {

    /**获取店铺商品列表*/
    public static <T> void getShopList(Context context, View root_view, Class<T> tClass, WebCallBack<T> webCallBack){
        // Sent without parameters, with POST set explicitly and the loading view off; only this
        // method and the root-view getCartCount set the HTTP method, the others keep whatever
        // MyRequestParams defaults to.
        MyRequestParams bean = new MyRequestParams(context);
        bean.setRequestUrl(WebUrlConfig.ShoppingCart.GET_SHOPLIST);
        bean.setHttpMethod(HttpRequest.HttpMethod.POST);
        bean.setRootView(root_view);
        bean.setShowLoadingView(false);
        HttpExcutor mHttpExcutor = new HttpExcutor(context);
        mHttpExcutor.start(bean, tClass, webCallBack);
    }

    /**获取国家列表*/
    public static <T> void getCountryList(Context context, View root_view,Class<T> tClass, WebCallBack<T> webCallBack){
        // Same shape as getShopList but without setting the HTTP method, so the request goes out
        // with the MyRequestParams default.
        MyRequestParams bean = new MyRequestParams(context);
        bean.setRequestUrl(WebUrlConfig.ShoppingCart.GET_COUNTRYLIST);
        bean.setRootView(root_view);
        bean.setShowLoadingView(false);
        HttpExcutor mHttpExcutor = new HttpExcutor(context);
        mHttpExcutor.start(bean, tClass, webCallBack);
    }

    /** 添加商品到购物车*/
    public static <T> void addCart(Context context, View root_view, int goodsId, int buyNum, Class<T> tClass, WebCallBack<T> webCallBack){
            // goodsId and buyNum are sent as decimal strings, e.g. goodsId 42 and buyNum 3 become
            // goodsId=42 and buyNum=3, with the loading-view flag on.
            MyRequestParams params = new MyRequestParams(context);
            params.setRequestUrl(WebUrlConfig.ShoppingCart.ADD_CART);
            params.addQueryStringParameter("sessionId", SaveCurUserConfig.getSessionId(context));
            params.addQueryStringParameter("goodsId", String.valueOf(goodsId));
            params.addQueryStringParameter("buyNum", String.valueOf(buyNum));
            params.setRootView(root_view);
            params.setShowLoadingView(true);
            HttpExcutor mHttpExcutor = new HttpExcutor(context);
            mHttpExcutor.start(params, tClass, webCallBack);
    }


    /**添加商品到购物车*/
    public static void addCart(Context context, boolean isNeedShowPd, String goodsId, int num,WebCallBack<AddCartResponseBean> webCallBack){
        // Variant without a root view that fixes the response type to AddCartResponseBean and uses
        // the progress-bar flag instead of the loading-view flag; goodsId is already a String, so
        // String.valueOf passes it through and a null id is sent as the text "null".
        MyRequestParams params = new MyRequestParams(context);
        String sessionId = SaveCurUserConfig.getSessionId(context);
        params.setRequestUrl(WebUrlConfig.ShoppingCart.ADD_CART);
        params.addQueryStringParameter("sessionId", sessionId);
        params.addQueryStringParameter("goodsId", String.valueOf(goodsId));
        params.addQueryStringParameter("buyNum", String.valueOf(num));
        params.setShowProgressbar(isNeedShowPd);
        HttpExcutor mHttpExcutor = new HttpExcutor(context);
        mHttpExcutor.start(params, AddCartResponseBean.class, webCallBack);
    }

    /*修改购物车*/
    public static <T> void modifyCart(Context mContext, boolean isShowPd,int cartId, int buyNum, Class<T> cls, WebCallBack<T> callBack){
        // Identifies the entry by cartId rather than goodsId, and lets the caller pick the
        // response type through cls.
        MyRequestParams bean = new MyRequestParams(mContext);
        bean.setRequestUrl(WebUrlConfig.ShoppingCart.MODIFY_CART);
        bean.addQueryStringParameter("sessionId", SaveCurUserConfig.getSessionId(mContext));
        bean.addQueryStringParameter("cartId", String.valueOf(cartId));
        bean.addQueryStringParameter("buyNum", String.valueOf(buyNum));
        bean.setShowProgressbar(isShowPd);
        HttpExcutor mHttpExcutor = new HttpExcutor(mContext);
        mHttpExcutor.start(bean, cls, callBack);
    }

    //单个删除购物车
    public static void delCart(Context mContext, boolean showProgressbar, int cartId, WebCallBack<DelCartResponseBean> webCallBack){
        // Deletes by a single cartId, with the response type fixed to DelCartResponseBean.
        MyRequestParams bean = new MyRequestParams(mContext);
        bean.setRequestUrl(WebUrlConfig.ShoppingCart.DEL_CART);
        bean.addQueryStringParameter("sessionId",SaveCurUserConfig.getSessionId(mContext));
        bean.addQueryStringParameter("cartId",String.valueOf(cartId));
        bean.setShowProgressbar(showProgressbar);
        HttpExcutor mHttpExcutor = new HttpExcutor(mContext);
        mHttpExcutor.start(bean, DelCartResponseBean.class, webCallBack);
    }

    //批量删除购物车
    public static void delCartBat(Context context, boolean isShowProgressbar, String cartIds, WebCallBack<DelCartBatResponseBean> webCallBack){
        MyRequestParams bean = new MyRequestParams(context);
        bean.setRequestUrl(WebUrlConfig.ShoppingCart.DEL_CART_BAT);
        bean.addQueryStringParameter("sessionId",SaveCurUserConfig.getSessionId(context));
        // cartIds is sent unchanged as one parameter, so the caller must already have joined the
        // ids in the format the server expects.
        bean.addQueryStringParameter("cartIds",cartIds);
        bean.setShowProgressbar(isShowProgressbar);
        HttpExcutor mHttpExcutor = new HttpExcutor(context);
        mHttpExcutor.start(bean,DelCartBatResponseBean.class,webCallBack);
    }


    /** 获取购物车中的商品数量 */
    public static <T> void getCartCount(Context context, View root_view,
                                        Class<T> tClass, WebCallBack<T> webCallBack) {
        // Uses the two-argument MyRequestParams constructor with true, as the other getCartCount
        // overload does.
        MyRequestParams params=new MyRequestParams(context,true);
        params.setRootView(root_view);
        params.setShowLoadingView(true);
        params.setRequestUrl(WebUrlConfig.ShoppingCart.GET_CARTCOUNT);
        params.setHttpMethod(HttpRequest.HttpMethod.POST);
        // Adds sessionId through getRequestParams() on the wrapped request parameters instead of
        // the wrapper's own addQueryStringParameter used by the other methods.
        params.getRequestParams().addQueryStringParameter("sessionId", SaveCurUserConfig.getSessionId(context));
        HttpExcutor mHttpExcutor=new HttpExcutor(context);
        mHttpExcutor.start(params,tClass,webCallBack);
    }
    public static void getCartCount(Context context, WebCallBack<GetCartCountResponseBean> webCallBack) {
        // Minimal overload: no root view, no display flags and no explicit HTTP method, with the
        // response bound to GetCartCountResponseBean.
        MyRequestParams params=new MyRequestParams(context,true);
        params.setRequestUrl(WebUrlConfig.ShoppingCart.GET_CARTCOUNT);
        params.addQueryStringParameter("sessionId",SaveCurUserConfig.getSessionId(context));
        HttpExcutor mHttpExcutor=new HttpExcutor(context);
        mHttpExcutor.start(params,GetCartCountResponseBean.class,webCallBack);
    }

    /** 获取购物车商品信息 */
    public static <T> void getCartInfo(Context context, View root_view, boolean isShowLoadingView,
                                       Class<T> tClass, WebCallBack<T> webCallBack) {
        // Built with false, sends no session id, and lets the caller decide whether the loading
        // view is shown.
        MyRequestParams params = new MyRequestParams(context, false);
        params.setRequestUrl(WebUrlConfig.ShoppingCart.GET_CARTINFO);
        params.setRootView(root_view);
        params.setShowLoadingView(isShowLoadingView);
        HttpExcutor mHttpExcutor=new HttpExcutor(context);
        mHttpExcutor.start(params,tClass,webCallBack);
    }
}
