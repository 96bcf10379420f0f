/*
 * Lists users in one of several modes chosen by the PAGE_ENTRANCE intent extra: followers,
 * followed users, or users who liked a post. Followers and followed users are loaded page by page
 * through PostProvider, and a pull-up in the list increments the page and switches to append mode.
 * Liked-by users are converted from an approval list carried in the intent, with no network call.
 * A user id of zero or below means the current user's own lists, which changes the title and, for
 * followers, adds a header with total and new counts. On leaving, the activity broadcasts an
 * account refresh and, in liked-by mode, hands the possibly updated approval list back to
 * PostDetailView.
 */
package com.zq.qk.component.activity.posting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.FansListBean;
import com.zq.qk.bean.FriendsListBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.mycustomview.posting.ConcernListView;
import com.zq.qk.mycustomview.posting.PostDetailView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝、关注界面
 */
public class FansConcernActivity extends BaseActivityWithNetWork {

	/**
	 * Intent extra keys read in initView: the mode, the target user id, and for liked-by mode a
	 * title count and a serializable list of approvals.
	 */
	public static final String PAGE_ENTRANCE = "page_entrance";
	public static final String USER_ID = "user_id";
	public static final String PRAISE_NUMBER = "praise_number";
	public static final String APPROVAL_LIST = "approval_list";
	public static final int FANS_VIEW = 0; // 粉丝入口进入
	public static final int CONCERN_VIEW = 1; // 关注入口进入
	public static final int PRAISE_VIEW = 2; // 赞他入口进入
	public static final int MY_CONCERN = 3; // 我的关注入口

	@ViewInject(R.id.tv_fans_sum)
	private TextView tv_fans_sum;

	@ViewInject(R.id.tv_fans_new)
	private TextView tv_fans_new;

	@ViewInject(R.id.concern_list)
	private ConcernListView concern_list;

	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;

	/**
	 * Defaults to followers mode; initView overwrites it from the intent, also with 0 when the
	 * extra is missing.
	 */
	private int entrance = FANS_VIEW;
	/**
	 * 1-based page index for network requests; raised before a load-more request and lowered again
	 * if that request fails.
	 */
	private int page = 1;
	private int userId;
	/**
	 * The list shown by concern_list; replaced on a fresh load and appended to when isRetain is
	 * set.
	 */
	private List<FansListBean.UserList> userList = new ArrayList<FansListBean.UserList>();
	/**
	 * False for the first load; the first pull-up sets it to true, so each later page is appended.
	 */
	private Boolean isRetain = false;
	private String praiseNumber;
	private List<FindBean.ApprovalItem> approvalList = new ArrayList<FindBean.ApprovalItem>();
	private View footView;
	private View topView;
	/**
	 * Passed to concern_list.refreshView; true only when viewing the current user's own followed
	 * list.
	 */
	private boolean isMyConcern = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_concern_view);
	}

	@Override
	protected void initView() {
		super.initView();

		ViewUtils.inject(this);

		
		footView = LayoutInflater.from(this).inflate(R.layout.list_footer_not_more_view, null);
		view_empty_tip.refreshView(R.drawable.release_prompt_little_sad, R.color.bg2, "非常抱歉，暂无相关数据!", 0, false);
		Intent intent = getIntent();
		entrance = intent.getIntExtra(PAGE_ENTRANCE, 0);
		userId = intent.getIntExtra(USER_ID, 0);
		praiseNumber = intent.getStringExtra(PRAISE_NUMBER);
		// Liked-by mode depends on this list being supplied, since httpRequestData and
		// setOnUserItemClick iterate it.
		approvalList = (List<FindBean.ApprovalItem>) intent.getExtras().getSerializable(APPROVAL_LIST);
		
		switch (entrance) {
		case FANS_VIEW:
			if (userId <= 0) {
				// Only own-followers mode gets a header; injecting into topView binds tv_fans_sum
				// and tv_fans_new, which processFansData fills only in this same mode.
				topView = LayoutInflater.from(this).inflate(R.layout.my_fans_head_view, null);
				ViewUtils.inject(this, topView);
				isMyConcern = false;
				setTitle(getResources().getString(R.string.my_fans_title));	
			} else {
				isMyConcern = false;
				setTitle(getResources().getString(R.string.other_fans_title));
			}
			break;
		case CONCERN_VIEW:
			if (userId <= 0) {
				isMyConcern = true;
				setTitle(getResources().getString(R.string.my_concern_title));
			} else {
				isMyConcern = false;
				setTitle(getResources().getString(R.string.other_concern_title));
			}
			break;
		case PRAISE_VIEW:
			if (praiseNumber != null && !"".equals(praiseNumber)) {
				setTitle(praiseNumber + getResources().getString(R.string.think_praise_text));
			}
			isMyConcern = false;
			break;
		case MY_CONCERN:
			break;
		}

	}

	@Override
	protected void initData() {
		// Starts the first page load before the pull-up listener is registered.
		httpRequestData();
		initEvent();
	}

	// 事件
	private void initEvent() {
		concern_list.setConcernOnClickListener(new ConcernListView.ConcernRefreshListener() {

			@Override
			public void onPullUpRefresh() {
				// Requests the next page in append mode; a failed request undoes this increment in
				// onError.
				page++;

				isRetain = true;

				httpRequestData();
			}

			@Override
			public View getHeaderView() {
				// topView is inflated only in own-followers mode, so every other mode returns null
				// here.
				return topView;
			}

			@Override
			public View getFooterView() {
				return footView;
			}
		});
	}

	private void httpRequestData() {

		switch (entrance) {
		case FANS_VIEW:
			getFansList(this, userId, page);
			break;
		case CONCERN_VIEW:
			getFriendsList(this, userId, page);
			break;
		case MY_CONCERN:
			break;
		case PRAISE_VIEW:

			// Maps each approval to the list item type; a null or empty userId leaves user.userId
			// at its default, otherwise the string is parsed as an int.
			List<FansListBean.UserList> approvals = new ArrayList<FansListBean.UserList>();
			for (int i = 0; i < approvalList.size(); i++) {
				FindBean.ApprovalItem approvalItem = approvalList.get(i);
				
				FansListBean.UserList user = new FansListBean.UserList();
				user.avatarImg = approvalItem.avatarImg;
				user.isFriend = approvalItem.isFriend;
				user.nickName = approvalItem.nickName;
				String userId = approvalItem.userId;
				if (null != userId && !"".equals(userId)) {
					user.userId = Integer.parseInt(userId);
				}
				approvals.add(user);
			}
			
			concern_list.refreshView(approvals, isMyConcern);
			concern_list.showModel();
			break;
		}
	}

	/**
	 * 获取粉丝列表数据
	 * @param context
	 */
	private void getFansList(Context context, int userId, int page) {
		PostProvider.getFansList(context, userId, page, getRootNetWorkView(), new WebCallBack<FansListBean>() {

			@Override
			public void onPre() {

			}

			@Override
			public void onSuccess(FansListBean response) {
				processFansData(response);
			}

			@Override
			public void onError(HttpException e) {
				// The captured page is the page this request asked for, so only a load-more
				// request (page 2 or above) rolls the field back; e.g. a failed page 3 request
				// sets the field to 2 for the next pull-up.
				if (page > 1) FansConcernActivity.this.page--;
				CommonUtil.showToast(context, e.getMessage(), false);
			}
		});

	}

	private void processFansData(FansListBean fans) {
		FansListBean.FansList fansList = fans.data;
		
		if(entrance == FANS_VIEW && userId <= 0) {
			tv_fans_sum.setText(fansList.fansCount + "");
			tv_fans_new.setText(fansList.fansNew + "");
		}
		
		List<FansListBean.UserList> user = fansList.userList;
		if(user != null){
			// Append mode adds the new page to what is shown; otherwise the old contents are
			// cleared and the response list becomes the shown list.
			if(isRetain){
				if(userList != null){
					userList.addAll(user);
				}else{
					userList = user;
				}
			}else{
				if(userList != null){
					userList.clear();
				}
				userList = user;
			}
		}
		// With nothing to show, the list is hidden and the empty tip is shown; the footer is
		// decided from the latest page alone, not from the accumulated list.
		if(userList != null && userList.size() > 0){
			view_empty_tip.setVisibility(View.INVISIBLE);
			concern_list.refreshView(userList, isMyConcern);
		} else {
			concern_list.setVisibility(View.INVISIBLE);
			view_empty_tip.setVisibility(View.VISIBLE);
		}	
		concern_list.showFootView(user);	
	}

	/*
	 * 获取关注列表数据
	 */
	private void getFriendsList(Context context, int userId ,int page) {
		PostProvider.getFriendsList(context, userId, page, getRootNetWorkView(), new WebCallBack<FriendsListBean>() {

			@Override
			public void onPre() {

			}

			@Override
			public void onSuccess(FriendsListBean response) {
				processFriendData(response);
			}

			@Override
			public void onError(HttpException e) {
				if (page > 1) FansConcernActivity.this.page--;
				CommonUtil.showToast(context, e.getMessage(), false);
			}
		});

	}

	private void processFriendData(FriendsListBean friend) {
		// Same merge and empty handling as processFansData, without the header counts.
		List<FansListBean.UserList> user = friend.data.friendsList;
		if(user!=null){
			if(isRetain){
				if(userList !=null){
					userList.addAll(user);
				}else{
					userList = user;
				}
			}else{
				if(userList !=null){
					userList.clear();
				}
				userList = user;
			}
		}
		
		if(userList != null && userList.size() > 0){
			view_empty_tip.setVisibility(View.INVISIBLE);
			concern_list.refreshView(userList, isMyConcern);
		} else {
			concern_list.setVisibility(View.INVISIBLE);
			view_empty_tip.setVisibility(View.VISIBLE);
		}
		concern_list.showFootView(user);
	}

	@Override
	protected void retry() {

	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}

	@Override
	protected void onBack() {
		super.onBack();

		// 关闭回到当前界面刷新界面
		Intent mIntent = new Intent("MODIFY_ACCOUNT_INFO_BROADCAST");
		sendBroadcast(mIntent);
		
		// In liked-by mode, returns the approval list to PostDetailView, including any isFriend
		// changes made through setOnUserItemClick.
		if(entrance == PRAISE_VIEW) {
			PostDetailView.approvalResult(approvalList);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key sends the same notifications as onBack before the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = new Intent("MODIFY_ACCOUNT_INFO_BROADCAST");
			sendBroadcast(mIntent);
			if(entrance == PRAISE_VIEW) {
				PostDetailView.approvalResult(approvalList);
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * item 点击事件，回调接口
	 */
	public void setOnUserItemClick(userItemListener listener) {
		// Calls the listener at once rather than storing it, then copies the returned user's
		// isFriend onto every approval with the same id, compared as strings, so the list handed
		// back on exit reflects follow changes.
		FansListBean.UserList approval = listener.onItemClick();
		if (approval != null && entrance == PRAISE_VIEW) {
			
			if (!approvalList.isEmpty() && approvalList.size() > 0) {
				for (int i = 0; i < approvalList.size(); i++) {
					FindBean.ApprovalItem item = approvalList.get(i);
					
					String uId = approval.userId + "";
					if (uId.equals(item.userId)) {
						item.isFriend = approval.isFriend;
					}
				}
			}
		}
	}

	/**
	 * Supplies the user whose item was clicked; a null return leaves the approvals unchanged.
	 */
	public interface userItemListener {
		public FansListBean.UserList onItemClick();
	}

}
