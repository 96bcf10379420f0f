/*
 * Each public static method builds a new MyRequestParams for one endpoint: favorites, addresses,
 * messages, profile, version check, logout, avatar or coupon. It then sends the request through a
 * new HttpExcutor. Some methods are generic, taking a Class<T> and a WebCallBack<T>, so the caller
 * chooses the response bean; the rest use a fixed bean. getMsg is the only method that takes
 * params the caller has already built. No state is shared between calls.
 */
package com.zq.qk.http;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.zq.qk.bean.Getaddressbean;
import com.zq.qk.bean.account.PersonalCenterBean;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.bean.registerbean;
import com.zq.qk.bean.settings.CouponRewardCodeResponse;
import com.zq.qk.bean.settings.MsgResponse;
import com.zq.qk.bean.settings.UploadIDResponse;
import com.zq.qk.bean.settings.VersionUpdateResponse;
import com.zq.qk.config.Ipconstant;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;

import java.io.File;

/**
 * 系统设置相关的数据接口
 *
 */
public class SettingsProvider {

	/**
	 * 收藏商品
	 *
	 * @param goods_id
	 */
	public static <T> void addToCollection(Context context,String goods_id,Class<T> responseClass, WebCallBack<T> webCallBack){
		// Because responseClass and webCallBack share T, the compiler rejects a bean class that
		// does not match the callback.
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		// The parameter is added through the wrapped getRequestParams(), not through
		// MyRequestParams.addQueryStringParameter as most other methods do.
		myRequestParams.getRequestParams().addQueryStringParameter("goods_id",goods_id);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.ADD_TO_FAVOURITE_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(myRequestParams,responseClass,webCallBack);
	}

    /**
     * 取消收藏商品
     *
     * @param goodsId
     */
	public static <T> void cancelCollectionByJava(final Context context,final String goodsId,final Class<T> responseClass, final WebCallBack<T> webCallBack){
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		// The key is goodsId here, while addToCollection sends goods_id.
		myRequestParams.getRequestParams().addQueryStringParameter("goodsId",goodsId);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.CANCEL_FAVOURITE_JAVA_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(myRequestParams,responseClass,webCallBack);
	}

	/**
	 * @param favo_id - 收藏夹id
	 */
	public static <T> void cancelCollection(Context context,String favo_id, Class<T> responseClass,WebCallBack<T> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		// The key is id, and its value is a favorites-folder id, not a goods id.
		myRequestParams.getRequestParams().addQueryStringParameter("id",favo_id);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.CANCEL_FAVOURITE_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(myRequestParams,responseClass,webCallBack);
	}

	/**
	 * 多个宝贝收藏
	 *
	 * @param goods_ids 多个商品id
	 */
	public static void addToCollection2(Context context,String goods_ids, boolean isShowPd, WebCallBack<BaseResponseTemp> webCallBack){
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(isShowPd);//调用的地方判断是否显示
		// goods_ids is sent as one string, so the caller must already have joined the ids.
		myRequestParams.addQueryStringParameter("goodsIds", goods_ids);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.ADD_TO_FAVOURITE_MUL_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(myRequestParams,BaseResponseTemp.class, webCallBack);
	}

	public static void getAllAddress(Context context, boolean isNeedShowPd, WebCallBack<Getaddressbean> webCallBack){
		// This is the two-argument constructor with true, also used by doLoginOut,
		// modifyUserAvatar and setAvatarImg.
		MyRequestParams myRequestParams = new MyRequestParams(context,true);
		myRequestParams.setShowProgressbar(isNeedShowPd);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.GET_ADDRESS_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(myRequestParams,Getaddressbean.class, webCallBack);
	}

	/**
	 *
	 * @param requestParams - 使用者内部构造
	 * @param webCallBack
	 */
	public static <T> void getMsg(Context context, MyRequestParams requestParams, final Class<T> responseClass,WebCallBack<T> webCallBack) {
		// Only the URL is set here, so any URL the caller put into requestParams is replaced while
		// the caller's other settings stay.
		requestParams.setRequestUrl(WebUrlConfig.Settings.GET_MSG_URL);
		HttpExcutor httpExcutor=new HttpExcutor(context);
		httpExcutor.start(requestParams,responseClass,webCallBack);
	}

    /**
     * 获取消息列表
     *
     * @param isShowLoadingView 第一页是否显示加载框
     * @param viewNetWork
     * @param webCallBack
     * @param pageIndex 页码
     */
	public static void getMsgList(Context context,boolean isShowLoadingView, View viewNetWork, int pageIndex,WebCallBack<MsgResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.GET_MSG_LIST_URL);
		myRequestParams.setRootView(viewNetWork);
		myRequestParams.setShowLoadingView(isShowLoadingView);//第一页是否显示加载框
		myRequestParams.addQueryStringParameter("page", ""+pageIndex);
		// The page size is fixed at 20 for every page.
		myRequestParams.addQueryStringParameter("size", "20");
		new HttpExcutor(context).start(myRequestParams, MsgResponse.class, webCallBack);
	}

	/**
	 * 清空消息
	 */
	public static void clearMsg(Context context,WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.CLEAR_MSG_URL);
		new HttpExcutor(context).start(myRequestParams, SimpleResponse.class, webCallBack);
	}

	/**
	 * 消息已读
	 *
	 * @param messageId
	 * @param webCallBack
	 */
	public static void readMsg(Context context,String messageId, WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		// No progress bar is set, so marking a message read shows no indicator.
		myRequestParams.addQueryStringParameter("msgId", messageId);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.SET_MSG_HAD_READ_URL);
		new HttpExcutor(context).start(myRequestParams, SimpleResponse.class, webCallBack);
	}

	/** 删除消息
	 * @param messageId
	 * @param webCallBack
	 */
	public static void delMsg(Context context, String messageId,WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		myRequestParams.setShowProgressbar(true);
		myRequestParams.addQueryStringParameter("msgId", messageId);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.DELETE_MSG_URL);
		new HttpExcutor(context).start(myRequestParams, SimpleResponse.class, webCallBack);
	}

	/**
	 * 获取个人中心信息
	 * @param webCallBack
	 */
	public static void getOrderPaySuccessInfo(Context context,WebCallBack<PersonalCenterBean> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context,false);
		// The session id is read from SaveCurUserConfig and sent explicitly as a query parameter.
		String s_app_id= SaveCurUserConfig.getSessionId(context);
		myRequestParams.addQueryStringParameter("sessionId", s_app_id);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.GET_PERSONALCENTER_INFO);
		new HttpExcutor(context).start(myRequestParams, PersonalCenterBean.class, webCallBack);
	}

	/**
	 * 版本升级
	 *
	 * @param webCallBack
	 */
	public static void getVersionUpate(Context context,WebCallBack<VersionUpdateResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context,false);
		// This uses the same sessionId handling as getOrderPaySuccessInfo, but a different URL and
		// response bean.
		String s_app_id= SaveCurUserConfig.getSessionId(context);
		myRequestParams.addQueryStringParameter("sessionId", s_app_id);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.GET_VERSION_INFO);
		new HttpExcutor(context).start(myRequestParams, VersionUpdateResponse.class, webCallBack);
	}

	/** 退出登录
	 * @param webCallBack
	 */
	public static void doLoginOut(Context context,WebCallBack<registerbean> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context,true);
		myRequestParams.setShowProgressbar(true);
		// This URL comes from Ipconstant rather than WebUrlConfig.
		myRequestParams.setRequestUrl(Ipconstant.Ipaddress.doLoginOut);
		new HttpExcutor(context).start(myRequestParams, registerbean.class, webCallBack);
	}

    /** 修改昵称
     * @param nickName
     * @param webCallBack
     */
	public static void modifyUserNick(Context context,String nickName, WebCallBack<VerifyCode> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context);
		// No progress bar is set for the nickname change, and the result is parsed into
		// VerifyCode.
		myRequestParams.addQueryStringParameter("nickName", nickName);
		myRequestParams.setRequestUrl(WebUrlConfig.Account.SET_USER_NICKNAME);
		new HttpExcutor(context).start(myRequestParams, VerifyCode.class, webCallBack);
	}

    /**
     * 修改头像--上传头像到服务器
     *
     * @param file //图片文件
     * @param webCallBack
     */
	public static void modifyUserAvatar(Context context,File file, WebCallBack<UploadIDResponse> webCallBack) {
		MyRequestParams myRequestParams = new MyRequestParams(context,true);
		// The file goes under the key img1 and is posted to the same upload URL as
		// PostProvider.uploadPostImg, but with a single file and the progress bar on.
		myRequestParams.addFile("img1", file);
		myRequestParams.setHttpMethod(HttpRequest.HttpMethod.POST);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.UPLOAD_ID);
		myRequestParams.setShowProgressbar(true);
		new HttpExcutor(context).start(myRequestParams, UploadIDResponse.class, webCallBack);
	}

	public static void setAvatarImg(Context context,String avatorImg,WebCallBack<registerbean> webCallBack){
		MyRequestParams myRequestParams = new MyRequestParams(context,true);
		// This sets the avatar from a string value; it is a separate request from the file upload
		// in modifyUserAvatar.
		myRequestParams.addQueryStringParameter("avatarImg",avatorImg);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.SET_AVATAR_IMG);
		new HttpExcutor(context).start(myRequestParams,registerbean.class,webCallBack);
	}

	/**
	 * 使用优惠码
	 * @param couponCode
	 * @param webCallBack
	 */
	public static void receiveCouponWithCode(Context context,String couponCode,WebCallBack<CouponRewardCodeResponse> webCallBack){
		MyRequestParams myRequestParams = new MyRequestParams(context,false);
		// The code is sent as given, with no check made here before the request.
		myRequestParams.addQueryStringParameter("couponCode",couponCode);
		myRequestParams.setShowProgressbar(true);
		myRequestParams.setRequestUrl(WebUrlConfig.Settings.RECEIVE_COUPON_WITH_CODE_URL);
		new HttpExcutor(context).start(myRequestParams,CouponRewardCodeResponse.class, webCallBack);
	}
}
