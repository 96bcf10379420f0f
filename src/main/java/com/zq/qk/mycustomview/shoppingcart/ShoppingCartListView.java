/*
 * Shows the shopping cart as an expandable list of packages with goods rows, keeping check state,
 * totals and the footer bars in step. setOrderList flattens each order's packages into packageList
 * and restores each goods' checked flag from ShoppingCartPrefsUtils, keyed by goods id. Every
 * check change writes back to those preferences, then configTip, notifyDataSetChanged and
 * updateTotalAmount refresh the tips, the adapter and the footer. Deletes, favourite moves and
 * quantity edits go to a ShoppingCartServerRequestCallBack, while the public remove methods drop
 * rows and their preference keys locally. Checkout runs price-limit and stock checks, then the
 * static settlement flow fetches addresses and routes to address entry, ID upload or the
 * Settlement screen.
 */
package com.zq.qk.mycustomview.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;
import com.zq.qk.adapter.shoppingcart.ShoppingCartPackageListAdapter;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.bean.shoppingcart.GetCartInfoResponseBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartOrderBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartPackageBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.goods.ShoppingCart;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.component.activity.settings.AddAddressActivity;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.component.activity.settings.UploadIDActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.swipemenu.library.SwipeMenu;
import com.zq.qk.swipemenu.library.SwipeMenuCreator;
import com.zq.qk.swipemenu.library.SwipeMenuItem;
import com.zq.qk.swipemenu.library.swipemenuview.SwipeMenuExpandableListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.ShoppingCartPrefsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's callback, so group and child checkbox taps and quantity edits in rows
 * come back here through isCheckGroup, isCheckChild and modifyCartGoodsNumber.
 */
public class ShoppingCartListView extends LinearLayout implements ShoppingCartPackageListAdapter.AdapterCallBackFunction {
    private final static String TAG = "ShoppingCartListView";

    private Context context;

    /**
     * Shared by all instances and overwritten by each constructor; the static
     * gotoSettlement(goodsList) does nothing once the referenced context has been cleared.
     */
    private static WeakReference<Context> lastContext;

    /**
     * Request code passed to startActivityForResult when settlement sends the user to add an
     * address or to upload ID photos.
     */
    public static final int ADDRESS_BACK_RESULT = 8;

    private GetCartInfoResponseBean.Data dataBean;

    /**
     * Orders from the last setOrderList call, as received; packageList holds their packages
     * flattened.
     */
    public ArrayList<ShoppingCartOrderBean> mList_SCOB_Order;

    /**
     * These values must match the positions of the items added in createOnSaleMenu: the favourite
     * item is added first (index 0) and delete second (index 1), and the menu click handler
     * switches on that index.
     */
    private final int MOVE_TO_FAVOURITE = 0;
    private final int DELETE_GOODS = 1;
    /**
     * Receives all server work. It must be set through setCallBackServerRequest before any delete,
     * favourite move, quantity change or empty-cart reload reaches it, or those calls throw
     * NullPointerException.
     */
    private ShoppingCartServerRequestCallBack serverRequestCallBack;

    private SwipeMenuCreator mSwipemenuOnSaleCreator;
    private SwipeMenuCreator mSwipemenuSoldOutCreator;

    /**
     * One group per package across all orders; the adapter is handed this same list, so adapter
     * group positions index straight into it.
     */
    public ArrayList<ShoppingCartPackageBean> packageList = new ArrayList<>();

    /**
     * In edit mode the edit bar (select-all, favourite, delete) replaces the total bar, and
     * updateTotalAmount updates only the edit select-all box.
     */
    private boolean bInEditMode = false;

    private LinearLayout ll_cart_edit_bar;
    private LinearLayout ll_account_bar;
    private CheckBox cb_selectall;
    private CheckBox cb_selectall_edit;

    private SwipeMenuExpandableListView exList;
    private ShoppingCartPackageListAdapter adapter;

    private TextView tv_total_amount;
    private Button btn_addtofavorite;
    private Button btn_delete_cart;
    private Button btn_jiesuan;
    private View space;

    public ShoppingCartListView(Context context) {
        this(context, null);
    }

    public ShoppingCartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context is kept per instance for the menu builders and handlers. The public static
        // gotoSettlement helper reads a weak reference to the most recently constructed view's
        // context.
        this.context = context;
        lastContext = new WeakReference<>(context);

        // The preference store must be initialised before any getInstance call below or in the
        // handlers.
        ShoppingCartPrefsUtils.initializeInstance(context);

        // init the layout
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // view and the lookups below search its children.
        View shoppingcartList = inflater.inflate(
                R.layout.view_list_shopping_cart, this);

        ll_cart_edit_bar = shoppingcartList.findViewById(R.id.ll_cart_edit_bar);
        ll_account_bar = shoppingcartList.findViewById(R.id.ll_account_bar);
        cb_selectall = shoppingcartList.findViewById(R.id.cb_selectall);
        cb_selectall_edit = shoppingcartList.findViewById(R.id.cb_selectall_edit);

        exList = shoppingcartList.findViewById(R.id.shoppingcart_list_selfrun);

        adapter = new ShoppingCartPackageListAdapter(context, packageList, false);
        exList.setAdapter(adapter);
        exList.setMenuCreator(mSwipemenuOnSaleCreator);
        // Registers this view for checkbox and quantity callbacks from the rows.
        adapter.setCallBack(this);

        // Starts in normal mode, with the total bar visible and the edit bar hidden, matching
        // bInEditMode being false.
        ll_cart_edit_bar.setVisibility(GONE);
        ll_account_bar.setVisibility(VISIBLE);

        tv_total_amount = shoppingcartList.findViewById(R.id.tv_total_amount);
        btn_addtofavorite = shoppingcartList.findViewById(R.id.btn_addtofavorite);
        btn_delete_cart = shoppingcartList.findViewById(R.id.btn_delete_cart);
        btn_jiesuan = shoppingcartList.findViewById(R.id.btn_jiesuan);
        space = shoppingcartList.findViewById(R.id.space);

        exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group clicks, so tapping a package header never
                // collapses or expands it; setOrderList expands every group instead.
                return true;
            }
        });

        // initView builds the swipe menu creators and attaches all click listeners, so it must run
        // after the findViewById calls above.
        initView();
    }

    /**
     * Local follow-up to a batch delete: removeGoodsFromLocal drops the rows and their preference
     * keys, the footer is recomputed, and the host is asked to reload the page frame once the cart
     * is empty.
     */
    public void removeGoodsBatFromListAfterDelete(String cartIds, String goodsIds) {

        removeGoodsFromLocal(cartIds, goodsIds);

        updateTotalAmount();

        // This runs after the total update, so the footer already reflects the removal when the
        // host reloads.
        if (packageList.isEmpty()) {
            serverRequestCallBack.loadPageFrame();
        }
    }


    /**
     * cartIds must be comma-separated integers; a non-numeric entry throws NumberFormatException.
     * For each id, the first goods with that cart id is removed from the package that holds it,
     * and a package left with no goods is removed as well. Example: ids "3,5" with package A
     * holding carts 3 and 5 removes both rows, then A itself on the second pass.
     */
    public void removeGoodsFromLocal(String cartIds, String goodIds) {

        String[] cartIdlist = cartIds.split(",");

        if (!DataCheckUtils.isListEmpty(packageList)) {
            for (int xx = 0; xx < cartIdlist.length; xx++) {
                int cartId = Integer.valueOf(cartIdlist[xx]);
                // Each break leaves a loop right after a remove, so iteration never continues over
                // a list it has just changed.
                for (ShoppingCartPackageBean pack : packageList) {
                    for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                        if (goods.getCartId() == cartId) {
                            pack.getGoodsList().remove(goods);
                            break;
                        }
                    }

                    // A package that has dropped to no goods is removed, and the package scan for
                    // this id ends.
                    if (pack.getGoodsList().size() == 0) {
                        packageList.remove(pack);
                        break;
                    }
                }
            }
        }

        // Clears the preference keys for the goods ids and refreshes the adapter; the caller
        // recomputes the total.
        deleteCartBatFromLocalData(cartIds, goodIds);
    }


    /**
     * Single-item counterpart of removeGoodsFromLocal. It removes the row for one cart id and any
     * package left empty, then clears that goods id's preference key and refreshes.
     */
    public void removeGoodsFromListAfterDelete(int orderId, int cartId,
                                               String goodsId) {
        if (!DataCheckUtils.isListEmpty(packageList)) {
            for (ShoppingCartPackageBean pack : packageList) {
                for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                    if (goods.getCartId() == cartId) {
                        pack.getGoodsList().remove(goods);
                        break;
                    }
                }

                if (pack.getGoodsList().size() == 0) {
                    packageList.remove(pack);
                    break;
                }
            }
        }

        deleteFromShoppingCart(cartId, goodsId);

        // An empty list here means no rows are left, so the host reloads the page frame.
        if (packageList.isEmpty()) {
            serverRequestCallBack.loadPageFrame();
        }
    }

    /**
     * Only a non-empty goods id leads to a preference removal, a total recalculation and an
     * adapter refresh; with an empty id, nothing is refreshed here.
     */
    private void deleteFromShoppingCart(int cartId, String goodsId) {
        if (!TextUtils.isEmpty(goodsId)) {
            ShoppingCartPrefsUtils.getInstance().removeKey(String.valueOf(goodsId));
            updateTotalAmount();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole cart contents. packageList is cleared first so a reload does not
     * duplicate groups, and each order's packages are tagged with the order's type and appended in
     * order. After configTip and the adapter refresh, every group is expanded so goods rows are
     * visible, and the footer is recalculated.
     */
    public void setOrderList(GetCartInfoResponseBean.Data data) {
        Log.d(TAG, "ShoppingCartListView setOrderList");
        this.dataBean = data;

        mList_SCOB_Order = dataBean.orderList;

        packageList.clear();
        for (ShoppingCartOrderBean order : mList_SCOB_Order) {
            int type = order.getType();
            // This local shadows the packageList field; it holds only the current order's
            // packages.
            List<ShoppingCartPackageBean> packageList = order.getPackList();
            getChildListData(packageList, type);
        }

        configTip();
        notifyDataSetChanged();
        // Expansion must follow notifyDataSetChanged so the list already knows the new group
        // count.
        for (int i = 0; i < packageList.size(); i++) {
            exList.expandGroup(i);
        }

        updateTotalAmount();
    }

    /**
     * Pushes the current list and edit flag to the adapter before notifying, then installs the
     * on-sale swipe menu creator on the list.
     */
    private void notifyDataSetChanged() {

        adapter.setPackageList(packageList);
        adapter.setIsEditMode(bInEditMode);
        adapter.notifyDataSetChanged();
        exList.setMenuCreator(mSwipemenuOnSaleCreator);
    }

    /**
     * Sums getGoodsPriceAll over checked goods in packages whose type is not 9; any unchecked
     * goods in those packages clears the select-all state. Example: checked goods of 10.5 and 4.0
     * plus one unchecked goods give 14.5 and an unchecked box. With no packages the total is 0 and
     * select-all ends up checked.
     */
    private void updateTotalAmount() {

        float totalAmount = 0;
        boolean isAllChecked = true;

        if (!DataCheckUtils.isListEmpty(packageList)) {
            for (ShoppingCartPackageBean packBean : packageList) {
                if (packBean.type != 9) {
                    for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                        if (goods.isIsChecked()) {
                            totalAmount += goods.getGoodsPriceAll();
                        } else {
                            isAllChecked = false;
                        }
                    }
                }
            }
        }

        // The total text is written only in normal mode; in edit mode only the edit bar's
        // select-all box follows the checked state.
        if (!bInEditMode) {
            cb_selectall.setChecked(isAllChecked);
            String accountFormat = context.getResources().getString(
                    R.string.floatbar_account);

            tv_total_amount.setText(String.format(accountFormat, totalAmount));
        } else {
            cb_selectall_edit.setChecked(isAllChecked);
        }
    }

    // init the data
    private void getChildListData(List<ShoppingCartPackageBean> packList, int type) {


        // Copies the order type onto each package and restores each goods' checked flag from the
        // preference keyed by its goods id. packCheckedTax totals goodsTaxAll over the restored
        // checked goods, and a package is checked only when all its goods are; a package with no
        // goods counts as checked. Example: taxes 3 and 5 with only the first saved as checked
        // give packCheckedTax 3 and an unchecked package.
        if (!DataCheckUtils.isListEmpty(packList)) {

            for (ShoppingCartPackageBean packBean : packList) {
                packBean.type = type;
                boolean isAllGoodsChecked = true;
                float packCheckedTax = 0;

                int x = 0;
                for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                    if (ShoppingCartPrefsUtils.getInstance().getBoolVFromKey(
                            String.valueOf(goods.getGoodsId()))) {
                        packCheckedTax += goods.goodsTaxAll;
                        goods.setIsChecked(true);
                    } else {
                        goods.setIsChecked(false);
                        isAllGoodsChecked = false;
                    }

                    x++;
                }

                packBean.packCheckedTax = packCheckedTax;
                if (isAllGoodsChecked) {
                    packBean.setIsChecked(true);
                } else {
                    packBean.setIsChecked(false);
                }
            }

            // Appended to the field in arrival order, so group positions follow order order, then
            // package order.
            packageList.addAll(packList);
        }
    }


    public ArrayList<ShoppingCartOrderBean> getOrderList() {
        return mList_SCOB_Order;
    }

    public void setCallBackServerRequest(
            ShoppingCartServerRequestCallBack serverRequestCallBack) {
        this.serverRequestCallBack = serverRequestCallBack;
    }

    /**
     * Builds both swipe menu creators and wires the list's menu clicks and every footer button; it
     * relies on the views found in the constructor.
     */
    private void initView() {
        mSwipemenuOnSaleCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                createOnSaleMenu(menu);
            }
        };

        mSwipemenuSoldOutCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu1) {
                createSoldOutMenu(menu1);
            }
        };

        exList.setOnExpandableMenuItemClickListener(new SwipeMenuExpandableListView.OnExpandableMenuItemClickListener() {

            @Override
            public void onExpandableMenuItemClick(int groupPosition,
                                                  int childPosition, SwipeMenu menu, int index) {


                // The swiped row's goods supplies the cart id and goods id for the action; index
                // is the menu item's position as added in createOnSaleMenu.
                ShoppingCartGoodsBean item = adapter.getChild(groupPosition, childPosition);
                int cartId = item.getCartId();
                String goodsId = item.getGoodsId();
                switch (index) {

                    case DELETE_GOODS:
                        // Deletion is only requested here; rows are removed locally by the remove
                        // methods.
                        serverRequestCallBack.DelCartRequest(DELETE_GOODS, cartId, goodsId);
                        break;
                    case MOVE_TO_FAVOURITE:
                        moveGoodsToFavorite(goodsId, cartId);

                        break;
                    default:
                        break;
                }

            }
        });

        // Applies the box state to every package and goods, including type 9 packages, and
        // persists each goods id's flag. It then refreshes the adapter and recomputes the footer.
        cb_selectall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkbox = (CheckBox) view;
                boolean isSelected = checkbox.isChecked();

                if (!DataCheckUtils.isListEmpty(packageList)) {
                    for (ShoppingCartPackageBean packBean : packageList) {
                        packBean.setIsChecked(isSelected);
                        for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                            goods.setIsChecked(isSelected);
                            ShoppingCartPrefsUtils.getInstance().setBoolValue(
                                    String.valueOf(goods.getGoodsId()),
                                    isSelected);
                        }
                    }
                    notifyDataSetChanged();
                }

                updateTotalAmount();
            }
        });

        // Same cascade as the normal select-all box, for edit mode, with the loop's duration
        // written to the log. It does not recompute the footer, since edit mode hides the total.
        cb_selectall_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkbox = (CheckBox) v;
                boolean isSelected = checkbox.isChecked();

                long startTime = System.currentTimeMillis();

                if (!DataCheckUtils.isListEmpty(packageList)) {
                    for (ShoppingCartPackageBean packBean : packageList) {
                        packBean.setIsChecked(isSelected);
                        for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                            goods.setIsChecked(isSelected);
                            ShoppingCartPrefsUtils.getInstance().setBoolValue(
                                    String.valueOf(goods.getGoodsId()),
                                    isSelected);
                        }
                    }
                    notifyDataSetChanged();
                    MLog.i(TAG, "runtime = "+(System.currentTimeMillis() - startTime));
                }

            }
        });

        btn_delete_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds two parallel comma-separated strings from all checked goods, with cart
                // ids and goods ids in the same order. Example: checked carts 4 and 9 with goods
                // ids a and b give "4,9" and "a,b".
                String update_cart_info_cartid = "";
                String update_cart_info_goodsid = "";
                if (!DataCheckUtils.isListEmpty(packageList)) {
                    for (ShoppingCartPackageBean packBean : packageList) {
                        for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                            if (goods.isIsChecked()) {
                                // An empty string marks the first item, which is written without a
                                // leading comma.
                                if ("".equals(update_cart_info_cartid)) {
                                    update_cart_info_cartid = String
                                            .valueOf(goods.getCartId());
                                    update_cart_info_goodsid = goods
                                            .getGoodsId();
                                } else {
                                    update_cart_info_cartid = update_cart_info_cartid
                                            + ","
                                            + String.valueOf(goods.getCartId());
                                    update_cart_info_goodsid = update_cart_info_goodsid
                                            + ","
                                            + goods.getGoodsId();
                                }
                            }
                        }
                    }
                }

                // With no checked goods the cart id string stays empty, so a centred toast is
                // shown and no request is made.
                if (!TextUtils.isEmpty(update_cart_info_cartid)) {
                    serverRequestCallBack.DelCartBatRequest(update_cart_info_cartid, update_cart_info_goodsid);
                } else {
                    String toast = "您并没有选中任何产品!";
                    CommonUtil.showToastCenter(context, toast, false);
                }
            }
        });

        btn_addtofavorite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Favourites need a signed-in user; otherwise the login screen opens and nothing
                // is moved.
                if (!SaveCurUserConfig.isLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {

                    String update_cart_info_cartid = "";
                    String update_cart_info_goodsid = "";

                    if (!DataCheckUtils.isListEmpty(packageList)) {
                        for (ShoppingCartPackageBean packBean : packageList) {
                            for (ShoppingCartGoodsBean goods : packBean.getGoodsList()) {
                                if (goods.isIsChecked()) {
                                    if ("".equals(update_cart_info_cartid)) {
                                        update_cart_info_cartid = String
                                                .valueOf(goods.getCartId());
                                        update_cart_info_goodsid = goods
                                                .getGoodsId();
                                    } else {
                                        update_cart_info_cartid = update_cart_info_cartid
                                                + ","
                                                + String.valueOf(goods.getCartId());
                                        update_cart_info_goodsid = update_cart_info_goodsid
                                                + ","
                                                + goods.getGoodsId();
                                    }
                                }
                            }
                        }
                    }

                    // Here the goods id string decides whether anything was selected.
                    if (!TextUtils.isEmpty(update_cart_info_goodsid)) {
                        moveCartsToFavorite(update_cart_info_goodsid, update_cart_info_cartid);
                    } else {
                        String toast = "您并没有选中任何产品!";
                        CommonUtil.showToastCenter(context, toast, false);
                    }
                }
            }
        });

        btn_jiesuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Records an analytics event for the checkout tap before any checks run.
                MobclickAgent.onEvent(context,"btn_shoppingcart_jiesuan_click");

                // Only checked goods from packages whose type is not 9 go to checkout.
                ArrayList<ShoppingCartGoodsBean> goodsList =  new ArrayList<ShoppingCartGoodsBean>();
                if (!DataCheckUtils.isListEmpty(packageList)) {

                    for (ShoppingCartPackageBean pack : packageList) {
                        if(pack.type != 9) {
                            for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                                if (goods.isIsChecked()) {
                                    goodsList.add(goods);
                                }
                            }
                        }
                    }
                }

                if (goodsList.isEmpty()) {
                    CommonUtil.showToast(context, context.getResources().getString(R.string.shoppingcart_settlement_tip_select_goods), false);
                } else {
                    // judge the package of self-operated more than 2000.

                    if (!DataCheckUtils.isListEmpty(packageList)) {

                        // Blocks checkout when a package whose type is not 9 and whose selfType is
                        // not 2 has checked goods summing above 2000 by getGoodsPriceAll. Example:
                        // two checked goods of 1200 and 900 total 2100 and stop checkout with a
                        // long toast. A single-goods package is judged by that goods alone.
                        for (ShoppingCartPackageBean pack : packageList) {
                            if (pack.type != 9 && pack.selfType != 2) {

                                if (pack.getGoodsList().size() > 1) {
                                    float totalPrice = 0;
                                    for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                                        if (goods.isIsChecked()) {
                                            totalPrice += goods.getGoodsPriceAll();
                                        }
                                    }

                                    if (totalPrice > 2000.0F) {
                                        Toast.makeText(context, R.string.agent_package_error_tips, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else if (pack.getGoodsList().size() == 1) {
                                    if (pack.getGoodsList().get(0).isChecked && pack.getGoodsList().get(0).getGoodsPriceAll() > 2000.0F) {
                                        Toast.makeText(context, R.string.agent_package_error_tips, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    if (!DataCheckUtils.isListEmpty(goodsList)) {
                        for(ShoppingCartGoodsBean goods : goodsList) {
                            // Any selected goods whose buy quantity exceeds its stock
                            // (getGoodsInv) stops checkout with a toast.
                            if(goods.getBuyNum() > goods.getGoodsInv()) {
                                CommonUtil.showToast(context, "部分商品库存不足，请返回购物袋修改", false);
                                return;
                            }
                        }
                    }
                    // Reached only after both the price-limit check and the stock check pass.
                    settlement(context, goodsList);
                }
            }
        });
    }

    /**
     * Collects the same checked goods as the checkout button but goes straight to settlement,
     * without the price-limit or stock checks.
     */
    public void gotoCommitOrder() {
        ArrayList<ShoppingCartGoodsBean> goodsList =  new ArrayList<ShoppingCartGoodsBean>();
        if (!DataCheckUtils.isListEmpty(packageList)) {

            for (ShoppingCartPackageBean pack : packageList) {
                if(pack.type != 9) {
                    for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                        if (goods.isIsChecked()) {
                            goodsList.add(goods);
                        }
                    }
                }
            }
        }

        settlement(context, goodsList);
    }

    /**
     * Static so it can run with any activity context. A signed-out user is sent to login;
     * otherwise the address list is fetched. No addresses opens AddAddressActivity with the cart
     * ids. A default address leads to Settlement, unless checked goods need ID photos and that
     * address lacks either ID image, in which case UploadIDActivity opens. If no address is
     * default, a toast shows and the address list opens.
     */
    public static void settlement(final Context context, final ArrayList<ShoppingCartGoodsBean> goodsList) {

        if (!SaveCurUserConfig.isLogin(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {

            AddressProvider.getInstance().getAddressList(context, new WebCallBack<AdressList>() {
                @Override
                public void onPre() {

                }

                @Override
                public void onSuccess(AdressList response) {
                    // A null response does nothing.
                    if (response != null) {
                        boolean needIdPic = needIdPic(goodsList);

                        ArrayList<Address> list = (ArrayList<Address>) response.data;
                        if (list == null || list.isEmpty()) { // there are no
                            // address

                            Bundle bundle = new Bundle();
                            // The extras tell the add-address screen that it came from settlement
                            // and is adding, which cart ids to carry on, and whether ID photos are
                            // required.
                            bundle.putString("from", "from_settlement");

                            bundle.putString("info", "add");
                            bundle.putString("CARTTIDS_KEY",
                                    getCartIds(goodsList));
                            bundle.putInt("entrance", 1);
                            bundle.putBoolean("needIdPic", needIdPic);
                            Intent intent = new Intent(context, AddAddressActivity.class);

                            intent.putExtras(bundle);

                            // The context must be MainActivity or ShoppingCart, since any other
                            // type fails the cast; results return to that activity with
                            // ADDRESS_BACK_RESULT.
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).startActivityForResult(intent, ADDRESS_BACK_RESULT);
                            } else {
                                ((ShoppingCart) context).startActivityForResult(
                                        intent, ADDRESS_BACK_RESULT);
                            }

                        } else {

                            // Only the first default address is acted on. The return below stops
                            // the scan, so the fallback after the loop runs only when no address
                            // is default.
                            for (int i = 0; i < list.size(); i++) {
                                Address item = list.get(i);
                                if (item.isDefault()) { // find the default address
                                    if(needIdPic) {
                                        // Both ID card fields must be non-empty for the address to
                                        // pass.
                                        if (!TextUtils.isEmpty(item.idcard1) && !TextUtils.isEmpty(item.idcard2)) {
                                            gotoSettlement(context, goodsList);
                                        } else {
                                            CommonUtil.showToastCenter(context,
                                                    "该保税区需上传身份证照片", false);
                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent(
                                                    context, UploadIDActivity.class);
                                            bundle.putString("from", "settlement");
                                            // The address is passed as a string serialised by
                                            // GsonUtils.
                                            bundle.putString("address", GsonUtils.toString(item));
                                            bundle.putInt("entrance", 1);
                                            bundle.putBoolean("upLoadId", true);

                                            intent.putExtras(bundle);
                                            if (context instanceof MainActivity) {
                                                ((MainActivity) context).startActivityForResult(intent, ADDRESS_BACK_RESULT);
                                            } else {
                                                ((ShoppingCart) context).startActivityForResult(
                                                        intent, ADDRESS_BACK_RESULT);
                                            }
                                        }
                                    } else {
                                        gotoSettlement(context, goodsList);
                                    }
                                    return;
                                }
                            }

                            // no default address among the saved ones
                            CommonUtil.showToast(context, "请先选择默认地址！",
                                    false, false);
                            Intent intent = new Intent(context,
                                    AddressListActivity.class);
                            context.startActivity(intent);

                        }
                    }
                }

                @Override
                public void onError(HttpException error) {

                }
            });

        }
    }

    /**
     * Returns true as soon as one goods is both checked and flagged needIdPic; an empty list gives
     * false.
     */
    public static boolean needIdPic(List<ShoppingCartGoodsBean> goodsList) {
        for (ShoppingCartGoodsBean goods : goodsList) {
            Log.d("address", "---selfrun_goods_list------------>" + goodsList.size());
            if (goods.isIsChecked() && goods.needIdPic) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins cart ids with commas in list order, without looking at the checked flag. Example: cart
     * ids 12 and 7 give "12,7"; an empty list gives an empty string.
     */
    private static String getCartIds(ArrayList<ShoppingCartGoodsBean> goodsList) {
        String update_cart_info_cartid = "";
        for (ShoppingCartGoodsBean goods : goodsList) {
            if ("".equals(update_cart_info_cartid)) {
                update_cart_info_cartid = update_cart_info_cartid
                        + goods.getCartId();
            } else {
                update_cart_info_cartid = update_cart_info_cartid + ","
                        + goods.getCartId();
            }
        }

        return update_cart_info_cartid;
    }


    public static void gotoSettlement(ArrayList<ShoppingCartGoodsBean> goodsList) {
        // This uses a weak reference, not a parameter, so the activity is started from the most
        // recently constructed view's context while that context is still reachable.
        Context context = lastContext != null ? lastContext.get() : null;
        if (context != null) {
            gotoSettlement(context, goodsList);
        }
    }

    /**
     * Opens Settlement with the joined cart ids under CARTTIDS_KEY, the same key the add-address
     * flow receives.
     */
    private static void gotoSettlement(Context context, ArrayList<ShoppingCartGoodsBean> goodsList) {
        Intent intent = new Intent(context, Settlement.class);
        intent.putExtra("CARTTIDS_KEY", getCartIds(goodsList));
        context.startActivity(intent);
    }

    /**
     * move the selected goods into favorites.
     *
     * @param goodsIds
     * @param cartIds
     */
    private void moveCartsToFavorite(String goodsIds, String cartIds) {

        // Only delegates to the host; no list or preference update is made here.
        serverRequestCallBack.moveCartsToFavorite(goodsIds, cartIds);
    }

    /**
     * move goods into favorites.
     *
     * @param goodsId
     * @param cartId
     */
    private void moveGoodsToFavorite(String goodsId, int cartId) {

        // Only delegates to the host with the single goods id and cart id.
        serverRequestCallBack.moveGoodsToFavorite(goodsId, cartId);
    }

    /**
     * Removes the preference entry for each comma-separated goods id and refreshes the adapter;
     * nothing happens unless both strings are non-empty. The cart id string is only tested for
     * emptiness.
     */
    public void deleteCartBatFromLocalData(String update_cart_info_cartid, String update_cart_info_goodsid) {

        if (!TextUtils.isEmpty(update_cart_info_cartid) && !TextUtils.isEmpty(update_cart_info_goodsid)) {

            String[] goodsIdList = update_cart_info_goodsid.split(",");
            for (int i = 0; i < goodsIdList.length; i++) {
                ShoppingCartPrefsUtils.getInstance().removeKey(
                        String.valueOf(goodsIdList[i]));
            }

            notifyDataSetChanged();
        }
    }


    /**
     * Switches which footer bar shows, refreshes the matching select-all box through
     * updateTotalAmount, and rebuilds the adapter so rows draw in the new mode.
     */
    public void setEditMode(boolean editmode) {

        bInEditMode = editmode;

        if (bInEditMode) {
            ll_cart_edit_bar.setVisibility(VISIBLE);
            ll_account_bar.setVisibility(GONE);

            updateTotalAmount();
        } else {
            ll_cart_edit_bar.setVisibility(GONE);
            ll_account_bar.setVisibility(VISIBLE);

            updateTotalAmount();
        }

        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return bInEditMode;
    }

    /**
     * Adds the favourite item before the delete item, and the click handler relies on that order
     * (0 favourite, 1 delete). Both items are 56 dp wide with white titles of size 16.
     */
    private void createOnSaleMenu(SwipeMenu menu) {
        Log.d(TAG, "createOnSaleMenu");
        SwipeMenuItem item2 = new SwipeMenuItem(context);
        item2.setBackground(new ColorDrawable(Color.parseColor("#cbcbcb")));
        item2.setWidth(dp2px(56));

        item2.setTitle("移入\n收藏");

        item2.setTitleColor(context.getResources().getColor(R.color.white));
        item2.setTitleSize(16);
        menu.addMenuItem(item2);

        SwipeMenuItem item1 = new SwipeMenuItem(context);
        item1.setBackground(new ColorDrawable(Color.parseColor("#FF4A52")));
        item1.setWidth(dp2px(56));
        item1.setTitle(context.getString(R.string.delete_goods));
        item1.setTitleColor(context.getResources().getColor(R.color.white));
        item1.setTitleSize(16);
        menu.addMenuItem(item1);
    }

    /**
     * A single, wider delete item, 90 dp.
     */
    private void createSoldOutMenu(SwipeMenu menu) {
        Log.d(TAG, "createSoldOutMenu");
        SwipeMenuItem item1 = new SwipeMenuItem(context);
        item1.setBackground(new ColorDrawable(Color.rgb(0xF0, 0x3C, 0x8C)));
        item1.setWidth(dp2px(90));
        item1.setTitle(context.getString(R.string.delete_goods));
        item1.setTitleColor(Color.WHITE);
        item1.setTitleSize(16);
        menu.addMenuItem(item1);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. Example: 56 dp at
     * density 3.0 gives 168 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // group click
    @Override
    public void isCheckGroup(int groupPosition, boolean ischeck,
                             ArrayList<ShoppingCartGoodsBean> childList, int Type) {


        // Checks or unchecks every goods in the tapped package and persists each goods id's flag.
        for (ShoppingCartGoodsBean goods : childList) {
            goods.setIsChecked(ischeck);
            ShoppingCartPrefsUtils.getInstance().setBoolValue(
                    String.valueOf(goods.getGoodsId()), ischeck);
        }

        // A checked package counts its whole tax from getPackTax; an unchecked one counts none.
        if (ischeck) {
            packageList.get(groupPosition).packCheckedTax = packageList.get(groupPosition).getPackTax();
        } else {
            packageList.get(groupPosition).packCheckedTax = 0;
        }

        // Tips are refreshed before the adapter, so rows draw with the updated tips, and the
        // footer follows.
        configTip();

        notifyDataSetChanged();
        updateTotalAmount();
    }

    // child click
    @Override
    public void isCheckChild(int groupPosition, boolean isCheck,
                             int childPosition, int Type) {

        // Only the preference for the tapped goods is written here; the all-checked test reads
        // each goods' current flag as the caller left it.
        boolean isAllChildChecked = true;

        ShoppingCartGoodsBean goodsAtPositon = packageList.get(groupPosition)
                .getGoodsList().get(childPosition);

        ShoppingCartPrefsUtils.getInstance().setBoolValue(
                String.valueOf(goodsAtPositon.getGoodsId()), isCheck);

        if (isCheck) {
            for (ShoppingCartGoodsBean goods : packageList.get(
                    groupPosition).getGoodsList()) {
                if (!goods.isIsChecked()) {
                    isAllChildChecked = false;
                    break;
                }
            }

            // Adds this goods' goodsTaxAll to the package's checked tax.
            packageList.get(groupPosition).packCheckedTax += goodsAtPositon.goodsTaxAll;

            packageList.get(groupPosition).setIsChecked(isAllChildChecked);

        } else {
            packageList.get(groupPosition).packCheckedTax -= goodsAtPositon.goodsTaxAll;
            // The running tax is clamped at zero. Example: 5 minus a goods tax of 8 gives -3,
            // which is stored as 0.
            if (packageList.get(groupPosition).packCheckedTax <= 0) {
                packageList.get(groupPosition).packCheckedTax = 0;
            }

            // Any unchecked child makes the package unchecked.
            packageList.get(groupPosition).setIsChecked(false);
        }

        configTip();
        notifyDataSetChanged();
        updateTotalAmount();
    }

    /**
     * Recomputes showTip for every package. The tip is on only for packages whose type is not 9
     * and whose selfType is not 2, when their checked goods exceed 2000. Several goods are summed
     * with getGoodsPriceAll, while a single goods uses getGoodsPrice times getBuyNum; for example,
     * 1100 × 2 = 2200 sets the tip.
     */
    private void configTip() {

        if (!DataCheckUtils.isListEmpty(packageList)) {

            for (ShoppingCartPackageBean pack : packageList) {
                // Reset first, so packages outside the rule never keep an earlier tip.
                pack.showTip = false;
                if (pack.type != 9 && pack.selfType != 2) {
                    if (pack.getGoodsList().size() > 1) {
                        pack.showTip = false;
                        float totalPrice = 0;
                        for (ShoppingCartGoodsBean goods : pack.getGoodsList()) {
                            if (goods.isIsChecked()) {
                                totalPrice += goods.getGoodsPriceAll();
                            }
                        }

                        if (totalPrice > 2000.0F) {
                            pack.showTip = true;
                        }
                    } else if (pack.getGoodsList().size() == 1) {
                        pack.showTip = false;
                        if (pack.getGoodsList().get(0).isChecked && pack.getGoodsList().get(0).getGoodsPrice() * pack.getGoodsList().get(0).getBuyNum() > 2000.0F) {
                            pack.showTip = true;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void modifyCartGoodsNumber(int cartId, int buyNums) {

        // Quantity changes go straight to the host; local totals are not recomputed here.
        serverRequestCallBack.ModifyCartRequest(cartId, buyNums);
    }

    @Override
    public void setBuyGoodsNums(int buyNums) {

    }

    /**
     * the interface of callback function.
     *
     */
    public interface ShoppingCartServerRequestCallBack {

        /**
         * Called when the last package has been removed locally.
         */
        void loadPageFrame();

        void moveGoodsToFavorite(String goodId, int cartId);

        void moveCartsToFavorite(String goodsIds, String cartIds);

        /**
         * From the swipe menu, type carries the DELETE_GOODS index constant.
         */
        void DelCartRequest(int type, int cartId, String goods_id);

        /**
         * Receives the parallel comma-separated cart id and goods id strings built from checked
         * goods.
         */
        void DelCartBatRequest(String update_cart_info_cartid, String update_cart_info_goodsid);

        void AddCartRequest(int cartId, int goodCount);

        /**
         * Called from modifyCartGoodsNumber, with the new buy count as the second argument.
         */
        void ModifyCartRequest(int cartId, int type);

        void refreshShoppingCart();
    }

    public View getSpace() {
        return space;
    }

    /**
     * Replaces only the stored reference; the inflated layout is unchanged.
     */
    public void setSpace(View space) {
        this.space = space;
    }
}
