/*
 * Builds a baby-section block of a title, a wide banner image and a square grid, and fills it from
 * one HomeBabybean.BabySubjectItem. The constructor inflates the layout, injects the fields and
 * attaches an empty grid adapter, so all of this is ready before refreshView supplies data.
 * refreshView hides the whole block for a null item. Otherwise it sizes the banner, gives the ad
 * list to the adapter and sets the title. Taps on the banner and on grid cells both end in
 * NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.homepage.HomeBabybean;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

/**
 * 类描述:母婴公用的模块
 */
public class NavigationBabyPageContentView extends FrameLayout implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TemplateTextQuotesView tv_title;
    @ViewInject(R.id.iv_banner)
    private MyImageView iv_banner;
    @ViewInject(R.id.grid_view)
    private SquareGridView grid_view;
    private TwoColumnsImgAdapter adapter;
    private final int spacing = 1;
    private Context context;

    public NavigationBabyPageContentView(Context context) {
        this(context, null);
    }

    public NavigationBabyPageContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public NavigationBabyPageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout inside this FrameLayout, so the
        // injection below finds its views under this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_navigation_babypage_content, this);
        // Fills the @ViewInject fields; nothing may touch tv_title, iv_banner or grid_view before
        // this line.
        ViewUtils.inject(this, view);
        // The adapter starts with no list; refreshView hands it the ad list later.
        adapter = new TwoColumnsImgAdapter(context, null, 1);
        grid_view.setAdapter(adapter);
        grid_view.setOnItemClickListener(this);
    }

    /**
     * 刷新view的方法
     *
     */
    public void refreshView(final HomeBabybean.BabySubjectItem item) {
        if (item == null) {
            setVisibility(View.GONE);
        } else {
            // The block is made visible again in case an earlier null item hid it. The banner
            // below is screen width wide and 0.71 of that tall: for example, a 1080 px screen
            // gives (int) 766.8 = 766 px.
            setVisibility(View.VISIBLE);
            // 显示文字图片
            iv_banner.refreshView(item.banner.elemntImg, ScreenUtil.getScreenWidth(context),
                    (int) (ScreenUtil.getScreenWidth(context) * 0.71f));
            iv_banner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener captures the item passed to this refresh, and each refresh
                    // replaces it, so a tap opens the latest item's banner.
                    NaVigationFirstPage.gotoOtherPage(context, item.banner);
                }
            });

            adapter.setList(item.adList);
            // The new list must be followed by notifyDataSetChanged, or the grid keeps drawing the
            // old cells.
            adapter.notifyDataSetChanged();

            tv_title.refreshView(item.text.elemntName);
        }
    }

    public void SetMarginTop(int marginTop) {
        // The cast holds only while tv_title's parent in the layout is a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
        lp.topMargin = marginTop;
        tv_title.setLayoutParams(lp);
    }

    public void setBgColor(int color) {
        // color is a color resource id that getColor resolves, not a raw ARGB value; title, grid
        // and banner all get the same color.
        tv_title.setBackgroundColor(context.getResources().getColor(color));
        grid_view.setBackgroundColor(context.getResources().getColor(color));
        iv_banner.setBackgroundColor(context.getResources().getColor(color));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the entry that the grid adapter holds at the tapped position.
        NaVigationFirstPage.gotoOtherPage(context, adapter.getItem(position));
    }
}
