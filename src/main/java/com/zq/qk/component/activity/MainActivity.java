/*
 * Hosts five bottom tabs (home, category, find, cart and personal center), each backed by a
 * fragment that is created once and then shown or hidden inside fl_content. curIndex is the shared
 * state: onPageChanged updates the tab icons, colours, analytics page events and curIndex, then
 * replaceTran builds the fragment transaction from it. Lifecycle callbacks keep the cart badge,
 * the unread-message markers and analytics in step. A broadcast receiver registered in onCreate
 * reloads fragments after login, account edits or cart deletions. Intents built by gotoMainPage,
 * and DeepShare data that arrives after onStart, decide which tab or post detail appears.
 */
package com.zq.qk.component.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.singulariti.deepshare.DeepShare;
import com.singulariti.deepshare.listeners.DSInappDataListener;
import com.umeng.analytics.MobclickAgent;
import com.zq.qk.R;
import com.zq.qk.base.AppManager;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseFragment;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.account.UserMessage;
import com.zq.qk.bean.shoppingcart.GetCartCountResponseBean;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.component.service.HeartbeatService;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.fragment.CategoryFragment;
import com.zq.qk.fragment.FindFragment;
import com.zq.qk.fragment.HomeFragment;
import com.zq.qk.fragment.PersonalCenterFragment;
import com.zq.qk.fragment.ShoppingCartFragment;
import com.zq.qk.http.MyRequestParams;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.ShoppingCartProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.ShareView;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.UpdateManagerNew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页类
 */
public class MainActivity extends BaseActivity implements OnChildChangeListener ,DSInappDataListener{

    private final String TAG = MainActivity.class.getSimpleName();
    private final String DEEP_SHARE_APPID = "YOUR_DEEPSHARE_APP_ID";
    private FragmentManager fm;
    /**
     * DO_WHAT_KEY and INDEX_KEY are written by gotoMainPage and read in onNewIntent.
     */
    public static final String DO_WHAT_KEY = "DO_WHAT_KEY";
    public static final String INDEX_KEY = "INDEX_KEY";
    /**
     * The three broadcast actions below are the ones the receiver filters on in onCreate; the
     * constant names do not match their string values.
     */
    public static final String LOGIN_STATUS = "LOGIN_SUCCESS_BROADCAST";
    public static final String USER_ACCOUNT = "MODIFY_ACCOUNT_INFO_BROADCAST";
    public static final String DELETE_SHOPPINGCART_GOODS = "DELETE_SHOPPINGCART_GOODS";
    @ViewInject(R.id.rl_tab_main)
    private RelativeLayout rl_tab_main;
    @ViewInject(R.id.rl_tab_category)
    private RelativeLayout rl_tab_category;
    @ViewInject(R.id.rl_tab_find)
    private RelativeLayout rl_tab_find;
    @ViewInject(R.id.rl_tab_shoppingcat)
    private RelativeLayout rl_tab_shoppingcat;
    @ViewInject(R.id.rl_tab_personal_center)
    private RelativeLayout rl_tab_personal_center;
    @ViewInject(R.id.tv_tab_main)
    private TextView tv_tab_main;
    @ViewInject(R.id.tv_tab_category)
    private TextView tv_tab_category;
    @ViewInject(R.id.tv_tab_find)
    private TextView tv_tab_find;
    @ViewInject(R.id.tv_tab_shoppingcat)
    private TextView tv_tab_shoppingcat;
    @ViewInject(R.id.tv_tab_personal_center)
    private TextView tv_tab_personal_center;
    @ViewInject(R.id.iv_tab_main_icon)
    private ImageView iv_tab_main_icon;
    @ViewInject(R.id.iv_tab_category_icon)
    private ImageView iv_tab_category_icon;
    @ViewInject(R.id.iv_tab_find_icon)
    private ImageView iv_tab_find_icon;
    @ViewInject(R.id.iv_tab_shoppingcat_icon)
    private ImageView iv_tab_shoppingcat_icon;
    @ViewInject(R.id.iv_tab_personal_center_icon)
    private ImageView iv_tab_personal_center_icon;
    @ViewInject(R.id.tv_shopping_count)
    private TextView tv_shopping_count;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    private FragmentActivity fragActivity;
    private ShoppingCartBroadCastReceiver receiver;
    /**
     * Hold resolved colour values from getColor, not resource ids, so they go straight into
     * setTextColor.
     */
    private int selectedColorId;
    private int normalColorId;

    private static final int TAB_LENTH = 4;
    /**
     * Filled in initView in the same order as TAGS and the drawable arrays, so one index from 0 to
     * 4 names the same tab in all of them.
     */
    private ArrayList<View> tabList = new ArrayList<>();
    private ArrayList<ImageView> tabImageList = new ArrayList<>();
    private ArrayList<TextView> tabTextList = new ArrayList<>();

    /**
     * Holds the cart goods count shared across screens; getCartCount writes it and onResume reads
     * it.
     */
    private MyApplication application;
    /**
     * 首页图片
     */
    private int[] resDrawableNormalIds = new int[]{R.drawable.firstpage_bottomtabbar_headpage_nomal,
            R.drawable.firstpage_bottomtabbar_category_normal,
            R.drawable.firstpage_bottomtabbare_community_nomal,
            R.drawable.firstpage_bottomtabbar_shop_normal,
            R.drawable.firstpage_bottomtabbar_pers_normal};
    /**
     * 选中以后的图片
     */
    private int[] resDrawableSelectedIds = new int[]{R.drawable.firstpage_bottomtabbar_headpage_selected,
            R.drawable.firstpage_bottomtabbar_category_selected,
            R.drawable.firstpage_bottomtabbare_community_sele,
            R.drawable.firstpage_bottomtabbar_shop_selected,
            R.drawable.firstpage_bottomtabbar_pers_selected};
    /**
     * 首页Fragment
     */
    public HomeFragment homeFragment;
    /**
     * 分类Fragment
     */
    public CategoryFragment categoryFragment;
    /**
     * 发现Fragment
     */
    public FindFragment findFragment;
    /**
     * 购物车Fragment
     */
    public ShoppingCartFragment cartFragment;
    /**
     * 个人中心Fragment
     */
    public PersonalCenterFragment pcFragment;
    /**
     * 首页
     */
    public static final int GOTO_FIRSTPAGE = 0;
    /**
     * 分类专辑页面
     */
    public static final int GOTO_CLASSICPAGE = 1;
    /**
     * 分类品牌页面
     */
    public static final int GOTO_BRANDPAGE = 2;
    /**
     * 弹出分享dialog的标志
     */
    public static final int POPUP_SHARE_DG = 3;
    /**
     * Fragment TAG
     */
    private final String[] TAGS = new String[]{"TAG_HOME", "TAG_CATEGORY", "TAG_FIND", "TAG_SHOPPINGCART", "TAG_PERSONALCENTER"};
    /**
     * 当前Tab Index
     */
    private int curIndex = 0;
    /**
     * 双击退出的时间
     */
    private long firstClick = 0;

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        fragActivity = this;
        // The receiver is registered here and unregistered in onDestroy, so its lifetime matches
        // the activity's.
        receiver = new ShoppingCartBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGIN_STATUS);
        filter.addAction(USER_ACCOUNT);
        filter.addAction(DELETE_SHOPPINGCART_GOODS);
        fragActivity.registerReceiver(receiver, filter);
        // The version check and the heartbeat service start once per creation; this activity stops
        // the service only on the confirmed double-back exit in onKeyDown.
        UpdateManagerNew.sendhttpVersionUpdate(this);
        startService(new Intent(this, HeartbeatService.class));
        selectedColorId =  fragActivity.getResources().getColor(R.color.c1);
        normalColorId =  fragActivity.getResources().getColor(R.color.c4);
        application = (MyApplication) fragActivity.getApplication();
        // setContentView comes last; the view fields stay null until initView injects them from
        // this layout.
        setContentView(R.layout.activity_main_new);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields from the content view; without it every list below would be
        // filled with nulls.
        ViewUtils.inject(this);
        tabList.add(rl_tab_main);
        tabList.add(rl_tab_category);
        tabList.add(rl_tab_find);
        tabList.add(rl_tab_shoppingcat);
        tabList.add(rl_tab_personal_center);
        tabImageList.add(iv_tab_main_icon);
        tabImageList.add(iv_tab_category_icon);
        tabImageList.add(iv_tab_find_icon);
        tabImageList.add(iv_tab_shoppingcat_icon);
        tabImageList.add(iv_tab_personal_center_icon);
        tabTextList.add(tv_tab_main);
        tabTextList.add(tv_tab_category);
        tabTextList.add(tv_tab_find);
        tabTextList.add(tv_tab_shoppingcat);
        tabTextList.add(tv_tab_personal_center);
        // Each listener captures its own copy of i, so tab i always calls onPageChanged(i).
        for (int i = 0; i < tabList.size(); i++) {
            final int position = i;
            tabList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onPageChanged(position);
                }
            });
        }
        // Marks the starting tab as selected directly, because onPageChanged ignores a position
        // equal to curIndex.
        tabImageList.get(curIndex).setImageResource(resDrawableSelectedIds[curIndex]);
        tabTextList.get(curIndex).setTextColor(selectedColorId);
        replaceTran();
        MyApplication application = (MyApplication) getApplication();
        MyApplication.changeEnv(this);
    }

    /**
     * Tab切换
     */
    public void replaceTran() {
        // Builds one transaction from curIndex: the matching fragment is created lazily and cached
        // in its field, the cart and personal center tabs also reload their data on every switch,
        // then that tab is shown and every other tagged fragment is hidden.
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = null;
        switch (curIndex) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    MLog.i(TAG, "home fragment new");
                }
                fragment = homeFragment;
                break;
            case 1:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                }
                fragment = categoryFragment;
                break;
            case 2:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                }
                fragment = findFragment;
                break;
            case 3:
                if (cartFragment == null) {
                    cartFragment = new ShoppingCartFragment();
                }
                fragment = cartFragment;
                cartFragment.refreshShoppingCart();
                break;
            case 4:
                if (pcFragment == null) {
                    pcFragment = new PersonalCenterFragment();
                }
                fragment = pcFragment;
                pcFragment.initData(null);
                break;
        }
        // A fragment already registered under the tag, such as one the FragmentManager restored,
        // is reused instead of the cached field, so the same tag is never added twice.
        BaseFragment curFragment = (BaseFragment) fm.findFragmentByTag(TAGS[curIndex]);
        if (curFragment != null && curFragment.isAdded()) {
            ft.show(curFragment);
        } else {
            ft.add(R.id.fl_content, fragment, TAGS[curIndex]);
            ft.show(fragment);
        }

        // Hides the other tabs by tag; fragments never added come back null and are skipped.
        for (int i = 0; i < TAGS.length; i++) {
            BaseFragment temp = (BaseFragment) fm.findFragmentByTag(TAGS[i]);
            if (i != curIndex && temp != null) {
                ft.hide(temp);
            }
        }
        ft.commit();
    }

    @Override
    protected void initData() {

    }
    /**
     * 页面切换监听
     *
     * @param position
     */
    public void onPageChanged(int position) {
        // Does nothing when the tapped tab is already current, so reselecting leaves its state and
        // analytics untouched.
        if (position != curIndex) {
            // Starts analytics timing for the new page and ends it for the old one, using the same
            // page names as onResume and onPause.
            switch (position) {
                case 0:
                    MobclickAgent.onPageStart("首页");//统计页面
                    break;
                case 1:
                    MobclickAgent.onPageStart("分类页");//统计页面
                    break;
                case 2:
                    MobclickAgent.onPageStart("首页发现");//统计页面
                    break;
                case 3:
                    MobclickAgent.onPageStart("购物车");//统计页面
                    break;
                case 4:
                    MobclickAgent.onPageStart("个人中心");//统计页面
                    break;
            }
            switch (curIndex) {
                case 0:
                    MobclickAgent.onPageEnd("首页");//统计页面
                    break;
                case 1:
                    MobclickAgent.onPageEnd("分类页");//统计页面
                    break;
                case 2:
                    MobclickAgent.onPageEnd("首页发现");//统计页面
                    break;
                case 3:
                    MobclickAgent.onPageEnd("购物车");//统计页面
                    break;
                case 4:
                    MobclickAgent.onPageEnd("个人中心");//统计页面
                    break;
            }
            // The old tab's icon and colour are reset before the new tab is highlighted.
            tabImageList.get(curIndex).setImageResource(resDrawableNormalIds[curIndex]);
            tabTextList.get(curIndex).setTextColor(normalColorId);
            tabImageList.get(position).setImageResource(resDrawableSelectedIds[position]);
            tabTextList.get(position).setTextColor(selectedColorId);
            // replaceTran reads curIndex, so the assignment must happen before the call.
            curIndex = position;
            replaceTran();
        }
    }


    /**
     * 进入精选
     */
    public void gotoClassicPage() {
        // Index 1 is the category tab; onPageChanged creates categoryFragment if needed, then
        // setCurrentPage(0) picks its first inner page.
        onPageChanged(GOTO_CLASSICPAGE);
        this.categoryFragment.setCurrentPage(0);
    }

    /**
     * 进入品牌
     */
    public void gotoBrandPage() {
        // Uses the same category tab as gotoClassicPage and differs only by selecting inner page
        // 1.
        onPageChanged(GOTO_CLASSICPAGE);
        this.categoryFragment.setCurrentPage(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the intent so later getIntent calls see this one rather than the launching
        // intent.
        setIntent(intent);
        MLog.i(TAG, "onNewIntent");
        if (intent != null) {
            // Without DO_WHAT_KEY, doWhat is -1 and the default branch just switches to
            // INDEX_KEY's tab, which defaults to 0. For example, gotoMainPage(ctx, 2,
            // POPUP_SHARE_DG) switches to tab 2 and opens the share dialog. onCreate does not read
            // these extras, so they act only when an intent arrives here.
            int doWhat = intent.getIntExtra(DO_WHAT_KEY, -1);
            int index = intent.getIntExtra(INDEX_KEY, GOTO_FIRSTPAGE);
            switch (doWhat) {
                case GOTO_CLASSICPAGE:
                    gotoClassicPage();
                    break;
                case GOTO_BRANDPAGE:
                    gotoBrandPage();
                    break;
                case POPUP_SHARE_DG:
                    showShareDg(index);
                    break;
                default:
                    onPageChanged(index);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        // Registers this activity as the DeepShare in-app data listener on every start; onStop
        // pairs it with DeepShare.onStop.
        DeepShare.init(this, DEEP_SHARE_APPID, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DeepShare.onStop();
    }

    private void showShareDg(int index) {
        // Switches tab first so the share dialog opens over the requested page.
        onPageChanged(index);
        shareData(this);
    }

    public static void gotoMainPage(Context context, int index) {
        // Both overloads start MainActivity with INDEX_KEY; the three-argument one also adds
        // DO_WHAT_KEY, which onNewIntent checks before the index.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INDEX_KEY, index);
        context.startActivity(intent);
    }

    public static void gotoMainPage(Context context, int index, int doWhat) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(DO_WHAT_KEY, doWhat);
        intent.putExtra(INDEX_KEY, index);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键 首页提示退出，点击两次退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // firstClick starts at 0, so the first press always exceeds the 1000 ms window: it
            // shows the toast, records the time and consumes the key. A second press within 1000
            // ms (e.g. at 5000 and 5600 ms) stops HeartbeatService and falls through to super,
            // which normally leads to onBackPressed and AppExit.
            long secondClick = System.currentTimeMillis();
            if (secondClick - firstClick > 1000) {
                Toast.makeText(this, getString(R.string.app_quit), Toast.LENGTH_SHORT).show();
                firstClick = secondClick;
                return true;
            }
            stopService(new Intent(this, HeartbeatService.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Exits the whole app through AppManager rather than just finishing this activity.
        AppManager.getAppManager().AppExit(getApplicationContext());
    }

    /**
     * Request code 0x123 has its own branch in onActivityResult; all other request codes, 0x124
     * included, are dispatched on resultCode instead.
     */
    public final static int FIND_HOME_TO_POST_DETAIL_REQUEST_CODE = 0x123;
    public final static int FIND_HOME_TO_PUBLISH_POST_REQUEST_CODE = 0x124;
    public static final int FIND_HOME_TO_PUBLISH_POST_RETURN_CODE = 0x202;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MLog.i(TAG, "reqeustCode = " + requestCode + ",resultCode = " + resultCode);
        switch (requestCode) {
            case FIND_HOME_TO_POST_DETAIL_REQUEST_CODE:
                if (data != null) {
                    // Post detail returns the id under "postId", and that post is removed from the
                    // find list.
                    String postId = data.getStringExtra("postId");
                    findFragment.removePostByPostId(postId);
                }
                break;
            default:
                switch (resultCode) {
                    // 收货地址设置返回
                    case 8:
                        cartFragment.addressBack();
                        break;
                    case FIND_HOME_TO_PUBLISH_POST_RETURN_CODE:
                        // After a post is published, switch to the find tab (index 2) and offer
                        // the share dialog.
                        onPageChanged(2);
                        shareData(this);
                        break;
                    default:
                        break;
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            fragActivity.unregisterReceiver(receiver);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The unread-message check runs only for logged-in users. The badge first shows the cached
        // count from the application, and getCartCount replaces it with the server value when that
        // arrives.
        boolean login = SaveCurUserConfig.isLogin(this);
        if(login){
            getHttpMessage(this);
        }
        setShoppingCartGoodsNum(application.getGoodsNum());
        getCartCount();
        // The cart reloads on resume only while its tab is visible; replaceTran already reloads it
        // on tab switches.
        if (curIndex == 3&&cartFragment != null) {
            cartFragment.refreshShoppingCart();
        }
        // This page start pairs with the page end for the same tab in onPause.
        switch (curIndex) {
            case 0:
                MobclickAgent.onPageStart("首页");//统计页面
                break;
            case 1:
                MobclickAgent.onPageStart("分类页");//统计页面
                break;
            case 2:
                MobclickAgent.onPageStart("首页发现");//统计页面
                break;
            case 3:
                MobclickAgent.onPageStart("购物车");//统计页面
                break;
            case 4:
                MobclickAgent.onPageStart("个人中心");//统计页面
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        switch (curIndex) {
            case 0:
                MobclickAgent.onPageEnd("首页");//统计页面
                break;
            case 1:
                MobclickAgent.onPageEnd("分类页");//统计页面
                break;
            case 2:
                MobclickAgent.onPageEnd("首页发现");//统计页面
                break;
            case 3:
                MobclickAgent.onPageEnd("购物车");//统计页面
                break;
            case 4:
                MobclickAgent.onPageEnd("个人中心");//统计页面
                break;
        }
    }
    private void getHttpMessage(Context context) {
        final MyRequestParams params = new MyRequestParams(context, true);
        // Requests messages with status "0". A non-empty list turns the unread markers on in the
        // home, find and personal center fragments; an empty or null list turns them off.
        params.getRequestParams().addQueryStringParameter("status", "0");
        SettingsProvider.getMsg(context, params, UserMessage.class, new WebCallBack<UserMessage>() {
            @Override
            public void onError(HttpException ex) {
                MLog.w(TAG, ex.getMessage());
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onSuccess(final UserMessage response) {
                final List<UserMessage.Message> list = response.data.list;
                if (list != null && list.size()>0) {
                    // Fragments not created yet are skipped and get no update from this response.
                    if (homeFragment != null) {
                        homeFragment.setMsgStatus(true);
                    }
                    if (pcFragment != null) {
                        pcFragment.setMsgTipStatus(true);
                    }
                    if (findFragment!=null) {
                        findFragment.setMsgStatus(true);
                    }
                }else {
                    if (homeFragment != null) {
                        homeFragment.setMsgStatus(false);
                    }
                    if (pcFragment != null) {
                        pcFragment.setMsgTipStatus(false);
                    }
                    if (findFragment!=null) {
                        findFragment.setMsgStatus(false);
                    }
                }
            }
        });
    }

    private void getCartCount() {
        ShoppingCartProvider.getCartCount(fragActivity, new WebCallBack<GetCartCountResponseBean>() {
            @Override
            public void onError(HttpException ex) {
                MLog.e(TAG,ex.getMessage());
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(GetCartCountResponseBean response) {
                // The count is stored in the application first, so the next onResume can show it
                // at once, and then the badge is redrawn; errors are only logged.
                application.setGoodsNum(response.data.cartCount);
                setShoppingCartGoodsNum(application.getGoodsNum());
            }
        });
    }

    /**
     * An inner class, so it can reach the fragment fields; each of the three actions is checked
     * independently by string comparison.
     */
    public class ShoppingCartBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LOGIN_STATUS)) {
                // After login the cart view and data are cleared at once, and the reload is posted
                // 200 ms later on a Handler bound to the receiving thread; personal center and
                // find reload too.
                if (cartFragment != null) {
                    cartFragment.setHasData(false);
                    cartFragment.getScroll_content().removeAllViews();
                    cartFragment.clearData();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cartFragment.refreshShoppingCart();
                        }
                    }, 200);
                }
                if (pcFragment != null) {
                    pcFragment.initData(null);
                }

                if (findFragment != null) {
                    findFragment.loadData(false);
                }
            }
            if (intent.getAction().equals(DELETE_SHOPPINGCART_GOODS)){
                // Clears and reloads the cart, then removes the ids in the "cartIds" extra from
                // local data; any exception is caught and logged.
                try {
                    if (cartFragment != null) {
                        cartFragment.setHasData(false);
                        cartFragment.getScroll_content().removeAllViews();
                        cartFragment.refreshShoppingCart();
                        String cartIds = intent.getStringExtra("cartIds");
                        cartFragment.deleteGoodsFromLocal(cartIds,"");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    MLog.e(TAG,e.getMessage());
                }
            }
            if (intent.getAction().equals(USER_ACCOUNT)) {
                if (pcFragment != null) {
                    pcFragment.initData(null);
                }
            }
        }
    }
    public void setShoppingCartGoodsNum(int goodsCount) {
        // Zero hides the badge, 1 to 99 shows the number, and 100 or more shows "99+"; for example
        // 7 shows "7" and 150 shows "99+".
        if (goodsCount != 0) {
            tv_shopping_count.setVisibility(View.VISIBLE);
            if (goodsCount >= 100) {
                tv_shopping_count.setText("99+");
            } else {
                tv_shopping_count.setText("" + goodsCount);
            }

        } else {
            tv_shopping_count.setVisibility(View.GONE);
        }
    }

    public static void shareData(Activity mContext) {
        // Static so other activities can open the same share dialog with themselves as context.
        ShareView.showCustomAlertDialog(mContext,null,true,true,"稍后分享");
    }

    /**
     * Required by OnChildChangeListener; this implementation ignores the call, and tab changes go
     * through onPageChanged.
     */
    @Override
    public void gotoPage(int index) {

    }


    @Override
    public void onInappDataReturned(JSONObject jsonData) {
        // Only the first key is read. Its value must itself be a JSON string holding "postId":
        // {"k":"{\"postId\":\"42\"}"} opens post 42, and any parse failure is printed with no
        // screen opened.
        try {
            StringBuilder sb = new StringBuilder();
            if (jsonData != null) {
                Iterator<?> keys = jsonData.keys();
                if (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = jsonData.getString(key);
                    sb.append("key:" + key + "; value:" + value + " ");
                    JSONObject jsonObject = new JSONObject(value);
                    String postId = jsonObject.getString("postId");
                    PostDetailActivity.goHere(this,postId);
                    MLog.i(TAG, sb.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * DeepShare failures are ignored here.
     */
    @Override
    public void onFailed(String msg) {

    }

    
}
