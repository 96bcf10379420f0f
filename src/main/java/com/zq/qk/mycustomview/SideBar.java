/*
 * A vertical index strip that draws A to Z and # in equal-height cells and turns the finger's y
 * position into a letter. While a finger is down it tints the background, highlights the chosen
 * letter, shows it in the optional TextView and notifies the listener only when the letter
 * changes; on release or cancel it clears all of that. choose links the two halves:
 * dispatchTouchEvent sets it and calls invalidate, and onDraw colours that index.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zq.qk.R;

/**
 * 字母索引栏 (A-Z, #)
 * 手指按下或滑过某个字母时回调 OnTouchingLetterChangedListener, 并在 setTextView 给的 TextView 中放大显示该字母;
 * 手指抬起后该 TextView 隐藏。
 */
public class SideBar extends View {

	/**
	 * 27 entries, drawn top to bottom in this order; a touch maps to an index in this array.
	 */
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/** 当前按下的字母下标, -1 为没有按下 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置显示当前字母的 TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 每个字母占的高度
		int singleHeight = height / letters.length;
		// The text is 80% of a cell, but no larger than 12sp. A 540 px tall bar at scaledDensity 3
		// gives cells of 20 px and text of min(16, 36) = 16 px.
		float textSize = Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity);
		for (int i = 0; i < letters.length; i++) {
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(textSize);
			paint.setColor(i == choose ? getResources().getColor(R.color.red_ff4a53)
					: getResources().getColor(R.color.gray_666));
			// 字母在所占格子里水平、竖直居中
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits half the text size below the cell centre. With cell 20, text 16
			// and i = 2, that is 40 + 18 = 58.
			float yPos = singleHeight * i + (singleHeight + textSize) / 2;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears anti-aliasing, typeface and size, which is why they are set again on
			// each pass of the loop.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		// 按下位置所占高度的比例乘以字母个数, 即为按下的字母
		final int c = (int) (y / getHeight() * letters.length);

		// Handling touches in dispatchTouchEvent and returning true takes every event, so the
		// view's own onTouchEvent and click handling never run.
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundColor(Color.parseColor("#22000000"));
			// A y at or past the bottom gives 27 or more, and a y more than one cell above the top
			// gives a negative index; both are ignored and the last letter stays chosen. The
			// choose != c test stops moves within one letter from notifying again.
			if (choose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
