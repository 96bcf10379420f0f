/*
 * Pages through the comments the user has received in a pull-to-refresh list, ten per request. A
 * pull-down restarts at page 1 and replaces commentList, while reaching the bottom requests the
 * next page and appends it. page moves before each request and is rolled back on error. Each
 * success updates the empty tip, the adapter, the host's comment count and whether more can be
 * loaded. The constructing Context is cast to OnChildChnageListener, so it must implement it.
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
import com.zq.qk.adapter.posting.CommentMsgAdapter;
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

public class CommentsMsg extends BasePageWithNetWork implements AdapterView.OnItemClickListener {

	private PullToRefreshListView  list;
	
	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;
	
	private PullToRefreshLayout view_pull;
	
	private CommentMsgAdapter adapter;
	
	/**
	 * Page size: a reply with fewer items ends the list and turns load-more off.
	 */
	private final int MAX_LIMIT = 10;
	
	private List<UserCommentBean.CommentItem> commentList = new ArrayList<UserCommentBean.CommentItem>();
	
	private int page = 1;
	
	private OnChildChnageListener listener;

	public CommentsMsg(Context context) {
		super(context);
		// The cast throws ClassCastException when the context does not implement
		// OnChildChnageListener.
		listener = (OnChildChnageListener) context;
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.comments_msg_view, null);
		ViewUtils.inject(this,view);
		view_empty_tip.refreshView(R.drawable.release_prompt_little_sad, R.color.bg2, "您还没有收到评论消息哦~", 0, true);
		view_pull = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		list = (PullToRefreshListView) view.findViewById(R.id.content_view);
		// The adapter is built once over commentList; responses clear and refill that same list.
		adapter = new CommentMsgAdapter(context, commentList);
		list.setAdapter(adapter);
		list.setMAX_SIZE(MAX_LIMIT);
		list.setOnItemClickListener(this);
		list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			
			@Override
			public boolean canPullUp() {
				return false;
			}
			
			@Override
			public boolean canPullDown() {
				return true;
			}
			
			@Override
			public void onBottomRefresh() {
				// Load-more is turned off before the request so the bottom callback doesn't fire
				// again while it is pending. An error turns it back on, and a success sets it from
				// the reply size.
				list.setNeedLoadMore(false);
				getUserCommentList(false, false);
			}
		});
		view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Pull-down reloads from page 1 without the loading view.
				getUserCommentList(false, true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				
			}
			
		});
		return view;
	}
	
	@Override
	public void initData() {
		getUserCommentList(true,true);
	}

	@Override
	protected void retry() {
		getUserCommentList(true,true);
	}
	
	private void getUserCommentList(boolean isShowLoadingView,final boolean pullFromStart) {
		// Example: on page 3, a bottom load sets page to 4; if it fails, page goes back to 3, so
		// the next attempt asks for 4 again.
		final int prevPage = page;
		if(pullFromStart){
			// Clears the end-of-list state before a fresh load from page 1.
			list.pullUpEnd(false);
			page = 1;
		}else{
			page ++ ;
		}
		PostProvider.getUserCommentList(context, getNetWorkRootView(),page, isShowLoadingView, new WebCallBack<UserCommentBean>() {

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException error) {
				// Restores the page from before the request, so it still matches the pages held.
				page = prevPage;
				list.setNeedLoadMore(true);
				//刷新失败
				view_pull.refreshFinish(1);
				CommonUtil.showToast(context, error.getMessage(), false);
			}

			@Override
			public void onSuccess(UserCommentBean response) {
				//刷新成功
				view_pull.refreshFinish(0);
				if(pullFromStart){
					commentList.clear();
				}
				// The empty tip shows only when a reload from page 1 returns no comments; appended
				// pages always hide it.
				if(pullFromStart && (response.data.commentList == null ||   response.data.commentList.isEmpty())){
					view_empty_tip.setVisibility(View.VISIBLE);
				}else{
					view_empty_tip.setVisibility(View.GONE);
				}
				DataUtils.addList(commentList, response.data.commentList);
				adapter.setList(commentList);
				adapter.notifyDataSetChanged();
				// Reports the total number of comments held, not the size of this page.
				listener.commentCountListener(commentList == null? 0:commentList.size());
				// Example: a reply of 10 items keeps load-more on and adds the footer; a reply of
				// 7 ends the list.
				if(response.data.commentList == null || response.data.commentList.size() < MAX_LIMIT){
					list.pullUpEnd(true);
					list.setNeedLoadMore(false);
				}else{
					list.addFootView();
					list.pullUpEnd(false);
					list.setNeedLoadMore(true);
				}
		}});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		// The position indexes commentList directly, and the post id is passed as a string.
		PostDetailActivity.goHere(context, commentList.get(position).postId+"");
	}
	
	/**
	 * Implemented by the hosting context to receive message counts; this page calls
	 * commentCountListener, and InsideLetterPage calls insideMsgCountListener.
	 */
	public interface OnChildChnageListener{
		public void commentCountListener(int num);
		public void approvalCountListener(int num);
		public void insideMsgCountListener(int num);
	}
}
