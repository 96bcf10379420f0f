/*
 * Shows the tracking history of one package, whose id arrives in the intent under PACK_ID_KEY.
 * After the views are bound and the id is read, initData sends a single query. On success, a
 * non-empty express list gets a new adapter along with the response's flag image, area name and
 * self type. Otherwise the empty-state text replaces the list.
 */
package com.zq.qk.component.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.order.LogisticsInfoAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.LogisticInfo;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class LogisticsInfo extends BaseActivityWithNetWork {
    @ViewInject(R.id.logistics_list)
    private ListView logistics_list;
    @ViewInject(R.id.tv_not_logistics)
    private TextView tv_not_logistics;
    private LogisticsInfoAdapter adapter;
    private String packageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
    }

    @Override
    protected void initView() {
        ViewUtils.inject(this);
        // Read here so the id is set before initData sends the query.
        packageId = getIntent().getStringExtra("PACK_ID_KEY");
        setTitle(getResources().getString(R.string.logistics_info));
    }

    @Override
    protected void retry() {

    }

    @Override
    protected void initData() {
        queryLogisticInfo();
    }

    /**
     * 查询包裹的物流信息
     */
    private void queryLogisticInfo() {
        // The list is hidden while loading and on error; only a successful response chooses
        // between the list and the empty text.
        OrderProvider.queryLogisticDetail(this, getRootNetWorkView(), true,packageId,new WebCallBack<LogisticInfo>() {
            @Override
            public void onSuccess(LogisticInfo response) {
                LogisticInfo.Data data = response.data;
                if (data != null) {
                    ArrayList<LogisticInfo.Data.ExpressInfo> expresList = data.expressInfoList;
                    // A null data block, a null list and an empty list all lead to the same empty
                    // state.
                    if (expresList == null || expresList.size() <= 0) {
                        logistics_list.setVisibility(View.GONE);
                        tv_not_logistics.setVisibility(View.VISIBLE);
                    } else {
                        logistics_list.setVisibility(View.VISIBLE);
                        tv_not_logistics.setVisibility(View.GONE);
                        // A new adapter is built on each success instead of updating an existing
                        // one.
                        adapter = new LogisticsInfoAdapter(LogisticsInfo.this, expresList,response.data.countryflagImg80,response.data.bondedAreaName,response.data.selfType);
                        logistics_list.setAdapter(adapter);
                    }
                } else {
                    logistics_list.setVisibility(View.GONE);
                    tv_not_logistics.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPre() {
                logistics_list.setVisibility(View.GONE);
            }

            @Override
            public void onError(HttpException exception) {
                logistics_list.setVisibility(View.GONE);
                // The empty text is not shown here, so apart from the toast the screen stays
                // blank.
                Toast.makeText(LogisticsInfo.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

}
