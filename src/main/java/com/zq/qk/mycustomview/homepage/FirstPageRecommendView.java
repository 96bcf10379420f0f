/*
 * Shows BannerNew items as a two-column grid of image cards, each with a name and a go label.
 * Tapping a card opens its item through NaVigationFirstPage.gotoOtherPage. The constructor builds
 * the SquareGridView with fixed spacing and an empty MyGridAdapter. refreshView swaps in a new
 * list and notifies the adapter, which sizes each card image from a share of the screen width.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

public class FirstPageRecommendView extends FrameLayout implements AdapterView.OnItemClickListener{
	private SquareGridView grid;
	private MyGridAdapter adapter;
	private Context context;

	public FirstPageRecommendView(Context context) {
		this(context, null, 0);
	}

	public FirstPageRecommendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FirstPageRecommendView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		grid = new SquareGridView(this.context);
		// Blocks focus on cell children so that focusable views inside a card do not take the tap
		// from the grid's item-click listener.
		grid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); 
		grid.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		grid.setNumColumns(2);
		grid.setHorizontalSpacing(CommonUtil.dip2px(this.context, 10));
		grid.setVerticalSpacing(CommonUtil.dip2px(this.context, 10));
		addView(grid);
		
		adapter = new MyGridAdapter(this.context, null);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}
	
	public void refreshView(ArrayList<BannerNew> list){
		// Spacing is set again on every refresh with the constructor's values. This view is never
		// hidden here; the list goes to the adapter as given, null included.
		grid.setHorizontalSpacing(CommonUtil.dip2px(context, 10));
		grid.setVerticalSpacing(CommonUtil.dip2px(context, 10));
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置距上面的距离
	 * @param marginTop
	 */
	public void setMarginTop(int marginTop){
		// grid was given FrameLayout.LayoutParams in the constructor, matching the LayoutParams
		// type here, so the cast holds.
		LayoutParams lp = (LayoutParams) grid.getLayoutParams();
		lp.topMargin = marginTop;
		grid.setLayoutParams(lp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		NaVigationFirstPage.gotoOtherPage(context, adapter.getItem(position));
	}
	
	public class MyGridAdapter extends MyBaseAdapter<BannerNew,View>{
		//设置宽度和高度
		private int width;
		private int height;
		/**
		 * Share of the screen width passed to ImageSize.getWidthByPercent for each card image.
		 */
		private float pWidth = 0.25f;
		//显示图片
		private DisplayImageOptions options;

		public MyGridAdapter(Context context, List<BannerNew> list) {
			super(context, list);
			width = ImageSize.getWidthByPercent(context, pWidth);
			// Height is 60 percent of the width; for example, a width of 270 gives 162.
			height =(int) (width * 0.6);
			// The load options are built once, from the adapter's default drawable and the card
			// width.
			options = ImageLoaderInitConfig.createOptions(super.getDefaultDrawableId(),width);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View cView, ViewGroup parent) {
			final BannerNew item = getItem(position);
			Holder holder = null;
			if (cView == null) {
				cView = LayoutInflater.from(context).inflate(R.layout.grid_item_firstpage_recommend, null);
				holder = new Holder(cView);
				cView.setTag(holder);
				// The image size is applied only to freshly inflated cards; recycled cards keep
				// it.
				setLayoutParams(holder.iv_banner, width, height);
			}else{
				holder = (Holder) cView.getTag();
			}
			// This grid loads from item.getUrl(), while the other home-page views load elemntImg.
			ImageLoader.getInstance().displayImage(item.getUrl(), holder.iv_banner, options);
			holder.tv_name.setText(item.elemntName);
			// Keeps the go label from taking focus, so taps on the card still reach onItemClick.
			holder.tv_go.setFocusable(false);
			return cView;
		}
		
		public class Holder{
			public ImageView iv_banner;
			public TextView tv_name;
			public TextView tv_go;
			public Holder(View view){
				iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_go = (TextView) view.findViewById(R.id.tv_go);
			}
		}
	}
}
