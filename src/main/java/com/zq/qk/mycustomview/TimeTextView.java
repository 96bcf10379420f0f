/*
 * Shows a countdown as hours, minutes, seconds and tenths of a second in four TextViews using a
 * bundled font. setTimes loads a duration in milliseconds into the fields, and start() schedules a
 * Timer task every 100 ms. The task posts to mHandler, so each tick runs ComputeTime and updates
 * the text on the handler's thread. The run flag blocks double starts; detaching cancels the
 * timer, and reattaching restarts it from the current field values while run is still set.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.qk.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeTextView extends LinearLayout {

	private boolean run = false;
	TextView Vhour;
	TextView Vmin;
	TextView Vseconds;
	TextView millisecond;
	Timer timer = new Timer();
	private TimerTask task;
	private long mhour;
	private long mmin;
	private long msecond;
	private long mmillisecond;
	private long mday;

	public TimeTextView(Context context) {
		super(context);
		iniUI(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniUI(context);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		iniUI(context);
	}

	public void iniUI(Context context) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/QuartzRegular.ttf");

		View myView = LayoutInflater.from(context).inflate(
				R.layout.view_time_texviews, this);

		Vhour = (TextView) myView.findViewById(R.id.tv_hours);
		Vmin = (TextView) myView.findViewById(R.id.tv_minutes);
		Vseconds = (TextView) myView.findViewById(R.id.tv_seconds);
		millisecond = (TextView) myView.findViewById(R.id.tv_millisecond);

		Vhour.setTypeface(typeFace);
		Vmin.setTypeface(typeFace);
		Vseconds.setTypeface(typeFace);
		millisecond.setTypeface(typeFace);
	}

	/**
	 * Returns at once if already running. A cancelled Timer or TimerTask can't be scheduled again,
	 * so both are recreated before the task is scheduled with no delay and a 100 ms period.
	 */
	public synchronized void start() {
		if (isRun()) {
			return;
		}
		setRun(true);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		if (task != null) {
			task.cancel();
			task = null;
		}
		initTask();
		timer.schedule(task, 0, 100);
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	// 传入倒计时时长（毫秒）
	public void setTimes(long times) {
		if (times == 0) {
			mday = 0;
			mhour = 0;
			mmin = 0;
			msecond = 0;
			mmillisecond = 0;
			Vhour.setText("00");
			Vseconds.setText("00");
			Vmin.setText("00");
			millisecond.setText("00");

		} else {
			Date date = new Date(times);
			new Date(1);
			mday = times / 1000 / 60 / 60 / 24;
			mhour = times / 1000 / 60 / 60 % 24;

			if (mday > 0) {
				mhour = mhour + mday * 24;
			}
			mmin = times / 1000 / 60 % 60;
			msecond = times / 1000 % 60;
			mmillisecond = 9;
		}
	}

	// 时间算法
	private void ComputeTime() {

		mmillisecond--;
		if (mmillisecond < 0) {
			msecond -= 1;
			mmillisecond = 9;

			if (msecond < 0) {
				mmin -= 1;
				msecond = 59;

				if (mmin < 0) {
					mmin = 59;
					mhour -= 1;

					if (mhour < 0) {
						mhour = 0;
						mmin = 0;
						msecond = 0;
						mmillisecond = 0;
						setRun(false);
						cancelTimer();
					}
				}
			}
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// run stays set after a detach cancels the timer, so clearing it here lets start() pass
		// its guard and resume the countdown from the current field values.
		if (isRun()) {
			setRun(false);
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelTimer();
		super.onDetachedFromWindow();
	}

	private void initTask() {
		task = new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Set before ComputeTime, so the false that ComputeTime writes when the
						// countdown ends is the value that stays.
						run = true;
						ComputeTime();
						if (mhour < 0) {
							mhour = 0;
							mmin = 0;
							msecond = 0;
							mmillisecond = 0;
						}

						Vhour.setText(mhour < 10 ? "0" + mhour : "" + mhour);
						Vseconds.setText(msecond < 10 ? "0" + msecond : ""
								+ msecond);
						Vmin.setText(mmin < 10 ? "0" + mmin : "" + mmin);
						millisecond.setText(mmillisecond + "");
					}
				});
			}
		};

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, and every
	 * field update and setText runs there.
	 */
	private Handler mHandler = new Handler() {

	};
}
