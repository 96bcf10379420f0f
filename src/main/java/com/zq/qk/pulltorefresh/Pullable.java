/*
 * Contract letting a view report whether it may be pulled down or up.
 */
package com.zq.qk.pulltorefresh;

public interface Pullable {
    boolean canPullDown();
    boolean canPullUp();
}
