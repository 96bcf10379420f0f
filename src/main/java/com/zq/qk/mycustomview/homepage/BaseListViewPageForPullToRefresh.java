/*
 * Abstract network page that wires up a pull-to-refresh list. Pulling down calls the subclass's
 * loadData, pulling up is disabled, and a go-to-top button appears once the list is scrolled past
 * its fourth row. initNetWorkView expects contentView to already contain refresh_view,
 * content_view and btn_goto_top. retry and scrollToBottom do nothing here.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.zq.qk.R;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;

public abstract class BaseListViewPageForPullToRefresh extends BasePageWithNetWork {

	protected PullToRefreshLayout view_pull;

	protected PullToRefreshListView listView;

	protected Button btn_goto_top;

	public BaseListViewPageForPullToRefresh(Context context) {
		super(context);

	}

	@Override
	protected void retry() {

	}

	@Override
	protected void initNetWorkView() {
		super.initNetWorkView();
		// If any of these ids is missing from contentView, the lookup returns null and the
		// listener calls below throw.
		view_pull = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);

		listView = (PullToRefreshListView) contentView.findViewById(R.id.content_view);

		btn_goto_top = (Button) contentView.findViewById(R.id.btn_goto_top);
		btn_goto_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToTop();
			}
		});

		view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Refresh is the only path to loadData, and onLoadMore is left empty.
				loadData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});

		listView.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			@Override
			public void onBottomRefresh() {
			}

			@Override
			public boolean canPullUp() {
				// Returning false blocks pulling up, which is why onBottomRefresh has no body.
				return false;
			}

			@Override
			public boolean canPullDown() {
				return true;
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The button appears from row index 4. For example, firstVisibleItem 4 shows it
				// and 3 hides it.
				if (firstVisibleItem > 3) {
					btn_goto_top.setVisibility(View.VISIBLE);
				} else {
					btn_goto_top.setVisibility(View.GONE);
				}
			}
		});
	}

	protected abstract void loadData();

	protected void scrollToTop() {
		// setSelection jumps straight to the first row without animating.
		listView.setSelection(0);
	}

	protected void scrollToBottom() {

	}
}
