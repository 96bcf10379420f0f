/*
 * Lists comment notifications. Each row shows the commenter's avatar, name, time and text, the
 * post's thumbnail and HTML snippet, a combined commenter-and-comment line, and the most recent
 * replies added as inflated TextViews into a container. One DisplayImageOptions from the
 * constructor serves both image loads. Each bind clears the reply container, since a recycled row
 * would otherwise pile up an earlier item's replies. The avatar opens the commenter's homepage.
 * The reply button opens PostDetailActivity with the post and reply ids turned into strings.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.UserCommentBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.utils.CommonUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * 评论消息
 */
public class CommentMsgAdapter extends
        MyBaseAdapter<UserCommentBean.CommentItem, GridViewWithHeaderAndFooter> {
    /**
     * Built once in the constructor from the inherited defaultDrawableId and shared by the avatar
     * and post-picture loads.
     */
    private DisplayImageOptions options;

    public CommentMsgAdapter(Context context, List<UserCommentBean.CommentItem> list) {
        super(context, list);
        options = ImageLoaderInitConfig.createOptions(defaultDrawableId);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserCommentBean.CommentItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.comment_msg_item_view, null);
            holder = new ViewHolder();
            holder.iv_comment_msg_portrait = (CircleImageView) convertView
                    .findViewById(R.id.iv_comment_msg_portrait);
            holder.tv_comment_msg_reply = (TextView) convertView
                    .findViewById(R.id.tv_comment_msg_reply);

            holder.tv_comment_msg_user_name = (TextView) convertView
                    .findViewById(R.id.tv_comment_msg_user_name);
            holder.tv_comment_msg_time = (TextView) convertView
                    .findViewById(R.id.tv_comment_msg_time);
            holder.tv_comment_content = (TextView) convertView
                    .findViewById(R.id.tv_comment_content);
            holder.tv_commentUserAndContent = (TextView)convertView.findViewById(R.id.tv_commentUserAndContent);
            holder.iv_post_picture = (ImageView) convertView
                    .findViewById(R.id.iv_post_picture);
            holder.tv_post_content = (TextView) convertView
                    .findViewById(R.id.tv_post_content);
            holder.tv_seeMore = (TextView)convertView.findViewById(R.id.tv_seeMore);
            holder.lin_comment_view = (LinearLayout) convertView
                    .findViewById(R.id.lin_comment_view);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only on the final position. Setting it visible otherwise undoes
        // that on a recycled last row.
        if (position == list.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        }else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(item.avatarImg,
                holder.iv_comment_msg_portrait, options);
        holder.tv_comment_msg_user_name.setText(item.nickName);
        holder.tv_comment_msg_time.setText(item.ct);
        holder.tv_comment_content.setText(item.content);
        ImageLoader.getInstance().displayImage(item.postImg,
                holder.iv_post_picture, options);
        String postConent = "<font color=\"#3f8adb\">" + item.postUserNickName
                + ":&nbsp;</font>" + "<font color=\"#1c1c1c\">"
                + item.postContent + "</font>";
        holder.tv_post_content.setText(Html.fromHtml(postConent));
        // The commenter's name is coloured blue and followed by a plain space, then the comment
        // text with no styling of its own.
        holder.tv_commentUserAndContent.setText(Html.fromHtml("<font color='#3f8adb'>"+item.commentUserNickName+"</font> "+item.commentContent));
        // The container is cleared before replies are added, because a recycled row still holds
        // the reply views of its previous item.
        holder.lin_comment_view.removeAllViews();

        // 回复不少于5条时只显示最后3条，并显示“查看更多”
        int replyCount = 0;
        if (item.replyList != null){
            replyCount = item.replyList.size();
        }
        // Example: 4 replies are all shown and "see more" is hidden. With 7 replies the count
        // becomes 3, so indices 4, 5 and 6 are shown and "see more" appears.
        if (replyCount < 5){
            holder.tv_seeMore.setVisibility(View.GONE);
        }else{
            replyCount = 3;
            holder.tv_seeMore.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < replyCount; i++) {
            // The index size - replyCount + i picks the trailing replies in order. When fewer than
            // 5 exist, replyCount equals the size, so the loop starts at 0 and covers them all.
            FindBean.ReplyItem replyItem2 = item.replyList.get(item.replyList.size()-replyCount+i);
            String replyHtml = "<font color=\"#3f8adb\">"
                    + replyItem2.user1Name
                    + "&nbsp;</font>"
                    + "<font color=\"#1c1c1c\">回复&nbsp;</font>"
                    + "<font color=\"#3f8adb\">"
                    + replyItem2.user2Name
                    + "：</font>" + "&nbsp;<font color=\"#1c1c1c\">"
                    + replyItem2.content + "</font>";
            // The layout's root is expected to be a TextView. It is inflated without a parent, so
            // it has no layout params yet.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(
                    R.layout.home_find_comment_item, null);
            // addView must come before getLayoutParams: adding a view that has no params makes the
            // LinearLayout give it default LinearLayout params. Before that the lookup would
            // return null.
            holder.lin_comment_view.addView(tv);
            tv.setText(Html.fromHtml(replyHtml));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // A 12dp left indent is converted to pixels for this device by CommonUtil.dip2px.
            lp.leftMargin = CommonUtil.dip2px(context,12);
            tv.setLayoutParams(lp);
        }
        holder.iv_comment_msg_portrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonalHomepageActivity.goHere(context, item.userId);
            }
        });
        holder.tv_comment_msg_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Concatenating with "" turns postId and replyId into the String arguments that
                // goHere takes.
                PostDetailActivity.goHere(context, "" + item.postId, ""+item.replyId);
            }
        });
        return convertView;
    }

    /**
     * Caches every child view found at inflation, including the reply container and the "see more"
     * label that each bind changes.
     */
    class ViewHolder {
        CircleImageView iv_comment_msg_portrait;// 头像
        TextView tv_comment_msg_user_name;// 用户名
        TextView tv_comment_msg_time;// 时间
        ImageView iv_post_picture;// 第一张图片
        TextView tv_post_content;// 帖子内容
        TextView tv_comment_content;
        TextView tv_commentUserAndContent;// 评论内容(为了显示优化，将评论人信息与评论内容放在同一个控件)
        LinearLayout lin_comment_view;// 回复
        View divider_view;// 分割线
        TextView tv_comment_msg_reply;// 回复按钮
        TextView tv_seeMore;//查看更多回复控件

    }
}
