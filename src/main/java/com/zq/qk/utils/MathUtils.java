package com.zq.qk.utils;

/**
 * 数学计算工具
 */
public class MathUtils {

	/**
	 * 求过三个点的抛物线 y = a*x*x + b*x + c
	 * @param points 三个点 {{x1, y1}, {x2, y2}, {x3, y3}}, x 互不相同
	 * @return {a, b, c}
	 */
	public static float[] calculate(float[][] points) {
		float x1 = points[0][0], y1 = points[0][1];
		float x2 = points[1][0], y2 = points[1][1];
		float x3 = points[2][0], y3 = points[2][1];
		// The x values must differ. Equal x values make a float division by zero and give Infinity
		// or NaN. For example, (0,0), (1,1), (2,4) give a=1, b=0, c=0.
		float a = ((y1 - y2) * (x2 - x3) - (y2 - y3) * (x1 - x2))
				/ ((x1 * x1 - x2 * x2) * (x2 - x3) - (x2 * x2 - x3 * x3) * (x1 - x2));
		float b = ((y1 - y2) - a * (x1 * x1 - x2 * x2)) / (x1 - x2);
		float c = y1 - a * x1 * x1 - b * x1;
		return new float[] { a, b, c };
	}

}
