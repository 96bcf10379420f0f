package com.zq.qk.mycustomview.goods;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的 RecyclerView 用的 LinearLayoutManager：
 * RecyclerView 为 wrap_content 时按内容量出自己的大小（横向时高度取子项高度，纵向时排出全部子项），
 * 不需要外层给出固定尺寸。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Lets a wrap_content RecyclerView take its size from the children laid out by this manager.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
