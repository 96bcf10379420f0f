/*
 * Shows the beauty tab of the navigation as a pull-to-refresh scroll page whose sections are fixed
 * in the layout and filled from one server response. initView inflates the layout, binds the
 * annotated fields, makes a pull-down reload without the loading view, and hides the content.
 * initData and retry request with the loading view shown. getHomeBeautyData fills the banner,
 * goods, step, care, country, brand and tip sections inside one posted Runnable. The inherited
 * isLoadSuccess flag decides whether initData requests again and whether a failure hides the
 * content.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zq.qk.bean.homepage.HomeBeautybean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.homepage.BaseScrollViewPage;
import com.zq.qk.mycustomview.homepage.NavigationBeautyGoodsView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageBrandView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageCareView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageCountryView;
import com.zq.qk.mycustomview.homepage.NavigationBeautyPageStepView;
import com.zq.qk.mycustomview.homepage.TemplateTextQuotesView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 导航栏-美妆 页面
 */
public class NavigationBeautyPage extends BaseScrollViewPage
{
	/**
	 * These fields are bound by ViewUtils.inject in initView, so none of them may be used before
	 * initView has run.
	 */
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.iv_banner1)
	private MyImageView iv_banner1;
	@ViewInject(R.id.iv_banner2)
	private MyImageView iv_banner2;
	@ViewInject(R.id.view_goodsview)
	private NavigationBeautyGoodsView view_goods;
	@ViewInject(R.id.view_step_text)
	private TemplateTextQuotesView view_step_text;
	@ViewInject(R.id.view_step)
	private NavigationBeautyPageStepView view_step;
	@ViewInject(R.id.view_care)
	private NavigationBeautyPageCareView view_care;
	@ViewInject(R.id.view_country)
	private NavigationBeautyPageCountryView view_country;
	@ViewInject(R.id.view_brand)
	private NavigationBeautyPageBrandView view_brand;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;

	public NavigationBeautyPage(Context context)
	{
		super(context);
	}

	@Override
	protected void retry()
	{
		// Retry shows the loading view (true), unlike the pull-down path, which passes false.
		getHomeBeautyData(true);
	}

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View mMainView = inflater.inflate(R.layout.pageframe_navigation_beauty_page, null);
		// Injection must happen before rl_content is touched below, or that field is still null.
		ViewUtils.inject(this, mMainView);

		// 初始化下拉刷新功能
		sl_content = (PullToRefreshScrollView) mMainView.findViewById(R.id.sl_content);
		// With PULL_FROM_START, only a pull-down at the top of the scroll view starts a refresh.
		sl_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				// 下拉刷新，加载最新的数据
				getHomeBeautyData(false);
			}
		});

		// The content stays invisible until the first usable response sets it VISIBLE inside the
		// posted Runnable.
		rl_content.setVisibility(View.INVISIBLE);
		return mMainView;
	}// end of initView

	/**
	 * 尚未加载成功时访问服务器获取数据
	 */
	@Override
	public void initData()
	{
		// 如果没有初始化成功，则继续重新访问网络请求
		if (!isLoadSuccess)
		{
			// Once isLoadSuccess is true, later initData calls send no request; only a pull or
			// retry reloads.
			getHomeBeautyData(true);
		} // end of if
	}// end of initData

	private void getHomeBeautyData(boolean isShowLoadingView)
	{
		// The result arrives through the callback; the provider gets the root view from
		// getNetWorkRootView and the flag that says whether to show its loading view.
		GoodsProvider.getHomeBeautyData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HomeBeautybean>()
		{

			@Override
			public void onSuccess(final HomeBeautybean response)
			{
				// An empty response only releases the pull indicator; visibility and isLoadSuccess
				// stay as they were.
				if (response == null || response.data == null)
				{
					sl_content.onRefreshComplete();
					return;
				}
				// new Handler() binds to the looper of the thread running onSuccess, so the view
				// updates run later on that thread as one posted task.
				Handler handler = new Handler();
				handler.post(new Runnable()
				{
					@SuppressWarnings("deprecation")
					@Override
					public void run()
					{
						rl_content.setVisibility(View.VISIBLE);
						sl_content.onRefreshComplete();
						// The banner is hidden when the list is null or empty or its first entry
						// is null; only the first entry is ever shown.
						if (response.data.app_home_beauty_banner == null || response.data.app_home_beauty_banner.isEmpty() || response.data.app_home_beauty_banner.get(0) == null)
						{
							iv_banner1.setVisibility(View.GONE);
						}
						else
						{
							// 初始化第1个首页横幅
							iv_banner1.setVisibility(View.VISIBLE);
							// The height is 0.71 of the screen width, truncated to int; for
							// example 1080 px wide gives 766 px.
							iv_banner1.refreshView(response.data.app_home_beauty_banner.get(0).elemntImg, ScreenUtil.getScreenWidth(context), (int) (ScreenUtil.getScreenWidth(context) * 0.71f));
							// The listener keeps this banner, so a tap opens it through
							// NaVigationFirstPage.gotoOtherPage.
							iv_banner1.setOnClickListener(new MyOnClickListener(response.data.app_home_beauty_banner.get(0)));
						}

						// 初始化新品推荐数据
						view_goods.refreshView(DataCheckUtils.isListEmptyAtIndex(response.data.app_home_beauty_new_banner, 0) ? null : response.data.app_home_beauty_new_banner.get(0), response.data.app_home_beauty_new_goods);

						// 初始化第2个首页横幅
						if (response.data.app_home_beauty_recommend_banner == null || response.data.app_home_beauty_recommend_banner.isEmpty() || response.data.app_home_beauty_recommend_banner.get(0) == null)
						{
							iv_banner2.setVisibility(View.GONE);
						}
						else
						{
							iv_banner2.setVisibility(View.VISIBLE);
							iv_banner2.refreshView(response.data.app_home_beauty_recommend_banner.get(0).elemntImg, ScreenUtil.getScreenWidth(context), (int) (ScreenUtil.getScreenWidth(context) * 0.71f));
							iv_banner2.setOnClickListener(new MyOnClickListener(response.data.app_home_beauty_recommend_banner.get(0)));
						}

						// 下面就直接将整个API直接传入到每个自定义View中进行数据初始化
						// 2.初始化带引号的标题
						view_step_text.refreshView(response.data.app_home_beauty_recommend_text.get(0).elemntName);

						// 3.初始化美妆逐步教学
						view_step.refreshView(response.data.app_home_beauty_step);

						// 4.初始化护肤重点界面
						view_care.refreshView(response.data.app_home_beauty_care);

						// 5.初始化各国化妆品
						view_country.refreshView(response.data.app_home_beauty_country);

						// 6.初始化化妆品牌
						view_brand.refreshView(response.data.app_home_beauty_brand);

						// 7.初始化底部tips
						ArrayList<BannerNew> hintList = response.data.app_home_beauty_hint;
						if(hintList != null && hintList.size() > 0){
							tv_tips.setVisibility(View.VISIBLE);
							tv_tips.setText(hintList.get(0).elemntName);
						}else{
							tv_tips.setVisibility(View.GONE);
						}
						// This is set last, so only a fully applied response counts as loaded and
						// stops initData from requesting again.
						isLoadSuccess = true;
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
				// On failure the content is hidden only if no earlier load succeeded, and the
				// pull indicator is released so the user can try again.
				if (!isLoadSuccess)
				{
					rl_content.setVisibility(View.INVISIBLE);
				}
				sl_content.onRefreshComplete();
				// The toast appears on every failure, even when earlier content is still on
				// screen.
				CommonUtil.showToast(context, error.getMessage(), false);
			}
		});

	}

	/**
	 * 给Banner ImageView挂接的事件监听器
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		/**
		 * This is set once in the constructor, and each tap forwards it unchanged.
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

}
