/*
 * Shows one post's detail screen: the author header, text, photo grid, up to three related goods,
 * a horizontally scrolling row of praising users and a comment list, all inside a ListView whose
 * header is a separately inflated top view. refreshView copies a FindBean.PostItem into the lists
 * that the adapters hold by reference, and into the follow and praise fields. The click handlers
 * read those fields to choose between the follow and unfollow calls, or the praise and unpraise
 * calls, on PostProvider, and they change the views only when the server reports success. The host
 * edits the comment list in place through addComment, addReply and deleteComment. refreshView must
 * run before any click, because the handlers dereference postItem.
 */
package com.zq.qk.mycustomview.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.PostDetailCommentsAdapter;
import com.zq.qk.adapter.posting.PostPhotoAdapter;
import com.zq.qk.adapter.posting.PostPraiseAdapter;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.component.activity.posting.FansConcernActivity;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.component.activity.posting.PostGoodsActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：帖子详细自定义视图
 */
@SuppressLint("ClickableViewAccessibility")
public class PostDetailView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.iv_post_detail_portrait)
    private CircleImageView iv_post_detail_portraitl;
    @ViewInject(R.id.tv_post_detail_user_name)
    private TextView tv_post_detail_user_name;
    @ViewInject(R.id.tv_post_detail_time)
    private TextView tv_post_detail_time;
    @ViewInject(R.id.tv_post_detail_location)
    private TextView tv_post_detail_location;
    @ViewInject(R.id.tv_post_detail_content)
    private TextView tv_post_detail_content;
    @ViewInject(R.id.post_detail_photo_grid)
    private SquareGridView post_detail_photo_grid;
    @ViewInject(R.id.lin_related_goods)
    private LinearLayout lin_related_goods;
    @ViewInject(R.id.tv_praise_number)
    private TextView tv_praise_number;
    @ViewInject(R.id.lin_praise)
    private LinearLayout lin_praise;
    @ViewInject(R.id.tv_evaluation_view)
    private TextView tv_evaluation_view;
    @ViewInject(R.id.lin_more_goods_view)
    private LinearLayout lin_more_goods_view;
    @ViewInject(R.id.lin_relevance_goods)
    private LinearLayout lin_relevance_goods;
    @ViewInject(R.id.iv_post_detail_attention)
    private ImageView iv_post_detail_attention;
    @ViewInject(R.id.tv_detail_like_number)
    private TextView tv_detail_like_number;
    @ViewInject(R.id.tv_detail_evaluation_number)
    private TextView tv_detail_evaluation_number;
    @ViewInject(R.id.iv_detail_like_icon)
    private ImageView iv_detail_like_icon;
    @ViewInject(R.id.lin_detail_user_like)
    private LinearLayout lin_detail_user_like;
    @ViewInject(R.id.lin_detail_user_evaluation)
    private LinearLayout lin_detail_user_evaluation;
    @ViewInject(R.id.rl_praise_view)
    private RelativeLayout rl_praise_view;
    @ViewInject(R.id.hsview)
    private HorizontalScrollView hsview;
    //帖子打卡图标
    @ViewInject(R.id.clockIcon)
    private ImageView clockIcon;
    //帖子位置信息图标
    @ViewInject(R.id.locationIcon)
    private ImageView locationIcon;

    /**
     * Built in code rather than inflated, then placed in ll_content inside hsview, so the row of
     * praise avatars can be wider than the screen and scroll sideways.
     */
    private SquareGridView grid_praise;
    private LinearLayout ll_content;

    /**
     * Pixel width of one praise avatar, computed once in initView and used in every grid width
     * calculation.
     */
    private int praiseWidth = 0;
    private Context context;
    private PullToRefreshLayout view_pull;
    private PullToRefreshListView list;
    private PostDeatilRefreshListener postDeatilRefreshListener;
    /**
     * Null until refreshView runs, and onClick and onItemClick read it without checking.
     */
    private FindBean.PostItem postItem;

    /**
     * The same object is handed to commentAdapter, so every change here must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<FindBean.CommentItem> commentList = new ArrayList<FindBean.CommentItem>();
    /**
     * Handed to photoAdapter by reference, and also the source of the URLs and thumbnail count in
     * onItemClick.
     */
    private ArrayList<FindBean.ImgItem> imgList = new ArrayList<FindBean.ImgItem>();
    private PostDetailCommentsAdapter commentAdapter;
    /**
     * Each PostDetailView's own list of praising users. It is passed by reference to
     * praiseAdapter, so clearing or adding here changes what the grid shows.
     */
    private ArrayList<FindBean.ApprovalItem> approvalList = new ArrayList<FindBean.ApprovalItem>();
    /** The list of the view that last opened the praise list; approvalResult refills it. */
    private static ArrayList<FindBean.ApprovalItem> praiseOpenerList;
    private PostPhotoAdapter photoAdapter;
    private PostPraiseAdapter praiseAdapter;
    /**
     * isFriend, isApproved and approvedCount start from the post in refreshView and then change
     * only when a request succeeds, so they always decide which request the next tap sends.
     */
    private boolean isFriend = false;
    private boolean isApproved = false;
    private int approvedCount = 0;
    private DisplayImageOptions options;

    /**
     * Header row of the comment ListView, holding most of the post's content.
     */
    private View topView;
    /**
     * Number of header rows added to the ListView, 1 after initView, used to turn a comment index
     * into a ListView position.
     */
    private int addHeadViewNum = 0;


    /**
     *  保存帖子的图片在引用调用时屏幕中的位置和大小的坐标
     */
    private ArrayList<Rect> picsLoactionsList = new ArrayList<Rect>();

    /**
     * False for 500 ms after the image pager opens, so repeated taps cannot start it twice.
     */
    private boolean picClickable = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, and it is
     * used only to post run after a delay.
     */
    private Handler clickTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public PostDetailView(Context context) {
        this(context, null);
    }

    public PostDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shared avatar display options are created before initView, because refreshView uses
     * them.
     */
    public PostDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
        initView();
    }

    /**
     * Inflates both layouts, wires the praise row, list, adapters and click listeners, and runs
     * once from the constructor.
     */
    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.post_detail_view, this);
        // Injects the fields found in the main layout, which is attached directly to this view.
        ViewUtils.inject(PostDetailView.this, mView);
        topView = LayoutInflater.from(context).inflate(R.layout.post_detail_top_view, null);
        // The same object is injected a second time so that fields living in the header layout,
        // such as hsview, resolve, and this must happen before hsview is touched below.
        ViewUtils.inject(PostDetailView.this, topView);//注入
        TextView whiteLine = (TextView) topView.findViewById(R.id.whiteLine);
        whiteLine.setVisibility(VISIBLE);

        //初始化点赞用户头像宽度
        praiseWidth = ImageSize.getWidthByPercent(context, 0.14285715f);
        hsview.setScrollbarFadingEnabled(false);
        hsview.setHorizontalScrollBarEnabled(false);
        grid_praise = new SquareGridView(context);
        ll_content = new LinearLayout(context);
        // -2 is WRAP_CONTENT for both sides, so ll_content grows with the grid width that is set
        // later, and this lets hsview scroll.
        ll_content.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        ll_content.setOrientation(HORIZONTAL);
        ll_content.setGravity(Gravity.CENTER_VERTICAL);
        ll_content.addView(grid_praise);
        hsview.addView(ll_content);

        grid_praise.setScrollbarFadingEnabled(false);
        grid_praise.setHorizontalSpacing(CommonUtil.dip2px(context, 6));
        grid_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The grid has no header, so position indexes approvalList directly.
                PersonalHomepageActivity.goHere(PostDetailView.this.context, approvalList.get(position).userId);
            }
        });
        view_pull = (PullToRefreshLayout) mView.findViewById(R.id.refresh_view);
        list = (PullToRefreshListView) mView.findViewById(R.id.content_view);
        // The header is added before the adapter is set further down, and addHeadViewNum records
        // it for the position math in addReply.
        list.addHeaderView(topView);
        addHeadViewNum++;
        list.setDivider(new ColorDrawable(android.R.color.transparent));
        list.setMAX_SIZE(2);
        list.setFOOT_COUNTS(0);
        // Both pull directions return false, so this list never starts a refresh or a load-more,
        // and onBottomRefresh stays empty.
        list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            @Override
            public void onBottomRefresh() {
            }

            @Override
            public boolean canPullUp() {
                return false;//关闭上拉加载功能
            }

            @Override
            public boolean canPullDown() {//下拉默认false
                return false;//禁止下拉刷新
            }
        });
        // Both callbacks are empty, because pulling is disabled above.
        view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // Each adapter receives the field list itself, so later clear and add calls on these lists
        // change what is displayed.
        commentAdapter = new PostDetailCommentsAdapter(context, commentList);
        list.setAdapter(commentAdapter);
        list.setSelector(new ColorDrawable(android.R.color.transparent));

        praiseAdapter = new PostPraiseAdapter(context, approvalList);
        grid_praise.setAdapter(praiseAdapter);

        photoAdapter = new PostPhotoAdapter(context, imgList);
        post_detail_photo_grid.setAdapter(photoAdapter);
        // Photo taps go to this class's onItemClick, which opens the pager.
        post_detail_photo_grid.setOnItemClickListener(this);

        // These six views all route to onClick, which tells them apart by id.
        lin_praise.setOnClickListener(this);
        iv_post_detail_attention.setOnClickListener(this);
        lin_detail_user_like.setOnClickListener(this);
        iv_post_detail_portraitl.setOnClickListener(this);
        lin_detail_user_evaluation.setOnClickListener(this);
        lin_more_goods_view.setOnClickListener(this);
    }

    /**
     * 刷新ListView数据
     *
     * @param postItem
     */
    @SuppressLint("UseValueOf")
    public void refreshView(FindBean.PostItem postItem) {
        // The flags are copied into fields so that later taps toggle from the current state
        // instead of from the stale postItem values.
        this.postItem = postItem;
        isFriend = postItem.friend;
        isApproved = postItem.approved;
        approvedCount = postItem.approvalCount;
        //判断是否要显示关注按钮
        showAttention(this.postItem.userId);
        // Picks the follow or unfollow image to match the state stored just above.
        if (isFriend) {
            iv_post_detail_attention.setImageResource(R.drawable.find_cancel_attention_button);
        } else {
            iv_post_detail_attention.setImageResource(R.drawable.find_attention_button);
        }
        if (isApproved) {
            iv_detail_like_icon.setImageResource(R.drawable.find_user_like_red_icon);
        } else {
            iv_detail_like_icon.setImageResource(R.drawable.find_user_like_icon);
        }
        tv_post_detail_user_name.setText(postItem.nickName);
        //帖子发帖时间为null则不显示
        if(TextUtils.isEmpty(postItem.ct)){
            clockIcon.setVisibility(GONE);
            tv_post_detail_time.setVisibility(GONE);
        }else{
            tv_post_detail_time.setText(postItem.ct);
        }
        //帖子地址信息为null则不显示
        if(TextUtils.isEmpty(postItem.location)){
            locationIcon.setVisibility(GONE);
            tv_post_detail_location.setVisibility(GONE);
        }else{
            tv_post_detail_location.setText(postItem.location);
        }
        ImageLoader.getInstance().displayImage(postItem.avatarImg, iv_post_detail_portraitl, options);
        tv_post_detail_content.setText(postItem.content);

        // imgList is cleared before this add, so calling refreshView again shows only the new
        // post's images. Column count and click handling both follow the current size.
        imgList.clear();
        DataUtils.addList(imgList, postItem.imgList);
        if (imgList == null || imgList.size() == 0) {
            post_detail_photo_grid.setVisibility(View.GONE);
        } else {
            // Essence and identify flags are passed to the adapter before it is notified, so the
            // thumbnails draw with them.
            photoAdapter.setEssence(postItem.essence);
            photoAdapter.setIdentify(postItem.identify);
            post_detail_photo_grid.setVisibility(View.VISIBLE);
            // For example, 2 images give 2 columns in one row, 4 images give a 2x2 grid, and 7
            // images give 3 columns over three rows.
            switch (imgList.size()) {
                case 1:
                case 2:
                case 3:
                    post_detail_photo_grid.setNumColumns(imgList.size());
                    break;
                case 4:
                    post_detail_photo_grid.setNumColumns(2);
                    break;
                default:
                    post_detail_photo_grid.setNumColumns(3);
                    break;
            }
            photoAdapter.setList(imgList);
            photoAdapter.notifyDataSetChanged();
        }
        //清空相关商品
        lin_related_goods.removeAllViews();
        // Thumbnails are 66x64 dp converted to pixels, and the local options shadow the avatar
        // options field only inside this method.
        int width = CommonUtil.dip2px(context, 66);
        int height = CommonUtil.dip2px(context, 64);
        DisplayImageOptions options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(2), width, height);
        if (!DataCheckUtils.isListEmpty(postItem.goodsList)) {
            // Only indexes 0 to 2 inflate a card, and any later index shows the more link. With 5
            // goods, three cards are built and the link ends VISIBLE. With 2 goods it stays
            // INVISIBLE.
            for (int i = 0; i < postItem.goodsList.size(); i++) {
                if (i < 3) {
                    lin_more_goods_view.setVisibility(View.INVISIBLE);
                    final FindBean.GoodsItem goodsItem = postItem.goodsList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.post_detail_relevance_goods_item, null);
                    lin_related_goods.addView(view);
                    ImageView iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
                    TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                    TextView tv_goods_subtitle = (TextView) view.findViewById(R.id.tv_goods_title);
                    TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
                    ImageLoader.getInstance().displayImage(goodsItem.img, iv_goods_img, options);
                    tv_goods_name.setText(goodsItem.title);
                    tv_goods_subtitle.setText(goodsItem.subTitle);
                    tv_goods_price.setText(goodsItem.goodsPrice);
                    // goodsItem is final, so each card's listener opens GoodsDetail with its own
                    // id, sent as a string under TARGET_ID_KEY.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostDetailView.this.context, GoodsDetail.class);
                            intent.putExtra("TARGET_ID_KEY", goodsItem.id + "");
                            PostDetailView.this.context.startActivity(intent);
                        }
                    });
                } else {
                    lin_more_goods_view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no goods, the whole related-goods section and the more link are hidden.
            lin_related_goods.setVisibility(View.GONE);
            lin_relevance_goods.setVisibility(View.GONE);
            lin_more_goods_view.setVisibility(View.GONE);
        }
        // This text is also what the praise-list tap compares with "0" before opening the list.
        tv_praise_number.setText(postItem.approvalCount + "");
        // The grid sits in the LinearLayout ll_content, so its params are
        // LinearLayout.LayoutParams and the cast holds.
        LayoutParams params = (LayoutParams) grid_praise.getLayoutParams();
        approvalList.clear();
        DataUtils.addList(approvalList, postItem.approvalUserList);
        int size = approvalList.size();
        // Each avatar gets praiseWidth plus 7 dp minus 20 px. For example, with praiseWidth 100
        // px, 7 dp at 14 px and 3 users, the width is (100 + 14 - 20) * 3 = 282 px.
        params.width = (praiseWidth + CommonUtil.dip2px(context, 7) - 20) * size;
        // One column per user keeps every avatar on a single row.
        grid_praise.setNumColumns(size);
        grid_praise.setLayoutParams(params);
        if (praiseAdapter != null)
            praiseAdapter.notifyDataSetChanged();
        tv_detail_like_number.setText(approvedCount + "");
        tv_detail_evaluation_number.setText(postItem.commentCount + "");

        // Comments are replaced in place for the same reason as the images and praises above.
        commentList.clear();
        DataUtils.addList(commentList, postItem.commentList);
        if (commentAdapter != null)
            commentAdapter.notifyDataSetChanged();
    }

    /**
     * 帖子关注/取消关注
     *
     * @param deatilRefreshListener
     */
    public void setConcernOnClickListener(PostDeatilRefreshListener deatilRefreshListener) {
        // Only stores the listener.
        this.postDeatilRefreshListener = deatilRefreshListener;
    }

    @Override
    public void onClick(View v) {
        // One Intent is created per tap, and each branch that starts an activity sets its class.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The follow button toggles on isFriend, and the field flips only after the server
            // confirms.
            case R.id.iv_post_detail_attention:
                if (isFriend) {
                    cancelFriend("" + postItem.userId);
                } else {
                    addFriend("" + postItem.userId);
                }
                break;
            case R.id.iv_post_detail_portrait:
                intent.setClass(context, PersonalHomepageActivity.class);
                // The author id is sent as an int extra under user_id.
                intent.putExtra("user_id", postItem.userId);
                context.startActivity(intent);
                break;
            case R.id.lin_more_goods_view:
                intent.setClass(context, PostGoodsActivity.class);
                // Sends the full goods list, including the items beyond the three shown cards.
                intent.putExtra("post_goods_data", postItem.goodsList);
                context.startActivity(intent);
                break;
            case R.id.lin_praise:
                String praiseNumber = tv_praise_number.getText().toString();
                // If the praise count text is "0", nothing opens. Any other text, for example "5",
                // opens FansConcernActivity with the count and current list.
                if (!"0".equals(praiseNumber)) {
                    intent.setClass(context, FansConcernActivity.class);
                    intent.putExtra("page_entrance", 2);
                    intent.putExtra("praise_number", praiseNumber);
                    intent.putExtra("approval_list", approvalList);
                    praiseOpenerList = approvalList;
                    context.startActivity(intent);
                }
                break;
            case R.id.lin_detail_user_like:
                // The like button toggles on isApproved, using the post id as a string.
                if (isApproved) {
                    cancelApproval("" + postItem.postId);
                } else {
                    addApproval("" + postItem.postId);
                }
                break;
            case R.id.lin_detail_user_evaluation:
                showKeyBoard();

                break;
            default:
                break;
        }
    }

    private void showKeyBoard() {
        // The view must be hosted in PostDetailActivity, or this cast throws ClassCastException.
        PostDetailActivity post = (PostDetailActivity) context;
        post.getFocusable();

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
       // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
       imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 关注用户
     */
    private void addFriend(String friendId) {
        // Posts a follow request for the author. On a result of true it shows a toast, swaps the
        // button to unfollow and sets isFriend. On a result of false nothing changes. On an error
        // it shows the error message.
        PostProvider.addFriend(context, friendId, new WebCallBack<AddFriendResultBean>() {
            @Override
            public void onSuccess(AddFriendResultBean response) {
                // response.data is dereferenced directly, so a response without data would throw
                // here.
                boolean result = response.data.result;
                if (result) {
                    CommonUtil.showToast(context, "关注成功", true);
                    iv_post_detail_attention.setImageResource(R.drawable.find_cancel_attention_button);
                    isFriend = true;
                }
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(context, error.getMessage(), false);
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFriend(String friendId) {
        // Mirrors addFriend. On a result of true it swaps the button back to follow and clears
        // isFriend, and on an error it shows the error message.
        PostProvider.cancelFriend(context, friendId, new WebCallBack<AddFriendResultBean>() {
            @Override
            public void onSuccess(AddFriendResultBean response) {
                boolean result = response.data.result;
                if (result) {
                    CommonUtil.showToast(context, "已取消关注", true);
                    iv_post_detail_attention.setImageResource(R.drawable.find_attention_button);
                    isFriend = false;
                }
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(context, error.getMessage(), false);
            }
        });
    }

    /**
     * 判断是否显示关注按钮
     * 如果userId与当前用户ID一致
     */
    private void showAttention(int userId) {
        // Hides the follow button when the post belongs to the logged-in user. For example, a
        // stored id "15" and a post userId of 15 give INVISIBLE. An empty stored id always leaves
        // the button visible.
        String curUserId = SaveCurUserConfig.getUserId(context);
        if ((!TextUtils.isEmpty(curUserId)) && (StringUtils.toInt(curUserId) == userId)) {
            // INVISIBLE rather than GONE keeps the header layout from shifting.
            iv_post_detail_attention.setVisibility(View.INVISIBLE);
        } else {
            iv_post_detail_attention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加评论
     * 暂时添加在评论集合后面
     */
    public void addComment(FindBean.CommentItem item) {
        // Appends the comment at the end of the list, and it does not re-sort.
        commentList.add(item);
        commentAdapter.notifyDataSetChanged();
        // getCount includes the header row, so count minus one is the last comment's position.
        list.setSelection(list.getCount() - 1);
    }

    /**
     * 帖子点赞
     */
    private void addApproval(String postId) {
        // Posts a praise request. On a result of true it raises the count in both counters, marks
        // the post approved and puts the current user at the front of the praise row.
        PostProvider.addApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
            @Override
            public void onSuccess(AddFriendResultBean response) {
                boolean result = response.data.result;
                if (result) {
                    iv_detail_like_icon.setImageResource(R.drawable.find_user_like_red_icon);
                    approvedCount = approvedCount + 1;
                    tv_detail_like_number.setText(approvedCount + "");
                    tv_praise_number.setText(approvedCount + "");
                    isApproved = true;
                    FindBean.ApprovalItem approval = new FindBean.ApprovalItem();
                    approval.avatarImg = SaveCurUserConfig.getUserHeader(context);
                    approval.isFriend = true;
                    approval.nickName = SaveCurUserConfig.getUserName(context);

                    String userId = SaveCurUserConfig.getUserId(context);
                    // The stored user id is copied only when non-empty, otherwise the entry keeps
                    // its default userId.
                    if (userId != null && !"".equals(userId)) {
                        approval.userId = userId;
                    }
                    // Index 0 puts the current user's avatar first in the row.
                    approvalList.add(0, approval);
                    LayoutParams params = (LayoutParams) grid_praise.getLayoutParams();
                    int size = approvalList.size();
                    // Here each avatar takes praiseWidth + 10 px. For example, 100 px and 4 users
                    // give 440 px.
                    params.width = (praiseWidth + 10) * size;
                    grid_praise.setNumColumns(size);
                    grid_praise.setLayoutParams(params);
                    praiseAdapter.setList(approvalList);
                    if (praiseAdapter != null) {
                        praiseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(context, error.getMessage(), false);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelApproval(String postId) {
        // Posts an unpraise request. On a result of true it lowers the count, resets the icon and
        // removes the current user's entry from the praise row.
        PostProvider.cancelApproval(context, postId, new WebCallBack<AddFriendResultBean>() {
            @Override
            public void onSuccess(AddFriendResultBean response) {
                boolean result = response.data.result;
                if (result) {
                    approvedCount = approvedCount - 1;
                    if (approvedCount <= 0) {
                        tv_detail_like_number.setText("赞");
                    } else {
                        tv_detail_like_number.setText(approvedCount + "");
                    }
                    tv_praise_number.setText(approvedCount + "");
                    tv_detail_like_number.setText(approvedCount + "");
                    iv_detail_like_icon.setImageResource(R.drawable.find_user_like_icon);
                    isApproved = false;

                    String userId = SaveCurUserConfig.getUserId(context);
                    // item.userId + "" turns the id into a string for comparison with the stored
                    // id. Only the first match is removed, because of the break, and no match
                    // leaves the list unchanged.
                    for (int i = 0; i < approvalList.size(); i++) {
                        FindBean.ApprovalItem item = approvalList.get(i);
                        String id = item.userId + "";
                        if (id.equals(userId)) {
                            approvalList.remove(item);
                            break;
                        }
                    }
                    LayoutParams params = (LayoutParams) grid_praise.getLayoutParams();
                    int size = approvalList.size();
                    // The width uses the same per-avatar formula as addApproval. For example, 3
                    // remaining users give (praiseWidth + 10) * 3.
                    params.width = (praiseWidth + 10) * size;
                    grid_praise.setNumColumns(size);
                    grid_praise.setLayoutParams(params);
                    praiseAdapter.setList(approvalList);
                    if (praiseAdapter != null) {
                        praiseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                CommonUtil.showToast(context, error.getMessage(), false);
            }
        });
    }

    /**
     * @param position 当前回复条目的位置
     * @param replyItem
     */
    public void addReply(int position, FindBean.ReplyItem replyItem) {

        // Only the comment that was replied to is marked shouldFloat, and every other comment is
        // cleared first.
        for (FindBean.CommentItem temp : commentList) {
            temp.shouldFloat = false;
        }
        commentList.get(position).shouldFloat = true;
        // replyList is reassigned from the return value of DataUtils.addList, so it is replaced
        // rather than relied on to grow in place.
        commentList.get(position).replyList = DataUtils.addList(commentList.get(position).replyList, replyItem, -1);

        commentAdapter.notifyDataSetChanged();
        // 设置某条item位置，要注意当前ListView有headerView，手动指定物理索引
        if (position < commentList.size() - 1) {
            // For example, with 5 comments and position 2, the row selected is 2 + 1 + 1 = 4, the
            // comment after the target, and the list then scrolls back a third of the screen so
            // the target shows.
            list.setSelection(position + 1 + addHeadViewNum);
            list.smoothScrollBy(-ScreenUtil.getScreenHeight() / 3, 500);
        } else {
            // The last comment has no row after it, so it is selected itself and the list scrolls
            // down 100 px over 500 ms.
            list.setSelection(addHeadViewNum + position);
            list.smoothScrollBy(100, 500);
        }
    }


    /**
     * 删除某条item  删除某条回复
     * @param position
     * @param replyIndex
     */
    public void deleteComment(int position, int replyIndex) {
        // A negative replyIndex removes the whole comment at position. Otherwise only that reply
        // is removed. An out-of-range index throws IndexOutOfBoundsException.
        if (replyIndex < 0) {//因为当前回复条目的position从0开始，所以这里设置为小于0
            commentList.remove(position);
        } else {
            commentList.get(position).replyList.remove(replyIndex);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Full-size URLs are built in imgList order, so they line up with the tapped grid
        // position.
        ArrayList<String> imageUrl = new ArrayList<String>();
        for (int i = 0; i < imgList.size(); i++) {
            FindBean.ImgItem item = imgList.get(i);
            imageUrl.add(item.bigImg);
        }
        //图片正在弹出过渡动画时不再往下执行
        if (picClickable) {
            // A small URL falls back to the big one, so this list always has one entry per image
            // and stays aligned with imageUrl.
            ArrayList<String> smallImageUrl = new ArrayList<String>();
            for (FindBean.ImgItem temp : imgList) {
                if (!TextUtils.isEmpty(temp.smallImg)) {
                    smallImageUrl.add(temp.smallImg);
                } else {
                    smallImageUrl.add(temp.bigImg);//没有过小图片，按大图的url
                }
            }
            picsLoactionsList.clear();
            // The loop counts postItem.imgList, not imgList, though refreshView fills imgList
            // from postItem.imgList after clearing it. Each index is also read with
            // getChildAt, which only returns children the grid currently has laid out. Rects are
            // captured in window coordinates at click time, so the pager opens from where each
            // thumbnail sits on screen right now.
            for (int i = 0; i < postItem.imgList.size(); i++) {
                ImageView picView = (ImageView) post_detail_photo_grid.getChildAt(i).findViewById(R.id.iv_post_photo);
                int[] picLocation = new int[2];
                //初始化数据
                picView.getLocationInWindow(picLocation);
                Rect rect = new Rect();
                rect.left = picLocation[0];
                rect.top = picLocation[1];
                rect.right = rect.left + picView.getWidth();
                rect.bottom = rect.top + picView.getHeight();
                picsLoactionsList.add(rect);
            }
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", imageUrl);
            intent.putStringArrayListExtra("small_image_urls", smallImageUrl);
            intent.putParcelableArrayListExtra("small_image_locations", picsLoactionsList);//图片所在选择器当前位置的Rect
            // The tapped grid position becomes the index of the first image shown.
            intent.putExtra("image_index", position);
            intent.putExtra("is_show_detail_icon", false);//不显示详情图标
            context.startActivity(intent);
            picClickable = false;
            // run clears the lock after 500 ms, on the thread that built clickTimeHandler.
            clickTimeHandler.postDelayed(run, 500);//优化体验 不让用户频繁点击
        }
    }

    /**
     * ListView列表单独滑动到评论位置
     *
     * @param position
     */
    public void setListViewSelection(int position) {
        // The position is a raw ListView position, so it counts the header row.
        list.setSelection(position);
    }

    /**
     * 用传入的列表替换点赞用户列表
     * @param list
     */
    public static void approvalResult(List<FindBean.ApprovalItem> list) {
        // With an empty list, or when no view has opened the praise list yet, nothing happens. A
        // null list throws. Refilling in place keeps the same object that the opener's
        // praiseAdapter holds.
        if (!list.isEmpty() && list.size() > 0 && praiseOpenerList != null) {
            praiseOpenerList.clear();
            praiseOpenerList.addAll(list);
        }
    }

    /**
     * Callback type stored by setConcernOnClickListener.
     */
    public interface PostDeatilRefreshListener {
        public void onPullUpRefresh();
    }

    /**
     * Re-enables photo taps once the 500 ms delay posted in onItemClick has passed.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            picClickable = true;
        }
    };
}
