/*
 * Callback interface that lets a child screen ask its host to switch pages.
 */
package com.zq.qk.component.activity;

public interface OnChildChangeListener {
    public void gotoPage(int page);
}
