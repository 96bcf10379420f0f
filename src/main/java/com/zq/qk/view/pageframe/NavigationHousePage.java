/*
 * Builds a scrolling house page whose fixed sections (banner image, text pager, category grid,
 * subject blocks, group-buy block, title, goods list and tip text) come from one layout and are
 * filled from a single house-page request. initView links pull-down to a reload without the
 * loading view and keeps the content hidden until a response with data arrives. initData runs the
 * first load, with the loading view, only while isLoadSuccess is false. Success fills every
 * section in a posted Runnable, while an error hides the content only if nothing has loaded yet.
 * Category clicks scroll to the matching subject block by adding up measured heights.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.HousePagerBean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.homepage.BaseScrollViewPage;
import com.zq.qk.mycustomview.homepage.HousePagerSubjectView;
import com.zq.qk.mycustomview.homepage.PagerAllBuyView;
import com.zq.qk.mycustomview.homepage.PagerClassifyView;
import com.zq.qk.mycustomview.homepage.PagerHintView;
import com.zq.qk.mycustomview.homepage.PagerTitleView;
import com.zq.qk.mycustomview.homepage.TextPagerView;
import com.zq.qk.mycustomview.topics.GoodsListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 家居
 * 
 */
public class NavigationHousePage extends BaseScrollViewPage implements AdapterView.OnItemClickListener
{

	/**
	 * Filled by ViewUtils.inject in initView, so this and the other injected views are null until
	 * initView has run.
	 */
	@ViewInject(R.id.iv_banner1)
	private MyImageView iv_banner1;

	@ViewInject(R.id.text_view)
	private TextPagerView text_view;

	@ViewInject(R.id.house_category_view)
	private PagerClassifyView category_view;

	@ViewInject(R.id.subject_view)
	private HousePagerSubjectView view_subject;

	@ViewInject(R.id.all_buy_view)
	private PagerAllBuyView allbuy_view;

	@ViewInject(R.id.house_title_view)
	private PagerTitleView title_view;

	@ViewInject(R.id.goods_list_view)
	private GoodsListView goodslist_view;

	@ViewInject(R.id.hint_view)
	private PagerHintView hint_view;

	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;

	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;

	public NavigationHousePage(Context context)
	{
		super(context);
	}

	@Override
	protected void retry()
	{
	}

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.pageframe_household_pager, null);
		ViewUtils.inject(this, view);
		sl_content = (PullToRefreshScrollView) view.findViewById(R.id.sl_content);
		// Only pulling from the top is enabled, and it reloads through the listener below.
		sl_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				// false reloads without the full loading view.
				getHousePageData(false);
			}
		});
		// INVISIBLE hides the content but keeps its layout space until the first successful
		// response.
		rl_content.setVisibility(View.INVISIBLE);
		// Category item clicks are delivered to this page's onItemClick.
		category_view.setListener(this);
		return view;
	}

	public void getHousePageData(boolean isShowLoadingView)
	{
		GoodsProvider.getHousePagerData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HousePagerBean>()
		{
			
			
			@Override
			public void onSuccess(final HousePagerBean response)
			{
				// A response without data only stops the refresh, leaving the old content and
				// isLoadSuccess unchanged.
				if (response == null || response.data == null)
				{
					sl_content.onRefreshComplete();
					return;
				}
				new Handler().post(new Runnable()
				{

					@Override
					public void run()
					{
						rl_content.setVisibility(View.VISIBLE);
						sl_content.onRefreshComplete();
						int width = ScreenUtil.getScreenWidth(context);
						// The banner height is half the screen width, so a 1080 px wide screen
						// gives a 540 px tall banner.
						int height = (int) (width * 0.5f);

						if (!DataCheckUtils.isListEmptyAtIndex(response.data.housebannerList, 0))
						{
							iv_banner1.setVisibility(View.VISIBLE);
							iv_banner1.refreshView(response.data.housebannerList.get(0).elemntImg, width, height);
							iv_banner1.setOnClickListener(new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
									// The listener reads the response captured in this callback,
									// so each load rebinds the click to its own first banner.
									NaVigationFirstPage.gotoOtherPage(context, response.data.housebannerList.get(0));
								}
							});
						}
						else
						{
							iv_banner1.setVisibility(View.GONE);
						}

						text_view.refreshView(response.data.houseBannerTextList);
						category_view.refreshView(response.data.houseCategoryList);
						view_subject.refreshView(response.data.houseSubjectList);
						allbuy_view.refreshView(response.data.houseBuyList);
						title_view.refreshView(context.getResources().getString(R.string.more_recommend));
						ArrayList<BannerNew> bannerNews = response.data.houseRecommendList;
						ArrayList<GoodsNew> goodsNews = new ArrayList<GoodsNew>();
						// With no recommendations the goods list is not refreshed and keeps what
						// it showed before.
						if (bannerNews != null && !bannerNews.isEmpty())
						{
							for (BannerNew mBannerNew : bannerNews)
							{
								goodsNews.add(mBannerNew.goods);
							}
							goodslist_view.refreshView(goodsNews, 10);
						}
						ArrayList<BannerNew> hintList = response.data.houseHintList;
						// Only the first hint's name is shown as the tip.
						if (hintList != null && hintList.size() > 0)
						{
							tv_tips.setVisibility(View.VISIBLE);
							tv_tips.setText(hintList.get(0).elemntName);
						}
						else
						{
							tv_tips.setVisibility(View.GONE);
						}
						// After this, initData skips automatic loads and a later error leaves the
						// content visible.
						isLoadSuccess = true;
						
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
				// Once content has loaded, a failed refresh keeps it on screen, and the message is
				// toasted either way.
				if (!isLoadSuccess)
					rl_content.setVisibility(View.INVISIBLE);
				sl_content.onRefreshComplete();
				CommonUtil.showToast(context, exception.getMessage(), false);
				
			}
		});

	}

	@Override
	public void initData()
	{
		if (!isLoadSuccess)
		{
			// true shows the loading view, since nothing is on screen yet.
			getHousePageData(true);
		}
	}

	/**
	 * 分类点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Scrolls only for positions that have a recorded subject height, and position p scrolls
		// to the top of subject block p.
		if (position <= view_subject.getListHeightInteger().size() - 1)
		{
			// Starts at the top of the first subject block: banner, text pager and category
			// heights plus 20 dp. For example, 540 + 100 + 300 + 40 (20 dp at density 2) gives
			// 980, and position 2 then adds the heights of subjects 0 and 1.
			int subjectViewItemHeight = iv_banner1.getMeasuredHeight() + text_view.getMeasuredHeight() + category_view.getMeasuredHeight() + CommonUtil.dip2px(context, 20);
			for (int i = 0; i < position; i++)
			{
				subjectViewItemHeight = subjectViewItemHeight + view_subject.getListHeightInteger().get(i);

			}
			scv.scrollTo(0, subjectViewItemHeight);
		}
	}
}
