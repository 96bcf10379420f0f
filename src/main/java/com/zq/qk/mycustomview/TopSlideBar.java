/*
 * A horizontally scrolling tab bar. refreshView builds one TextView per title inside a single
 * horizontal LinearLayout, and curIndex records which title is selected. Clicks and onPageChanged
 * both go through selectTab, which recolours the titles, moves the underline and scrolls the
 * chosen title toward the centre before the listener is told. The underline is not a child view:
 * its edges live in indicatorLeft and indicatorRight, are set at once or by a 200 ms animator, and
 * are drawn in dispatchDraw over the tabs.
 */
package com.zq.qk.mycustomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 顶部横向标签栏：一行标题，选中的标题变色并在下方画指示线。
 * 点击标题回调 tabChildClick；ViewPager 翻页时由调用者调 onPageChanged 同步，回调 viewPagerChange。
 * 标题少时平分宽度，放不下时可横向滚动。
 */
public class TopSlideBar extends HorizontalScrollView {

	private static final int COLOR_NORMAL = Color.parseColor("#333333");
	private static final int COLOR_SELECTED = Color.parseColor("#F03C8C");

	/**
	 * The only child of the scroll view; every child of it is a TextView, which the casts below
	 * rely on.
	 */
	private LinearLayout ll_tabs;
	private OnTabChangedListener listener;
	private int curIndex = 0;
	private boolean needAnimation = true;
	/** 指示线宽度所依据的文字，为空时与标题同宽 */
	private String indicatorText;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;
	/**
	 * Pixel edges of the underline in scroll-content coordinates. Equal values, as at the start (0
	 * and 0), mean nothing is drawn.
	 */
	private float indicatorLeft, indicatorRight;
	private ValueAnimator animator;

	public TopSlideBar(Context context) {
		this(context, null);
	}

	public TopSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// fillViewport stretches the tab row to at least the view's width. Each tab has weight 1
		// with WRAP_CONTENT, so they share only the leftover width equally. If the titles are
		// wider than the view, the bar scrolls instead.
		setFillViewport(true);
		ll_tabs = new LinearLayout(context);
		ll_tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(ll_tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		indicatorHeight = dp(2);
		indicatorPaint.setColor(COLOR_SELECTED);
	}

	public void refreshView(List<String> names, OnTabChangedListener listener) {
		refreshView(names, listener, null);
	}

	/**
	 * @param indicatorText 按这段文字的宽度画指示线（如 "可使用(00)"），标题数字变化时线宽不变
	 */
	public void refreshView(List<String> names, OnTabChangedListener listener, String indicatorText) {
		this.listener = listener;
		this.indicatorText = indicatorText;
		ll_tabs.removeAllViews();
		// Selection goes back to the first title without notifying the listener.
		curIndex = 0;
		for (int i = 0; names != null && i < names.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(names.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setPadding(dp(12), dp(10), dp(12), dp(10));
			// The tab is selected first, then the listener is called with the same index.
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
					if (TopSlideBar.this.listener != null) {
						TopSlideBar.this.listener.tabChildClick(index);
					}
				}
			});
			ll_tabs.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		updateTextColor();
		// 布局完成后再定位指示线
		post(new Runnable() {
			@Override
			public void run() {
				moveIndicator(false);
			}
		});
	}

	/**
	 * ViewPager 翻到 position 时调用：同步选中的标题
	 */
	public void onPageChanged(int position) {
		selectTab(position);
		if (listener != null) {
			listener.viewPagerChange(position);
		}
	}

	/**
	 * 修改第 index 个标题的文字
	 */
	public void refreshTitle(String title, int index) {
		if (index >= 0 && index < ll_tabs.getChildCount()) {
			((TextView) ll_tabs.getChildAt(index)).setText(title);
			// Renaming can change the tab's width. The indicator is placed in a posted runnable
			// instead of at once, because it reads widths from layout.
			post(new Runnable() {
				@Override
				public void run() {
					moveIndicator(false);
				}
			});
		}
	}

	/**
	 * 切换标题时指示线是否滑动过去
	 */
	public void setNeedAnimation(boolean needAnimation) {
		this.needAnimation = needAnimation;
	}

	private void selectTab(int index) {
		// An out-of-range index changes nothing here, but onPageChanged still notifies the
		// listener afterwards.
		if (index < 0 || index >= ll_tabs.getChildCount()) {
			return;
		}
		curIndex = index;
		updateTextColor();
		moveIndicator(needAnimation);
		// The scroll target is the tab centre minus half the view width: a tab at left 400, width
		// 100, in a 360 px view gives 270. HorizontalScrollView clamps the target, so tabs at
		// either end cannot be fully centred.
		View tab = ll_tabs.getChildAt(index);
		// 让选中的标题尽量居中
		smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
	}

	private void updateTextColor() {
		for (int i = 0; i < ll_tabs.getChildCount(); i++) {
			((TextView) ll_tabs.getChildAt(i)).setTextColor(i == curIndex ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	private void moveIndicator(boolean animate) {
		// Guards an empty bar, where curIndex 0 has no tab.
		if (curIndex >= ll_tabs.getChildCount()) {
			return;
		}
		TextView tab = (TextView) ll_tabs.getChildAt(curIndex);
		String text = indicatorText != null ? indicatorText : tab.getText().toString();
		// The width is capped at the tab width so a long indicatorText cannot spill past its tab.
		// A tab at left 200, width 120, with 80 px of text gets an underline from 220 to 300.
		float width = Math.min(tab.getPaint().measureText(text), tab.getWidth());
		final float toLeft = tab.getLeft() + (tab.getWidth() - width) / 2;
		final float toRight = toLeft + width;
		// The running animation is cancelled first so it does not keep overwriting the new target.
		if (animator != null) {
			animator.cancel();
		}
		// With no previous underline to slide from, as on first placement, the edges jump straight
		// to the target.
		if (!animate || indicatorRight <= indicatorLeft) {
			indicatorLeft = toLeft;
			indicatorRight = toRight;
			invalidate();
			return;
		}
		// Both edges are captured and interpolated linearly on their own, so the underline can
		// change width while it moves.
		final float fromLeft = indicatorLeft, fromRight = indicatorRight;
		animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				indicatorLeft = fromLeft + (toLeft - fromLeft) * f;
				indicatorRight = fromRight + (toRight - fromRight) * f;
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, so it lies over them along the bottom of the tab row,
		// indicatorHeight tall.
		if (indicatorRight > indicatorLeft) {
			int bottom = ll_tabs.getBottom();
			canvas.drawRect(indicatorLeft, bottom - indicatorHeight, indicatorRight, bottom, indicatorPaint);
		}
	}

	private int dp(float dp) {
		// applyDimension returns a float that is truncated here: 2dp at density 2.75 is 5.5 and
		// becomes 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public interface OnTabChangedListener {
		/** 点击了第 position 个标题 */
		void tabChildClick(int position);

		/** 通过 onPageChanged 切换到了第 position 个标题 */
		void viewPagerChange(int position);
	}
}
