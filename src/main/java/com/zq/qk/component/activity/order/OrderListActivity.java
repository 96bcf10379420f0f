/*
 * Shows a paged list of the user's orders, filtered by the status passed in the intent. Pull-down
 * reloads from page one, and a bottom trigger fetches the next page. Every load goes through
 * loadNetData, which moves curPage and requests SIZE orders. After a short delay it clears or
 * appends, toggles the empty view and decides whether more pages may load. Results from the detail
 * screen either patch one cancelled order in place or force a full reload, as each resume does.
 */
package com.zq.qk.component.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.order.MyOrderAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 订单列表界面
 */
public class OrderListActivity extends BaseActivityWithNetWork {
    public static final String ORDER_STATE = "orderState";
    public static final int REQUEST_DETAIL_CODE = 561;
    private static final int SIZE = 10;
    private MyOrderAdapter adapter;
    private PullToRefreshListView list;
    private ArrayList<OrderList.Data.OrderListItem> orderList = new ArrayList<>();
    @ViewInject(R.id.not_order_view)
    private View not_order_view;
    @ViewInject(R.id.tv_goto_main_activity)
    private TextView tv_goto_stroll;
    @ViewInject(R.id.tv_tip)
    private TextView tv_not_order_hint;
    private int curPage = 1;
    private PullToRefreshLayout view_pull;
    /**
     * Read from the intent in initView; values other than 0, 1, 3 and 8 leave the default title,
     * and the value is sent unchanged as the filter in every request.
     */
    private int orderStatus = 0;// 0:全部订单，1:待付款，3:待收货，8:已完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }
    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "订单列表";
    }

    protected void initView() {
        super.initView();
        ViewUtils.inject(this);
        orderStatus = getIntent().getIntExtra(ORDER_STATE, 0);
        if (orderStatus == 0) {
            setTitle(getResources().getString(R.string.all_order_title));
        } else if (orderStatus == 1) {
            setTitle(getResources().getString(R.string.no_pay_order_title));
        } else if (orderStatus == 3) {
            setTitle(getResources().getString(R.string.shipped_order_title));
        } else if (orderStatus == 8) {
            setTitle(getResources().getString(R.string.complete_order_title));
        }
        view_pull = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        list = (PullToRefreshListView) findViewById(R.id.content_view);
        list.setDivider(new ColorDrawable(android.R.color.transparent));
        list.setMAX_SIZE(9);
        list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            @Override
            public void onBottomRefresh() {
                // Load-more is switched off before the request so the bottom trigger cannot fire
                // again meanwhile; the success or error path turns it back on when allowed.
                list.setNeedLoadMore(false);
                loadNetData(false, false);
            }

            @Override
            public boolean canPullUp() {
                return false;
            }

            @Override
            public boolean canPullDown() {
                return true;
            }
        });
        view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                list.setNeedLoadMore(false);
                // Reloads page one without the loading view; refreshFinish in the callback closes
                // the pull indicator.
                loadNetData(false, true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        tv_goto_stroll.setOnClickListener(this);
    }

    protected void initData() {
        // The adapter gets the empty-order view as well as the shared orderList, which loadNetData
        // mutates in place before notifying.
        adapter = new MyOrderAdapter(this, orderList, orderStatus, not_order_view);
        list.setAdapter(adapter);
        loadNetData(true, true);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_goto_main_activity:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("INDEX_KEY", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * A pull-down resets curPage to 1; otherwise it advances, e.g. from 2 to 3. prevPage lets the
     * error path undo that advance. isShowLoadingView only controls the loading view handed to the
     * request.
     */
    public void loadNetData(boolean isShowLoadingView, final boolean pullDown) {
        final int prevPage = curPage;
        if (pullDown) {
            curPage = 1;
        } else {
            curPage++;
        }
        OrderProvider.getOrderList(this, getRootNetWorkView(),isShowLoadingView, curPage, SIZE, orderStatus, new WebCallBack<OrderList>() {
            @Override
            public void onSuccess(final OrderList response) {
                // The result is applied 200 ms later through a Handler on the calling thread's
                // Looper; refreshFinish(0) closes the pull indicator before the list changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 判断是下拉刷新还是上拉加载更多
                        view_pull.refreshFinish(0);
                        // A reload drops the old pages first; a load-more appends the new page
                        // after them.
                        if (pullDown)
                            orderList.clear();
                        if (response.data.orderList != null && response.data.orderList.size() > 0) {
                            orderList.addAll(response.data.orderList);
                            view_pull.setVisibility(View.VISIBLE);
                            not_order_view.setVisibility(View.GONE);
                        } else {
                            if (pullDown) { // 加载下一页后订单列表没有数据，此时不隐藏订单列表
                                view_pull.setVisibility(View.INVISIBLE);
                                not_order_view.setVisibility(View.VISIBLE);
                            }
                            // The hint is set even after an empty load-more page, and status 8 has
                            // no branch, so it keeps whatever text it already had.
                            if (orderStatus == 0) {
                                tv_not_order_hint.setText("您还没有订单哦~");
                            } else if (orderStatus == 1) {
                                tv_not_order_hint.setText("您还没有待付款订单哦~");
                            } else if (orderStatus == 3) {
                                tv_not_order_hint.setText("您还没有待收货订单哦~");
                            }
                        }
                        // The footer is added once the list holds at least one full page, i.e. 10
                        // or more orders.
                        if (orderList.size() >= SIZE) {
                            list.addFootView();
                        }
                        adapter.setList(orderList);
                        adapter.notifyDataSetChanged();
                        // A page shorter than SIZE, e.g. 7 orders, ends loading more; a full page
                        // of 10, or a null list, keeps load-more enabled.
                        if (response.data.orderList != null && response.data.orderList.size() < SIZE) {
                            // 没有更多数据，关闭上拉加载
                            list.pullUpEnd(true);
                            list.setNeedLoadMore(false);
                        } else {
                            list.setNeedLoadMore(true);
                            list.pullUpEnd(false);
                        }
                    }
                }, 200);
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                // Restores the page counter from before the failed request, so it still matches the
                // pages held in the list and the next load-more requests the right page.
                curPage = prevPage;
                // Load-more is re-enabled so the same page can be requested again, and
                // refreshFinish gets 1 instead of the 0 used on success.
                list.setNeedLoadMore(true);
                view_pull.refreshFinish(1);
                CommonUtil.showToast(OrderListActivity.this, error.getMessage(), false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code sent back by the detail screen, not on the request code.
        switch (resultCode) {
            case OrderDetailActivity.ORDER_CANCEL_RETURN_CODE: { // 订单取消后刷新界面
                // Finds the first order with this id, sets status 9 on it and on each of its
                // packages, then redraws without a request; no match leaves the list unchanged.
                String orderId = data.getStringExtra("ORDER_ID_KEY");
                for (int j = 0; j < orderList.size(); j++) {
                    OrderList.Data.OrderListItem orderListItem = orderList.get(j);
                    if (orderListItem.id.equals(orderId)) { // 找到被取消的订单
                        orderListItem.orderStatus = 9;
                        ArrayList<OrderList.Data.OrderListItem.PackListItem> packList = orderListItem.packList;
                        for (int i = 0; packList != null && i < packList.size(); i++) {
                            packList.get(i).packageStatus = 9;
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            break;
            case OrderDetailActivity.ORDER_PACK_COMPLETE: // 重新加载订单列表
                // Reloads from page one with the loading view, discarding the pages loaded so far.
                loadNetData(true, true);
                break;
        }
    }

    @Override
    protected void retry() {
        loadNetData(true, true);
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    @Override
    protected void refreshOnResume(Bundle savedInstanceState) {
        super.refreshOnResume(savedInstanceState);
        // The list stays hidden until a successful reload shows it or the empty view.
        view_pull.setVisibility(View.INVISIBLE);
        loadNetData(true, true);
    }
}
