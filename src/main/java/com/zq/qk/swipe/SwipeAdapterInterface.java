/*
 * Lets an adapter give the swipe layout resource id for each position.
 */
package com.zq.qk.swipe;

public interface SwipeAdapterInterface {
	public int getSwipeLayoutResourceId(int position);
}
