/*
 * Shows the overseas-purchase goods detail page: a top info area inside a bouncy scroll view and,
 * below it, a list of detail pictures that slides in when the user pulls past the bottom.
 * getGoodsDetailData fetches the goods once, fills the SKU attribute selectors, the first hot
 * post, the coupons and the recommendations, and keeps several JSON sections keyed by SKU key.
 * Every attribute change builds a key that refreshAllByKey uses to look up images, price,
 * favourite state, stock, parameters and detail pictures. State flows back to the hosting activity
 * through GoodsDetailChildFragmentListener and OnGoodsDetailInfoSubPageChangedListener. A
 * broadcast receiver registered in onCreate and unregistered in onDetach keeps the top banner in
 * step with an external image viewer.
 */
package com.zq.qk.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.adapter.CouponReceiveAdapter;
import com.zq.qk.adapter.posting.PostPhotoAdapter;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.bean.goods.GoodsComment4GoodsDetailBean;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.bean.goods.GoodsDetailBean.GoodsAttrItem;
import com.zq.qk.bean.goods.GoodsDetailBean.GoodsItem;
import com.zq.qk.bean.goods.GoodsDetailBean.GoodsParam;
import com.zq.qk.bean.goods.GoodsDetailBean.ImgItem;
import com.zq.qk.bean.goods.GoodsDetailBean.UserCouponItem;
import com.zq.qk.bean.order.ReceiveCouponResponse;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.component.activity.goods.GoodsDetail.OnGoodsDetailInfoSubPageChangedListener;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.goods.adapter.GoodsDetailSecondPageAdapter;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.http.WebCallBack2;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.mycustomview.goods.GoodsAttrViewNew;
import com.zq.qk.mycustomview.goods.GoodsAttrViewNew.OnAttrItemClickListener;
import com.zq.qk.mycustomview.goods.GoodsAttrViewNew.VIEW_MODE;
import com.zq.qk.mycustomview.goods.GoodsDetailBuyMore2;
import com.zq.qk.mycustomview.goods.GoodsDetailReceiveCouponsView;
import com.zq.qk.mycustomview.goods.TopScrollBanner;
import com.zq.qk.mycustomview.goodsdetail.GoodsDetailFreightView;
import com.zq.qk.mycustomview.goodsdetail.GoodsDetailPriceView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.LayoutUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.view.BouncyListView;
import com.zq.qk.view.BouncyListView.BounceCallBack;
import com.zq.qk.view.BouncyScrollView;
import com.zq.qk.view.BouncyScrollView.OnScrollStatausChangeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页海外购
 */
public class GoodsDetailFirstPageOverseasFragment extends
		BaseFragmentWithNetWork implements OnClickListener, OnAttrItemClickListener, OnItemClickListener {
	/**
	 * Action for broadcasts whose int extra "position" moves the top banner to that page, handled
	 * by UpdatePicPositionReceiver.
	 */
	public static final String ACTION_UPDATE_GOODS_PIC_POSTITION = "com.pk.action.ACTION_UPDATE_GOODS_PIC_POSTITION";
	private final String TAG = GoodsDetailFirstPageOverseasFragment.class.getSimpleName();
	@ViewInject(R.id.tv_post_content_for_goods_detail)
    private TextView tv_post_content_for_goods_detail;
	@ViewInject(R.id.sl_content)
	private BouncyScrollView scroll_view;
	private int screenWidth;
	@ViewInject(R.id.top_scroll_banner)
	private TopScrollBanner top_scroll_banner;
	@ViewInject(R.id.tv_brand_name)
	private TextView tv_brand_name;
	@ViewInject(R.id.view_price_area)
	private GoodsDetailPriceView view_price_area;
	@ViewInject(R.id.view_freight)
	private GoodsDetailFreightView view_freight;
	@ViewInject(R.id.view_sku_main)
	private GoodsAttrViewNew view_sku_main;
	@ViewInject(R.id.view_sku_sub)
	private GoodsAttrViewNew view_sku_sub;
	@ViewInject(R.id.view_coupons)
	private GoodsDetailReceiveCouponsView view_coupons;
	@ViewInject(R.id.view_buy_more)
	private GoodsDetailBuyMore2 view_buy_more;
	@ViewInject(R.id.lv_content_pics)
	private BouncyListView lv_content_pics;
	private ArrayList<String> urlTopBannerList = new ArrayList<String>();
	private Handler handler = new Handler();
	private GoodsDetailChildFragmentListener listener;
	/**
	 * Number of non-empty attribute lists in the response, so 0, 1 or 2; it decides how
	 * attrItemClick builds the SKU key and which selectors are shown.
	 */
	private int attrsSize;
	private ArrayList<GoodsAttrItem> goodsAttr1List = new ArrayList<GoodsAttrItem>();
	private ArrayList<GoodsAttrItem> goodsAttr2List = new ArrayList<GoodsAttrItem>();
	private int brand_id;
	private boolean isFav = false;
	/**
	 * Favourite state per SKU key; the server value seeds an entry on the first visit to a key,
	 * and later visits read the map, so changes written by reverseFavMap survive switching SKUs.
	 */
	private Map<String, Boolean> favMap = new HashMap<String, Boolean> ();
	private Dialog tariffDg;
	/**
	 * Sections of the response data whose fields are SKU keys; refreshAllByKey reads each one with
	 * the current key and skips any section that is null or lacks it.
	 */
	private JSONObject goodsInfo, goodsImgInfo,goodsContentImgInfo,goodsParamInfo,goodsContentImgInfoPC;
	private DisplayImageOptions options;
	/**
	 * Current SKU key, written only by refreshAllByKey and read by reverseFavMap and isFav.
	 */
	private String key = "";
	/**帖子个数*/
	private int postCount;

	/**热门的帖子*/
	private GoodsComment4GoodsDetailBean commentBean;

	private OnGoodsDetailInfoSubPageChangedListener onGoodsDetailInfoSubPageChangedListener;
	/**
	 * Height captured when the top view collapses; the expand animation scales back toward this
	 * value, so it must have run a collapse first to have a non-zero height.
	 */
	private int topScrollViewOriginalHeight;
	private GoodsDetailSecondPageAdapter myAdapter;
	private UpdatePicPositionReceiver picPositionReceiver;
	private String goods_id;
	
	@ViewInject(R.id.ll_brand)
	private RelativeLayout ll_brand;
	@ViewInject(R.id.iv_brand_logo)
	private ImageView iv_brand_logo;

	@ViewInject(R.id.iv_more)
	private ImageView iv_more;
	@ViewInject(R.id.tv_comments_number)//查看99条评论
	private TextView tv_comments_number;
	@ViewInject(R.id.tv_evaluateNum)//(99)
	private TextView tv_evaluateNum;
	@ViewInject(R.id.line_divide)
	private View line_divide;
	@ViewInject(R.id.lin_all_comments)
	private LinearLayout lin_all_comments;
	@ViewInject(R.id.rl_commentTitle)
	private RelativeLayout rl_commentTitle;
	


	/** 评论的帖子*/
	@ViewInject(R.id.ll_commentFrame)
	private LinearLayout ll_commentFrame;
	@ViewInject(R.id.rl_praiseFrame)
	private RelativeLayout rl_praiseFrame;

	/** 头像*/
	@ViewInject(R.id.iv_find_post_portrait)
	private ImageView iv_find_post_portrait;

	/*** 名字 */
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	/** 时间 */
	@ViewInject(R.id.tv_posting_time)
	private TextView tv_posting_time;
	/** 星级评论 */
	@ViewInject(R.id.rb_rank)
	private RatingBar rb_rank;

	@ViewInject(R.id.iv_location_icon)
	private ImageView iv_location_icon;
	/** 位置 */
	@ViewInject(R.id.tv_posting_location)
	private TextView tv_posting_location;
	/** 内容 */
	@ViewInject(R.id.tv_post_content)
	private TextView tv_post_content;
	/** 图片 */
	@ViewInject(R.id.fl_photo)
	private FrameLayout fl_photo;
	@ViewInject(R.id.grid_post_photo)
	private SquareGridView grid_post_photo;

	/**时间icon*/
	@ViewInject(R.id.iv_time_icon)
	private ImageView iv_time_icon;
	/** 关注 */
	@ViewInject(R.id.iv_attention)
	private ImageView iv_attention;

	/**
	 * Registers the banner-position receiver here; the matching unregister is in onDetach, so the
	 * two calls must stay in these paired lifecycle methods.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 监听顶部图片位置的更新
		picPositionReceiver = new UpdatePicPositionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_GOODS_PIC_POSTITION);
		fragActivity.registerReceiver(picPositionReceiver, filter);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View root_view = inflater.inflate(
				R.layout.fragment_goodsdetail_firstpage_overseas, null);
		ViewUtils.inject(this, root_view);
		
		screenWidth = ScreenUtil.getScreenWidth(getActivity());
		options = ImageLoaderInitConfig.createOptions(DefaultImg
				.getDefaultDrawableId(1));
		
		// The goods id from the arguments also serves as the initial skuId until a SKU entry from
		// goodsInfo replaces it.
		String goods_id=dataBundle.getString("TARGET_ID_KEY");
		this.goods_id=goods_id;
		setSkuId(goods_id);
		if(fragActivity instanceof GoodsDetailChildFragmentListener)
		{
			listener=(GoodsDetailChildFragmentListener)fragActivity;//回调，通知GoodsDetail做加载完成的处理
		}
		// Signals loading started with -1; the success path later reports 1. Cart status 1 is set
		// before any stock is known.
		listener.loadComplete(-1);
		listener.refreshShoppingCartStatus(1);
		
		//关闭滚动边缘的渐变效果
		scroll_view.setFadingEdgeLength(0);
		scroll_view.setVerticalFadingEdgeEnabled(false);
		scroll_view.setHorizontalFadingEdgeEnabled(false);
		scroll_view.setScrollStatusChangeListener(onScrollStatausChangeListenerTop);
		//设置listview的顶部弹性回调
		lv_content_pics.setOnBounceCallBack(new BounceCallBack() {
			@Override
			public void onBounceCallBack() {
				topViewScrollInAnnimation();
				//回调监听，让上面实现
				if(onGoodsDetailInfoSubPageChangedListener!=null)
				{
					onGoodsDetailInfoSubPageChangedListener.changeToInfoPage();
				}
				
			}
		});
		
		// 初始化属性选择界面
		view_sku_main.setOnAttrItemClickListener(this);
		view_sku_sub.setOnAttrItemClickListener(this);
		view_coupons.setOnClickListener(this);
		ll_brand.setOnClickListener(this);
		animationViewGroup = LayoutUtils.createFullScreenLayer(fragActivity);
		
		//首先默认先把view隐藏，等加载完毕再显示
		scroll_view.setVisibility(View.INVISIBLE);
		// Returning true consumes every touch, so the rating bar only displays a score and cannot
		// be changed by the user.
		rb_rank.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return root_view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Runs only while isNeedRefresh is set; onSuccess clears it after parsing, so later
		// initData calls skip the reload.
		if (isNeedRefresh) {
			urlTopBannerList.clear();
			urlTopBannerList
					.add("http://image.shop.example/static/upload/pic/2/b/20151127195705726035251.jpg");
			urlTopBannerList
					.add("http://image.shop.example/static/upload/pic/e/4/20151127200353543558013.jpg");
			urlTopBannerList
					.add("http://image.shop.example/static/upload/pic/c/4/20151127200228410523568.jpg");

			// Passing null resets the coupon and recommendation views before the request returns.
			view_coupons.refreshView(null);
			view_buy_more.refreshView(null);
			getGoodsDetailData();
		}
	}
	
	/**
	 * 获取商品详细信息
	 */
	public void getGoodsDetailData() {
		// Also called by retry(); every success reparses the sections and reapplies the SKU
		// selection.
		GoodsProvider.getGoodsDetailNew(fragActivity,getRootNetWorkView(),true,goods_id, new WebCallBack2<GoodsDetailBean>() {

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException exception) {
				CommonUtil.showToast(fragActivity,exception.getMessage(), false);
				scroll_view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onSuccess(GoodsDetailBean response, String result) {
				scroll_view.setVisibility(View.VISIBLE);
				// Counts non-empty attribute lists; with colour values and no size values, for
				// example, attrsSize ends up as 1.
				attrsSize = 0;
				if (!DataCheckUtils.isListEmpty(response.data.goodsAttr1List)) {
					attrsSize++;
				}
				if (!DataCheckUtils.isListEmpty(response.data.goodsAttr2List)) {
					attrsSize++;
				}
				try {
					// The raw result is parsed again because the keyed sections and the post data
					// are read as JSON objects rather than from the bean.
					JSONObject responseObject = new JSONObject(result);
					JSONObject dataObject =new JSONObject(responseObject.getString("data"));
					// optString returns an empty string when a field is absent, so a missing
					// field only skips its own section and the SKU setup, the coupon refresh and
					// loadComplete(1) still run.
					if (StringUtils.stringIsOk(dataObject.optString("goodsInfo")))
					{
						goodsInfo =new JSONObject(dataObject.getString("goodsInfo"));
					}
					if (StringUtils.stringIsOk(dataObject.optString("goodsImgInfo")))
					{
						goodsImgInfo =new JSONObject(dataObject.getString("goodsImgInfo"));

					}
					if (StringUtils.stringIsOk(dataObject.optString("goodsContentImgInfo")))
					{
						goodsContentImgInfo =new JSONObject(dataObject.getString("goodsContentImgInfo"));
					}
					if (StringUtils.stringIsOk(dataObject.optString("goodsParamInfo")))
					{
						goodsParamInfo =new JSONObject(dataObject.getString("goodsParamInfo"));
					}
					if (StringUtils.stringIsOk(dataObject.optString("goodsContentImgInfoPC")))
					{
						goodsContentImgInfoPC =new JSONObject(dataObject.getString("goodsContentImgInfoPC"));
					}
					if (StringUtils.stringIsOk(dataObject.optString("postCount"))) {
						// 1.帖子个数
						postCount = dataObject.getInt("postCount");
						tv_evaluateNum.setText("("+postCount+")");
					}
					// 2.获取热门帖子对象
					if (StringUtils.stringIsOk(dataObject.optString("postList"))) {
						Gson gson = new Gson();
						Type listType = new TypeToken<ArrayList<GoodsComment4GoodsDetailBean>>() {
						}.getType();
						// 3.解析出来的集合对象
						ArrayList<GoodsComment4GoodsDetailBean> commentBeanList = gson.fromJson(
								dataObject.getString("postList"), listType);
						// Only the first post of the list is rendered; an empty or missing list
						// hides the whole comment frame.
						if (commentBeanList != null && commentBeanList.size() > 0) {
							ll_commentFrame.setVisibility(View.VISIBLE);
							commentBean = commentBeanList.get(0);
							rb_rank.setVisibility(View.VISIBLE);
							iv_attention.setVisibility(View.GONE);
							rb_rank.setRating(commentBean.score);
							if (!TextUtils.isEmpty(commentBean.avatarImg)) {
								ImageLoader.getInstance().displayImage(commentBean.avatarImg,
										iv_find_post_portrait);
							}
							
							tv_name.setText(commentBean.nickName);
							if (!TextUtils.isEmpty(commentBean.ct)) {
								tv_posting_time.setText(commentBean.ct);
							}else {
								iv_time_icon.setVisibility(View.GONE);
								tv_posting_time.setVisibility(View.GONE);
							}
							// A location equal to the literal text "null" is treated like a
							// missing one and hides the location icon and text.
							if (!TextUtils.isEmpty(commentBean.location)
									&& !commentBean.location.equals("null")) {
								tv_posting_location.setText(commentBean.location);
							} else {
								iv_location_icon.setVisibility(View.GONE);
								tv_posting_location.setVisibility(View.GONE);
							}
							
							
							tv_post_content_for_goods_detail.setVisibility(View.VISIBLE);
							tv_post_content_for_goods_detail.setText(commentBean.content);
							tv_post_content.setVisibility(View.GONE);
							rl_praiseFrame.setVisibility(View.GONE);
							iv_more.setVisibility(View.GONE);
							
							/*查看全部评论 布局*/
							tv_comments_number.setTextSize(12);
							tv_comments_number.setTextColor(getResources().getColor(R.color.c4));
							tv_comments_number.setText(Html.fromHtml(getResources().getString(R.string.seeMoreEvaluateions)+"<font color='#999999'>"+"("+commentBean.commentCount +")</font>"));
							lin_all_comments.setOnClickListener(GoodsDetailFirstPageOverseasFragment.this);
							rl_commentTitle.setOnClickListener(GoodsDetailFirstPageOverseasFragment.this);
							line_divide.setVisibility(View.GONE);
							
							/*没有评论时隐藏查看全部评论*/
							if (commentBean.commentCount==0) {
								lin_all_comments.setVisibility(View.GONE);
							}else {
								lin_all_comments.setVisibility(View.VISIBLE);
							}
							
							if (commentBean.imgList != null && commentBean.imgList.size() > 0) {
								PostPhotoAdapter adapter = new PostPhotoAdapter(
										getActivity(), commentBean.imgList);
								grid_post_photo.setOnItemClickListener(new GoToPostPhotoItemClickListener());
								grid_post_photo.setAdapter(adapter);
								fl_photo.setVisibility(View.VISIBLE);
							}
							// Column count follows the image count: 1 to 3 images use that many
							// columns, 4 images use 2 columns, for example a 2x2 grid, and 5 or
							// more use 3.
							if (commentBean.imgList != null) {
								switch (commentBean.imgList.size()) {
								case 1:
								case 2:
								case 3:
									grid_post_photo.setNumColumns(commentBean.imgList.size());
									break;
								case 4:// 4个图的时候，以两列显示
									grid_post_photo.setNumColumns(2);
									break;
								default:// 其他情况以三列显示
									grid_post_photo.setNumColumns(3);
									break;
								}
							}
						} else {
							ll_commentFrame.setVisibility(View.GONE);
						}
					}
					/*** 属性对象 */
						goodsAttr1List.clear();
						goodsAttr2List.clear();
						if (attrsSize == 0) {
							String key=response.data.defaultKey;
							refreshAllByKey(key);
							view_sku_main.setVisibility(View.GONE);
							view_sku_sub.setVisibility(View.GONE);
						} else if (attrsSize == 1) {
							DataUtils.addList(goodsAttr1List, response.data.goodsAttr1List);
							view_sku_sub.setVisibility(View.GONE);
							view_sku_main.setVisibility(View.VISIBLE);
							view_sku_main.refreshView(response.data.goodsAttr1List, response.data.goodsAttr1Name, GoodsAttrViewNew.VIEW_MODE.MODE_SKU_MAIN_ATTR_VIEW);
							view_sku_main.onItemChecked(0);
						} else if (attrsSize == 2) {
							DataUtils.addList(goodsAttr1List, response.data.goodsAttr1List);
							DataUtils.addList(goodsAttr2List, response.data.goodsAttr2List);
							view_sku_sub.setVisibility(View.VISIBLE);
							view_sku_main.setVisibility(View.VISIBLE);
							view_sku_main.refreshView(response.data.goodsAttr1List, response.data.goodsAttr1Name, GoodsAttrViewNew.VIEW_MODE.MODE_SKU_MAIN_ATTR_VIEW);
							view_sku_sub.refreshView(response.data.goodsAttr2List, response.data.goodsAttr2Name, GoodsAttrViewNew.VIEW_MODE.MODE_SKU_SUB_ATTR_VIEW);
							view_sku_main.onItemChecked(0);
						}
					// 更新赠券列表
					DataUtils.addList(couponList, response.data.userCouponList);
					view_coupons.refreshView(couponList);
					view_buy_more.refreshView(response.data.recommendGoodsList);
					isNeedRefresh = false;
					//加载完毕，通知外面的Goodsdetail监听器
					listener.loadComplete(1);
					// The scroll to top is posted so it runs after the views filled above have
					// been laid out.
					new Handler().post(new Runnable() {
						
						@Override
						public void run() {
							scroll_view.scrollTo(0, 0);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	// 刷新bannr
	private void refreshTopScrollBanner(ArrayList<ImgItem> imgList) {
		// The banner width is the full screen width.
		top_scroll_banner.refreshView(imgList,(int) (ScreenUtil.getScreenWidth(fragActivity) * 1.0), 2,false);
	}

	// 刷新商品价格及品牌信息
	private void refreshGoodsPriceAndBrandArea(GoodsItem goodsItem) {
		//品牌名称
		tv_brand_name.setText(goodsItem.brandName);
		view_price_area.refreshUI(goodsItem.title, goodsItem.subTitle,goodsItem.goodsPrice, goodsItem.goodsPriceO,goodsItem.countryflagImg80, goodsItem.countryName);
	}

	// 刷新运费信息
	private void refreshFreight(GoodsItem goodsItem) {
		view_freight.refreshView(goodsItem);
	}


	/**
	 * 去查看所有评论的页面
	 */
	private void jumpToCommentPageFragment(){
		// Asks the host to move to position 2 for all comments; jumpToDescriptionPageFragment uses
		// position 1.
		if(getActivity() instanceof GoodsDetailChildFragmentListener){
			((GoodsDetailChildFragmentListener)getActivity()).onMoveToTargetPosition(2);
		}
	}

	/**
	 * 去简介的页面
	 */
	private void jumpToDescriptionPageFragment(){
		if(getActivity() instanceof GoodsDetailChildFragmentListener){
			((GoodsDetailChildFragmentListener)getActivity()).onMoveToTargetPosition(1);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lin_all_comments:
			jumpToCommentPageFragment();
			break;
		case R.id.view_coupons:
			queryCoupons();
			break;
		case R.id.ll_brand:
			Intent intent = new Intent(fragActivity, GoodsList.class);
			// brand_id comes from the last SKU resolved by refreshAllByKey and is sent as text
			// with template id 6.
			intent.putExtra("TARGET_ID_KEY", ""+brand_id);
			intent.putExtra("TEMPLATE_ID_KEY", 6);
			startActivity(intent);
			break;
		case R.id.rl_commentTitle:
			jumpToCommentPageFragment();
			break;
		}
	}
	private Dialog couponDg;
	private CouponReceiveAdapter couponAdapter;
	private ArrayList<UserCouponItem> couponList = new ArrayList<UserCouponItem>();
	/**
	 * Creates the adapter and dialog on the first call and reuses them afterwards, refreshing the
	 * adapter from couponList each time before showing.
	 */
	private void queryCoupons() {
		if (couponAdapter == null)
		{
			couponAdapter = new CouponReceiveAdapter(fragActivity,couponList);
		}
		else
		{
			couponAdapter.setList(couponList);
		}
		if (couponDg == null)
		{
			couponDg = Popup.createCouponDialog(fragActivity, new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Users who are not logged in are sent to login instead of claiming.
					if (!SaveCurUserConfig.isLogin(fragActivity)) {
						CommonUtil.goToLoginActivity(fragActivity);
					} else {
						// Row 0 maps to no coupon; row n maps to couponList index n-1, so a tap on
						// row 3 claims couponList.get(2).
						if (position != 0) {
							getCoupons(position - 1);
						}
					}
				}
			}, couponAdapter);
		}
		couponAdapter.notifyDataSetChanged();
		Popup.showDialog(couponDg, this.fragActivity);
	}
	
	/**
	 * Only coupons with status 1 are requested; a response with status 1 sets the item to 2, which
	 * makes later taps on it do nothing.
	 */
	private void getCoupons(final int position) {
		final UserCouponItem item = couponList.get(position);
		if (item.status == 1) {
			OrderProvider.receiveCoupon(fragActivity, item.couponTypeId + "", new WebCallBack<ReceiveCouponResponse>() {

				@Override
				public void onSuccess(ReceiveCouponResponse response) {
					MLog.i(TAG, "receive coupon：" + response.data + " status：" + response.getStatus());
					if (response.getStatus() == 1) {
						// Writes back the same object that is already at this index, then the
						// status change is shown by notifyDataSetChanged.
						couponList.set(position, item);
						item.status = 2;
						couponAdapter.notifyDataSetChanged();
						CommonUtil.showToast(fragActivity, "领取成功", true);
					}
				}

				@Override
				public void onPre() {
					
				}

				@Override
				public void onError(HttpException exception) {
					CommonUtil.showToast(fragActivity, exception.getMessage(), false);
				}
			});
		}
	}
	
	@Override
	protected int getTitleBarStyle() {
		return NO_INIT_TITLE_BAR;
	}

	@Override
	protected void retry() {
		getGoodsDetailData();
	}

	/**
	 * Starts as the goods id from the arguments and becomes goodsItem.id once a SKU entry is found
	 * for the current key.
	 */
	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}


	private String skuId;
	
	
	public void setGoodsDetailInfoSubPageChangedListener(OnGoodsDetailInfoSubPageChangedListener listener)
	{
		this.onGoodsDetailInfoSubPageChangedListener=listener;
	}
	
	
	/**
	 * Builds the fragment with its arguments; initView expects "TARGET_ID_KEY" in that bundle.
	 */
	public static GoodsDetailFirstPageOverseasFragment getFragmentInstance(Bundle bundle)
	{
		GoodsDetailFirstPageOverseasFragment frag=new GoodsDetailFirstPageOverseasFragment();
		frag.setArguments(bundle);
		return frag;
	}
	


	/**
	 * Over-scrolling past the bottom collapses the info area, tells the host to show the picture
	 * page and resets the picture list to its first row.
	 */
	private OnScrollStatausChangeListener onScrollStatausChangeListenerTop=new OnScrollStatausChangeListener() {
		
		@Override
		public void onScrollOverTop() {
			
		}
		
		@Override
		public void onScrollOverBottom() {
			topViewScrollOutAnnimation();
			//回调监听，让上面实现
			if(onGoodsDetailInfoSubPageChangedListener!=null)
			{
				onGoodsDetailInfoSubPageChangedListener.changeToPicsPage();
			}
			
			lv_content_pics.setSelection(0);
		}
	};
	
	/**
	 * Collapses the scroll view over 300 ms: the animated value goes from 1 to 0 and the height is
	 * the saved height times that value, so from 1200 px it passes 600 px at 0.5 and ends at 0.
	 */
	private void topViewScrollOutAnnimation() {
		final RelativeLayout.LayoutParams lp = (LayoutParams) scroll_view.getLayoutParams();
		topScrollViewOriginalHeight = scroll_view.getHeight();
		final int nValue = 1;
		ObjectAnimator anim = ObjectAnimator.ofFloat(scroll_view,
				"scrollOut", 1f, 0).setDuration(nValue * 300);
		anim.start();
		anim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				
				lp.height = (int)(topScrollViewOriginalHeight * cVal);
				scroll_view.setLayoutParams(lp);
			}
		});

	}
	/**
	 * Expands back over 300 ms from 0 to 1 times the height saved by the last collapse, for
	 * example 0, then 600, then 1200 px.
	 */
	private void topViewScrollInAnnimation() {
		final RelativeLayout.LayoutParams lp = (LayoutParams) scroll_view.getLayoutParams();
		
		final int nValue = 1;
		ObjectAnimator anim = ObjectAnimator.ofFloat(scroll_view,
				"scrollOut", 0, 1f).setDuration(nValue * 300);
		anim.start();
		anim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				lp.height =(int)(topScrollViewOriginalHeight * cVal);
				scroll_view.setLayoutParams(lp);
			}
		});

	}
	
	

	
	/**
	 * 提供分享接口
	 */
	public void shareGoods()
	{
		//首先检查要分享的商品信息是否已经加载完成
		if(goodsItem != null && !fragActivity.isFinishing())
		{
			// goodsItem is set once a SKU resolves and cleared by clearShareInfo, so sharing needs
			// a loaded SKU and a running activity.
			shareData();
		}else
		{
			CommonUtil.showToast(fragActivity, "请等待商品信息获取完毕！", false);
		}
	}
	
	/**
	 * Builds one share link and six ShareBean entries passed in list order to ShareView; they
	 * differ only in title and content text.
	 */
	private void shareData() {
		String str_wx_circle_title = "送你悦选海淘￥280新人红包";
		String str_wx_circle_content = "【送你悦选海淘￥280新人红包】";
		String str_qqzone_content = goodsItem.title;

		long nTime = System.currentTimeMillis();
		// The link id joins the MD5 hex of the current time in seconds, the user id and those
		// seconds again: with seconds s and user u it reads md5Hex(s) + u + s.
		String timeHash = DigestUtils.md5Hex("" + nTime / 1000);
		String userId = SaveCurUserConfig.getUserId(fragActivity);
		// A fixed id replaces a null or empty stored user id.
		if (userId == null || "".equals(userId)) {
			userId = "1728";
		}

		String fxhref = timeHash + userId + nTime / 1000;
		fxhref = "http://www.shop.example/mobile/share.html?bid="+ fxhref;

		List<ShareBean> list = new ArrayList<ShareBean>();
		ShareBean shareBean1 = new ShareBean(null, str_wx_circle_title, str_qqzone_content, fxhref);
		ShareBean shareBean2 = new ShareBean(null, str_wx_circle_content + str_qqzone_content,
				str_wx_circle_content + str_qqzone_content, fxhref);
		ShareBean shareBean3 = new ShareBean(null, "", str_wx_circle_content + str_qqzone_content, fxhref);
		ShareBean shareBean4 = new ShareBean(null, str_wx_circle_content, str_qqzone_content, fxhref);
		ShareBean shareBean5 = new ShareBean(null, str_wx_circle_content, str_qqzone_content, fxhref);
		ShareBean shareBean6 = new ShareBean(null, "", "", fxhref);
		list.add(shareBean1);
		list.add(shareBean2);
		list.add(shareBean3);
		list.add(shareBean4);
		list.add(shareBean5);
		list.add(shareBean6);
		ShareView.showCustomAlertDialog(fragActivity, list, true,false, "取消");
	}



	public void clearShareInfo()
	{
		goodsItem=null;
	}
	
	
	/**商品详情*/
	private GoodsItem goodsItem;

	public GoodsDetailChildFragmentListener getListener() {
		return listener;
	}

	public void setListener(GoodsDetailChildFragmentListener listener) {
		this.listener = listener;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public Map<String, Boolean> getFavMap() {
		return favMap;
	}

	public void setFavMap(Map<String, Boolean> favMap) {
		this.favMap = favMap;
	}
	
	
	/**
	 * Stores the state under the current SKU key, so it applies to the SKU last resolved by
	 * refreshAllByKey.
	 */
	public void reverseFavMap(boolean isFav)
	{
		favMap.put(key, isFav);
	}
	
	/**
	 * Reads the entry for the current SKU key from favMap.
	 */
	public boolean isFav()
	{
		return favMap.get(key);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the SKU key from attribute value ids: one attribute gives just the id, for example
	 * "12"; two give main and sub joined by an underscore, for example "12_34". The clicked
	 * position replaces the selection of its own view, and the other view's current selection
	 * fills the other half.
	 */
	@Override
	public void attrItemClick(ArrayList<GoodsAttrItem> attrList, int position,
			VIEW_MODE mode) {
		String key="";
		if (attrsSize == 1) {
			key=view_sku_main.getAttrList().get(position).attrValId;
		}else if (attrsSize== 2) {
			if (mode == GoodsAttrViewNew.VIEW_MODE.MODE_SKU_MAIN_ATTR_VIEW) {
				String key1 = view_sku_main.getAttrList().get(position).attrValId;
				String key2 = view_sku_sub.getAttrList().get(view_sku_sub.getSelIndex()).attrValId;
				key =key1+"_"+key2;
			}else{
				String key1 = view_sku_main.getAttrList().get(view_sku_main.getSelIndex()).attrValId;
				String key2 = view_sku_sub.getAttrList().get(position).attrValId;
				key =key1+"_"+key2;
			}
		}
		refreshAllByKey(key);
	}

	private ViewGroup animationViewGroup;
	/**
	 * Each section is refreshed only when it holds the key; a section lacking the key keeps
	 * showing what the previous SKU set, except the picture list, which is rebuilt every time.
	 */
	private void refreshAllByKey(String key)
	{
		try {
			this.key = key;
			//加载图片
			if (goodsImgInfo != null && goodsImgInfo.has(key)) {
				ArrayList<ImgItem> imgList =(ArrayList) GsonUtils.listFromJsonStr(goodsImgInfo.getString(key), GoodsDetailBean.ImgItem.class);
				refreshTopScrollBanner(imgList);
			}
			
			
			//加载基本数据，这里判断是否已经加收藏
			if (goodsInfo != null && goodsInfo.has(key)) {
				goodsItem =GsonUtils.classFromJsonStr(goodsInfo.getString(key), GoodsItem.class);
				skuId=goodsItem.id+"";//保存skuId
				
				// A key seen for the first time takes the server's favourite flag and records it;
				// afterwards the stored value is reported.
				if(!favMap.containsKey(key))
				{
					listener.hasFav(goodsItem.isFav);
							favMap.put(key, goodsItem.isFav);
				}else
				{
					listener.hasFav(favMap.get(key));
				}
					
				
				int inventory=goodsItem.goodsInv;
				// Zero stock reports cart status 0, any other stock reports 2.
				if(inventory==0)
				{
					listener.refreshShoppingCartStatus(0);
				}else
				{
					listener.refreshShoppingCartStatus(2);
				}
				
				
				brand_id = goodsItem.brandId;
				isFav = goodsItem.isFav;
				refreshGoodsPriceAndBrandArea(goodsItem);
				refreshFreight(goodsItem);
			}
			
			
			//加载参数数据
			
			ArrayList<GoodsParam> paramsList=null;
			if (goodsParamInfo != null && goodsParamInfo.has(key)) {
				 paramsList =(ArrayList) GsonUtils.listFromJsonStr(goodsParamInfo.getString(key), GoodsDetailBean.GoodsParam.class);
				
			}
			
			//加载图片
			ArrayList<ImgItem> imgList=null;
			if (goodsContentImgInfo != null && goodsContentImgInfo.has(key)) {
				ArrayList<ImgItem> mImgList =(ArrayList) GsonUtils.listFromJsonStr(goodsContentImgInfo.getString(key), GoodsDetailBean.ImgItem.class);
				DataUtils.addList(imgList, mImgList);
				imgList = mImgList;
			}
			
			// Detail pictures for other clients are used only when the mobile picture list is
			// empty or absent.
			if(DataCheckUtils.isListEmpty(imgList))
			{
				//PC端详情图片
				if (goodsContentImgInfoPC != null && goodsContentImgInfoPC.has(key)) {
					ArrayList<ImgItem> mImgList =(ArrayList) GsonUtils.listFromJsonStr(goodsContentImgInfoPC.getString(key),GoodsDetailBean.ImgItem.class);
					DataUtils.addList(imgList, mImgList);
					imgList = mImgList;
				}
			}
			//通知主页面
			if(listener!=null)
			{
				listener.refreshSecondPage(paramsList,imgList);
			}
			
            // A new adapter is made for every key change; onItemClick reads its list to build the
            // image viewer's URLs.
            myAdapter = new GoodsDetailSecondPageAdapter(getActivity(),imgList);
            lv_content_pics.setAdapter(myAdapter);
			lv_content_pics.setOnItemClickListener(this);
			} catch (JSONException e) {
				e.printStackTrace();
				MLog.e(TAG, e.getMessage());
			}
	}
	
    
	 /**
	  * Moves the top banner to the "position" extra, 0 when absent.
	  */
	 class UpdatePicPositionReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				int position = intent.getIntExtra("position", 0);
				top_scroll_banner.setCurrentItem(position);
			}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registration in onCreate.
		fragActivity.unregisterReceiver(picPositionReceiver);
	}

    /** 点击图片进入查看大图 显示的模式*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Opens the image viewer on all detail pictures of the current SKU, starting at the tapped
		// index, with the detail icon shown.
		Intent intent = new Intent(fragActivity, ImagePagerActivity.class);
        
		ArrayList<String> imgList = new ArrayList<String>();
        for(int i = 0; i< myAdapter.getList().size(); i++)
        {
            ArrayList<ImgItem> imgRateList = (ArrayList) myAdapter
                    .getList();
            imgList.add(imgRateList.get(i).img);
        }
		intent.putStringArrayListExtra("image_urls",imgList);
		intent.putExtra("image_index", position);
		intent.putExtra("is_show_detail_icon", true);
		startActivity(intent);
	}
	
	   /**
     * 跳转到大图段帖查看板块
     */
    public class GoToPostPhotoItemClickListener implements
            OnItemClickListener {
        /**
         * Time of the previous tap in ms, 0 before the first one; used to drop taps that come too
         * fast.
         */
        private long prelongTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ArrayList<String> imageUrl = new ArrayList<String>();
            for (int i = 0; i < commentBean.imgList.size(); i++) {
                FindBean.ImgItem item = commentBean.imgList
                        .get(i);
                imageUrl.add(item.bigImg);
            }
            // The first tap always opens the viewer; a later tap opens it only if at least 1000 ms
            // passed since the previous tap. Every tap resets the time, so taps at 0, 600 and 1500
            // ms open only once, since the gaps are 600 and 900 ms.
            if (prelongTime == 0) {
                prelongTime = new Date().getTime();
                Intent intent = new Intent(getActivity(),
                        ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", imageUrl);
                intent.putExtra("image_index", position);
                intent.putExtra("is_show_detail_icon", false);
                getActivity().startActivity(intent);
            } else {
                long curTime = new Date().getTime();
                long intervalTime = curTime - prelongTime;
                prelongTime = curTime;
                if (intervalTime >= 1000) {
                    Intent intent = new Intent(getActivity(),
                            ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls", imageUrl);
                    intent.putExtra("image_index", position);
                    intent.putExtra("is_show_detail_icon", false);
                    getActivity().startActivity(intent);
                }
            }
        }
    }
}
