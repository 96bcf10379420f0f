/*
 * Brand pager that splits the banner list into pages of ten. Each page is a
 * NavigationBeautyPageBrandView inside a ViewPager, with a row of dot indicators below.
 * refreshView sizes this view from the item count, the brand title image and marginTop, then
 * rebuilds the dots, pages and adapter. A page-change listener moves the selected dot using
 * curIndex. setMarginTop and setBgColor act on state that refreshView and the injected frame use,
 * so set margins before refreshing.
 */
package com.zq.qk.mycustomview.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精品馆-品牌馆
 */
public class NavigationBabyPageBrandView extends FrameLayout {

	@ViewInject(R.id.view_pager)
	private ViewPager view_pager;

	@ViewInject(R.id.ll_bottom_point)
	private LinearLayout ll_bottom_point;

	@ViewInject(R.id.frame)
	private RelativeLayout frame;

	private ArrayList<View> pages = new ArrayList<View>();

	private ViewpageAdapter adapter;

	private View view;
	private int curIndex = 0;
	/**
	 * Drawables swapped on the indicator dots by addPointView and the page listener.
	 */
	private int selectedDrawableId = R.drawable.navigation_babypage_brand_point_selected;
	private int normalDrawableId = R.drawable.navigation_babypage_brand_point_normal;
	private int marginTop = 0;
	private Context context;

	public NavigationBabyPageBrandView(Context context) {
		this(context, null);
	}

	public NavigationBabyPageBrandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public NavigationBabyPageBrandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.fransnana_brand_view, this);
		ViewUtils.inject(this, view);
	}

	/**
	 * Takes a color resource id and resolves it, not a packed ARGB value.
	 */
	public void setBgColor(int color) {
		frame.setBackgroundColor(context.getResources().getColor(color));
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public void refreshView(List<BannerNew> list) {
		if (null != list && !list.isEmpty()) {
			setVisibility(View.VISIBLE);
			int page = 0;
			// Rounds up: 20 items give 2 pages, 23 give 2 + 1 = 3.
			if (list.size() % 10 == 0) {
				page = list.size() / 10;
			} else {
				page = list.size() / 10 + 1;
			}
			ArrayList<ArrayList<BannerNew>> mulPages = new ArrayList<ArrayList<BannerNew>>();
			ArrayList<BannerNew> singlePage = new ArrayList<BannerNew>();
			for (int i = 0; i < list.size(); i++) {
				// Starts a new page at indices 10, 20 and so on, so 23 items become 0-9, 10-19 and
				// 20-22.
				if (i % 10 == 0 && i != 0) {
					mulPages.add(singlePage);
					singlePage = new ArrayList<BannerNew>();
				}
				singlePage.add(list.get(i));
			}
			// The list is non-empty here, so this last page always has at least one item and
			// mulPages.size() equals page.
			mulPages.add(singlePage);
			// One-fifth of the screen width after 60 dp; at 1080 px with 60 dp as 180 px this is
			// 900 / 5 = 180, doubled to 360 for more than five items.
			int lpHeight = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 60)) / 5.0f);
			if (list.size() > 5) { // 显示2行
				lpHeight = lpHeight * 2;
			}
			AbsListView.LayoutParams viewLp;
			// Total height is the brand area plus 110 dp plus the decoded height of the brand
			// title drawable, with marginTop added only when it is positive.
			if (marginTop > 0) {
				viewLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, lpHeight + CommonUtil.dip2px(context, 110) + ImageUtils.getBitmapPropertyById(context, R.drawable.fransnana_brand_title).outHeight + marginTop);
			} else {
				viewLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, lpHeight + CommonUtil.dip2px(context, 110) + ImageUtils.getBitmapPropertyById(context, R.drawable.fransnana_brand_title).outHeight);
			}

			// view is this frame itself, since inflate with this as root returns the root, and its
			// AbsListView params suit it as an item of an AbsListView.
			view.setLayoutParams(viewLp);
			// The cast needs frame's parent in fransnana_brand_view to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frame.getLayoutParams();
			lp.topMargin = marginTop;
			frame.setLayoutParams(lp);
			addPointView(ll_bottom_point, page);
			// The same pages list is cleared and refilled, and each refresh gives the pager a new
			// adapter over it.
			pages.clear();
			for (int i = 0; i < page; i++) {
				NavigationBeautyPageBrandView brand = new NavigationBeautyPageBrandView(context);
				brand.refreshView(mulPages.get(i));
				pages.add(brand);
			}
			adapter = new ViewpageAdapter(pages);
			view_pager.setAdapter(adapter);
			// curIndex starts again at the first dot, which addPointView marks selected.
			curIndex = 0;
			view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int pos) {
					// Only swaps drawables when the page differs from the one last marked, so
					// curIndex always points at the selected dot.
					if (pos != curIndex) {
						ImageView iview = (ImageView) ll_bottom_point.getChildAt(pos);
						iview.setImageResource(selectedDrawableId);
						ImageView normalView = (ImageView) ll_bottom_point.getChildAt(curIndex);
						normalView.setImageResource(normalDrawableId);
						curIndex = pos;
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * With one page the dot row is hidden and its old children stay. Otherwise all dots are
	 * rebuilt, the first marked selected, each with a 7 dp right margin.
	 */
	public void addPointView(ViewGroup viewGroup, int size) {
		if (size == 1) {
			viewGroup.setVisibility(GONE);
		} else {
			viewGroup.setVisibility(VISIBLE);
			viewGroup.removeAllViews();
			for (int i = 0; i < size; i++) {
				ImageView iview = new ImageView(context);
				if (i == 0) {
					iview.setImageResource(selectedDrawableId);
				} else {
					iview.setImageResource(normalDrawableId);
				}
				viewGroup.addView(iview);
				// getLayoutParams is non-null only after addView, which gives the dot LinearLayout
				// params, so viewGroup must be a LinearLayout for this cast.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iview.getLayoutParams();
				lp.rightMargin = CommonUtil.dip2px(context, 7);
				iview.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Pager adapter over a fixed list of page views, where each page's view is its own key object.
	 */
	public class ViewpageAdapter extends PagerAdapter {
		private List<View> grid_view;

		public ViewpageAdapter(List<View> grid_view) {
			this.grid_view = grid_view;
		}

		@Override
		public int getCount() {
			return grid_view.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// getCount equals the list size, so position is always below it and the modulo leaves
			// it unchanged. The view returned is also the key that isViewFromObject checks by
			// identity.
			container.addView(grid_view.get(position % grid_view.size()));
			return grid_view.get(position % grid_view.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(grid_view.get(position % grid_view.size()));
		}

	}

}
