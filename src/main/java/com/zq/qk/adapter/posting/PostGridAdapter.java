/*
 * Shows posts as grid cells, each with a fixed-size picture, the post text, and approval and
 * comment counts. The model field chooses between two sections inside one cell layout: 0 shows the
 * personal section, any other value shows the discover section and loads the author's avatar. Each
 * clickable view gets its own PostOperationClickListener, dispatched by view id. The listener
 * opens the profile or the post detail, toggles approval through PostProvider, or builds share
 * entries. After a successful approval change it writes the new state back to both the item and
 * the cell's views, so a later bind shows the same result.
 */
package com.zq.qk.adapter.posting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.WebUrlConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */
public class PostGridAdapter extends MyBaseAdapter<FindBean.HotPostItem,SquareGridView> {

    private DisplayImageOptions options;

    private DisplayImageOptions options2;

    /**
     * The picture cell is half the screen width wide and 1.2 times that tall; for a 1080px screen,
     * width = 540 and height = (int)(540 * 1.2) = 648.
     */
    private int width, height;

    /**
     * Display mode read on every bind: 0 selects the personal section, anything else the discover
     * section; setModel itself starts no rebind.
     */
    private int model;

    public PostGridAdapter(Context context, List<FindBean.HotPostItem> datas) {
        super(context, datas);
        width = (int)(ScreenUtil.getScreenWidth(context)/ 2.0);
        height = (int)(width * 1.2);
        // Picture options are built at the cell size, so loaded post images are sized to the same
        // width and height as the ImageView.
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1), width, height);
        options2 = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FindBean.HotPostItem item = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_grid_item_view, null);
            holder.iv_post_picture = (ImageView) convertView.findViewById(R.id.iv_post_picture);
            holder.tv_post_content = (TextView) convertView.findViewById(R.id.tv_post_content);
            holder.lin_discover_post_view = (LinearLayout)  convertView.findViewById(R.id.lin_discover_post_view);
            holder.rl_discover_label_source = (RelativeLayout)  convertView.findViewById(R.id.rl_discover_label_source);
            holder.tv_label_name = (TextView) convertView.findViewById(R.id.tv_label_name);
            holder.iv_post_user_portrait = (CircleImageView)convertView.findViewById(R.id.iv_post_user_portrait);
            holder.tv_post_user_nickname = (TextView) convertView.findViewById(R.id.tv_post_user_nickname);
            holder.lin_fianl_user_like = (LinearLayout) convertView.findViewById(R.id.lin_fianl_user_like);
            holder.tv_post_praise_number = (TextView) convertView.findViewById(R.id.tv_post_praise_number);
            holder.iv_praise_icon=(ImageView)convertView.findViewById(R.id.iv_praise_icon);
            holder.lin_personal_post_view = (LinearLayout)  convertView.findViewById(R.id.lin_personal_post_view);
            holder.tv_post_time = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.lin_user_like = (LinearLayout) convertView.findViewById(R.id.lin_user_like);
            holder.iv_approved_icon=(ImageView)convertView.findViewById(R.id.iv_approved_icon);
            holder.tv_approved_number = (TextView) convertView.findViewById(R.id.tv_approved_number);
            holder.lin_user_evaluation = (LinearLayout) convertView.findViewById(R.id.lin_user_evaluation);
            holder.tv_evaluation_number=(TextView)convertView.findViewById(R.id.tv_evaluation_number);
            holder.lin_user_share = (LinearLayout) convertView.findViewById(R.id.lin_user_share);
            // The picture size is set only when a cell is first inflated; recycled cells keep
            // these params, since width and height never change after construction.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_post_picture.getLayoutParams();
            lp.width = width;
            lp.height = height;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int ViewModel = getModel();
        if (ViewModel == 0) {
            holder.lin_personal_post_view.setVisibility(View.VISIBLE);
            holder.lin_discover_post_view.setVisibility(View.GONE);
        } else {
            holder.lin_personal_post_view.setVisibility(View.GONE);
            holder.lin_discover_post_view.setVisibility(View.VISIBLE);
        }
        holder.tv_post_content.setText(item.content);
        holder.tv_post_user_nickname.setText(item.nickName);
        // Appending "" turns the count into a String; passing the int to setText directly would be
        // read as a string resource id.
        holder.tv_post_praise_number.setText(item.approvalCount + "");
        holder.tv_post_time.setText(item.ct);
        // Both icon pairs are set whatever the mode is, so the hidden section already matches if
        // the model changes and the cell is rebound.
        if(item.approved) {
            holder.iv_approved_icon.setImageResource(R.drawable.find_user_like_red_icon);
            holder.iv_praise_icon.setImageResource(R.drawable.heart);
        }else{
            holder.iv_approved_icon.setImageResource(R.drawable.find_user_like_icon);
            holder.iv_praise_icon.setImageResource(R.drawable.find_hot_like);
        }
        holder.tv_approved_number.setText(item.approvalCount + "");
        holder.tv_evaluation_number.setText(item.commentCount+"");


        // The avatar is loaded only when model is non-zero; in the personal mode the portrait view
        // is left with whatever image it already shows.
        if (getModel() != 0) {
            ImageLoader.getInstance().displayImage(item.avatarImg, holder.iv_post_user_portrait);
        }

        ImageLoader.getInstance().displayImage(item.img,holder.iv_post_picture, options);


        // A new listener is made per target on each bind, and each listener copies the item's
        // approval state and count at that moment.
        holder.lin_fianl_user_like.setOnClickListener(new PostOperationClickListener(item,holder));
        holder.lin_user_like.setOnClickListener(new PostOperationClickListener(item,holder));
        holder.lin_user_evaluation.setOnClickListener(new PostOperationClickListener(item,holder));
        holder.lin_user_share.setOnClickListener(new PostOperationClickListener(item, holder));

        holder.iv_post_user_portrait.setOnClickListener(new PostOperationClickListener(item, holder));


        return convertView;
    }

    /**
     * 点赞，评论，分享，点击头像
     */
    class PostOperationClickListener implements View.OnClickListener{

        /**
         * item and holder are the post and the cell this listener was built for; approval updates
         * are written to both of them.
         */
        private FindBean.HotPostItem item;
        private ViewHolder holder;
        /**
         * Approval state is copied from the item and updated here after a request succeeds;
         * the item is updated too, so a rebind shows the current count and icon.
         */
        private boolean isApproved=false;
        /**
         * Local count that starts from item.approvalCount and is moved up or down by one after
         * each successful approval request.
         */
        private int approvedCount=0;

        public PostOperationClickListener(){

        }

        public PostOperationClickListener(FindBean.HotPostItem item,ViewHolder holder){
            this.item=item;
            this.holder=holder;
            this.isApproved=item.approved;
            this.approvedCount=item.approvalCount;
        }

        @Override
        public void onClick(View v) {
            // Dispatching on the clicked view's id lets one class serve five different targets;
            // ids not listed here are ignored.
            switch (v.getId()){
                case R.id.iv_post_user_portrait:
                    PersonalHomepageActivity.goHere(context,""+item.userId);
                    break;
                // The two like targets differ only in which icon and count they update afterward:
                // true updates the discover views, false the personal ones.
                case R.id.lin_fianl_user_like://点赞或取消点赞
                    if(isApproved){
                        cancelApproval(""+item.postId,true);
                    }else{
                        addApproval(""+item.postId,true);
                    }
                    break;
                case R.id.lin_user_like:
                    if(isApproved){
                        cancelApproval(""+item.postId,false);
                    }else{
                        addApproval(""+item.postId,false);
                    }
                    break;
                case R.id.lin_user_evaluation:
                    PostDetailActivity.goHere(context,""+item.postId);
                    break;
                case R.id.lin_user_share:
                    shareData();
                    break;
            }
        }


        /**
         * 添加点赞
         */
        private void addApproval(final String postId,final boolean isFindPage){
            PostProvider.addApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onPre() {

                }

                @Override
                public void onSuccess(AddFriendResultBean response) {
                    // State changes only when the server reports a true result; a false result
                    // leaves everything as it was, and a network error only shows the message as a
                    // toast.
                    boolean result=response.data.result;
                    if(result){
                        isApproved=true;
                        // The count is increased locally instead of being read from the response;
                        // for example, 5 becomes 6 and is copied to the item and the chosen count
                        // view.
                        approvedCount++;
                        item.approved=true;
                        item.approvalCount=approvedCount;
                        if(isFindPage) {
                            holder.iv_praise_icon.setImageResource(R.drawable.heart);
                            holder.tv_post_praise_number.setText(approvedCount+"");
                        }else{
                            holder.iv_approved_icon.setImageResource(R.drawable.find_user_like_red_icon);
                            holder.tv_approved_number.setText(approvedCount+"");
                        }
                    }
                }
                @Override
                public void onError(HttpException error) {
                    CommonUtil.showToast(context,error.getMessage(),false);
                }
            });
        }

        /**
         * 取消点赞
         */
        private void cancelApproval(final String postId,final boolean isFindPage){
            PostProvider.cancelApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
                @Override
                public void onPre() {

                }

                @Override
                public void onSuccess(AddFriendResultBean response) {
                    boolean result=response.data.result;
                    if(result){
                        // Mirrors addApproval: on a true result the local count drops by one, for
                        // example 6 to 5, and the item and the chosen views go back to the
                        // unapproved icon.
                        approvedCount--;
                        isApproved=false;
                        item.approved=false;
                        item.approvalCount=approvedCount;
                        if(isFindPage) {
                            holder.tv_post_praise_number.setText(approvedCount+"");
                            holder.iv_praise_icon.setImageResource(R.drawable.find_hot_like);
                        }else{
                            holder.tv_approved_number.setText(approvedCount+"");
                            holder.iv_approved_icon.setImageResource(R.drawable.find_user_like_icon);
                        }

                    }
                }

                @Override
                public void onError(HttpException error) {
                    CommonUtil.showToast(context,error.getMessage(),false);
                }
            });
        }

        /**
         * 分享帖子
         */
        private void shareData(){
            // Six share entries are built with the same image and target link; entries 1 and 4 use
            // the nickname-based title, entry 2 uses the content as title, and entries 3, 5 and 6
            // have an empty title.
            String postId=item.postId+"";
            String url=item.img;
            // The share link is the configured server base followed by the share page path, with
            // the post id as the query parameter.
            String targetUrl=WebUrlConfig.CURRENT_IP +"/activity/postshare.html?postId="+postId;
            String title=item.nickName+"的热门分享";
            String content=item.content;

            List<ShareBean> list = new ArrayList<ShareBean>();
            ShareBean shareBean1 = new ShareBean(url, title, content, targetUrl);
            ShareBean shareBean2 = new ShareBean(url, content, content, targetUrl);
            ShareBean shareBean3 = new ShareBean(url, "", content, targetUrl);
            ShareBean shareBean4 = new ShareBean(url, title, content, targetUrl);
            ShareBean shareBean5 = new ShareBean(url, "", content, targetUrl);
            ShareBean shareBean6 = new ShareBean(url, "", content, targetUrl);

            list.add(shareBean1);
            list.add(shareBean2);
            list.add(shareBean3);
            list.add(shareBean4);
            list.add(shareBean5);
            list.add(shareBean6);

            // The cast requires the adapter's Context to be an Activity; no dialog is shown once
            // that Activity is finishing.
            if(!((Activity)context).isFinishing()) {
                new ShareView(context);
                ShareView.showCustomAlertDialog(context, list, false, false, "稍后分享");
            }
        }
    }

    /**
     * Read twice in each getView, once to choose the section and once to decide whether the avatar
     * is loaded.
     */
    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Holds the views of both sections, because one inflated cell contains both the personal and
     * the discover layouts.
     */
    class ViewHolder {
        ImageView iv_post_picture, iv_praise_icon,iv_approved_icon;
        LinearLayout lin_fianl_user_like, lin_discover_post_view, lin_user_like, lin_user_evaluation, lin_user_share;
        LinearLayout lin_personal_post_view;
        RelativeLayout rl_discover_label_source;
        TextView tv_post_content,//帖子简介
                tv_label_name,//标签名称
                tv_post_user_nickname, //用户昵称
                tv_post_praise_number,//点赞数量
                tv_post_time, //发表时间
                tv_approved_number,//点赞
                tv_evaluation_number;//评论数
        CircleImageView iv_post_user_portrait;
    }
}
