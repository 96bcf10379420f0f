/*
 * A LinearLayout holding a pull-to-refresh grid that shows either post items through
 * FindPostListAdapter or, when no posts arrive, recommended items through FindPostCareListAdapter
 * with the no-follow tip and recommend title visible. Both adapters are created once in initView,
 * and refreshView chooses which one the grid holds; the posts adapter is given the list field,
 * which each refresh clears and refills.
 */
package com.zq.qk.mycustomview.posting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.FindPostCareListAdapter;
import com.zq.qk.adapter.posting.FindPostListAdapter;
import com.zq.qk.bean.posting.FindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 发现列表
 */
public class FindPostListView extends LinearLayout {

	@ViewInject(R.id.grid_pull_refresh) private PullToRefreshGridView find_list;
	private FindPostCareListAdapter careAdapter;
	private List<FindBean.RecommendItem> recommendList = new ArrayList<FindBean.RecommendItem>();
	private FindPostListAdapter adapter;

	private Context context;
	private List<FindBean.PostItem> list = new ArrayList<FindBean.PostItem>();
	private LinearLayout ll_no_care_tip,ll_recommend_title;
	private View line1;

	public FindPostListView(Context context) {
		this(context, null);
	}

	public FindPostListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FindPostListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.find_post_view, this);
		ViewUtils.inject(this,view);

		// These views are looked up directly rather than through @ViewInject.
		ll_no_care_tip = (LinearLayout)findViewById(R.id.ll_no_care_tip);
		ll_recommend_title = (LinearLayout)findViewById(R.id.ll_recommend_title);
		line1 = findViewById(R.id.line1);

		// The posts adapter is built over the list field, which later refreshes refill in place.
		adapter = new FindPostListAdapter(context,list);
		find_list.setAdapter(adapter);

		// Created now but attached to the grid only when a refresh brings no posts.
		careAdapter = new FindPostCareListAdapter(context, recommendList);
	}

	public void refreshView(List<FindBean.PostItem> list,List<FindBean.RecommendItem> recommendList) {
		// A non-empty post list hides the tip and title and shows posts; a null or empty one
		// switches the grid to recommendations.
		if (list != null && !list.isEmpty()){
			ll_no_care_tip.setVisibility(GONE);
			ll_recommend_title.setVisibility(GONE);
			this.list.clear();
			if (list != null && !list.isEmpty())
				this.list.addAll(list);

			if (adapter != null){
				adapter.setList(this.list);
				// The grid may be holding careAdapter from an earlier empty refresh, so the posts
				// adapter is set again.
				find_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} else {
			// 没有关注内容时显示推荐列表
			ll_no_care_tip.setVisibility(VISIBLE);
			ll_recommend_title.setVisibility(VISIBLE);

			// The caller's recommendList is handed over, not the recommendList field.
			careAdapter.setList(recommendList);
			find_list.setAdapter(careAdapter);
		}

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 500);

	}

	/**
	 * Always shows the posts adapter and hides the tip and title, even when the list is null or
	 * empty.
	 */
	public void refreshView(List<FindBean.PostItem> list) {
		ll_no_care_tip.setVisibility(GONE);
		ll_recommend_title.setVisibility(GONE);
		this.list.clear();
		if (list != null && !list.isEmpty())
			this.list.addAll(list);

		if (adapter != null){
			adapter.setList(this.list);
			find_list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 500);
	}
}
