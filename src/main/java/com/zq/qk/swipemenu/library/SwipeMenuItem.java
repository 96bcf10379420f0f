/*
 * Holds the settings of one swipe-menu button, which SwipeMenuLayout.setMenu reads to build a
 * TextView of the given width. Every field starts at its Java default. A title size of 0 leaves
 * the TextView's own text size, a width of 0 gives a button with no width, and a colour of 0 is
 * fully transparent text.
 */
package com.zq.qk.swipemenu.library;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 滑动菜单中的一项：标题、标题颜色和字号 (sp)、背景、宽度 (px)
 *
 */
public class SwipeMenuItem {

    private Context mContext;
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
