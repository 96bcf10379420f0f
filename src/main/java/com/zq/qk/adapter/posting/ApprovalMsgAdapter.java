/*
 * Lists like notifications. Each row shows the liker's avatar, name, time and text, plus a square
 * thumbnail and a two-colour HTML snippet of the liked post. One DisplayImageOptions, built in the
 * constructor, serves both the avatar load and the thumbnail load. A divider separates rows and is
 * hidden on the last one. Tapping the avatar opens the liker's page through
 * PersonalHomepageActivity.goHere, using the userId of the item currently bound.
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
import com.zq.qk.bean.posting.UserCommentBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * 点 赞
 */
public class ApprovalMsgAdapter extends
        MyBaseAdapter<UserCommentBean.CommentItem, GridViewWithHeaderAndFooter> {
    /**
     * Shared by every image load in this adapter, for avatars and post pictures alike.
     */
    private DisplayImageOptions options;
    /**
     * Side length for the square post picture, from ImageSize.getWidthByPercent with this factor.
     */
    private int width;// 动态图片

    public ApprovalMsgAdapter(Context context, List<UserCommentBean.CommentItem> list) {
        super(context, list);
        width = ImageSize.getWidthByPercent(context,0.14285715f);
        // Built once after the super call from the inherited defaultDrawableId and reused on every
        // bind.
        options = ImageLoaderInitConfig.createOptions(defaultDrawableId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read straight from the inherited list and captured as final so the click
        // listener can use it.
        final UserCommentBean.CommentItem item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.approval_msg_item_view, null);
            holder = new ViewHolder();
            holder.iv_approval_msg_portrait = (CircleImageView) convertView
                    .findViewById(R.id.iv_approval_msg_portrait);
            holder.tv_approval_msg_user_name = (TextView) convertView
                    .findViewById(R.id.tv_approval_msg_user_name);
            holder.tv_approval_msg_time = (TextView) convertView
                    .findViewById(R.id.tv_approval_msg_time);
            holder.tv_approval_conent = (TextView) convertView
                    .findViewById(R.id.tv_approval_conent);
            holder.iv_post_picture = (ImageView)convertView.findViewById(R.id.iv_post_picture);
            holder.tv_post_content = (TextView)convertView.findViewById(R.id.tv_post_content);
            holder.divider_view = convertView
                    .findViewById(R.id.divider_view);
            // The cast relies on iv_post_picture sitting in a LinearLayout. Equal width and height
            // make the picture square, and this is set only at inflation because recycled rows
            // keep the same params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_post_picture.getLayoutParams();
            lp.width = width;
            lp.height = width;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: with 5 items only position 4 hides the divider. The else branch restores it on
        // a recycled row that was last before.
        if (position == list.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        }else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(item.avatarImg,
                holder.iv_approval_msg_portrait, options);
        holder.tv_approval_msg_user_name.setText(item.nickName);
        holder.tv_approval_msg_time.setText(item.ct);
        holder.tv_approval_conent.setText(item.content);
        ImageLoader.getInstance().displayImage(item.postImg,
                holder.iv_post_picture, options);
        // Renders the post author's name with a colon and a non-breaking space in one colour, then
        // the post text in a darker colour. Html.fromHtml turns the markup into styled text.
        String postConent = "<font color=\"#3f8adb\">" + item.postUserNickName
                + ":&nbsp;</font>"
                + "<font color=\"#1c1c1c\">" + item.postContent + "</font>";
        holder.tv_post_content.setText(Html.fromHtml(postConent));
        // A new listener is set on every bind, so a recycled row always opens the user now shown.
        holder.iv_approval_msg_portrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonalHomepageActivity.goHere(context, item.userId);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views at inflation so that binds do not search the hierarchy again.
     */
    class ViewHolder {
        CircleImageView iv_approval_msg_portrait;// 头像
        TextView tv_approval_msg_user_name;// 用户名
        TextView tv_approval_msg_time;// 时间
        ImageView iv_post_picture;// 第一张图片
        TextView tv_post_content;
        TextView tv_approval_conent;
        View divider_view;
    }
}
