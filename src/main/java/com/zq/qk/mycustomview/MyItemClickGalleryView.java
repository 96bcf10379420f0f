/*
 * A Gallery whose single taps go straight to an IOnItemClickListener with the tapped adapter
 * position, skipping the Gallery's own tap handling. With no listener set, or a tap outside every
 * item, the normal Gallery behaviour runs.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 横向滚动的 Gallery：点击某一项时直接回调它的位置，不会先把它滚到中间选中。
 */
@SuppressWarnings("deprecation")
public class MyItemClickGalleryView extends Gallery {

	private IOnItemClickListener onItemClickListener;

	public MyItemClickGalleryView(Context context) {
		super(context);
	}

	public MyItemClickGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyItemClickGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The parameter type differs from AdapterView's setOnItemClickListener, so this is an overload
	 * that stores its listener in a separate field.
	 */
	public void setOnItemClickListener(IOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// pointToPosition gives the adapter position of the child under the tap, or
		// INVALID_POSITION. Returning true consumes the tap.
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		if (position != INVALID_POSITION && onItemClickListener != null) {
			onItemClickListener.onItemClick(position);
			return true;
		}
		return super.onSingleTapUp(e);
	}

	public interface IOnItemClickListener {
		void onItemClick(int position);
	}
}
