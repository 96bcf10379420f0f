/*
 * A FrameLayout row whose top child slides left to reveal the bottom child, which holds the action
 * buttons. Touch handling decides between a horizontal drag and a tap. A drag follows the finger
 * within the bottom view's width, and on release the row snaps open or closed. A tap on a closed
 * row is passed up as an item click of the nearest AdapterView. Listeners hear about the start of
 * an open from closed, and about each real change to Open or Close.
 */
package com.zq.qk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑显示操作按钮的列表行布局
 * 第一个子控件为底层（操作按钮，靠右摆放），最后一个子控件为表层（行内容，需有背景色）。
 * 表层向左拖动超过底层宽度一半时展开，否则收回；未拖动的点击交给所在列表的条目点击。
 */
public class SwipeLayout extends FrameLayout {

	/**
	 * Middle is set while a finger drags the surface, so the next open or close always counts as a
	 * change.
	 */
	public enum Status {
		Middle, Open, Close
	}

	/**
	 * The system's minimum distance before a move counts as a drag.
	 */
	private final int touchSlop;
	private Status status = Status.Close;
	private boolean isDragging = false;
	private float downX, downY;
	/**
	 * The surface offset at touch-down, so a drag from an open row continues from -width instead
	 * of jumping.
	 */
	private float startTranslation;
	private List<SwipeListener> listeners = new ArrayList<SwipeListener>();

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 表层控件（行内容）
	 */
	public View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	/**
	 * 底层控件（操作按钮）
	 */
	public View getBottomView() {
		// With fewer than two children there is no bottom view, the drag distance is 0, and
		// swiping never starts.
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	/**
	 * 可拖动的距离：底层控件的宽度
	 */
	private int getDragDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getWidth();
	}

	public Status getOpenStatus() {
		return status;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public void removeSwipeListener(SwipeListener listener) {
		listeners.remove(listener);
	}

	public void open() {
		open(true);
	}

	public void open(boolean smooth) {
		// Worked out before the status is set, so listeners fire only on a real change; opening an
		// open row just moves it again.
		boolean changed = status != Status.Open;
		status = Status.Open;
		// The bottom view's width at the time of the call; if it has not been laid out yet it may
		// be 0, and onLayout corrects it afterwards.
		moveSurface(-getDragDistance(), smooth);
		if (changed) {
			for (SwipeListener l : listeners) {
				l.onOpen(this);
			}
		}
	}

	public void close() {
		close(true);
	}

	public void close(boolean smooth) {
		boolean changed = status != Status.Close;
		status = Status.Close;
		moveSurface(0, smooth);
		if (changed) {
			for (SwipeListener l : listeners) {
				l.onClose(this);
			}
		}
	}

	private void moveSurface(float translationX, boolean smooth) {
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		// Stops any running slide first, so an older animation cannot finish at the wrong place.
		surface.animate().cancel();
		if (smooth) {
			// Animates over 200 ms; smooth false jumps at once, which is what rebinding recycled
			// rows uses.
			surface.animate().translationX(translationX).setDuration(200).start();
		} else {
			surface.setTranslationX(translationX);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 展开状态在布局前设置时，布局完成后再按底层宽度摆放表层
		View surface = getSurfaceView();
		if (surface != null && !isDragging) {
			// Skipped while dragging, so a layout pass does not snap the surface away from under
			// the finger.
			surface.setTranslationX(status == Status.Open ? -getDragDistance() : 0);
		}
	}

	/**
	 * 横向移动超过阈值且大于纵向移动时开始拖动
	 */
	private boolean shouldStartDrag(MotionEvent ev) {
		float dx = ev.getRawX() - downX;
		float dy = ev.getRawY() - downY;
		// For example, a move of 20px across and 5px down starts a drag once 20 is over touchSlop;
		// a mostly vertical move does not, so the list can scroll.
		return getDragDistance() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
	}

	private void startDrag() {
		isDragging = true;
		ViewParent parent = getParent();
		if (parent != null) {
			// Stops the list from taking the touch away as a scroll once a horizontal drag has
			// begun.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		// Only a drag that starts from Close counts as starting to open.
		if (status == Status.Close) {
			for (SwipeListener l : listeners) {
				l.onStartOpen(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			isDragging = false;
			// Recorded here too, because touches on children reach onInterceptTouchEvent, not
			// onTouchEvent, until the drag is taken over.
			startTranslation = getSurfaceView() == null ? 0 : getSurfaceView().getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging && shouldStartDrag(ev)) {
				startDrag();
				// Returning true takes the rest of the gesture from the children, which get a
				// cancel.
				return true;
			}
			break;
		default:
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View surface = getSurfaceView();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			isDragging = false;
			startTranslation = surface == null ? 0 : surface.getTranslationX();
			// true keeps later move and up events coming to this view when no child handles the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging && shouldStartDrag(ev)) {
				startDrag();
			}
			if (isDragging && surface != null) {
				// With a drag distance of 200 and a start of 0, a finger move of -150 gives -150,
				// a move of -300 is clamped to -200, and a move of +50 is clamped to 0.
				float t = startTranslation + ev.getRawX() - downX;
				t = Math.max(-getDragDistance(), Math.min(0, t));
				surface.setTranslationX(t);
				status = Status.Middle;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				isDragging = false;
				float t = surface == null ? 0 : surface.getTranslationX();
				// status为Middle，open/close都会通知监听者
				if (t < -getDragDistance() / 2f) {
					open(true);
				} else {
					close(true);
				}
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				// A tap on an open row only closes it, and no item click fires.
				if (status == Status.Open) {
					close(true);
				} else {
					// A cancel with no drag does nothing besides releasing the parent below.
					performRowClick();
				}
			}
			ViewParent parent = getParent();
			if (parent != null) {
				// Lets the parent intercept touches again for the next gesture.
				parent.requestDisallowInterceptTouchEvent(false);
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 未拖动的点击：在列表中时当作条目点击，否则当作本控件点击
	 */
	private void performRowClick() {
		View child = this;
		ViewParent parent = getParent();
		// Climbs to the nearest AdapterView, keeping child as its direct child, because
		// getPositionForView expects a view inside the list.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			child = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) parent;
			int position = adapterView.getPositionForView(child);
			if (position != AdapterView.INVALID_POSITION) {
				// Fires the list's own item-click path with that row's position and id, as a
				// normal tap would.
				adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
			}
		} else {
			// Outside any list, the tap becomes this view's own click.
			performClick();
		}
	}

	/**
	 * 展开、收起的监听
	 */
	public interface SwipeListener {
		/** 从收起状态开始拖动 */
		public void onStartOpen(SwipeLayout layout);

		public void onOpen(SwipeLayout layout);

		public void onClose(SwipeLayout layout);
	}
}
