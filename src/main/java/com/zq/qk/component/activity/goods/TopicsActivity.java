/*
 * Shows one topic page. initView injects the views, turns off pull-to-refresh and reads the topic
 * id from the launching intent. initData and retry both fetch that topic through GoodsProvider
 * with the loading view shown. On success the TopicsView is rebuilt from the returned block list
 * and the title becomes the page name from the response; errors are only shown as a toast.
 */
package com.zq.qk.component.activity.goods;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.TopicsBean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.topics.TopicsView;
import com.zq.qk.utils.CommonUtil;

public class TopicsActivity extends BaseActivityWithNetWork {
    @ViewInject(R.id.sl_content)
    private PullToRefreshScrollView sl_content;

    @ViewInject(R.id.view_topics)
    private TopicsView view_topics;

    /**
     * Overwritten in initView with whatever the TARGET_ID_KEY extra holds.
     */
    private String topicsId = "88";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
    }

    @Override
    protected void initView() {
        super.initView();
        // 必须，注解设置事件
        ViewUtils.inject(this);

        // Shown until onSuccess replaces it with the response's pageName.
        setTitle("专题");

        // With pull-to-refresh disabled, the scroll view only scrolls; reloading happens only
        // through initData or retry.
        sl_content.setMode(PullToRefreshBase.Mode.DISABLED);

        topicsId = getIntent().getStringExtra("TARGET_ID_KEY");

    }

    @Override
    protected void retry() {
        getTopicsData(true);
    }

    @Override
    protected void initData() {
        getTopicsData(true);
    }

    private void getTopicsData(boolean isNeedShowLoadingView){
        GoodsProvider.getTopicsData(this, getRootNetWorkView(), isNeedShowLoadingView, topicsId, new WebCallBack<TopicsBean>() {

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(TopicsBean response) {
                view_topics.refreshView(response.data.blockList);
                setTitle(response.data.pageName);
            }

            @Override
            public void onError(HttpException arg0) {
                CommonUtil.showToast(TopicsActivity.this,
                        arg0.getMessage(), false);
            }
        });
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }
}
