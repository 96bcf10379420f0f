/*
 * A block made of a clickable full-width banner, a text pager and a set of ad images. refreshView
 * clears the view and inflates a fresh layout on each call. It then fills the text pager and
 * banner and lays out the ads. Exactly three ads get a fixed arrangement: one square image beside
 * two half-height images. Any other count goes into a grid adapter. Every image click passes its
 * BannerNew to NaVigationFirstPage.gotoOtherPage.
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

public class HousePagerBoutiqueSubView extends LinearLayout implements AdapterView.OnItemClickListener {
	Context context;
	private final int MAX_INDEX = 3;
	/**
	 * Half the screen width less half of 1dp. Example: a 1080px screen with 1dp at 3px gives (1080
	 * - 3) / 2 = 538px.
	 */
	private int bannerWidth;
	
	@ViewInject(R.id.gridview)
	private MyGridAdapter adapter;
	
	public HousePagerBoutiqueSubView(Context context) {
		this(context, null);
	}

	public HousePagerBoutiqueSubView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HousePagerBoutiqueSubView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(VERTICAL);
		this.context = context;
		initView(context);
	}
	
	private void initView(Context context) {
		bannerWidth = (ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 1)) / 2;
	}

	public void initLayout(){
		
	}
	
	/**
	 * Requires non-null banner, text and adList fields on a non-null argument, since all three are
	 * dereferenced without checks.
	 */
	public void refreshView(HealthPagerBean.app_home_health_subject healthSubjectList) {
		
		// A null argument hides the block without clearing the views from an earlier call.
		if (healthSubjectList == null) {
			this.setVisibility(GONE);
		}else {
			this.setVisibility(VISIBLE);
			// Clearing first keeps repeated refreshes from stacking copies of the inflated layout.
			this.removeAllViews();
			final BannerNew bannerNew = healthSubjectList.banner;
			View view = LayoutInflater.from(context).inflate(R.layout.pager_house_boutique_view, null);
			ImageView banner_iv = (ImageView) view.findViewById(R.id.banner_iv);
			LinearLayout container_ly = (LinearLayout) view.findViewById(R.id.container_ly);
			TextPagerView text = (TextPagerView) view.findViewById(R.id.text_pager_view);
			SquareGridView grid = (SquareGridView) view.findViewById(R.id.gridview);
			
			text.refreshView(healthSubjectList.text.elemntName);
			
			final ArrayList<BannerNew> adList = healthSubjectList.adList;

			
			addView(view);
			
			// The banner image uses a default drawable and is sized to the full screen width.
			DisplayImageOptions options = ImageLoaderInitConfig.createOptions(R.drawable.base_img_default_logo_middle, ScreenUtil.getScreenWidth(context));

			ImageLoader.getInstance().displayImage(bannerNew.elemntImg, banner_iv, options);
			banner_iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NaVigationFirstPage.gotoOtherPage(context, bannerNew);
				}
			});
			
			// The cast requires banner_iv's parent in the inflated layout to be a LinearLayout.
			LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) banner_iv.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(context);
			// Height is width / 1.4. For a 1080px screen that is 771px.
			params.height = (int) (ScreenUtil.getScreenWidth(context) / 1.4);
			banner_iv.setLayoutParams(params);
			
			// Only a list of exactly three ads uses the fixed layout; any other size, including
			// zero, goes to the grid.
			if (adList.size() == 3) {
				View childView = LayoutInflater.from(context).inflate(R.layout.pager_boutique_view3, null);
				container_ly.addView(childView);
				ImageView iv1 = (ImageView) childView.findViewById(R.id.banner_iv1);
				iv1.setScaleType(ScaleType.FIT_XY);
				ImageView iv2 = (ImageView) childView.findViewById(R.id.banner_iv2);
				ImageView iv3 = (ImageView) childView.findViewById(R.id.banner_iv3);
				
				LinearLayout.LayoutParams lp = null;
				
				lp = (LinearLayout.LayoutParams) iv1.getLayoutParams();
				lp.width = bannerWidth;
				lp.height = bannerWidth;
				iv1.setLayoutParams(lp);
				
				lp = (LinearLayout.LayoutParams) iv2.getLayoutParams();
				lp.width = bannerWidth;
				// The two right-hand images split the square's height around a 1dp gap. With
				// bannerWidth 538px and 1dp at 3px, each is (538 - 3) / 2 = 267px tall.
				lp.height = (bannerWidth  - CommonUtil.dip2px(context, 1)) / 2;
				iv2.setLayoutParams(lp);
				iv2.setScaleType(ScaleType.FIT_XY);
				
				lp = (LinearLayout.LayoutParams) iv3.getLayoutParams();
				lp.width = bannerWidth;
				lp.height = (bannerWidth  - CommonUtil.dip2px(context, 1)) / 2;
				iv3.setLayoutParams(lp);
				iv3.setScaleType(ScaleType.FIT_XY);
				
				// These calls pass no options, so the loader's default display options apply,
				// unlike the banner and grid images.
				ImageLoader.getInstance().displayImage(adList.get(0).elemntImg, iv1);
				ImageLoader.getInstance().displayImage(adList.get(1).elemntImg, iv2);
				ImageLoader.getInstance().displayImage(adList.get(2).elemntImg, iv3);
				
				iv1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// adList is read when the click happens, so the index refers to the list
						// captured in this refresh.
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

				
			}else {
				// A new adapter is built on every refresh because the whole layout, grid included,
				// was just re-inflated.
				MyGridAdapter mAdapter = new MyGridAdapter(context, null);
				final ArrayList<BannerNew> goodsBanners = healthSubjectList.adList;
				mAdapter.setList(goodsBanners);
				grid.setAdapter(mAdapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position indexes goodsBanners, the same list the adapter displays.
						NaVigationFirstPage.gotoOtherPage(context, goodsBanners.get(position));
					}
				});

			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * Grid adapter for ad images, with each cell sized from a fraction of the screen width and
	 * half as tall as wide.
	 */
	public class MyGridAdapter extends MyBaseAdapter<BannerNew, View> {
		private float pWidth = 0.5f;// 宽度占比
		private DisplayImageOptions options;
		private int width;
		private int height;

		public MyGridAdapter(Context context, List<BannerNew> list) {
			super(context, list);
			// pWidth (0.5) is passed to ImageSize.getWidthByPercent; the height below is then half
			// that width.
			width = ImageSize.getWidthByPercent(context, pWidth);
			height = (int) (width * 0.5);
			// imgBuilder is inherited and is used right after super, so it must already be set by
			// then or this line throws.
			imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
			options = imgBuilder.build();
		}

		@Override
		protected boolean isNeedInitDefaultImg() {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 复用convertView
			ImageView iv;
			// Size and scale type are set only on newly created views; recycled views keep them,
			// which holds because every cell shares one size.
			if (convertView == null) {
				iv = new ImageView(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.width = width;
				params.height = height;
				iv.setLayoutParams(params);
				iv.setScaleType(ScaleType.FIT_XY);
			} else {
				iv = (ImageView) convertView;
			}
			BannerNew item = getItem(position);
			ImageLoader.getInstance().displayImage(item.elemntImg, iv, options);
			return iv;
		}
	}
}
