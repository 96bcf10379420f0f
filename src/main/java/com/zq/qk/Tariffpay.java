/*
 * Lists the user's tax orders under three tabs. loadOrders sends the order-tax request with the
 * stored s_app_id and passes this activity to TaxOrderListCallback. Each tab click first checks
 * the network, then restyles the tab bar, stores the tab position in tabIndex and requests the
 * list again. orders, orderAdapter and tabIndex are package-visible fields, so classes in the same
 * package such as the callback can reach them. OrderTaxAdapter draws a flat list of
 * Ordertax_personbean items as grouped cards: a title row, goods rows, and a closing summary row
 * with a pay or delete button, told apart by each bean's flags.
 */
package com.zq.qk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.bean.Ordertax_personbean;
import com.zq.qk.utils.CommonUtils;
import com.zq.qk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class Tariffpay extends BaseActivity {

    @com.b.a.h.a.d(a = R.id.myorder_lv)
    ListView orderListView;
    @com.b.a.h.a.d(a = R.id.tariffpay_title_ll0)
    private LinearLayout tabLayout0;
    @com.b.a.h.a.d(a = R.id.tariffpay_title_ll1)
    private LinearLayout tabLayout1;
    @com.b.a.h.a.d(a = R.id.tariffpay_title_ll2)
    private LinearLayout tabLayout2;
    @com.b.a.h.a.d(a = R.id.tariffpay_alltitle_ll)
    private LinearLayout allTitleLayout;
    @com.b.a.h.a.d(a = R.id.tariffpay_titlename_tx0)
    private TextView tabText0;
    @com.b.a.h.a.d(a = R.id.tariffpay_titlename_tx1)
    private TextView tabText1;
    @com.b.a.h.a.d(a = R.id.tariffpay_titlename_tx2)
    private TextView tabText2;
    @com.b.a.h.a.d(a = R.id.isemp_ll)
    LinearLayout emptyLayout;
    /**
     * No method in this class assigns orders, so onViewClick checks it for null before building an
     * adapter from it.
     */
    ArrayList<Ordertax_personbean> orders;
    Tariffpay.OrderTaxAdapter orderAdapter;

    ArrayList<Ordertax_personbean> allOrders = new ArrayList<Ordertax_personbean>();
    ArrayList<Ordertax_personbean> pendingOrders = new ArrayList<Ordertax_personbean>();

    /**
     * The index of the selected tab, from 0 to 2. onViewClick sets it just before each reload, but
     * the request itself does not carry it.
     */
    int tabIndex = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.tariffpay);
        initTitleBar();
        f_2.a(this);
        titleText.setText(getString(R.string.tariffpay_title));
        // The prompt header is added in initView, before onViewClick ever calls setAdapter. Older
        // ListView versions accept addHeaderView only before an adapter is set.
        View v = LayoutInflater.from(context).inflate(R.layout.tariff_prompt,
                null);
        orderListView.addHeaderView(v);

    }

    @Override
    protected void initData() {
        // The first load runs before the tab listeners are set, and unlike the tab clicks it is
        // not gated on the network check.
        loadOrders();

        // 按钮点击
        tabLayout0.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);

    }

    /**
     * 加载订单
     */
    final void loadOrders() {
        // The loading state is shown before every request, including each tab switch.
        showLoading();

        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id is added only when a non-empty value is stored; otherwise the request goes out
        // with no parameters.
        if (!"".equals(PreferenceUtils.getString(context, "s_app_id", ""))) {
            params.c("s_app_id", PreferenceUtils.getString(context, "s_app_id",
                    ""));
        }
        // No tab or page value is sent. TaxOrderListCallback gets this activity and with it access
        // to tabIndex and the list fields.
        sendRequest(c_2.a_2.GET, "http://www.mall.example/app.php?a=app&f=getOrderTaxList&m=user", params,
                new TaxOrderListCallback(this));

    }

    @Override
    protected void onViewClick(View v) {
        // All three tab cases follow one pattern. With network type 0 they only show the
        // network_fail toast and leave the current tab as it was. Otherwise the clicked tab gets a
        // white background and red text, the other two get the light gray background and gray
        // text, tabIndex is set and loadOrders runs.
        switch (v.getId()) {
            case R.id.tariffpay_title_ll0:
                if (CommonUtils.getNetworkType(context) == 0) {
                    showToast(
                            context.getString(R.string.network_fail), 3);
                } else {
                    tabLayout0.setBackgroundColor(Color.WHITE);
                    tabLayout1.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabLayout2.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabText0.setTextColor(getResources().getColor(
                            R.color.my_red_bottom_tx_press));
                    tabText1.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    tabText2.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    // Only tab 0 rebinds the list right away from the current orders, before
                    // reloading. If orders is null, the old adapter stays in place. A null or
                    // empty orders list shows the empty layout.
                    if (orders != null) {
                        orderAdapter = new OrderTaxAdapter(
                                context, orders);
                        orderListView.setAdapter(orderAdapter);
                    }
                    if (orders != null && orders.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    tabIndex = 0;
                    loadOrders();
                }

                break;
            case R.id.tariffpay_title_ll1:
                if (CommonUtils.getNetworkType(context) == 0) {
                    showToast(
                            context.getString(R.string.network_fail), 3);
                } else {
                    tabLayout0.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabLayout1.setBackgroundColor(Color.WHITE);
                    tabLayout2.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabText0.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    tabText1.setTextColor(getResources().getColor(
                            R.color.my_red_bottom_tx_press));
                    tabText2.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    tabIndex = 1;
                    loadOrders();
                }
                break;
            case R.id.tariffpay_title_ll2:
                if (CommonUtils.getNetworkType(context) == 0) {
                    showToast(
                            context.getString(R.string.network_fail), 3);
                } else {
                    tabLayout0.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabLayout1.setBackgroundColor(getResources().getColor(
                            R.color.gray_light_bg));
                    tabLayout2.setBackgroundColor(Color.WHITE);
                    tabText0.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    tabText1.setTextColor(getResources().getColor(
                            R.color.my_gray_bottom_tx));
                    tabText2.setTextColor(getResources().getColor(
                            R.color.my_red_bottom_tx_press));
                    tabIndex = 2;
                    loadOrders();
                }

                break;
        }
    }

    /**
     * 订单列表adapter
     */
    public class OrderTaxAdapter extends BaseListAdapter<Ordertax_personbean, ListView> {

        com.b.a.a_2 imageLoader;

        public OrderTaxAdapter(Context context,
                               List<Ordertax_personbean> items) {
            super(context, items);
            imageLoader = new com.b.a.a_2(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // position indexes items directly. ListView handles the header view added in initView
            // itself, so the header does not shift this index.
            final Ordertax_personbean model = items.get(position);

            Tariffpay.OrderTaxAdapter.OrderTaxViewHolder holder = null;

            // A row is inflated only when there is no view to recycle, and its child views are
            // cached in a holder stored as the tag. A reused convertView gets its holder back from
            // getTag instead of looking the views up again.
            if (convertView == null) {
                holder = new Tariffpay.OrderTaxAdapter.OrderTaxViewHolder();
                convertView = View.inflate(context, R.layout.mytaxorder_item,
                        null);
                holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.order_title_ll);
                holder.orderIdText = (TextView) convertView.findViewById(R.id.order_id_tx);

                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl1);
                holder.imageView = (ImageView) convertView.findViewById(R.id.order_iv);
                holder.titleText = (TextView) convertView.findViewById(R.id.order_title);
                holder.priceText = (TextView) convertView.findViewById(R.id.order_price);
                holder.quantityText = (TextView) convertView.findViewById(R.id.order_shuliang);
                holder.sizeText = (TextView) convertView.findViewById(R.id.order_size);

                holder.payLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl5);
                holder.orderNumText = (TextView) convertView.findViewById(R.id.order_order_num);
                holder.totalText = (TextView) convertView.findViewById(R.id.order_orderheji_price);
                holder.bottomAllLayout = (RelativeLayout) convertView.findViewById(R.id.alltbn_ll);
                holder.deleteButton = (Button) convertView.findViewById(R.id.order_del_btn1);
                holder.payButton = (Button) convertView.findViewById(R.id.order_pay_btn);
                holder.bottomText = (TextView) convertView.findViewById(R.id.order_bottom);
                convertView.setTag(holder);
            } else {
                holder = (Tariffpay.OrderTaxAdapter.OrderTaxViewHolder) convertView.getTag();
            }

            // is_title is checked before is_bottom, so a bean with both flags set is drawn as a
            // title row. Every branch sets the visibility of all five sections, because a recycled
            // row may still show sections from the row it displayed last.
            if (model.isIs_title()) {// ***是标头显示订单号
                holder.orderIdText.setText(model.getOrderid());
                holder.titleLayout.setVisibility(View.VISIBLE);
                // A new listener is bound on every call, so a click always refers to the model now
                // in this row and not the one the view was first created for.
                holder.orderIdText.setOnClickListener(new TaxOrderIdClickListener(this, model));
                holder.contentLayout.setVisibility(View.GONE);
                holder.payLayout.setVisibility(View.GONE);
                holder.bottomAllLayout.setVisibility(View.GONE);
                holder.bottomText.setVisibility(View.GONE);
            } else if (model.isIs_bottom()) {// ***是最底部显示支付栏目
                imageLoader.a(holder.imageView, model.getGood_img());
                holder.titleText.setText(model.getGood_title());
                holder.priceText.setText("￥" + model.getGood_price()
                );
                holder.quantityText.setText("x" + model.getGood_shuliang()
                );
                holder.orderNumText.setText(model.getGoods_num());
                holder.totalText.setText("应缴税额:￥"
                        + model.getPay_amount());
                holder.titleLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.payLayout.setVisibility(View.VISIBLE);
                holder.bottomAllLayout.setVisibility(View.VISIBLE);
                holder.bottomText.setVisibility(View.VISIBLE);
                // Status "1" shows the pay button and hides delete; any other status value does
                // the reverse.
                if (model.getStatus().equals("1")) {
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);

                } else {
                    holder.payButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }

                // Both listeners are bound whatever the status; since the hidden button is GONE,
                // only the visible one can be tapped.
                holder.payButton.setOnClickListener(new TaxPayClickListener(this, model));

                holder.deleteButton.setOnClickListener(new TaxDeleteClickListener(this, model));

            } else {

                // A plain goods row shows only the image, title, price and quantity; the summary
                // section and buttons stay hidden.
                imageLoader.a(holder.imageView, model.getGood_img());
                holder.titleText.setText(model.getGood_title());
                holder.priceText.setText("￥" + model.getGood_price()
                );
                holder.quantityText.setText("x" + model.getGood_shuliang()
                );

                holder.titleLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.payLayout.setVisibility(View.GONE);
                holder.bottomAllLayout.setVisibility(View.GONE);
                holder.bottomText.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the child views of one mytaxorder_item row, looked up once when the row is
         * inflated and reused on every rebind.
         */
        class OrderTaxViewHolder {
            LinearLayout titleLayout;
            TextView orderIdText;
            RelativeLayout contentLayout;
            ImageView imageView;
            TextView titleText;
            TextView priceText;
            TextView quantityText;
            TextView sizeText;
            RelativeLayout payLayout;
            TextView orderNumText;
            TextView totalText;
            RelativeLayout bottomAllLayout;
            Button payButton;
            Button deleteButton;
            TextView bottomText;


        }
    }
}
