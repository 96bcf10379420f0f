/*
 * Shows a remaining time as H:MM:SS in an inflated TextView and counts it down once per second.
 * setTimes or setCalculateTime splits a number of seconds into hour, minute and second fields, and
 * start schedules a Timer. Each Timer tick posts to mHandler, and the posted code decrements the
 * fields and redraws the text. The run flag stops start from scheduling twice. It is cleared when
 * the display reaches zero or the view leaves the window, and attaching again restarts the count
 * if any time remains.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownText extends LinearLayout {
	private TextView tv_countdown;
	private boolean run = false;
	private int mhour;
	private int mmin;
	private int msecond;
	private TimerTask task;
	Timer timer;

	/**
	 * Bound to the Looper of the thread that builds the view; ticks post through it, so field
	 * updates and setText run on that thread rather than the Timer thread.
	 */
	private Handler mHandler = new Handler() {
	};

	public CountdownText(Context context) {
		super(context);
		initView(context);
	}

	public CountdownText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public CountdownText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.countdown_text, this);
		tv_countdown = (TextView) view.findViewById(R.id.tv_countdown);
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	/**
	 * Only the first call while not running schedules anything; later calls return at once until
	 * the countdown ends or the view is detached.
	 */
	public synchronized void start() {
		if (!isRun()) {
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
			// With a delay of 0 the first tick runs at once, so the first text shown is already
			// one second below what setTimes set, e.g. 5 seconds displays 0:00:04.
			timer.schedule(task, 0, 1000);
		}
	}

	/**
	 * Splits seconds into fields, e.g. 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and
	 * 125%60 = 5 seconds. It only stores the fields; start must be called for the countdown to
	 * run.
	 */
	public void setTimes(int timeDiff) {
		mhour = timeDiff / 3600;
		mmin = (timeDiff % 3600) / 60;
		msecond = (timeDiff % 3600) % 60;

	}

	/**
	 * Subtracts one second with borrowing, e.g. 1:00:00 becomes 0:59:59 and 0:05:00 becomes
	 * 0:04:59; the hour is floored at 0.
	 */
	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mhour--;
				mmin = 59;
				if (mhour < 0) {
					mhour = 0;
				}
			}
		}

	}

	private void initTask() {
		task = new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						setRun(true);
						ComputeTime();
						String Msecond = "";
						if (msecond < 10) {
							Msecond = "0" + msecond;
						} else {
							Msecond = "" + msecond;
						}
						String Mmin = "";
						if (mmin < 10) {
							Mmin = "0" + mmin;
						} else {
							Mmin = "" + mmin;
						}
						// Minutes and seconds are zero-padded but hours are not, so 1 hour 2
						// minutes 5 seconds shows as 1:02:05.
						tv_countdown.setText(mhour + ":" + Mmin + ":" + Msecond);
						// Stops further ticks and the Timer when the display reaches zero.
						if (mhour == 0 && mmin == 0 && msecond == 0) {
							task.cancel();
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							setRun(false);
						}
					}

				});

			}

		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if time remains; detaching stops the timer but keeps the fields, so the
		// count carries on from where it stopped.
		if (mhour > 0 || mmin > 0 || msecond > 0) {
			start();
		}
	}

	@Override
	protected synchronized void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops ticks that are already posted but not yet run, so no text update arrives after
		// detach.
		mHandler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		setRun(false);
	}

	public void setCalculateTime(long creatTime, long timeOutInMins) {
		try {
			String currentTime, orderTime;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			currentTime = sdf.format(new java.util.Date());
			// Both times go through the same second-precision format, so their difference is in
			// whole seconds.
			orderTime = TimeUtil.getDateFromTimeStamp(creatTime + "", "yyyy-MM-dd HH:mm:ss");
			java.util.Date now = sdf.parse(currentTime);
			java.util.Date date = sdf.parse(orderTime);
			long acurrentTime = now.getTime() / 1000;
			long orderTimeAll = date.getTime() / 1000 + timeOutInMins * 60;
			// E.g. an order created 10 minutes ago with a 30 minute timeout gives (created + 1800)
			// - (created + 600) = 1200 seconds, shown as 0:20:00 before the first tick.
			int timeDiff = (int) (orderTimeAll - acurrentTime);
			// A difference of zero or less leaves the fields, the display and any running timer
			// unchanged.
			if (timeDiff > 0) {
				setTimes(timeDiff);
				start();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
