/*
 * Shows the comment tab of a goods detail screen: a read-only rating bar above a paged list of
 * comment posts, loaded through PostProvider.getGoodsDetailComment for the goods id read from the
 * fragment's data bundle. The first load or a pull-down refresh restarts at page 1, while a bottom
 * scroll or load-more asks for the next page through the shared page counter, which is rolled back
 * when a load-more fails. Each response sets the score and merges its posts into postList. The
 * size of the page then decides whether load-more stays on.
 */
package com.zq.qk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.FindPostListAdapter;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.GoodsCommentBean;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.MLog;

import java.util.ArrayList;

/**
 * 商品详情-评论tab
 */

public class GoodsCommentFragment extends BaseFragmentWithNetWork{

	private RatingBar rb_rank;
	private PullToRefreshLayout view_pull;
	private RelativeLayout rl_content;
	private Button btn_goto_top;/** 回到顶部的按钮 */
	/**
	 * Page size: it is passed to the list as its max size and compared with each response's post
	 * count, and a page with fewer than 10 posts is taken as the last one.
	 */
	private final int PAGE_LIMIT = 10;
	/**
	 * 1-based number of the page last requested; it changes before each request and is decremented
	 * again when a load-more fails.
	 */
	private int page = 1;
	private String goodsId = "124626";
	private boolean isRefreshing = false;	// 是否包含下拉刷新
	private BaseViewEmpty view_empty_tip;
	private PullToRefreshListView list;
	private FindPostListAdapter adapter;
	private ArrayList<FindBean.PostItem> postList = new ArrayList<FindBean.PostItem>();

	/**
	 * The bundle becomes the fragment's arguments; initView reads the goods id from dataBundle
	 * under "TARGET_ID_KEY".
	 */
	public static GoodsCommentFragment getFragmentInstance(Bundle bundle){
		GoodsCommentFragment frag = new GoodsCommentFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	protected void retry() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected View initView(LayoutInflater inflater) {
		View rootView = LayoutInflater.from(fragActivity).inflate(R.layout.fragment_goodsdetail_comment, null);
		goodsId = dataBundle.getString("TARGET_ID_KEY");
		rb_rank = (RatingBar) rootView.findViewById(R.id.rb_rank);
		view_empty_tip = (BaseViewEmpty)rootView.findViewById(R.id.view_empty_tip);
		view_empty_tip.refreshView(R.drawable.search_empty_expression_image, android.R.color.transparent, "非常抱歉，暂无评价数据~", 0, false);
		// Returning true consumes every touch, so the rating bar only displays the score and the
		// user cannot change it.
		rb_rank.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rl_content = (RelativeLayout)rootView.findViewById(R.id.rl_content);
		view_pull = (PullToRefreshLayout)rootView.findViewById(R.id.refresh_view);
		list = (PullToRefreshListView)rootView.findViewById(R.id.content_view);
		list.setMAX_SIZE(PAGE_LIMIT);
		adapter = new FindPostListAdapter(fragActivity, null,true);
		list.setAdapter(adapter);

		list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			@Override
			public void onBottomRefresh() {
				// Load-more is switched off while this request runs; onSuccess turns it back on
				// when a full page arrives, and onError turns it back on after a failure.
				list.setNeedLoadMore(false);
				getGoodsCommentList(false,false);
			}

			@Override
			public boolean canPullUp()
			{
				return false;
			}

			@Override
			public boolean canPullDown()
			{
				return true;
			}
		});
		view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getGoodsCommentList(false,true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				getGoodsCommentList(false,false);
			}

		});
		// The content and the empty tip both stay hidden until the first response; onSuccess shows
		// the content and sets the empty tip's state.
		rl_content.setVisibility(View.INVISIBLE);
		view_empty_tip.setVisibility(View.INVISIBLE);
        return rootView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Loads only while isNeedRefresh is set; onSuccess clears it, so a later call does not
		// reload unless the flag is set again.
		if(isNeedRefresh){
			getGoodsCommentList(true,true);
			list.setNeedLoadMore(true);
		}
	}



	private void getGoodsCommentList(boolean isNeedShowView, final boolean pullFromStart) {
		// The page number changes before the request, so the callbacks only have to undo it on
		// failure. For example, a load-more from page 2 asks for page 3; if that fails, page goes
		// back to 2 and the next attempt asks for 3 again.
		if (pullFromStart) {
			page = 1;
		}
		else {
			page++;
		}

		PostProvider.getGoodsDetailComment(fragActivity, isNeedShowView, getRootNetWorkView(), goodsId, page, new WebCallBack<GoodsCommentBean>() {

			@Override
			public void onPre() {

			}
			@Override
			public void onSuccess(GoodsCommentBean response) {
				rl_content.setVisibility(View.VISIBLE);
				view_pull.refreshFinish(0);
				rb_rank.setRating(response.data.score);
				MLog.e("afdsasdfa", "******* score = " + response.data.score);
				if(pullFromStart){
					postList.clear();
					// The empty tip depends only on the result of a first-page load; a later page
					// with no posts keeps the tip hidden.
					if(DataCheckUtils.isListEmpty(response.data.postList)){
						view_empty_tip.setVisibility(View.VISIBLE);
					} else{
						view_empty_tip.setVisibility(View.INVISIBLE);
					}
				} else{
					view_empty_tip.setVisibility(View.INVISIBLE);
				}
				adapter.setList(DataUtils.addList(postList, response.data.postList));
				adapter.notifyDataSetChanged();
				if (postList.size() >= PAGE_LIMIT)
				{
					list.addFootView();
				}
				// A short page means there is no more to load: 7 posts give pullUpEnd(true) and
				// turn load-more off, while exactly 10 keep load-more on for the next page.
				if (response.data.postList.size() < PAGE_LIMIT)
				{
					if (response.data.postList.size() > 1)
					{
						list.addFootView();
					}
					list.pullUpEnd(true);
					list.setNeedLoadMore(false);
				}
				else{
					list.pullUpEnd(false);
					list.setNeedLoadMore(true);
				}
				isNeedRefresh = false;
			}

			@Override
			public void onError(HttpException e) {
				view_pull.refreshFinish(0);
				if(!pullFromStart){
					page--;	// 加载更多失败后 对应页码减一
					list.setNeedLoadMore(true);
				} else{
					// When a first-page load fails, the content area is hidden again; a failed
					// load-more leaves the list already shown in place.
					rl_content.setVisibility(View.INVISIBLE);
				}
				CommonUtil.showToast(fragActivity, e.getMessage(), false);
				isRefreshing = false;
			}
		});
	}

	@Override
	protected int getTitleBarStyle() {
		return 0;
	}

	/**
	 * Switches the fragment to another goods id and reloads from page 1 with the network view
	 * shown; it does nothing while fragActivity is null.
	 */
	public void renewalView(String goodId)
	{
		if (fragActivity != null)
		{
			goodsId = goodId;
			getGoodsCommentList(true, true);
		}
	}
}
