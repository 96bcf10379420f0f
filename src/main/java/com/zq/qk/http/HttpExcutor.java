/*
 * Sends requests through one xUtils HttpUtils client, parses the string response into a typed
 * object with Gson, and reports each outcome to a WebCallBack or WebCallBack2. Both start paths
 * follow the same order: onPre, log the URL, show the loading view and dialog, check the network,
 * then send. When a BaseResponseTemp carries ErrorCode.UNLOGIN, the response is held back, a
 * silent login runs using the stored login way, and the same MyRequestParams is resent with the
 * new session id. The relogin flag on params limits this to one retry. The loading views and
 * progress dialog belong to the params object, and callbacks after the send are skipped once
 * params reports cancelled.
 */
package com.zq.qk.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.qk.bean.account.Logininbean;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.LoginWayConfig;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.NetWorkUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * Http请求库，实际使用xUtils的请求库进行发送
 * 所有的请求都应该使用该类，不应该再使用xUtils的库
 * 在该类中统一处理了session过期之后的逻辑。
 * 
 * 注意：
 *   默认情况下不开启缓存
 */
public class HttpExcutor {
	private final String TAG = HttpExcutor.class.getSimpleName();
	private HttpUtils httpUtils = null;
	private Context context;
	private static HttpExcutor instance = null;
	private static Object lock = new Object();


	/**
	 * Each instance owns its own HttpUtils. It keeps the given Context for dialogs, toasts, stored
	 * session data and starting LoginActivity.
	 */
	public HttpExcutor(Context context) {
		httpUtils = new HttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		// 使可以转跳（重定向）
		httpUtils.getHttpClient().getParams()
				.setParameter("http.protocol.handle-redirects", true);
		// Allowing circular redirects lets the client follow a redirect chain that revisits a URL
		// instead of failing on it.
		httpUtils.getHttpClient().getParams()
				.setParameter("http.protocol.allow-circular-redirects", true);
		this.context = context;
	}

	/**
	 * Only builds a log line; the request itself is not changed. With no params or no query list,
	 * just the bare URL is logged.
	 */
	private void printUrl(MyRequestParams param) {
		StringBuilder strUrlBuilder = new StringBuilder();
		strUrlBuilder.append(param.getRequestUrl());
		if (param.getRequestParams()!=null&&param.getRequestParams().getQueryStringParams()!=null) {
			List<NameValuePair> queryParams = param.getRequestParams()
					.getQueryStringParams();
			// Each pair is appended raw as "&name=value", without URL encoding.
			for (NameValuePair pair : queryParams) {
				strUrlBuilder.append("&").append(pair.getName()).append("=")
						.append(pair.getValue());
			}
		}

		MLog.i(TAG, strUrlBuilder.toString());
	}

	/**
	 * 带返回结果的请求，返回结果是异步的
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            返回结果，回调接口
	 * 
	 */
	public <T> void start(final MyRequestParams params,
			final Class<T> responseClass, final WebCallBack<T> callBack) {
		// Passes a null upload callback, so transfer progress is dropped.
		start(params, responseClass, callBack, null);
	}

	/**
	 * 
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            返回结果，回调接口
	 * @param callBackUpload
	 *            上传进度回调，可以为null
	 */
	public <T> void start(final MyRequestParams params, final Class<T> responseClass,
			final WebCallBack<T> callBack, final WebCallBackUpload callBackUpload) {
		// onPre runs before any UI work or network check, so the caller hears onPre even when the
		// request is never sent.
		callBack.onPre();
		printUrl(params);
		// 初始化加载图，放在子类中重写
		params.initAndShowloadingView();
		// 加载弹出框,条件判断在里层
		params.showProgressDialog(context);
		// 检查网络
		if (checkNetWork(context, params, callBack)) {
			// Reached only when the network check passes. Otherwise checkNetWork has already reset
			// the UI and called onError, and nothing is sent.
			httpUtils.send(params.getHttpMethod(), params.getRequestUrl(),
					params.getRequestParams(), new RequestCallBack<String>() {
		
						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Progress is forwarded only when an upload callback was given.
							if(callBackUpload != null ){
								callBackUpload.onLoading(total, current, isUploading);
							}
						};
		
						@Override
						public void onFailure(HttpException error, String errorMessage) {
							Log.e("RESPONSE DATA","**************** RESPONSE ERROE ["+error.getMessage()+":"+errorMessage+"]" );
							//加载弹出框,条件判断在里层
							Popup.dismissDialog(params.getPd(), context);
							// 不处理加载视图,放在子类中重写
							params.showLoadFailView();
							// The dialog and views are reset before the cancel check, so a
							// cancelled request still cleans up its UI but the caller gets no
							// callback.
							if (!params.isCancel()) {
								// A message containing "ConnectTimeout" is replaced by a
								// MyHttpException that keeps the original code but carries a fixed
								// timeout text. Other errors pass through unchanged.
								if(error != null && error.getMessage() != null && error.getMessage().contains("ConnectTimeout")){
									callBack.onError(new MyHttpException(error.getExceptionCode(),"网络连接超时！"));
								}else{
									callBack.onError(error);
								}
							}
		
						}
		
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 处理加载视图,放在子类中重写
							params.showLoadSuccessView();
							//加载弹出框,条件判断在里层
							Popup.dismissDialog(params.getPd(), context);
							if (!params.isCancel()) {
								// 判断访问是否有数据
								if (TextUtils.isEmpty(responseInfo.result)) {
									// An empty or null body is reported as
									// EXCEPTION_RESPONSE_EMPTY without attempting a parse.
									callBack.onError(new MyHttpException(ErrorCode.Common.EXCEPTION_RESPONSE_EMPTY));
									return ;
								}
								T res = null;
								try {
									// 解析返回结果
									res = GsonUtils.classFromJsonStrWithThrowException(responseInfo.result, responseClass);
									if (res==null) {
										callBack.onError(new MyHttpException(ErrorCode.Common.EXCEPTION_RESPONSE_EMPTY));
										return;
									}
									// Only response classes that extend BaseResponseTemp get
									// status checks. Any other class goes straight to onSuccess
									// after parsing.
									if (res instanceof BaseResponseTemp) {
										BaseResponseTemp rs = (BaseResponseTemp) res;
										// The stored session id is refreshed from any response
										// with a non-empty s_app_id, including error statuses,
										// before the status is looked at.
										if (!TextUtils.isEmpty(rs.getS_app_id())) {
											SaveCurUserConfig.setSessionId(context, rs.getS_app_id());
										}
										// Status -1 triggers a silent re-login chosen by the
										// stored login way: empty or null uses login, "ThirdParty"
										// uses ThirdPartyLogin, and any other value uses
										// mobileLogin. The original request ends here; the caller
										// gets no onError for the -1 itself. A -1 to the resent
										// request goes on to onError.
										if (rs.getStatus() == ErrorCode.UNLOGIN && !params.isRelogin()) {// 用户登录失效，需要再次登录
											Log.i(TAG, "auto login in");
											// The flag stays true on this params object, so
											// reusing the same params later will not trigger
											// another silent login.
											params.setRelogin(true);
											String lw = LoginWayConfig.getLoginWay(context);
											if (lw==null||"".equals(lw)) {
												AccountProvider.login(context, true, new WebCallBack<Logininbean>() {
													@Override
													public void onSuccess(Logininbean response) {
														// Every login outcome clears the dialog and shows
														// the fail view. On success, the resent start shows
														// the loading view and dialog again.
														Popup.dismissDialog(params.getPd(), context);
														// 不处理加载视图,放在子类中重写
														params.showLoadFailView();
														if (!params.isCancel()) {
															// A failed login reports the login response's own
															// status and message, not the original request's.
															if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																MLog.i(TAG, "login exception "+response.getMsg());
															}else{
																// On success the new session id is stored and
																// replaces the request's s_app_id query parameter
																// before the same params are resent. The old entry
																// is removed first so that two s_app_id values are
																// not sent. It is resent once only.
																SaveCurUserConfig.setSessionId(context, response.data.sessionId);
																params.removeTargetObjectByString("s_app_id");
																params.getRequestParams().addQueryStringParameter("s_app_id", response.data.sessionId);
																// The retry goes through the three-argument start,
																// so callBackUpload receives no progress for the
																// resent request.
																start(params, responseClass, callBack);
															}
														}
													}
													@Override
													public void onPre() {
													}
													
													@Override
													public void onError(HttpException error) {
														Popup.dismissDialog(params.getPd(), context);
														params.showLoadFailView();
														if (!params.isCancel()) {
															MLog.i(TAG, "login exception "+error.getMessage());
															// Transport errors from the login call reach the
															// caller unchanged.
															callBack.onError(error);
														}
													}
												});
											}else{
												if ("ThirdParty".equals(lw)) {
													// Same handling as the default login branch; only
													// the account call differs.
													AccountProvider.ThirdPartyLogin(context, true, new WebCallBack<Logininbean>() {
														@Override
														public void onSuccess(Logininbean response) {
															Popup.dismissDialog(params.getPd(), context);
															// 不处理加载视图,放在子类中重写
															params.showLoadFailView();
															if (!params.isCancel()) {
																if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																	callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																	MLog.i(TAG, "login exception "+response.getMsg());
																}else{
																	SaveCurUserConfig.setSessionId(context, response.data.sessionId);
																	params.removeTargetObjectByString("s_app_id");
																	params.getRequestParams().addQueryStringParameter("s_app_id",response.data.sessionId);
																	start(params, responseClass, callBack);
																}
															}
														}
														@Override
														public void onPre() {
														}
														
														@Override
														public void onError(HttpException error) {
															Popup.dismissDialog(params.getPd(), context);
															params.showLoadFailView();
															if (!params.isCancel()) {
																MLog.i(TAG, "login exception "+error.getMessage());
																callBack.onError(error);
															}
														}
													});
												}else{
													// Same handling again, used for any stored login way
													// other than empty or "ThirdParty".
													AccountProvider.mobileLogin(context, true, new WebCallBack<Logininbean>() {
														@Override
														public void onSuccess(Logininbean response) {
															Popup.dismissDialog(params.getPd(), context);
															// 不处理加载视图,放在子类中重写
															params.showLoadFailView();
															if (!params.isCancel()) {
																if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																	callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																	MLog.i(TAG, "login exception "+response.getMsg());
																}else{
																	SaveCurUserConfig.setSessionId(context, response.data.sessionId);
																	params.removeTargetObjectByString("s_app_id");
																	params.getRequestParams().addQueryStringParameter("s_app_id", response.data.sessionId);
																	start(params, responseClass, callBack);
																}
															}
														}
														@Override
														public void onPre() {
														}
														
														@Override
														public void onError(HttpException error) {
															Popup.dismissDialog(params.getPd(), context);
															params.showLoadFailView();
															if (!params.isCancel()) {
																MLog.i(TAG, "login exception "+error.getMessage());
																callBack.onError(error);
															}
														}
													});
												}
											}
											// Returning here keeps the UNLOGIN response from
											// reaching onSuccess or the status check below.
											return;
										}
										// The account is missing: user data is cleared and
										// LoginActivity is opened. The return means the caller
										// gets neither onSuccess nor onError.
										if (rs.getStatus() == ErrorCode.Account.ACCOUNT_NO_EXISIS) {// 账号不存在
											CommonUtil.showToast(context, "账号不存在！", false);
											SaveCurUserConfig.clearUserInfo(context);
											Intent intent = new Intent(context, LoginActivity.class);
											context.startActivity(intent);
											return;
										}
										// This branch has no return. After the toast and
										// LoginActivity, control falls through to the status
										// check, so the caller also gets onError unless this code
										// equals DEFAULT_SUCCESS_CODE.
										if (rs.getStatus() == ErrorCode.Account.PASSWORD_ERROR_CODE) {//密码错误
											CommonUtil.showToast(context, "密码错误!", false);
											SaveCurUserConfig.clearUserInfo(context);
											Intent intent = new Intent(context, LoginActivity.class);
											context.startActivity(intent);
										}
										// Only DEFAULT_SUCCESS_CODE passes through to onSuccess.
										// Any other status becomes onError with the server's
										// status and msg.
										if (rs.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
											callBack.onError(new MyHttpException(
													rs.getStatus(), rs.getMsg()));
											return;
										}
									}
								} catch (JsonIOException e) {
									// Gson's JsonIOException extends JsonParseException, so its
									// catch must come first; otherwise the broader catch makes it
									// unreachable.
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (JsonParseException e) {
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (JSONException e) {
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (Exception e) {
									// The catch-all prints no stack trace. A null message here
									// becomes CATCH_MSG_EMPTY in exceptionDeal.
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								}
								try {
									// onSuccess sits outside the parsing try, so exceptions thrown
									// in the caller's handler are not turned into onError. A
									// ClassNotFoundException is only printed.
									callBack.onSuccess(res);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * 带返回结果的请求，返回结果是异步的，回调中同时返回原始的响应字符串
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            返回结果，回调接口
	 * 
	 */
	public <T> void start(final MyRequestParams params,
			final Class<T> responseClass, final WebCallBack2<T> callBack) {
		// Same flow as the WebCallBack version, with these differences: no upload progress, no
		// timeout message mapping, no s_app_id saving, and no handling for missing accounts or
		// wrong passwords. Success also passes the raw response text.
		callBack.onPre();
		printUrl(params);
		// 初始化加载图，放在子类中重写
		params.initAndShowloadingView();
		// 加载弹出框,条件判断在里层
		params.showProgressDialog(context);
		// 检查网络
		if (checkNetWork(context, params, callBack)) {
			httpUtils.send(params.getHttpMethod(), params.getRequestUrl(),
					params.getRequestParams(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error,
								String errorMessage) {
							// 加载弹出框,条件判断在里层
							Popup.dismissDialog(params.getPd(), context);
							// 不处理加载视图,放在子类中重写
							params.showLoadFailView();
							if (!params.isCancel()) {
								// The raw xUtils error is passed on, with no ConnectTimeout
								// replacement.
								callBack.onError(error);
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 处理加载视图,放在子类中重写
							params.showLoadSuccessView();
							// 加载弹出框,条件判断在里层
							Popup.dismissDialog(params.getPd(), context);
							if (!params.isCancel()) {
								// 判断访问是否有数据
								if (TextUtils.isEmpty(responseInfo.result)) {
									callBack.onError(new MyHttpException(ErrorCode.Common.EXCEPTION_RESPONSE_EMPTY));
									return;
								}
								T res = null;
								try {
									// 解析返回结果
									res = GsonUtils
											.classFromJsonStrWithThrowException(
													responseInfo.result, responseClass);
									if (res == null) {
										callBack.onError(new MyHttpException(ErrorCode.Common.EXCEPTION_RESPONSE_EMPTY));
										return;
									}
									if (res instanceof BaseResponseTemp) {
										BaseResponseTemp rs = (BaseResponseTemp) res;
										// UNLOGIN is checked here without first storing the
										// response's s_app_id.
										if (rs.getStatus() == ErrorCode.UNLOGIN && !params.isRelogin()) {// 用户登录失效，需要再次登录
											Log.i(TAG, "auto login in");
											params.setRelogin(true);
											String lw = LoginWayConfig.getLoginWay(context);
											if (lw == null || "".equals(lw)) {
												AccountProvider.login(context, true, new WebCallBack<Logininbean>() {
													@Override
													public void onSuccess(Logininbean response) {
														Popup.dismissDialog(params.getPd(), context);
														// 不处理加载视图,放在子类中重写
														params.showLoadFailView();
														if (!params.isCancel()) {
															if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																MLog.i(TAG,"login exception "+response.getMsg());
															} else {
																SaveCurUserConfig.setSessionId(context,response.data.sessionId);
																params.removeTargetObjectByString("s_app_id");
																params.getRequestParams().addQueryStringParameter("s_app_id",response.data.sessionId);
																// The retry reuses the same WebCallBack2, so a
																// successful resend still delivers the raw string.
																start(params,responseClass, callBack);
															}
														}
													}

													@Override
													public void onPre() {
													}

													@Override
													public void onError(HttpException error) {
														Popup.dismissDialog(
																params.getPd(),
																context);
														params.showLoadFailView();
														if (!params
																.isCancel()) {
															MLog.i(TAG,
																	"login exception "
																			+ error.getMessage());
															callBack
																	.onError(error);
														}
													}
												});
											} else {
												if ("ThirdParty".equals(lw)) {
													AccountProvider.ThirdPartyLogin(context, true, new WebCallBack<Logininbean>() {
														@Override
														public void onSuccess(
																Logininbean response) {
															Popup.dismissDialog(
																	params.getPd(),
																	context);
															// 不处理加载视图,放在子类中重写
															params.showLoadFailView();
															if (!params
																	.isCancel()) {
																if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																	callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																	MLog.i(TAG,
																					"login exception "
																							+ response.getMsg());
																} else {
																	SaveCurUserConfig.setSessionId(context, response.data.sessionId);
																	params.removeTargetObjectByString("s_app_id");
																	params.getRequestParams().addQueryStringParameter("s_app_id",response.data.sessionId);
																	start(params,responseClass,callBack);
																}
															}
														}

														@Override
														public void onPre() {
														}

														@Override
														public void onError(HttpException error) {
															Popup.dismissDialog(params.getPd(),context);
															params.showLoadFailView();
															if (!params.isCancel()) {
																MLog.i(TAG,"login exception "+ error.getMessage());
																callBack.onError(error);
															}
														}
													});
												} else {
													AccountProvider.mobileLogin(context, true, new WebCallBack<Logininbean>() {
														@Override
														public void onSuccess(Logininbean response) {
															Popup.dismissDialog(params.getPd(), context);
															// 不处理加载视图,放在子类中重写
															params.showLoadFailView();
															if (!params.isCancel()) {
																if (response.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
																	callBack.onError(new MyHttpException(response.getStatus(),response.getMsg()));
																	MLog.i(TAG,
																					"login exception "
																							+ response.getMsg());
																} else {
																	SaveCurUserConfig.setSessionId(context, response.data.sessionId);
																	params.removeTargetObjectByString("s_app_id");
																	params.getRequestParams().addQueryStringParameter("s_app_id",response.data.sessionId);
																	start(params, responseClass, callBack);
																}
															}
														}
														@Override
														public void onPre() {
														}
														@Override
														public void onError(HttpException error) {
															Popup.dismissDialog(params.getPd(), context);
															params.showLoadFailView();
															if (!params.isCancel()) {
																MLog.i(TAG,"login exception "+ error.getMessage());
																callBack.onError(error);
															}
														}
													});
												}
											}
											return;
										}
										// Any status other than DEFAULT_SUCCESS_CODE becomes
										// onError with the server's status and msg.
										if (rs.getStatus() != ErrorCode.DEFAULT_SUCCESS_CODE) {
											callBack.onError(new MyHttpException(rs.getStatus(), rs.getMsg()));
											return;
										}
									}
								} catch (JsonIOException e) {
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (JsonParseException e) {
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (JSONException e) {
									e.printStackTrace();
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								} catch (Exception e) {
									HttpException exception = new MyHttpException(e.getMessage());
									exceptionDeal(exception, callBack);
									return;
								}
								// The caller receives both the parsed object and the exact JSON
								// text it came from.
								callBack.onSuccess(res, responseInfo.result);
							}
						}
					});
		}
	}

	/**
	 * Example: an exception with a null message becomes MyHttpException(null), which has an empty
	 * message. It is replaced by a CATCH_MSG_EMPTY exception, whose text comes from ErrorCode. Any
	 * non-empty message passes through unchanged.
	 */
	private static <T> void exceptionDeal(HttpException exception, WebCallBack2<T> callback) {
		if (exception == null || TextUtils.isEmpty(exception.getMessage())) {
			callback.onError(new MyHttpException(ErrorCode.Common.CATCH_MSG_EMPTY));
		} else {
			callback.onError(exception);
		}
	}
	/**
	 * A twin for WebCallBack, since the two callback types share no supertype here.
	 */
	private static <T> void exceptionDeal(HttpException exception, WebCallBack<T> callback) {
		if (exception == null || TextUtils.isEmpty(exception.getMessage())) {
			callback.onError(new MyHttpException(ErrorCode.Common.CATCH_MSG_EMPTY));
		} else {
			callback.onError(exception);
		}
	}

	/**
	 * Returns false after reporting the failure, and the caller then skips the send. It calls
	 * onError even when params is cancelled.
	 */
	public static boolean checkNetWork(Context context,
			MyRequestParams params, WebCallBack2 callBack) {
		// NetWorkUtils returns an int. Only 0 is treated as offline, and any other value counts as
		// connected.
		if (NetWorkUtils.isNetworkAvailable(context) == 0) {// 无网络连接
			// 显示无网络图
			params.showLoadFailedViewByNetwork();
			// 加载弹出框,条件判断在里层
			Popup.dismissDialog(params.getPd(), context);
			// A plain HttpException carrying the no-network code and that code's ErrorCode
			// message.
			callBack.onError(new HttpException(ErrorCode.Common.EXCEPTION_NO_NETWORK, ErrorCode.getErrMsg(ErrorCode.Common.EXCEPTION_NO_NETWORK)));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same check for WebCallBack callers.
	 */
	public static boolean checkNetWork(Context context,
			MyRequestParams params, WebCallBack callBack) {
		if (NetWorkUtils.isNetworkAvailable(context) == 0) {// 无网络连接
			// 显示无网络图
			params.showLoadFailedViewByNetwork();
			// 加载弹出框,条件判断在里层
			Popup.dismissDialog(params.getPd(), context);
			callBack.onError(new HttpException(ErrorCode.Common.EXCEPTION_NO_NETWORK, ErrorCode.getErrMsg(ErrorCode.Common.EXCEPTION_NO_NETWORK)));
			return false;
		} else {
			return true;
		}
	}
	
}
