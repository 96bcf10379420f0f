/*
 * Builds a vertical stack of sections, one per subject item, each inflated from
 * pager_house_boutique_view with a title pager and a full-width banner. The section at index 1
 * gets a block of three fixed-size ad images. Every other section fills its square grid through a
 * MyGridAdapter. Every image and grid cell sends its BannerNew to
 * NaVigationFirstPage.gotoOtherPage on click. bannerWidth is computed once in the constructor and
 * sizes the three-image block, and a null or empty list hides the whole view.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.HealthPagerBean;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精品馆1楼 - 精品馆1
 */
public class HousePagerBoutiqueView extends LinearLayout implements OnItemClickListener {
	@ViewInject(R.id.gridview)
	private MyGridAdapter adapter;
	private int bannerWidth;
	private final int MAX_INDEX = 3;
	Context context;

	public HousePagerBoutiqueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		initView(context);
	}

	public HousePagerBoutiqueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HousePagerBoutiqueView(Context context) {
		this(context, null, 0);
	}

	private void initView(Context context) {
		// Half the screen width after taking away a 1 dp gap; if the screen is 1080 px and dip2px
		// gives 3 px, this is (1080 - 3) / 2 = 538 with integer division.
		bannerWidth = (ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 1)) / 2;
	}

	/**
	 * Rebuilds every section on each call, since all children are removed first. Every item must
	 * carry a non-null banner, and item 1 needs at least three entries in adList.
	 */
	public void refreshView(final ArrayList<HealthPagerBean.app_home_health_subject> healthSubjectList) {
		if (null != healthSubjectList && !healthSubjectList.isEmpty()) {
			setVisibility(View.VISIBLE);
			removeAllViews();
			for (int i = 0; i < healthSubjectList.size(); i++) {
				// A fresh layout is inflated per item, so each section has its own banner,
				// container and grid views for the listeners below to capture.
				View view = LayoutInflater.from(context).inflate(R.layout.pager_house_boutique_view, null);
				final ImageView banner_iv = (ImageView) view.findViewById(R.id.banner_iv);
				final LinearLayout container_ly = (LinearLayout) view.findViewById(R.id.container_ly);
				TextPagerView text = (TextPagerView) view.findViewById(R.id.text_pager_view);
				SquareGridView grid = (SquareGridView) view.findViewById(R.id.gridview);
				text.refreshView(healthSubjectList.get(i).text.elemntName);
				final ArrayList<BannerNew> adList = healthSubjectList.get(i).adList;
				addView(view);
				DisplayImageOptions options = ImageLoaderInitConfig.createOptions(R.drawable.base_img_default_logo_middle, ScreenUtil.getScreenWidth(context));
				final BannerNew bannerNew = healthSubjectList.get(i).banner;
				ImageLoader.getInstance().displayImage(bannerNew.elemntImg, banner_iv, options);
				banner_iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						NaVigationFirstPage.gotoOtherPage(context, bannerNew);
					}
				});
				// The cast needs banner_iv's parent in the layout to be a LinearLayout. Height is
				// width / 1.4, so 1080 px wide gives (int) 771.43 = 771 px.
				LayoutParams params = (LayoutParams) banner_iv.getLayoutParams();
				params.width = ScreenUtil.getScreenWidth(context);
				params.height = (int) (ScreenUtil.getScreenWidth(context) / 1.4);
				banner_iv.setLayoutParams(params);
				// Only the second section uses the three-image block; for that section the
				// inflated grid gets no adapter.
				if ( i==1 ) {
					View childView = LayoutInflater.from(context).inflate(R.layout.pager_boutique_view3, null);
					container_ly.addView(childView);
					ImageView iv1 = (ImageView) childView.findViewById(R.id.banner_iv1);
					iv1.setScaleType(ScaleType.FIT_XY);
					ImageView iv2 = (ImageView) childView.findViewById(R.id.banner_iv2);
					ImageView iv3 = (ImageView) childView.findViewById(R.id.banner_iv3);
					// iv1 is a bannerWidth square. iv2 and iv3 each take (bannerWidth - 1 dp) / 2,
					// so with 538 and 3 px they are 267 tall, and 267 + 267 + 3 = 537, about iv1's
					// height.
					LayoutParams lp1 = (LayoutParams) iv1.getLayoutParams();
					lp1.width = bannerWidth;
					lp1.height = bannerWidth;
					iv1.setLayoutParams(lp1);
					LayoutParams lp2 = (LayoutParams) iv2.getLayoutParams();
					lp2.width = bannerWidth;
					lp2.height = (bannerWidth - CommonUtil.dip2px(context, 1)) / 2;
					iv2.setLayoutParams(lp2);
					iv2.setScaleType(ScaleType.FIT_XY);
					LayoutParams lp3 = (LayoutParams) iv3.getLayoutParams();
					lp3.width = bannerWidth;
					lp3.height = (bannerWidth - CommonUtil.dip2px(context, 1)) / 2;
					iv3.setLayoutParams(lp3);
					iv3.setScaleType(ScaleType.FIT_XY);
					// Reads adList positions 0 to 2 directly, so a list with fewer than three
					// entries throws IndexOutOfBoundsException here.
					ImageLoader.getInstance().displayImage(adList.get(0).elemntImg, iv1);
					ImageLoader.getInstance().displayImage(adList.get(1).elemntImg, iv2);
					ImageLoader.getInstance().displayImage(adList.get(2).elemntImg, iv3);
					iv1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							NaVigationFirstPage.gotoOtherPage(context, adList.get(0));
						}
					});
					iv2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							NaVigationFirstPage.gotoOtherPage(context, adList.get(1));
						}
					});
					iv3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							NaVigationFirstPage.gotoOtherPage(context, adList.get(2));
						}
					});
					
					// Asks for a new layout pass after the child sizes above were changed.
					container_ly.requestLayout();
				} else {
					// The adapter starts with no list, and setList supplies this section's adList.
					MyGridAdapter mAdapter = new MyGridAdapter(context, null);
					final ArrayList<BannerNew> goodsBanners = healthSubjectList.get(i).adList;
					mAdapter.setList(goodsBanners);
					grid.setAdapter(mAdapter);
					grid.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The position indexes the same list the adapter shows, so the clicked
							// cell and the banner opened match.
							NaVigationFirstPage.gotoOtherPage(context, goodsBanners.get(position));
						}
					});
				}
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void initLayout() {

	}

	/**
	 * Grid cells are plain ImageViews sized at construction. The width comes from
	 * ImageSize.getWidthByPercent with 0.5, and the height is half the width, a 2:1 cell.
	 */
	public class MyGridAdapter extends MyBaseAdapter<BannerNew, View> {
		private float pWidth = 0.5f;
		private int width;
		private int height;
		private DisplayImageOptions options;

		public MyGridAdapter(Context context, List<BannerNew> list) {
			super(context, list);
			this.width = ImageSize.getWidthByPercent(context, pWidth);
			this.height = (int) (width * 0.5);
			// imgBuilder comes from MyBaseAdapter. The preprocessor gets the cell width before the
			// display options are built, so every cell shares one options object.
			imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
			this.options = imgBuilder.build();
		}

		@Override
		protected boolean isNeedInitDefaultImg() {
			return true;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ImageView iv;
			// Size and scale type are set only when a new ImageView is made; a recycled view keeps
			// them and only gets a new image.
			if (view == null) {
				iv = new ImageView(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
				params.width = width;
				params.height = height;
				iv.setLayoutParams(params);
				iv.setScaleType(ScaleType.FIT_XY);
			} else {
				iv = (ImageView) view;
			}
			BannerNew item = getItem(position);
			ImageLoader.getInstance().displayImage(item.elemntImg, iv, options);
			return iv;
		}
	}

}
