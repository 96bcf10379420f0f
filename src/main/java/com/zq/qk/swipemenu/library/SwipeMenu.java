package com.zq.qk.swipemenu.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动菜单：一行子项向左滑出的菜单项，由 SwipeMenuCreator 按顺序添加
 *
 */
public class SwipeMenu {

    private Context mContext;
    /**
     * The list order is the index reported when an item is clicked.
     */
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Items keep the order they are added in; the index reported on a click is this order.
     */
    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the list itself, not a copy. SwipeMenuLayout reads it only when setMenu is
        // called.
        return mItems;
    }
}
