/*
 * Single-method callback that receives a SwipeMenu in create.
 */
package com.zq.qk.swipemenu.library;

/**
 * 滑动菜单接口
 *
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
