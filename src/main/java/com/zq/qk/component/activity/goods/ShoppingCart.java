/*
 * Shows the shopping cart. refreshShoppingCart fetches the cart from the server, stores the total
 * bought quantity on the application object, and swaps the content frame between an empty-cart
 * layout and a list layout whose ShoppingCartListView draws the orders. Edits, deletes and moves
 * to favorites made inside that list come back through iShoppingCartServerRequestCallBack, which
 * sends the matching request and on success patches the list. A receiver registered in onCreate
 * and unregistered in onDestroy resets the page and reloads on a login-success or
 * delete-cart-goods broadcast. The right title text toggles edit mode, which bInEditMode holds and
 * pushes to the list.
 */
package com.zq.qk.component.activity.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.goods.AddAndCancelCollectionResponse;
import com.zq.qk.bean.shoppingcart.AddCartResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartBatResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartResponseBean;
import com.zq.qk.bean.shoppingcart.GetCartInfoResponseBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartOrderBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartPackageBean;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.ShoppingCartProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.shoppingcart.ShoppingCartListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;

import java.util.ArrayList;

/**
 * @description：购物车页面
 */
public class ShoppingCart extends BaseActivityWithNetWork {
    private static final String TAG = "ShoppingCartPage";
    /**
     * Besides injection, the Runnable in refreshShoppingCart looks this up inside
     * ll_shopping_cart_listview when it is still null. ModifyCartRequest, setEditOrFinishStatus
     * and onActivityResult use it directly.
     */
    @ViewInject(R.id.shopping_cart_view)
    private ShoppingCartListView mSCLVShoppingCart; // 购物车自定义列表控件
    @ViewInject(R.id.rl_login_bar)
    private RelativeLayout rl_login_bar; // 未登录bar
    @ViewInject(R.id.btn_login)
    private Button btn_login; // 登录按钮
    @ViewInject(R.id.scroll_content)
    private FrameLayout scroll_content; // 内容区

    /**
     * Both layouts are inflated once in initView with no parent and are then moved in and out of
     * scroll_content. Every addView on the frame follows a removeAllViews, so the frame holds at
     * most one of them at a time.
     */
    private LinearLayout ll_shopping_cart_listview; // 购物车列表
    private LinearLayout ll_empty_shopping_cart_view; //空的购物车列表

    // 编辑状态
    private boolean bInEditMode = false;

    private ShoppingCartBroadCastReceiver receiver;

    /**
     * Passed negated to getCartInfo. The first load, any load after the cart came back empty, and
     * any load after a broadcast reset all pass true; reloads of a filled cart pass false.
     */
    private boolean hasData = false;// 用以控制是否需要多一个进度条的标志

    private MyApplication application;

    private String strCurData = ""; //购物车数据的json字符串，用以做对比使用，没变就不刷新，变了再刷新

    // 回调购物车单个商品操作请求相关函数
    public ShoppingCartListView.ShoppingCartServerRequestCallBack iShoppingCartServerRequestCallBack = new ShoppingCartListView.ShoppingCartServerRequestCallBack() {

        // 增加购物车请求
        @Override
        public void AddCartRequest(int goodsId, int buyNum) {
            // All three callbacks are empty, so neither the list nor the stored goods number
            // changes after this request, whatever the outcome.
            ShoppingCartProvider.addCart(ShoppingCart.this, getRootNetWorkView(), goodsId, buyNum, AddCartResponseBean.class, new WebCallBack<AddCartResponseBean>() {

                @Override
                public void onPre() {
                }

                @Override
                public void onError(HttpException arg0) {

                }

                @Override
                public void onSuccess(AddCartResponseBean response) {

                }
            });
        }

        // 修改购物车请求
        @Override
        public void ModifyCartRequest(int cartId, int buyNum) {
            // This call returns the whole cart, so on success the list is redrawn from it and the
            // total is recounted. strCurData keeps the older JSON, so the next full refresh still
            // compares against the last full load.
            ShoppingCartProvider.modifyCart(ShoppingCart.this, true, cartId, buyNum, GetCartInfoResponseBean.class, new WebCallBack<GetCartInfoResponseBean>() {
                @Override
                public void onPre() {
                }

                @Override
                public void onError(HttpException arg0) {
                    Log.d(TAG, "ModifyCartRequest() onError" + arg0.getMessage());
                }

                @Override
                public void onSuccess(final GetCartInfoResponseBean response) {
                    Log.d(TAG, "ModifyCartRequest() successed");
                    mSCLVShoppingCart.setOrderList(response.data);
                    int nums = getGoodsTotalCount(response.data.orderList); // 计算并保存商品总数
                    setGoodsNum(nums);
                }
            });
        }

        // 单个删除购物车请求
        @Override
        public void DelCartRequest(final int type, final int cartId, final String goodsId) {
            // type, cartId and goodsId are captured so the list can drop the right row once the
            // server confirms. On failure the row stays and only the error message is shown.
            ShoppingCartProvider.delCart(ShoppingCart.this, true, cartId, new WebCallBack<DelCartResponseBean>() {
                @Override
                public void onPre() {
                }

                @Override
                public void onError(HttpException arg0) {
                    CommonUtil.showToast(ShoppingCart.this, arg0.getMessage(), false);
                }

                @Override
                public void onSuccess(DelCartResponseBean response) {
                    mSCLVShoppingCart.removeGoodsFromListAfterDelete(type, cartId, goodsId);
                }
            });
        }

        // 批量删除购物车请求
        @Override
        public void DelCartBatRequest(final String cartIds, final String goodsIds) {
            ShoppingCartProvider.delCartBat(ShoppingCart.this, true, cartIds, new WebCallBack<DelCartBatResponseBean>() {
                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException arg0) {
                    CommonUtil.showToast(ShoppingCart.this, arg0.getMessage(), false);
                }

                @Override
                public void onSuccess(DelCartBatResponseBean response) {
                    mSCLVShoppingCart.removeGoodsBatFromListAfterDelete(cartIds, goodsIds);
                }
            });
        }

        // 收藏该商品请求
        @Override
        public void moveGoodsToFavorite(final String goodsId, final int cartId) {
            // The cart row is deleted only after the favorite is saved, by reusing DelCartRequest
            // with type 0. A failed favorite therefore leaves the cart untouched.
            SettingsProvider.addToCollection(ShoppingCart.this, goodsId, AddAndCancelCollectionResponse.class,
                    new WebCallBack<AddAndCancelCollectionResponse>() {
                        @Override
                        public void onPre() {
                        }

                        @Override
                        public void onError(HttpException arg0) {
                            CommonUtil.showToast(ShoppingCart.this, arg0.getMessage(), false);
                        }

                        @Override
                        public void onSuccess(AddAndCancelCollectionResponse response) {
                            DelCartRequest(0, cartId, goodsId);
                            CommonUtil.showToastCenter(ShoppingCart.this, "收藏成功", true);
                        }
                    });
        }

        // 批量收藏商品 到 收藏列表
        @Override
        public void moveCartsToFavorite(final String goodsIds, final String cartIds) {
            SettingsProvider.addToCollection2(ShoppingCart.this, goodsIds, true, new WebCallBack<BaseResponseTemp>() {

                @Override
                public void onPre() {

                }

                @Override
                public void onSuccess(BaseResponseTemp response) {
                    // Success here also depends on the response status. Only status 1 deletes the
                    // carts through DelCartBatRequest; any other status shows the server message
                    // and keeps them.
                    if (response.getStatus() == 1) {
                        CommonUtil.showToastCenter(ShoppingCart.this, "收藏成功", true); //批量删除商品请求
                        DelCartBatRequest(cartIds, goodsIds);
                    } else {
                        CommonUtil.showToastCenter(ShoppingCart.this, response.getMsg(), false);
                    }
                }

                // On an error the favorite may not have been saved, so the carts are kept.
                @Override
                public void onError(HttpException arg0) {
                    CommonUtil.showToast(ShoppingCart.this, arg0.getMessage(), false);
                }
            });
        }

        // Lets the list view ask for a full reload through the activity's own refresh path.
        @Override
        public void refreshShoppingCart() {
            ShoppingCart.this.refreshShoppingCart();
        }

        // Lets the list view fall back to the empty page: the stored count becomes 0 and the empty
        // layout replaces the list.
        @Override
        public void loadPageFrame() {
            setGoodsNum(0);
            addEmptyShoppingCartView();
        }
    };

    @Override
    protected void retry() {
        // Retry goes through the same refresh path as a normal load.
        refreshShoppingCart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for setGoodsNum, which stores the cart total on the application object rather than
        // in this activity.
        application = (MyApplication) getApplication();
        setContentView(R.layout.pageframe_shopping_cart);

        // The receiver is registered here and removed in onDestroy. It stays active for the whole
        // life of the activity, including while it is paused.
        receiver = new ShoppingCartBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_SUCCESS_BROADCAST");
        filter.addAction("DELETE_SHOPPINGCART_GOODS");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current. initData then clears strCurData and reloads, so
        // returning to this activity always redraws the cart.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume, because login takes place in LoginActivity, which btn_login
        // opens, and the user comes back here afterwards.
        if (SaveCurUserConfig.isLogin(ShoppingCart.this)) {
            rl_login_bar.setVisibility(View.GONE);
        } else {
            rl_login_bar.setVisibility(View.VISIBLE);
        }
        // 页面
        MobclickAgent.onPageStart("购物车2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name string.
        MobclickAgent.onPageEnd("购物车2");
    }

    @Override
    protected boolean isCustomedAnalytic() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // 必须，注解设置事件
        ViewUtils.inject(this);

        // 设置标题
        setTitle(getResources().getString(R.string.shopping_cart_name));

        // Inflated with a null parent so that refreshShoppingCart and addEmptyShoppingCartView can
        // attach them to scroll_content later.
        ll_shopping_cart_listview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pageframe_shoppingcart_list_view, null);
        ll_empty_shopping_cart_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pageframe_empty_shoppingcart_view, null);
        if (SaveCurUserConfig.isLogin(ShoppingCart.this)) {
            rl_login_bar.setVisibility(View.GONE);
        } else {
            rl_login_bar.setVisibility(View.VISIBLE);
        }
        // onClick in this activity handles it in the btn_login case.
        btn_login.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Clearing the last JSON makes the next successful load redraw the list even when the cart
        // is unchanged.
        strCurData = "";
        refreshShoppingCart(); // 刷新 购物车购物
    }

    /**
     * 刷新购物车数据
     */
    public void refreshShoppingCart() {
        // 获取购物车数据
        // 刷新购物车,首页购物车数量
        if (SaveCurUserConfig.isLogin(this)) {
            rl_login_bar.setVisibility(View.GONE);
        } else {
            rl_login_bar.setVisibility(View.VISIBLE);
        }

        //先添加"无数据时要显示"的空页面
        if (scroll_content.getChildCount() == 0) {
            addEmptyShoppingCartView();
        }

        // If the frame was empty, the empty layout was just added. Whatever is now shown is
        // removed unless its first child is a ShoppingCartListView. A list already on screen
        // therefore stays visible during the reload, while other content is cleared until the
        // response arrives.
        if (scroll_content.getChildCount() > 0) {
            LinearLayout ll = (LinearLayout) scroll_content.getChildAt(0);
            // 判断当前显示的是否是有商品的页面
            if (!(ll.getChildAt(0) instanceof ShoppingCartListView)) {
                scroll_content.removeAllViews();
            }
        }

        ShoppingCartProvider.getCartInfo(this, getRootNetWorkView(), !hasData, GetCartInfoResponseBean.class, new WebCallBack<GetCartInfoResponseBean>() {
            @Override
            public void onPre() {
                Log.d(TAG, "GetCartInfoRequest() onPre");
            }

            @Override
            public void onError(HttpException arg0) {
                CommonUtil.showToast(ShoppingCart.this, arg0.getMessage(), false);
                Log.d(TAG, "GetCartInfoRequest() onError" + arg0.getMessage());
            }

            @Override
            public void onSuccess(final GetCartInfoResponseBean response) {
                Log.d(TAG, "GetCartInfoRequest() successed");
                scroll_content.setVisibility(View.VISIBLE);
                // The count stays 0 when response.data is null, so a missing body leads to the
                // empty layout just like an empty cart.
                int intCartCount = 0;
                if (response.data != null) {
                    intCartCount = getGoodsTotalCount(response.data.orderList); // 计算并保存商品总数
                }
                setGoodsNum(intCartCount);
                Log.d(TAG, "GetCartCount Sucessed! initCartCount" + intCartCount);
                // 获取商品为空，显示空数据提示信息
                if (intCartCount == 0) {
                    hasData = false;
                    addEmptyShoppingCartView();
                } else {
                    hasData = true;
                    // Posted with zero delay to the current thread's looper, so drawing runs after
                    // this callback returns rather than inside it.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String tmpStr = GsonUtils.toString(response.data);
                            // Equal JSON means the list was already drawn from identical data, so
                            // the list, the right text and its listener are all left as they are.
                            if(!strCurData.equals(tmpStr)){
                                strCurData = tmpStr;
                                // ll is null when the frame is empty. The child-count test below
                                // is evaluated first, so ll is not dereferenced in that case.
                                LinearLayout ll = (LinearLayout) scroll_content.getChildAt(0);
                                // 判断当前显示的是否是有商品的页面
                                if (scroll_content.getChildCount() == 0
                                        || !(ll.getChildAt(0) instanceof ShoppingCartListView)) {
                                    // The list layout is attached only when the frame is empty or
                                    // shows something else. The same inflated layout is reused, so
                                    // the view lookup and the callback setup run only while
                                    // mSCLVShoppingCart is still null.
                                    scroll_content.removeAllViews();
                                    scroll_content.addView(ll_shopping_cart_listview);
                                    if (mSCLVShoppingCart == null) {
                                        mSCLVShoppingCart = (ShoppingCartListView) ll_shopping_cart_listview.findViewById(R.id.shopping_cart_view);
                                        mSCLVShoppingCart
                                                .setCallBackServerRequest(iShoppingCartServerRequestCallBack); // 设置回调
                                        ViewUtils.inject(this, ll_shopping_cart_listview);
                                    }
                                    mSCLVShoppingCart.getSpace().setVisibility(View.GONE);
                                }
                                mSCLVShoppingCart.setOrderList(response.data);//设置渲染数据
                                // The current bInEditMode is applied to both the right text and
                                // the list, so a redraw keeps whatever edit state the user had.
                                tv_right2.setVisibility(View.VISIBLE);
                                if (bInEditMode) {
                                    tv_right2.setText(R.string.tv_finish);
                                } else {
                                    tv_right2.setText(R.string.tv_edit);
                                }
                                mSCLVShoppingCart
                                        .setEditMode(bInEditMode);
                                // Replaced on every redraw. The listener only calls
                                // setEditOrFinishStatus, which by then can rely on
                                // mSCLVShoppingCart being set.
                                tv_right2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            View v) {
                                        setEditOrFinishStatus();
                                    }
                                });
                            }

                        }
                    }, 0);

                }
            }
        });
    }

    /**
     * 添加空的购物车列表布局( 空购物车页面)
     */
    private void addEmptyShoppingCartView() {
        // Leaving edit mode here and hiding the right text with INVISIBLE means an empty cart
        // offers no edit toggle. The Runnable in refreshShoppingCart shows the text again once
        // goods are drawn.
        bInEditMode = false;
        tv_right2.setText(R.string.tv_edit);
        ViewUtils.inject(this, ll_empty_shopping_cart_view);
        scroll_content.removeAllViews();
        if (scroll_content.getChildCount() == 0) {
            scroll_content.addView(ll_empty_shopping_cart_view);
        }

        tv_right2.setVisibility(View.INVISIBLE);
    }

    private void setGoodsNum(int nums) {
        // Called after a full load, after a modify and from loadPageFrame. Deletes do not update
        // the stored total.
        application.setGoodsNum(nums);
    }

    /**
     * @description：设置编辑状态
     */
    private void setEditOrFinishStatus() {
        // Flips the mode, matches the right text to it and pushes it to the list. It is reached
        // only through the right-text listener, which is set after the list has been drawn.
        if (bInEditMode) {
            bInEditMode = false;
            tv_right2.setText(R.string.tv_edit);
        } else {
            bInEditMode = true;
            tv_right2.setText(R.string.tv_finish);
        }
        mSCLVShoppingCart.setEditMode(bInEditMode);
    }

    /**
     * @description：保存商品总数
     * @param order_list
     * @return
     */
    private int getGoodsTotalCount(ArrayList<ShoppingCartOrderBean> order_list) {
        // Sums getBuyNum over every goods entry, skipping whole orders of type 9 and packages of
        // type 9 inside the other orders. Example: order type 1 with packages type 1 (buyNum 2 and
        // 3) and type 9 (buyNum 4), plus an order of type 9 (buyNum 5), gives 5. A null list gives
        // 0.
        int intCartCount = 0;
        if (order_list == null) {
            intCartCount = 0;
        } else {
            for (ShoppingCartOrderBean order : order_list) {
                // 类型9的订单和包裹不计入
                if (order.getType() != 9) {
                    for (ShoppingCartPackageBean pack : order
                            .getPackList()) {
                        if (pack.type != 9) {
                            for (ShoppingCartGoodsBean goods : pack
                                    .getGoodsList()) {
                                intCartCount += goods.getBuyNum();
                            }
                        }
                    }
                }
            }
        }
        return intCartCount;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login: // 登录
                // Only opens LoginActivity. The login bar and the cart update afterwards through
                // onResume and the login-success broadcast.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    // 根据购物车结算返回结果判断（这个页面 外部因素刷新盖章）跳转 订单提交页的不同状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only resultCode 8 is handled, by calling gotoCommitOrder on the list. requestCode is not
        // checked, so any child activity that returns 8 triggers it.
        switch (resultCode) {
            case 8:
                mSCLVShoppingCart.gotoCommitOrder();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
    }

    // 接收广播
    public class ShoppingCartBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are handled the same way. Clearing the frame and hasData makes the
            // reload start from the empty path and pass true to getCartInfo, and initData clears
            // strCurData so the list is redrawn.
            if (intent.getAction().equals("LOGIN_SUCCESS_BROADCAST") || intent.getAction().equals("DELETE_SHOPPINGCART_GOODS")) {
                scroll_content.removeAllViews();
                hasData = false;
                initData();
            }

        }

    }
}
