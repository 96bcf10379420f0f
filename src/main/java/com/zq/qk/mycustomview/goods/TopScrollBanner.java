/*
 * Shows a carousel of banner images with a row of indicator dots, in either a FIRST_PAGE or a
 * GOODS_DETAIL mode. The constructors inflate nothing. refreshView inflates the layout for the
 * mode, builds a new RollViewPager and new dots, and starts rolling, so setCurrentItem and clicks
 * need an earlier refresh with a non-empty list. Clicks come back through onPagerClick. In detail
 * mode it opens ImagePagerActivity with all images; in any other mode it navigates to the target
 * of a BannerNew item.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.interfaces.ISimpleImg;
import com.zq.qk.mycustomview.RollViewPager;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TopScrollBanner extends LinearLayout implements RollViewPager.OnPagerClickCallback {
    public static final String TAG = TopScrollBanner.class.getSimpleName();

    public static final int FIRST_PAGE = 1;
    public static final int GOODS_DETAIL = 2;

    private RollViewPager mViewPager;
    @ViewInject(R.id.ll_dots)
    private LinearLayout ll_dots;

    private ArrayList<ImageView> dotList;

    @ViewInject(R.id.ll_view_pager)
    private LinearLayout ll_view_pager;
    private Context context;

    /**
     * Set by initView and used to choose the layout, dot style and click handling. Any value other
     * than GOODS_DETAIL gets the first-page layout and click handling, but initDot gives every
     * value other than FIRST_PAGE the larger detail dots.
     */
    private int which = FIRST_PAGE;

    private boolean needAutoScrolling = true;

    public TopScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public TopScrollBanner(Context context) {
        this(context, null);
    }

    public TopScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(int which) {
        this.which = which;
        removeAllViews();
        View view;
        switch (which) {
        case GOODS_DETAIL:
            view = LayoutInflater.from(context).inflate(R.layout.view_top_viewpager_banners_goodsdetail, this);
            // Injection rebinds ll_dots and ll_view_pager to the newly inflated views, which
            // refreshView then fills.
            ViewUtils.inject(this, view);
            break;
        case FIRST_PAGE:
        default:
            view = LayoutInflater.from(context).inflate(R.layout.view_top_viewpager_banners, this);
            ViewUtils.inject(this, view);
            break;
        }
    }

    /**
     * Banner here is a type parameter of this method, not a class. The detail branch acts only on
     * items implementing ISimpleImg, the other branch only on BannerNew items, and any other item
     * is ignored.
     */
    @Override
    public <Banner> void onPagerClick(ArrayList<Banner> bannerList, int position) {
        
        switch (which) {
        case GOODS_DETAIL:
            Banner banner = bannerList.get(position);
            if (banner instanceof ISimpleImg) {
                ArrayList<ISimpleImg> data = (ArrayList<ISimpleImg>)bannerList;
                ArrayList<String> imageUrls = new ArrayList<String>();
                ArrayList<Rect> picLocations = new ArrayList<Rect>();
                // Every rectangle is the pager's own bounds in window coordinates, so all entries
                // are identical. One entry per image keeps the two lists the same length.
                for (int i = 0; (null != data) && (i < data.size()); ++i) {
                    imageUrls.add(data.get(i).getUrl());
                    int[] picLocation = new int[2];
                    mViewPager.getLocationInWindow(picLocation);
                    Rect rect = new Rect();
                    rect.left = picLocation[0];
                    rect.top = picLocation[1];
                    rect.right = rect.left + mViewPager.getWidth();
                    rect.bottom = rect.top + mViewPager.getHeight();

                    picLocations.add(rect);
                }
                
                int index = position;
                if(mViewPager.isUnlimitRolling()){  //如果是无限轮播，点击的时候应该把无限轮播需要的item去掉。
                    imageUrls.remove(imageUrls.size() - 1);
                    imageUrls.remove(0);
                    picLocations.remove(picLocations.size() - 1);
                    picLocations.remove(0);
                    // With infinite rolling, the first and last entries are dropped from both
                    // lists. With 3 images left after trimming, position 1 gives (0 + 3) % 3 = 0,
                    // position 0 gives 2, and position 4 gives (3 + 3) % 3 = 0.
                    index = (position - 1 + imageUrls.size()) % imageUrls.size();
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                
                intent.putStringArrayListExtra("image_urls", imageUrls);  // 原图
                // The same URL list is sent for both the full-size and the small images.
                intent.putStringArrayListExtra("small_image_urls", imageUrls);  // 小图
                intent.putParcelableArrayListExtra("small_image_locations", picLocations);
                // index is position shifted to match the list without the padding items.
                intent.putExtra("image_index", index);
                // In this mode the context must be a GoodsDetail activity, because it is cast to
                // one to start the image pager for a result with request code 1.
                intent.putExtra("is_show_detail_icon", true);
                ((GoodsDetail)context).startActivityForResult(intent, 1);

                MLog.e(TAG, "********** start ImagePagerActivity ********");
            }
            break;
        case FIRST_PAGE:
        default:
            Banner item = bannerList.get(position);
            if (item instanceof BannerNew) {
                BannerNew bannerNew = (BannerNew) item;
                // btargetId is turned into a string by concatenation, and atargetId into an int
                // through StringUtils.toInt.
                NaVigationFirstPage.gotoOtherPage(context, bannerNew.btargetId + "", StringUtils.toInt(bannerNew.atargetId), bannerNew.btargetExt);
            }

            break;
        }
    }

    public void refreshView(ArrayList<? extends ISimpleImg> imgList, int layout_height, int which) {
        refreshView(imgList, layout_height, which, true);
    }

    /**
     * @param needAutoScrolling 是否需要自动滚动
     */
    public void refreshView(ArrayList<? extends ISimpleImg> imgList, int layout_height, int which, boolean needAutoScrolling) {
        // The flag is stored before the empty check, so even a refresh that hides the view updates
        // it; it is later passed to startRoll.
        this.needAutoScrolling = needAutoScrolling;
        if (null == imgList || imgList.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }
        // Inflates again on every refresh with this as root, replacing the previous layout.
        initView(which);
        // These are the first-page defaults. GOODS_DETAIL switches to scroller mode 2 and the
        // detail normal dot, and any other value keeps the defaults.
        int scrollerMode = 1;
        int dot_focus_id = R.drawable.dot_focus;
        int dot_normal_id = R.drawable.dot_normal;

        if (this.which == FIRST_PAGE) {
            scrollerMode = 1;
            dot_focus_id = R.drawable.dot_focus;
        }
        if (this.which == GOODS_DETAIL) {
            scrollerMode = 2;
            dot_focus_id = R.drawable.dot_focus;
            dot_normal_id = R.drawable.gooddetails_circle_nomal;
        }

        // The pager is constructed with the previous dotList, which is null on the first refresh.
        mViewPager = new RollViewPager(context, dotList, dot_focus_id, dot_normal_id, this);
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, layout_height));
        ll_view_pager.removeAllViews();
        ll_view_pager.addView(mViewPager);
        mViewPager.setMode(scrollerMode);

            initDot(imgList.size());

        // initDot creates a new dotList, so setDots must stay after it to hand the pager the dots
        // that are actually on screen.
        mViewPager.setDots(dotList);
        mViewPager.setUriList(imgList);
        mViewPager.startRoll(false, true, needAutoScrolling);
    }

    /**
     * Always replaces dotList with a new list and clears the dot row; a single image gets no dots
     * at all. A size of zero never reaches here, because refreshView returns first. The first dot
     * starts focused and the rest use the normal drawable.
     */
    private void initDot(int size) {
        dotList = new ArrayList<ImageView>();
        ll_dots.removeAllViews();
        
        if(size == 1){
            return;
        }
        
        if (which == FIRST_PAGE) {
            for (int i = 0; i < size; i++) {
                // First-page dots are 5 dp squares with an 8 dp gap to the right; the other branch
                // uses 6 dp dots with a 10 dp gap.
                LayoutParams params = new LayoutParams(CommonUtil.dip2px(context, 5), CommonUtil.dip2px(context, 5));
                params.setMargins(0, 0, CommonUtil.dip2px(context, 8), 0);
                ImageView mImage = new ImageView(context);
                if (i == 0) {
                    mImage.setImageResource(R.drawable.dot_focus);
                } else {
                    mImage.setImageResource(R.drawable.dot_normal);
                }

                mImage.setLayoutParams(params);

                ll_dots.addView(mImage); // 添加点到父控件
                dotList.add(mImage);
            }
        } else {
            for (int i = 0; i < size; i++) {
                LayoutParams params = new LayoutParams(CommonUtil.dip2px(context, 6), CommonUtil.dip2px(context, 6));
                params.setMargins(0, 0, CommonUtil.dip2px(context, 10), 0);
                ImageView mImage = new ImageView(context);
                if (i == 0) {
                    mImage.setImageResource(R.drawable.dot_focus);
                } else {
                    mImage.setImageResource(R.drawable.gooddetails_circle_nomal);
                }

                mImage.setLayoutParams(params);

                ll_dots.addView(mImage); // 添加点到父控件
                dotList.add(mImage);
            }
        }
    }

    public void setCurrentItem(int item){
        // Needs mViewPager from an earlier refreshView, and jumps to the item without animation.
        mViewPager.setCurrentItem(item, false);
    }
}
