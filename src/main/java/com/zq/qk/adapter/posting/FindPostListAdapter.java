/*
 * Binds each post in a feed list to one inflated row, filling in the author, time and place, text,
 * a photo grid, like and comment counts and up to two lines of comments or replies. Each bind
 * builds a fresh GoToPostDetailClickListener for that row. The listener holds the row's PostItem
 * and ViewHolder. Follow, like and share taps are handled in place through PostProvider callbacks
 * that patch both the views and the PostItem. Other taps open the post detail or the author's
 * homepage. Photo taps go to GoToPostPhotoItemClickListener, which records each thumbnail's window
 * bounds and opens ImagePagerActivity. The listener waits at least one second between launches.
 */
package com.zq.qk.adapter.posting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean.CommentItem;
import com.zq.qk.bean.posting.FindBean.ImgItem;
import com.zq.qk.bean.posting.FindBean.PostItem;
import com.zq.qk.bean.posting.FindBean.ReplyItem;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.config.WebUrlConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Use: 帖子列表Adapter
 */
public class FindPostListAdapter extends MyBaseAdapter<PostItem, SquareListView>{
    public static final String TAG = FindPostListAdapter.class.getSimpleName();
    /**
     * When true, rows show the post's score in a read-only RatingBar and hide the follow and share
     * controls. When false, the follow and share controls are shown.
     */
    private boolean showRank = false;
    /**
     * Image options for the author avatar, built once in the constructor and reused for every row.
     */
    private DisplayImageOptions options;
    /**
     * Id of the current user, read once at construction. Each row compares it with the post
     * author's id to decide whether the follow button is shown.
     */
    private String userId;
    /**
     * Set to the image list of the most recently bound row that has photos. Each such bind
     * overwrites it.
     */
    private ArrayList<ImgItem> imgList;
    /**
     * Photo adapter created for the most recently bound row that has photos. Each such row gets
     * its own instance, so this field only points to the last one.
     */
    private PostPhotoAdapter adapter;
    /**
     * Window bounds of each thumbnail in the clicked grid, shared by all photo listeners. It is
     * cleared and refilled on every photo tap, then handed to the image pager.
     */
    private ArrayList<Rect> picsLoactionsList = new ArrayList<>();

    /**
     * Builds the avatar image options and reads the current user id up front, so getView does not
     * repeat this work per row.
     */
    public FindPostListAdapter(Context context, List<PostItem> itemList, boolean isShowRatingBar) {
        super(context, itemList);
        this.showRank = isShowRatingBar;
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
        userId = SaveCurUserConfig.getUserId(context);
    }

    /**
     * Defaults to feed mode, with the rating hidden and the follow and share controls visible.
     */
    public FindPostListAdapter(Context context, List<PostItem> itemList) {
        this(context, itemList, false);
    }

    public boolean isShowRank() {
        return showRank;
    }

    /**
     * Changing this affects only rows bound afterwards, so call notifyDataSetChanged to redraw the
     * visible rows.
     */
    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    /**
     * Reuses the ViewHolder kept in the view tag for recycled rows. Every visible part is reset on
     * each bind, because a recycled row still carries the previous post's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final PostItem postItem = getItem(position);
        // The layout is inflated with a null parent, so the view lookups happen only once per new
        // row and the results are cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_post_item, null);
            holder.lin_post_user_info = (LinearLayout)convertView.findViewById(R.id.lin_post_user_info);
            holder.iv_find_post_portrait = (CircleImageView)convertView.findViewById(R.id.iv_find_post_portrait);
            holder.iv_attention = (ImageView)convertView.findViewById(R.id.iv_attention);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.iv_time_icon = (ImageView)convertView.findViewById(R.id.iv_time_icon);
            holder.tv_posting_time = (TextView)convertView.findViewById(R.id.tv_posting_time);
            holder.iv_location_icon = (ImageView)convertView.findViewById(R.id.iv_location_icon);
            holder.tv_posting_location = (TextView)convertView.findViewById(R.id.tv_posting_location);
            holder.grid_post_photo = (SquareGridView)convertView.findViewById(R.id.grid_post_photo);
            holder.tv_post_content = (TextView)convertView.findViewById(R.id.tv_post_content);
            holder.lin_relevance_goods_view = (LinearLayout)convertView.findViewById(R.id.lin_relevance_goods_view);
            holder.tv_goods_number = (TextView)convertView.findViewById(R.id.tv_goods_number);
            holder.lin_find_user_like = (LinearLayout)convertView.findViewById(R.id.lin_find_user_like);
            holder.iv_find_like_icon = (ImageView)convertView.findViewById(R.id.iv_find_like_icon);
            holder.tv_find_like_number = (TextView)convertView.findViewById(R.id.tv_find_like_number);
            holder.lin_find_user_evaluation = (LinearLayout)convertView.findViewById(R.id.lin_find_user_evaluation);
            holder.tv_find_evaluation_number = (TextView)convertView.findViewById(R.id.tv_find_evaluation_number);
            holder.lin_find_user_share = (LinearLayout)convertView.findViewById(R.id.lin_find_user_share);
            holder.lin_comments_view = (LinearLayout)convertView.findViewById(R.id.lin_comments_view);
            holder.lin_all_comments = (LinearLayout)convertView.findViewById(R.id.lin_all_comments);
            holder.tv_comments_number = (TextView) convertView.findViewById(R.id.tv_comments_number);
            holder.rb_rank = (RatingBar)convertView.findViewById(R.id.rb_rank);
            holder.fl_photo = (FrameLayout)convertView.findViewById(R.id.fl_photo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tv_name.setText(postItem.nickName);
        ImageLoader.getInstance().displayImage(postItem.avatarImg, holder.iv_find_post_portrait, options);
        // The clock and pin icons are hidden when their text is null or empty. The text is still
        // set, so a recycled row does not keep the old value.
        if(postItem.ct == null || postItem.ct.isEmpty()){
            holder.iv_time_icon.setVisibility(View.GONE);
        }else {
            holder.iv_time_icon.setVisibility(View.VISIBLE);
        }
        holder.tv_posting_time.setText(postItem.ct);
        if(postItem.location == null || postItem.location.isEmpty()){
            holder.iv_location_icon.setVisibility(View.GONE);
        }else {
            holder.iv_location_icon.setVisibility(View.VISIBLE);
        }
        holder.tv_posting_location.setText(postItem.location);
        holder.tv_post_content.setText(postItem.content);
        // Posts without images collapse the whole photo frame. Posts with images get a new
        // PostPhotoAdapter that carries the post's approved, essence, friend and identify flags.
        if(postItem.imgList == null || postItem.imgList.size() == 0){
            holder.fl_photo.setVisibility(View.GONE);
        }else{
            imgList = postItem.imgList;
            adapter = new PostPhotoAdapter(context, postItem.imgList, postItem.approved, postItem.essence, postItem.friend, postItem.identify);
            holder.grid_post_photo.setAdapter(adapter);
            holder.fl_photo.setVisibility(View.VISIBLE);
            // Picks the column count from the image count. One to three images use one row with
            // that many columns. Four images make a 2×2 grid, and five or more use three columns,
            // so seven images give three rows of 3, 3 and 1.
            switch (postItem.imgList.size()) {
                case 1:
                case 2:
                case 3:
                    holder.grid_post_photo.setNumColumns(postItem.imgList.size());
                    break;
                case 4:
                    holder.grid_post_photo.setNumColumns(2);
                    break;
                default:
                    holder.grid_post_photo.setNumColumns(3);
                    break;
            }
        }
        // In rank mode the follow button is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (showRank) {
            holder.iv_attention.setVisibility(View.INVISIBLE);
            holder.rb_rank.setVisibility(View.VISIBLE);
            holder.rb_rank.setRating(postItem.score);
            holder.lin_find_user_share.setVisibility(View.GONE);
            // Returning true consumes every touch, which makes the RatingBar display-only.
            holder.rb_rank.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }else {
            holder.lin_find_user_share.setVisibility(View.VISIBLE);
            // Hides the follow button on the user's own posts. An empty user id, meaning not
            // signed in, always shows it.
            if(!TextUtils.isEmpty(userId) && StringUtils.toInt(userId)==postItem.userId){
                holder.iv_attention.setVisibility(View.INVISIBLE);
            }else{
                holder.iv_attention.setVisibility(View.VISIBLE);
            }
            holder.rb_rank.setVisibility(View.INVISIBLE);
            // The follow button image shows the current friend state. After a follow change,
            // notifyDataSetChanged rebinds the row and this branch shows the new image.
            if(postItem.friend){
                holder.iv_attention.setImageResource(R.drawable.find_cancel_attention_button);
            }else{
                holder.iv_attention.setImageResource(R.drawable.find_attention_button);
            }
        }
        final boolean isApproved = postItem.approved;
        if(isApproved){
            holder.iv_find_like_icon.setImageResource(R.drawable.find_user_like_red_icon);
        }else {
            holder.iv_find_like_icon.setImageResource(R.drawable.find_user_like_icon);
        }
        // Prepending an empty string turns the int into text. Passing an int directly to setText
        // would be read as a string resource id.
        holder.tv_find_like_number.setText(""+postItem.approvalCount);
        // goodsList must be non-null here, since its size is read without a check.
        holder.tv_goods_number.setText(postItem.goodsList.size() + "件相关商品");
        holder.tv_find_evaluation_number.setText("" + postItem.commentCount);
        // Clears the comment lines left by the previous post before rebuilding them.
        holder.lin_comments_view.removeAllViews();
        CommentItem commentItem;
        ReplyItem replyItem;
        String htmlStr;
        TextView commentView;
        LinearLayout.LayoutParams lp;
        int count = 0;
        // count is shared by comments and replies together, so the cap is two lines in total. For
        // example, comment A with replies r1 and r2 shows A and r1; r2 makes count 3 and stops
        // both loops.
        if(postItem.commentList != null) {//最多显示2条评论
            for(int i = 0; i < postItem.commentList.size(); i++){
                count++;
                if(count == 3){
                    break;
                }else{
                    // Inflated with a null parent, so the view has no layout params until addView
                    // gives it default LinearLayout params.
                    commentView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_find_comment_item, null);
                    commentItem = postItem.commentList.get(i);
                    String user1Name = commentItem.userName;
                    htmlStr = "<font color=\"#3f8adb\">" + user1Name + "：&nbsp;</font>" +
                            "<font color=\"#1c1c1c\">" + commentItem.content+"</font>";

                    // addView must run before getLayoutParams, which would otherwise return null.
                    // The margin is then changed on those params.
                    holder.lin_comments_view.addView(commentView);
                    lp = (LinearLayout.LayoutParams)commentView.getLayoutParams();
                    lp.leftMargin = CommonUtil.dip2px(context, 12);
                    commentView.setLayoutParams(lp);
                    commentView.setText(Html.fromHtml(htmlStr));
                    // Replies count toward the same limit of two lines and come straight after
                    // their parent comment.
                    if(commentItem.replyList != null) {
                        for (int j = 0; j < commentItem.replyList.size(); j++) {
                            count++;
                            if (count == 3) {
                                break;
                            } else {
                                replyItem = commentItem.replyList.get(j);
                                String user1Name2 = replyItem.user1Name;
                                String user2Name = replyItem.user2Name;
                                htmlStr = "<font color=\"#3f8adb\">" + user1Name2 + "&nbsp;</font>" +
                                        "<font color=\"#1c1c1c\">回复&nbsp;</font>" +
                                        "<font color=\"#3f8adb\">" + user2Name + "：</font>&nbsp;" +
                                        "<font color=\"#1c1c1c\">"+replyItem.content+"</font>";
                                // Same order as for the comment line: add the view first so the
                                // params exist, then set the 12dp left margin.
                                commentView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_find_comment_item, null);
                                holder.lin_comments_view.addView(commentView);
                                commentView.setText(Html.fromHtml(htmlStr));
                                lp = (LinearLayout.LayoutParams)commentView.getLayoutParams();
                                lp.leftMargin = CommonUtil.dip2px(context, 12);
                                commentView.setLayoutParams(lp);
                            }
                        }
                    }
                    // Ends the comment loop once the reply loop has reached the cap, so no further
                    // comments are added.
                    if (count == 3) {
                        break;
                    }
                }
            }
        }

        // count stays under 3 only when all comments and replies fit. For example, one comment
        // with one reply gives count 2. The last line then gets 12dp of bottom padding and the
        // "view all" row is hidden.
        if(count<3){//显示的评论数小于3，则隐藏查看所有评论
            int lastIndex = holder.lin_comments_view.getChildCount()-1;
            if(lastIndex>=0){
                TextView tv = (TextView)(holder.lin_comments_view.getChildAt(lastIndex));
                tv.setPadding(0, 0, 0, CommonUtil.dip2px(context, 12));
            }
            holder.lin_all_comments.setVisibility(View.GONE);
        }else{
            holder.lin_all_comments.setVisibility(View.VISIBLE);
            holder.tv_comments_number.setText("查看所有"+postItem.commentCount+"条评论");
        }

        // One listener instance per bind serves every clickable part of the row. It works out what
        // to do from the clicked view's id.
        GoToPostDetailClickListener listener = new GoToPostDetailClickListener(postItem, holder);
        holder.lin_all_comments.setOnClickListener(listener);
        holder.lin_find_user_evaluation.setOnClickListener(listener);
        holder.lin_comments_view.setOnClickListener(listener);
        holder.tv_post_content.setOnClickListener(listener);
        holder.lin_relevance_goods_view.setOnClickListener(listener);
        // Photo taps use their own item listener and never reach the detail listener.
        holder.grid_post_photo.setOnItemClickListener(new GoToPostPhotoItemClickListener(postItem, holder.grid_post_photo));
        holder.iv_attention.setOnClickListener(listener);
        holder.lin_find_user_like.setOnClickListener(listener);
        holder.iv_find_post_portrait.setOnClickListener(listener);
        holder.lin_find_user_share.setOnClickListener(listener);
        holder.lin_post_user_info.setOnClickListener(listener);
        return convertView;
    }

    /**
     * Opens the full-size image pager at the tapped photo. It passes the large and small URLs and
     * the on-screen thumbnail bounds so the pager can start from the thumbnail position.
     */
    public class GoToPostPhotoItemClickListener implements AdapterView.OnItemClickListener{
        PostItem postItem;
        private SquareGridView gridView;
        /**
         * Time in milliseconds of the previous tap on this grid. Zero means no tap yet.
         */
        private long prelongTime = 0;
        public GoToPostPhotoItemClickListener(PostItem postItem, SquareGridView gridView){
            this.postItem = postItem;
            this.gridView = gridView;
        }

        /**
         * Reads each thumbnail's position at tap time, so the bounds match the current scroll
         * position.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //先计算每一个图片的坐标位置
            picsLoactionsList.clear();
            // Assumes the grid has a laid-out child for every image, since getChildAt(i) is
            // dereferenced without a null check.
            for (int i = 0; i < postItem.imgList.size(); i++) {
                View childContainer = gridView.getChildAt(i);
                ImageView childImageView = (ImageView) childContainer.findViewById(R.id.iv_post_photo);
                int[] location = new int[2];
                childImageView.getLocationInWindow(location);
                Rect rect = new Rect();
                rect.left = location[0];
                rect.top = location[1];
                rect.right = rect.left + childImageView.getWidth();
                rect.bottom = rect.top + childImageView.getHeight();
                picsLoactionsList.add(rect);
            }

            // Full-size URLs, one per image, in the same order as the grid.
            ArrayList<String> imageUrl = new ArrayList<String>();
            for (int i = 0; i < postItem.imgList.size(); i++) {
                ImgItem imgItem = postItem.imgList.get(i);
                imageUrl.add(imgItem.bigImg);
            }

            // Thumbnail URLs, falling back to the big image when smallImg is empty, so the list
            // always matches the image count.
            final ArrayList<String> smallImageUrl = new ArrayList<String>();
            for (int i = 0; i < postItem.imgList.size(); i++) {
                ImgItem imgItem = postItem.imgList.get(i);
                if(!TextUtils.isEmpty(imgItem.smallImg)){
                    smallImageUrl.add(imgItem.smallImg);
                }else{
                    smallImageUrl.add(imgItem.bigImg);
                }
            }
            // The first tap on this grid always opens the pager.
            if(prelongTime == 0){
                prelongTime = (new Date()).getTime();
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", imageUrl);
                intent.putStringArrayListExtra("small_image_urls", smallImageUrl);
                intent.putParcelableArrayListExtra("small_image_locations", picsLoactionsList);
                intent.putExtra("image_index", position);
                intent.putExtra("is_show_detail_icon",false);
                context.startActivity(intent);
            }else{
                // prelongTime is updated on every tap, including ignored ones. Taps at 0, 600,
                // 1500 and 2600 ms open the pager only at 0 and 2600, because the gaps are 600,
                // 900 and 1100 ms.
                long curlongTime = (new Date()).getTime();
                long intervalTime = curlongTime - prelongTime;
                prelongTime = curlongTime;
                // A launch needs at least one second since the previous tap. This blocks double
                // launches from quick repeated taps.
                if(intervalTime>=1000){
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls", imageUrl);
                    intent.putStringArrayListExtra("small_image_urls", smallImageUrl);
                    intent.putParcelableArrayListExtra("small_image_locations", picsLoactionsList);
                    intent.putExtra("image_index", position);
                    intent.putExtra("is_show_detail_icon",false);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Takes a snapshot of the friend, approved and like-count state at bind time. Like toggles
     * keep this snapshot current themselves. Follow changes update every matching PostItem and
     * rebind, which creates a new listener.
     */
    class GoToPostDetailClickListener implements View.OnClickListener{
        private ViewHolder holder;
        private PostItem postItem;
        private boolean isFriend = false;
        private boolean isApproved = false;
        private int approvedCount = 0;

        public GoToPostDetailClickListener() {
        }

        /**
         * Copies the post's flags so that repeated taps on the same listener toggle correctly
         * between the add and cancel requests.
         */
        public GoToPostDetailClickListener(PostItem postItem, ViewHolder holder){
            this.postItem = postItem;
            this.holder = holder;
            this.isFriend = postItem.friend;
            this.isApproved = postItem.approved;
            this.approvedCount = postItem.approvalCount;
        }

        /**
         * context must be a FragmentActivity for the portrait and detail branches, which cast it
         * without checking.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Only the follow, like, share and portrait ids have their own cases. Every other view
            // given this listener opens the post detail, including the user info row, content,
            // comments, goods and evaluation views.
            switch (v.getId()) {
                case R.id.iv_attention://关注
                    if(isFriend){//取消关注
                        cancelFriend(""+postItem.userId);
                    }else{//添加关注
                        addFriend(""+postItem.userId);
                    }
                    break;
                case R.id.lin_find_user_like://点赞
                    if(isApproved){
                        cancelApproval(""+postItem.postId);
                    }else{
                        addApproval(""+postItem.postId);
                    }
                    break;
                case R.id.lin_find_user_share://分享
                    shareData();
                    break;
                case R.id.iv_find_post_portrait://个人资料
                    intent.setClass(context, PersonalHomepageActivity.class);
                    intent.putExtra("user_id", postItem.userId);
                    FragmentActivity activity = (FragmentActivity)context;
                    activity.startActivity(intent);
                    break;
                // Uses request code 291 so the host activity can tell, in onActivityResult, that
                // the result came back from the post detail page.
                default://到帖子详情页面去
                    intent.setClass(context, PostDetailActivity.class);
                    intent.putExtra("postId", postItem.postId);
                    ((FragmentActivity) context).startActivityForResult(intent, 291);
                    break;
            }
        }

        /**
         * 关注
         * */
        private void addFriend(String friendUserId){
            // The follow state changes only when the server returns result true. A false result
            // changes nothing and shows no message.
            PostProvider.addFriend(context, friendUserId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onSuccess(AddFriendResultBean response) {
                    boolean result = response.data.result;
                    if(result){
                        CommonUtil.showToast(context, "关注成功", true);
                        holder.iv_attention.setImageResource(R.drawable.find_cancel_attention_button);
                        // The same author can have several posts in the list. Every one of them is
                        // marked as a friend, so all their rows show the new button after the
                        // rebind.
                        for(int i=0; i<getCount(); i++){
                            int userId = getItem(i).userId;
                            if(userId == postItem.userId){
                                getItem(i).friend = true;
                            }
                        }
                        postItem.friend = true;
                        // The rebind creates new listeners from the updated items, so isFriend
                        // here does not need updating.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException e) {
                    CommonUtil.showToast(context, e.getMessage(), false);
                }
            });
        }

        /**
         * 取消关注
         * */
        private void cancelFriend(String friendUserId){
            // Mirrors addFriend. It clears the friend flag on every post by this author and then
            // rebinds.
            PostProvider.cancelFriend(context, friendUserId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onSuccess(AddFriendResultBean response) {
                    boolean result = response.data.result;
                    if(result){
                        CommonUtil.showToast(context, "已取消关注", true);
                        holder.iv_attention.setImageResource(R.drawable.find_attention_button);
                        for(int i=0; i<getCount(); i++){
                            int userId = getItem(i).userId;
                            if(userId == postItem.userId){
                                getItem(i).friend = false;
                            }
                        }
                        postItem.friend = false;
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException e) {
                    CommonUtil.showToast(context, e.getMessage(), false);
                }
            });
        }

        /**
         * 赞
         * */
        private void addApproval(String postId){
            // Unlike the follow calls, this does not call notifyDataSetChanged. It edits the row's
            // views directly.
            PostProvider.addApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onSuccess(AddFriendResultBean response) {
                    // The row views, this listener's own counters and the PostItem are all
                    // updated, so a rebind shows the same values.
                    boolean result = response.data.result;
                    if(result){
                        holder.iv_find_like_icon.setImageResource(R.drawable.find_user_like_red_icon);
                        approvedCount = approvedCount+1;
                        holder.tv_find_like_number.setText(approvedCount+"");
                        isApproved = true;
                        postItem.approved = true;
                        postItem.approvalCount = approvedCount;
                    }
                }

                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException e) {
                    CommonUtil.showToast(context, e.getMessage(), false);
                }
            });
        }

        /**
         * 取消赞
         * */
        private void cancelApproval(String postId){
            // Decrements this listener's own count rather than re-reading it from the server, so
            // the shown number is the bind-time count minus one.
            PostProvider.cancelApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onSuccess(AddFriendResultBean response) {
                    boolean result = response.data.result;
                    if(result){
                        approvedCount = approvedCount-1;
                        holder.tv_find_like_number.setText(approvedCount+"");
                        holder.iv_find_like_icon.setImageResource(R.drawable.find_user_like_icon);
                        isApproved = false;
                        postItem.approved = false;
                        postItem.approvalCount = approvedCount;
                    }
                }

                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException e) {
                    CommonUtil.showToast(context, e.getMessage(), false);
                }
            });
        }

        /**
         * 分享帖子
         */
        private void shareData() {
            // The share image is the first photo's small URL. It is null when the post has no
            // images.
            String postId = postItem.postId;
            String imgUrl = null;
            ArrayList<ImgItem> imgList = postItem.imgList;
            if (imgList != null && imgList.size() > 0) {
                ImgItem img = imgList.get(0);
                imgUrl = img.smallImg;
            }
            //分享地址生成规则：WebUrlConfig.CURRENT_IP+"/activity/postshare.html?postId="+postId
            String shareUrl = WebUrlConfig.CURRENT_IP+"/activity/postshare.html?postId="+postId;
            String shareTitle = postItem.nickName + "的热门分享";
            String shareContent = postItem.content;
            // Builds six ShareBean entries for the share popup. They differ only in title: the
            // nickname-based title, the post content, or an empty string.
            List<ShareBean> dataList =  new ArrayList<ShareBean>();
            ShareBean shareBean1 = new ShareBean(imgUrl, shareTitle, shareContent, shareUrl);
            ShareBean shareBean2 = new ShareBean(imgUrl, shareContent, shareContent, shareUrl);
            ShareBean shareBean3 = new ShareBean(imgUrl, "", shareContent, shareUrl);
            ShareBean shareBean4 = new ShareBean(imgUrl, shareTitle, shareContent, shareUrl);
            ShareBean shareBean5 = new ShareBean(imgUrl, "", shareContent, shareUrl);
            ShareBean shareBean6 = new ShareBean(imgUrl, "", shareContent, shareUrl);
            dataList.add(shareBean1);
            dataList.add(shareBean2);
            dataList.add(shareBean3);
            dataList.add(shareBean4);
            dataList.add(shareBean5);
            dataList.add(shareBean6);
            // The share popup is not shown while the activity is finishing, and context is cast to
            // Activity without a check.
            if(!((Activity)context).isFinishing()){
                ShareView shareView = new ShareView(context);
                int[] xy = new int[2];
                holder.lin_find_user_share.getLocationInWindow(xy);
                shareView.showCustomPopupWindow(context, holder.lin_find_user_share, dataList);
                // Switches to the top-right-corner background when the share button's vertical
                // center is in the upper half of the screen. For example, a y of 300 and a height
                // of 80 give 340, which is less than 960 on a 1920px screen.
                if(xy[1]+holder.lin_find_user_share.getMeasuredHeight()/2f<ScreenUtil.getScreenHeight(context)/2f){
                    shareView.getPopupView().setBackgroundResource(R.drawable.share_bg_with_top_right_corner);
                }
            }
        }
    }

    /**
     * Caches the row's view references in the convertView tag, so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        LinearLayout lin_post_user_info;
        CircleImageView iv_find_post_portrait;
        ImageView iv_attention;
        TextView tv_name;
        ImageView iv_time_icon;
        TextView tv_posting_time;
        ImageView iv_location_icon;
        TextView tv_posting_location;
        SquareGridView grid_post_photo;
        TextView tv_post_content;
        LinearLayout lin_relevance_goods_view;
        TextView tv_goods_number;
        LinearLayout lin_find_user_like;
        ImageView iv_find_like_icon;
        TextView tv_find_like_number;
        LinearLayout lin_find_user_evaluation;
        TextView tv_find_evaluation_number;
        LinearLayout lin_find_user_share;
        LinearLayout lin_comments_view;
        LinearLayout lin_all_comments;
        TextView tv_comments_number;
        RatingBar rb_rank;
        FrameLayout fl_photo;
    }

    private boolean isShowAddMore(PostItem postItem){
        int count=0;
        CommentItem commentItem;
        ReplyItem replyItem;
        for(int i = 0; i < postItem.commentList.size(); i++){
            count++;
            if(count==3){
                break;
            }
            commentItem = postItem.commentList.get(i);
            for(int j = 0; commentItem.replyList!=null && j < commentItem.replyList.size(); j++){
                count++;
                if(count==3){
                    break;
                }
                replyItem = commentItem.replyList.get(j);
            }
        }
        return false;
    }
}
