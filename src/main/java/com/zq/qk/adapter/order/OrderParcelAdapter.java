/*
 * Builds one row per package of a single order and fills each row with the package's origin,
 * number, amount, status, first goods image and action buttons. Rows come either from getView, as
 * a standard recycling adapter, or from addPackageView, which inflates every row straight into a
 * ViewGroup. When the order holds one package, that row stands for the whole order; otherwise each
 * row is labelled as a numbered package. Confirming receipt goes through getConfirmPackage. On
 * success it changes the package item, the adapter-wide orderStatus, the shared package list, the
 * orderSize counter and the empty-state view, then tells the optional listener.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.order.ConfirmPackage;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.order.LogisticsInfo;
import com.zq.qk.component.activity.order.OrderDetailActivity;
import com.zq.qk.component.activity.posting.OrderGoodsCommentListActivity;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.config.OrderStatus;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.mycustomview.base.MyDgUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.StringUtils;
import com.zq.qk.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单中包裹适配器
 */
public class OrderParcelAdapter extends MyBaseAdapter<OrderList.Data.OrderListItem.PackListItem, SquareListView> {

    /** 确认收货 */
    private static final int CONFIRM_GOODS = 1;
    /** 支付关税 */
    private static final int PAY_TAX = 2;
    /**
     * Order-level status passed into the status text, status colour and detail intents;
     * getConfirmPackage sets it to 8 after a successful confirm, which affects every row rendered
     * afterwards.
     */
    private int orderStatus;
    /**
     * Picks the status-3 action button: 1 always shows confirm receipt; 2 shows confirm receipt
     * unless the package needs tax, in which case it shows pay tax; any other value shows no
     * button.
     */
    private int type;
    private String orderId;
    private int width;
    /**
     * Counter of orders still shown in the list. It is decremented only on a successful confirm
     * when entranceStatus is 3; at zero or below the empty-state view is revealed.
     */
    private int orderSize;
    /** 订单支付金额，只有一个包裹时显示 */
    private float orderPayAmount;
    /**
     * Only the value 3 changes behaviour here: a confirmed package is then removed from the list
     * and orderSize is decremented.
     */
    private int entranceStatus;
    /**
     * Empty-state view shown when orderSize runs out; it must contain a TextView with id tv_tip,
     * which is looked up on success.
     */
    private View not_order_view;
    /**
     * The four colour and background values below are resolved once in the constructor and applied
     * by the evaluation button helpers.
     */
    private int publishCommentColor;
    private int lookCommentColor;
    private int publishCommentBg;
    private int lookCommentBg;
    private String immediately_evaluation;
    private String look_evaluation;
    /**
     * Same list reference as orderItem.packList, which is also the list handed to the superclass,
     * so removing from it shrinks the data this adapter was built on.
     */
    private List<OrderList.Data.OrderListItem.PackListItem> packlist;
    private OrderList.Data.OrderListItem orderItem;
    /**
     * Optional; getConfirmPackage null-checks it before calling.
     */
    private InnerAdapterNotifyListener listener;
    /**
     * Instance used only to colour the status text; the status wording comes from the static
     * getPackStatusMsg.
     */
    private OrderStatus orderStatusOj;
    private DisplayImageOptions options;

    /**
     * orderItem must be non-null, because its packList is read before any other field is set.
     */
    public OrderParcelAdapter(Context context, OrderList.Data.OrderListItem orderItem, int orderStatus, int type, String orderId,int orderSize,int entranceStatus,float orderPayAmount,View not_order_view) {
        super(context, orderItem.packList);
        this.orderItem = orderItem;
        packlist = orderItem.packList;
        this.orderSize = orderSize;
        this.entranceStatus = entranceStatus;
        this.not_order_view = not_order_view;
        this.orderPayAmount = orderPayAmount;
        // Scales the returned width by 0.8; if getWidthByPercent returns 280, width is 224, and
        // getView later makes the goods image 224 by 268 pixels (224 times 1.2 is 268.8,
        // truncated).
        width = (int) (ImageSize.getWidthByPercent(context, 0.2857143f) * 0.8);
        // Hands the computed width to a DefaultBitmapProcessor on the inherited image builder.
        imgBuilder.preProcessor(new DefaultBitmapProcessor(width));
        this.orderStatus = orderStatus;
        this.orderStatusOj = new OrderStatus(context);
        this.type = type;
        this.orderId = orderId;
        publishCommentColor = this.context.getResources().getColor(R.color.c1);
        lookCommentColor = this.context.getResources().getColor(R.color.c2);
        publishCommentBg = R.drawable.corner_red_border2;
        lookCommentBg = R.drawable.corner_black_border2;
        immediately_evaluation = context.getResources().getString(R.string.immediately_evaluation);
        look_evaluation = context.getResources().getString(R.string.look_evaluation);
        // Display options for the goods image, using default drawable 1.
        options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(1));
    }

    @Override
    protected boolean isNeedInitDefaultImg() {
        return true;
    }

    /**
     * Clears the group first so repeated calls replace rows instead of stacking them. It then
     * inflates a fresh view for every item with no recycling. Unlike getView, it leaves the goods
     * image at its layout size, and status 8 falls into the final branch that hides the action
     * bar.
     */
    public void addPackageView(ViewGroup viewGroup){
        viewGroup.removeAllViews();
        int count = getCount();
        for(int i = 0 ; i < count ; i++){
            final OrderList.Data.OrderListItem.PackListItem item = getItem(i);
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.my_order_parcel_item, null);
            holder.tv_parcel_name = (TextView) view.findViewById(R.id.tv_parcel_name);
            holder.iv_parcel_country_icon = (ImageView) view.findViewById(R.id.iv_parcel_country_icon);
            holder.tv_parcel_country_name = (TextView) view.findViewById(R.id.tv_parcel_country_name);
            holder.tv_parcel_date = (TextView) view.findViewById(R.id.tv_parcel_date);
            holder.iv_parcel_goods_img = (ImageView) view.findViewById(R.id.iv_parcel_goods_img);
            holder.tv_parcel_number_text = (TextView) view.findViewById(R.id.tv_parcel_number_text);
            holder.tv_parcel_number = (TextView) view.findViewById(R.id.tv_parcel_number);
            holder.tv_parcel_amount_text = (TextView) view.findViewById(R.id.tv_parcel_amount_text);
            holder.tv_parcel_amount = (TextView) view.findViewById(R.id.tv_parcel_amount);
            holder.tv_parcel_state_text = (TextView) view.findViewById(R.id.tv_parcel_state_text);
            holder.tv_parcel_state = (TextView) view.findViewById(R.id.tv_parcel_state);
            holder.iv_arrow_icon = (ImageView) view.findViewById(R.id.iv_arrow_icon);
            holder.lin_parcel_logistice_view = (LinearLayout) view.findViewById(R.id.lin_parcel_logistice_view);
            holder.tv_parcel_logistics = (TextView) view.findViewById(R.id.tv_parcel_logistics);
            holder.tv_parcel_confirm_goods = (TextView) view.findViewById(R.id.tv_parcel_confirm_goods);
            // The holder is stored as a tag, but each view here is new and is never looked up
            // again.
            view.setTag(holder);
            // Single-package layout: shows the date from ct as yyyy-MM-dd, order-level labels and
            // the order id instead of a package name.
            if(getCount() == 1){
                holder.tv_parcel_name.setVisibility(View.GONE);
                holder.tv_parcel_date.setVisibility(View.VISIBLE);
                holder.tv_parcel_date.setText(TimeUtil.getDateFromTimeStamp(""+item.ct,"yyyy-MM-dd"));
                holder.tv_parcel_number_text.setText("订单编号");
                holder.tv_parcel_amount_text.setText("订单金额");
                holder.tv_parcel_state_text.setText("订单状态");
                holder.tv_parcel_number.setText(orderId);
                // The click opens order detail with request code 561. The cast needs context to be
                // a FragmentActivity, or the click throws ClassCastException.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ORDER_STATUS_KEY", orderStatus);
                        intent.putExtra("PACKAGE_STATUS_KEY", item.packageStatus);
                        intent.putExtra("ORDER_ID_KEY", orderId);
                        intent.putExtra("PACK_ID_KEY", item.id);
                        intent.putExtra(OrderDetailActivity.DETAIL_TYPE_KEY, OrderDetailActivity.ORDER_DETAIL_TYPE);
                        ((FragmentActivity) context).startActivityForResult(intent, 561);
                    }
                });
            }else{
                holder.tv_parcel_name.setVisibility(View.VISIBLE);
                holder.tv_parcel_date.setVisibility(View.GONE);
                // One-based label, so the item at index 2 shows as 包裹3.
                holder.tv_parcel_name.setText("包裹" + (i + 1));
                holder.tv_parcel_number_text.setText("包裹编号");
                holder.tv_parcel_amount_text.setText("包裹金额");
                holder.tv_parcel_state_text.setText("包裹状态");
                holder.tv_parcel_number.setText(item.id);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("PACKAGE_STATUS_KEY", item.packageStatus);
                        intent.putExtra("ORDER_STATUS_KEY", orderStatus);
                        intent.putExtra("PACK_ID_KEY", item.id);
                        intent.putExtra("ORDER_ID_KEY", orderId);
                        // Same extras as the single-package click, but with PACK_DETAIL_TYPE so
                        // the detail screen opens on the package.
                        intent.putExtra(OrderDetailActivity.DETAIL_TYPE_KEY, OrderDetailActivity.PACK_DETAIL_TYPE);
                        ((FragmentActivity) context).startActivityForResult(intent, 561);
                    }
                });
            }
            ImageLoader.getInstance().displayImage(item.countryflagImg80,holder.iv_parcel_country_icon);
            // A non-empty bonded area name wins. Otherwise selfType 1 shows bonded-area shipping,
            // and every other value shows overseas direct shipping.
            if(item.bondedAreaName != null && !"".equals(item.bondedAreaName)){
                holder.tv_parcel_country_name.setText("【"+item.bondedAreaName+"】"+" 发货");
            }else{
                int selfType = item.selfType;
                if(1 == selfType){
                    holder.tv_parcel_country_name.setText("保税区发货");
                }else{
                    holder.tv_parcel_country_name.setText("海外直邮发货 ");
                }
            }
            // Here the amount is always the package amount formatted by calculatePrice, even in
            // the single-package layout.
            String packagePrice = StringUtils.calculatePrice(""+item.packageAmount);
            holder.tv_parcel_amount.setText("￥"+packagePrice);
            // Colour and text are both derived from the pair of order status and package status.
            orderStatusOj.setPackStatusTextColor(holder.tv_parcel_state, orderStatus, item.packageStatus);
            holder.tv_parcel_state.setText(OrderStatus.getPackStatusMsg(context, orderStatus, item.packageStatus));
            List<OrderList.Data.OrderListItem.Goods> goodsList = item.goodsList;
            // Only the first goods' image is shown; a null or empty list leaves the inflated image
            // as it is.
            if (goodsList != null && goodsList.size() > 0) {
                OrderList.Data.OrderListItem.Goods goodsItem = goodsList.get(0);
                ImageLoader.getInstance().displayImage(goodsItem.goodsImg260, holder.iv_parcel_goods_img, options);
            }
            if(item.packageStatus == 3){
                holder.lin_parcel_logistice_view.setVisibility(View.VISIBLE);
                holder.tv_parcel_logistics.setVisibility(View.VISIBLE);
                holder.tv_parcel_logistics.setText("查看物流");
                boolean isShowBtn = false;
                // The two ifs cannot both match: the first needs type 1 or needTax false, the
                // second needs type 2 and needTax true. The tag records which action the button
                // now stands for.
                if(type == 1 || (type == 2 && !item.needTax)){
                    holder.tv_parcel_confirm_goods.setVisibility(View.VISIBLE);
                    holder.tv_parcel_confirm_goods.setText("确认收货");
                    holder.tv_parcel_confirm_goods.setTag(CONFIRM_GOODS);
                    isShowBtn = true;
                }if (type == 2 && item.needTax){
                    holder.tv_parcel_confirm_goods.setVisibility(View.VISIBLE);
                    holder.tv_parcel_confirm_goods.setText("支付关税");
                    holder.tv_parcel_confirm_goods.setTag(PAY_TAX);
                    isShowBtn = true;
                }
                if(!isShowBtn){
                    holder.tv_parcel_confirm_goods.setVisibility(View.GONE);
                }
            }else if(item.packageStatus == 2){
                holder.lin_parcel_logistice_view.setVisibility(View.GONE);
            }else{
                holder.lin_parcel_logistice_view.setVisibility(View.GONE);
            }
            // Opens logistics for this package with startActivity, so no result comes back.
            holder.tv_parcel_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LogisticsInfo.class);
                    intent.putExtra("PACK_ID_KEY", item.id);
                    context.startActivity(intent);
                }
            });
//          确认收货
            holder.tv_parcel_confirm_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back as text and parsed; only a CONFIRM_GOODS tag opens the
                    // confirmation dialog, and choosing sure starts the network confirm for this
                    // package.
                    if (Integer.parseInt(v.getTag().toString())==CONFIRM_GOODS){
                        MyDgUtils.showCustomTipDialog(context, "","你是否要确认收货？",new MyDgUtils.CancleAndSureListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void sure() {
                                getConfirmPackage(item.id,item);
                            }
                        });
                    }
                }
            });
            // Rows are appended in list order, so the group matches the adapter's item order.
            viewGroup.addView(view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once per inflated row. Because rows are
        // recycled, every branch below must set the text, visibility and listeners again.
        final OrderList.Data.OrderListItem.PackListItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_order_parcel_item, null);
            holder.tv_parcel_name = (TextView) convertView.findViewById(R.id.tv_parcel_name);
            holder.iv_parcel_country_icon = (ImageView) convertView.findViewById(R.id.iv_parcel_country_icon);
            holder.tv_parcel_country_name = (TextView) convertView.findViewById(R.id.tv_parcel_country_name);
            holder.tv_parcel_date = (TextView) convertView.findViewById(R.id.tv_parcel_date);
            holder.iv_parcel_goods_img = (ImageView) convertView.findViewById(R.id.iv_parcel_goods_img);
            holder.tv_parcel_number_text = (TextView) convertView.findViewById(R.id.tv_parcel_number_text);
            holder.tv_parcel_number = (TextView) convertView.findViewById(R.id.tv_parcel_number);
            holder.tv_parcel_amount_text = (TextView) convertView.findViewById(R.id.tv_parcel_amount_text);
            holder.tv_parcel_amount = (TextView) convertView.findViewById(R.id.tv_parcel_amount);
            holder.tv_parcel_state_text = (TextView) convertView.findViewById(R.id.tv_parcel_state_text);
            holder.tv_parcel_state = (TextView) convertView.findViewById(R.id.tv_parcel_state);
            holder.iv_arrow_icon = (ImageView) convertView.findViewById(R.id.iv_arrow_icon);
            holder.lin_parcel_logistice_view = (LinearLayout) convertView.findViewById(R.id.lin_parcel_logistice_view);
            holder.tv_parcel_logistics = (TextView) convertView.findViewById(R.id.tv_parcel_logistics);
            holder.tv_parcel_confirm_goods = (TextView) convertView.findViewById(R.id.tv_parcel_confirm_goods);
            //动态设置商品图片的宽高
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_parcel_goods_img
                    .getLayoutParams();
            // Sized only when the row is first inflated, since width never changes after
            // construction.
            lp.width = width;
            lp.height = (int) (width * 1.2);
            holder.iv_parcel_goods_img.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In the single-package layout the amount is the order pay amount rather than the package
        // amount, formatted through calculatePrice.
        if(getCount() == 1){
            holder.tv_parcel_name.setVisibility(View.GONE);
            holder.tv_parcel_date.setVisibility(View.VISIBLE);
            holder.tv_parcel_date.setText(TimeUtil.getDateFromTimeStamp(""+item.ct,"yyyy-MM-dd"));
            holder.tv_parcel_number_text.setText("订单编号");
            holder.tv_parcel_amount_text.setText("订单金额");
            holder.tv_parcel_state_text.setText("订单状态");
            holder.tv_parcel_number.setText(orderId);
            String payAmount = StringUtils.calculatePrice(""+orderPayAmount);
            holder.tv_parcel_amount.setText("￥"+payAmount);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("ORDER_STATUS_KEY", orderStatus);
                    intent.putExtra("PACKAGE_STATUS_KEY", item.packageStatus);
                    intent.putExtra("ORDER_ID_KEY", orderId);
                    intent.putExtra("PACK_ID_KEY", item.id);
                    intent.putExtra(OrderDetailActivity.DETAIL_TYPE_KEY, OrderDetailActivity.ORDER_DETAIL_TYPE);
                    ((FragmentActivity) context).startActivityForResult(intent, 561);
                }
            });
        }else{
            // Multi-package amount is concatenated as given, without calculatePrice, unlike
            // addPackageView.
            holder.tv_parcel_amount.setText("￥"+item.packageAmount);
            holder.tv_parcel_name.setVisibility(View.VISIBLE);
            holder.tv_parcel_date.setVisibility(View.GONE);
            holder.tv_parcel_name.setText("包裹" + (position + 1));
            holder.tv_parcel_number_text.setText("包裹编号");
            holder.tv_parcel_amount_text.setText("包裹金额");
            holder.tv_parcel_state_text.setText("包裹状态");
            holder.tv_parcel_number.setText(item.id);
            convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("PACKAGE_STATUS_KEY", item.packageStatus);
                intent.putExtra("ORDER_STATUS_KEY", orderStatus);
                intent.putExtra("PACK_ID_KEY", item.id);
                intent.putExtra("ORDER_ID_KEY", orderId);
                intent.putExtra(OrderDetailActivity.DETAIL_TYPE_KEY, OrderDetailActivity.PACK_DETAIL_TYPE);
                ((FragmentActivity) context).startActivityForResult(intent, 561);
            }
        });
    }
        ImageLoader.getInstance().displayImage(item.countryflagImg80, holder.iv_parcel_country_icon);
        // TextUtils.isEmpty treats both null and "" as empty. With a name present, both selfType
        // branches produce the same text.
        if(!TextUtils.isEmpty(item.bondedAreaName)){
            if (1 == item.selfType) {
                holder.tv_parcel_country_name.setText("【" + item.bondedAreaName + "】" + " 发货");// 保税区发货
            } else {
                holder.tv_parcel_country_name.setText("【" + item.bondedAreaName + "】" + " 发货");// 海外直邮发货
            }
        }else{
            if (1 == item.selfType) {
                holder.tv_parcel_country_name.setText("保税区发货");// 保税区发货
            } else {
                holder.tv_parcel_country_name.setText("海外直邮发货 ");// 海外直邮发货
            }
        }

        orderStatusOj.setPackStatusTextColor(holder.tv_parcel_state, orderStatus, item.packageStatus);
        holder.tv_parcel_state.setText(OrderStatus.getPackStatusMsg(context, orderStatus, item.packageStatus));
        List<OrderList.Data.OrderListItem.Goods> goodsList = item.goodsList;
        if (goodsList != null && goodsList.size() > 0) {
            OrderList.Data.OrderListItem.Goods goodsItem = goodsList.get(0);
            ImageLoader.getInstance().displayImage(goodsItem.goodsImg260, holder.iv_parcel_goods_img, options);
        }
        // Rebound on every call so a recycled row opens logistics for its current package, not the
        // one it showed before.
        holder.tv_parcel_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsInfo.class);
                intent.putExtra("PACK_ID_KEY", item.id);
                context.startActivity(intent);
            }
        });
//          确认收货
        holder.tv_parcel_confirm_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(v.getTag().toString())==CONFIRM_GOODS){
                    MyDgUtils.showCustomTipDialog(context, "","你确定要收货吗？",new MyDgUtils.CancleAndSureListener() {
                        @Override
                        public void cancel() {
                        }
                        @Override
                        public void sure() {
                            getConfirmPackage(item.id,item);
                        }
                    });
                }
            }
        });
        if (item.packageStatus == 3) {
            holder.lin_parcel_logistice_view.setVisibility(View.VISIBLE);
            holder.tv_parcel_logistics.setVisibility(View.VISIBLE);
            holder.tv_parcel_logistics.setText("查看物流");
            boolean isShowBtn = false;
            // Same button choice as in addPackageView: type 1, or type 2 without tax, gives
            // confirm receipt; type 2 with tax gives pay tax.
            if(type == 1 || (type == 2 && !item.needTax)){
                holder.tv_parcel_confirm_goods.setVisibility(View.VISIBLE);
                holder.tv_parcel_confirm_goods.setText("确认收货");
                holder.tv_parcel_confirm_goods.setTag(CONFIRM_GOODS);
                isShowBtn = true;
            }if (type == 2 && item.needTax){
                holder.tv_parcel_confirm_goods.setVisibility(View.VISIBLE);
                holder.tv_parcel_confirm_goods.setText("支付关税");
                holder.tv_parcel_confirm_goods.setTag(PAY_TAX);
                isShowBtn = true;
            }
            if(!isShowBtn){
                holder.tv_parcel_confirm_goods.setVisibility(View.GONE);
            }
        } else if (item.packageStatus == 2) {
            holder.lin_parcel_logistice_view.setVisibility(View.GONE);
        } else if (item.packageStatus == 8) {
            holder.lin_parcel_logistice_view.setVisibility(View.VISIBLE);
            holder.tv_parcel_confirm_goods.setVisibility(View.VISIBLE);
            holder.tv_parcel_logistics.setVisibility(View.GONE);
            // With exactly one goods item, a postId above zero means it has a posted evaluation,
            // so the button shows "look". Any other count, including zero, uses the list variant.
            if (item.goodsList.size() == 1) {
                if (item.goodsList.get(0).postId > 0) {
                    lookEvaluation(item, holder.tv_parcel_confirm_goods);
                } else {
                    evaluate(item, holder.tv_parcel_confirm_goods);
                }
            } else {
                lookEvaluationList(item, holder.tv_parcel_confirm_goods);
            }
        } else {
            holder.lin_parcel_logistice_view.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 将“查看评价”按钮设置到对应的textview上，并设置相应的颜色
     */
    private void lookEvaluation(OrderList.Data.OrderListItem.PackListItem item, TextView tv) {
        // Click goes to the goods detail evaluation view of the first goods item.
        tv.setText(look_evaluation);
        tv.setTextColor(lookCommentColor);
        tv.setBackgroundResource(lookCommentBg);
        tv.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.LOOK_EVALUATION));
    }

    /**
     * 将“查看评价”/“立即评价”按钮设置到对应的textview上，并设置相应的颜色
     */
    private void lookEvaluationList(OrderList.Data.OrderListItem.PackListItem item, TextView tv) {
        // Shows "look" only when no goods item has postId 0. For postIds [5, 0, 7] the loop stops
        // at index 1 and the button shows "evaluate now". An empty list keeps lookEvaluate true
        // and shows "look". Either way the click opens the comment list.
        boolean lookEvaluate = true;
        for (int i = 0; i < item.goodsList.size(); i++) {
            if (item.goodsList.get(i).postId == 0) {
                lookEvaluate = false;
                break;
            }
        }
        if (lookEvaluate) {
            tv.setText(look_evaluation);
            tv.setTextColor(lookCommentColor);
            tv.setBackgroundResource(lookCommentBg);
        } else {
            tv.setText(immediately_evaluation);
            tv.setTextColor(publishCommentColor);
            tv.setBackgroundResource(publishCommentBg);
        }
        tv.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.LOOK_EVALUATION_LIST));
    }

    /**
     * 将“立即评价”设置到对应的textview上，并设置相应的颜色
     */
    private void evaluate(OrderList.Data.OrderListItem.PackListItem item, TextView tv) {
        // Styled as a publish action; the click opens the release screen for the first goods item.
        tv.setText(immediately_evaluation);
        tv.setTextColor(publishCommentColor);
        tv.setBackgroundResource(publishCommentBg);
        tv.setOnClickListener(new ButtonClickListener(item, ButtonClickListener.EVALUATE));
    }

    /**
     * Carries the package and the action kind for an evaluation button. Its type field shadows the
     * adapter's type field inside this class.
     */
    public class ButtonClickListener implements View.OnClickListener {
        private OrderList.Data.OrderListItem.PackListItem item;
        private int type;
        public static final int LOOK_EVALUATION = 1;
        public static final int LOOK_EVALUATION_LIST = 2;
        public static final int EVALUATE = 3;


        public ButtonClickListener(OrderList.Data.OrderListItem.PackListItem item, int type) {
            this.item = item;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (type == LOOK_EVALUATION) {
                GoodsDetail.goHereByEvaluate(context, item.goodsList.get(0).goodsId);
            } else if (type == EVALUATE) {
                // Builds a minimal GoodsNew from the first goods item, with goodsId copied into
                // both goodsId and id, and passes orderItem.id as the order.
                OrderList.Data.OrderListItem.Goods goods = item.goodsList.get(0);
                GoodsNew goodsItem = new GoodsNew();
                goodsItem.goodsId = goods.goodsId;
                goodsItem.id = goods.goodsId;
                goodsItem.goodsImg260 = goods.goodsImg260;
                goodsItem.title =goods.goodsName;
                ReleaseActivity.goHere(context, orderItem.id, item.goodsList.get(0).goodsId, goodsItem);
            } else if (type == LOOK_EVALUATION_LIST) {
                // Sorts a copy so the package's own list keeps its order. The sort is ascending by
                // postId: [7, 0, 3] becomes [0, 3, 7], which puts items with postId 0 first. This
                // path passes the orderId field, not orderItem.id.
                ArrayList<OrderList.Data.OrderListItem.Goods> allList = new ArrayList<>();
                DataUtils.addList(allList, item.goodsList);
                Collections.sort(allList, new Comparator<OrderList.Data.OrderListItem.Goods>() {
                    @Override
                    public int compare(OrderList.Data.OrderListItem.Goods o1, OrderList.Data.OrderListItem.Goods o2) {
                        return o1.postId - o2.postId;
                    }
                });
                OrderGoodsCommentListActivity.goHere(context, orderId, allList);

            }
        }

    }

    /**
     * Holds the row's child views so getView finds them once per inflated row.
     */
    class ViewHolder {
        TextView tv_parcel_name;
        TextView tv_parcel_country_name;
        TextView tv_parcel_date;
        TextView tv_parcel_number_text;
        TextView tv_parcel_number;
        TextView tv_parcel_amount_text;
        TextView tv_parcel_amount;
        TextView tv_parcel_state_text;
        TextView tv_parcel_state;
        TextView tv_parcel_logistics;
        TextView tv_parcel_confirm_goods;
        ImageView iv_parcel_goods_img;
        ImageView iv_arrow_icon;
        ImageView iv_parcel_country_icon;
        LinearLayout lin_parcel_logistice_view;


    }

    /**
     * 确认收货
     *
     * @param packageId 包裹id
     */
    private void getConfirmPackage(final String packageId,OrderList.Data.OrderListItem.PackListItem item) {
        // Runs asynchronously through OrderProvider; onPre does nothing and errors show the
        // exception message as a toast.
        OrderProvider.getConfirmPackage(context, packageId, new WebCallBack<ConfirmPackage>() {


            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException arg0) {
                CommonUtil.showToast(context, arg0.getMessage(), false);
            }

            @Override
            public void onSuccess(ConfirmPackage response) {
                // A null response is ignored silently. A false data flag shows the server's
                // message instead.
                if (response != null) {
                    if (response.data) {
                        CommonUtil.showToast(context, "您已确认收货成功", true);
                        // Marks the package and the whole order as status 8. Nothing here redraws
                        // the rows, so callers learn of the change only through the listener.
                        item.packageStatus = 8;
                        orderStatus = 8;
                        if(entranceStatus == 3){ //待收货入口处
                            // Removes the confirmed package from the shared list. Starting from an
                            // orderSize of 1, the decrement gives 0 and reveals the empty-state
                            // view with its tip text.
                            packlist.remove(item);
                            orderSize -- ;
                            if(orderSize <= 0){
                                not_order_view.setVisibility(View.VISIBLE);
                                TextView tv_tip = (TextView) not_order_view.findViewById(R.id.tv_tip);
                                tv_tip.setText("您还没有待收货订单哦~");
                            }
                        }
                        // Called after the item and orderStatus already hold 8, so the listener
                        // sees the updated state.
                        if(listener != null){
                            listener.packStatusToComplete(orderItem,item);
                        }
                    } else {
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    public InnerAdapterNotifyListener getListener() {
        return listener;
    }
    public void setListener(InnerAdapterNotifyListener listener) {
        this.listener = listener;
    }
    /**
     * Callback to the adapter's owner, fired once per successful confirm with the order and the
     * package that was confirmed.
     */
    public interface InnerAdapterNotifyListener{
        public void packStatusToComplete(OrderList.Data.OrderListItem orderItem , OrderList.Data.OrderListItem.PackListItem item);
    }
}
