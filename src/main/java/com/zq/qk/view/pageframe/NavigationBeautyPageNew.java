/*
 * Shows the same beauty tab as a pull-to-refresh list whose rows are built from the server
 * response rather than from fixed layout sections. initData first renders any HomeBeautybean
 * cached in shared preferences, then requests fresh data. Each usable response is saved back to
 * that cache and turned into a list of (row type, payload) pairs, which BeautyPageAdapter renders
 * as one custom view per row. hasData records that something is on screen, cached or fetched, and
 * then suppresses the loading view and the error toast; isLoadSuccess records a successful network
 * load. initData, retry and loadData all request with the flag !hasData.
 */
package com.zq.qk.view.pageframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsBanner;
import com.zq.qk.bean.homepage.HomeBeautybean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageViewWithAbsListLayoutParams;
import com.zq.qk.mycustomview.homepage.BaseListViewPageForPullToRefresh;
import com.zq.qk.mycustomview.homepage.NavigationBeautyGoodsView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageBrandView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageCareView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageContentView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageCountryView;
import com.zq.qk.mycustomview.homepage.TemplateTextQuotesView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * 导航栏-美妆 页面
 */
public class NavigationBeautyPageNew extends BaseListViewPageForPullToRefresh
{
	/**
	 * This is bound in initView and kept invisible until initViewsWithData runs.
	 */
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;

	/**
	 * The row types are consecutive from 0 to 8. getItemViewType returns them directly and
	 * getViewTypeCount returns TipViewType + 1, so a new type added after TipViewType must also
	 * change that count.
	 */
	static final int MyImageViewType = 0;
	static final int GoodsViewType = MyImageViewType + 1;
	static final int TemplateTextQuotesViewType = GoodsViewType + 1;
	static final int StepViewType = TemplateTextQuotesViewType + 1;
	static final int StepViewSubType = StepViewType + 1;
	static final int CareViewType = StepViewSubType + 1;
	static final int CountryViewType = CareViewType + 1;
	static final int BrandViewType = CountryViewType + 1;
	static final int TipViewType = BrandViewType + 1;

	/**
	 * The goods row reads this field from the adapter instead of from its pair, so it must be set
	 * before the adapter binds that row.
	 */
	private BannerNew goodsBanner;

	public NavigationBeautyPageNew(Context context)
	{
		super(context);
	}

	/**
	 * hasData becomes true once cached or fetched content has been rendered; requests then pass
	 * false and skip the loading view.
	 */
	private boolean initedViewsFromLocalData = false, hasData = false;

	@Override
	protected void retry()
	{
		// Retry shows the loading view only while nothing is displayed yet.
		getHomeBeautyData(!hasData);
	}

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View mMainView = inflater.inflate(R.layout.pageframe_navigation_beauty_page_for_listview, null);
		ViewUtils.inject(this, mMainView);

		rl_content.setVisibility(View.INVISIBLE);
		return mMainView;
	}// end of initView

	/**
	 * 先用本地数据初始化界面，然后访问服务器刷新
	 */
	@Override
	public void initData()
	{
		// 先用本地数据初始化页面
		initDataFromLocalCache();

		// 如果没有初始化成功，则继续重新访问网络请求
		if (!isLoadSuccess)
		{
			// This runs after the cache render, so hasData already reflects whether cached content
			// is showing.
			getHomeBeautyData(!hasData);
		} // end of if
	}// end of initData

	private void initDataFromLocalCache()
	{
		// 从SharedPreference中取出CacheBean对象
		HomeBeautybean response = SharedPreferenceUtil.getSharedPreferencesObject("FirstPageBeautyCacheBean", new HomeBeautybean());
		// The cache key matches the one saved in onSuccess, so this shows the last response saved
		// by an earlier onSuccess.
		if (response != null)
		{
			initViewsWithData(response);
			initedViewsFromLocalData = true;
			hasData = true;
		} // end of if
	}// end of initDataFromLocalCache

	private void initViewsWithData(final HomeBeautybean response)
	{
		// The content is shown and the pull indicator finished with code 0 on every render,
		// including the cache render at startup.
		rl_content.setVisibility(View.VISIBLE);
		// 0 表示刷新成功
		view_pull.refreshFinish(0);

		// The rows appear in the same order in which pairs are added below.
		ArrayList<Pair<Integer, Object>> data = new ArrayList<>();
		// [1]
		// 初始化第1个首页横幅
		if (response.data.app_home_beauty_banner != null && !response.data.app_home_beauty_banner.isEmpty() && response.data.app_home_beauty_banner.get(0) != null)
		{
			data.add(new Pair<>(MyImageViewType, response.data.app_home_beauty_banner.get(0)));
		}
		// [2]
		// 初始化新品推荐数据
		goodsBanner = (response.data.app_home_beauty_new_banner != null && !response.data.app_home_beauty_new_banner.isEmpty()) ? response.data.app_home_beauty_new_banner.get(0) : null;
		// The goods row is added when either the banner or a non-empty goods list exists; for
		// example, banner null plus 3 goods still adds it.
		if (goodsBanner != null || (response.data.app_home_beauty_new_goods != null && !response.data.app_home_beauty_new_goods.isEmpty()))
		{
			data.add(new Pair<>(GoodsViewType, response.data.app_home_beauty_new_goods));
		}

		// [3]
		// 初始化第2个首页横幅
		if (response.data.app_home_beauty_recommend_banner != null && response.data.app_home_beauty_recommend_banner.size() > 0 && response.data.app_home_beauty_recommend_banner.get(0) != null)
		{
			data.add(new Pair<>(MyImageViewType, response.data.app_home_beauty_recommend_banner.get(0)));
		}

		// [4]
		// 初始化带引号的标题
		if (response.data.app_home_beauty_recommend_text != null && response.data.app_home_beauty_recommend_text.size() > 0 && response.data.app_home_beauty_recommend_text.get(0) != null)
		{
			data.add(new Pair<>(TemplateTextQuotesViewType, response.data.app_home_beauty_recommend_text.get(0).elemntName));
		}
		// The first step group gets StepViewType and each later group gets StepViewSubType; for
		// example, 3 groups give Step, Sub, Sub.
		int i = 0;
		if (response.data.app_home_beauty_step != null)
		for (ArrayList<BannerNew> temp : response.data.app_home_beauty_step)
		{
			if (i == 0)
				data.add(new Pair<>(StepViewType, temp));
			else
				data.add(new Pair<>(StepViewSubType, temp));
			i++;
		}
		// [5]
		if (response.data.app_home_beauty_care != null && !response.data.app_home_beauty_care.isEmpty())
		{
			data.add(new Pair<>(CareViewType, response.data.app_home_beauty_care));
		}
		// [6]
		if (response.data.app_home_beauty_country != null && !response.data.app_home_beauty_country.isEmpty())
		{
			data.add(new Pair<>(CountryViewType, response.data.app_home_beauty_country));
		}

		// [7]
		if (response.data.app_home_beauty_brand != null && !response.data.app_home_beauty_brand.isEmpty())
		{
			data.add(new Pair<>(BrandViewType, response.data.app_home_beauty_brand));
		}

		ArrayList<BannerNew> hintList = response.data.app_home_beauty_hint;
		if (hintList != null && hintList.size() > 0)
		{
			// Only the first hint's text becomes the tip row.
			data.add(new Pair<>(TipViewType, hintList.get(0).elemntName));
		}

		// A new adapter is built on every render and replaces the old one, so the list restarts
		// from the new data.
		BeautyPageAdapter adapter = new BeautyPageAdapter(context, data);
		// 在列表底部添加一个空白的占位View（只添加一次）
		if (listView.getFooterViewsCount() == 0)
		{
			// The footer-count check keeps repeated renders from stacking blank footers; the gap
			// is 50 dp converted to pixels.
			View gapView = new View(context);
			// 设置高度
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtil.dip2px(context, 50f));
			gapView.setLayoutParams(lp);
			// The footer is added before setAdapter below; older Android versions reject
			// addFooterView once an adapter is set.
			listView.addFooterView(gapView);
		}

		listView.setAdapter(adapter);
	}

	private void getHomeBeautyData(boolean isShowLoadingView)
	{
		GoodsProvider.getHomeBeautyData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HomeBeautybean>()
		{

			@Override
			public void onSuccess(final HomeBeautybean response)
			{
				// Only a response with data is cached, and it is saved before the UI task is
				// posted.
				if (response != null && response.data != null)
				{
					SharedPreferenceUtil.saveSharedPreferencesObject("FirstPageBeautyCacheBean", response);
				}
				// The handler uses the looper of the thread running onSuccess; the render runs as
				// a later task on it.
				Handler handler = new Handler();
				handler.post(new Runnable()
				{
					@SuppressWarnings("deprecation")
					@Override
					public void run()
					{
						// On an empty response the pull ends with the failure code, and any views
						// already built from the cache stay.
						if (response == null || response.data == null)
						{
							// 1 表示刷新失败
							view_pull.refreshFinish(1);
							return;
						}
						initViewsWithData(response);
						// Both flags are set only after a full render, so later calls pass false
						// and skip the loading view.
						isLoadSuccess = true;
						hasData = true;
					}// end of run
				});// end of Post
			}// end of onSuccess

			@Override
			public void onPre()
			{

			}

			@Override
			public void onError(HttpException error)
			{
				// 1 表示刷新失败
				view_pull.refreshFinish(1);
				// When content is already showing, a failure only ends the pull, with no toast and
				// no hiding.
				if (!hasData)
				{
					rl_content.setVisibility(View.INVISIBLE);
					CommonUtil.showToast(context, error.getMessage(), false);
				}
			}
		});

	}

	@Override
	protected void loadData()
	{
		// A list-triggered load uses the same rule as retry and initData.
		getHomeBeautyData(!hasData);
	}

	/**
	 * 给Banner ImageView挂接的事件监听器
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		/**
		 * This is captured at construction; a tap forwards it to
		 * NaVigationFirstPage.gotoOtherPage.
		 */
		BannerNew banner;

		public MyOnClickListener(BannerNew banner)
		{
			this.banner = banner;
		}

		@Override
		public void onClick(View v)
		{
			NaVigationFirstPage.gotoOtherPage(context, banner);
		}

	}

	/**
	 * 美妆页面列表适配器
	 */
	class BeautyPageAdapter extends BaseAdapter
	{
		/**
		 * The pairs are indexed by list position; each pair's first value is the row type and its
		 * second value is that row's payload.
		 */
		private ArrayList<Pair<Integer, Object>> list;
		private Context ctx;

		public BeautyPageAdapter(Context context, ArrayList<Pair<Integer, Object>> data)
		{
			this.ctx = context;
			this.list = data;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position is used as the id, so ids change whenever the list is rebuilt.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The row type chooses the view class and the cast of the payload, so each payload
			// must match its type or the cast fails.
			Pair<Integer, Object> bean = list.get(position);
			switch (bean.first)
			{
			case MyImageViewType:
				MyImageViewWithAbsListLayoutParams myImageView;
				// The ListView hands back only a convertView of the same row type, and the tag
				// holds that same view, so the cast back is valid.
				if (convertView == null)
				{
					myImageView = new MyImageViewWithAbsListLayoutParams(ctx);
					convertView = myImageView;
					convertView.setTag(myImageView);
				}
				else
				{
					myImageView = (MyImageViewWithAbsListLayoutParams) convertView.getTag();
				}
				final BannerNew imageBean = ((BannerNew) bean.second);

				// The image size is computed the same way as in the scroll page: width × 0.71,
				// truncated to int.
				myImageView.refreshView(imageBean.elemntImg, ScreenUtil.getScreenWidth(context),
						(int) (ScreenUtil.getScreenWidth(context) * 0.71f));
				// A fresh listener is set on each bind, so a recycled image view opens the banner
				// it now shows.
				myImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						NaVigationFirstPage.gotoOtherPage(context, imageBean);
					}
				});
				break;
			case GoodsViewType:
				NavigationBeautyGoodsView goodsView;
				if (convertView == null)
				{
					goodsView = new NavigationBeautyGoodsView(ctx);
					convertView = goodsView;
					convertView.setTag(goodsView);
				}
				else
				{
					goodsView = (NavigationBeautyGoodsView) convertView.getTag();
				}
				// 初始化新品推荐数据
				ArrayList<GoodsBanner> bannerBean = (ArrayList<GoodsBanner>) bean.second;
				// Colour and margin are set on every bind, whether the view is new or recycled.
				goodsView.setBgColor(R.color.white);
				goodsView.setMargin(0, CommonUtil.dip2px(context, 5f), 0, 0);
				// The banner comes from the goodsBanner field; only the goods list comes from the
				// pair.
				goodsView.refreshView(goodsBanner, bannerBean);
				break;
			case TemplateTextQuotesViewType:
				TemplateTextQuotesView textQuotesView;
				if (convertView == null)
				{
					textQuotesView = new TemplateTextQuotesView(ctx);
					convertView = textQuotesView;
					convertView.setTag(textQuotesView);
				}
				else
				{
					textQuotesView = (TemplateTextQuotesView) convertView.getTag();
				}
				String textBean = (String) bean.second;
				textQuotesView.setBgColor(R.color.white);
				textQuotesView.setMarginTop(CommonUtil.dip2px(context, 10f));
				textQuotesView.setMarginBottom(CommonUtil.dip2px(context, 10f));
				textQuotesView.refreshView(textBean);
				break;
			case StepViewType:
				NavigationBeautyPageContentView stepView;
				if (convertView == null)
				{
					stepView = new NavigationBeautyPageContentView(ctx);
					convertView = stepView;
					convertView.setTag(stepView);
				}
				else
				{
					stepView = (NavigationBeautyPageContentView) convertView.getTag();
				}
				ArrayList<BannerNew> stepViewBean = (ArrayList<BannerNew>) bean.second;
				// The first step group and later groups use the same view class but have separate
				// row types.
				stepView.refreshView(stepViewBean);
				break;
			case StepViewSubType:
				NavigationBeautyPageContentView stepSubView;
				if (convertView == null)
				{
					stepSubView = new NavigationBeautyPageContentView(ctx);
					convertView = stepSubView;
					convertView.setTag(stepSubView);
				}
				else
				{
					stepSubView = (NavigationBeautyPageContentView) convertView.getTag();
				}
				ArrayList<BannerNew> stepViewSubBean = (ArrayList<BannerNew>) bean.second;
				stepSubView.refreshView(stepViewSubBean);
				break;
			case CareViewType:
				NavigationBeautyPageCareView careView;
				if (convertView == null)
				{
					careView = new NavigationBeautyPageCareView(ctx);
					convertView = careView;
					convertView.setTag(careView);
				}
				else
				{
					careView = (NavigationBeautyPageCareView) convertView.getTag();
				}
				ArrayList<BannerNew> careBean = (ArrayList<BannerNew>) bean.second;
				careView.refreshView(careBean);
				break;
			case CountryViewType:
				NavigationBeautyPageCountryView countryView;
				if (convertView == null)
				{
					countryView = new NavigationBeautyPageCountryView(ctx);
					convertView = countryView;
					convertView.setTag(countryView);
				}
				else
				{
					countryView = (NavigationBeautyPageCountryView) convertView.getTag();
				}
				ArrayList<BannerNew> countryBean = (ArrayList<BannerNew>) bean.second;
				// The country row receives a colour resolved from resources.
				countryView.setBgColor(context.getResources().getColor(R.color.white));
				countryView.setMarginTop(CommonUtil.dip2px(context, 10f));
				countryView.refreshView(countryBean);
				break;
			case BrandViewType:
				NavigationBeautyPageBrandView brandView;
				if (convertView == null)
				{
					brandView = new NavigationBeautyPageBrandView(ctx);
					convertView = brandView;
					convertView.setTag(brandView);
				}
				else
				{
					brandView = (NavigationBeautyPageBrandView) convertView.getTag();
				}
				ArrayList<BannerNew> brandBean = (ArrayList<BannerNew>) bean.second;
				brandView.setBgColor(R.color.white);
				brandView.setMarginTop(CommonUtil.dip2px(context, 10f));
				brandView.refreshView(brandBean);
				break;
			case TipViewType:
				TemplateTextQuotesView tipView;
				if (convertView == null)
				{
					tipView = new TemplateTextQuotesView(ctx);
					convertView = tipView;
					convertView.setTag(tipView);
				}
				else
				{
					tipView = (TemplateTextQuotesView) convertView.getTag();
				}
				String categoryBean = (String) bean.second;
				// The tip row reuses TemplateTextQuotesView without the background and margins set
				// for the quote row.
				tipView.refreshView(categoryBean);
				break;
			default:
				break;
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position)
		{
			// This returns the pair's type constant, which must stay below getViewTypeCount.
			return list.get(position).first;
		}

		@Override
		public int getViewTypeCount()
		{
			// With TipViewType = 8, this gives 9 types.
			return TipViewType + 1;
		}

		// 刷新数据源
		public void setData(ArrayList<Pair<Integer, Object>> data, ArrayList<Integer> types)
		{
			// This swaps the whole list and redraws through notifyDataSetChanged.
			this.list = data;
			notifyDataSetChanged();
		}
	}

}
