/*
 * Shows a single horizontally scrolling row of round item images with names. A
 * HorizontalScrollView wraps a horizontal LinearLayout that holds a SquareGridView. refreshView
 * gives the grid one column per item and widens it to a fixed cell width times the item count, so
 * the row grows past the screen and scrolls instead of wrapping. GridAdapter binds each BannerNew
 * to a cell, and tapping a cell sends that item to NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

public class FirstPageCountryView extends FrameLayout implements AdapterView.OnItemClickListener{
	private HorizontalScrollView sview;
	//添加的地方
	private LinearLayout ll_content;
	private SquareGridView grid_view;
	private GridAdapter adapter;
	private Context context;
	/**
	 * Cell width in pixels: the screen width less 40, divided by five, so about five cells fit on
	 * screen. GridAdapter reads it in its constructor.
	 */
	private int width;

	public FirstPageCountryView(Context context) {
		this(context, null);
	}

	public FirstPageCountryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public FirstPageCountryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		initView();
	}
	
	private void initView(){
		// This must run before the adapter is created below, since GridAdapter sizes its images
		// from this value. Example: a 1080 px screen gives (1080 - 40) / 5 = 208.
		width = (int) ((ScreenUtil.getScreenWidth(context)-40)/5.0f);
		sview = new HorizontalScrollView(context);
		addView(sview);
		sview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		sview.setScrollbarFadingEnabled(false);
		//添加
		ll_content = new LinearLayout(context);
		// Wrapping its content lets the row grow wider than the scroll view, which is what makes
		// it scroll.
		ll_content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		ll_content.setOrientation(LinearLayout.HORIZONTAL);
		ll_content.setGravity(Gravity.CENTER_VERTICAL);
		sview.addView(ll_content);
		sview.setHorizontalScrollBarEnabled(false);
		//grid
		grid_view = new SquareGridView(context);
		grid_view.setScrollbarFadingEnabled(false);
		// The grid is added without layout params, so ll_content supplies
		// LinearLayout.LayoutParams; the cast in refreshView relies on that.
		ll_content.addView(grid_view);
		adapter = new GridAdapter(context, null);
		grid_view.setAdapter(adapter);
		grid_view.setSelector(new ColorDrawable(android.R.color.transparent));
		grid_view.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's current list, so the tap maps to the item shown in that
		// cell.
		NaVigationFirstPage.gotoOtherPage(context, adapter.getItem(position));
	}

	public void refreshView(ArrayList<BannerNew> goodsData){
		// A null or empty list hides the view and leaves the grid's previous columns and data in
		// place.
		if (goodsData == null || goodsData.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}else {
			setVisibility(View.VISIBLE);
		}
		grid_view.setNumColumns(goodsData.size());
		//设置列数,对用户里的宽度进行重新设置
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid_view.getLayoutParams();
		int size = goodsData.size();
		// Example: with a width of 208 and 8 items, the grid is 1664 px wide with eight columns in
		// one row.
		params.width = width * size;
		grid_view.setLayoutParams(params);
		adapter.setList(goodsData);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置距上面的距离
	 * @param marginTop
	 */
	public void setMarginTop(int marginTop){
		// sview was added with FrameLayout.LayoutParams, the type LayoutParams resolves to here,
		// so the cast holds.
		LayoutParams lp = (LayoutParams) sview.getLayoutParams();
		lp.topMargin = marginTop;
		sview.setLayoutParams(lp);
	}
	
	/**
	 * 设置背景色
	 * @param color
	 */
	public void setBgColor(int color){
		sview.setBackgroundColor(context.getResources().getColor(color));
	}
	
	public class GridAdapter extends MyBaseAdapter<BannerNew,View>{
		private DisplayImageOptions.Builder imgBuilder;
		private DisplayImageOptions options;
		private int imgWidth;

		public GridAdapter(Context context, List<BannerNew> list) {
			super(context, list);
			imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
			ImageLoaderInitConfig.createDefaultFailedImageBuilder(imgBuilder,DefaultImg.getDefaultDrawableId(4));
			// About two thirds of the cell width; a width of 208 gives 135 (208 * 0.65 = 135.2,
			// truncated). The value is used both for the circular crop and for the ImageView size.
			imgWidth = (int) (FirstPageCountryView.this.width*0.65f);
			// Images are cropped to circles of imgWidth before display, on a builder that already
			// carries a default drawable from the line above.
			imgBuilder.preProcessor(new DefaultBitmapProcessor(DefaultBitmapProcessor.OPERATOR.CIRCLE, imgWidth, 0));
			options = imgBuilder.build();
		}

		@Override
		public View getView(int position, View cView, ViewGroup parent) {
			BannerNew item = getItem(position);
			final Holder holder;
			if (cView == null) {
				// Inflated with a null parent, so the layout attributes on the XML root are not
				// applied.
				cView = LayoutInflater.from(context).inflate(R.layout.grid_item_firstpage_country, null);
				holder = new Holder(cView);
				cView.setTag(holder);
				//设置宽高
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_country.getLayoutParams();
				lp.width = imgWidth;
				lp.height = imgWidth;
				holder.iv_country.setLayoutParams(lp);
			}else {
				holder = (Holder) cView.getTag();
			}
			// Runs on every bind, recycled cells included, so each cell shows the image and name
			// of its current position.
			ImageLoader.getInstance().displayImage(item.elemntImg, holder.iv_country, options);
			holder.tv_name.setText(item.elemntName);
			return cView;
		}
		
		public class Holder{
			ImageView iv_country;
			TextView tv_name;
			public Holder(View view){
				iv_country = (ImageView) view.findViewById(R.id.iv_country);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
			}
		}
	}
}
