/*
 * Lists the user's orders for one status in a pull-to-refresh grid with paging. initView reads the
 * status from the intent, sets a matching title and sets up pulling from both ends with a custom
 * footer; initData builds the adapter over the shared orders list and loads page 1. loadOrders
 * works out the page from how many orders are already held and passes the result handling to
 * OrderListCallback. onActivityResult patches order and package statuses in place for result codes
 * 291 and 292 and redraws the grid.
 */
package com.zq.qk.component.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b.a.f_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zq.qk.R;
import com.zq.qk.adapter.OrderListAdapter;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.mycustomview.refresh.RefreshLoadingLayout;
import com.zq.qk.net.ApiClient;

import java.util.ArrayList;

/**
 * 我的订单列表Activity.
 */
public class MyOrderActivity extends BaseActivity {
    public static final int REQUEST_CODE_LIST = 561;

    /**
     * Both the page size requested and the unit loadOrders uses to infer the next page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Intent extra key for the status filter; a missing extra gives 0.
     */
    public static final String ORDER_STATE_KEY = "orderState";

    @com.b.a.h.a.d_2(a = R.id.grid_pull_refresh)
    PullToRefreshGridView orderListView;

    a.a.a.a.a_2 orderGridView;

    private ScrollView scrollView;

    OrderListAdapter orderAdapter;

    @com.b.a.h.a.d_2(a = R.id.not_order_view)
    View emptyOrderView;

    @com.b.a.h.a.d_2(a = R.id.tv_tip)
    TextView emptyTipText;

    @com.b.a.h.a.d_2(a = R.id.tv_goto_main_activity)
    private TextView gotoMainButton;

    /**
     * The same list instance is handed to OrderListAdapter, so status edits made here show after
     * notifyDataSetChanged.
     */
    ArrayList<OrderList.Data.OrderListItem> orders = new ArrayList<>();

    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;

    /**
     * Status filter sent to the adapter and the API; 0, 1, 3 and 8 get their own titles in
     * initView, and any other value sets none there.
     */
    int orderState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "订单列表";
    }

    @Override
    protected void initView() {
        super.initView();
        f_2.a(this);
        orderState = getIntent().getIntExtra(ORDER_STATE_KEY, 0);
        if(orderState == 0){
            setTitleText(getResources().getString(R.string.all_order_title));
        }else if(orderState == 1){
            setTitleText(getResources().getString(R.string.no_pay_order_title));
        }else if(orderState == 3){
            setTitleText(getResources().getString(R.string.shipped_order_title));
        }else if(orderState == 8){
            setTitleText(getResources().getString(R.string.complete_order_title));
        }
        // Mode.BOTH allows pulling from the start to refresh and from the end to load more.
        orderListView.setMode(Mode.BOTH);
        // The refreshable view is cast to orderGridView's type, which receives the adapter in
        // initData.
        orderGridView = (a.a.a.a.a_2) orderListView.getRefreshableView();

        // A footer for the pull-from-end direction, given strings for its pull, refreshing and
        // release states.
        RefreshLoadingLayout floa = new RefreshLoadingLayout(this, Mode.PULL_FROM_END, Orientation.VERTICAL,
                null);
        floa.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
        floa.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
        floa.setRelease_refresh_str_id(R.string.release_refresh_str);
        orderListView.a(floa);
        // The refresh listener is given this activity.
        orderListView.setOnRefreshListener(new OnOrderRefreshListener(this));
        gotoMainButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderAdapter = new OrderListAdapter(this, orders, orderState, emptyOrderView);
        orderGridView.setAdapter(orderAdapter);

        // The first load shows the loading dialog and counts as a refresh, so it asks for page 1.
        loadOrders(true, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_goto_main_activity:
                // Opens MainActivity at index 0 and finishes this screen, so Back does not return
                // to it.
                Intent it = new Intent(this, MainActivity.class);
                it.putExtra("INDEX_KEY", 0);
                startActivity(it);
                finish();
                break;
            default:
                break;
        }
    }

    public void loadOrders(boolean showLoadingDialog, boolean isRefreshing) {
        if (isRefreshing) {
            pageIndex = 1;
        } else {
            // A full last page means more may follow: 20 held orders give 20 % 10 == 0, so page 20
            // / 10 + 1 = 3. With 15 or 0 held, no request is sent; EndRefreshTask is posted to the
            // current thread's message queue, so it runs after this call returns.
            if (orders.size() > 0 && orders.size() % PAGE_SIZE == 0) {
                pageIndex = orders.size() / PAGE_SIZE + 1;
            } else {
                new Handler().post(new EndRefreshTask(this));
                return;
            }
        }
        // isRefreshing is passed to OrderListCallback together with this activity.
        ApiClient.getOrderList(this, getToken(), showLoadingDialog, pageIndex, PAGE_SIZE, orderState,
                new OrderListCallback(this, isRefreshing));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. Either code needs a non-null data Intent, as
        // it is read without a check. Code 291 sets the order and every package to status 9; code
        // 292 sets the order to 8 and only the package with the matching id to 8.
        switch (resultCode) {
            case 291:
                String orderId = data.getStringExtra("ORDER_ID_KEY");
                for (int i1 = 0; i1 < orders.size(); i1++) {
                    OrderList.Data.OrderListItem orderListItem = orders.get(i1);
                    // Only the first order with a matching id is changed; the loop breaks after
                    // it.
                    if (orderListItem.id.equals(orderId)) {
                        orderListItem.orderStatus = 9;
                        ArrayList<OrderList.Data.OrderListItem.PackListItem> packList = orderListItem.packList;
                        int i2 = 0;
                        // The null check skips orders with no package list.
                        while (packList != null && i2 < packList.size()) {
                            packList.get(i2).packageStatus = 9;
                            i2++;
                        }
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case 292:
                orderId = data.getStringExtra("ORDER_ID_KEY");
                String packId = data.getStringExtra("PACK_ID_KEY");
                for (int i1 = 0; i1 < orders.size(); i1++) {
                    OrderList.Data.OrderListItem orderListItem = orders.get(i1);
                    if (orderListItem.id.equals(orderId)) {
                        orderListItem.orderStatus = 8;
                        ArrayList<OrderList.Data.OrderListItem.PackListItem> packList = orderListItem.packList;
                        int i2 = 0;
                        while (packList != null && i2 < packList.size()) {
                            OrderList.Data.OrderListItem.PackListItem pack = packList.get(i2);
                            // Packages with other ids keep their status.
                            if (pack.id.equals(packId)) {
                                pack.packageStatus = 8;
                            }
                            i2++;
                        }
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh reloads page 1 with the loading dialog.
        loadOrders(true, true);
    }

    @Override
    protected int getPageCode() {
        return 2001;
    }

    @Override
    protected void onPageRestart() {
        super.onPageRestart();
    }
}
