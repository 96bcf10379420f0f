/*
 * Shows the user's messages in a pull-to-refresh grid, loads them from MessageApi one page at a
 * time, and opens a detail screen for each one. initView sets up the grid, its footer loading
 * layout, the refresh listener and an adapter over the shared messages list, then starts the first
 * load. loadMessages either resets or advances pageIndex before it asks for a page, and the helper
 * callback and task classes receive the results. When the detail screen returns a message id, the
 * matching item gets status 1 and the grid is redrawn. The clear-all action opens a custom confirm
 * dialog whose buttons are handled by three listener classes.
 */
package com.zq.qk.component.activity.settings;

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

import a.a.a.a.a_2;
import com.b.a.f_2;
import com.b.a.h.a.d_2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.f.b_2;
import com.handmark.pulltorefresh.library.f.h;
import com.zq.qk.R;
import com.zq.qk.adapter.message.MessageAdapter;
import com.zq.qk.api.MessageApi;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.settings.MsgResponse;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.mycustomview.refresh.LoadingLayout;

import java.util.ArrayList;

public class InsideLetter extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@d_2(a = R.id.grid_pull_refresh)
	PullToRefreshGridView gridView;
	
	@d_2(a = R.id.view_empty_tip)
	BaseViewEmpty emptyView;

	private a_2 refreshableGrid;
	
	/**
	 * Ties the startActivityForResult call in onItemClick to the check in onActivityResult, so
	 * results from other screens are ignored.
	 */
	private final int requestCode = 123;
	/**
	 * Sent to MessageApi as the page size; the next-page test in loadMessages divides by the
	 * literal 20, so a full page means exactly this many items.
	 */
	private final int pageSize = 20;
	
	MessageAdapter messageAdapter;
	
	/**
	 * The single list owned by the activity and handed to the adapter; grid positions in
	 * onItemClick index straight into it.
	 */
	ArrayList<MsgResponse.MsgItem> messages = new ArrayList<MsgResponse.MsgItem>();
	
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inside_letter);
	}

	@Override
	protected void initView() {
		super.initView();
		f_2.a(this);
		emptyView.setEmptyInfo(R.drawable.percenter_news_empty, "您还没有收到消息哦~", 0);
		setTitleText("我的消息");
		rightTextView.setText("清空");  
		rightTextView.setVisibility(View.GONE);
		
		// BOTH enables pull-down (reload) and pull-up (next page) on the same grid.
		gridView.setMode(b_2.BOTH);
		refreshableGrid = (a_2) gridView.getRefreshableView(); 
		refreshableGrid.setOnItemClickListener(this);
		// The footer layout for PULL_FROM_END, with its own strings for the pull, release and
		// refreshing states.
		LoadingLayout loadingLayout = new LoadingLayout(
				InsideLetter.this, b_2.PULL_FROM_END,
				h.VERTICAL,null);
		loadingLayout.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
		loadingLayout.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
		loadingLayout.setRelease_refresh_str_id(R.string.release_refresh_str);
		gridView.a(loadingLayout);
		gridView.setOnRefreshListener(new RefreshListener(this));
		
		messageAdapter = new MessageAdapter(this, messages);
		refreshableGrid.setAdapter(messageAdapter);
		
		// The first load shows the loading indicator and starts from page 1.
		this.loadMessages(true, true);
	}
	
	/**
	 * With reConstruct true the page index goes back to 1; otherwise a next page is requested only
	 * after a full last page, so 40 items request page 3, while 35 or 0 items post LoadEmptyTask
	 * instead and send no request.
	 */
	public void loadMessages(boolean isShowLoading, boolean reConstruct) {
		if(reConstruct) {
			pageIndex = 1;
		} else {
			// another page exists only when the last one came back full
			if((messages.size() > 0) && (messages.size() % 20 == 0)) {
				pageIndex ++;
			} else {
				// Posting puts LoadEmptyTask on the current thread's message queue, so it runs
				// after this call has returned rather than inside it.
				Handler handler = new Handler();
				handler.post(new LoadEmptyTask(this));
				return;
			}
		}
		// The callback is given reConstruct along with the activity, so the result handler can
		// tell a reload apart from a next page.
		MessageApi.getMessageList(this, isShowLoading, getNetworkView(), pageIndex, pageSize, 
				new MessageListCallback(this, reConstruct));
	}
	
	@Override
	protected void onPageShow() {}
	
	@Override
	protected void onPageHide() {}
	
	@Override
	protected void onClearAllClick() {
		showDeleteDialog();
	}

	@Override
	protected int getPageId() {
		return 2003;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on an OK result from the detail screen that carries data.
		if((resultCode == RESULT_OK) && (requestCode == this.requestCode) && (data != null)) {
			String msgID = data.getStringExtra("MSG_ID_KEY");
			// Linear scan by id that stops at the first match and updates only that item.
			for(int i = 0; (messages != null) && (i < messages.size()); i ++) {
				if(msgID.equals(messages.get(i).id)) {
					messages.get(i).status = 1;
					messageAdapter.setData(messages);
					messageAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(InsideLetter.this, InsideLetterDetail.class);
		// The detail screen gets these four extras, and it must send MSG_ID_KEY back for
		// onActivityResult to find the item.
		intent.putExtra("TITLE_KEY", messages.get(position).title);
		intent.putExtra("CONTENT_KEY", messages.get(position).content);
		intent.putExtra("MSG_ID_KEY", messages.get(position).id);
		intent.putExtra("READ_STATUS_KEY", messages.get(position).status);
		startActivityForResult(intent, this.requestCode);
	}
	
	/**
	 * The dialog is shown first and its window content is then replaced by msg_delete_view, so the
	 * buttons are looked up on the window only after that. Each listener is given both the
	 * activity and the dialog.
	 */
	public void showDeleteDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		// Centers the window and writes its current attributes back before the custom content is
		// set.
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		window.setContentView(R.layout.msg_delete_view);

		TextView cancel = (TextView) window.findViewById(R.id.cancel_msg_empty);
		TextView ok = (TextView) window.findViewById(R.id.confirm_msg_empty);
		ImageView closeDialog = (ImageView)window.findViewById(R.id.iv_close_dialog);
		
		cancel.setOnClickListener(new DeleteCancelListener(this,dialog));
		closeDialog.setOnClickListener(new DeleteCloseListener(this,dialog));
		ok.setOnClickListener(new DeleteConfirmListener(this,dialog));
	}
}
