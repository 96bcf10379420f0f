/*
 * Shows the user's orders in one scrolling list with five filter tabs, laying out each order as a
 * run of header, package, product and footer rows. initViews sets the layout and title. initData
 * then either shows the no-network view or creates the image loader, calls requestOrderList and
 * wires the tab and list-item listeners. The response goes to OrderListCallback. Later clicks in
 * onViewClick swap which of allOrders or tab1Orders to tab4Orders backs the ListView, each through
 * a fresh OrderAdapter whose getView picks a row layout from flags on each Myorderpersonbean.
 */
package com.zq.qk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a_2;
import com.b.a.f_2;
import com.b.a.e.b.c_2;
import com.b.a.h.a.d;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.bean.Myorderbean;
import com.zq.qk.bean.Myorderpersonbean;
import com.zq.qk.util.JsonUtils;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myorder extends BaseActivity {

    /**
     * The five tab containers. initData registers each one as a click target, and the resource id
     * in each annotation is the value onViewClick's switch compares against v.getId().
     */
    @d(a = R.id.myorder_title_ll0)
    private LinearLayout allTabLayout;
    @d(a = R.id.myorder_title_ll1)
    private LinearLayout tab1Layout;
    @d(a = R.id.myorder_title_ll2)
    private LinearLayout tab2Layout;
    @d(a = R.id.myorder_title_ll3)
    private LinearLayout tab3Layout;
    @d(a = R.id.myorder_title_ll4)
    private LinearLayout tab4Layout;
    /**
     * Tab labels. The selected tab's label gets my_red_bottom_tx_press and every other label gets
     * my_gray_bottom_tx, all set in onViewClick.
     */
    @d(a = R.id.myorder_titlename_tx0)
    private TextView allTabText;
    @d(a = R.id.myorder_titlename_tx1)
    private TextView tab1Text;
    @d(a = R.id.myorder_titlename_tx2)
    private TextView tab2Text;
    @d(a = R.id.myorder_titlename_tx3)
    private TextView tab3Text;
    @d(a = R.id.myorder_titlename_tx4)
    private TextView tab4Text;
    /**
     * Gets a new OrderAdapter on every tab click rather than having its current adapter refreshed.
     */
    @d(a = R.id.myorder_lv)
    ListView orderListView;
    /**
     * Shown when the chosen tab's list is null or has no rows, and hidden otherwise.
     */
    @d(a = R.id.isemp_ll)
    LinearLayout emptyLayout;

    /**
     * Lists behind tabs 1 to 4. They start empty rather than null, so their tab cases can always
     * build an adapter.
     */
    ArrayList<Myorderpersonbean> tab1Orders = new ArrayList<Myorderpersonbean>();
    ArrayList<Myorderpersonbean> tab2Orders = new ArrayList<Myorderpersonbean>();
    ArrayList<Myorderpersonbean> tab3Orders = new ArrayList<Myorderpersonbean>();
    ArrayList<Myorderpersonbean> tab4Orders = new ArrayList<Myorderpersonbean>();
    /**
     * Starts null, which is why the all-tab case checks it before building an adapter.
     */
    ArrayList<Myorderpersonbean> allOrders;
    /**
     * Holds the adapter most recently built in onViewClick; each tab change replaces it.
     */
    Myorder.OrderAdapter adapter;
    String rawText;
    /**
     * Filled by parseCoupons with one CouponInfo per coupon and a null for each list entry that
     * has no coupon data, so its indices do not line up one-to-one with the response entries.
     */
    LinkedList<Myorderbean.CouponInfo> coupons;
    /**
     * Created in initData only when the network check passes. OrderAdapter keeps its own separate
     * instance under the same name.
     */
    private a_2 imageLoader;
    @d(a = R.id.myorder_alltitle_ll)
    private LinearLayout titleLayout;
    /**
     * 0 for the all tab and 1 to 4 for the others; each onViewClick case sets it as its last step.
     */
    int selectedTab = 0;

    @Override
    protected void initViews() {
        // The layout is set first, so the title bar setup and the title text below work on views
        // from myorder.
        setContentView(R.layout.myorder);
        initTitleBar();

        f_2.a(this);

        titleText.setText(getString(R.string.myorder_title));

    }


    @Override
    protected void initData() {

        // 如果网络不可用
        if (NetworkUtil.getNetworkType(context) == 0) {
            // A network type of 0 ends this method here: no request is sent and no tab or list
            // listeners are attached.
            noNetworkLayout.setVisibility(View.VISIBLE);
            showNoNetwork();
        } else {
            noNetworkLayout.setVisibility(View.GONE);

            // The image loader is only created on the connected path.
            imageLoader = new a_2(context);
            // The order request is sent before the click listeners are attached.
            requestOrderList();
            // The activity itself listens on all five tabs; onViewClick tells them apart by view
            // id.
            allTabLayout.setOnClickListener(this);
            tab1Layout.setOnClickListener(this);
            tab2Layout.setOnClickListener(this);
            tab3Layout.setOnClickListener(this);
            tab4Layout.setOnClickListener(this);
            // Taps on list rows go to an OrderItemClickListener built with this activity.
            orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        }
    }

    /**
     * 解析可用优惠券
     */
    private void parseCoupons(String rawText) {
        // Reads data, then list, then parses the list as an array. Each array entry whose
        // coupon_cat_info is null or missing adds one null. Otherwise every key of that object
        // adds one parsed CouponInfo. For example, entries [no coupons, {x, y}, no coupons] yield
        // [null, infoX, infoY, null]: four items for three entries.
        try {
            JSONObject jsonObject = new JSONObject(rawText);
            String data = jsonObject.getString("data");
            String list = new JSONObject(data).getString("list");
            JSONArray jsonArray = new JSONArray(list);
            // coupons is only replaced once data, list and the array have parsed. A JSONException
            // before this point keeps the earlier list. One thrown inside the loop leaves a partly
            // filled new list.
            coupons = new LinkedList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast expects every array element to be an object. Any other element type
                // throws ClassCastException, which is not a JSONException and so is not caught
                // below.
                JSONObject obj = (JSONObject) jsonArray.get(i);
                //没有优惠券
                if (obj.isNull("coupon_cat_info")) {
                    Myorderbean.CouponInfo info = new Myorderbean.CouponInfo();
                    // A null stands for an entry without coupons, keeping one slot for it in
                    // coupons.
                    coupons.add(null);
                } else {
                    String couponInfo = obj.getString("coupon_cat_info");
                    JSONObject object = new JSONObject(couponInfo);
                    // Each key's value is parsed on its own, so a single entry can add several
                    // CouponInfo items.
                    Iterator<String> it = object.keys();      //获取所有key值
                    while (it.hasNext()) {
                        String keyString = it.next();         //hasnext()是否有下一个值,如果有值则返回true,否则返回false
                        String json = object.getString(keyString);
                        Myorderbean.CouponInfo info = JsonUtils.fromJson(json, Myorderbean.CouponInfo.class);
                        coupons.add(info);
                    }

                }


            }

        } catch (JSONException e) {
            // Parse errors are printed only, and the method returns normally with whatever coupons
            // holds at that point.
            e.printStackTrace();
        }
    }

    /***
     * 获取订单列表
     */
    final void requestOrderList() {
        initRequest();
        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id is added only when the stored preference is non-empty. With the default "", the
        // request goes out without that parameter.
        if (!"".equals(PreferenceUtil.getString(context, "s_app_id", "")))
            params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
        // A GET request whose result is handed to an OrderListCallback built with this activity.
        sendRequest(c_2.a_2.GET, "https://api.example/app.php?a=app&f=getOrderList&m=user", params, new OrderListCallback(this));

    }


    @Override
    protected void onViewClick(View v) {
        // Every case runs the same steps for its tab. The chosen tab gets a white background and
        // the pressed red label, and the rest get the gray background and gray label. A fresh
        // OrderAdapter is then built over that tab's list, emptyLayout is toggled, and selectedTab
        // is set. Adding a tab means editing every case.
        switch (v.getId()) {
            case R.id.myorder_title_ll0:
                // 0xffffffff is opaque white in ARGB.
                allTabLayout.setBackgroundColor(0xffffffff);
                tab1Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab2Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab3Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab4Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                allTabText.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                tab1Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab2Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab3Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab4Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                // When allOrders is null no adapter is set, so the ListView keeps whatever adapter
                // it already had while emptyLayout below is still made visible.
                if (allOrders != null) {
                    adapter = new OrderAdapter(context, allOrders);
                    orderListView.setAdapter(adapter);
                }
                // The size counts list rows, not orders. A null or zero-size list shows
                // emptyLayout; a size of 3 hides it.
                if (allOrders != null && allOrders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                selectedTab = 0;
                break;
            case R.id.myorder_title_ll1:
                allTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab1Layout.setBackgroundColor(0xffffffff);
                tab2Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab3Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab4Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                allTabText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab1Text.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                tab2Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab3Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab4Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                // tab1Orders is set at declaration, so no null check guards the adapter here,
                // though the emptiness check below still tests for null.
                adapter = new OrderAdapter(context, tab1Orders);
                orderListView.setAdapter(adapter);
                if (tab1Orders != null && tab1Orders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                selectedTab = 1;
                break;
            case R.id.myorder_title_ll2:
                allTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab1Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab2Layout.setBackgroundColor(0xffffffff);
                tab3Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab4Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                allTabText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab1Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab2Text.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                tab3Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab4Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                adapter = new OrderAdapter(context, tab2Orders);
                orderListView.setAdapter(adapter);
                if (tab2Orders != null && tab2Orders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                selectedTab = 2;
                break;
            case R.id.myorder_title_ll3:
                allTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab1Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab2Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab3Layout.setBackgroundColor(0xffffffff);
                tab4Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                allTabText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab1Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab2Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab3Text.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                tab4Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                adapter = new OrderAdapter(context, tab3Orders);
                orderListView.setAdapter(adapter);
                if (tab3Orders != null && tab3Orders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                selectedTab = 3;
                break;
            case R.id.myorder_title_ll4:
                allTabLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab1Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab2Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab3Layout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                tab4Layout.setBackgroundColor(0xffffffff);
                allTabText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab1Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab2Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab3Text.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                tab4Text.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                adapter = new OrderAdapter(context, tab4Orders);
                orderListView.setAdapter(adapter);
                if (tab4Orders != null && tab4Orders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                selectedTab = 4;
                break;
            // Clicks from any other view leave the tabs and list as they are.
            default:
                break;
        }
    }

    /**
     * Renders a flat list in which each Myorderpersonbean is one row. The row's flags decide
     * whether it shows an order header, a package header, a product, a package footer or an order
     * footer. The list and context come from BaseListAdapter.
     */
    public class OrderAdapter extends BaseListAdapter<Myorderpersonbean, ListView> {

        /**
         * This field shadows the activity's imageLoader inside the adapter. Because onViewClick
         * builds a new adapter per click, a new instance is made on every tab switch.
         */
        a_2 imageLoader;

        public OrderAdapter(Context context, List<Myorderpersonbean> list) {
            super(context, list);
            imageLoader = new a_2(context);
        }

        /**
         * A single layout, myorder_item, holds every section. Each branch below sets the
         * visibility of the shared sections because a recycled view keeps the previous row's
         * state; a view reused from an order-header row must hide titleLayout again before it can
         * show a product.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The flags are tested in a fixed order: order header, package header, package footer
            // only, package and order footer, and finally product. A bean with several flags set
            // takes the first match.
            final Myorderpersonbean myorderpersonbean = data.get(position);
            Myorder.OrderAdapter.OrderItemHolder orderItemholder;
            // Views are looked up once per inflated row and cached in the tag, so recycled rows
            // skip every findViewById call.
            if (convertView == null) {
                orderItemholder = new Myorder.OrderAdapter.OrderItemHolder();

                convertView = View.inflate(context, R.layout.myorder_item, null);

                orderItemholder.titleLayout = (LinearLayout) convertView.findViewById(R.id.order_title_ll);
                orderItemholder.orderNoText = (TextView) convertView.findViewById(R.id.order_no_tx);
                orderItemholder.orderTimeText = (TextView) convertView.findViewById(R.id.order_time_tx);
                orderItemholder.packageTitleLayout = (LinearLayout) convertView.findViewById(R.id.package_title_ll);
                orderItemholder.countryImage = (ImageView) convertView.findViewById(R.id.package_country_iv);
                orderItemholder.packageNameText = (TextView) convertView.findViewById(R.id.package_name_tx);
                orderItemholder.shopText = (TextView) convertView.findViewById(R.id.package_shop_tx);
                orderItemholder.shipText = (TextView) convertView.findViewById(R.id.package_ship_tx);
                orderItemholder.detailText = (TextView) convertView.findViewById(R.id.package_detail_tx);
                orderItemholder.orderRow1 = (RelativeLayout) convertView.findViewById(R.id.order_rl1);
                orderItemholder.productImage = (ImageView) convertView.findViewById(R.id.order_iv);
                orderItemholder.productTitleText = (TextView) convertView.findViewById(R.id.order_title);
                orderItemholder.priceText = (TextView) convertView.findViewById(R.id.order_price);
                orderItemholder.quantityText = (TextView) convertView.findViewById(R.id.order_shuliang);
                orderItemholder.sizeText = (TextView) convertView.findViewById(R.id.order_size);
                orderItemholder.shipRow = (RelativeLayout) convertView.findViewById(R.id.order_rl2);
                orderItemholder.shipPriceText = (TextView) convertView.findViewById(R.id.order_ship_price);
                orderItemholder.taxRow = (RelativeLayout) convertView.findViewById(R.id.order_rl3);
                orderItemholder.taxPriceText = (TextView) convertView.findViewById(R.id.order_tax_price);
                orderItemholder.packageNumRow = (RelativeLayout) convertView.findViewById(R.id.order_rl4);
                orderItemholder.packageNumText = (TextView) convertView.findViewById(R.id.order_packagenum_tx);
                orderItemholder.totalPriceText = (TextView) convertView.findViewById(R.id.order_heji_price);
                orderItemholder.couponRow = (RelativeLayout) convertView.findViewById(R.id.order_coupon);
                orderItemholder.couponAmountText = (TextView) convertView.findViewById(R.id.order_coupon_amount);
                orderItemholder.orderNumRow = (RelativeLayout) convertView.findViewById(R.id.order_rl5);
                orderItemholder.orderNumText = (TextView) convertView.findViewById(R.id.order_order_num);
                orderItemholder.orderTotalPriceText = (TextView) convertView.findViewById(R.id.order_orderheji_price);
                orderItemholder.buttonRow = (RelativeLayout) convertView.findViewById(R.id.alltbn_ll);
                orderItemholder.deleteButton = (Button) convertView.findViewById(R.id.order_del_btn);
                orderItemholder.deleteButton1 = (Button) convertView.findViewById(R.id.order_del_btn1);
                orderItemholder.payButton = (Button) convertView.findViewById(R.id.order_pay_btn);
                orderItemholder.bottomText = (TextView) convertView.findViewById(R.id.order_bottom);
                orderItemholder.waitText = (TextView) convertView.findViewById(R.id.order_wait);
                orderItemholder.packageStatusText = (TextView) convertView.findViewById(R.id.package_status);
                orderItemholder.shipPriceTitleText = (TextView) convertView.findViewById(R.id.order_ship_price_title);
                orderItemholder.taxTitleText = (TextView) convertView.findViewById(R.id.order_tax_title);
                convertView.setTag(orderItemholder);
            } else {
                // The tag is read back as an OrderItemHolder. That holds because every view this
                // adapter returns was inflated and tagged in the branch above.
                orderItemholder = (Myorder.OrderAdapter.OrderItemHolder) convertView.getTag();
            }
            // 根据运输类型修改标题
            if (myorderpersonbean.getShip_type().equals("2")) {
                // ship_type "2" gets the first pair of price labels and any other value gets the
                // second pair. getShip_type must not be null, since equals is called on it.
                orderItemholder.shipPriceTitleText.setText("转运运费");
                orderItemholder.taxTitleText.setText("预估关税");
            } else {
                orderItemholder.shipPriceTitleText.setText("直邮运费");
                orderItemholder.taxTitleText.setText("预收税费");
            }
            // 是订单头视图
            if (myorderpersonbean.isIs_order_title()) {
                // 设置订单信息并显示
                orderItemholder.orderNoText.setText(myorderpersonbean.getOrder_id());
                orderItemholder.orderTimeText.setText(myorderpersonbean.getOrdertime());
                // An order header shows only titleLayout, with the order id and time; every other
                // section is hidden.
                orderItemholder.titleLayout.setVisibility(View.VISIBLE);
                orderItemholder.packageTitleLayout.setVisibility(View.GONE);
                orderItemholder.orderRow1.setVisibility(View.GONE);
                orderItemholder.shipRow.setVisibility(View.GONE);
                orderItemholder.taxRow.setVisibility(View.GONE);
                orderItemholder.packageNumRow.setVisibility(View.GONE);
                orderItemholder.orderNumRow.setVisibility(View.GONE);
                orderItemholder.couponRow.setVisibility(View.GONE);
                orderItemholder.buttonRow.setVisibility(View.GONE);
                orderItemholder.bottomText.setVisibility(View.GONE);
            }
            // 是包头视图
            else if (myorderpersonbean.isIs_package_title()) {
                // The country image view and getCountry() are passed to imageLoader.a.
                imageLoader.a(orderItemholder.countryImage, myorderpersonbean.getCountry());
                // Takes the single character at index 1 of getOrder_package_num and parses it. If
                // it is 1, the package name is hidden. Otherwise the name is 包裹 followed by
                // package_title_ours + 1: a character '2' with package_title_ours 0 shows 包裹1. The
                // string needs a digit at index 1, or substring or parseInt throws.
                Integer package_num = Integer.parseInt(myorderpersonbean.getOrder_package_num().substring(1, 2));
                if (package_num.intValue() == 1) {
                    orderItemholder.packageNameText.setVisibility(View.GONE);
                } else {
                    orderItemholder.packageNameText.setVisibility(View.VISIBLE);
                    int package_title_ours = myorderpersonbean.getPackage_title_ours();
                    orderItemholder.packageNameText.setText("包裹" + (package_title_ours + 1));
                }
                orderItemholder.shopText.setText(myorderpersonbean.getShop());
                orderItemholder.shipText.setText(myorderpersonbean.getShip());
                // 根据包裹状态显示状态文字
                if (myorderpersonbean.getPackage_status().equals("2")) {
                    // Status codes 2, 3, 7, 8 and 9 each get their own label; any other value
                    // hides packageStatusText. getPackage_status must not be null, since equals is
                    // called on it.
                    orderItemholder.packageStatusText.setText("待发货");
                    orderItemholder.packageStatusText.setVisibility(View.VISIBLE);
                } else if (myorderpersonbean.getPackage_status().equals("3")) {
                    orderItemholder.packageStatusText.setText("已发货");
                    orderItemholder.packageStatusText.setVisibility(View.VISIBLE);
                } else if (myorderpersonbean.getPackage_status().equals("7")) {
                    orderItemholder.packageStatusText.setText("待评价");
                    orderItemholder.packageStatusText.setVisibility(View.VISIBLE);
                } else if (myorderpersonbean.getPackage_status().equals("8")) {
                    orderItemholder.packageStatusText.setText("交易成功");
                    orderItemholder.packageStatusText.setVisibility(View.VISIBLE);
                } else if (myorderpersonbean.getPackage_status().equals("9")) {
                    orderItemholder.packageStatusText.setText("交易关闭");
                    orderItemholder.packageStatusText.setVisibility(View.VISIBLE);
                } else {
                    orderItemholder.packageStatusText.setVisibility(View.GONE);
                }
                // A new DetailClickListener bound to this row's bean is set on each bind,
                // replacing the listener left from the view's previous row.
                orderItemholder.detailText.setOnClickListener(new DetailClickListener(this, myorderpersonbean));
                orderItemholder.titleLayout.setVisibility(View.GONE);
                orderItemholder.packageTitleLayout.setVisibility(View.VISIBLE);
                orderItemholder.orderRow1.setVisibility(View.GONE);
                orderItemholder.shipRow.setVisibility(View.GONE);
                orderItemholder.taxRow.setVisibility(View.GONE);
                orderItemholder.packageNumRow.setVisibility(View.GONE);
                orderItemholder.orderNumRow.setVisibility(View.GONE);
                orderItemholder.couponRow.setVisibility(View.GONE);
                orderItemholder.buttonRow.setVisibility(View.GONE);
                orderItemholder.bottomText.setVisibility(View.GONE);
            }
            // 是包底视图且不是订单底
            else if (myorderpersonbean.isIspackage_bottom() && !myorderpersonbean.isIsorder_bottom()) {
                // A package footer that is not an order footer shows the product plus that
                // package's shipping, tax, count and total rows, and bottomText. The order-level
                // rows and the button row stay hidden.
                imageLoader.a(orderItemholder.productImage, myorderpersonbean.getProudct_iv());
                orderItemholder.productTitleText.setText(myorderpersonbean.getProduct_title());
                orderItemholder.priceText.setText("￥" + myorderpersonbean.getPrice());
                orderItemholder.quantityText.setText(myorderpersonbean.getShuliang());
                orderItemholder.sizeText.setText(myorderpersonbean.getSize());
                orderItemholder.shipPriceText.setText("￥" + myorderpersonbean.getPackage_ship());
                orderItemholder.taxPriceText.setText("￥" + myorderpersonbean.getPackage_tax());
                orderItemholder.packageNumText.setText(myorderpersonbean.getPackage_num());
                orderItemholder.totalPriceText.setText("￥" + myorderpersonbean.getPackage_pay());

                orderItemholder.titleLayout.setVisibility(View.GONE);
                orderItemholder.packageTitleLayout.setVisibility(View.GONE);
                orderItemholder.orderRow1.setVisibility(View.VISIBLE);
                orderItemholder.shipRow.setVisibility(View.VISIBLE);
                orderItemholder.taxRow.setVisibility(View.VISIBLE);
                orderItemholder.packageNumRow.setVisibility(View.VISIBLE);
                orderItemholder.orderNumRow.setVisibility(View.GONE);
                orderItemholder.couponRow.setVisibility(View.GONE);
                orderItemholder.buttonRow.setVisibility(View.GONE);
                orderItemholder.bottomText.setVisibility(View.VISIBLE);
            }
            // 是包底视图且是订单底
            else if (myorderpersonbean.isIspackage_bottom() && myorderpersonbean.isIsorder_bottom()) {
                // 状态1显示支付按钮和删除按钮
                if (myorderpersonbean.getOrder_status() != null && "1".equals(myorderpersonbean.getOrder_status())) {
                    // Pay and delete get listeners built with this adapter and this row's bean on
                    // each bind, so a recycled view never keeps the previous order's handlers.
                    orderItemholder.buttonRow.setVisibility(View.VISIBLE);
                    orderItemholder.payButton.setVisibility(View.VISIBLE);
                    orderItemholder.deleteButton.setVisibility(View.VISIBLE);
                    orderItemholder.payButton.setOnClickListener(new PayClickListener(this, myorderpersonbean));
                    orderItemholder.deleteButton.setOnClickListener(new DeleteOrderClickListener(this, myorderpersonbean));
                    orderItemholder.deleteButton1.setVisibility(View.GONE);
                    orderItemholder.waitText.setVisibility(View.GONE);
                }
                // 状态7/8/9显示状态文字
                else if (myorderpersonbean.getOrder_status() != null && ("8".equals(myorderpersonbean.getOrder_status()) || "7".equals(myorderpersonbean.getOrder_status()) || "9".equals(myorderpersonbean.getOrder_status()))) {
                    // For statuses 7, 8 and 9, waitText gets the status label and deleteButton1 is
                    // first made visible. Status 8 then hides it again. The
                    // ConfirmOrderClickListener is attached in all three cases, including 8 where
                    // the button is hidden.
                    orderItemholder.buttonRow.setVisibility(View.VISIBLE);
                    orderItemholder.payButton.setVisibility(View.GONE);
                    orderItemholder.deleteButton.setVisibility(View.GONE);

                    orderItemholder.waitText.setVisibility(View.VISIBLE);
                    orderItemholder.deleteButton1.setVisibility(View.VISIBLE);
                    if ("7".equals(myorderpersonbean.getOrder_status())) {
                        orderItemholder.waitText.setText("待评价");
                    } else if ("8".equals(myorderpersonbean.getOrder_status())) {
                        orderItemholder.waitText.setText("交易成功");
                        // 交易成功时隐藏该按钮
                        orderItemholder.deleteButton1.setVisibility(View.GONE);
                    }
                    if ("9".equals(myorderpersonbean.getOrder_status())) {
                        orderItemholder.waitText.setText("交易关闭");
                    }
                    orderItemholder.deleteButton1.setOnClickListener(new ConfirmOrderClickListener(this, myorderpersonbean));
                }
                else if (myorderpersonbean.getOrder_status() != null && "2".equals(myorderpersonbean.getOrder_status())) {
                    // Status 2 shows only waitText, reading 完成海外下单, with all three buttons hidden.
                    orderItemholder.buttonRow.setVisibility(View.VISIBLE);
                    orderItemholder.payButton.setVisibility(View.GONE);
                    orderItemholder.deleteButton.setVisibility(View.GONE);
                    orderItemholder.deleteButton1.setVisibility(View.GONE);
                    orderItemholder.waitText.setVisibility(View.VISIBLE);
                    orderItemholder.waitText.setText("完成海外下单");
                } else if (myorderpersonbean.getOrder_status() != null && "3".equals(myorderpersonbean.getOrder_status())) {
                    // For status 3, buttonRow is visible while payButton, deleteButton,
                    // deleteButton1 and waitText are all hidden.
                    orderItemholder.buttonRow.setVisibility(View.VISIBLE);
                    orderItemholder.payButton.setVisibility(View.GONE);
                    orderItemholder.deleteButton.setVisibility(View.GONE);
                    orderItemholder.deleteButton1.setVisibility(View.GONE);
                    orderItemholder.waitText.setVisibility(View.GONE);
                    orderItemholder.waitText.setText("卖家已发货");
                } else {
                    // Any other or null status hides the whole button row. The children keep their
                    // last visibility, but every branch above that shows the row sets all four of
                    // them.
                    orderItemholder.buttonRow.setVisibility(View.GONE);
                }
                // The same product and package fields as the plain package footer, plus the
                // order-level count and total.
                imageLoader.a(orderItemholder.productImage, myorderpersonbean.getProudct_iv());
                orderItemholder.productTitleText.setText(myorderpersonbean.getProduct_title());
                orderItemholder.priceText.setText("￥" + myorderpersonbean.getPrice());
                orderItemholder.quantityText.setText(myorderpersonbean.getShuliang());
                orderItemholder.sizeText.setText(myorderpersonbean.getSize());
                orderItemholder.shipPriceText.setText("￥" + myorderpersonbean.getPackage_ship());
                orderItemholder.taxPriceText.setText("￥" + myorderpersonbean.getPackage_tax());
                orderItemholder.packageNumText.setText(myorderpersonbean.getPackage_num());
                orderItemholder.totalPriceText.setText("￥" + myorderpersonbean.getPackage_pay());
                // The package count and goods count strings are joined with nothing between them.
                orderItemholder.orderNumText.setText(myorderpersonbean.getOrder_package_num() + myorderpersonbean.getOrder_goods_num());
                orderItemholder.orderTotalPriceText.setText("￥" + myorderpersonbean.getOrder_pay());
                // A null coupon amount shows ￥0.00; any other value is shown after the ￥ sign.
                if (myorderpersonbean.getCoupon_amount() == null) {
                    orderItemholder.couponAmountText.setText("￥0.00");
                }
                else {
                    orderItemholder.couponAmountText.setText("￥" + myorderpersonbean.getCoupon_amount());
                }
                // buttonRow is not set here because each status branch above has already set it.
                orderItemholder.titleLayout.setVisibility(View.GONE);
                orderItemholder.packageTitleLayout.setVisibility(View.GONE);
                orderItemholder.orderRow1.setVisibility(View.VISIBLE);
                orderItemholder.shipRow.setVisibility(View.VISIBLE);
                orderItemholder.taxRow.setVisibility(View.VISIBLE);
                orderItemholder.packageNumRow.setVisibility(View.VISIBLE);
                orderItemholder.orderNumRow.setVisibility(View.VISIBLE);
                orderItemholder.couponRow.setVisibility(View.VISIBLE);
                orderItemholder.bottomText.setVisibility(View.VISIBLE);
            }
            // 是商品内容视图
            else {

                // A plain product row shows only orderRow1 with image, title, price, quantity and
                // size.
                imageLoader.a(orderItemholder.productImage, myorderpersonbean.getProudct_iv());
                orderItemholder.productTitleText.setText(myorderpersonbean.getProduct_title());
                orderItemholder.priceText.setText("￥" + myorderpersonbean.getPrice());
                orderItemholder.quantityText.setText(myorderpersonbean.getShuliang());
                orderItemholder.sizeText.setText(myorderpersonbean.getSize());
                orderItemholder.titleLayout.setVisibility(View.GONE);
                orderItemholder.packageTitleLayout.setVisibility(View.GONE);
                orderItemholder.orderRow1.setVisibility(View.VISIBLE);
                orderItemholder.shipRow.setVisibility(View.GONE);
                orderItemholder.taxRow.setVisibility(View.GONE);
                orderItemholder.packageNumRow.setVisibility(View.GONE);
                orderItemholder.orderNumRow.setVisibility(View.GONE);
                orderItemholder.couponRow.setVisibility(View.GONE);
                orderItemholder.buttonRow.setVisibility(View.GONE);
                orderItemholder.bottomText.setVisibility(View.GONE);
            }
            // The same view comes back whether it was just inflated or recycled.
            return convertView;

        }


        /**
         * One field per view used from myorder_item, filled once when a row is inflated and then
         * reused on every later bind of that view.
         */
        class OrderItemHolder {
            LinearLayout titleLayout;
            TextView orderNoText;
            TextView orderTimeText;
            LinearLayout packageTitleLayout;
            ImageView countryImage;
            TextView packageNameText;
            TextView shopText;
            TextView shipText;
            TextView detailText;
            RelativeLayout orderRow1;
            ImageView productImage;
            TextView productTitleText;
            TextView priceText;
            TextView quantityText;
            TextView sizeText;
            RelativeLayout shipRow;
            TextView shipPriceText;
            RelativeLayout taxRow;
            TextView taxPriceText;
            RelativeLayout packageNumRow;
            TextView packageNumText;
            TextView totalPriceText;
            RelativeLayout couponRow;
            // 优惠抵用
            TextView couponAmountText;
            /**
             * orderNumRow and orderTotalPriceText are shown only on order-footer rows.
             */
            RelativeLayout orderNumRow;
            TextView orderNumText;
            TextView orderTotalPriceText;
            /**
             * buttonRow, the three buttons and waitText are only configured in the order-footer
             * branch; every other branch hides buttonRow.
             */
            RelativeLayout buttonRow;
            Button deleteButton;
            Button payButton;
            Button deleteButton1;
            TextView bottomText;
            TextView waitText;
            /**
             * Set only in the package-header branch; other rows hide its parent
             * packageTitleLayout.
             */
            TextView packageStatusText;
            /**
             * Both price titles are rewritten from ship_type on every bind, before the branch for
             * the row kind runs.
             */
            TextView shipPriceTitleText;
            TextView taxTitleText;
        }
    }

}
