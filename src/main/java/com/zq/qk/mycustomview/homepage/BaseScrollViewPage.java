/*
 * Abstract network page built around a pull-to-refresh scroll view. It installs an image header
 * and an empty footer, listens for scroll offsets, and shows a go-to-top button after the page is
 * scrolled two screen heights. sl_content is not assigned in this class, so it must be set before
 * initNetWorkView reads its refreshable view.
 */
package com.zq.qk.mycustomview.homepage;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zq.qk.R;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshEmptyView;
import com.zq.qk.mycustomview.pullrefresh.PullRefreshViewWithImg;
import com.zq.qk.utils.ScreenUtil;

public abstract class BaseScrollViewPage extends BasePageWithNetWork implements PullToRefreshScrollView.ScrollViewListener {

    protected PullToRefreshScrollView sl_content;

    protected ScrollView scv;

    protected Button btn_goto_top;

    public BaseScrollViewPage(Context context) {
        super(context);

    }

    @Override
    protected void retry() {

    }

    @Override
    protected void initNetWorkView() {
        super.initNetWorkView();
        scv = sl_content.getRefreshableView();
        PullRefreshViewWithImg headView = new PullRefreshViewWithImg(context,
                PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
        // The header is put into its refreshing state before updateUIForMode installs it together
        // with the empty footer.
        headView.refreshing();
        sl_content.updateUIForMode(headView, new BasePullRefreshEmptyView(context));

        // Registering this object routes scroll offsets to onScrollChanged2.
        ScrollViewScrollUtils.setOnScrollViewListener(scv, this);

        btn_goto_top = (Button) contentView.findViewById(R.id.btn_goto_top);

        btn_goto_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    protected void scrollToTop() {
        scv.scrollTo(0, 0);
    }

    protected void scrollToBottom() {

    }

    @Override
    public int[] onScrollChanged2(int l, int t, int oldl, int oldt) {
        // For example, on a 1920px-tall screen the button shows once t reaches 3840. INVISIBLE
        // keeps the button's layout space, unlike GONE.
        if (t >= ScreenUtil.getScreenHeight(context) * 2) {
            btn_goto_top.setVisibility(View.VISIBLE);
        } else {
            btn_goto_top.setVisibility(View.INVISIBLE);
        }
        // No values are handed back to the caller.
        return null;
    }

}
