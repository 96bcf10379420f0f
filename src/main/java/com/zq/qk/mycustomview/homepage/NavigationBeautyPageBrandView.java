/*
 * Shows a title bar above a grid of brand entries. The constructor inflates the layout, computes a
 * cell width from the screen width and attaches the brand adapter with a click handler.
 * refreshView hides the whole view for a null or empty list and otherwise hands the list to the
 * adapter. A tap opens the adapter's item at that position through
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
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

/**
 * Title:美容页面的品牌选择view
 */
public class NavigationBeautyPageBrandView extends FrameLayout {
	@ViewInject(R.id.grid_view)
	private SquareGridView grid_view;
	@ViewInject(R.id.view_brand_title)
	private NavigationBeautyPageCommonTitleBar view_brand_title;
	private Context context;

	public NavigationBeautyPageBrandView(Context context) {
		this(context, null);
	}

	public NavigationBeautyPageBrandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBeautyPageBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.view_beautypage_brand, this);
		ViewUtils.inject(this, view);
		// The cell width is the screen width minus 60 dp, split across four columns. For example,
		// if dip2px returns 180 for a 1080 px screen, each cell gets (1080 − 180) / 4 = 225 px.
		int width = (int) ((ScreenUtil.getScreenWidth(this.context) - CommonUtil.dip2px(
				this.context, 60)) / 4.0f);
		brandAdpater = new BrandAdapter(context, null, width, 1);
		grid_view.setAdapter(brandAdpater);
		// The handler reads brandAdpater only when a tap happens, by which point the field has
		// been set above.
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Qualifying with the outer this selects the field, since the anonymous class has
				// its own view parameter.
				NaVigationFirstPage.gotoOtherPage(NavigationBeautyPageBrandView.this.context, brandAdpater.getItem(position));
			}
		});
	}
	
	/**
	 * @Title: setMarginTop
	 * @Description: 设置一个中间间隔 分割相关区域
	 * 
	 */
	public void setMarginTop(int marginTop) {
		// The cast holds only while the title bar's parent in the layout is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_brand_title
				.getLayoutParams();
		lp.topMargin = marginTop;
		view_brand_title.setLayoutParams(lp);
	}

	private BrandAdapter brandAdpater;

	public void setBgColor(int color) {
		// color is a resource id resolved here; only the title bar and the grid are colored, not
		// this view itself.
		view_brand_title.setBackgroundColor(context.getResources().getColor(
				color));
		grid_view.setBackgroundColor(context.getResources().getColor(color));
	}

	/**
	 * @Title: refreshView
	 * @Description: 刷新页面
	 * 
	 */
	public void refreshView(ArrayList<BannerNew> bannerList) {
		// Both null and empty lists hide the view, so a later non-empty refresh is the only way to
		// show it again.
		if (bannerList == null || bannerList.isEmpty()) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			brandAdpater.setList(bannerList);
			// Needed after setList so the grid redraws the new brands.
			brandAdpater.notifyDataSetChanged();
		}
	}
}
