/*
 * Binds one row per order for a ListView: a header with order number and date when the order has
 * several packages, a nested OrderParcelAdapter for its packages, and a pair of action buttons
 * whose labels and handlers depend on orderStatus. Status 1 gets pay and cancel, status 8 or a
 * canceled status with valid goods gets buy-again, and status 8 also turns the pay button into an
 * evaluation button. Cancel and the pre-payment check run through OrderProvider callbacks. These
 * mark the order and its packages as 9, drop it from the shared list when entranceStatus is 1,
 * show the empty view when the list runs out, and refresh. The nested adapter reports finished
 * packages back through packStatusToComplete.
 */
package com.zq.qk.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.CancelOrderDialogAdapter;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.order.CancelOrder;
import com.zq.qk.bean.order.OrderDetail;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.ShoppingCart;
import com.zq.qk.component.activity.order.OrderListActivity;
import com.zq.qk.component.activity.order.Pay;
import com.zq.qk.component.activity.posting.OrderGoodsCommentListActivity;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.Popup;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的订单列表适配器
 */
public class MyOrderAdapter extends MyBaseAdapter<OrderList.Data.OrderListItem, ListView> implements OrderParcelAdapter.InnerAdapterNotifyListener {

    private LinearLayout ll_order_status;
    /**
     * Same reference handed to super; the cancel and timeout callbacks remove items from it and
     * then call notifyDataSetChanged, so they rely on it being the list the base adapter reads.
     */
    private List<OrderList.Data.OrderListItem> orderList;
    /**
     * List filter this screen was opened with; when it is 1, orders that become canceled are
     * removed from the list instead of being redrawn with status 9, and the value is also passed
     * on to each OrderParcelAdapter.
     */
    private int entranceStatus;
    /**
     * Button labels are read from resources once in the constructor so that binding a row does no
     * resource lookups.
     */
    private String cancel_order;
    private String immediately_pay;
    private String retransmission_user_id;
    private String examine_logistics;
    private String confirm_the_goods;
    private String pay_tariffs;
    private String again_buy;
    private String immediately_evaluation;
    private String look_evaluation;
    /**
     * The publish colour and background style a button for an action still to be done (pay, write
     * an evaluation); the look pair styles viewing an existing evaluation.
     */
    private int publishCommentColor;
    private int lookCommentColor;
    private int publishCommentBg;
    private int lookCommentBg;

    /**
     * Replaced on every getView call, so it only ever holds the nested adapter of the row bound
     * most recently.
     */
    private OrderParcelAdapter adapter;

    /**
     * Empty-state view, made visible by the callbacks once orderList has no items left.
     */
    private View not_order_view;

    public MyOrderAdapter(Context context, List<OrderList.Data.OrderListItem> list, int status, View not_order_view) {
        super(context, list);
        this.orderList = list;
        this.entranceStatus = status;
        this.not_order_view = not_order_view;
        cancel_order = context.getResources().getString(R.string.cancel_order);
        immediately_pay = context.getResources().getString(R.string.immediately_pay);
        retransmission_user_id = context.getResources().getString(R.string.retransmission_user_id);
        examine_logistics = context.getResources().getString(R.string.examine_logistics);
        confirm_the_goods = context.getResources().getString(R.string.confirm_the_goods);
        pay_tariffs = context.getResources().getString(R.string.pay_tariffs);
        again_buy = context.getResources().getString(R.string.again_buy);

        immediately_evaluation = context.getResources().getString(R.string.immediately_evaluation);
        look_evaluation = context.getResources().getString(R.string.look_evaluation);
        publishCommentColor = this.context.getResources().getColor(R.color.c1);
        lookCommentColor = this.context.getResources().getColor(R.color.c2);
        publishCommentBg = R.drawable.corner_red_border2;
        lookCommentBg = R.drawable.corner_black_border2;
    }

    /*
         清空给定的布局，再为每个订单填充一个条目视图
      */
    public void addViewNotify(ViewGroup layout) {
        // Clearing first makes repeated calls rebuild the rows instead of appending a second copy
        // of every order.
        layout.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            final OrderList.Data.OrderListItem item = getItem(i);
            ViewHolder holder = new ViewHolder();
            // A fresh view is inflated for every order with no recycling, so the cost grows with
            // getCount().
            View view = LayoutInflater.from(context).inflate(R.layout.my_order_list_item, null);
            holder.rl_order_column = (RelativeLayout) view.findViewById(R.id.rl_order_column);
            holder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            holder.tv_order_date = (TextView) view.findViewById(R.id.tv_order_date);
            holder.order_parcel_listview = (SquareListView) view.findViewById(R.id.order_parcel_listview);
            holder.tv_order_cancel = (TextView) view.findViewById(R.id.tv_order_cancel);
            holder.tv_order_pay = (TextView) view.findViewById(R.id.tv_order_pay);
            holder.ll_order_status = (LinearLayout) view.findViewById(R.id.ll_order_status);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            view.setTag(holder);

            ArrayList<OrderList.Data.OrderListItem.PackListItem> packageList = item.packList;
            // Only exactly one package hides the header; unlike getView, an order with zero
            // packages still shows its number and date here.
            if (packageList.size() == 1) {
                holder.rl_order_column.setVisibility(View.GONE);
            } else {
                holder.rl_order_column.setVisibility(View.VISIBLE);
                holder.tv_order_number.setText("订单编号" + item.id);
                holder.tv_order_date.setText(TimeUtil.getDateFromTimeStamp("" + item.ct, "yyyy-MM-dd"));
            }

            holder.tv_order_cancel.setOnClickListener(new View.OnClickListener() {
                // 取消订单按钮的点击事件
                @Override
                public void onClick(View view) {
                    showCancelOrderDialog(item.id, item);
                }
            });

            holder.tv_order_pay.setOnClickListener(new View.OnClickListener() {
                // 立即付款
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, Pay.class);
                    intent.putExtra("orderId", item.id);
                    intent.putExtra(Pay.STATE_KEY, Pay.PAY_NORMAL);
                    context.startActivity(intent);

                    // Paying navigates away and finishes the hosting screen; the cast throws
                    // ClassCastException if the adapter was built with any other Context than an
                    // OrderListActivity.
                    OrderListActivity order = (OrderListActivity) context;
                    order.finish();
                }
            });

            // In this path status 1 shows only the cancel button, labelled with the cancel-order
            // text, and the click opens the cancel dialog bound above.
            if (item.orderStatus == 1) {
                holder.ll_order_status.setVisibility(View.VISIBLE);
                holder.tv_order_cancel.setVisibility(View.VISIBLE);
                holder.tv_order_pay.setVisibility(View.GONE);
                holder.tv_order_cancel.setText(cancel_order);
            } else {
                // Every status other than 1 hides the whole action bar in this path.
                holder.ll_order_status.setVisibility(View.GONE);
            }
            layout.addView(view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderList.Data.OrderListItem item = getItem(position);
        ViewHolder holder;
        // Standard view recycling: a recycled row reuses the holder stored as its tag, so every
        // branch below must set visibility and text explicitly or stale state from another order
        // shows through.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_order_list_item, null);
            holder.rl_order_column = (RelativeLayout) convertView.findViewById(R.id.rl_order_column);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.order_parcel_listview = (SquareListView) convertView.findViewById(R.id.order_parcel_listview);
            holder.tv_order_cancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
            holder.tv_order_pay = (TextView) convertView.findViewById(R.id.tv_order_pay);
            holder.ll_order_status = (LinearLayout) convertView.findViewById(R.id.ll_order_status);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.dividing_view = convertView.findViewById(R.id.dividing_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArrayList<OrderList.Data.OrderListItem.PackListItem> packageList = item.packList;
        // Three cases by package count: one package shows the divider but no header, zero hides
        // both, two or more show both plus "订单编号" with the id and the ct timestamp formatted as
        // yyyy-MM-dd.
        if (packageList.size() == 1) {
            holder.dividing_view.setVisibility(View.VISIBLE);
            holder.rl_order_column.setVisibility(View.GONE);
        } else if (packageList.size() < 1) {
            holder.dividing_view.setVisibility(View.GONE);
            holder.rl_order_column.setVisibility(View.GONE);
        } else {
            holder.dividing_view.setVisibility(View.VISIBLE);
            holder.rl_order_column.setVisibility(View.VISIBLE);
            holder.tv_order_number.setText("订单编号" + item.id);
            holder.tv_order_date.setText(TimeUtil.getDateFromTimeStamp("" + item.ct, "yyyy-MM-dd"));
        }

        // A new nested adapter is built on each bind from the order's own fields plus list size,
        // entranceStatus and the empty view; registering this as listener lets package completion
        // reach packStatusToComplete.
        adapter = new OrderParcelAdapter(context, item, item.orderStatus, item.type, item.id, orderList.size(), entranceStatus, item.payAmount, not_order_view);
        adapter.setListener(this);
        holder.order_parcel_listview.setAdapter(adapter);

        holder.tv_order_pay.setOnClickListener(new View.OnClickListener() {
            // 立即付款
            @Override
            public void onClick(View v) {
                // The order detail is fetched again before opening Pay, so an order that is no
                // longer in status 1 on the server is caught there instead of being paid.
                getOrderDetailData(item);
            }
        });

        // Pending payment: both buttons are shown, and pay is restyled with the publish look
        // because a recycled row may carry the look-evaluation style.
        if (item.orderStatus == 1) {
            holder.ll_order_status.setVisibility(View.VISIBLE);
            holder.tv_order_cancel.setVisibility(View.VISIBLE);
            holder.tv_order_pay.setVisibility(View.VISIBLE);
            holder.tv_order_pay.setTextColor(publishCommentColor);
            holder.tv_order_pay.setBackgroundResource(publishCommentBg);
            holder.tv_order_pay.setText(immediately_pay);
            holder.tv_order_cancel.setText(cancel_order);

            holder.tv_order_cancel.setOnClickListener(new View.OnClickListener() {
                // 取消订单按钮的点击事件
                @Override
                public void onClick(View view) {
                    showCancelOrderDialog(item.id, item);
                }
            });
        } else if ((item.orderStatus == 8 || isOrderCanceled(item.orderStatus)) && item.hasValidGoods) {
            holder.ll_order_status.setVisibility(View.VISIBLE);
            holder.tv_order_cancel.setVisibility(View.VISIBLE);
            holder.tv_order_pay.setVisibility(View.GONE);
            holder.tv_order_cancel.setText(again_buy);
            holder.tv_order_cancel.setOnClickListener(new View.OnClickListener() {
                // 再次购买按钮的点击事件
                @Override
                public void onClick(View view) {
                    reBuyForOrder(context, item.id);
                }
            });
        } else {
            // Leaves tv_order_pay untouched; for status 8 the block below re-shows the bar and
            // that button.
            holder.ll_order_status.setVisibility(View.GONE);
            holder.tv_order_cancel.setVisibility(View.GONE);
        }

        // Runs after the chain above, so status 8 can end up with both buttons. Example: status 8
        // with hasValidGoods false first hides bar and cancel, then this block re-shows the bar
        // with only the evaluation button.
        if (item.orderStatus == 8) {
            holder.ll_order_status.setVisibility(View.VISIBLE);
            holder.tv_order_pay.setVisibility(View.VISIBLE);
            // A single package holding a single goods decides by that goods' postId: positive
            // means an evaluation exists and opens it, otherwise the write screen opens. Any other
            // shape goes to the list variant.
            if (item.packList.size() == 1 && item.packList.get(0).goodsList.size() == 1) {
                int postId = item.packList.get(0).goodsList.get(0).postId;
                if (postId > 0) {
                    lookEvaluation(item, holder);
                } else {
                    evaluate(item, holder);
                }
            } else {
                lookEvaluationList(item, holder);
            }
        }

        return convertView;
    }

    /**
     * Restyles the pay button as a view-evaluation action for the single-goods case.
     */
    private void lookEvaluation(OrderList.Data.OrderListItem item, ViewHolder holder) {
        holder.tv_order_pay.setText(look_evaluation);
        holder.tv_order_pay.setTextColor(lookCommentColor);
        holder.tv_order_pay.setBackgroundResource(lookCommentBg);
        holder.tv_order_pay.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.LOOK_EVALUATION));
    }

    private void lookEvaluationList(OrderList.Data.OrderListItem item, ViewHolder holder) {
        // The button reads as view-only when every goods in every package has a nonzero postId; a
        // single 0 switches it to the write label. The break leaves only the inner loop, which
        // does not change the result.
        boolean lookEvaluate = true;
        for (int i = 0; i < item.packList.size(); i++) {
            for (int j = 0; j < item.packList.get(i).goodsList.size(); j++) {
                if (item.packList.get(i).goodsList.get(j).postId == 0) {
                    lookEvaluate = false;
                    break;
                }
            }
        }
        if (lookEvaluate) {
            holder.tv_order_pay.setText(look_evaluation);
            holder.tv_order_pay.setTextColor(lookCommentColor);
            holder.tv_order_pay.setBackgroundResource(lookCommentBg);
        } else {
            holder.tv_order_pay.setText(immediately_evaluation);
            holder.tv_order_pay.setTextColor(publishCommentColor);
            holder.tv_order_pay.setBackgroundResource(publishCommentBg);
        }
        // Both labels open the same comment list; only the text and styling differ.
        holder.tv_order_pay.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.LOOK_EVALUATION_LIST));
    }

    /**
     * Single goods without an evaluation yet: styled as a pending action that opens the release
     * screen.
     */
    private void evaluate(OrderList.Data.OrderListItem item, ViewHolder holder) {
        holder.tv_order_pay.setText(immediately_evaluation);
        holder.tv_order_pay.setTextColor(publishCommentColor);
        holder.tv_order_pay.setBackgroundResource(publishCommentBg);
        holder.tv_order_pay.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.EVALUATE));
    }

    /**
     * Statuses 9, 10 and 11 all count as canceled for the buy-again check; the local cancel and
     * timeout paths in this class always write 9.
     */
    public static boolean isOrderCanceled(int orderStatus) {
        switch (orderStatus) {
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * Static so it can be called without an adapter instance. The cart opens and a toast shows
     * only when the server reports success; a false result shows nothing, and errors toast the
     * exception message.
     */
    public static void reBuyForOrder(final Context context, String orderId) {
        OrderProvider.reBuyForOrder(context, orderId, new WebCallBack<SimpleResponse>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.data) {
                    Intent intent = new Intent(context, ShoppingCart.class);
                    context.startActivity(intent);
                    CommonUtil.showToastCenter(context, "已加入购物车", true);
                }
            }

            @Override
            public void onError(HttpException exception) {
                CommonUtil.showToast(context, exception.getMessage(), false);
            }
        });
    }

    private void getOrderDetailData(final OrderList.Data.OrderListItem item) {
        // A throwaway View is created only to fill the provider's view argument.
        View view = new View(context);
        OrderProvider.getOrderDetail(context, view, false, item.id, new WebCallBack<OrderDetail>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onSuccess(OrderDetail response) {
                OrderDetail.Data data = response.data;
                if (data != null) {
                    int orderStatus = data.orderStatus;
                    // The server status decides: still 1 opens Pay with the server's order id and
                    // finishes the list screen. Any other status is treated as an automatic
                    // timeout cancel and the row is updated locally without refetching the list.
                    if (orderStatus == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, Pay.class);
                        intent.putExtra("orderId", data.id);
                        intent.putExtra(Pay.STATE_KEY, Pay.PAY_NORMAL);
                        context.startActivity(intent);

                        OrderListActivity order = (OrderListActivity) context;
                        order.finish();
                    } else {
                        Toast.makeText(context, "抱歉,您的订单超时已自动取消~", Toast.LENGTH_SHORT).show();
                        // The order and all its packages are set to 9 so that the row and its
                        // nested parcel adapter both render as canceled.
                        item.orderStatus = 9;
                        ArrayList<OrderList.Data.OrderListItem.PackListItem> packageList = item.packList;
                        for (int i = 0; packageList != null && i < packageList.size(); i++) {
                            packageList.get(i).packageStatus = 9;
                        }
                        if (entranceStatus == 1) {
                            orderList.remove(item);
                        }
                        // The empty check runs whether or not the item was removed, whereas the
                        // cancel dialog path checks only after a removal.
                        if (orderList.size() <= 0) {
                            not_order_view.setVisibility(View.VISIBLE);
                        }
                        notifyDataSetChanged();
                    }
                }
            }

            // A failed detail request and a null data both leave the row unchanged, with no
            // message shown.
            @Override
            public void onError(HttpException exception) {
            }
        });
    }

    /**
     * Holds the views of one row; it is attached as the row's tag. dividing_view is only looked up
     * in getView, not in addViewNotify.
     */
    class ViewHolder {
        TextView tv_order_number, tv_order_date, tv_order_cancel, tv_order_pay;
        SquareListView order_parcel_listview;
        LinearLayout ll_order_status, ll_content;
        RelativeLayout rl_order_column; // 订单编号和下单日期
        View dividing_view; // 分割线
    }

    /**
     * 显示取消订单对话框，同时选择取消订单的原因
     */
    private void showCancelOrderDialog(final String orderId, final OrderList.Data.OrderListItem item) {
        // Dialog is anchored to the bottom centre with content height, and a tap outside it
        // cancels it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.cancel_order_dialog);
        ListView cancelListView = (ListView) window.findViewById(R.id.cancel_order_listview);
        TextView closeDialog = (TextView) window.findViewById(R.id.tv_close_dialog);
        dialog.show();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Order matters: the reason code sent to the server is position + 1, so "重复下单" at position
        // 2 sends 3, and the codes run from 1 to 4.
        List<String> list = new ArrayList<String>();
        list.add("我不想买了");
        list.add("拍错了，重新拍");
        list.add("重复下单");
        list.add("其它原因");
        CancelOrderDialogAdapter adapter = new CancelOrderDialogAdapter(context, list);
        cancelListView.setAdapter(adapter);
        cancelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the request starts, so a failure is reported by a
                // toast rather than by keeping the dialog open.
                Popup.dismissDialog(dialog, context);
                OrderProvider.cancelOrder(context, true, orderId, position + 1, new WebCallBack<CancelOrder>() {
                    @Override
                    public void onPre() {
                    }

                    @Override
                    public void onSuccess(CancelOrder response) {
                        // On success the order is marked canceled locally in the same way as the
                        // timeout path. A false result shows the server's message and leaves the
                        // row unchanged.
                        if (response.data) {
                            item.orderStatus = 9;
                            ArrayList<OrderList.Data.OrderListItem.PackListItem> packageList = item.packList;
                            for (int i = 0; packageList != null && i < packageList.size(); i++) {
                                packageList.get(i).packageStatus = 9;
                            }
                            if (entranceStatus == 1) {
                                orderList.remove(item);
                                if (orderList.size() <= 0) {
                                    not_order_view.setVisibility(View.VISIBLE);
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(HttpException exception) {
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Called by the nested parcel adapter. The order is promoted to 8 only when every package is
     * 8; for example, two of three finished packages leave the status unchanged. An empty packList
     * marks it 8 because the loop never runs, and the list is refreshed in every case.
     */
    @Override
    public void packStatusToComplete(OrderList.Data.OrderListItem orderItem, OrderList.Data.OrderListItem.PackListItem packItem) {
        boolean isOrderComplete = true;
        for (int i = 0; i < orderItem.packList.size(); i++) {
            if (orderItem.packList.get(i).packageStatus != 8) {
                isOrderComplete = false;
            }
        }
        if (isOrderComplete) {
            orderItem.orderStatus = 8;
        }
        notifyDataSetChanged();
    }

    /**
     * One instance per bound button; type chooses which screen the click opens, and the item is
     * captured at bind time.
     */
    public class ButtonClickListener implements View.OnClickListener {
        public static final int LOOK_EVALUATION = 1;
        public static final int LOOK_EVALUATION_LIST = 2;
        public static final int EVALUATE = 3;

        private OrderList.Data.OrderListItem item;
        private int type;

        public ButtonClickListener(OrderList.Data.OrderListItem item, int type) {
            this.item = item;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (type == LOOK_EVALUATION_LIST) {
                // Goods from all packages are merged and sorted by ascending postId, so goods with
                // postId 0 come before those with a positive id in the comment list.
                ArrayList<OrderList.Data.OrderListItem.Goods> allList = new ArrayList<>();
                for (int i = 0; i < item.packList.size(); i++) {
                    DataUtils.addList(allList, item.packList.get(i).goodsList);
                }
                Collections.sort(allList, new Comparator<OrderList.Data.OrderListItem.Goods>() {
                    @Override
                    public int compare(OrderList.Data.OrderListItem.Goods goods1, OrderList.Data.OrderListItem.Goods goods2) {
                        return goods1.postId - goods2.postId;
                    }
                });
                OrderGoodsCommentListActivity.goHere(context, item.id, allList);
            } else if (type == EVALUATE) {
                // The release screen gets a GoodsNew built from the first goods; goodsId is copied
                // into both goodsId and id.
                OrderList.Data.OrderListItem.Goods goods = item.packList.get(0).goodsList.get(0);
                GoodsNew goodsItem = new GoodsNew();
                goodsItem.goodsId = goods.goodsId;
                goodsItem.id = goods.goodsId;
                goodsItem.goodsImg260 = goods.goodsImg260;
                goodsItem.title = goods.goodsName;
                ReleaseActivity.goHere(context, item.id, goods.goodsId, goodsItem);
            } else if (type == LOOK_EVALUATION) {
                // Opens the detail of the only goods in evaluate mode.
                GoodsDetail.goHereByEvaluate(context, item.packList.get(0).goodsList.get(0).goodsId);
            }
        }
    }
}
