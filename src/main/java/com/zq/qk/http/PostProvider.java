/*
 * Each public static method makes one request about posts, friends, approvals or rankings. It
 * builds a new MyRequestParams and picks one form of on-screen feedback: a loading view tied to a
 * root view, a progress bar, or neither. It then adds the query parameters, sets the URL, and
 * passes these with the response bean class and the callback to a new HttpExcutor. No state is
 * kept between calls, so each request stands alone. The result reaches the caller only through the
 * WebCallBack, whose type parameter matches the bean class given to start.
 */
package com.zq.qk.http;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.zq.qk.bean.FansListBean;
import com.zq.qk.bean.FriendsListBean;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.GoodsCommentBean;
import com.zq.qk.bean.posting.PostCommentAndReplyBean;
import com.zq.qk.bean.posting.PostDetailBean;
import com.zq.qk.bean.posting.PostListBean;
import com.zq.qk.bean.posting.PostListItemBean;
import com.zq.qk.bean.posting.PostRankingBean;
import com.zq.qk.bean.posting.PublishGoodsBean;
import com.zq.qk.bean.posting.RecentByGoodsBean;
import com.zq.qk.bean.posting.ReleaseSuccessBean;
import com.zq.qk.bean.posting.SimpleResponse;
import com.zq.qk.bean.posting.UploadPostImgBean;
import com.zq.qk.bean.posting.UserCommentBean;
import com.zq.qk.bean.posting.UserHomePageBean;
import com.zq.qk.config.WebUrlConfig;

import java.io.File;
import java.util.List;

/**
 * 帖子相关的数据接口
 *
 */
public class PostProvider {
	/** 第一页加载的loading框 */
	public static final int SHOWLOADING = 1;
	/** 下拉可加载更多 */
	public static final int NOTLOADING = 2;

    /**
     * 获取发现界面第一页数据
     */
	public static void findFirstPage(Context context,boolean isNeedShowView, View root_view,
			WebCallBack<FindBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowLoadingView(isNeedShowView);
		// The root view is attached only when the loading view is on, so with isNeedShowView false
		// the request carries no root view at all.
		if(isNeedShowView)
			params.setRootView(root_view);
		params.setRequestUrl(WebUrlConfig.Post.FIND_FIRSTPAGE_DATA_URL);
		// The bean class passed here is the type the response is parsed into, and it must match
		// the callback's type parameter (FindBean and WebCallBack<FindBean>).
		new HttpExcutor(context).start(params, FindBean.class, webCallBack);
	}

    /**
     *  获取商品详情的晒单数据
     *
     * @param goodsId
     * @param page
     */
	public static void getGoodsDetailComment(Context context,boolean isNeedShowView, View root_view, final String goodsId,
			int page, WebCallBack<GoodsCommentBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowLoadingView(isNeedShowView);
		if(isNeedShowView)
			params.setRootView(root_view);
		params.setRequestUrl(WebUrlConfig.Post.GOODS_DETAIL_COMMENT_DATA_URL);
		params.addQueryStringParameter("goodsId", goodsId);
		// The int page goes out as its decimal text, so page 2 is sent as "2".
		params.addQueryStringParameter("page", page + "");
		new HttpExcutor(context).start(params, GoodsCommentBean.class, webCallBack);
	}

    /**
     * 发布帖子评论
     *
     * @param postId
     * @param content -评论内容
     */
	public static void publishPostComment(Context context, String postId,
			String content,WebCallBack<PostCommentAndReplyBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		// A progress bar is used instead of a loading view, so this method takes no root view.
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.PUBLISH_COMMENT_URL);
		params.addQueryStringParameter("postId", postId);
		// Nothing is checked here, so an empty comment is sent just as the caller gave it.
		params.addQueryStringParameter("content", content);
		new HttpExcutor(context).start(params, PostCommentAndReplyBean.class, webCallBack);
	}

    /**
     * 删除帖子
     *
     * @param postId
     */
	public static void deletePost(Context context, String postId,
			WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.DELETE_POST_URL);
		params.addQueryStringParameter("postId", postId);
		// This SimpleResponse is the one in the posting bean package, a different class from the
		// SimpleResponse that SettingsProvider uses.
		new HttpExcutor(context).start(params, SimpleResponse.class, webCallBack);
	}

    /**
     * 举报帖子
     *
     * @param postId
     * @param content
     *            -举报内容
     */
	public static void reportPost(Context context, String postId, String content,
			WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.REPORT_POST_URL);
		params.addQueryStringParameter("postId", postId);
		params.addQueryStringParameter("content", content);
		new HttpExcutor(context).start(params, SimpleResponse.class, webCallBack);
	}

    /**
     * 帖子评论删除评论或回复
     *
     * @param commentId
     */
	public static void delCommentOrReply(Context context,
			String commentId, WebCallBack<SimpleResponse> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.DELETE_COMMENT_OR_REPLY_URL);
		params.addQueryStringParameter("commentId", commentId);
		new HttpExcutor(context).start(params, SimpleResponse.class, webCallBack);
	}

    /**
     * 评论回复
     *
     * @param commentId
     * @param content
     *            - 回复内容
     */
	public static void publishCommentReply(Context context, String commentId,
			String content,WebCallBack<PostCommentAndReplyBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.ADD_REPLY_URL);
		params.addQueryStringParameter("commentId", commentId);
		params.addQueryStringParameter("content", content);
		// Replies are parsed into the same PostCommentAndReplyBean as new comments from
		// publishPostComment.
		new HttpExcutor(context).start(params, PostCommentAndReplyBean.class, webCallBack);
	}

	/**
	 * 获取帖子详情
	 * @param postId
	 * @param webCallBack
	 */
	public static void getPostDetail(Context context, boolean isNeedShowView, View root_view, String postId, WebCallBack<PostDetailBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setShowLoadingView(isNeedShowView);
		// Same pattern as findFirstPage: the root view is set only when the loading view is
		// requested.
		if(isNeedShowView)
			params.setRootView(root_view);
		params.setRequestUrl(WebUrlConfig.Post.POST_DETAIL_URL);
		params.addQueryStringParameter("postId", postId);
		new HttpExcutor(context).start(params, PostDetailBean.class, webCallBack);
	}

	/**
	 * 加朋友
	 * @param friendId 要加为朋友的用户
	 */
	public static void addFriend(Context context, String friendId,WebCallBack<AddFriendResultBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.ADD_FRIEND_URL);
		// The server key is friendUserId, not the friendId parameter name.
		params.addQueryStringParameter("friendUserId", friendId);
		new HttpExcutor(context).start(params, AddFriendResultBean.class, webCallBack);
	}

	/**
	 * 删除朋友
	 * @param friendId
	 */
	public static void cancelFriend(Context context, String friendId, WebCallBack<AddFriendResultBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.CANCEL_FRIEND_URL);
		params.addQueryStringParameter("friendUserId", friendId);
		// The same key goes to a different URL, and the result is parsed into the same
		// AddFriendResultBean used by addFriend.
		new HttpExcutor(context).start(params, AddFriendResultBean.class, webCallBack);
	}

	/**
	 * 为帖子点赞
	 * @param postId
	 * @param webCallBack
	 */
	public static void addApproval(Context context, String postId, WebCallBack<AddFriendResultBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.ADD_APPROVAL);
		params.addQueryStringParameter("postId", postId);
		// Approval calls also parse their result into AddFriendResultBean.
		new HttpExcutor(context).start(params, AddFriendResultBean.class, webCallBack);
	}

	/**
	 * 根据状态值获取首页帖子列表
	 * @param catId 首页标签状态值
	 * @param page 页码
	 */
	public static void getPostList(Context context, int catId, int page,WebCallBack<PostListBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		// The url is set before the switch, so any catId outside 0 to 5 falls back to the
		// recommended list. For example, catId 9 gives RECOMMEND_LIST_RUL and catId 3 gives
		// HOUSE_LIST_RUL.
		String url = WebUrlConfig.Post.RECOMMEND_LIST_RUL;
		switch (catId) {
			// Case 0 repeats the fallback explicitly, so recommended is reached both by 0 and by
			// any unmatched value.
			case 0:
				url = WebUrlConfig.Post.RECOMMEND_LIST_RUL;
				break;
			case 1:
				url = WebUrlConfig.Post.BABY_LIST_RUL;
				break;
			case 2:
				url = WebUrlConfig.Post.BEAUTY_LIST_RUL;
				break;
			case 3:
				url = WebUrlConfig.Post.HOUSE_LIST_RUL;
				break;
			case 4:
				url = WebUrlConfig.Post.HEALTH_LIST_RUL;
				break;
			case 5:
				url = WebUrlConfig.Post.FRIEND_LIST_RUL;
				break;
		}
		// No loading view or progress bar is set here, so the list is fetched with whatever
		// defaults MyRequestParams carries.
		params.setRequestUrl(url);
		params.addQueryStringParameter("page",page+"");
		new HttpExcutor(context).start(params, PostListBean.class, webCallBack);
	}

	/**
	 * 取消赞
	 * @param postId
	 * @param webCallBack
	 */
	public static void cancelApproval(Context context, String postId, WebCallBack<AddFriendResultBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.CANCEL_APPROVAL);
		params.addQueryStringParameter("postId", postId);
		// This is the mirror of addApproval, with the same key and the same response bean but a
		// different URL.
		new HttpExcutor(context).start(params, AddFriendResultBean.class, webCallBack);
	}

	/**
	 * 获取个人主页信息
	 */
	public static void getHomePage(Context context, View root_view, WebCallBack<UserHomePageBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		// Unlike findFirstPage, the loading view is always on here, so a root view is always
		// attached.
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Post.GET_HOMEPAGE);
		// No user id is added, which is what separates this from getUserHomePage.
		new HttpExcutor(context).start(params, UserHomePageBean.class, webCallBack);
	}

	/**
	 * 获取某个用户的个人主页信息
	 * @param userId
	 */
	public static void getUserHomePage(Context context, String userId, View root_view, final WebCallBack<UserHomePageBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Post.GET_USER_HOMEPAGE);
		// The other user's id goes under the key otherUserId, the same key the list methods below
		// use.
		params.addQueryStringParameter("otherUserId", userId);
		new HttpExcutor(context).start(params, UserHomePageBean.class, webCallBack);
	}

	/**
	 * 获取个人主页帖子列表
	 * @param page 页码
	 */
	public static void getHomePagePostList(Context context, int page, WebCallBack<PostListItemBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		// No loading view or progress bar is set, so paging in more posts shows no indicator.
		params.setRequestUrl(WebUrlConfig.Post.GET_HOMEPAGE_POST_LIST);
		params.addQueryStringParameter("page", ""+page);
		new HttpExcutor(context).start(params, PostListItemBean.class, webCallBack);
	}

	/**
	 * 获取某用户的个人主页帖子列表
	 * @param userId
	 * @param page
	 */
	public static void getUserHomePagePostList(Context context, String userId, int page, WebCallBack<PostListItemBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRequestUrl(WebUrlConfig.Post.GET_USER_HOMEPAGE_POST_LIST);
		params.addQueryStringParameter("page", "" + page);
		// The page and otherUserId keys are added in that order; these are the only differences
		// from getHomePagePostList besides the URL.
		params.addQueryStringParameter("otherUserId", userId);
		new HttpExcutor(context).start(params, PostListItemBean.class, webCallBack);
	}

	/**
	 * 获取粉丝列表
	 * @param userId 用户id
	 * @param page 页码
	 */
	public static void getFansList(Context context, int userId, int page, View root_view, WebCallBack<FansListBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Post.GET_FANS_LIST);
		params.addQueryStringParameter("page", "" + page);
		// Here userId is an int turned into text, while the home-page methods above take the user
		// id as a String.
		params.addQueryStringParameter("otherUserId", "" + userId);
		new HttpExcutor(context).start(params, FansListBean.class, webCallBack);
	}

	/**
	 * 获取好友列表
	 * @param userId 用户id
	 * @param page 页码
	 */
	public static void getFriendsList(Context context, int userId, int page, View root_view, WebCallBack<FriendsListBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(true);
		params.setRequestUrl(WebUrlConfig.Post.GET_FRIEND_LIST);
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("otherUserId", "" + userId);
		// This matches getFansList in everything except the URL and the response bean.
		new HttpExcutor(context).start(params, FriendsListBean.class, webCallBack);
	}

	/**
	 * 获取最近购买的商品
	 */
	public static void getUserRecentBuy(Context context, View root_view, final WebCallBack<RecentByGoodsBean> webCallBack){
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		// A root view is set, but it is the progress bar that is turned on, not the loading view.
		params.setShowProgressbar(true);
		params.setRequestUrl(WebUrlConfig.Post.USER_RECENT_BUY);
		new HttpExcutor(context).start(params, RecentByGoodsBean.class, webCallBack);
	}

	/**
	 * 获取发布帖子列表数据
	 */
	public static void getSubmitPostInfo(Context context,
			boolean isShowLoadingView, View root_view,
			WebCallBack<PublishGoodsBean> webCallBack) {
		// The two-argument constructor with false is also used by submitPostInfo, uploadPostImg
		// and getTopUserList.
		MyRequestParams params = new MyRequestParams(context,false);
		params.setShowLoadingView(isShowLoadingView);
		// The root view is set even when isShowLoadingView is false, unlike findFirstPage.
		params.setRootView(root_view);
		params.setRequestUrl(WebUrlConfig.Post.GET_SUBMIT_POST_INFO_URL);
		new HttpExcutor(context).start(params, PublishGoodsBean.class, webCallBack);
	}

	/**
	 * 提交帖子
	 *
	 *            封面图id+相册图片id数组+【图片id+图片内容】json+【商品id】json
	 */
	public static void submitPostInfo(Context context, String postData,
			WebCallBack<ReleaseSuccessBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context,false);
		params.setShowProgressbar(true);
		// postData is one string built by the caller that holds the cover id, album ids, image
		// contents and goods ids as JSON. It is sent as a single query parameter without being
		// checked.
		params.addQueryStringParameter("postData", postData);
		params.setRequestUrl(WebUrlConfig.Post.COMMIT_POST_URL);
		new HttpExcutor(context).start(params, ReleaseSuccessBean.class, webCallBack);
	}

	/**
	 * 获取用户评论的晒单列表
	 *
	 * @param page
	 * @param webCallBack
	 */
	public static void getUserCommentList(Context context,View root_view, int page,boolean isShowLoadingView,
			WebCallBack<UserCommentBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(isShowLoadingView);
		// getUserCommentList and getUserApprovalList differ only in URL and share UserCommentBean.
		params.addQueryStringParameter("page", page+"");
		params.setRequestUrl(WebUrlConfig.Post.GET_USER_COMMENT_LIST);
		new HttpExcutor(context).start(params, UserCommentBean.class, webCallBack);
	}

	/**
	 * 获取用户点赞的晒单列表
	 *
	 * @param page
	 */
	public static void getUserApprovalList(Context context,
			View root_view, int page,boolean isShowLoadingView, WebCallBack<UserCommentBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context);
		params.setRootView(root_view);
		params.setShowLoadingView(isShowLoadingView);
		params.addQueryStringParameter("page", page+"");
		params.setRequestUrl(WebUrlConfig.Post.GET_USER_APPROVAL_LIST);
		new HttpExcutor(context).start(params, UserCommentBean.class, webCallBack);
	}

	/**
	 * 上传帖子图片接口
	 *
	 */
	public static void uploadPostImg(Context context, List<File> files, WebCallBack<UploadPostImgBean> webCallBack, WebCallBackUpload webCallBackUpload) {
		MyRequestParams params = new MyRequestParams(context,false);
		// Files are keyed from 1, so a list of three gives img1, img2 and img3. An empty list adds
		// no file at all.
		for (int i = 0; i < files.size(); i++) {
			params.addFile("img" + (i + 1), files.get(i));
		}
		// POST is set explicitly because files are attached; the other methods here leave the HTTP
		// method unset.
		params.setHttpMethod(HttpRequest.HttpMethod.POST);
		// This is the upload URL from WebUrlConfig.Settings, the same one that
		// SettingsProvider.modifyUserAvatar posts to.
		params.setRequestUrl(WebUrlConfig.Settings.UPLOAD_ID);
		params.setShowProgressbar(false);
		// The four-argument start also receives webCallBackUpload, apart from the parsed-result
		// callback.
		new HttpExcutor(context).start(params, UploadPostImgBean.class, webCallBack, webCallBackUpload);
	}

	/**
	 * 获取总榜
	 *
	 * @param page
	 * @param isShowLoadingView
	 * @param webCallBack
	 */
	public static void getTopUserList(Context context, int page,
			boolean isShowLoadingView, View root_view,
			WebCallBack<PostRankingBean> webCallBack) {
		MyRequestParams params = new MyRequestParams(context,false);
		params.setShowLoadingView(isShowLoadingView);
		params.setRootView(root_view);
		// The page number is sent as text, the same as in the other paged calls.
		params.addQueryStringParameter("page", page + "");
		params.setRequestUrl(WebUrlConfig.Post.GET_TOP_USER_LIST);
		new HttpExcutor(context).start(params, PostRankingBean.class, webCallBack);
	}

}
