/*
 * Binds each comment of a post to a recycled row and draws its replies as nested clickable lines
 * under it. getView fills a ViewHolder, rebuilds the reply container from the comment's replyList,
 * and sends reply and delete actions to the hosting Context, which must implement
 * CommentReplyListener. A long press on a comment or on a reply goes through initMorePopup, which
 * shows a copy/delete popup just above the pressed text. Delete is offered only when the author id
 * matches the signed-in user id read at construction. The latest popup is held in mPopWindow so
 * its buttons can dismiss it.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.widget.AreaClickableTextView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情评论
 */
public class PostDetailCommentsAdapter extends MyBaseAdapter<FindBean.CommentItem,GridViewWithHeaderAndFooter> implements View.OnClickListener {

    private DisplayImageOptions options;

    /**
     * Holds the popup most recently built by initMorePopup; each long press replaces it, and the
     * copy and delete handlers dismiss whatever it holds when they run.
     */
    private PopupWindow mPopWindow;

    private CommentReplyListener listener;

    /**
     * Id of the signed-in user, read once here; it hides the reply button on the user's own
     * comments and decides whether delete is offered in the popup.
     */
    private String userId;

    public PostDetailCommentsAdapter(Context context, List<FindBean.CommentItem> datas) {
        super(context, datas);

        // Because of this cast, the adapter must be created with a Context that implements
        // CommentReplyListener; any other Context throws ClassCastException at construction.
        listener=(CommentReplyListener) context;
        options = ImageLoaderInitConfig.createOptions(R.drawable.ic_launcher);
        userId=SaveCurUserConfig.getUserId(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FindBean.CommentItem item = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_comment_item_view, null);
            holder.post_detail_user_name=(TextView)convertView.findViewById(R.id.tv_post_detail_user_name);
            holder.tv_comment_date=(TextView)convertView.findViewById(R.id.tv_comment_date);
            holder.tv_comment_time=(TextView)convertView.findViewById(R.id.tv_comment_time);
            holder.tv_reply_comment=(TextView)convertView.findViewById(R.id.tv_reply_comment);
            holder.iv_comment_user_portrait=(CircleImageView)convertView.findViewById(R.id.iv_comment_user_portrait);
            holder.tv_comment_content=(TextView)convertView.findViewById(R.id.tv_comment_content);
            holder.lin_reply_view=(LinearLayout)convertView.findViewById(R.id.lin_reply_view);
            holder.lin_more_reply_view=(LinearLayout)convertView.findViewById(R.id.lin_more_reply_view);
            holder.iv_more_view=(ImageView)convertView.findViewById(R.id.iv_more_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because the row may be recycled; the reply loop below turns the icon
        // back on only if it hides at least one reply.
        holder.iv_more_view.setVisibility(View.GONE);
        final ViewHolder holderTemp=holder;
        ImageLoader.getInstance().displayImage(item.avatarImg, holder.iv_comment_user_portrait, options);
        holder.post_detail_user_name.setText(item.userName);
        holder.tv_comment_date.setText(item.ct);
        holder.tv_comment_time.setVisibility(View.INVISIBLE);
        holder.tv_comment_content.setText(item.content);

        // A recycled row still holds the reply views of its previous comment, so the container is
        // emptied before this comment's replies are added.
        holder.lin_reply_view.removeAllViews();

        final TextView tv_content=holder.tv_comment_content;
        holder.tv_comment_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A replyIndex of -1 marks the pressed text as the top-level comment rather than a
                // reply, so a delete from this popup reports (position, -1, commentId).
                initMorePopup(item.userId,position,-1,item.commentId,item.content,tv_content);
                return false;
            }
        });


        //逐条添加回复，超过10条的先隐藏
        for (int i=0;item.replyList!=null && i<item.replyList.size();i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_view_new, null);
            holder.lin_reply_view.addView(view);

            final FindBean.ReplyItem replyItem = item.replyList.get(i);
            final int index = i;
            final String curUserId=SaveCurUserConfig.getUserId(context);
            final AreaClickableTextView areaClickableTv = (AreaClickableTextView) view.findViewById(R.id.areaClickableTv);
            // strs and colors are parallel lists: area i shows strs[i] in colors[i], and
            // onAreaClicked receives that same index i.
            ArrayList<String> strs = new ArrayList<String>();
            strs.add(replyItem.user1Name);
            strs.add(context.getResources().getString(R.string.reply));
            strs.add(replyItem.user2Name);
            strs.add(" " + replyItem.content);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(R.color.c18);
            colors.add(R.color.c2);
            colors.add(R.color.c18);
            colors.add(R.color.c2);

            final int index2 = position;
            areaClickableTv.setClickAreas(strs, colors, new AreaClickableTextView.AreaClickListener() {
                @Override
                public void onAreaClicked(int clickPosition) {
                    // Area 0 is the replier's name and area 2 the name being replied to; both open
                    // that user's homepage, while area 1, the fixed reply word, does nothing.
                    if (clickPosition == 0) {
                        PersonalHomepageActivity.goHere(context, replyItem.user1Id);
                    }
                    if (clickPosition == 2) {
                        PersonalHomepageActivity.goHere(context, replyItem.user2Id);
                    }
                    if (clickPosition == 3) {
                        // Clicking the reply text (area 3) starts an answer to the replier,
                        // passing the reply's commentId and the position of the outer comment row.
                        listener.reply(replyItem.user1Id, replyItem.commentId, replyItem.user1Name, index2);
                    }
                }
            });

            areaClickableTv.setOnLongClickListener(new CommentOnLongClickListener(replyItem,position,index,areaClickableTv));

            // Unless shouldFloat is set on the comment, replies from index 10 on start hidden;
            // with 13 replies, indexes 10 to 12 are GONE and the expand icon is shown.
            if(!item.shouldFloat && i>=10){
                view.setVisibility(View.GONE);
                holder.iv_more_view.setVisibility(View.VISIBLE);
            }

        }

        holder.tv_reply_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reply(item.userId,item.commentId,item.userName,position);
            }
        });
        // INVISIBLE rather than GONE keeps the button's space, so the row layout is the same for
        // the user's own comments and for others'.
        if(item.userId.equals(userId)){
            holder.tv_reply_comment.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_reply_comment.setVisibility(View.VISIBLE);
        }
        // The expand icon hides itself and sets children from index 9 to the last one VISIBLE;
        // with 10 or fewer children it changes nothing else.
        holder.iv_more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderTemp.iv_more_view.setVisibility(View.GONE);
                // The child count equals replyList's size, because the container was emptied and
                // refilled during this bind.
                int size=holderTemp.lin_reply_view.getChildCount();
                if(size>10){
                    for (int i=9;i<size;i++){
                        holderTemp.lin_reply_view.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        holder.iv_comment_user_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomepageActivity.goHere(context, item.userId);
            }
        });


        return convertView;
    }

    /**
     * 长按回复评论
     */
    class CommentOnLongClickListener implements View.OnLongClickListener{

        /**
         * Captures the reply with its row position and its index in replyList, so the popup's
         * delete can name exactly which reply to remove.
         */
        private FindBean.ReplyItem item;
        private int position,replyIndex;
        private TextView textView;

        public CommentOnLongClickListener(FindBean.ReplyItem item,int position,int replyIndex,TextView textView){
            this.item=item;
            this.position=position;
            this.replyIndex=replyIndex;
            this.textView=textView;
        }

        @Override
        public boolean onLongClick(View v) {
            // The reply's author is user1Id, so only the user who wrote the reply sees delete;
            // returning true consumes the long press, so no click follows it.
            initMorePopup(item.user1Id,position,replyIndex,item.commentId,item.content,textView);
            return true;
        }
    }

    /**
     * 显示评论更多
     */
    private void initMorePopup(String userId,final int position,final int replyIndex,final String commentId,final String content,TextView tv_reply_content){
        // A new popup view is inflated on every long press rather than reused, and it is assigned
        // to mPopWindow before the buttons that dismiss it are wired.
        View popupView = LayoutInflater.from(context).inflate(R.layout.comment_reply_popup_view, null);
        mPopWindow = new PopupWindow(popupView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true); // 加上后可以监听到菜单里的点击事件，同时，按back键可以退出
        // Giving the focusable popup a non-null background is what lets touches outside it close
        // it on the platform's PopupWindow.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs gives the popup's natural height before it is shown;
        // the height is needed for the vertical offset below.
        popupView.measure(w, h);
        int height = popupView.getMeasuredHeight();

        TextView tv_copy=(TextView)popupView.findViewById(R.id.tv_copy);
        final TextView tv_delete=(TextView)popupView.findViewById(R.id.tv_delete);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
                CommonUtil.showToast(context, "复制成功", true);
                Popup.dismissPopup(mPopWindow, context);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position,replyIndex,commentId);
                Popup.dismissPopup(mPopWindow, context);
            }
        });

        //只有评论作者可以删除
        final View view_line=popupView.findViewById(R.id.view_line);
        // The userId parameter is the author of the pressed text and shadows the field;
        // this.userId is the signed-in user.
        if(!userId.equals(this.userId)){
            tv_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }else {
            tv_delete.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        // showAsDropDown places the popup below the text's bottom edge, so shifting it by minus
        // (text height plus popup height) puts it right above the text; with text 60px and popup
        // 40px the y offset is -100.
        mPopWindow.showAsDropDown(tv_reply_content, 0, -tv_reply_content.getMeasuredHeight() - height);

    }

    @Override
    public void onClick(View v) {
    }

    class ViewHolder{
        TextView post_detail_user_name,tv_comment_date,tv_comment_time,tv_reply_comment,tv_comment_content;
        CircleImageView iv_comment_user_portrait;
        LinearLayout lin_reply_view,lin_more_reply_view;
        ImageView iv_more_view;

    }

    /**
     * Implemented by the host Context; position is the comment row, and in delete a replyIndex of
     * -1 means the comment itself, otherwise the reply at that index.
     */
    public interface CommentReplyListener{
        void reply(String replyUserId,String commentId,String replayUserName,int position);

        void delete(int position,int replyIndex,String commentId);
    }
}
