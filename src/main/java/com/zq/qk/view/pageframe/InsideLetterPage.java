/*
 * Pages through in-app messages in a pull-to-refresh list, twenty per request. A pull-down reloads
 * page 1 into msgList, and reaching the bottom appends the next page. page is rolled back when a
 * request fails. Each success updates the empty tip, the footer, the load-more state and the
 * message count reported to the hosting context. Opening a message marks it read in the list and
 * then starts the detail activity.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.MsgAdapter;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.bean.settings.MsgResponse;
import com.zq.qk.component.activity.settings.InsideLetterDetail;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;

import java.util.ArrayList;

public class InsideLetterPage extends BasePageWithNetWork implements AdapterView.OnItemClickListener {
	
	private PullToRefreshListView list;
	
	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;
	
	private PullToRefreshLayout view_pull;
	
	private MsgAdapter adapter;
	
	/**
	 * A reply with fewer than 20 messages ends paging.
	 */
	private final int MAX_LIMIT = 20;
	
	private ArrayList<MsgResponse.MsgItem> msgList = new ArrayList<MsgResponse.MsgItem>();
	
	private int page = 1;
	
	private CommentsMsg.OnChildChnageListener listener;

	public InsideLetterPage(Context context) {
		super(context);
		// The context must implement CommentsMsg.OnChildChnageListener; this page reports through
		// insideMsgCountListener.
		listener = (CommentsMsg.OnChildChnageListener) context;
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pageframe_inside_letter, null);
		ViewUtils.inject(this,view);
		view_empty_tip.refreshView(R.drawable.release_prompt_little_sad, R.color.bg2, "您还没有收到消息哦~", 0, true);
		view_pull = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		list = (PullToRefreshListView) view.findViewById(R.id.content_view);
		adapter = new MsgAdapter(context, msgList);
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
				// Disables further bottom loads until this request settles.
				list.setNeedLoadMore(false);
				getMsgList(false, false);
			}
		});
		view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getMsgList(false, true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				
			}
			
		});
		return view;
	}
	
	@Override
	public void initData() {
		getMsgList(true, true);
	}

	@Override
	protected void retry() {
		getMsgList(true,true);
	}
	
	/**
	 * Public, so it can be called from outside the page. pullFromStart true restarts at page 1;
	 * false fetches the page after the current one.
	 */
	public void getMsgList(boolean isShowLoadingView, final boolean pullFromStart) {
		final int prevPage = page;
		if(pullFromStart){
			list.pullUpEnd(false);
			page = 1;
		}else{
			page ++;
		}
		SettingsProvider.getMsgList(context, isShowLoadingView, getNetWorkRootView(),page,new WebCallBack<MsgResponse>() {

			@Override
			public void onPre() {
			}

			@Override
			public void onError(HttpException error) {
				// Example: on page 2, a bottom load asks for 3; on failure page returns to 2.
				page = prevPage;
				list.setNeedLoadMore(true);
				//刷新失败
				view_pull.refreshFinish(1);
				CommonUtil.showToast(context, error.getMessage(), false);
			}

			@Override
			public void onSuccess(MsgResponse response) {
				//刷新成功
				view_pull.refreshFinish(0);
				if(pullFromStart){
					msgList.clear();
				}
				// The empty tip appears only when a reload from page 1 returns no messages.
				if(pullFromStart &&(response.data == null || response.data.isEmpty())){
					view_empty_tip.setVisibility(View.VISIBLE);
				}else{
					view_empty_tip.setVisibility(View.GONE);
				}
				DataUtils.addList(msgList, response.data);
				// The footer depends on the total held, not on this reply. For example, a full
				// first page of 20 adds it, and a first page of 12 does not.
				if(msgList.size() >= MAX_LIMIT){
					list.addFootView();
				}
				adapter.setList(msgList);
				adapter.notifyDataSetChanged();
				// A missing or short reply ends the list; a full reply of 20 allows another bottom
				// load.
				if(response.data == null || response.data.size() < MAX_LIMIT){
					list.pullUpEnd(true);
					list.setNeedLoadMore(false);
				}else{
					list.pullUpEnd(false);
					list.setNeedLoadMore(true);
				}
				// Reports the total number of messages held.
				listener.insideMsgCountListener(msgList == null? 0:msgList.size());
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes msgList directly.
		MsgResponse.MsgItem msg = msgList.get(position);
		Intent intent = new Intent(context, InsideLetterDetail.class);
		intent.putExtra("TITLE_KEY", msg.title);
		intent.putExtra("CONTENT_KEY", msg.content);
		intent.putExtra("MSG_ID_KEY", msg.id);
		// This extra carries the status from before the click, because the loop below sets it to 1
		// only afterwards.
		intent.putExtra("READ_STATUS_KEY", msg.status);
		// Finds the clicked message by id, sets its status to 1 so the row redraws as read, and
		// stops at the first match.
		for (int i = 0; msgList != null && i < msgList.size(); i++) {
			if(msg.id.equals(msgList.get(i).id)){
				msgList.get(i).status = 1;
				adapter.setList(msgList);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		context.startActivity(intent);
	}
}
