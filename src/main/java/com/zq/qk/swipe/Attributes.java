package com.zq.qk.swipe;

public class Attributes {

	/**
	 * How many swiped items may stay open at once.
	 */
	public static enum Mode {

		/**
		 * the first one(swiped) will be close automatically,if you swiped the
		 * next one.
		 */
		Single,

		/**
		 * Any Swiped item will not be closed automatically.
		 */
		Multiple
	}
}
