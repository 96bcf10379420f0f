/*
 * Shows the goods of a single tax order. initData reads the order id from the intent extra "id",
 * and loadDetail sends it with the stored s_app_id and passes this activity to
 * TaxOrderDetailCallback. OrderTaxDetailAdapter draws the same mytaxorder_item rows as the list
 * screen's adapter but binds no click listeners, and its summary row keeps bottomAllLayout hidden.
 * onViewClick is empty because nothing on this screen registers the activity as a click listener.
 */
package com.zq.qk;

import android.content.Context;
import android.content.Intent;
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
import com.zq.qk.utils.PreferenceUtils;
import com.zq.qk.view.SquareListView;

import java.util.ArrayList;
import java.util.List;

public class Tariffpay_datail extends BaseActivity {
    @com.b.a.h.a.d(a = R.id.iv)
    ImageView coverImage;
    com.b.a.a_2 imageLoader;
    @com.b.a.h.a.d(a = R.id.myorder_lv)
    SquareListView orderListView;
    ArrayList<Ordertax_personbean> orders;
    Tariffpay_datail.OrderTaxDetailAdapter orderAdapter;
    /**
     * Starts as "", but initData overwrites it with the "id" extra, which is null when the intent
     * does not carry that extra.
     */
    private String orderId = "";

    @Override
    protected void initView() {
        setContentView(R.layout.tariffpaydetail);
        initTitleBar();
        f_2.a(this);
        titleText.setText(getString(R.string.tariffpay_title));
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        orderId = it.getStringExtra("id");
        loadDetail();

    }

    private void loadDetail() {
        // Each loadDetail call creates a new image loader here. The adapter creates and uses its
        // own, so this field does not draw the rows.
        imageLoader = new com.b.a.a_2(context);
        showLoading();
        com.b.a.e.d params = new com.b.a.e.d();
        // s_app_id goes out only when a non-empty value is stored; the order id is always added
        // after it.
        if (!"".equals(PreferenceUtils.getString(context, "s_app_id", ""))) {
            params.c("s_app_id", PreferenceUtils.getString(context, "s_app_id",
                    ""));
        }
        params.c("id", orderId);
        // TaxOrderDetailCallback receives this activity, whose package-visible orders,
        // orderAdapter and orderListView fields it can reach.
        sendRequest(c_2.a_2.GET, "http://www.mall.example/app.php?a=app&f=getOrderTaxDetail&m=user", params,
                new TaxOrderDetailCallback(this));

    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * 订单列表adapter
     */
    public class OrderTaxDetailAdapter extends BaseListAdapter<Ordertax_personbean, ListView> {

        com.b.a.a_2 imageLoader;

        public OrderTaxDetailAdapter(Context context,
                                     List<Ordertax_personbean> items) {
            super(context, items);
            imageLoader = new com.b.a.a_2(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // position maps straight into items, and rows are recycled through the holder kept in
            // each view's tag.
            final Ordertax_personbean model = items.get(position);

            OrderTaxDetailViewHolder holder = null;

            if (convertView == null) {
                holder = new OrderTaxDetailViewHolder();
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
                holder = (OrderTaxDetailAdapter.OrderTaxDetailViewHolder) convertView.getTag();
            }

            // is_title takes priority over is_bottom. Every branch resets all five section
            // visibilities so a recycled row does not keep sections left over from its previous
            // model.
            if (model.isIs_title()) {// 订单
                holder.orderIdText.setText(model.getOrderid());
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.payLayout.setVisibility(View.GONE);
                holder.bottomAllLayout.setVisibility(View.GONE);
                holder.bottomText.setVisibility(View.GONE);
            } else if (model.isIs_bottom()) {// 支付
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
                holder.bottomAllLayout.setVisibility(View.GONE);
                holder.bottomText.setVisibility(View.VISIBLE);
            } else {// 正常显示

                // A plain goods row shows only the image, title, price and quantity, with every
                // summary section hidden.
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

        class OrderTaxDetailViewHolder {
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
