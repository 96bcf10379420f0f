/*
 * Starts view animations: a translation that stays at its end position, and a property animation
 * that moves an ImageView along a parabola. MathUtils.calculate fits the parabola through three
 * points. Its x steps and matching y values become keyframes for translationX and translationY,
 * which play together for 1100 ms.
 */
package com.zq.qk.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationUtils {

	// 移动动画
	public static Animation translateAnimation(View v, final int startX, final int startY, final int endX,
											   final int endY, final int time) {
		TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
		translateAnimation.setDuration(time);
		// Fill-after together with fill enabled keeps the view drawn at its end position once the
		// animation finishes.
		translateAnimation.setFillAfter(true);
		translateAnimation.setFillEnabled(true);
		v.startAnimation(translateAnimation);
		return translateAnimation;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static ObjectAnimator startAnimation(ImageView imageView, float[][] PointArray) {
		/*
		 * 实现抛物线效果
		 */
		float[] results = MathUtils.calculate(PointArray);
		float a = results[0];
		float b = results[1];
		float c = results[2];

		/*
		 * 属性动画使用
		 */
		int i;
		// Creates one keyframe per unit of x distance between the first and third points. For
		// example, x from 0 to 300 gives 300 keyframes spaced 1/300 apart.
		int count = Math.abs((int) (PointArray[2][0] - PointArray[0][0]));
		Keyframe[] keyframes = new Keyframe[count];
		float keyPart = 1f / count;
		float frac = keyPart;
		// Fills the array from its end: the keyframe at fraction k/count holds x=count-k+1, so
		// translationX runs from count at the start down to 1 at fraction 1.
		for (i = count - 1; i >= 0; i--) {
			keyframes[i] = Keyframe.ofFloat(frac, i + 1);
			frac += keyPart;
		}
		PropertyValuesHolder keyX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
		frac = keyPart;
		// Reuses the array for y. At fraction (i+1)/count the value is the negated parabola at
		// x=i+1, negated because screen y grows downward.
		for (i = 0; i < count; i++) {
			keyframes[i] = Keyframe.ofFloat(frac, -getY(i + 1, a, b, c));
			frac += keyPart;
		}
		PropertyValuesHolder keyY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
		ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(imageView, keyY, keyX).setDuration(1100);
		yxBouncer.start();
		return yxBouncer;
	}

	public static float getY(float x, float a, float b, float c) {
		// Evaluates a*x^2+b*x+c. For example, a=0.01, b=-2, c=0 at x=100 gives 100-200=-100.
		return a * x * x + b * x + c;
	}
}
