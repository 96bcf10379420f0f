/*
 * Builds a country pavilion page from one ad-info request, keyed by the target id passed in the
 * intent. A header layout holding the banner carousel, brand pavilion and global boutique views is
 * inflated, injected and added above a pull-to-refresh goods grid. Each refresh calls getAdInfo;
 * on success, processData reads the response's blocks by position and refreshes the header views
 * and the grid from them. isLoadModel is sent as true until the first successful response and as
 * false after that.
 */
package com.zq.qk.component.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.BaseGoodsListAdapter2;
import com.zq.qk.adapter.FirstPageGlobalAndNMuseumAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.bean.goods.BaseAdData;
import com.zq.qk.bean.goods.Goods;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.FirstPageTopBrand;
import com.zq.qk.mycustomview.goods.FirstPageTopGlobalBoutiqueAndNMuseum;
import com.zq.qk.mycustomview.goods.TopScrollBanner;
import com.zq.qk.utils.ScreenUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

/**
 * 国家馆页面
 */
public class CountryPage extends BaseActivityWithNetWork {

	@ViewInject(R.id.country_scroll_banner)
	private TopScrollBanner country_scroll_banner;//国家馆-轮播
	@ViewInject(R.id.country_brand)
	private FirstPageTopBrand country_brand;//国家馆 -品牌馆
	@ViewInject(R.id.country_global_boutique)
	private FirstPageTopGlobalBoutiqueAndNMuseum country_global_boutique;//国家馆-全球精品馆
	@ViewInject(R.id.view_network_root)
	private View view_network_root;
	@ViewInject(R.id.grid_pull_refresh)//表格布局
	private PullToRefreshGridView grid_pull_refresh;
	@ViewInject(R.id.btn_goto_top)
	private Button btn_goto_top;
	
	/**
	 * Inner grid of grid_pull_refresh; the header is attached to it in initView, but the adapter
	 * is only set in processData.
	 */
	private GridViewWithHeaderAndFooter grid_view;
	private Context context;
	private BaseGoodsListAdapter2 adapter;
	/**
	 * The same list object is handed to the adapter; processData clears and refills it on each
	 * successful load.
	 */
	private ArrayList<GoodsNew> goodsLists = new ArrayList<GoodsNew>();//商品信息
	private ArrayList<Banner> urlTopBannerList = new ArrayList<Banner>();//轮播图片
	private String targetId;//上一页传过来目标id
	private boolean isLoadModel = true;//是否加载遮蔽层

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_page);
	}
	
	@Override
	protected void initView() {
		ViewUtils.inject(this);
		context = this;
		LinearLayout top_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.country_page_top, null);
		// A second injection fills the fields whose views live in the inflated header layout
		// rather than in the content view.
		ViewUtils.inject(this,top_view);
		targetId=getIntent().getStringExtra("TARGET_ID_KEY");//上一页传过来目标id
		
		//商品的表格布局
		grid_view = grid_pull_refresh.getRefreshableView();
		grid_view.addHeaderView(top_view);
		grid_view.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除默认选中效果
		grid_view.setHorizontalSpacing(2);
		grid_view.setVerticalSpacing(2);
		adapter = new BaseGoodsListAdapter2(context, goodsLists);
		// Only pulling down from the top is enabled; there is no load-more at the bottom.
		grid_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		grid_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
				pullDownRefresh();
			}
		});
		// The first load goes through the same path as a manual pull.
		pullDownRefresh();		
	}

	protected void pullDownRefresh() {
		getAdInfo();//获取页面信息
		// The refresh indicator is ended as soon as getAdInfo returns, not from the request
		// callbacks.
		grid_pull_refresh.onRefreshComplete();
	}
	
	/**
	 * 获取页面信息
	 */
	private void getAdInfo(){
		// Errors are ignored, so a failed request leaves the previous content and isLoadModel
		// unchanged.
		GoodsProvider.getAdInfoByPage(context,isLoadModel,targetId, view_network_root, BaseAdData.class, new WebCallBack<BaseAdData>() {
			@Override
			public void onPre() {}

			@Override
			public void onError(HttpException e) {}

			@Override
			public void onSuccess(BaseAdData result) {
				processData(result);
				isLoadModel = false;
			}
		});
	}
	
	/**
	 * 解析成大的数据
	 * @param result
	 */
	private void processData(BaseAdData result) {
		if (result != null) {
			BaseAdData.Data response = result.response;
			if (response != null) {
				ArrayList<BaseAdData.Block> blockList = response.blockList;
				if (blockList != null) {
					ArrayList<Banner> topBanner = null; //轮播
					ArrayList<Banner> country = null;//品牌馆
					ArrayList<Banner> popular = null;//全球精品馆
					ArrayList<Banner> mainList = null;//商品
					// Blocks are taken by position: 0 carousel, 1 brand pavilion, 2 global
					// boutique, 3 goods. Extra blocks are ignored, and a missing block leaves its
					// section untouched.
					for (int i = 0; i<blockList.size(); i++) {
						switch (i) {
						case 0: //轮播图
							topBanner = blockList.get(0).bannerList;
							break;
						case 1: //品牌馆
							country = blockList.get(1).bannerList;
							break;
						case 2: //全球精品馆
							popular = blockList.get(2).bannerList;
							break;
						case 3: //商品
							mainList = blockList.get(3).bannerList;
							break;
						default:
							break;
						}
					}
					
					//顶部滑动广告
					if (topBanner != null &&!topBanner.isEmpty()) {
						urlTopBannerList.clear();
						urlTopBannerList.addAll(topBanner);
						// The carousel height is 0.6 of the screen width, e.g. a 1080 px wide
						// screen gives 648 px.
						country_scroll_banner.refreshView(urlTopBannerList, (int)(ScreenUtil.getScreenWidth(context) * 0.6), 1);
					}
	
					//品牌馆
					if (country != null) {
						// An empty list still refreshes this view, while the carousel above is
						// skipped when its list is empty.
						country_brand.refreshView(country, FirstPageTopBrand.VIEW_MODE_BRANDTITLE.VIEW_MODE_BRANDTITLE_COUNTRY);
					}
					
					//全球精品馆
					if (popular != null) {
						// Wraps each banner as the big item of one boutique entry, keeping banner
						// order.
						ArrayList<FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem> items = new ArrayList<FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem>();
						for (int i = 0; i < popular.size(); i++) {
							FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem item=new FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem();
							item.setGlobalBoutiqueOrNationalMuseumBigItem(popular.get(i));
							items.add(item);
						}
						country_global_boutique.refreshView(items, FirstPageTopGlobalBoutiqueAndNMuseum.VIEW_MODE_TITLE.VIEW_MODE_COUNTRY_POPULAR_TITLE);
					}
					
					//商品
					if (mainList != null) {
						goodsLists.clear();//清空所有商品
						for (int i = 0; i<mainList.size(); i++) {
							// Relies on each goods banner carrying a goods object, whose fields
							// are copied into GoodsNew.
							Goods goods = mainList.get(i).goods;
							// 列表适配器读 GoodsNew, 价格以币种符号开头
							GoodsNew gs = new GoodsNew();
							gs.id = goods.id;
							gs.goodsImg450 = goods.img_450;
							gs.title = goods.title;
							// The currency flag is put in front of both prices, e.g. flag "$" and
							// price "12.50" give "$12.50".
							gs.goodsPrice = goods.price_ut_flag + goods.price_cn;
							gs.goodsPriceO = goods.price_ut_flag + goods.market_price;
							gs.countryName = goods.country_name;
							gs.countryflagImg80 = goods.country_flag_url;
							gs.shopName = goods.shop_name;
							gs.inventory = goods.inventory;
							goodsLists.add(gs);
						}
						// The adapter is set again after the list is rebuilt, on every successful
						// load.
						grid_view.setAdapter(adapter);
					}
				}
			}
		}
	}	
	
	//重试
	@Override
	protected void retry() {
	}

	@Override
	protected void initData() {
		initNetWorkView();
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}
	
	@Override
	protected void onBack() {
		super.onBack();
	}
}
