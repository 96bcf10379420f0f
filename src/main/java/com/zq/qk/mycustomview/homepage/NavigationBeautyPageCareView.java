/*
 * Splits a banner list between one large image and a grid: the first entry fills the full-width
 * image and the remaining entries fill the grid. refreshView hides the view for a null or empty
 * list. Taps on the image open the first entry, and taps on a grid cell open the adapter's item at
 * that position, both through NaVigationFirstPage.gotoOtherPage. initView converts the spacing
 * field from dp to px in place, so it runs once, from the constructor.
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
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:美容的专注
 */
public class NavigationBeautyPageCareView extends FrameLayout implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.iv_banner)
    private MyImageView iv_banner;
    @ViewInject(R.id.grid_view)
    private SquareGridView grid_view;
    private TwoColumnsImgAdapter adapter;
    /**
     * Holds 7 in dp until initView overwrites it with the px value.
     */
    private int spacing = 7;
    private Context context;

    @SuppressLint("NewApi")
    public NavigationBeautyPageCareView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public NavigationBeautyPageCareView(Context context) {
        this(context, null);
    }

    public NavigationBeautyPageCareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_navigation_beautypage_care, this);
        ViewUtils.inject(this, view);
        // Converts the value in place; a second call would convert the already-converted px value
        // again. For example, if dip2px turns 7 into 14, then 14 px serves as the adapter spacing
        // and as the grid's top, left and right margins.
        spacing = CommonUtil.dip2px(context, spacing);
        adapter = new TwoColumnsImgAdapter(context, null, spacing);
        grid_view.setAdapter(adapter);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) grid_view
                .getLayoutParams();
        lp.topMargin = spacing;
        lp.leftMargin = spacing;
        lp.rightMargin = spacing;
        grid_view.setLayoutParams(lp);
        // The 4 here is raw px, not converted like the margins.
        grid_view.setHorizontalSpacing(4);// 设置水平间距
        grid_view.setOnItemClickListener(this);
    }

    public void refreshView(final ArrayList<BannerNew> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // 显示文字图片
            iv_banner.refreshView(bannerList.get(0).elemntImg,
                    ScreenUtil.getScreenWidth(context), (int) (ScreenUtil
                            .getScreenWidth(context) * 0.71f));
            // subList is a view backed by bannerList, so later changes to bannerList show through.
            // A one-item list gives subList(1, 1), which is empty, so the grid shows nothing.
            List<BannerNew> subList = bannerList.subList(1, bannerList.size());
            iv_banner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads element 0 of the captured list at tap time, not at refresh time.
                    NaVigationFirstPage.gotoOtherPage(context, bannerList.get(0));
                }
            });

            // 显示gridview
            adapter.setList(subList);
            // Needed after setList so the grid redraws with the remaining entries.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the tapped item up in the adapter, whose list starts at bannerList's second entry.
        NaVigationFirstPage.gotoOtherPage(context, adapter.getItem(position));
    }

}
