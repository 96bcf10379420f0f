/*
 * Builds the home tab: a top slide bar of category names above a ViewPager whose pages come from a
 * navigation list fetched by GoodsProvider.getHomePageNav. A successful response is saved to
 * SharedPreferences under "FirstPageMainCacheBean" and then turned into pages by matching each
 * entry's alt against the path constants. Names and pages are filled together, so tab i and page i
 * match. Only the first page loads when the pages are built; the others load when selected, after
 * a short delay, and the slide bar follows the pager. Tab clicks move the pager, and the search
 * field, logo and message icon each open another screen.
 */
package com.zq.qk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.base.BasePage;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.HomeNavBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.goods.SearchGoods;
import com.zq.qk.component.activity.settings.MessageActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.TopSlideBar;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.SharedPreferenceUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;
import com.zq.qk.view.pageframe.NaVigationFirstPageNew;
import com.zq.qk.view.pageframe.NavigationBabyPage;
import com.zq.qk.view.pageframe.NavigationBabyPageNew;
import com.zq.qk.view.pageframe.NavigationBeautyPage;
import com.zq.qk.view.pageframe.NavigationBeautyPageNew;
import com.zq.qk.view.pageframe.NavigationHealthPage;
import com.zq.qk.view.pageframe.NavigationHealthPageNew;
import com.zq.qk.view.pageframe.NavigationHousePage;
import com.zq.qk.view.pageframe.NavigationHousePageNew;

import java.util.ArrayList;

/**
 *
 * 首页Tab
 */

public class HomeFragment extends BaseFragmentWithNetWork implements View.OnClickListener, TopSlideBar.OnTabChangedListener {

    @ViewInject(R.id.iv_msg_hint)
    private ImageView iv_msg_hint;
    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;
    @ViewInject(R.id.view_slidebar)
    private TopSlideBar view_slidebar;

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;

    private PageAdapter adapter;
    private final String TAG = HomeFragment.class.getSimpleName();
    /**
     * A nav entry is matched by checking whether its alt contains one of these paths; the first
     * match, in this order, picks the page type.
     */
    private final String HOME_HOME = "/v1/ad/getHomeHome"; // 首页
    private final String HOME_BABY = "/v1/ad/getHomeBaby"; // 婴童
    private final String HOME_BEAUTY = "/v1/ad/getHomeBeauty"; // 精致生活
    private final String HOME_HOUSE = "/v1/ad/getHomeHouse"; // 居家百货
    private final String HOME_HEALTH = "/v1/ad/getHomeHealth"; // 营养保健

    //获取导航栏
    private ArrayList<BannerNew> subTagList = new ArrayList<BannerNew>();
    //存储各页
    private ArrayList<BasePage> pages = new ArrayList<BasePage>();
    //获取每页页签名字
    private ArrayList<String> names = new ArrayList<String>();

    /**
     * Position of the page selected last; onPageChange sets it after its delay and passes it to
     * the slide bar.
     */
    private int curIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        loadDataAndRefreshUI();
    }

    /**
     * Rebuilds the tabs from the last response that loadDataAndRefreshUI saved under the same
     * cache key.
     */
    private void initDataFromLocalCache() {
        HomeNavBean response = SharedPreferenceUtil.getSharedPreferencesObject(
                "FirstPageMainCacheBean", new HomeNavBean());
        if (response != null) {
            initViewsWithData(response);
        }
    }

    private void initViewsWithData(HomeNavBean response) {
        // Each rebuild starts from empty lists, so calling this again with a new response replaces
        // all tabs instead of appending to them.
        subTagList.clear();
        subTagList.addAll(response.data.homeNavList);

        pages.clear();
        names.clear();
        if (subTagList != null && !subTagList.isEmpty()) {
            for (int i = 0; i < subTagList.size(); i++) {

                if (subTagList.get(i).alt.contains(HOME_HOME)) {// 首页
                    pages.add(new NaVigationFirstPageNew(fragActivity));
                } else if (subTagList.get(i).alt.contains(HOME_BABY)) {
                    pages.add(new NavigationBabyPageNew(fragActivity));
                } else if (subTagList.get(i).alt.contains(HOME_BEAUTY)) {
                    pages.add(new NavigationBeautyPageNew(fragActivity));
                } else if (subTagList.get(i).alt.contains(HOME_HOUSE)) {
                    pages.add(new NavigationHousePageNew(fragActivity));
                } else if (subTagList.get(i).alt.contains(HOME_HEALTH)) {
                    pages.add(new NavigationHealthPageNew(fragActivity));
                } else {
                    // An entry whose alt matches no known path gets neither a page nor a name,
                    // which keeps names and pages the same length; for example, entries [home,
                    // other, baby] give two tabs, home at 0 and baby at 1.
                    continue;
                }
                names.add(subTagList.get(i).elemntName);
            }

            view_slidebar.refreshView(names, this);

            adapter = new PageAdapter(fragActivity, pages);
            view_pager.removeAllViews();
            // Keeps one page on each side of the current one attached to the pager.
            view_pager.setOffscreenPageLimit(1);
            view_pager.setAdapter(adapter);
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    onPageChange(arg0);
                }
            });

            // 加载首页数据
            if (!pages.isEmpty()) {
                // Only the first page is loaded here; the others load through onPageChange when
                // they are selected.
                pages.get(0).initData();
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_home, null);
        ViewUtils.inject(this, view);

        iv_msg_hint.setOnClickListener(this);
        et_search.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The views are injected in initView, so the null check ignores any call made before that.
     */
    public void setMsgStatus(boolean status) {
        if (iv_msg_hint != null) {
            if (status) {
            	iv_msg_hint.setImageResource(R.drawable.main_topbar_msg_hint);
            } else {
            	iv_msg_hint.setImageResource(R.drawable.main_topbar_msg_normal);
            }
        }
    }

    /**
     * Serves the page objects already built in pages. Each page's content view is both added to
     * the pager and returned as the item key.
     */
    public class PageAdapter extends PagerAdapter {
        private ArrayList<BasePage> pages;

        public PageAdapter(Context context, ArrayList<BasePage> pages) {
            this.pages = pages;
        }

        /**
         * Only detaches the view; the BasePage stays in pages, so going back to it re-adds the
         * same content view.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position).getContentView(), 0);
            // Returning the view itself as the key is what lets isViewFromObject match by
            // identity.
            return pages.get(position).getContentView();
        }

        @Override
        public int getCount() {
            // The count follows pages, so only navigation items that produced a page are shown.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (object == view);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the search field opens SearchGoods instead of letting the user type here.
            case R.id.et_search:
                Intent intent = new Intent(fragActivity, SearchGoods.class);
                fragActivity.startActivity(intent);
                break;
            case R.id.iv_logo:
                MainActivity.gotoMainPage(fragActivity, 1);
                break;
            case R.id.iv_msg_hint:
                // Messages need a signed-in user; when no user is signed in, LoginActivity opens
                // instead.
                if (!SaveCurUserConfig.isLogin(fragActivity)) {
                    Intent i = new Intent(fragActivity, LoginActivity.class);
                    fragActivity.startActivity(i);
                } else {
                    Intent msgIntent = new Intent();
                    msgIntent.setClass(fragActivity, MessageActivity.class);
                    fragActivity.startActivity(msgIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * On a success that carries data, the response is cached before the tabs are rebuilt; on an
     * error only a toast is shown and the existing tabs stay.
     */
    private void loadDataAndRefreshUI() {
        GoodsProvider.getHomePageNav(fragActivity, getRootNetWorkView(), true, new WebCallBack<HomeNavBean>() {

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException e) {
                CommonUtil.showToast(fragActivity, e.getMessage(), false);
            }

            @Override
            public void onSuccess(HomeNavBean response) {
                if (response != null && response.data != null) {
                    SharedPreferenceUtil.saveSharedPreferencesObject("FirstPageMainCacheBean", response);
                    initViewsWithData(response);
                }
            }
        });
    }

    /**
     * Builds a new page of the non-New type for the given index in subTagList, loads its data and
     * returns its view; the index is into subTagList, not pages.
     */
    public View getView(int position) {
        BasePage page = null;
        if (subTagList.get(position).alt.contains(HOME_HOME)) {// 首页
            page = new NaVigationFirstPage(fragActivity);
        } else if (subTagList.get(position).alt.contains(HOME_BABY)) {
            page = new NavigationBabyPage(fragActivity);
        } else if (subTagList.get(position).alt.contains(HOME_BEAUTY)) {
            page = new NavigationBeautyPage(fragActivity);
        } else if (subTagList.get(position).alt.contains(HOME_HOUSE)) {
            page = new NavigationHousePage(fragActivity);
        } else if (subTagList.get(position).alt.contains(HOME_HEALTH)) {
            page = new NavigationHealthPage(fragActivity);
        }
        page.initData();
        return page.getContentView();
    }

    private void onPageChange(final int position) {
        // 延迟加载当前页数据
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BasePage basePage=pages.get(position);
                if(!basePage.isLoadSuccess){
                    //页面加载失败，重新加载
                    basePage.initData();
                }
                curIndex = position;
                view_slidebar.onPageChanged(curIndex);
            }
        }, 100);

    }

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }

    /**
     * Retry repeats the whole navigation request.
     */
    @Override
    protected void retry() {
        loadDataAndRefreshUI();
    }

    public ArrayList<BasePage> getPages() {
        return pages;
    }

    /**
     * Replaces only the field; a PageAdapter that is already built keeps the list it was given.
     */
    public void setPages(ArrayList<BasePage> pages) {
        this.pages = pages;
    }

    /**
     * Smooth-scrolls the pager. When the position changes, the resulting onPageSelected runs
     * onPageChange, which loads the page if needed and syncs the slide bar.
     */
    @Override
    public void tabChildClick(int pos) {
        view_pager.setCurrentItem(pos, true);
    }

    @Override
    public void viewPagerChange(final int pos) {

    }

}
