/*
 * Shows a grid of circular category images taken from a banner list. The constructor inflates
 * pager_classify_view, injects the grid, sets its press selector, and attaches an adapter that
 * starts empty. The default click handler opens the tapped banner through
 * NaVigationFirstPage.gotoOtherPage. refreshView swaps the adapter's list, and setListener can
 * replace the default click handler.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

public class PagerClassifyView extends LinearLayout {
	@ViewInject(R.id.gridview)
	private SquareGridView gridView;

	private MyGridAdapter mAdapter;
	private AdapterView.OnItemClickListener listener;
	private Context context;

	public PagerClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	public PagerClassifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerClassifyView(Context context) {
		this(context, null, 0);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pager_classify_view, this);
		ViewUtils.inject(this, view);
		// The selector drawable draws each cell's pressed state.
		gridView.setSelector(getResources().getDrawable(R.drawable.iv_press_selector));
		mAdapter = new MyGridAdapter(context,null);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resolves the banner from the adapter at click time, so it follows the latest
				// list.
				NaVigationFirstPage.gotoOtherPage(context, mAdapter.getItem(position));
			}
		});
	}

	public void refreshView(ArrayList<BannerNew> healthCategoryList) {
		// Null or empty input neither hides this view nor clears the grid; the previous items stay
		// on screen.
		if (healthCategoryList == null || healthCategoryList.isEmpty()) {
			return;
		}
		mAdapter.setList(healthCategoryList);
		mAdapter.notifyDataSetChanged();
	}
	
	public void setMarginTop(int marginTop) {
		// The cast requires the grid's parent in the layout to be a LinearLayout.
		LayoutParams lp = (LayoutParams)gridView.getLayoutParams();
		lp.topMargin = marginTop;
		gridView.setLayoutParams(lp);
	}

	/**
	 * After this call, the default handler that opens the banner page no longer runs.
	 */
	public void setListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);// 仅仅只是调用了setOnItemClickListener方法而已
	}

	/**
	 * Each cell is a bare square ImageView. All cells share one size and one option set that crops
	 * images to a circle.
	 */
	class MyGridAdapter extends MyBaseAdapter<BannerNew, View>
	{
		private int width;
		private DisplayImageOptions options;
		private DisplayImageOptions.Builder imgBuilder;
		
		public MyGridAdapter(Context context, List<BannerNew> list)
		{
			super(context);
			// Screen width minus two 22 dp margins and two 30 dp gaps, times 0.33. For example,
			// 1080 px with 66 and 90 px gives (1080 - 132 - 180) * 0.33 = 253.
			width = (int)((ScreenUtil.getScreenWidth(context)-CommonUtil.dip2px(context, 22)*2-CommonUtil.dip2px(context, 30)*2)*0.33);   //左右边距各为22
			imgBuilder = ImageLoaderInitConfig.createDefaultFailedImageBuilder(ImageLoaderInitConfig.CreateDefaultImageBuilder(),defaultDrawableId);
			// Crops each bitmap to a circle at the cell width before display, using the one
			// options object built here for every cell.
			imgBuilder.preProcessor(new DefaultBitmapProcessor(DefaultBitmapProcessor.OPERATOR.CIRCLE, width, 0));
			options = imgBuilder.build();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			
			if(convertView == null){
				iv = new ImageView(context);
			}
			else 
			{
				// A recycled cell is the ImageView itself, because getView returns the ImageView
				// directly as the row view.
				iv = (ImageView) convertView;
			}
			
			// The params are set on every call, so recycled cells also get the square size.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			params.width = width;
			params.height = width;
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			BannerNew element = getItem(position);
			ImageLoader.getInstance().displayImage(element.elemntImg, iv,options);
			return iv;
		}
	}
}
