/*
 * Attaches a PullToRefreshScrollView.ScrollViewListener to a ScrollView by casting it to one of
 * the two ScrollView subclasses nested in PullToRefreshScrollView, each of which offers
 * setScvListener.
 */
package com.zq.qk.mycustomview.homepage;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Desc : 为PullToRefreshScrollView内部的ScrollView设置滚动回调, 因为ScrollView的PullRefresh使用的是内部类， 所以需要按类型分别转换
 */
public class ScrollViewScrollUtils {

    public static void setOnScrollViewListener(ScrollView scv, PullToRefreshScrollView.ScrollViewListener listener){
        if(scv instanceof PullToRefreshScrollView.MyScrollView){
            PullToRefreshScrollView.MyScrollView myScv = (PullToRefreshScrollView.MyScrollView) scv;
            myScv.setScvListener(listener);
        }else{
            // Anything that is not a MyScrollView is cast here, so callers must pass one of the
            // two nested types; any other ScrollView throws ClassCastException.
            PullToRefreshScrollView.InternalScrollViewSDK9 myScv = (PullToRefreshScrollView.InternalScrollViewSDK9) scv;
            myScv.setScvListener(listener);
        }
    }
}
