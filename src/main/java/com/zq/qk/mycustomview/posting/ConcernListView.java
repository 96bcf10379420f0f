/*
 * A LinearLayout around a pull-to-refresh, single-column grid of followed users. The constructor
 * only styles the pull-up footer; the grid's header, footer, refresh callback and adapter are
 * wired once, on the first refreshView, using the ConcernRefreshListener set through
 * setConcernOnClickListener, so that listener must be set first for its header and footer to be
 * added. A pull from the bottom calls onPullUpRefresh, each refreshView swaps the shared userList
 * contents, and a row tap opens that user's home page.
 */
package com.zq.qk.mycustomview.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.ConcernAdapter;
import com.zq.qk.bean.FansListBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 关注列表
 */
public class ConcernListView extends LinearLayout implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.list_pull_refresh) private PullToRefreshGridView list_pull_refresh;

	@ViewInject(R.id.btn_goto_top)
	private Button btn_goto_top;

	private ConcernAdapter adapter;

	private Context context;

	private ConcernRefreshListener concernRefreshListener;

	private GridViewWithHeaderAndFooter list_view;

	/**
	 * The adapter is built over this very list, so it is only cleared and refilled, never
	 * reassigned.
	 */
	private List<FansListBean.UserList> userList = new ArrayList<FansListBean.UserList>();

	public ConcernListView(Context context) {
		this(context, null);
	}

	public ConcernListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi") public ConcernListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.concern_view, this);
		ViewUtils.inject(this, view);

		// 上拉加载更多的底部刷新视图
		BasePullRefreshView footRefreshView = new BasePullRefreshView(context, PullToRefreshBase.Mode.PULL_FROM_END, PullToRefreshBase.Orientation.VERTICAL, null);
		// String resources shown by the footer for its pull, refreshing and release states.
		footRefreshView.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
		footRefreshView.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
		footRefreshView.setRelease_refresh_str_id(R.string.release_refresh_str);
		footRefreshView.setBgColor(getResources().getColor(R.color.bg1));
		list_pull_refresh.updateUIForMode(footRefreshView);
		// Only pulling from the bottom is enabled, which drives load-more.
		list_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * Guards initView2 so the header, footer and adapter are added only once.
	 */
	private boolean isInit = false;

	private void initView2() {
		// Because initView2 runs only once, a mode set to DISABLED by showFootView or showModel is
		// not restored by later refreshView calls.
		list_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list_view = list_pull_refresh.getRefreshableView();
		list_view.setNumColumns(1);
		if (concernRefreshListener != null) {
			if (concernRefreshListener.getHeaderView() != null) {
				list_view.addHeaderView(concernRefreshListener.getHeaderView());
			}
			// The footer count check keeps the footer from being added twice.
			if (concernRefreshListener.getFooterView() != null && list_view.getFooterViewCount() == 0) {
				list_view.addFooterView(concernRefreshListener.getFooterView());
			}
			// The footer is hidden only when the listener supplies one.
			if (concernRefreshListener.getFooterView() != null) {
				// The footer starts hidden; showFootView makes it visible once a load returns no
				// users.
				concernRefreshListener.getFooterView().setVisibility(View.GONE);
			}
		}

		if (list_pull_refresh != null) {
			list_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
				@Override
				public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
					if (concernRefreshListener != null) {
						// The listener field is read at pull time, so a listener set after
						// initialization still receives the call.
						concernRefreshListener.onPullUpRefresh();
					}
				}
			});
		}

		// The adapter shares userList, which refreshView refills before notifying it.
		adapter = new ConcernAdapter(this.context, userList);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(this);
		isInit = true;
	}

	public void showFootView(List<FansListBean.UserList> user) {
		// A null or empty page shows the footer and disables pulling; this needs a listener that
		// returns a non-null footer view.
		if (user == null || user.size() <= 0){
			concernRefreshListener.getFooterView().setVisibility(View.VISIBLE);
			list_pull_refresh.setMode(PullToRefreshBase.Mode.DISABLED);
		}

	}
	public void showModel(){
		// Stops pulling without showing the footer.
		list_pull_refresh.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	public void refreshView(List<FansListBean.UserList> list,boolean isMyConcern) {
		// The first call wires the grid, so the listener must already be set.
		if (!isInit)
			initView2();
		userList.clear();
		// A null or empty list leaves the grid empty.
		if (list != null && !list.isEmpty())
			userList.addAll(list);

		if (adapter != null) {
			adapter.setMyConcern(isMyConcern);
			// The pull animation is ended before the adapter redraws with the new rows.
			list_pull_refresh.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	public void setConcernOnClickListener(ConcernRefreshListener sortRefreshListener) {
		this.concernRefreshListener = sortRefreshListener;
	}

	public interface ConcernRefreshListener {

		public void onPullUpRefresh();

		public View getHeaderView();

		public View getFooterView();

	}

	/**
	 * The grid has already taken the header rows off position; a tap on the footer comes as
	 * userList.size() and is ignored.
	 */
	@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if (position < 0 || position >= userList.size())
			return;
		FansListBean.UserList user = userList.get(position);
		// The user id is turned into a string by concatenation with an empty string.
		PersonalHomepageActivity.goHere(context,""+user.userId);
	}
}
