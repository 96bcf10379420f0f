/*
 * Shows the user's site messages in a pull-to-refresh grid, loading them page by page through
 * SettingsProvider.getMsgList into msgList, which MsgAdapter draws. initView wires the grid, its
 * footer texts and both pull directions, then makes the first load with the loading view shown.
 * Pulling down reloads page 1 and pulling up asks for the next page. Tapping an item opens
 * InsideLetterDetail for a result, and the id it returns updates that item's status. The right
 * title text clears all messages on the server after a confirm dialog.
 */
package com.zq.qk.component.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.MsgAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.bean.settings.MsgResponse;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshView;
import com.zq.qk.utils.CommonUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

//站内信
public class InsideLetterOld extends BaseActivityWithNetWork implements AdapterView.OnItemClickListener{
	/**
	 * Ties the detail screen's result back to onActivityResult.
	 */
	private final int MSG_DETAIL_REQUEST_CODE = 123;
	/**
	 * A page from the server shorter than this is taken as the last one, so no further page is
	 * requested.
	 */
	private final int SIZE = 20;
	@ViewInject(R.id.grid_pull_refresh)
	private PullToRefreshGridView grid_pull_refresh;
	private GridViewWithHeaderAndFooter grid_view;
	private MsgAdapter adapter;
	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;
	private ArrayList<MsgResponse.MsgItem> msgList = new ArrayList<MsgResponse.MsgItem>();
	/**
	 * 1-based page number last requested; every pull-down resets it to 1.
	 */
	private int curPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inside_letter);
		
	}
	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle("我的消息");
		tv_right2.setText("清空");
		tv_right2.setVisibility(View.GONE);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same grid.
		grid_pull_refresh.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		grid_view = grid_pull_refresh.getRefreshableView();
		grid_view.setOnItemClickListener(this);
		// Footer shown for pull-up, whose prompt, refreshing and release texts come from this
		// app's string resources; updateUIForMode installs it.
		BasePullRefreshView footRefreshView = new BasePullRefreshView(
				this, PullToRefreshBase.Mode.PULL_FROM_END,
				PullToRefreshBase.Orientation.VERTICAL,null);
		footRefreshView.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
		footRefreshView.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
		footRefreshView.setRelease_refresh_str_id(R.string.release_refresh_str);
		grid_pull_refresh.updateUIForMode(footRefreshView);
		grid_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
				loadNetData(false,true);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
				loadNetData(false,false);
			}
		});
		// The adapter is given msgList itself, so changes to the list appear after
		// notifyDataSetChanged.
		adapter = new MsgAdapter(this,msgList);
		grid_view.setAdapter(adapter);
		// First load: loading view shown, starting at page 1.
		loadNetData(true,true);
	}
	/**
	 * Loads one page. pullDown true resets to page 1 and replaces the list on success; false
	 * appends the next page.
	 */
	public void loadNetData(boolean isShowLoadingView,final boolean pullDown){
		int def_page_size = SIZE;
		if(pullDown){
			curPage = 1;
		}else{
			// The next page is asked for only when the list holds whole pages: 40 items gives 40 %
			// 20 == 0, so page 3 is requested; 35 items means the last page came back short, so
			// nothing is sent.
			if(msgList != null && msgList.size() > 0 && msgList.size()%def_page_size == 0){
				curPage += 1;
			}else{
				// Posted to the current thread's queue so the refresh state is closed after this
				// refresh callback has returned.
				new Handler().post(new Runnable(){
					@Override
					public void run() {
						grid_pull_refresh.onRefreshComplete();
						Toast.makeText(InsideLetterOld.this, "已经是最后一页了!", Toast.LENGTH_SHORT).show();
					}
				});
				// No request is sent, so curPage keeps its value.
				return;
			}
		}
		SettingsProvider.getMsgList(this, isShowLoadingView, getRootNetWorkView(),curPage, new WebCallBack<MsgResponse>() {
			@Override
			public void onPre() {
			}
			@Override
			public void onError(HttpException error) {
				// Hides the empty tip so a failed load does not claim there are no messages.
				view_empty_tip.setVisibility(View.GONE);
				grid_pull_refresh.onRefreshComplete();
				CommonUtil.showToast(InsideLetterOld.this, error.getMessage(), false);
			}
			@Override
			public void onSuccess(MsgResponse result) {
				grid_pull_refresh.onRefreshComplete();
				// The list is cleared only on success, so a failed pull-down keeps the old
				// entries.
				if(pullDown){
					msgList.clear();
				}
				// The empty tip shows only when page 1 comes back empty; an empty later page
				// leaves it hidden.
				if(pullDown && (result.data == null || result.data.isEmpty())){
					view_empty_tip.setVisibility(View.VISIBLE);
				}else{
					view_empty_tip.setVisibility(View.GONE);
				}
				if(result.data != null && result.data.size() > 0){
					msgList.addAll(result.data);
				}
				// The clear-all text shows only while at least one message is listed.
				if(msgList != null && msgList.size() > 0){
					tv_right2.setVisibility(View.VISIBLE);
				}else{
					tv_right2.setVisibility(View.GONE);
				}
				// Handing msgList back to the adapter matters after a clear-all, which sets the
				// adapter's list to null.
				adapter.setList(msgList);
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void right2Click() {
		// Nothing is deleted until the dialog's confirm text is tapped.
		showCustomAlertDialog();
		
	}
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
	}
	@Override
	protected void retry() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the detail screen with data changes anything.
		if(resultCode == Activity.RESULT_OK && requestCode == MSG_DETAIL_REQUEST_CODE && data != null){
			String msgId = data.getStringExtra("MSG_ID_KEY");
			// Finds the first message with the returned id, sets its status to 1 and redraws;
			// other items are left as they are.
			for(int i = 0;msgList != null && i < msgList.size();i++){
				if(msgId.equals(msgList.get(i).id)){
					msgList.get(i).status = 1;
					adapter.setList(msgList);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Sends title, content, id and current status; the detail screen returns the id under
		// MSG_ID_KEY, which onActivityResult reads.
		Intent intent = new Intent(this,InsideLetterDetail.class);
		intent.putExtra("TITLE_KEY", msgList.get(position).title);
		intent.putExtra("CONTENT_KEY", msgList.get(position).content);
		intent.putExtra("MSG_ID_KEY", msgList.get(position).id);
		intent.putExtra("READ_STATUS_KEY", msgList.get(position).status);
		startActivityForResult(intent,MSG_DETAIL_REQUEST_CODE);
	}
	/**
	 * Builds the confirm dialog from msg_delete_view: the cancel text and close icon only dismiss
	 * it, while confirm dismisses it and asks the server to clear every message.
	 */
	public void showCustomAlertDialog(){
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		// The dialog is shown before its window content is replaced, since AlertDialog installs
		// its own layout when first shown and would cover a view set earlier.
		alertDialog.show(); 
		Window window = alertDialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes(); 
		window.setGravity(Gravity.CENTER);
		
		window.setAttributes(lp); 
		window.setContentView(R.layout.msg_delete_view); 
		
		TextView tvCloseDialog = (TextView)window.findViewById(R.id.cancel_msg_empty);
		TextView callDialog = (TextView)window.findViewById(R.id.confirm_msg_empty);
		ImageView ivCloseDialog = (ImageView)window.findViewById(R.id.iv_close_dialog);
		tvCloseDialog.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		ivCloseDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		callDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				// Local state is cleared only when result.data is true; a false reply leaves the
				// list as it was.
				SettingsProvider.clearMsg(InsideLetterOld.this, new WebCallBack<SimpleResponse>() {
					@Override
					public void onPre() {
					}
					@Override
					public void onError(HttpException error) {
						CommonUtil.showToast(InsideLetterOld.this, error.getMessage(), false);
					}
					@Override
					public void onSuccess(SimpleResponse result) {
						if(result.data){
							//清空UI
							view_empty_tip.setVisibility(View.VISIBLE);
							tv_right2.setVisibility(View.GONE);
							// msgList is emptied and the adapter's list is set to null,
							// so a later pull-up finds no entries.
							msgList.clear();
							adapter.setList(null);
							adapter.notifyDataSetChanged();
							CommonUtil.showToastCenter(InsideLetterOld.this, "删除成功",true);
						}
					}
				});
			}
		});
	}
}
