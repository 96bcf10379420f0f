/*
 * Shows a brand section: the first banner of the list becomes a full-width image, and the
 * remaining banners form a single-row grid inside a horizontal scroll view. The grid is built in
 * code inside a wrapping LinearLayout and sized on each refresh so that every item gets one
 * column. Item clicks and the banner click open the matching banner, and the title bar's "more"
 * link goes to a main page tab.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class FirstPageBrandView extends LinearLayout implements
        AdapterView.OnItemClickListener {

	@SuppressLint("NewApi")
	public FirstPageBrandView(Context context, AttributeSet attrs,
			int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        width = ScreenUtil.getScreenWidth(this.context);
        // Four brand tiles share the screen width minus 50 dp; e.g. 1080 px at density 3 gives
        // (1080 − 150) / 4 = (int)232.5 = 232 px.
        brandWidth = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 30 + 20)) / 4.0f);
        initView();
    }

    public FirstPageBrandView(Context context)
    {
    	this(context,null);
    }

    public FirstPageBrandView(Context context, AttributeSet attrs)
    {
    	this(context,attrs,0);
    }

    private BrandAdapter adapter;
	private Context context;
	private int width = 0;
	private int brandWidth = 0;
    @ViewInject(R.id.sview)
    private HorizontalScrollView sview;
	private SquareGridView grid_view;
	private LinearLayout ll_content;
    @ViewInject(R.id.iv_banner)
    private MyImageView iv_banner;
    @ViewInject(R.id.contentFrame)
    private LinearLayout contentFrame;
    
    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_firstpage_hot_brand, this);
    	ViewUtils.inject(this,view);

        sview.setScrollbarFadingEnabled(false);
		sview.setHorizontalScrollBarEnabled(false);
		grid_view = new SquareGridView(context);

		ll_content = new LinearLayout(context);
		// FrameLayout params because ll_content is placed inside the HorizontalScrollView.
		ll_content.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ll_content.setOrientation(LinearLayout.HORIZONTAL);
		ll_content.setGravity(android.view.Gravity.CENTER_VERTICAL);
	
		// Wrapping the grid in ll_content lets the grid take its own explicit width and margins
		// while the scroll view holds a single child.
		ll_content.addView(grid_view);
		sview.addView(ll_content);
		
		
		grid_view.setScrollbarFadingEnabled(false);
		grid_view.setHorizontalSpacing(CommonUtil.dip2px(context, 10));
		FirstPageCommonTitleBar titleBar = (FirstPageCommonTitleBar) view.findViewById(R.id.view_title_bar);
		titleBar.getTv_more().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.gotoMainPage(context, 1, 2);
			}
		});
		adapter = new BrandAdapter(context,null,brandWidth, 0.9f);
		grid_view.setAdapter(adapter);
        grid_view.setOnItemClickListener(this);
    }
    
    public void refreshView(ArrayList<BannerNew> goodsData) {
    	if (goodsData == null || goodsData.isEmpty())
            setVisibility(View.GONE);
    	else
    	{
    		@SuppressWarnings("unchecked")
			ArrayList<BannerNew> tempData = (ArrayList<BannerNew>) goodsData.clone();
    		final BannerNew bigBanner = tempData.get(0);
    		// Banner height is half the screen width, e.g. 1080 px wide gives 540 px.
    		iv_banner.refreshView(bigBanner.elemntImg, ScreenUtil.getScreenWidth(context), (int)(width * 0.5f));
    		tempData.remove(0);
    		// The grid was added to ll_content without params, so it holds LinearLayout params,
    		// which this cast relies on.
    		LayoutParams params = (LayoutParams) grid_view.getLayoutParams();
    		int size = tempData.size();
    		// One column per remaining banner and a total width of brandWidth per column keep the
    		// grid in one row; wider than the screen, it scrolls inside sview. Zero remaining
    		// banners give a width and column count of 0.
    		params.width = brandWidth * size;
    		params.leftMargin = CommonUtil.dip2px(context, 10);
    		params.rightMargin = CommonUtil.dip2px(context, 10);
    		grid_view.setNumColumns(size);
    		grid_view.setLayoutParams(params);
    		adapter.setList(tempData);
    		adapter.notifyDataSetChanged();
    		iv_banner.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				NaVigationFirstPage.gotoOtherPage(context,bigBanner);
    			}
    		});
            setVisibility(View.VISIBLE);
    	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	// The position maps straight into the adapter's list, which holds the banners after the
    	// first.
    	NaVigationFirstPage.gotoOtherPage(context,adapter.getItem(position));
    }

    public void setMarginTop(int marginTop) {
    	LinearLayout.LayoutParams lp  = null;
    	// The cast assumes contentFrame's parent is a LinearLayout.
    	lp = (LayoutParams) contentFrame.getLayoutParams();
        lp.topMargin = marginTop;
        contentFrame.setLayoutParams(lp);
	}

	public void setBgColor(int color) {
		// Takes a color resource id, not a color value; it is resolved here through the resources.
		contentFrame.setBackgroundColor(context.getResources().getColor(color));
	}

}
