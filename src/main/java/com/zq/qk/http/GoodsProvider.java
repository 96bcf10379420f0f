/*
 * Builds and sends the goods and home-page HTTP requests for the app. Each static method fills a
 * MyRequestParams with an endpoint from WebUrlConfig or Ipconstant, any query parameters and the
 * loading-indicator options. It then passes the params, the expected response class and the
 * caller's callback to start on a new HttpExcutor. The methods keep no state and return nothing,
 * so they can be called in any order and results reach the caller only through the callback. The
 * list methods take a MyRequestParams the caller has built, so paging or filter parameters stay
 * the caller's job.
 */
package com.zq.qk.http;

import android.content.Context;
import android.view.View;

import com.zq.qk.bean.goods.FirstPageBean;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.bean.goods.GoodsDetailResponse;
import com.zq.qk.bean.goods.HealthPagerBean;
import com.zq.qk.bean.goods.HomeNavBean;
import com.zq.qk.bean.goods.HousePagerBean;
import com.zq.qk.bean.goods.TopicsBean;
import com.zq.qk.bean.homepage.HomeBabybean;
import com.zq.qk.bean.homepage.HomeBeautybean;
import com.zq.qk.config.Ipconstant;
import com.zq.qk.config.WebUrlConfig;

/**
 * Holds only static request builders and no fields; each call makes its own params and executor.
 */
public class GoodsProvider {
	/**获取一级页面的分类列表
	 * @param context
	 * @param root_view
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T>void getFirstPageSubTagList(Context context,View root_view,Class<T> responseClass, WebCallBack<T> callBack){
		// No query parameters are added and the loading view is always on, so every call sends the
		// same request.
		MyRequestParams  params=new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Goods.GET_FRIST_PAGE_SUB_TAG_URL);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/**根据ID获取商品信息
	 * @param context
	 * @param root_view
	 * @param goods_id
     */
	public static <T>void getGoodsDetail(Context context, View root_view,String goods_id,Class<T> classT,WebCallBack<T> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context);
		p.setRootView(root_view);
		p.setShowLoadingView(true);
		//商品详情地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_GOODS_DETAIL_URL);
		// The goods id goes out under the key "id", the same key the GoodsDetailResponse overload
		// below uses for this endpoint.
		p.getRequestParams().addQueryStringParameter("id", goods_id);
		new HttpExcutor(context).start(p, classT, callBack);
	}

	/**
	 * Differs from getGoodsDetail in three ways: it uses the detail-data endpoint, sends the id
	 * under "goodsId" instead of "id", and fixes the response type to GoodsDetailBean with a
	 * WebCallBack2.
	 */
	public static void getGoodsDetailNew(Context context, View root_view, boolean isNeedShowLoadingView,String goods_id, WebCallBack2<GoodsDetailBean> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context);
		p.setRootView(root_view);
		p.setShowLoadingView(isNeedShowLoadingView);
		//商品详情地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_GOODS_DETAIL_DATA_URL);
		p.getRequestParams().addQueryStringParameter("goodsId", goods_id);
		new HttpExcutor(context).start(p, GoodsDetailBean.class, callBack);
	}

	/**
	 * Same endpoint and "id" key as the generic getGoodsDetail, but the response type is fixed to
	 * GoodsDetailResponse and the caller chooses whether the loading view shows.
	 */
	public static void getGoodsDetail(Context context, View root_view, boolean isNeedShowLoadingView,String goods_id, WebCallBack2<GoodsDetailResponse> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context);
		p.setRootView(root_view);
		p.setShowLoadingView(isNeedShowLoadingView);
		//商品详情地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_GOODS_DETAIL_URL);
		p.getRequestParams().addQueryStringParameter("id", goods_id);
		new HttpExcutor(context).start(p, GoodsDetailResponse.class, callBack);
	}

	public static void getTopicsData(Context context, View root_view,boolean isNeedShowLoadingView, String templateId,
									 WebCallBack<TopicsBean> topicsBeanWebCallBack) {
		//展示加载
		MyRequestParams p=new MyRequestParams(context);
		// Here the root view is attached whatever the flag is, unlike the home-page methods below,
		// which attach it only when loading is shown.
		p.setRootView(root_view);
		//在接口请求的时候加载
		p.setShowLoadingView(isNeedShowLoadingView);
		//专题地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_TOPICS_DATA_URL);
		// templateId selects which topic's data the endpoint returns; it is sent as given.
		p.getRequestParams().addQueryStringParameter("templateId",templateId);
		new HttpExcutor(context).start(p,TopicsBean.class,topicsBeanWebCallBack);
	}

	/**
	 * This method and the five after it share one pattern: the two-argument MyRequestParams
	 * constructor with true, no query parameters, and a root view that depends on the loading
	 * flag.
	 */
	public static void getFirstPageData_V205(Context context, View root_view,boolean isNeedShowLoadingView, WebCallBack<FirstPageBean> webCallBack) {
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isNeedShowLoadingView);
		// With isNeedShowLoadingView false, the passed root_view is never given to params, so
		// callers may pass any view in that case.
		if (isNeedShowLoadingView){
			p.setRootView(root_view);
		}
		//首页数据地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_FRIST_PAGE_DATA_URL_V205);
		new HttpExcutor(context).start(p,FirstPageBean.class,webCallBack);

	}

	/**
	 * Same steps as getFirstPageData_V205; only the endpoint and the HealthPagerBean response type
	 * differ.
	 */
	public static void getHealthPagerData(Context context, View root_view,boolean isNeedShowLoadingView, WebCallBack<HealthPagerBean> webCallBack) {
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isNeedShowLoadingView);
		if (isNeedShowLoadingView){
			p.setRootView(root_view);
		}
		//健康地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_FRIST_PAGE_NAV_HEALTH);
		new HttpExcutor(context).start(p,HealthPagerBean.class,webCallBack);

	}

	/**
	 * Same steps again, with the house endpoint and HousePagerBean as the response type.
	 */
	public static void getHousePagerData(Context context, View root_view,boolean isNeedShowLoadingView, WebCallBack<HousePagerBean> webCallBack) {
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isNeedShowLoadingView);
		if (isNeedShowLoadingView){
			p.setRootView(root_view);
		}
		//居家地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_FRIST_PAGE_NAV_HOUSE);
		new HttpExcutor(context).start(p,HousePagerBean.class,webCallBack);

	}

	/**
	 * Loads the home navigation as a HomeNavBean, using the same flag-dependent root-view rule.
	 */
	public static void getHomePageNav(Context context, View root_view, boolean  isNeedShowLoadingView, WebCallBack<HomeNavBean> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isNeedShowLoadingView);
		if (isNeedShowLoadingView){
			p.setRootView(root_view);
		}
		//首页地址
		p.setRequestUrl(WebUrlConfig.Goods.GET_HOME_PAGE_NAV_URL);
		new HttpExcutor(context).start(p, HomeNavBean.class, callBack);
	}
	/**
	 * isLoadModel is a plain boolean here and plays the same part as isNeedShowLoadingView above.
	 */
	public static void  getHomeBabyData(Context context,View root_view,boolean isLoadModel,WebCallBack<HomeBabybean> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isLoadModel);
		if (isLoadModel){
			p.setRootView(root_view);
		}
		//育儿请求的接口
		p.setRequestUrl(WebUrlConfig.Goods.GET_HOME_BABY_URL);
		new HttpExcutor(context).start(p, HomeBabybean.class, callBack);
	}

	/**
	 * Same as getHomeBabyData apart from the endpoint and the HomeBeautybean response type.
	 */
	public static void getHomeBeautyData(Context context,View root_view, boolean isLoadModel,WebCallBack<HomeBeautybean> callBack){
		//展示加载
		MyRequestParams p=new MyRequestParams(context,true);
		//在接口请求的时候加载
		p.setShowLoadingView(isLoadModel);
		if (isLoadModel){
			p.setRootView(root_view);
		}
		//美容页面请求的参数
		p.setRequestUrl(WebUrlConfig.Goods.GET_HOME_PAGE_NAV_BEAUTY_URL);
		new HttpExcutor(context).start(p, HomeBeautybean.class, callBack);

	}

	/**获取首页分类
	 * @param context
	 * @param root_view
	 * @param responseClass
	 * @param callBack
	 */
	public static void getHomeNav(Context context, View root_view,Class<? extends EmptyResponse> responseClass, WebCallBack callBack){
		// Takes its URL from Ipconstant rather than WebUrlConfig, and always shows the loading
		// view.
		MyRequestParams p=new MyRequestParams(context);
		p.setRequestUrl(Ipconstant.Ipaddress.getHomeNav);
		p.setRootView(root_view);
		p.setShowLoadingView(true);
		// callBack is the raw WebCallBack type, so the compiler does not tie its type to
		// responseClass; the caller must keep the two matching.
		new HttpExcutor(context).start(p, responseClass, callBack);
	}
	/**评论列表
	 * @param context
	 * @param root_view
	 * @param goods_id
	 * @param p
	 * @param per
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T>void getCommentList(Context context, View root_view, String goods_id, int p, int per, Class<T> responseClass, WebCallBack<T> callBack){
		MyRequestParams params=new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Goods.GET_GOODS_COMMENT_LIST_URL);
		params.getRequestParams().addQueryStringParameter("goods_id", goods_id);
		// The ints are turned into strings by concatenation, e.g. p=2 and per=10 are sent as "2"
		// and "10".
		params.getRequestParams().addQueryStringParameter("p", "" + p);
		params.getRequestParams().addQueryStringParameter("per", ""+per);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/**获取品牌分类
	 * @param context
	 * @param isShowLoadingView
	 * @param root_view
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T>void getBrand(final Context context, boolean isShowLoadingView, View root_view, Class<T> responseClass, WebCallBack<T> callBack){
		// No query parameters are sent; the only thing the caller controls is whether the loading
		// view shows.
		MyRequestParams params=new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(isShowLoadingView);
		params.setRequestUrl(WebUrlConfig.Goods.GET_CLASSIFICATION_BRAND_URL);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/** 品牌分类的左边的分类目录
	 * @param context
	 * @param isShowLoadingView 是否显示loading
	 */
	public static <T>void getCategoryList(final Context context,boolean isShowLoadingView,final View root_view,Class<T> responseClass, WebCallBack<T> callBack) {
		// Sends the same kind of request as getBrand, to the category-list endpoint.
		MyRequestParams params=new MyRequestParams(context);
		params.setRequestUrl(WebUrlConfig.Goods.GET_CATEGORY_LIST_URL);
		params.setRootView(root_view);
		params.setShowLoadingView(isShowLoadingView);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/**依据模块id获取广告信息
	 * @param context
	 * @param isLoadModel 是否需要加载
	 * @param tmplate_id 模板id
	 * @param root_view 加载的view
	 * @param responseClass
	 * @param callBack
	 * @param <T>
	 */
	public static <T>void getAdInfoByPage(Context context, boolean isLoadModel,String tmplate_id,View root_view,  Class<T> responseClass, WebCallBack<T> callBack){
		MyRequestParams params=new MyRequestParams(context);
		params.setRootView(root_view);
		// The if/else gives the loading flag the same value as isLoadModel, e.g. false yields
		// setShowLoadingView(false).
		if(isLoadModel){
			params.setShowLoadingView(true);
		}else{
			params.setShowLoadingView(false);
		}
		params.setRequestUrl(WebUrlConfig.Other.GET_AD_INFO_BYPAGE);
		// The template id is sent under the key "tmplate_id", spelled as the parameter is.
		params.getRequestParams().addQueryStringParameter("tmplate_id", tmplate_id);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/** 依据品牌id获取对应的商品列表
	 * @param context
	 * @param isLoadModel 加载模式,1-展示加载动画 2-展示进度条加载
	 * @param root_view 加载的View
	 * @param params 参数
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T>void getBrandGoodsList(Context context, int isLoadModel, View root_view, MyRequestParams params, Class<T> responseClass, WebCallBack<T> callBack) {
		// Works on the caller's params object, so any query parameters already added are kept and
		// the URL set here replaces any earlier one.
		params.setRequestUrl(WebUrlConfig.Goods.GET_BRAND_GOODS_LIST);
		params.setRootView(root_view);
//		接口加载的方式,1-展示加载动画 2-展示进度条加载
		if(isLoadModel==1){
			// Only mode 1 reaches here and mode 2 sets the progress bar instead; any other value,
			// e.g. 0, sets neither flag, so params keeps whatever indicator settings it already
			// had.
			params.setShowLoadingView(true);
		}else if(isLoadModel==2){
			params.setShowProgressbar(true);
		}
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/** 依据商城id获取分类的商品列表
	 * @param context
	 * @param isLoadModel 加载模式,1-展示加载动画 2-展示进度条加载
	 * @param root_view 加载的View
	 * @param params 参数
	 * @param responseClass
	 * @param callBack
	 * @param <T>
	 */
	public static <T>void getMallGoodsList( Context context, int isLoadModel, View root_view, MyRequestParams params, Class<T> responseClass, WebCallBack<T> callBack){
		// Same flow as getBrandGoodsList, with the mall goods-list endpoint.
		params.setRequestUrl(WebUrlConfig.Goods.GET_MALL_GOODS_LIST);
		params.setRootView(root_view);
//		接口加载的方式,1-展示加载动画 2-展示进度条加载
		if(isLoadModel==1){
			// The mode mapping is the same: 1 sets the loading view, 2 the progress bar, and any
			// other value changes nothing.
			params.setShowLoadingView(true);
		}else if(isLoadModel==2){
			params.setShowProgressbar(true);
		}
		new HttpExcutor(context).start(params, responseClass, callBack);

	}

	/** 获取分类商品
	 * @param context
	 * @param isLoadModel 加载模式,1-展示加载动画 2-展示进度条加载
	 * @param root_view 加载的View
	 * @param params 参数
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T>void getGoodsList(Context context, int isLoadModel, View root_view, MyRequestParams params, Class<T> responseClass, WebCallBack<T> callBack) {
		// Same flow again, with the general goods-list endpoint; filters and paging come in
		// through the caller's params.
		params.setRequestUrl(WebUrlConfig.Goods.GET_GOODS_LIST_URL);
		params.setRootView(root_view);
//		接口加载的方式,1-展示加载动画 2-展示进度条加载
		if(isLoadModel==1){
			// Mode 1 shows the loading view, 2 the progress bar; any other value leaves the
			// indicator flags untouched.
			params.setShowLoadingView(true);
		}else if(isLoadModel==2){
			params.setShowProgressbar(true);
		}
		new HttpExcutor(context).start(params, responseClass, callBack);
	}



	/**获取用户收藏数据
	 * @param context
	 * @param isLoadModel
	 * @param root_view
	 * @param responseClass
	 * @param callBack
	 * @param <T>
     */
	public static <T> void getUserFavList(final Context context, Boolean isLoadModel, View root_view, Class<T> responseClass, WebCallBack<T> callBack) {
		// Unlike the methods above, this one uses the constructor with false; isLoadModel is a
		// Boolean object passed straight to setShowLoadingView.
		MyRequestParams  params=new MyRequestParams(context,false);
		params.setRequestUrl(WebUrlConfig.Goods.GET_USER_FAVLIST);
		params.setRootView(root_view);
		params.setShowLoadingView(isLoadModel);
		new HttpExcutor(context).start(params, responseClass, callBack);

	}

	public static <T> void delFavBat(final Context context,final String favId,View root_view, Class<T> responseClass, WebCallBack<T> callBack) {
		 MyRequestParams params=new MyRequestParams(context,false);
		// favId is sent as one string under the plural key "favIds", so any format for sending
		// several ids is up to the caller.
		params.getRequestParams().addQueryStringParameter("favIds", favId);
		 params.setRequestUrl(WebUrlConfig.Goods.DELETE_FAVLIST_BATCH_URL);
		 params.setRootView(root_view);
		 // This request uses the progress bar and does not set the loading view.
		 params.setShowProgressbar(true);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/**
	 * No query parameters are sent; the brand first-name request only shows the progress bar.
	 */
	public static <T> void getBrandFirstNameList(final Context context,View root_view, Class<T> responseClass, WebCallBack<T> callBack) {
		 MyRequestParams params=new MyRequestParams(context,false);
		 params.setRequestUrl(WebUrlConfig.Goods.GET_BRAND_FIRST_NAME);
		 params.setRootView(root_view);
		 params.setShowProgressbar(true);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}

	/**
	 * Built in the same way as getBrandFirstNameList, pointed at the hot-keyword endpoint.
	 */
	public static <T> void getHotKeywords(final Context context,View root_view, Class<T> responseClass, WebCallBack<T> callBack) {
		 MyRequestParams params=new MyRequestParams(context,false);
		 params.setRequestUrl(WebUrlConfig.Goods.GET_HOT_KEYWORD);
		 params.setRootView(root_view);
		 params.setShowProgressbar(true);
		new HttpExcutor(context).start(params, responseClass, callBack);
	}



}
