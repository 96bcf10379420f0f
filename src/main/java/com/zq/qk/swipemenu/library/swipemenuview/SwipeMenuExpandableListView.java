/*
 * Lets child rows of an ExpandableListView slide left to reveal a row of menu buttons. setAdapter
 * wraps the app's adapter in MenuAdapter, which puts each child view inside a SwipeMenuLayout with
 * a fresh SwipeMenu from the creator and the row's group and child positions. Touch handling
 * records the pressed row on ACTION_DOWN. A mostly sideways move past the touch slop becomes a
 * swipe that scrolls that row, and on release the row settles open or closed. mOpenedView tracks
 * one open row, which is closed when another spot is pressed or the row is rebound to another
 * position. Button clicks reach the shared mMenuItemClickListener, which closes the row and
 * reports its positions.
 */
package com.zq.qk.swipemenu.library.swipemenuview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeterogeneousExpandableList;

import com.zq.qk.swipemenu.library.SwipeMenu;
import com.zq.qk.swipemenu.library.SwipeMenuCreator;

/**
 * 子项可侧滑的 ExpandableListView：子项向左滑动露出 SwipeMenuCreator 建立的菜单，
 * 点击菜单项时通过 OnExpandableMenuItemClickListener 告知是哪一组哪一项的第几个菜单项。
 * 组的标题行不能滑动。
 *
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /**
     * index is the position of the clicked item in the menu, in the order the creator added them.
     */
    public interface OnExpandableMenuItemClickListener {
        /**
         * groupPosition and childPosition are the values stored on the row at its last bind in
         * getChildView.
         */
        void onExpandableMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnExpandableMenuItemClickListener mOnMenuItemClickListener;

    /**
     * System touch slop in pixels; sideways motion must pass it before a swipe starts.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /** 当前手势是否在横向滑动子项 */
    private boolean mSwiping;
    /** 当前手势按下的子项，按在组标题或空白处时为 null */
    private SwipeMenuLayout mTouchView;
    /** 菜单已展开的子项 */
    private SwipeMenuLayout mOpenedView;

    /**
     * One listener instance is given to every wrapper row that MenuAdapter creates.
     */
    private SwipeMenuLayout.OnMenuItemClickListener mMenuItemClickListener = new SwipeMenuLayout.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            // 先收起菜单再回调，回调里可能删除这一行
            layout.close();
            if (mOpenedView == layout) {
                mOpenedView = null;
            }
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onExpandableMenuItemClick(layout.getGroupPosition(),
                        layout.getChildPosition(), menu, index);
            }
        }
    };

    public SwipeMenuExpandableListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The adapter is wrapped so that every child row can carry a menu; group rows are left as
     * the adapter makes them.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    /**
     * Rows pick the creator up the next time they are (re)built; null means no menu.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnExpandableMenuItemClickListener(OnExpandableMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * ACTION_DOWN is recorded here because interception sees every press, even one a child view
     * consumes; onTouchEvent may record the same press again, which gives the same result.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时从子控件手里接过这次手势
                if (mSwiping || checkSwipe(ev)) {
                    // Returning true takes the gesture from the child: it receives ACTION_CANCEL
                    // and later events go to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when a swipe is first detected here rather than in
                // onInterceptTouchEvent; after that mSwiping is true and the cancel is not sent
                // again.
                if (!mSwiping && checkSwipe(ev)) {
                    // 列表自己已收到按下事件：取消它的按下、点击和长按
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // dx counts leftward movement since the press: a finger moved 80 px left gives
                    // 80, 30 px right gives -30, and the row clamps the result.
                    mTouchView.swipe((int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // The row is tracked as opened only when settle leaves it open; a row dragged
                    // shut loses its open status.
                    if (mTouchView.settle()) {
                        mOpenedView = mTouchView;
                    } else if (mOpenedView == mTouchView) {
                        mOpenedView = null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onTouchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // Off any row pointToPosition gives -1, and getChildAt of the resulting negative index
        // gives null; a group row also yields null because it is not a SwipeMenuLayout.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View view = getChildAt(position - getFirstVisiblePosition());
        mTouchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
        // 按到别的地方时收起已展开的菜单
        if (mOpenedView != null && mOpenedView != mTouchView) {
            mOpenedView.close();
            mOpenedView = null;
        }
        if (mTouchView != null) {
            // The row records its current scroll, so a swipe on an open row starts from the open
            // position.
            mTouchView.onTouchDown();
        }
    }

    /**
     * A swipe starts once the finger has moved further sideways than the touch slop and more
     * sideways than up or down. A gesture that goes vertical first stays a list scroll.
     */
    private boolean checkSwipe(MotionEvent ev) {
        // Rows with no menu, or a press that was not on a child row, never start a swipe.
        if (mTouchView == null || !mTouchView.hasMenu()) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // With a slop of 16, a move of dx 20 and dy 5 starts a swipe; dx 20 with dy 25 does not.
        if (dx > mTouchSlop && dx > dy) {
            mSwiping = true;
            ViewParent parent = getParent();
            if (parent != null) {
                // Stops ancestors such as a ScrollView from taking over the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        if (dy > mTouchSlop) {
            // Clearing mTouchView makes every later check in this gesture fail at the first test.
            mTouchView = null;
        }
        return false;
    }

    /**
     * Hands everything to the app's adapter and wraps each child row in a SwipeMenuLayout.
     */
    private class MenuAdapter extends BaseExpandableListAdapter {

        private ExpandableListAdapter mAdapter;

        MenuAdapter(ExpandableListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            View content;
            // A recycled wrapper hands the app's adapter its old content as convertView, so the
            // app recycles its own view; only a new wrapper needs the click listener.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                content = mAdapter.getChildView(groupPosition, childPosition, isLastChild,
                        layout.getContentView(), parent);
            } else {
                layout = new SwipeMenuLayout(getContext());
                layout.setOnMenuItemClickListener(mMenuItemClickListener);
                content = mAdapter.getChildView(groupPosition, childPosition, isLastChild,
                        null, parent);
            }
            // If the app returned the same view, setContentView does nothing; otherwise the old
            // content is swapped out.
            layout.setContentView(content);
            // 换成别的行时收起菜单；同一行重新绑定（如刷新）时保持原状
            if (layout.getGroupPosition() != groupPosition
                    || layout.getChildPosition() != childPosition) {
                layout.close();
                if (mOpenedView == layout) {
                    mOpenedView = null;
                }
            }
            // Set only after the comparison above, so that check sees the row's previous binding;
            // a new wrapper starts at -1 and so never matches.
            layout.setPosition(groupPosition, childPosition);
            SwipeMenu menu = null;
            if (mMenuCreator != null) {
                // A fresh SwipeMenu is built on every bind, and the creator is not told which row
                // it is for.
                menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
            }
            layout.setMenu(menu);
            return layout;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Group views come back unwrapped, so onTouchDown finds no SwipeMenuLayout for them.
            return mAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public int getGroupCount() {
            // Counts, items, ids and expansion events pass straight through, so positions match
            // the app's adapter.
            return mAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAdapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mAdapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mAdapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // View types come from the app's adapter when it declares them, so a recycled wrapper
            // holds content of the same type; otherwise a single type, numbered 0, is reported.
            if (mAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) mAdapter).getChildType(groupPosition, childPosition);
            }
            return 0;
        }

        @Override
        public int getChildTypeCount() {
            if (mAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) mAdapter).getChildTypeCount();
            }
            return 1;
        }

        @Override
        public int getGroupType(int groupPosition) {
            if (mAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) mAdapter).getGroupType(groupPosition);
            }
            return 0;
        }

        @Override
        public int getGroupTypeCount() {
            if (mAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) mAdapter).getGroupTypeCount();
            }
            return 1;
        }

        // 数据变化由 app 的适配器通知，观察者直接挂在它上面
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Because observers attach to the app's adapter, its own change notifications refresh
            // the list; the wrapper's own observable gets no observers.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
