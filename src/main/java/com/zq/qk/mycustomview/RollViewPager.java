/*
 * A banner pager that builds one ImageView per entry of uriList, loads it with ImageLoader, keeps
 * a row of dot images in step with the page, reports quick taps and can advance itself every four
 * seconds. setMode, setDots and setUriList must come before startRoll, which decides infinite
 * mode, pads the list, installs the adapter and schedules rolling. In infinite mode the page
 * listener maps padded positions to real ones for the dots, and snaps from the padding pages to
 * their real counterparts once scrolling stops. Auto rolling runs on a main-thread Handler and is
 * paused while a finger is down and while the view is detached.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.interfaces.ISimpleImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图片，翻页时切换圆点，点击回调当前页，可自动轮播。
 * 无限轮播时列表首尾各多放一张（最后一张放在最前、第一张放在最后），滑到这两页时无动画跳回对应的真实页；
 * 这时回调给出的列表和位置都包含这两张。
 */
public class RollViewPager extends ViewPager {

	/** 首页：无限轮播 */
	public static final int MODE_FIRST_PAGE = 1;
	/** 商品详情：翻到两头即停 */
	public static final int MODE_GOODS_DETAIL = 2;

	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final int ROLL_INTERVAL = 4000;

	private ArrayList<ImageView> dots;
	private int dotFocusId;
	private int dotNormalId;
	private OnPagerClickCallback callback;
	private int mode = MODE_FIRST_PAGE;
	private ArrayList<ISimpleImg> uriList = new ArrayList<ISimpleImg>();
	/**
	 * Image count before padding; in infinite mode uriList holds realSize + 2 entries.
	 */
	private int realSize;
	private boolean unlimitRolling;
	private boolean autoRolling;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private float downX, downY;
	private long downTime;
	/**
	 * Largest movement in pixels for a touch to still count as a tap.
	 */
	private final int touchSlop;

	private final Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			// In non-infinite mode the modulo wraps the last page to the first: with 3 pages, 2
			// goes to 0. In infinite mode with 3 images (count 5), page 3 animates to 4, the
			// padding copy of the first image, and the idle snap then moves it to 1.
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// The task reposts itself even when count is 1 or less, so it keeps running until
			// removeCallbacks is called.
			handler.postDelayed(this, ROLL_INTERVAL);
		}
	};

	public RollViewPager(Context context, ArrayList<ImageView> dots, int dotFocusId, int dotNormalId,
			OnPagerClickCallback callback) {
		// this(context) runs the full constructor chain, including the touch slop and the page
		// listener, before the dots and callback are stored.
		this(context);
		this.dots = dots;
		this.dotFocusId = dotFocusId;
		this.dotNormalId = dotNormalId;
		this.callback = callback;
	}

	public RollViewPager(Context context) {
		this(context, null);
	}

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dots are indexed by real position, so a padding page highlights the dot of the
				// image it copies.
				selectDot(toRealPosition(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 停在首尾多放的那页时跳到对应的真实页
				if (state == SCROLL_STATE_IDLE && isUnlimitRolling()) {
					// Page 0 copies the last image, so it jumps to realSize; page realSize + 1
					// copies the first image, so it jumps to 1. With 3 images the list is [C, A,
					// B, C, A]: page 0 goes to 3 and page 4 goes to 1, with no animation.
					if (getCurrentItem() == 0) {
						setCurrentItem(realSize, false);
					} else if (getCurrentItem() == realSize + 1) {
						setCurrentItem(1, false);
					}
				}
			}
		});
	}

	/**
	 * @param mode MODE_FIRST_PAGE 或 MODE_GOODS_DETAIL
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDots(ArrayList<ImageView> dots) {
		this.dots = dots;
	}

	public void setUriList(List<? extends ISimpleImg> imgList) {
		uriList = new ArrayList<ISimpleImg>(imgList);
		realSize = uriList.size();
	}

	/**
	 * 当前是否在无限轮播（此时列表首尾各多一张）
	 */
	public boolean isUnlimitRolling() {
		return unlimitRolling;
	}

	/**
	 * @param smoothScroll  翻到第一张时是否带动画
	 * @param unlimitRolling 是否无限轮播（只在 MODE_FIRST_PAGE 且多于一张时生效）
	 * @param autoRolling   是否每 4 秒自动翻到下一张
	 */
	public void startRoll(boolean smoothScroll, boolean unlimitRolling, boolean autoRolling) {
		// Infinite mode only applies to the home-page mode with at least two images.
		this.unlimitRolling = unlimitRolling && mode == MODE_FIRST_PAGE && realSize > 1;
		this.autoRolling = autoRolling;
		// The size check stops the list from being padded twice when startRoll runs again without
		// a new setUriList. After add(0, ...), index 1 holds the original first image, so [A, B,
		// C] becomes [C, A, B, C] and then [C, A, B, C, A].
		if (this.unlimitRolling && uriList.size() == realSize) {
			uriList.add(0, uriList.get(realSize - 1));
			uriList.add(uriList.get(1));
		}
		setAdapter(new RollAdapter());
		// In infinite mode, page 1 is the first real image.
		setCurrentItem(this.unlimitRolling ? 1 : 0, smoothScroll);
		selectDot(0);
		// Existing callbacks are removed first, so repeated startRoll calls do not stack several
		// rolling tasks.
		handler.removeCallbacks(rollTask);
		if (autoRolling) {
			handler.postDelayed(rollTask, ROLL_INTERVAL);
		}
	}

	private int toRealPosition(int position) {
		if (!isUnlimitRolling()) {
			return position;
		}
		// Adding realSize keeps the value non-negative for page 0. With realSize 3, page 0 maps to
		// 2, page 1 to 0 and page 4 to 0.
		return (position - 1 + realSize) % realSize;
	}

	private void selectDot(int realPosition) {
		for (int i = 0; dots != null && i < dots.size(); i++) {
			dots.get(i).setImageResource(i == realPosition ? dotFocusId : dotNormalId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTime = System.currentTimeMillis();
			// 手指按住时暂停自动轮播
			handler.removeCallbacks(rollTask);
			break;
		case MotionEvent.ACTION_UP:
			// A tap is a touch that moved less than touchSlop on both axes and was released before
			// the long-press timeout. In infinite mode the position passed is the padded index,
			// which matches the padded uriList given with it.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()
					&& callback != null && !uriList.isEmpty()) {
				callback.onPagerClick(uriList, getCurrentItem());
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// After any lift or cancel the timer restarts from the full interval, so the page does
			// not turn right after the finger leaves.
			if (autoRolling) {
				handler.removeCallbacks(rollTask);
				handler.postDelayed(rollTask, ROLL_INTERVAL);
			}
			break;
		}
		// This method only observes the touch; the event still reaches ViewPager, so swipes work.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow removed the task, and autoRolling keeps the setting across detach,
		// so rolling resumes here.
		if (autoRolling) {
			handler.removeCallbacks(rollTask);
			handler.postDelayed(rollTask, ROLL_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The handler is on the main looper and would keep reposting the task while the view is
		// off screen.
		handler.removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Every page is a new ImageView, and destroyItem removes it from the container.
	 */
	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count includes the two padding pages in infinite mode.
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(uriList.get(position).getUrl(), iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface OnPagerClickCallback {
		/**
		 * @param bannerList 轮播的图片列表（无限轮播时首尾各多一张）
		 * @param position   点击的页在 bannerList 中的位置
		 */
		<Banner> void onPagerClick(ArrayList<Banner> bannerList, int position);
	}
}
