/*
 * Shows a ranking screen: a banner header above a pull-to-refresh list of ranked users, filled by
 * getTopUserList through PostProvider.getTopUserList. The first load, retry, pull-down and a
 * resume with the stored login flag set all reload from page 1. A bottom refresh asks for the next
 * page. The shared page counter is moved before each request and put back on error. The callback
 * replaces or appends to recommendList, limits what the adapter shows to two pages, and turns
 * further loading on or off.
 */
package com.zq.qk.component.activity.posting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.FindPostCareListAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.PostRankingBean;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.TopScrollBanner;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-榜单
 *
 */
public class PostRankingActivity extends BaseActivityWithNetWork implements AdapterView.OnItemClickListener {
	private final String TAG = PostRankingActivity.class.getSimpleName();
	private PullToRefreshListView list;
	private PullToRefreshLayout view_pull;
	private FindPostCareListAdapter adapter;
	/**
	 * Size of a full page. A reply of this many rows means more may follow, and twice this value
	 * is the most rows the adapter is given.
	 */
	private final int MAX_LIMIT = 10;
	/**
	 * Backs the adapter. A reload from page 1 replaces its contents, and a later page is appended.
	 */
	private List<FindBean.RecommendItem> recommendList = new ArrayList<FindBean.RecommendItem>();
	/**
	 * 1-based page of the latest request. getTopUserList sets or raises it before sending.
	 */
	private int page = 1;
	private ArrayList<BannerNew> bannerList = new ArrayList<>();
	private TopScrollBanner scroll_banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_ranking);

	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.ranking_title));

		view_pull = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		list = (PullToRefreshListView) findViewById(R.id.content_view);

		scroll_banner = new TopScrollBanner(this);
		list.addHeaderView(scroll_banner);

		adapter = new FindPostCareListAdapter(this, recommendList);
		list.setAdapter(adapter);
		list.setMAX_SIZE(MAX_LIMIT);
		list.setOnItemClickListener(this);
		list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onBottomRefresh() {
				// Turned off before the request so a second bottom refresh cannot fire while this
				// page loads. The callback decides whether to turn it back on.
				list.setNeedLoadMore(false);
				getTopUserList(false, false);
			}

			@Override
			public boolean canPullUp() {
				return false;
			}

			@Override
			public boolean canPullDown() {
				return true;
			}
		});
		view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Pull-down reloads from page 1 without the full loading view.
				getTopUserList(false, true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
	}

	@Override
	protected void initData() {
		getTopUserList(true, true);
	}

	@Override
	protected void retry() {
		getTopUserList(true, true);
	}

	private void getTopUserList(boolean isShowLoadingView, final boolean pullFromStart) {
		final int prevPage = page;
		if (pullFromStart) {
			// Clears the ended state that a previous load may have set, so paging can resume after
			// a fresh load.
			list.pullUpEnd(false);
			page = 1;
		} else {
			page++;
		}

		PostProvider.getTopUserList(this, page, isShowLoadingView, getRootNetWorkView(), new WebCallBack<PostRankingBean>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onError(HttpException exception) {
				// Restore the page from before the request, so the next bottom refresh asks again
				// for the page after those held instead of skipping or repeating one.
				page = prevPage;
				list.setNeedLoadMore(true);
				view_pull.refreshFinish(1);
				CommonUtil.showToast(PostRankingActivity.this, exception.getMessage(), false);
			}

			@Override
			public void onSuccess(PostRankingBean response) {
				view_pull.refreshFinish(0);
				// A null data field leaves the list and banner as they were. Only the refresh is
				// finished and a toast is shown.
				if (response.data == null) {
					CommonUtil.showToast(PostRankingActivity.this,"数据为空！");
				}else {
					if (pullFromStart) {
						recommendList.clear();
						bannerList.clear();
						DataUtils.addList(bannerList, response.data.bannerList);
						// The banner height is 0.432 of the screen width, truncated. For example,
						// a 1080 px wide screen gives 466 px.
						int mHeight = (int) (ScreenUtil.getScreenWidth(PostRankingActivity.this) * 0.432);
						scroll_banner.refreshView(bannerList, mHeight, 1);
					}

					DataUtils.addList(recommendList, response.data.topUserList);
					// The footer is added once at least one full page of 10 is held.
					if (recommendList.size() >= MAX_LIMIT) {
						list.addFootView();
						MLog.i(TAG, "getTopUserList add footview！ ");
					}

					// Once two pages are held, only the first 20 rows go to the adapter and paging
					// stops. For example, page 1 and page 2 of 10 each give 20 rows, so page 3 is
					// never requested.
					if (recommendList.size() >= MAX_LIMIT * 2) {
						adapter.setList(recommendList.subList(0, MAX_LIMIT*2));
						adapter.notifyDataSetChanged();
						list.pullUpEnd(true);
						list.setNeedLoadMore(false);
					} else {
						adapter.setList(recommendList);
						adapter.notifyDataSetChanged();
						// Below the cap, a full page of 10 means more may exist. A shorter or null
						// page ends paging.
						if (response.data.topUserList != null && response.data.topUserList.size() >= MAX_LIMIT) {
							list.pullUpEnd(false);
							list.setNeedLoadMore(true);
						} else {
							list.pullUpEnd(true);
							list.setNeedLoadMore(false);
						}
					}
				}
			}
		});
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}

	@Override
	protected void onBack() {
		super.onBack();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the stored loginSuccessed flag is true, the list reloads from page 1. The flag is
		// then cleared so a later resume does not reload again.
		if(SharedPreferenceUtil.getSharedPreferencesBoolean("loginSuccessed")){
			getTopUserList(true, true);
			SharedPreferenceUtil.saveSharedPreferences("loginSuccessed", false);
		}
	}
}
