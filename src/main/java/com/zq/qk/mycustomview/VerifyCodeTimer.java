/*
 * A CountDownTimer bound to the button that requests a verification code. Each tick disables the
 * button and shows the seconds left; onFinish or close enables it again with a retry or initial
 * label. The caller starts the countdown with start().
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码读秒：在“获取验证码”按钮上倒计时，倒计时期间按钮不可点击
 */
public class VerifyCodeTimer extends CountDownTimer {
	private TextView codeView; // 获取验证码按钮

	/**
	 * @param context
	 * @param codeView 获取验证码按钮
	 * @param totalSeconds 倒计时总秒数
	 * @param intervalSeconds 间隔秒数
	 */
	public VerifyCodeTimer(Context context, TextView codeView, int totalSeconds, int intervalSeconds) {
		// The seconds are turned into milliseconds as long values, so large counts do not overflow
		// int.
		super(totalSeconds * 1000L, intervalSeconds * 1000L);
		this.codeView = codeView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		codeView.setClickable(false);
		codeView.setEnabled(false);
		// Integer division truncates: 59,400 ms left shows 59.
		codeView.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		codeView.setText("重新获取");
		codeView.setClickable(true);
		codeView.setEnabled(true);
	}

	/**
	 * 停止倒计时，按钮恢复可点击
	 */
	public void close() {
		cancel();
		codeView.setText("获取验证码");
		codeView.setClickable(true);
		codeView.setEnabled(true);
	}
}
