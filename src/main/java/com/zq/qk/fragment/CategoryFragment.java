/*
 * Shows a two-tab screen: a ViewPager that holds a classification page and a brand page, two
 * header tabs whose underline and text color mark the selected page, and a search bar that opens
 * SearchGoods. onCreate resolves the two tab colors before initData uses them. initView inflates
 * the layout and fills the annotated view fields through xUtils, so initData and initEvent need
 * initView to have run first. initData rebuilds the pages and the adapter, selects page 0 and then
 * attaches the listeners. After that, a swipe, a tab click or setCurrentPage all restyle the tabs
 * through the single page-change listener.
 */
package com.zq.qk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.base.BasePage;
import com.zq.qk.component.activity.goods.SearchGoods;
import com.zq.qk.view.pageframe.ClassificationBrand;
import com.zq.qk.view.pageframe.ClassificationPage;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragmentWithNetWork {

    /**
     * Holds the host activity taken from the base class; it is used for resources, for building
     * the pages and for starting activities.
     */
    private Context context;
    @ViewInject(R.id.lin_search)
    private LinearLayout linSearch;
    @ViewInject(R.id.rel_classification)
    private RelativeLayout relClassification;
    @ViewInject(R.id.tv_classification)
    private TextView tvClass;
    @ViewInject(R.id.classification_underline)
    private View classUnderline;
    @ViewInject(R.id.rel_brand)
    private RelativeLayout relBrand;
    @ViewInject(R.id.tv_brand)
    private TextView tvBrand;
    @ViewInject(R.id.brand_underline)
    private View brandUnderline;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    /**
     * Pages in tab order: index 0 is the classification page and index 1 is the brand page, which
     * is the order the position switch in initEvent assumes.
     */
    private ArrayList<BasePage> pages = new ArrayList<>();
    private PageAdapter adapter;
    /**
     * Color ints for selected (red) and unselected (gray) tab text, filled once in onCreate.
     */
    private int red_ff4a53, gray_666;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = fragActivity;
        red_ff4a53 = context.getResources().getColor(R.color.red_ff4a53);
        gray_666 = context.getResources().getColor(R.color.gray_666);
    }

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pageframe_search, null);
        // Fills every @ViewInject field from this inflated view; without it those fields stay null
        // and initData fails on its first line.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The tabs are styled for page 0 by hand because the page-change listener is attached only
        // at the end of this method, after setCurrentItem(0) has already run.
        classUnderline.setVisibility(View.VISIBLE);
        brandUnderline.setVisibility(View.GONE);
        tvClass.setTextColor(red_ff4a53);
        tvBrand.setTextColor(gray_666);

        // Clearing first means a repeated initData call does not leave the old pages ahead of the
        // new ones.
        pages.clear();
        ClassificationPage classificationPage = new ClassificationPage(context);
        pages.add(classificationPage);
        classificationPage.initData();

        ClassificationBrand classificationBrand = new ClassificationBrand(context);
        pages.add(classificationBrand);
        classificationBrand.initData();

        adapter = new PageAdapter(context, pages);
        view_pager.removeAllViews();
        view_pager.setAdapter(adapter);
        // Page 0 is shown without a scroll animation.
        view_pager.setCurrentItem(0, false);
        initEvent(red_ff4a53, gray_666);

    }

    /**
     * Switches pages after a 100 ms delay, posted through a Handler bound to the calling thread's
     * looper. The switch is animated and passes through onPageSelected, so the tabs restyle as
     * well.
     */
    public void setCurrentPage(final int index){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view_pager.setCurrentItem(index,true);
            }
        },100);
    }

    private void initEvent(final int redColor, final int grayColor) {
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other value leaves the tab styling as it was.
                switch (position) {
                    case 0:
                        classUnderline.setVisibility(View.VISIBLE);
                        brandUnderline.setVisibility(View.GONE);
                        tvClass.setTextColor(redColor);
                        tvBrand.setTextColor(grayColor);

                        break;
                    case 1:
                        classUnderline.setVisibility(View.GONE);
                        brandUnderline.setVisibility(View.VISIBLE);
                        tvClass.setTextColor(grayColor);
                        tvBrand.setTextColor(redColor);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        relClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is instant, and onPageSelected restyles the tabs only when the page
                // actually changes.
                view_pager.setCurrentItem(0, false);
            }
        });

        relBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pager.setCurrentItem(1, false);
            }
        });

        linSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the stored activity context rather than the fragment.
                Intent intent = new Intent(context, SearchGoods.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void retry() {
    }

}
