/*
 * Loads the user's like messages from PostProvider in pages of 10 and shows them in a
 * pull-to-refresh list that opens the liked post when an item is tapped. getUserApprovalList is
 * the single loading path. initData and retry load page 1 with a loading view, pull-down reloads
 * page 1, and the bottom trigger asks for the next page. On success it resets or appends to
 * approvalList, which the adapter displays, toggles the empty tip, reports the item count to the
 * hosting context, and decides whether more pages remain. On error it restores the page number.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.ApprovalMsgAdapter;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.bean.posting.UserCommentBean;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public final class ApprovalMsg extends BasePageWithNetWork implements AdapterView.OnItemClickListener {

	private PullToRefreshLayout view_pull;
	private PullToRefreshListView list;
	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;
	private ApprovalMsgAdapter adapter;
	/**
	 * Page size; it is used as the list's max size and as the test for a full page.
	 */
	private final int MAX_LIMIT = 10;
	private List<UserCommentBean.CommentItem> approvalList = new ArrayList<UserCommentBean.CommentItem>();
	/**
	 * 1-based number of the page most recently requested.
	 */
	private int page = 1;
	private CommentsMsg.OnChildChnageListener listener;

	public ApprovalMsg(Context context) {
		super(context);
		// The hosting context must implement CommentsMsg.OnChildChnageListener, or this cast
		// throws ClassCastException.
		listener = (CommentsMsg.OnChildChnageListener) context;
	}

	@Override
	protected View initView(LayoutInflater mLayoutInflater) {
		View approvalMsgView = mLayoutInflater.inflate(R.layout.approval_msg_view, null);
		ViewUtils.inject(this, approvalMsgView);
		view_empty_tip.refreshView(R.drawable.release_prompt_little_sad, R.color.bg2, "您还没有收到点赞消息哦~", 0, true);
		view_pull = (PullToRefreshLayout) approvalMsgView.findViewById(R.id.refresh_view);
		list = (PullToRefreshListView) approvalMsgView.findViewById(R.id.content_view);
		adapter = new ApprovalMsgAdapter(context, approvalList);
		list.setAdapter(adapter);
		list.setMAX_SIZE(MAX_LIMIT);
		list.setOnItemClickListener(this);
		list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onBottomRefresh() {
				// Turns load-more off before the request so the bottom trigger cannot fire again
				// while loading; the success and error paths turn it back on as needed.
				list.setNeedLoadMore(false);
				getUserApprovalList(false, false);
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
				getUserApprovalList(false, true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
		return approvalMsgView;
	}

	@Override
	public void initData() {
		getUserApprovalList(true, true);
	}

	@Override
	protected void retry() {
		getUserApprovalList(true, true);
	}

	private void getUserApprovalList(boolean isShowLoadingView, final boolean pullFromStart) {
		// Example: page is 2, a bottom refresh raises it to 3, and on error onError sets it back
		// to 2, so the next attempt asks for page 3 again.
		final int prevPage = page;
		if (pullFromStart) {
			// Clears any end-of-list state before starting over from page 1.
			list.pullUpEnd(false);
			page = 1;
		} else {
			page++;
		}
		PostProvider.getUserApprovalList(context, getNetWorkRootView(), page, isShowLoadingView, new WebCallBack<UserCommentBean>() {
			@Override
			public void onSuccess(UserCommentBean response) {
				view_pull.refreshFinish(0);
				if (pullFromStart) {
					approvalList.clear();
				}
				// The empty tip appears only when the first page comes back empty; an empty later
				// page leaves the loaded items visible.
				if (pullFromStart && (response.data.commentList == null || response.data.commentList.isEmpty())) {
					view_empty_tip.setVisibility(View.VISIBLE);
				} else {
					view_empty_tip.setVisibility(View.GONE);
				}
				DataUtils.addList(approvalList, response.data.commentList);
				adapter.setList(approvalList);
				adapter.notifyDataSetChanged();
				// The footer is added once at least 10 items are loaded.
				if (approvalList.size() >= MAX_LIMIT) {
					list.addFootView();
				}
				listener.approvalCountListener(approvalList == null ? 0 : approvalList.size());
				// A page of fewer than 10 items marks the end, for example 7 items stops further
				// loading; a full page or a null list keeps load-more on.
				if (response.data.commentList != null && response.data.commentList.size() < MAX_LIMIT) {
					list.pullUpEnd(true);
					list.setNeedLoadMore(false);
				} else {
					list.pullUpEnd(false);
					list.setNeedLoadMore(true);
				}
			}

			@Override
			public void onPre() {
			}

			@Override
			public void onError(HttpException error) {
				page = prevPage;
				list.setNeedLoadMore(true);
				view_pull.refreshFinish(1);
				CommonUtil.showToast(context, error.getMessage(), false);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PostDetailActivity.goHere(context, approvalList.get(position).postId + "");
	}
}
