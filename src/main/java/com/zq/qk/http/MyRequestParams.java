/*
 * Wraps an xUtils RequestParams together with the URL, HTTP method and on-screen feedback settings
 * for one request. The one- and two-argument constructors seed the query string with the session
 * id under two names, platform, device id and app version, and optionally the interface version v.
 * Callers then add their own parameters and set the URL before handing the object on. Two feedback
 * modes exclude each other: a progress dialog over an Activity, or loading, failure and no-network
 * views inside a caller-supplied root view, switched by the show methods.
 */
package com.zq.qk.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.task.Priority;
import com.zq.qk.R;
import com.zq.qk.base.MyApplication;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.utils.CustomProgressDialog;
import com.zq.qk.utils.MLog;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * RequestParams来代替Map来传递拼接参数。			<br/>
 * 注册上WebUrl							<br/>
 * 注册上#addQueryStringParameter(key,value) <br/>
 * => RequestParams(String charset)		<br/>
 */
public class MyRequestParams extends RequestConfig {

	public static final String PROGRESS_SHOW_MESSAGE = "正在加载数据请稍后....";

	private final String TAG = MyRequestParams.class.getSimpleName();
	/**
	 * Every add and set method here writes into this object; setRequestParams swaps it out whole,
	 * which drops the base parameters the constructor added.
	 */
	private RequestParams requestParams;
	// 数据层接口版本号
	private final String VERSION = "2";
	/**
	 * Set only by the one- and two-argument constructors; the charset constructor leaves it null.
	 */
	private Context context;
	// 请求的url
	private String requestUrl;
	// 加载中、加载失败、无网络导致加载失败时显示的View
	private View loading_view, loading_fail_view, loading_fail_view_no_network;
	/** 提交数据的方式get/post */
	private HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
	/**
	 * Only stored and returned; the loading-state methods work off root_view instead.
	 */
	private View view;
	/**
	 * Container of the three state views; the show methods act only while it is non-null and the
	 * loading-view mode is on.
	 */
	private View root_view;
	/** 是否显示加载View */
	private boolean isShowLoadingView = false;
	/** 是否取消 */
	private boolean isCancel = false;
	/** 是否初始化参数列表 */
	private boolean isInitParams = true;
	/** 是否已因登录失效重新登录过 */
	private boolean isRelogin = false;
	// 显示的Dialog
	private ProgressDialog pd;
	/** 显示加载ProgressDialog的文字信息 */
	private String progressDgMsg = PROGRESS_SHOW_MESSAGE;

	/**
	 * 默认初始化Params的同时添加上设备号，sessionId，参数
	 */
	public MyRequestParams(Context context) {
		super();
		requestParams = new RequestParams();
		this.context = context;
		// The same session id goes out as both s_app_id and sessionId; when it is empty, the
		// filter drops both.
		String s_app_id = SaveCurUserConfig.getSessionId(context);
		addQueryStringParameter("s_app_id", s_app_id);
		addQueryStringParameter("sessionId", s_app_id);
		addQueryStringParameter("platform", "3");
		addQueryStringParameter("imei", MyApplication.getDeviceId(context));
		addQueryStringParameter("version", MyApplication.getVersionName(context));
		addQueryStringParameter("v", VERSION);
		MLog.i(TAG, "webUrlCurIp = "+WebUrlConfig.CURRENT_IP);
	}

	/**
	 * 控制是否添加上版本号
	 * 默认初始化Params的同时添加上设备号，sessionId，参数
	 * @param isInitParams				是否添加版本号参数
	 */
	public MyRequestParams(Context context, boolean isInitParams) {
		super();
		requestParams = new RequestParams();
		this.context = context;
		String s_app_id = SaveCurUserConfig.getSessionId(context);
		addQueryStringParameter("s_app_id", s_app_id);
		addQueryStringParameter("sessionId", s_app_id);
		addQueryStringParameter("platform", "3");
		addQueryStringParameter("imei", MyApplication.getDeviceId(context));
		addQueryStringParameter("version", MyApplication.getVersionName(context));
		// This add goes straight to requestParams and skips the empty-value filter. Only v depends
		// on the flag; the other base parameters are added exactly as in the one-argument
		// constructor.
		if (isInitParams) {
			requestParams.addQueryStringParameter("v", VERSION);
		}
		MLog.i(TAG, "webUrlCurIp = "+WebUrlConfig.CURRENT_IP);
	}

	/**
	 * Builds bare parameters in the given charset, with no session, device or version parameters.
	 */
	public MyRequestParams(String charset) {
		super();
		requestParams = new RequestParams(charset);
	}

	private void changeEnv(Context context){
	}

	/** 添加header头部addHeader */
	public void addHeader(String name, String value) {
		requestParams.addHeader(name, value);
	}

	/** 控制优先级 */
	public void setPriority(Priority priority) {
		requestParams.setPriority(priority);
	}

	/**
	 * 设置Content-Type头部
	 */
	public void setContentType(String value) {
		requestParams.setHeader("Content-Type", value);
	}

	/** 移除包含target的字段 */
	public void removeTargetObjectByString(String target) {
		if (requestParams != null && requestParams.getQueryStringParams() != null) {
			List<NameValuePair> queryStringParams = requestParams.getQueryStringParams();
			for (int i = 0; i < queryStringParams.size(); i++) {
				NameValuePair nameValuePair = queryStringParams.get(i);
				// Matches by case-sensitive substring: target "id" removes s_app_id but not
				// sessionId.
				if (nameValuePair.getName().contains(target)) {
					queryStringParams.remove(nameValuePair);
					// Stepping back re-examines the element that shifted into the removed slot;
					// without it, the second of two matching neighbours would be skipped.
					i--;
				}
			}
		}
	}

	/**
	 * @return 是否显示加载动画
	 */
	public boolean isShowLoadingView() {
		return isShowLoadingView;
	}

	/**
	 * @param isShowLoadingView 设置是否显示加载动画
	 *            <p>
	 *            设置成true 显示加载动画,ProgressDialog失效
	 *            <p>
	 *            false默认状态
	 */
	public void setShowLoadingView(boolean isShowLoadingView) {
		this.isShowLoadingView = isShowLoadingView;
		// Turning this mode on switches the dialog off, but turning it off leaves the dialog flag
		// alone, so both can end up false.
		if (isShowLoadingView) {
			showProgressbar = false;
		}
	}

	/**
	 * @return 是否显示ProgressBar
	 */
	@Override
	public boolean isShowProgressbar() {
		return showProgressbar;
	}

	/**
	 * @param showProgressbar 设置是显示showProgressDialog(Context)效果
	 *            <p>
	 *            true显示ProgressDialog
	 *            <p>
	 *            false,失效
	 */
	@Override
	public void setShowProgressbar(boolean showProgressbar) {
		this.showProgressbar = showProgressbar;
		// Mirror of setShowLoadingView: only the true case touches the other mode.
		if (showProgressbar) {
			isShowLoadingView = false;
		}
	}

	public void showProgressDialog(Context context) {
		// A non-Activity context shows nothing even with the flag on; the created dialog is kept
		// in pd, where getPd() can reach it.
		if (isShowProgressbar() && context instanceof Activity) {
			pd = new CustomProgressDialog(context, getProgressDgMsg());
			Popup.showDialog(pd, (Activity) context);
		}
	}

	/**
	 * @return 获取加载框的加载进度圈圈/加载loading界面
	 */
	public View getLoadingView() {
		return loading_view;
	}

	public View getLoadfailView() {
		return loading_fail_view;
	}

	public View getRootView() {
		return root_view;
	}

	public void setRootView(View rootView) {
		root_view = rootView;
	}

	public void initAndShowloadingView(){
		if (isShowViewNull()) {
			// Replaces any views set earlier through the setters. findViewById can return null,
			// which is why every show method checks each child before touching it.
			loading_view = getRootView().findViewById(R.id.loading_view1);
			loading_fail_view = getRootView().findViewById(R.id.loading_fail_view);
			loading_fail_view_no_network = getRootView().findViewById(R.id.loading_fail_view_network);
			showLoadingView();
		}
	}

	/**
	 * 显示刷新loadView
	 */
	public void showLoadingView() {
		// Each state method makes the root visible with exactly one child visible and the other
		// two gone; a child that was never found is skipped.
		if (isShowViewNull()) {
			getRootView().setVisibility(View.VISIBLE);
			if (loading_view != null) {
				loading_view.setVisibility(View.VISIBLE);
			}
			if (loading_fail_view != null) {
				loading_fail_view.setVisibility(View.GONE);
			}
			if (loading_fail_view_no_network != null) {
				loading_fail_view_no_network.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示刷新加载失败的Loading
	 */
	public void showLoadFailView() {
		if (isShowViewNull()) {
			getRootView().setVisibility(View.VISIBLE);
			if (loading_view != null) {
				loading_view.setVisibility(View.GONE);
			}
			if (loading_fail_view_no_network != null) {
				loading_fail_view_no_network.setVisibility(View.GONE);
			}
			if (loading_fail_view != null) {
				loading_fail_view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示无网络的时候
	 */
	public void showLoadFailedViewByNetwork() {
		if (isShowViewNull()) {
			getRootView().setVisibility(View.VISIBLE);
			if (loading_fail_view_no_network != null) {
				loading_fail_view_no_network.setVisibility(View.VISIBLE);
			}
			if (loading_view != null) {
				loading_view.setVisibility(View.GONE);
			}
			if (loading_fail_view != null) {
				loading_fail_view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示加载成功的View
	 */
	public void showLoadSuccessView() {
		// Success hides the whole root container rather than toggling its children.
		if (isShowLoadingView() && getRootView() != null) {
			getRootView().setVisibility(View.GONE);
		}
	}

	private boolean isShowViewNull() {
		// True means the loading views should be driven: the mode is on and a root view exists.
		if (isShowLoadingView() && getRootView() != null) {
			return true;
		}
		return false;
	}

	/**
	 * addQueryStringParameter
	 */
	public void addQueryStringParameter(String key, String value) {
		// Null or empty keys and values are dropped silently; calls made through
		// getRequestParams() directly skip this check.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			requestParams.addQueryStringParameter(key, value);
		}
	}

	public View getLoading_fail_view_no_network() {
		return loading_fail_view_no_network;
	}

	public void setLoading_fail_view_no_network(View loading_fail_view_no_network) {
		this.loading_fail_view_no_network = loading_fail_view_no_network;
	}

	public View getLoading_view() {
		return loading_view;
	}

	public void setLoading_view(View loading_view) {
		this.loading_view = loading_view;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public String getProgressDgMsg() {
		return progressDgMsg;
	}

	public void setProgressDgMsg(String progressDgMsg) {
		this.progressDgMsg = progressDgMsg;
	}

	public boolean isInitParams() {
		return isInitParams;
	}

	public void setInitParams(boolean isInitParams) {
		this.isInitParams = isInitParams;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public boolean isRelogin() {
		return isRelogin;
	}

	public void setRelogin(boolean isRelogin) {
		this.isRelogin = isRelogin;
	}

	public ProgressDialog getPd() {
		return pd;
	}

	public void setPd(ProgressDialog pd) {
		this.pd = pd;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public RequestParams getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}

	public HttpRequest.HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpRequest.HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
		// 不记录查询串，其中可能带有sessionId或access_token
		int queryStart = requestUrl == null ? -1 : requestUrl.indexOf('?');
		MLog.i(TAG, "requestUrl = "+(queryStart >= 0 ? requestUrl.substring(0, queryStart) : requestUrl));
	}

	public void addFile(String key, File file) {
		if (!TextUtils.isEmpty(key) && file != null) {
			// The part is always declared as image/jpeg, whatever the file holds; an empty key or
			// null file adds nothing.
			requestParams.addBodyParameter(key, file, "image/jpeg");
		}
	}

}
