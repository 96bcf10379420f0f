/*
 * Binds a shopping cart to an expandable list: each group is a package (self-run, agent or
 * sold-out) and each child is one cart line. Group rows show country, warehouse or shipper name
 * and a freight hint, while child rows show goods details, a stock warning, a quantity stepper and
 * a checkbox. Checkbox changes are first written into the beans held in packageList and then
 * reported through AdapterCallBackFunction, as are quantity requests, so setCallBack must be
 * called before rows can be clicked. Edit mode only decides whether sold-out goods show a
 * checkbox, and neither setter refreshes the list by itself.
 */
package com.zq.qk.adapter.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartPackageBean;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 购物车列表适配器
 * 
 */
public class ShoppingCartPackageListAdapter extends BaseExpandableListAdapter {
    public static final String TAG = "ShoppingCartPackageListAdapter";
    private static Timer mTimer = new Timer();
    private Context context;
    /**
     * Read by getChildView only when a child belongs to a sold-out package.
     */
    private boolean isEditMode = false;
    private List<ShoppingCartPackageBean> packageList;
    private AdapterCallBackFunction callBack;
    protected DisplayImageOptions options;
    private int width;
    private int defaultDrawableId = R.drawable.base_img_default_logo_middle;

    public final static int TaxFreeLimite = 50;
    public final static float SelfRun_PriceLimitePerPackage = 2000;
    public final static float Agent_PriceLimitePerPackage = 2000;

    public ShoppingCartPackageListAdapter(Context context,
            List<ShoppingCartPackageBean> packageList, boolean isEditMode) {
        super();
        this.context = context;
        this.packageList = packageList;
        this.isEditMode = isEditMode;

        // Goods thumbnails are sized to 2/7 of the width that ImageSize computes for this context,
        // and the same width goes into the shared image options below.
        width = ImageSize.getWidthByPercent(context, 2f / 7f);
        // Built once and passed to every child image load, with the default logo as placeholder.
        options = ImageLoaderInitConfig.createOptions(defaultDrawableId, width);
    }

    public void setCallBack(AdapterCallBackFunction callback) {
        this.callBack = callback;
    }

    /**
     * Only changes the flag; the caller has to refresh the list before the sold-out checkboxes
     * appear or disappear.
     */
    public void setIsEditMode(boolean editmode) {
        this.isEditMode = editmode;
    }

    public boolean getIsEditMode() {
        return isEditMode;
    }

    @Override
    public int getGroupCount() {
        return packageList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the package's goods list, so a package with an empty list
        // expands to no rows.
        return packageList.get(groupPosition).getGoodsList().size();
    }

    @Override
    public ShoppingCartPackageBean getGroup(int groupPosition) {
        return packageList.get(groupPosition);
    }

    @Override
    public ShoppingCartGoodsBean getChild(int groupPosition, int childPosition) {
        return packageList.get(groupPosition)
                .getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final ShoppingCartPackageBean item = getGroup(groupPosition);
        // The layout is chosen per package type and convertView is not reused here, so every call
        // inflates a fresh group row. A sold-out package returns straight after inflating its
        // title-only layout, so none of the binding below applies to it.
        switch (item.type) {
        case PACKAGE_TYPE.SELFRUN:
        case PACKAGE_TYPE.AGENT:
            convertView = View.inflate(context,
                    R.layout.shoppingcart_package_listitem, null);
            break;
        case PACKAGE_TYPE.SOLDOUT:
            // 无货包裹只显示标题布局
            convertView = View.inflate(context,
                    R.layout.shoppingcart_package_soldout_listitem, null);
            return convertView;
        }
        // PackageViewHolder also stores itself as the tag, so reading the tag back yields the
        // holder just built.
        convertView.setTag(new PackageViewHolder(convertView));
        PackageViewHolder holder = (PackageViewHolder) convertView.getTag();
        final ShoppingCartPackageBean sc_package = getGroup(groupPosition);

        switch (item.type) {
        case PACKAGE_TYPE.SELFRUN:
        case PACKAGE_TYPE.AGENT:
            // The divider line is hidden above the first package only.
            if (groupPosition == 0) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

            holder.tv_package_error_tips.setVisibility(View.GONE);

            // The country icon is loaded only when the inflated layout contains it.
            if (holder.iv_shop_country_icon != null) {
                Log.d(TAG, "country_image80" + sc_package.getCountryflagImg80());
                ImageLoader.getInstance().displayImage(
                        sc_package.getCountryflagImg80(),
                        holder.iv_shop_country_icon);
            }
            holder.tv_shop_country.setText(sc_package.getCountryName() + " ");

            // 供应商名称使用仓库名称
            String shipFormat = context.getResources().getString(R.string.ship_name);
            // Self-run packages name the bonded area as the shipping source; a freight above zero
            // hides the label, while zero or less shows the free-shipping text.
            if (item.type == PACKAGE_TYPE.SELFRUN) {// 自营商家
                holder.tv_freight.setVisibility(View.VISIBLE);
                holder.tv_ship_name.setText(String.format(shipFormat,
                        sc_package.getBondedAreaName()));
                if (sc_package.getPackFreight() > 0) {// 是否包邮
                    holder.tv_freight.setVisibility(View.GONE);
                } else {
                    holder.tv_freight.setText(R.string.transport_free);
                    holder.tv_freight.setVisibility(View.VISIBLE);
                }
            } else if (item.type == PACKAGE_TYPE.AGENT) {// 代理商家
                // Agent packages name the shipper instead and show a hint only when a
                // free-shipping threshold is set and not yet reached.
                holder.tv_ship_name.setText(String.format(shipFormat,
                        sc_package.getShipName()));
                if (sc_package.getShipType() == SHIP_TYPE.TRANSPORT) {// 判断是否转运
                    if (sc_package.getFreightInfo().getIsSetFreePrice()) {
                        // Transport example: a transport price of 30 against a free threshold of
                        // 99 shows the threshold text with 99; a price of 120 hides the label.
                        if (sc_package.getFreightInfo()
                                .getTransportPriceCNY() < sc_package
                                .getFreightInfo().getTransportFreePriceCNY()) {
                            String transportFormat = context.getResources()
                                    .getString(R.string.transportFreePriceCNY);
                            holder.tv_freight.setText(String.format(transportFormat,
                                    sc_package.getFreightInfo()
                                            .getTransportFreePriceCNY()));
                            holder.tv_freight.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_freight.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_freight.setVisibility(View.GONE);
                    }
                } else if (sc_package.getShipType() == SHIP_TYPE.DIRECT) {// 直邮
                    // Direct mail follows the same rule with the direct price and direct
                    // threshold. A ship type that is neither value leaves the label as the fresh
                    // layout defines it.
                    if (sc_package.getFreightInfo().getIsSetFreePrice()) {
                        if (sc_package.getFreightInfo().getDirectPriceCNY() < sc_package
                                .getFreightInfo().getDirectFreePriceCNY()) {
                            holder.tv_freight.setVisibility(View.VISIBLE);
                            String directFormat = context.getResources()
                                    .getString(R.string.directFreight_FreePriceCNY);
                            holder.tv_freight.setText(String.format(directFormat,
                                    sc_package.getFreightInfo()
                                            .getDirectFreePriceCNY()));
                        } else {
                            holder.tv_freight.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_freight.setVisibility(View.GONE);
                    }
                }
            }

            // The tax line is hidden for every package.
            holder.tv_packTax.setVisibility(View.GONE);

            if (sc_package.isIsChecked()) {
                holder.cb_shop.setChecked(true);
            } else {
                holder.cb_shop.setChecked(false);
            }

            // The listener is set on each bind, so it always refers to this row's position. It
            // first writes the new state into the package bean and then passes the package's whole
            // goods list and type to the callback, which can then update the children.
            holder.cb_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        packageList.get(groupPosition).setIsChecked(true);
                        callBack.isCheckGroup(groupPosition, true,
                                getGroup(groupPosition).getGoodsList(),
                                item.type);
                    } else {
                        packageList.get(groupPosition).setIsChecked(false);
                        callBack.isCheckGroup(groupPosition, false,
                                getGroup(groupPosition).getGoodsList(),
                                item.type);
                    }
                }
            });

            break;
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final ShoppingCartPackageBean groupItem = getGroup(groupPosition);
        // Child rows are recycled, so every view state below is set explicitly on each bind;
        // otherwise a reused row would keep values from another item.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.shoppingcart_goods_listitem, null);
            convertView.setTag(new GoodsViewHolder(convertView));
        }

        final GoodsViewHolder holder = (GoodsViewHolder) convertView.getTag();

        // The last child of a package hides its divider; INVISIBLE keeps the space the line takes
        // up.
        if (packageList.get(groupPosition).getGoodsList().size() - 1 == childPosition) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        final ShoppingCartGoodsBean sc_goods = packageList
                .get(groupPosition).getGoodsList().get(childPosition);
        // The stock warning appears when the wanted amount exceeds inventory, for example 3 wanted
        // with 2 in stock.
        if (sc_goods.getGoodsInv() < sc_goods.getBuyNum()) {
            holder.tv_goods_inv_tips.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_inv_tips.setVisibility(View.INVISIBLE);
        }

        holder.tv_goods_name.setText(sc_goods.getGoodsName());
        holder.tv_goods_attr1.setText(sc_goods.getAttr1());
        holder.tv_goods_attr2.setText(sc_goods.getAttr2());
        String priceFormat = context.getResources().getString(R.string.shoppingcart_goods_price);
        holder.tv_goods_price.setText(String.format(priceFormat,
                sc_goods.getGoodsPrice()));

        holder.et_goods_buyNum.setText(String.valueOf(sc_goods.getBuyNum()));
        ImageLoader.getInstance().displayImage(sc_goods.getGoodsImg190(), holder.iv_goodsimg, options);

        // Sold-out goods show the sold-out mark and disable the stepper and count field; their
        // checkbox shows only in edit mode, so they can be selected only while editing.
        if (groupItem.type == PACKAGE_TYPE.SOLDOUT) {
            holder.iv_soldout.setVisibility(View.VISIBLE);

            if (getIsEditMode()) {
                holder.cb_goods.setVisibility(View.VISIBLE);
            } else {
                holder.cb_goods.setVisibility(View.GONE);
            }

            holder.ib_number_plus.setEnabled(false);
            holder.ib_number_reduce.setEnabled(false);
            holder.et_goods_buyNum.setEnabled(false);
        } else {
            holder.iv_soldout.setVisibility(View.GONE);
            holder.cb_goods.setVisibility(View.VISIBLE);
            holder.ib_number_plus.setEnabled(true);
            holder.ib_number_reduce.setEnabled(true);
        }

        // The checkbox mirrors the bean's isChecked field on every bind.
        if (sc_goods.isChecked) {
            holder.cb_goods.setChecked(true);
        } else {
            holder.cb_goods.setChecked(false);
        }

        // The error area is shown only on the last child of an in-stock package whose showTip is
        // set, so it appears once under that package's goods.
        if (groupItem.type != PACKAGE_TYPE.SOLDOUT // 有货且包裹下最后一个商品时，添加错误提示
                && childPosition == groupItem.goodsList.size() - 1
                && groupItem.showTip) {
            holder.ll_error_tip.setVisibility(View.VISIBLE);
        } else {
            holder.ll_error_tip.setVisibility(View.GONE);
        }

        // Writes the new check state into the goods bean, then reports the group, child and
        // package type to the callback.
        holder.cb_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    packageList.get(groupPosition).getGoodsList()
                            .get(childPosition).setIsChecked(true);
                    callBack.isCheckChild(groupPosition, true, childPosition,
                            groupItem.type);
                } else {
                    packageList.get(groupPosition).getGoodsList()
                            .get(childPosition).setIsChecked(false);
                    callBack.isCheckChild(groupPosition, false, childPosition,
                            groupItem.type);
                }
            }
        });

        // The stepper reads the count from the text field, which is set from the bean's buyNum on
        // each bind.
        holder.ib_number_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buyNum = Integer.parseInt(holder.et_goods_buyNum.getText()
                        .toString());
                // A request is sent only when the result stays at 1 or more; at a count of 1 the
                // button is disabled instead and no request is made.
                if (buyNum - 1 > 0) {
                    callBack.modifyCartGoodsNumber(sc_goods.getCartId(),
                            buyNum - 1);
                } else {
                    holder.ib_number_reduce.setEnabled(false);
                }
                // Any press on minus re-enables plus, undoing a disable caused by reaching
                // inventory.
                if (holder.ib_number_plus.isEnabled() == false) {
                    holder.ib_number_plus.setEnabled(true);
                }
            }
        });
        // Plus asks the callback for the count plus one unless that would exceed inventory.
        holder.ib_number_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buyNum = Integer.parseInt(holder.et_goods_buyNum.getText()
                        .toString());
                // With 5 in stock and a count of 5, 6 > 5 shows the out-of-stock toast and
                // disables plus; with a count of 4 the request for 5 is sent.
                if (buyNum + 1 > packageList.get(groupPosition).getGoodsList()
                        .get(childPosition).getGoodsInv()) {
                    CommonUtil.showToast(context,
                            "非常抱歉，商品库存不足!", false);
                    holder.ib_number_plus.setEnabled(false);
                } else {
                    callBack.modifyCartGoodsNumber(sc_goods.getCartId(),
                            buyNum + 1);
                }

                // Any press on plus re-enables minus, undoing a disable caused by reaching 1.
                if (holder.ib_number_reduce.isEnabled() == false) {
                    holder.ib_number_reduce.setEnabled(true);
                }

            }
        });

        // The count field cannot take focus, so the user cannot type into it and changes the count
        // only through the two buttons.
        holder.et_goods_buyNum.setFocusable(false);

        // Tapping the goods image opens the goods detail screen, passing the goods id under
        // "TARGET_ID_KEY".
        holder.iv_goodsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetail.class);
                intent.putExtra("TARGET_ID_KEY",
                        sc_goods.getGoodsId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public List<ShoppingCartPackageBean> getPackageList() {
        return packageList;
    }

    /**
     * Replaces the backing list without refreshing the view; the caller must notify the list
     * afterwards.
     */
    public void setPackageList(List<ShoppingCartPackageBean> packageList) {
        this.packageList = packageList;
    }

    /**
     * The adapter calls isCheckGroup, isCheckChild and modifyCartGoodsNumber; setBuyGoodsNums is
     * not called from this adapter.
     */
    public interface AdapterCallBackFunction {
        public void isCheckGroup(int groupPosition, boolean isCheck,
                ArrayList<ShoppingCartGoodsBean> goods, int packageType);

        public void isCheckChild(int groupPosition, boolean isCheck,
                int childPosition, int packageType);

        /**
         * Receives the cart id and the requested new count; the displayed count changes only when
         * the list is bound again from updated beans.
         */
        public void modifyCartGoodsNumber(int shoppingcartId, int goodsNumber);

        public void setBuyGoodsNums(int count);
    }

    class PackageViewHolder {
        TextView tv_package_error_tips;
        CheckBox cb_shop;
        LinearLayout ll_package_info;
        LinearLayout ll_main_package_area;
        TextView tv_shop_country;
        ImageView iv_shop_country_icon;
        TextView tv_ship_name;
        TextView tv_shop_name;
        TextView tv_freight;// 是否包邮
        TextView tv_packTax; // 需缴纳税金
        TextView tv_soldout_title;
        View view_line;

        /**
         * Views missing from a layout are left as null, which is why getGroupView checks the
         * country icon before loading into it.
         */
        public PackageViewHolder(View view) {
            tv_package_error_tips = (TextView) view
                    .findViewById(R.id.tv_package_error_tips);
            cb_shop = (CheckBox) view.findViewById(R.id.cb_shop);
            iv_shop_country_icon = (ImageView) view
                    .findViewById(R.id.iv_shop_country_icon);
            tv_shop_country = (TextView) view
                    .findViewById(R.id.tv_shop_country);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_ship_name = (TextView) view.findViewById(R.id.tv_ship_name);
            tv_freight = (TextView) view.findViewById(R.id.tv_freight);
            tv_packTax = (TextView) view.findViewById(R.id.tv_packTax);

            ll_package_info = (LinearLayout) view
                    .findViewById(R.id.ll_package_info);
            ll_main_package_area = (LinearLayout) view
                    .findViewById(R.id.main_package_area);
            tv_soldout_title = (TextView) view
                    .findViewById(R.id.tv_soldout_title);
            view_line = view.findViewById(R.id.view_group_line);

            view.setTag(this);
        }
    }

    class GoodsViewHolder {
        CheckBox cb_goods;
        LinearLayout ll_main_goods_area;
        LinearLayout ll_goods_info;
        ImageView iv_goodsimg;
        ImageView iv_soldout;
        TextView tv_goods_inv_tips;
        TextView tv_goods_name;
        TextView tv_goods_attr1;
        TextView tv_goods_attr2;
        TextView tv_goods_price;
        EditText et_goods_buyNum;
        ImageButton ib_number_reduce;
        ImageButton ib_number_plus;
        View view_line;
        LinearLayout ll_error_tip;

        public GoodsViewHolder(View view) {
            cb_goods = (CheckBox) view.findViewById(R.id.cb_goods);
            ll_main_goods_area = (LinearLayout) view
                    .findViewById(R.id.main_goods_area);
            ll_goods_info = (LinearLayout) view.findViewById(R.id.ll_goods_info);
            iv_goodsimg = (ImageView) view.findViewById(R.id.iv_goodsimg);
            iv_soldout = (ImageView) view.findViewById(R.id.iv_soldout);
            tv_goods_inv_tips = (TextView) view
                    .findViewById(R.id.tv_goods_inv_tips);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_goods_attr1 = (TextView) view.findViewById(R.id.tv_goods_attr1);
            tv_goods_attr2 = (TextView) view.findViewById(R.id.tv_goods_attr2);
            tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            et_goods_buyNum = (EditText) view.findViewById(R.id.et_goods_buynum);
            ib_number_reduce = (ImageButton) view
                    .findViewById(R.id.ib_number_reduce);
            ib_number_plus = (ImageButton) view
                    .findViewById(R.id.ib_number_plus);
            view_line = view.findViewById(R.id.view_line);
            ll_error_tip = (LinearLayout) view.findViewById(R.id.ll_error_tip);
            view.setTag(this);
        }
    }

    /**
     * Package type codes compared against each package's type field; the values 1, 2 and 9 select
     * the group layout and which child controls are active.
     */
    public class PACKAGE_TYPE {
        public final static int SELFRUN = 1;
        public final static int AGENT = 2;
        public final static int SOLDOUT = 9;
    }

    public class SELF_TYPE {
        public final static int SELFRUN = 1;// 保税区
        public final static int OVERSEAS_DIRECT_MAIL = 2;// 直邮
        public final static int SOLDOUT = 9;// 无货
    }

    /**
     * Ship type codes compared with getShipType() to choose between the transport and direct-mail
     * freight thresholds.
     */
    public class SHIP_TYPE {
        public final static int TRANSPORT = 2;// 转运
        public final static int DIRECT = 1;// 直邮
    }

}
