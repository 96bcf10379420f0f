/*
 * Shows a user's profile page, with avatar, name, follow and fan counts and a grid of posts,
 * either for the signed-in user or for another user chosen by id. initData picks one of two
 * request paths from userId, where zero means the user's own page. The first-page response goes
 * through processData, and each pull-up at the bottom fetches the next page through
 * processPostListData, which appends to the shared postList. isFriend and friendId come from the
 * page response and decide whether the follow button adds or cancels the friendship, while
 * scrolling tints the top bar and an empty result centres the empty tip below the header.
 */
package com.zq.qk.component.activity.posting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.PostListItemBean;
import com.zq.qk.bean.posting.UserHomePageBean;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.goods.BaseViewEmpty;
import com.zq.qk.mycustomview.posting.PostGridView;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshView;
import com.zq.qk.utils.AndroidUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageActivity extends BaseActivityWithNetWork implements PullToRefreshScrollView.ScrollViewListener{
	
	/**
	 * Intent extra key whose value is an int; goHere parses it from a string and initData reads it
	 * with a default of 0.
	 */
	public static final String USER_ID = "user_id";
	
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
	@ViewInject(R.id.tv_user_nickname)
	private TextView tv_user_nickname;
	@ViewInject(R.id.iv_attention)
	private ImageView iv_attention;
	@ViewInject(R.id.tv_attention_number)
	private TextView tv_attention_number;
	@ViewInject(R.id.tv_fans_number)
	private TextView tv_fans_number;
	@ViewInject(R.id.iv_user_picture)
	private CircleImageView iv_user_picture;
	@ViewInject(R.id.tv_not_data)
	private TextView tv_not_data;
	@ViewInject(R.id.post_personal_grid)
	private PostGridView post_personal_grid;
	@ViewInject(R.id.personal_page_scroll)
	private PullToRefreshScrollView personal_page_scroll;
	@ViewInject(R.id.view_empty_tip)
	private BaseViewEmpty view_empty_tip;
	@ViewInject(R.id.rl_back_operation_view)
	private RelativeLayout rl_back_operation_view;
	@ViewInject(R.id.fl_top_view)
	private FrameLayout fl_top_view;
	@ViewInject(R.id.lin_attention_view)
	private LinearLayout lin_attention_view;
	@ViewInject(R.id.lin_fans_view)
	private LinearLayout lin_fans_view;
	/**
	 * Built once in initView and reused in processData for every avatar load.
	 */
	private DisplayImageOptions options;
	/**
	 * Matched in onActivityResult, where an OK result carrying POST_ID_KEY removes that post from
	 * the grid.
	 */
	private final int REQUEST_CODE_POST_DETAIL = 0x123;//帖子详情Request标识
	private final int REQUEST_CODE_FANS_CARE = 0x124;//关注页面
	private final String POST_ID_KEY = "postId";
	 
	
	/**
	 * Shared by all loaders: processData clears and refills it with the first page,
	 * processPostListData appends later pages, and onActivityResult removes deleted posts, each
	 * time redrawing the grid from this list.
	 */
	private List <FindBean.HotPostItem> postList = new ArrayList <FindBean.HotPostItem> (); //帖子列表
	/**
	 * Zero or less selects the own-page requests, and a positive value selects another user's
	 * requests; initData forces it to 0 when the id matches the signed-in user.
	 */
	private int userId;
	/**
	 * Next page to ask for when paging, reset to 1 in initData.
	 */
	private int page = 1;
	private boolean isFriend = false;//是否为好友
	/**
	 * Taken from data.userId of the page response and sent as the target of addFriend and
	 * cancelFriend, so it is only meaningful after processData has run.
	 */
	private int friendId;//好友ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_homepage);
	}
	@Override
	protected void initView() {
		super.initView();
	    ViewUtils.inject(this);
	    options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
	    // A footer loading view is installed and only PULL_FROM_END is enabled, so pulling up
	    // loads more posts and there is no pull-down refresh.
	    BasePullRefreshView footRefreshView = new BasePullRefreshView(this,PullToRefreshBase.Mode.PULL_FROM_END,PullToRefreshBase.Orientation.VERTICAL,null);
	    footRefreshView.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
	    footRefreshView.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
	    footRefreshView.setRelease_refresh_str_id(R.string.release_refresh_str);
	    footRefreshView.setBgColor(getResources().getColor(R.color.c11));
	    personal_page_scroll.updateUIForMode(footRefreshView);
	    personal_page_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	    // Configured once here; processData and processPostListData only toggle its visibility and
	    // position.
	    view_empty_tip.refreshView(R.drawable.search_empty_expression_image, R.color.bg2, "非常抱歉，暂无相关数据!", 0, false);
	}
	
	public static void goHere(Context context, String userId){
		Intent intent = new Intent(context, PersonalHomepageActivity.class);
		// The string id is converted to an int so initData can read it with getIntExtra.
		intent.putExtra(USER_ID, StringUtils.toInt(userId));
		context.startActivity(intent);
	}
	
	@Override
	protected void initData() {
		// A missing extra yields 0, which opens the signed-in user's own page.
		userId = getIntent().getIntExtra(USER_ID, 0);
		String curUserId = SaveCurUserConfig.getUserId(this);
		// The stored current id is a String, so the int is compared in string form; for example
		// extra 42 and stored "42" switch to the own-page requests and hide the follow button.
		if((userId+"").equals(curUserId)){
			userId = 0;
		}
		// Reset so that a new intent or a retry starts paging again from the first page.
		page = 1;
		if(userId <= 0){
			getHomePage(this);
			iv_attention.setVisibility(View.GONE);
		}else{
			getUserHomePage(this, userId+"");
			iv_attention.setVisibility(View.VISIBLE);
		}
		
		iv_back.setOnClickListener(this);
		iv_attention.setOnClickListener(this);
		lin_attention_view.setOnClickListener(this);
		lin_fans_view.setOnClickListener(this);
		
		// Only the pull-up callback does work, matching the PULL_FROM_END mode set in initView.
		personal_page_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is incremented before the request and rolled back when the request
				// fails, so the next pull asks for the same page again.
				page++;
				if(userId <= 0){
					getHomePagePostList(PersonalHomepageActivity.this, page);
				}else{
					getUserHomePagePostList(PersonalHomepageActivity.this, page, userId+"");
				}
				
			}
		});
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is replaced before initData so that initData reads the new user id through
		// getIntent.
		setIntent(intent);
		initData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.lin_attention_view://跳转到粉丝关注页面
				intent.setClass(PersonalHomepageActivity.this, FansConcernActivity.class);
				// page_entrance is 1 for the follow count and 0 for the fan count; user_id carries
				// userId, which is 0 on the own page.
				intent.putExtra("page_entrance", 1);
				intent.putExtra("user_id", userId);
				startActivity(intent);
				break;
			case R.id.lin_fans_view://关注跳转到粉丝关注页面
				intent.setClass(PersonalHomepageActivity.this, FansConcernActivity.class);
				intent.putExtra("page_entrance", 0);
				intent.putExtra("user_id", userId);
				startActivity(intent);
				break;
			case R.id.iv_attention://添加好友或者取消好友
				// isFriend decides the request, and each callback flips it only on success, so a
				// failed request leaves the button as it was.
				if(isFriend){
					cancelFriend();
				}else{
					addFiend();
				}
				break;
		}
	}
	
	/**
	 * 获取自己的主页
	 * @param context
	 */
	private void getHomePage(Context context){
		// On failure the grid is hidden and the error message shown as a toast; on success
		// processData fills the whole page.
		PostProvider.getHomePage(context, getRootNetWorkView(), new WebCallBack<UserHomePageBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				post_personal_grid.setVisibility(View.INVISIBLE);
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(UserHomePageBean respMsg) {
				processData(respMsg);
			}
		});
	}
	
	private void getUserHomePage(Context context, String userId){
		// Same handling as getHomePage, but for the user id given in the intent.
		PostProvider.getUserHomePage(context, userId, getRootNetWorkView(), new WebCallBack<UserHomePageBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				post_personal_grid.setVisibility(View.INVISIBLE);
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(UserHomePageBean respMsg) {
				processData(respMsg);
			}
		});
	}
	
	/**
	 * Fills the header and the first page of posts from the response, then either shows the grid
	 * or shows the centred empty tip and turns paging off.
	 */
	private void processData(UserHomePageBean respMsg){
		UserHomePageBean.Data data = respMsg.data;
		isFriend = data.friend;
		friendId = data.userId;
		// Cleared first so that rerunning initData through a new intent or retry does not
		// duplicate posts.
		postList.clear();
		if(data.postList != null && !data.postList.isEmpty()){
			postList.addAll(data.postList);
		}
		ImageLoader.getInstance().displayImage(data.avatarImg, iv_user_picture, options);
		// With no nickname on the own page, the signed-in account is shown masked, as its first
		// three and last three characters around "***"; another user's page shows no name. For
		// example, "13812345678" becomes "138***678". An account shorter than three characters
		// makes substring throw.
		if(data.nickName == null || "".equals(data.nickName)){
			// Only the own page falls back to the stored account; another user's page leaves the
			// name empty.
			String account = userId <= 0 ? SaveCurUserConfig.getAccount(PersonalHomepageActivity.this) : null;
			if(account == null || "".equals(account)){
				tv_user_nickname.setText("");
			}else{
				String begin = account.substring(0,3);
				String end = account.substring(account.length()-3);
				tv_user_nickname.setText(begin+"***"+end);
			}
		}else{
			tv_user_nickname.setText(data.nickName);
		}
		tv_attention_number.setText(data.friendsCount + "");
		tv_fans_number.setText(data.fansCount + "");
		// The icon shows the cancel action when already friends and the follow action otherwise.
		if(data.friend){//是好友
			iv_attention.setImageResource(R.drawable.find_home_cancel_attention_icon);
		}else{
			iv_attention.setImageResource(R.drawable.find_home_attention_icon);
		}
		if(postList != null && postList.size()>0){
			view_empty_tip.setVisibility(View.INVISIBLE);
			post_personal_grid.setVisibility(View.VISIBLE);
			post_personal_grid.refreshView(postList, 0);
		}else{
			// With no posts the empty tip is centred, and paging is disabled because there is
			// nothing further to load.
			calculateNotGoodsTextLocation();
			post_personal_grid.setVisibility(View.INVISIBLE);
			view_empty_tip.setVisibility(View.VISIBLE);
			personal_page_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
	
	/**
	 * 获取自己的文章列表
	 * @param context
	 * @param page
	 */
	private void getHomePagePostList(Context context, int page){
		PostProvider.getHomePagePostList(context, page, new WebCallBack<PostListItemBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				// Undoes the page++ done before the request in onPullUpToRefresh.
				PersonalHomepageActivity.this.page--;
				// Ends the footer's loading state so the user can pull again.
				personal_page_scroll.onRefreshComplete();
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(PostListItemBean respMsg) {
				processPostListData(respMsg);
			}
		});
	}
	
	private void getUserHomePagePostList(Context context, int page, String userId){
		PostProvider.getUserHomePagePostList(context, userId, page, new WebCallBack<PostListItemBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				PersonalHomepageActivity.this.page--;
				personal_page_scroll.onRefreshComplete();
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(PostListItemBean respMsg) {
				processPostListData(respMsg);
			}
		});
	}
	
	/**
	 * Ends the footer refresh, then appends a non-empty page to postList and redraws the grid; an
	 * empty page means the end was reached, so paging is turned off.
	 */
	private void processPostListData(PostListItemBean respMsg){
		personal_page_scroll.onRefreshComplete();
		List <FindBean.HotPostItem> tp = respMsg.data.postList;
		if(!tp.isEmpty() && tp.size() > 0 ){
			tv_not_data.setVisibility(View.GONE);
			postList.addAll(tp);
			if(postList != null && postList.size()>0){
				view_empty_tip.setVisibility(View.INVISIBLE);
				post_personal_grid.refreshView(postList, 0);
			}else{
				calculateNotGoodsTextLocation();
				view_empty_tip.setVisibility(View.VISIBLE);
				personal_page_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}else{
			//当帖子内容小于等于2条不显示到底了文字
			if(postList.size() > 2)
				tv_not_data.setVisibility(View.VISIBLE);
			else
				tv_not_data.setVisibility(View.INVISIBLE);
			// Turns off further pull-up loading once a page comes back empty.
			personal_page_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
		}

	}
	
	/**
	 * 添加好友
	 */
	private void addFiend(){
        // On success the icon switches to the cancel action and isFriend becomes true; on failure
        // only a toast is shown.
        PostProvider.addFriend(this, friendId+"", new WebCallBack<AddFriendResultBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(AddFriendResultBean respMsg) {
				iv_attention.setImageResource(R.drawable.find_home_cancel_attention_icon);
				isFriend = true;
			}
		});
	}
	
	/**
	 * 取消好友
	 */
	private void cancelFriend(){
        // Mirror of addFiend: on success the icon returns to the follow action and isFriend
        // becomes false.
        PostProvider.cancelFriend(this, friendId+"", new WebCallBack<AddFriendResultBean>() {
			@Override
			public void onPre() { }
			@Override
			public void onError(HttpException ex) {
				CommonUtil.showToast(PersonalHomepageActivity.this, ex.getMessage(), false);
			}
			@Override
			public void onSuccess(AddFriendResultBean respMsg) {
				iv_attention.setImageResource(R.drawable.find_home_attention_icon);
				isFriend = false;
			}
		});
	}

	@Override
	protected void retry() {
		// Reruns the full load from page 1, which also registers the click and refresh listeners
		// again.
		initData();
	}
	
	@Override
	protected int getTitleBarStyle() {
		return 0;
	}
	@Override
	protected void onBack() {
		super.onBack();
	}
	@Override
	public int[] onScrollChanged2(final int l, final int t, final int oldl, final int oldt) {
			// oldt is the previous vertical scroll offset; once it reaches 10 the back bar gets a
			// tinted background, and below 10 it turns transparent again.
			if(oldt >= 10){
				rl_back_operation_view.setBackgroundColor(this.getResources().getColor(R.color.transparent_8f00));
			}else{
				rl_back_operation_view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
		return null;
	}
	
	/**
	 * 计算无数据提示到顶部的距离
	 */
	private void calculateNotGoodsTextLocation(){
		// Centring needs measured heights, so the work is deferred to the next layout pass.
		ViewTreeObserver vto = personal_page_scroll.getViewTreeObserver();
		// The listener removes itself on the first layout pass after each call.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				personal_page_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int topHeight = fl_top_view.getHeight();
				int screenHeight = AndroidUtils.getScreenHeight(PersonalHomepageActivity.this);
				// Space below the header is the screen height minus the header height, and the
				// tip's top margin is half of what remains after its own height; for example a
				// screen of 1920, a header of 600 and a tip of 400 give (1320-400)/2 = 460.
				int postHeight = screenHeight- topHeight;
				int emptyHeight = view_empty_tip.getHeight();
				// New MATCH_PARENT RelativeLayout params replace the tip's existing ones, carrying
				// only the computed top margin.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				para.setMargins(0, (postHeight-emptyHeight)/2, 0, 0);
				view_empty_tip.setLayoutParams(para);
			}
		});
	}
	
	/**
	 * 处理Activity返回来的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results returned with RESULT_OK are handled.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case REQUEST_CODE_POST_DETAIL:
					// Each post's id is compared in string form, and the first match is removed
					// and the grid redrawn; when nothing matches the list is left unchanged.
					String postId = data.getStringExtra(POST_ID_KEY);
					for(int i=0; postList!=null && i<postList.size(); i++){
						if(postId.equals(postList.get(i).postId +"")){
							postList.remove(i);
							post_personal_grid.refreshView(postList, 0);
							break;
						}
					}
					break;
			}
		}
	}
	
}
