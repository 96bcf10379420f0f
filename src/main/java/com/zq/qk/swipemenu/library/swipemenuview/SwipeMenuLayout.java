/*
 * Lays out a row as content across the full width, with the menu buttons placed just past its
 * right edge, and scrolls the whole view sideways to reveal them. scrollX 0 is closed, and scrollX
 * equal to the menu width is fully open. The list drives it through onTouchDown, then swipe for
 * each move and settle on release. setMenu rebuilds the buttons and their total width, which
 * bounds every scroll.
 */
package com.zq.qk.swipemenu.library.swipemenuview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.qk.swipemenu.library.SwipeMenu;
import com.zq.qk.swipemenu.library.SwipeMenuItem;

import java.util.List;

/**
 * 可侧滑的子项：左边是子项内容，菜单紧接在内容右边（在可见区域之外）。
 * 向左滑动时整个子项横向滚动，露出菜单。
 *
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Told which item of which row's menu was clicked.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private OnMenuItemClickListener mListener;
    private int mMenuWidth;
    /**
     * These stay -1 until setPosition runs, so a new row never matches a real position.
     */
    private int mGroupPosition = -1;
    private int mChildPosition = -1;
    /** 按下时的滚动位置，滑动距离从这里算起 */
    private int mDownScrollX;

    public SwipeMenuLayout(Context context) {
        super(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        // The menu is added first; setContentView inserts content at index 0, ahead of it.
        addView(mMenuView);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The content always spans the full width of the row and decides its height.
     */
    public void setContentView(View contentView) {
        if (contentView == mContentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // A view that still has a parent cannot be added to another, so it is detached first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setPosition(int groupPosition, int childPosition) {
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public int getChildPosition() {
        return mChildPosition;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the menu buttons; a null or empty menu leaves the row without a menu, so it
     * cannot be swiped.
     */
    public void setMenu(SwipeMenu menu) {
        mMenu = menu;
        mMenuView.removeAllViews();
        mMenuWidth = 0;
        // A null menu scrolls the row shut; an empty menu does the same through the clamp below.
        if (menu == null) {
            close();
            return;
        }
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            // Sizes of 0 or less keep the TextView's default text size.
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            tv.setBackgroundDrawable(item.getBackground());
            // Each button keeps its own index, which is the item's place in the menu list.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(SwipeMenuLayout.this, mMenu, index);
                    }
                }
            });
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Item widths add up: buttons of 180 and 200 px give a menu 380 px wide.
            mMenuWidth += item.getWidth();
        }
        // If the new menu is narrower than the current scroll, the row is pulled back to the new
        // width: scrolled 380 with a 200 px menu ends at 200.
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    public boolean hasMenu() {
        return mMenuWidth > 0;
    }

    public boolean isOpen() {
        // The width check stops a row with no menu from counting as open, since 0 >= 0.
        return mMenuWidth > 0 && getScrollX() >= mMenuWidth;
    }

    /** 手指按下：记下当前位置 */
    void onTouchDown() {
        mDownScrollX = getScrollX();
    }

    /**
     * Follows the finger: dx is how far it moved left since the touch went down (negative when
     * it moved right). The row scrolls between closed (0) and fully open (the menu width).
     */
    void swipe(int dx) {
        // Opened at 380 and moved 50 px right, dx is -50 and the row scrolls to 330; values below
        // 0 or above the menu width are clamped.
        int x = mDownScrollX + dx;
        if (x < 0) {
            x = 0;
        } else if (x > mMenuWidth) {
            x = mMenuWidth;
        }
        scrollTo(x, 0);
    }

    /**
     * Finger lifted: more than half of the menu showing opens it, less closes it.
     *
     * @return true when the menu is left open
     */
    boolean settle() {
        // Half is integer division: for a 381 px menu, scroll 191 opens and 190 closes.
        if (mMenuWidth > 0 && getScrollX() > mMenuWidth / 2) {
            open();
            return true;
        }
        close();
        return false;
    }

    public void open() {
        scrollTo(mMenuWidth, 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null) {
            // An unspecified width passes through and the row takes the content's width; any other
            // mode forces the content to the row's exact width.
            int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            mContentView.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0,
                    mContentView.getLayoutParams().height));
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = mContentView.getMeasuredWidth();
            }
            height = mContentView.getMeasuredHeight();
        }
        // The menu is measured at exactly its width and the content's height, so each button's
        // MATCH_PARENT height fills the row.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        // 菜单放在内容右边，滚动后才可见
        mMenuView.layout(width, 0, width + mMenuWidth, height);
    }
}
