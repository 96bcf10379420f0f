/*
 * A white, padded vertical block holding a four-column SquareGridView of category images. Each
 * BannerNew is drawn as a square image, rounded by a bitmap preprocessor. refreshView swaps the
 * adapter's list and redraws. The view handles no clicks itself: callers attach an item listener
 * that receives the clicked position in the last list passed to refreshView.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/*************************
 * 健康首页分类的标签
 *
 */
public class HealthPageCategoryView extends LinearLayout {
	/**
	 * Kept so the adapter can create its ImageViews with this view's context.
	 */
	private Context context;

	private MyGridAdapter mAdapter;
	private SquareGridView grid_view;

	public HealthPageCategoryView(Context context) {
		this(context, null);
	}

	public HealthPageCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HealthPageCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// Padding values are raw pixels, not dp, so the spacing shrinks on denser screens.
		setPadding(20, 26, 20, 26);
		setBackgroundColor(Color.WHITE);
		grid_view = new SquareGridView(context);
		this.addView(grid_view);
		grid_view.setNumColumns(4);
		grid_view.setGravity(Gravity.CENTER);

		// The adapter starts with no list; items appear only after refreshView.
		mAdapter = new MyGridAdapter(context, null);
		grid_view.setAdapter(mAdapter);
	}

	public void refreshView(ArrayList<BannerNew> healthCategoryList) {
		// A null or empty list returns early, so the grid keeps whatever it showed before.
		if (healthCategoryList == null || healthCategoryList.isEmpty()) {
			return;
		} else {
			mAdapter.setList(healthCategoryList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The listener's position indexes the list most recently given to refreshView.
	 */
	public void setGridViewItemClickListener(AdapterView.OnItemClickListener listener){
		grid_view.setOnItemClickListener(listener);
	}

	
	
	
	
	/**
	 * Adapter that gives every grid cell the same square size and loads each banner's image with
	 * rounded-corner options.
	 */
	class MyGridAdapter extends MyBaseAdapter<BannerNew, View> {
		
		private int width ;
		private DisplayImageOptions.Builder imgBuilder;
		private DisplayImageOptions options;

		public MyGridAdapter(Context context, List<BannerNew> list) {
			super(context);
			// The four columns share the screen width minus three 28dp gaps and two 14dp margins.
			// Example: on a 1080px screen with 28dp at 84px and 14dp at 42px, (1080 - 252 - 84) /
			// 4 = 186px.
			width = ((ScreenUtil.getScreenWidth(context)) - CommonUtil.dip2px(context, 28) * 3 - CommonUtil.dip2px(context, 14) *2 ) /4;
			
			imgBuilder = ImageLoaderInitConfig.CreateDefaultImageBuilder();
			// 当imgUrl为null或者空字符串时显示的图片
			imgBuilder = ImageLoaderInitConfig.createDefaultFailedImageBuilder(imgBuilder, defaultDrawableId);
			// Rounds each decoded bitmap, sized to the cell width, before display.
			imgBuilder.preProcessor(new DefaultBitmapProcessor(DefaultBitmapProcessor.OPERATOR.ROUND, width, 0));
			options = imgBuilder.build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			// Reuses the recycled cell when given one; layout params and scale type are still
			// reapplied on every call.
			if (convertView == null) {
				iv = new ImageView(context);
			} else {
				iv = (ImageView) convertView;
			}
			
			// Grid children need AbsListView.LayoutParams; width and height are both the cell
			// width, so each cell is square.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.width = width;
			params.height = width;
			iv.setLayoutParams(params);
			iv.setScaleType(ScaleType.FIT_XY);
			
			final BannerNew banner = getItem(position);
			ImageLoader.getInstance().displayImage(banner.elemntImg, iv, options);
			return iv;
		}
	}
}
