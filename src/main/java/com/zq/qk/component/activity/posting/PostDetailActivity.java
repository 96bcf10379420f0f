/*
 * Shows one post and handles what can be done to it from this screen. loadData fetches the post,
 * hands it to PostDetailView and decides ownership by comparing the stored user id with the post's
 * userId. Only then does it reveal the share and delete or report buttons. The comment box has two
 * modes, held in the four reply fields: when they are empty a send posts a new comment on the
 * post, and when they are set it replies to a comment at a known list position. reply fills those
 * fields, clearReplyTarget empties them, and sendComment picks its request from them. Sends and
 * deletes update PostDetailView in place without reloading.
 */
package com.zq.qk.component.activity.posting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.PostDetailCommentsAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.PostCommentAndReplyBean;
import com.zq.qk.bean.posting.PostDetailBean;
import com.zq.qk.bean.posting.SimpleResponse;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.mycustomview.posting.PostDetailView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 * 帖子内容（图片、关联商品、点赞、评论）由PostDetailView显示；底部输入框发表评论或回复评论；
 * 标题栏右侧：分享，他人的帖子可举报，自己的帖子可删除。
 * 删除帖子后返回 RESULT_OK，Intent中带被删除的 postId（发现页、个人主页据此移除该帖子）。
 */
public class PostDetailActivity extends BaseActivityWithNetWork implements PostDetailCommentsAdapter.CommentReplyListener {

	/**
	 * Intent keys; POST_ID_KEY also carries the deleted post's id back in the result.
	 */
	public static final String POST_ID_KEY = "postId";
	/** 从消息列表进入时，要回复的评论（或回复）id */
	public static final String REPLY_ID_KEY = "replyId";

	/** 举报原因 */
	private final String[] REPORT_REASONS = {"垃圾广告", "色情低俗", "人身攻击", "内容抄袭", "其他"};

	@ViewInject(R.id.post_detail_view)
	private PostDetailView post_detail_view;
	@ViewInject(R.id.et_comment)
	private EditText et_comment;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;

	private String postId;
	/**
	 * Comment or reply to jump to after loading; null when the screen is opened without one.
	 */
	private String replyId;
	/**
	 * Null until the first successful load; share, delete, report and send all return early while
	 * it is null.
	 */
	private FindBean.PostItem postItem;
	/** 是否是当前用户自己的帖子 */
	private boolean isMyPost = false;

	/** 当前回复的评论id，为空时发表的是帖子评论 */
	private String replyCommentId;
	/**
	 * Author of the comment being replied to. It is set and cleared together with replyCommentId
	 * and replyPosition.
	 */
	private String replyUserId;
	private String replyUserName;
	/** 当前回复的评论在评论列表中的位置 */
	private int replyPosition = -1;

	/**
	 * 打开帖子详情
	 */
	public static void goHere(Context context, String postId) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra(POST_ID_KEY, postId);
		context.startActivity(intent);
	}

	/**
	 * 打开帖子详情并回复某条评论（消息中心-评论）
	 */
	public static void goHere(Context context, String postId, String replyId) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra(POST_ID_KEY, postId);
		intent.putExtra(REPLY_ID_KEY, replyId);
		context.startActivity(intent);
	}

	/**
	 * 打开帖子详情，帖子被删除时以RESULT_OK返回postId
	 */
	public static void goHere(Activity activity, String postId, int requestCode) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		intent.putExtra(POST_ID_KEY, postId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_TWO_RIGHT_TEXT;
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle("帖子详情");
		iv_back.setOnClickListener(this);
		tv_right1.setOnClickListener(this);
		tv_right2.setOnClickListener(this);
		// 帖子加载完成后才显示分享、举报/删除
		tv_right1.setVisibility(View.GONE);
		tv_right2.setVisibility(View.GONE);
		tv_send.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		postId = getIntent().getStringExtra(POST_ID_KEY);
		replyId = getIntent().getStringExtra(REPLY_ID_KEY);
		loadData();
	}

	@Override
	protected void retry() {
		loadData();
	}

	private void loadData() {
		PostProvider.getPostDetail(this, true, getRootNetWorkView(), postId, new WebCallBack<PostDetailBean>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(PostDetailBean response) {
				// A missing post leaves the title-bar buttons hidden, so share and delete or
				// report stay unavailable.
				if (response.postItem == null) {
					CommonUtil.showToast(PostDetailActivity.this, "帖子不存在或已被删除", false);
					return;
				}
				postItem = response.postItem;
				post_detail_view.refreshView(postItem);

				String curUserId = SaveCurUserConfig.getUserId(PostDetailActivity.this);
				// Ownership requires a login, a non-empty stored id, and that id converted by
				// StringUtils.toInt (default -1) equal to postItem.userId. For example, a stored
				// "123" with userId 123 gives an own post and a Delete button.
				isMyPost = SaveCurUserConfig.isLogin(PostDetailActivity.this) && !TextUtils.isEmpty(curUserId)
						&& StringUtils.toInt(curUserId, -1) == postItem.userId;
				tv_right1.setText("分享");
				tv_right1.setVisibility(View.VISIBLE);
				tv_right2.setText(isMyPost ? "删除" : "举报");
				tv_right2.setVisibility(View.VISIBLE);

				// This runs after every successful load, so a retry aims at the same reply again.
				gotoReplyComment();
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
			}
		});
	}

	/**
	 * 从消息列表进入时，定位到要回复的评论并准备回复
	 */
	private void gotoReplyComment() {
		// Comments are searched in order, and each comment's replies are searched before the next
		// comment; the first id match wins. A match on a reply still scrolls to its parent comment
		// and stores the parent's index i, but the reply target is that reply's own commentId and
		// its author user1.
		if (TextUtils.isEmpty(replyId) || postItem.commentList == null) {
			return;
		}
		for (int i = 0; i < postItem.commentList.size(); i++) {
			FindBean.CommentItem comment = postItem.commentList.get(i);
			if (replyId.equals(comment.commentId)) {
				// 评论列表有一个headerView
				post_detail_view.setListViewSelection(i + 1);
				reply(comment.userId, comment.commentId, comment.userName, i);
				return;
			}
			for (int j = 0; comment.replyList != null && j < comment.replyList.size(); j++) {
				FindBean.ReplyItem replyItem = comment.replyList.get(j);
				if (replyId.equals(replyItem.commentId)) {
					post_detail_view.setListViewSelection(i + 1);
					reply(replyItem.user1Id, replyItem.commentId, replyItem.user1Name, i);
					return;
				}
			}
		}
	}

	/**
	 * 输入框获取焦点，发表帖子评论（PostDetailView点击评论时调用）
	 */
	public void getFocusable() {
		// Clears any reply target first, so the next send is a comment on the post; unlike reply,
		// this does not open the keyboard.
		clearReplyTarget();
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
	}

	/**
	 * 回复评论
	 */
	@Override
	public void reply(String replyUserId, String commentId, String replayUserName, int position) {
		this.replyUserId = replyUserId;
		this.replyCommentId = commentId;
		this.replyUserName = replayUserName;
		this.replyPosition = position;
		// The hint reads as the reply prefix plus the name, and a null name leaves only the
		// prefix. The stored position lets sendComment add the reply under the right comment.
		et_comment.setHint(getResources().getString(R.string.reply) + " " + (replayUserName == null ? "" : replayUserName) + ":");
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 删除评论或回复
	 *
	 * @param replyIndex 小于0时删除整条评论，否则删除该评论下的第replyIndex条回复
	 */
	@Override
	public void delete(final int position, final int replyIndex, String commentId) {
		PostProvider.delCommentOrReply(this, commentId, new WebCallBack<SimpleResponse>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(SimpleResponse response) {
				// A response without data counts as success; otherwise data.result decides.
				if (response.data == null || response.data.result) {
					CommonUtil.showToast(PostDetailActivity.this, "删除成功", true);
					post_detail_view.deleteComment(position, replyIndex);
					// 删除整条评论后评论位置会变化，改为评论帖子
					if (replyIndex < 0 && replyPosition >= 0) {
						clearReplyTarget();
					}
				}
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base onClick runs first for the title-bar views; only the send button is handled
		// here.
		if (v.getId() == R.id.tv_send) {
			sendComment();
		}
	}

	/**
	 * 分享帖子
	 */
	@Override
	protected void right1Click() {
		if (postItem == null) {
			return;
		}
		String imgUrl = null;
		if (postItem.imgList != null && postItem.imgList.size() > 0) {
			imgUrl = postItem.imgList.get(0).smallImg;
		}
		// The share link points at the share page for this postId on the configured host.
		String shareUrl = WebUrlConfig.CURRENT_IP + "/activity/postshare.html?postId=" + postId;
		String shareTitle = postItem.nickName + "的热门分享";
		String shareContent = postItem.content;
		// 顺序与ShareView的分享方式一致：微信、朋友圈、微博、QQ、QQ空间、复制链接
		List<ShareBean> list = new ArrayList<ShareBean>();
		// The entries differ only in title: the author-based title for the first and fourth, the
		// content for the second, and an empty title for the rest.
		list.add(new ShareBean(imgUrl, shareTitle, shareContent, shareUrl));
		list.add(new ShareBean(imgUrl, shareContent, shareContent, shareUrl));
		list.add(new ShareBean(imgUrl, "", shareContent, shareUrl));
		list.add(new ShareBean(imgUrl, shareTitle, shareContent, shareUrl));
		list.add(new ShareBean(imgUrl, "", shareContent, shareUrl));
		list.add(new ShareBean(imgUrl, "", shareContent, shareUrl));
		if (!isFinishing()) {
			ShareView.showCustomAlertDialog(this, list, false, false, "取消");
		}
	}

	/**
	 * 自己的帖子：删除；他人的帖子：举报
	 */
	@Override
	protected void right2Click() {
		if (postItem == null) {
			return;
		}
		// Login is required for both delete and report. The chosen dialog item is passed to
		// reportPost as its reason text.
		if (!SaveCurUserConfig.isLogin(this)) {
			CommonUtil.goToLoginActivity(this);
			return;
		}
		if (isMyPost) {
			new AlertDialog.Builder(this)
					.setMessage("确定删除这条帖子吗？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deletePost();
						}
					})
					.setNegativeButton("取消", null)
					.show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("举报原因")
					.setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							reportPost(REPORT_REASONS[which]);
						}
					})
					.setNegativeButton("取消", null)
					.show();
		}
	}

	private void deletePost() {
		PostProvider.deletePost(this, postId, new WebCallBack<SimpleResponse>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(SimpleResponse response) {
				// Null data counts as success, the same rule as for comment deletion. The result
				// carries the postId so the opening list can drop the item.
				if (response.data == null || response.data.result) {
					CommonUtil.showToast(PostDetailActivity.this, "删除成功", true);
					// 通知列表页移除该帖子
					Intent intent = new Intent();
					intent.putExtra(POST_ID_KEY, postId);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					CommonUtil.showToast(PostDetailActivity.this, "删除失败", false);
				}
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
			}
		});
	}

	private void reportPost(String reason) {
		PostProvider.reportPost(this, postId, reason, new WebCallBack<SimpleResponse>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(SimpleResponse response) {
				if (response.data == null || response.data.result) {
					CommonUtil.showToast(PostDetailActivity.this, "举报成功，我们会尽快处理", true);
				} else {
					CommonUtil.showToast(PostDetailActivity.this, "举报失败", false);
				}
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
			}
		});
	}

	/**
	 * 发送评论或回复
	 */
	private void sendComment() {
		if (postItem == null) {
			return;
		}
		if (!SaveCurUserConfig.isLogin(this)) {
			CommonUtil.goToLoginActivity(this);
			return;
		}
		// Content is trimmed before the empty check, so whitespace-only input is rejected.
		final String content = et_comment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtil.showToast(this, "请输入评论内容", false);
			return;
		}
		// An empty replyCommentId means a new comment on the post; otherwise the send is a reply
		// to that comment.
		if (TextUtils.isEmpty(replyCommentId)) {
			PostProvider.publishPostComment(this, postId, content, new WebCallBack<PostCommentAndReplyBean>() {
				@Override
				public void onPre() {
				}

				@Override
				public void onSuccess(PostCommentAndReplyBean response) {
					// The comment is built from the id and time in the response plus the locally
					// stored user data, then added to the view. replyList starts empty so replies
					// can be added under it later.
					FindBean.CommentItem item = new FindBean.CommentItem();
					item.commentId = response.data.commentId;
					item.userId = SaveCurUserConfig.getUserId(PostDetailActivity.this);
					item.userName = SaveCurUserConfig.getUserName(PostDetailActivity.this);
					item.avatarImg = SaveCurUserConfig.getUserHeader(PostDetailActivity.this);
					item.content = content;
					item.ct = response.data.ct;
					item.replyList = new ArrayList<FindBean.ReplyItem>();
					post_detail_view.addComment(item);
					CommonUtil.showToast(PostDetailActivity.this, "评论成功", true);
					afterSend();
				}

				@Override
				public void onError(HttpException error) {
					CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
				}
			});
		} else {
			// Reply targets are copied into finals before the request, because a new reply tap or
			// afterSend may change the fields before the callback runs.
			final int position = replyPosition;
			final String toUserId = replyUserId;
			final String toUserName = replyUserName;
			final String commentId = replyCommentId;
			PostProvider.publishCommentReply(this, commentId, content, new WebCallBack<PostCommentAndReplyBean>() {
				@Override
				public void onPre() {
				}

				@Override
				public void onSuccess(PostCommentAndReplyBean response) {
					FindBean.ReplyItem item = new FindBean.ReplyItem();
					// 回复的id，删除回复时使用
					item.commentId = TextUtils.isEmpty(response.data.replyId) ? commentId : response.data.replyId;
					item.user1Id = SaveCurUserConfig.getUserId(PostDetailActivity.this);
					item.user1Name = SaveCurUserConfig.getUserName(PostDetailActivity.this);
					// user1 is the sender, the current user; user2 is the person being replied to.
					item.user2Id = toUserId;
					item.user2Name = toUserName;
					item.content = content;
					item.ct = response.data.ct;
					// position is the comment index captured at send time.
					post_detail_view.addReply(position, item);
					CommonUtil.showToast(PostDetailActivity.this, "回复成功", true);
					afterSend();
				}

				@Override
				public void onError(HttpException error) {
					CommonUtil.showToast(PostDetailActivity.this, error.getMessage(), false);
				}
			});
		}
	}

	/**
	 * 发送成功后清空输入框，收起键盘
	 */
	private void afterSend() {
		// Clearing the text and the reply target makes the next send a comment on the post; the
		// keyboard is hidden afterwards.
		et_comment.setText("");
		clearReplyTarget();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
	}

	private void clearReplyTarget() {
		// Resets all four reply fields together; replyPosition -1 marks that there is no target,
		// which delete checks.
		replyCommentId = null;
		replyUserId = null;
		replyUserName = null;
		replyPosition = -1;
		et_comment.setHint("说点什么吧…");
	}
}
