/*
 * Shows the same house-page content as one ListView whose rows are (type constant, payload) pairs
 * built from a response, backed by a local cache and pull-to-refresh. initData first renders the
 * object stored under "FirstPageHouseCacheBean", then requests fresh data, showing the loading
 * view only while nothing is displayed. Each response with data is saved to that cache and
 * rebuilds the adapter. Errors end the refresh and hide the content and toast only when no content
 * is shown. subjectHotPointIndex maps category positions to list rows, so a category click jumps
 * to the matching subject block.
 */
package com.zq.qk.view.pageframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.HousePagerBean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageViewWithAbsListLayoutParams;
import com.zq.qk.mycustomview.homepage.BaseListViewPageForPullToRefresh;
import com.zq.qk.mycustomview.homepage.FirstPageBoutiqueContentView;
import com.zq.qk.mycustomview.homepage.TemplateTextQuotesView;
import com.zq.qk.mycustomview.homepage.PagerAllBuyView;
import com.zq.qk.mycustomview.homepage.PagerClassifyView;
import com.zq.qk.mycustomview.homepage.PagerTitleView;
import com.zq.qk.mycustomview.homepage.TextPagerView;
import com.zq.qk.mycustomview.topics.GoodsListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家居
 * 
 */
public class NavigationHousePageNew extends BaseListViewPageForPullToRefresh implements AdapterView.OnItemClickListener
{

	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;

	/**
	 * Maps the n-th category to the list row of the n-th subject that has a text name.
	 * initViewsWithData resizes it to the category count when categories exist.
	 */
	private int[] subjectHotPointIndex = new int[10];

	/**
	 * True once cached or fetched content is on screen. It decides whether a load shows the
	 * loading view and whether an error hides the content and toasts.
	 */
	private boolean hasData = false;

	/**
	 * Set once the cached response has been rendered.
	 */
	private boolean initedViewsFromLocalData = false;

	public NavigationHousePageNew(Context context)
	{
		super(context);
	}

	@Override
	protected void retry()
	{
		// The loading view is shown only when nothing is displayed yet.
		getHousePageData(!hasData);
	}

	/**
	 * Row types returned by getItemViewType. They must stay within 0 to 7 because getViewTypeCount
	 * returns 8.
	 */
	static final int MyImageViewType = 0;
	static final int TextPagerViewType = 1;
	static final int PagerClassifyViewType = 2;
	static final int HousePagerSubjectViewType = 3;
	static final int PagerAllBuyViewType = 4;
	static final int PagerTitleViewType = 5;
	static final int GoodsListViewType = 6;
	static final int TipViewType = 7;

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.pageframe_household_pager_for_listview, null);
		ViewUtils.inject(this, view);
		// Stays hidden until initViewsWithData shows content.
		rl_content.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void initData()
	{
		// Cached rows are drawn first so the page has content before the network answers.
		initDataFromLocalCache();
		if (!isLoadSuccess)
		{
			getHousePageData(!hasData);
		}
	}

	private void initDataFromLocalCache()
	{
		// Reads the last response that getHousePageData saved under the same key, with a new empty
		// bean passed as the default.
		HousePagerBean response = SharedPreferenceUtil.getSharedPreferencesObject("FirstPageHouseCacheBean", new HousePagerBean());
		if (response != null)
		{
			initViewsWithData(response);
			initedViewsFromLocalData = true;
			hasData = true;
		}

	}

	private void initViewsWithData(final HousePagerBean response)
	{

		rl_content.setVisibility(View.VISIBLE);
		// 0: refresh finished successfully
		view_pull.refreshFinish(0);
		// Rows are added in display order, and each payload has the type that getView casts it to
		// for that row type.
		ArrayList<Pair<Integer, Object>> data = new ArrayList<Pair<Integer, Object>>();
		if (!DataCheckUtils.isListEmptyAtIndex(response.data.housebannerList, 0))
		{
			data.add(new Pair<Integer, Object>(MyImageViewType, response.data.housebannerList.get(0)));
		}

		if (response.data.houseBannerTextList != null && !response.data.houseBannerTextList.isEmpty())
		{
			data.add(new Pair<Integer, Object>(TextPagerViewType, response.data.houseBannerTextList));
		}

		if (response.data.houseCategoryList != null && !response.data.houseCategoryList.isEmpty())
		{
			data.add(new Pair<Integer, Object>(PagerClassifyViewType, response.data.houseCategoryList));
			// With no categories the array keeps its previous length, which starts at 10.
			subjectHotPointIndex = new int[response.data.houseCategoryList.size()];
		}

		if (response.data.houseSubjectList != null && response.data.houseSubjectList.size() > 0)
		{
			// i counts only subjects with a text name, so unnamed subjects get rows but no jump
			// target.
			int i = 0;
			for (HousePagerBean.app_home_house_subject mBean : response.data.houseSubjectList)
			{
				data.add(new Pair<Integer, Object>(HousePagerSubjectViewType, mBean));
				if (mBean.text != null && !TextUtils.isEmpty(mBean.text.elemntName))
				{
					if (i < subjectHotPointIndex.length)
					{
						// For example, with banner, text and category rows at 0 to 2, the first
						// named subject is row 3, so subjectHotPointIndex[0] becomes 3.
						subjectHotPointIndex[i] = data.size() - 1;
						i++;
					}
				}
			}
		}

		if (response.data.houseBuyList != null && !response.data.houseBuyList.isEmpty())
		{
			data.add(new Pair<Integer, Object>(PagerAllBuyViewType, response.data.houseBuyList));
		}
		
		// The title row is always added, even when there are no recommended goods.
		data.add(new Pair<Integer, Object>(PagerTitleViewType, context.getResources().getString(R.string.more_recommend)));
		
		ArrayList<BannerNew> bannerNews = response.data.houseRecommendList;
		ArrayList<GoodsNew> goodsNews = new ArrayList<GoodsNew>();
		if (bannerNews != null && !bannerNews.isEmpty())
		{
			for (BannerNew mBannerNew : bannerNews)
			{
				goodsNews.add(mBannerNew.goods);
			}
			if (!goodsNews.isEmpty())
			{
				data.add(new Pair<Integer, Object>(GoodsListViewType, goodsNews));
			}
		}
		ArrayList<BannerNew> hintList = response.data.houseHintList;
		if (hintList != null && hintList.size() > 0)
		{
			// Only the first hint's name becomes the tip row.
			data.add(new Pair<Integer, Object>(TipViewType, hintList.get(0).elemntName));
		}

		HousePageAdapter adapter = new HousePageAdapter(context, data);
		// initViewsWithData runs for the cache and for every fetch on the same list, so the 50 dp
		// blank footer is added only the first time.
		if (listView.getFooterViewsCount() == 0)
		{
			View gapView = new View(context);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 50));
			gapView.setLayoutParams(lp);
			listView.addFooterView(gapView);
		}
		// A new adapter replaces every row from the previous build.
		listView.setAdapter(adapter);
	}

	public void getHousePageData(boolean isShowLoadingView)
	{
		GoodsProvider.getHousePagerData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HousePagerBean>()
		{

			@Override
			public void onSuccess(final HousePagerBean response)
			{
				// Only a response with data is cached, and only such a response is used to build
				// the views below.
				if (response != null && response.data != null)
				{

					SharedPreferenceUtil.saveSharedPreferencesObject("FirstPageHouseCacheBean", response);
				}

				// Rendering happens in a message posted to the Handler, after the cache write
				// above.
				new Handler().post(new Runnable()
				{

					@Override
					public void run()
					{

						// A response without data leaves the rows that are already shown in place.
						if (response == null || response.data == null)
						{
							// 1: refresh failed
							view_pull.refreshFinish(1);
							return;
						}

						initViewsWithData(response);

						// Only a network success sets isLoadSuccess, so rendering from the cache
						// alone does not stop initData from fetching.
						isLoadSuccess = true;
						hasData = true;

					}
				});
			}

			@Override
			public void onPre()
			{

			}

			@Override
			public void onError(HttpException exception)
			{
				// 1: refresh failed
				view_pull.refreshFinish(1);
				// When content is shown, a failure only ends the refresh. Otherwise the content is
				// hidden and the message is toasted.
				if (!hasData)
				{
					rl_content.setVisibility(View.INVISIBLE);
					CommonUtil.showToast(context, exception.getMessage(), false);
				}
			}
		});

	}

	/**
	 * 分类点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions beyond the array are ignored. Slots never filled by a named subject hold 0,
		// which selects the first row.
		if (position < subjectHotPointIndex.length)
		{
			listView.setSelection(subjectHotPointIndex[position]);
		}
	}

	/**
	 * Builds each row's view from its pair type. Because getItemViewType returns that same type, a
	 * recycled convertView is the class that case expects, which makes the getTag casts hold.
	 */
	class HousePageAdapter extends BaseAdapter
	{
		private Context ctx;
		private ArrayList<Pair<Integer, Object>> list;

		public HousePageAdapter(Context context, ArrayList<Pair<Integer, Object>> data)
		{
			ctx = context;
			list = data;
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
			return position;
		}

		/**
		 * Each case creates its view on first use and stores the view as its own tag, or reuses
		 * the tagged view, then binds the pair's payload.
		 */
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Pair<Integer, Object> bean = list.get(position);
			switch (bean.first)
			{
			case MyImageViewType:
				MyImageViewWithAbsListLayoutParams myImageView;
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
				final BannerNew imageBean = (BannerNew) bean.second;
				int width = ScreenUtil.getScreenWidth(context);
				// The banner is half the screen width tall, as on the scroll-view page.
				int height = (int) (width * 0.5f);
				myImageView.refreshView(imageBean.elemntImg, width, height);
				myImageView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						NaVigationFirstPage.gotoOtherPage(context, imageBean);
					}
				});
				break;
			case TextPagerViewType:
				TextPagerView textPageView;
				if (convertView == null)
				{
					textPageView = new TextPagerView(ctx);
					convertView = textPageView;
					convertView.setTag(textPageView);
				}
				else
				{
					textPageView = (TextPagerView) convertView.getTag();
				}
				ArrayList<BannerNew> textBean = (ArrayList<BannerNew>) bean.second;
				textPageView.refreshView(textBean);

				break;
			case PagerClassifyViewType:
				PagerClassifyView pagerClassifyView;
				if (convertView == null)
				{
					pagerClassifyView = new PagerClassifyView(ctx);
					convertView = pagerClassifyView;
					convertView.setTag(pagerClassifyView);
				}
				else
				{
					pagerClassifyView = (PagerClassifyView) convertView.getTag();
				}
				ArrayList<BannerNew> classifyBean = (ArrayList<BannerNew>) bean.second;
				// Category, group-buy and title rows get a 10 dp top margin, and the goods list
				// gets 4 dp.
				pagerClassifyView.setMarginTop(CommonUtil.dip2px(context, 10));
				// The category row sends item clicks back to this page's onItemClick, which uses
				// subjectHotPointIndex.
				pagerClassifyView.setListener(NavigationHousePageNew.this);
				pagerClassifyView.refreshView(classifyBean);
				break;
			case HousePagerSubjectViewType:
				FirstPageBoutiqueContentView housePagerSubjectView;
				if (convertView == null)
				{
					housePagerSubjectView = new FirstPageBoutiqueContentView(ctx);
					convertView = housePagerSubjectView;
					convertView.setTag(housePagerSubjectView);
				}
				else
				{
					housePagerSubjectView = (FirstPageBoutiqueContentView) convertView.getTag();
				}
				HousePagerBean.app_home_house_subject subjectBean = (HousePagerBean.app_home_house_subject) bean.second;
				housePagerSubjectView.refreshHouseView(subjectBean);
				break;
			case PagerAllBuyViewType:
				PagerAllBuyView pagerAllBuyView;
				if (convertView == null)
				{
					pagerAllBuyView = new PagerAllBuyView(ctx);
					convertView = pagerAllBuyView;
					convertView.setTag(pagerAllBuyView);
				}
				else
				{
					pagerAllBuyView = (PagerAllBuyView) convertView.getTag();
				}
				List<BannerNew> allBuyBean = (ArrayList<BannerNew>) bean.second;
				pagerAllBuyView.setMarginTop(CommonUtil.dip2px(context, 10));
				pagerAllBuyView.refreshView(allBuyBean);
				break;
			case PagerTitleViewType:
				PagerTitleView pagerTitleView;
				if (convertView == null)
				{
					pagerTitleView = new PagerTitleView(ctx);
					convertView = pagerTitleView;
					convertView.setTag(pagerTitleView);
				}
				else
				{
					pagerTitleView = (PagerTitleView) convertView.getTag();
				}
				String titleBean = (String) bean.second;
				pagerTitleView.setMarginTop(CommonUtil.dip2px(context, 10));
				pagerTitleView.refreshView(titleBean);
				break;
			case GoodsListViewType:
				GoodsListView goodsListView;
				if (convertView == null)
				{
					goodsListView = new GoodsListView(ctx);
					convertView = goodsListView;
					convertView.setTag(goodsListView);
				}
				else
				{
					goodsListView = (GoodsListView) convertView.getTag();
				}
				ArrayList<GoodsNew> brandBean = (ArrayList<GoodsNew>) bean.second;
				goodsListView.setMarginTop(CommonUtil.dip2px(context, 4));
				goodsListView.refreshView(brandBean, 10);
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
			return list.get(position).first;
		}

		@Override
		public int getViewTypeCount()
		{
			// Must be greater than the largest type constant, TipViewType (7).
			return 8;
		}

		public void setData(ArrayList<Pair<Integer, Object>> data, ArrayList<Integer> types)
		{
			// Swaps the rows and asks the list to redraw.
			this.list = data;
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData()
	{
		// Same request as retry, with the loading view shown only when nothing is displayed.
		getHousePageData(!hasData);
	}
}
