/*
 * An EditText that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text; releasing a touch over that icon empties the field. Focus changes and text
 * changes both recompute the icon's visibility through setClearIconVisible, and they share the
 * hasFocus flag that onFocusChange records. The icon is read once in the constructor, before it is
 * hidden, so it can be put back in the slot later.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 图标取布局里的 drawableRight，没有时用系统的清除图标。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

	private Drawable mClearDrawable;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable. It must be read before setClearIconVisible(false) empties
		// that slot.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			// 图标与文字同高
			int size = (int) getTextSize();
			mClearDrawable.setBounds(0, 0, size, size);
		} else if (mClearDrawable.getBounds().isEmpty()) {
			// setCompoundDrawables draws the drawable with the bounds it already has, so empty
			// bounds would show nothing. The intrinsic size gives it a visible size.
			mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		}
		setClearIconVisible(false);
		// The view is its own focus listener. Replacing that listener elsewhere would stop
		// hasFocus from updating.
		setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This callback carries no focus information, so it uses the cached hasFocus. For
				// example, deleting the last character hides the icon.
				setClearIconVisible(hasFocus && s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 抬起的位置落在右侧图标范围内时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Testing slot 2 instead of mClearDrawable means a touch only clears the field while the
		// icon is shown. The hit zone is strictly between the inner right edge minus the icon
		// width and the inner right edge: with width 300, paddingRight 10 and an icon 40 wide,
		// that is 250 < x < 290.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			if (event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < right) {
				setText("");
			}
		}
		// The event is still passed to EditText, so cursor placement and focus handling happen
		// even after clearing.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept as they are; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}
}
