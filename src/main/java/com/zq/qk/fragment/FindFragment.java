/*
 * A feed screen with a header (banner, star ranking, six-tab slide bar), a pull-to-refresh post
 * list and a footer of hot posts. loadData fetches one response that holds the first page of every
 * tab, saves it under the "FindPageCacheBean" key, and initViewsWithData stores it in findBean and
 * shows tab 0. tabChange copies the chosen tab's list out of findBean into postList for the list
 * adapter. A bottom refresh calls getPostList, which asks for the current tab's next page from
 * pageMap, adds the reply to that tab's list in findBean and redraws if the tab is still shown.
 * For the follow tab with no posts, the list swaps to a recommendation adapter, and the list's tag
 * records which adapter is set.
 */
package com.zq.qk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.FindPostCareListAdapter;
import com.zq.qk.adapter.posting.FindPostListAdapter;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.bean.posting.PostListBean;
import com.zq.qk.component.activity.goods.SearchGoods;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.component.activity.settings.MessageActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.TopSlideBar;
import com.zq.qk.mycustomview.goods.TopScrollBanner;
import com.zq.qk.mycustomview.posting.FindTopStartsRankView;
import com.zq.qk.mycustomview.posting.PostGridView;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.DataUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class FindFragment extends BaseFragmentWithNetWork implements View.OnClickListener, TopSlideBar.OnTabChangedListener {
    private final String TAG = FindFragment.class.getSimpleName();
    /**
     * Expected page size: a reply with fewer posts than this is taken as the last page and stops
     * further loading for the tab.
     */
    private final int PAGE_LIMIT = 10;

    private ImageView iv_msg;//消息
    private ImageView iv_post;//发帖
    private EditText et_search;
    private TopScrollBanner scroll_banner;
    private PostGridView view_hot_post;
    private FindTopStartsRankView view_top_star;
    private TopSlideBar view_slidebar;
    private LinearLayout ll_tip;//关注列表为空时显示的提示
    private LinearLayout ll_recommend_title;
    private Button btn_goto_top;

    private PullToRefreshLayout view_pull;//刷新栏
    private PullToRefreshListView list;

    private View topView, footView;//头部和底部
    private FindPostListAdapter adapter;
    private FindPostCareListAdapter careAdapter;
    private List<FindBean.PostItem> postList = new ArrayList<FindBean.PostItem>();
    private List<FindBean.RecommendItem> recommendList = new ArrayList<FindBean.RecommendItem>();
    /**
     * Latest first-page response; every tab's posts live here, later pages are added to it, and
     * each redraw and post removal reads from it, so it must be set before any of them run.
     */
    private FindBean findBean;
    /**
     * Index of the tab on screen, 0 to 5, in the order of the tab names given in initData.
     */
    private int curIndex = 0;
    /**
     * Last loaded page per tab index; resetInitData sets each one to 1 because the first page
     * comes inside findBean, so the first load-more asks for page 2.
     */
    private Map<Integer, Integer> pageMap = new HashMap<Integer, Integer>();
    private Map<Integer, Boolean> refreshMap = new HashMap<Integer, Boolean>();

    /**
     * Set when the views were built from the cached response; a failed network load then shows no
     * toast and leaves the refresh state untouched.
     */
    private boolean initedViewsFromLocalData = false;
    /**
     * Marks that the post button sent a logged-out user to the login screen, so that onResume can
     * continue to the post editor.
     */
    private boolean isToLogin = false;

    @Override
    protected void retry() {
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after a successful login, so coming back without logging in
        // keeps it for the next resume.
        if (isToLogin && SaveCurUserConfig.isLogin(fragActivity)) {//点击选择 发贴，这是没有登陆
            Intent intent = new Intent();
            intent.setClass(fragActivity, ReleaseActivity.class);
            startActivityForResult(intent, 292);
            isToLogin = false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_msg:
                if (!SaveCurUserConfig.isLogin(fragActivity)) {//判断是否登陆
                    CommonUtil.goToLoginActivity(fragActivity);
                    return;
                }
                intent.setClass(fragActivity, MessageActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_post:
                if (!SaveCurUserConfig.isLogin(fragActivity)) {//判断是否登陆
                    CommonUtil.goToLoginActivity(fragActivity);
                    // Set after the login screen is started so that onResume can open the post
                    // editor on return.
                    isToLogin = true;
                    return;
                }
                intent.setClass(fragActivity, ReleaseActivity.class);
                startActivityForResult(intent, 292);

                break;

            case R.id.et_search:
                intent.setClass(fragActivity, SearchGoods.class);
                startActivity(intent);
                break;
        }
    }

    public void setMsgStatus(boolean hasNew) {
        if (iv_msg != null) {
            if (hasNew) {
                iv_msg.setImageResource(R.drawable.main_topbar_msg_hint);
            } else {
                iv_msg.setImageResource(R.drawable.main_topbar_msg_normal);
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = LayoutInflater.from(fragActivity).inflate(R.layout.fragment_find, null);
        topView = LayoutInflater.from(fragActivity).inflate(R.layout.fragment_find_topview, null);
        footView = LayoutInflater.from(fragActivity).inflate(R.layout.fragment_find_footview, null);
        footView.setTag(TAG);

        iv_msg = (ImageView) view.findViewById(R.id.iv_msg);//顶部
        iv_post = (ImageView) view.findViewById(R.id.iv_post);
        et_search = (EditText) view.findViewById(R.id.et_search);//搜索框
        btn_goto_top = (Button) view.findViewById(R.id.btn_goto_top);
        btn_goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 0 is the header view, so this scrolls back to the very top.
                list.setSelection(0);
            }
        });

        view_pull = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);//刷新列表栏
        list = (PullToRefreshListView) view.findViewById(R.id.content_view);
        list.addHeaderView(topView);
        list.addFooterView(footView);
        list.setDivider(new ColorDrawable(android.R.color.transparent));
        list.setFooterViewPadding(0, CommonUtil.dip2px(fragActivity, 15), 0, CommonUtil.dip2px(fragActivity, 65));
        list.setMAX_SIZE(2);
        list.setFOOT_COUNTS(1);
        list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

            @Override
            public void onBottomRefresh() {
                // Further load-more triggers are turned off while this request runs. getPostList
                // or its callback turns them back on, except when the reply shows the tab has no
                // more pages.
                list.setNeedLoadMore(false);
                getPostList();
            }

            @Override
            public boolean canPullUp() {
                return false;
            }

            @Override
            public boolean canPullDown() {
                return true;
            }
        });
        list.setScrollListener(new PullToRefreshListView.OnScrollChangeListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once the row at the top is past index 1, that is,
                // past the header and the first post.
                if (firstVisibleItem > 1) {
                    btn_goto_top.setVisibility(View.VISIBLE);
                } else {
                    btn_goto_top.setVisibility(View.GONE);
                }
            }
        });
        view_pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads the whole first page without showing the network status
                // view.
                loadData(false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        //下面是 头部
        ll_tip = (LinearLayout) topView.findViewById(R.id.ll_tip);
        ll_recommend_title = (LinearLayout) topView.findViewById(R.id.ll_recommend_title);//推荐的标题
        view_slidebar = (TopSlideBar) topView.findViewById(R.id.view_slidebar);//滑动卡
        scroll_banner = (TopScrollBanner) topView.findViewById(R.id.scroll_banner);//轮播图
        view_top_star = (FindTopStartsRankView) topView.findViewById(R.id.view_top_star);//美媛排行

        //初始化foot view 内容

        view_hot_post = (PostGridView) footView.findViewById(R.id.view_hot_post);//热帖

        adapter = new FindPostListAdapter(fragActivity, postList);
        list.setAdapter(adapter);
        careAdapter = new FindPostCareListAdapter(fragActivity, recommendList);
        iv_msg.setOnClickListener(this);//顶部
        iv_post.setOnClickListener(this);
        et_search.setOnClickListener(this);
        // The list stays hidden until initViewsWithData has data to show.
        view_pull.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Tab 0 never pages: it only ends the pull-up and re-enables loading. Tab 5 does not page
     * while it shows the recommendation list. Every other case asks the server for the next page
     * of the current tab.
     */
    private synchronized void getPostList() {
        if (curIndex == 0) {
            list.pullUpEnd(true);
            list.setNeedLoadMore(true);
            list.removeFootLoadView();
        } else if (curIndex == 5 && list.getTag() instanceof FindPostCareListAdapter) {
            list.removeFootLoadView();
            list.setNeedLoadMore(true);
        } else {
            list.pullUpEnd(false);
            // The tab is captured at request time, so a reply that comes back after the user
            // switched tabs is still stored under the tab that asked for it.
            final int catIndex = curIndex;
            // Example: right after resetInitData, pageMap holds 1 for tab 2, so the first
            // load-more on that tab asks for page 2.
            int page = pageMap.get(curIndex) + 1;
            PostProvider.getPostList(fragActivity, catIndex, page, new WebCallBack<PostListBean>() {
                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException error) {
                    list.setNeedLoadMore(true);//页面 错误
                    CommonUtil.showToast(fragActivity, error.getMessage(), false);
                }

                @Override
                public void onSuccess(PostListBean response) {
                    // The stored page moves forward only when the reply has posts; an empty reply
                    // leaves it, so the same page would be requested again. Example: stored 1 and
                    // a reply with 10 posts gives 2.
                    int page = pageMap.get(catIndex);
                    if (!DataCheckUtils.isListEmpty(response.data.postList)) {
                        pageMap.put(catIndex, ++page);
                    }
                    switch (catIndex) {
                        case 0://推荐
                            // Each case adds the reply to that tab's own list in findBean, so the
                            // posts stay there across tab switches.
                            DataUtils.addList(findBean.data.recommendPostList, response.data.postList);
                            break;
                        case 1://母婴
                            DataUtils.addList(findBean.data.postListBaby, response.data.postList);
                            break;
                        case 2://美妆
                            DataUtils.addList(findBean.data.beautyPostList, response.data.postList);
                            break;
                        case 3://家居
                            DataUtils.addList(findBean.data.housePostList, response.data.postList);
                            break;
                        case 4://保健
                            DataUtils.addList(findBean.data.healthPostList, response.data.postList);
                            break;
                        case 5://关注

                            DataUtils.addList(findBean.data.friendPostList, response.data.postList);
                            break;
                    }

                    // The list is redrawn only if the reply's tab is still on screen; otherwise
                    // the posts wait in findBean until that tab is chosen.
                    if (curIndex == catIndex) {
                        tabChildClick(catIndex, true);
                    }

                    // Example: with PAGE_LIMIT 10, a reply with 7 posts ends paging for the tab,
                    // while a reply with exactly 10 keeps load-more on.
                    if (DataCheckUtils.isListEmpty(response.data.postList) || response.data.postList.size() < PAGE_LIMIT) {
                        list.setNeedLoadMore(false);
                        list.pullUpEnd(true);
                    } else {
                        list.setNeedLoadMore(true);
                        list.pullUpEnd(false);
                    }

                }
            });
        }
    }

    /**
     * Removes the first post whose postId equals the given id from the current tab's list in
     * findBean, then redraws that tab. Only the current tab is searched, so the same post held in
     * another tab's list stays there. Each postId must be non-null for the equals call.
     */
    public void removePostByPostId(String id) {
        List<FindBean.PostItem> list = null;
        switch (curIndex) {
            case 0://推荐
                list = findBean.data.recommendPostList;
                break;
            case 1://母婴
                list = findBean.data.postListBaby;
                break;
            case 2://美妆
                list = findBean.data.beautyPostList;
                break;
            case 3://家居
                list = findBean.data.housePostList;
                break;
            case 4://保健
                list = findBean.data.healthPostList;
                break;
            case 5://关注
                list = findBean.data.friendPostList;
                break;
        }
        // A tab index outside 0 to 5 leaves list null, so the loop does not run and only the
        // redraw happens.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).postId.equals(id)) {
                list.remove(i);
                break;
            }
        }
        tabChildClick(curIndex, true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list.setNeedLoadMore(true);
        // The page counters are set before any data arrives, so paging is ready as soon as the
        // first response is shown.
        resetInitData();
        List<String> tabNames = new ArrayList<String>();
        tabNames.add("推荐");
        tabNames.add("母婴");
        tabNames.add("美妆");
        tabNames.add("家居");
        tabNames.add("保健");
        tabNames.add("关注");
        // This order fixes what each curIndex value from 0 to 5 means in every switch of this
        // class.
        view_slidebar.refreshView(tabNames, FindFragment.this);
        view_slidebar.setNeedAnimation(false);
        // true shows the network status view during the first load.
        loadData(true);//这个是网络
    }

    private void initDataFromLocalCache() {
        // Reads the response that loadData saves under the same key and, if one is returned,
        // builds the views from it and records that cached data is on screen.
        final FindBean response = SharedPreferenceUtil.getSharedPreferencesObject("FindPageCacheBean", new FindBean());
        if (response != null) {
            initViewsWithData(response);
            initedViewsFromLocalData = true;
        }
    }

    private void initViewsWithData(final FindBean response) {
        view_pull.setVisibility(View.VISIBLE);
        view_pull.refreshFinish(0);
        findBean = response;
        //将相关数据设置到这里//初始化底部的初始化信息
        final int height = (int) (ScreenUtil.getScreenWidth(fragActivity) * 0.58);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_banner.refreshView(response.data.bannerList, height, 1);
            }
        }, 300);
        view_top_star.refreshView(response.data.starList);
        view_hot_post.refreshView(response.data.hotPostList, 1);//底部的热帖
        // The recommend title is shown only when the star list has entries.
        if (!DataCheckUtils.isListEmpty(response.data.starList)) {
            ll_recommend_title.setVisibility(View.VISIBLE);
        } else {
            ll_recommend_title.setVisibility(View.GONE);
        }
        // Every new response brings the first page of every tab again, so all page counters go
        // back to 1.
        resetInitData();
        // Tab 0 is selected in both the slide bar and the list, whatever tab was open before the
        // refresh.
        view_slidebar.onPageChanged(0);//要是不点击的话默认就是 推荐
        tabChange(0);//就是底层的list
    }

    private void resetInitData() {
        pageMap.put(0, 1);
        pageMap.put(1, 1);
        pageMap.put(2, 1);
        pageMap.put(3, 1);
        pageMap.put(4, 1);
        pageMap.put(5, 1);
        refreshMap.put(0, true);
        refreshMap.put(1, true);
        refreshMap.put(2, true);
        refreshMap.put(3, true);
        refreshMap.put(4, true);
        refreshMap.put(5, true);
    }

    public void loadData(boolean needShowNetWork) {
        PostProvider.findFirstPage(fragActivity, needShowNetWork, getRootNetWorkView(), new WebCallBack<FindBean>() {

            @Override
            public void onPre() {

            }

            @Override
            public void onError(HttpException error) {
                if (!initedViewsFromLocalData) {
                    // The list is hidden only if no data has ever been loaded; an earlier
                    // successful load stays visible after a failed refresh.
                    if (findBean == null || findBean.data == null) {
                        view_pull.setVisibility(View.INVISIBLE);
                    }
                    view_pull.refreshFinish(1);
                    CommonUtil.showToast(fragActivity, error.getMessage(), false);
                }
            }

            @Override
            public void onSuccess(final FindBean response) {
                // Only a reply with data is cached and shown.
                if (response != null && response.data != null) {
                    SharedPreferenceUtil.saveSharedPreferencesObject("FindPageCacheBean", response);
                    initViewsWithData(response);
                }
            }
        });
    }

    /**
     * Used by the follow tab. With no followed posts it shows the tip and the recommendation list
     * through careAdapter and swaps the hot-post footer for the list's bottom line; otherwise it
     * shows the posts through the post adapter. The tag records the adapter in place, so a redraw
     * calls notifyDataSetChanged when the adapter is unchanged and setAdapter only on a swap.
     */
    private void refreshView(List<FindBean.PostItem> postList, List<FindBean.RecommendItem> recommendList) {
        int height = scroll_banner.getMeasuredHeight() + view_top_star.getMeasuredHeight() + view_slidebar.getMeasuredHeight();
        if (DataCheckUtils.isListEmpty(postList)) {
            ll_tip.setVisibility(View.VISIBLE); //提示信息
            careAdapter.setList(recommendList);
            careAdapter.setColor();

            list.removeFooterView(footView);//底部的需要去除
            list.addFootView();//有底部白线

            if (list.getTag() instanceof FindPostCareListAdapter) {
                careAdapter.notifyDataSetChanged();
            } else {
                list.setAdapter(careAdapter);
            }
            list.setTag(careAdapter);
        } else {
            ll_tip.setVisibility(View.GONE); //隐藏提示
            // The field list is cleared and refilled so the adapter keeps the same backing list
            // object across tabs.
            this.postList.clear();
            DataUtils.addList(this.postList, postList);
            adapter.setList(this.postList);
            if (list.getTag() instanceof FindPostListAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                list.setAdapter(adapter);
            }
            list.setTag(adapter);
        }
    }

    /**
     * The same redraw as the post branch above, used by tabs 0 to 4, so it always ends with the
     * post adapter set.
     */
    private void refreshView(List<FindBean.PostItem> postList) {
        int height = scroll_banner.getMeasuredHeight() + view_top_star.getMeasuredHeight() + view_slidebar.getMeasuredHeight();
        ll_tip.setVisibility(View.GONE); //隐藏提示
        this.postList.clear();
        DataUtils.addList(this.postList, postList);
        adapter.setList(this.postList);
        if (list.getTag() instanceof FindPostListAdapter) {
            adapter.notifyDataSetChanged();
        } else {
            list.setAdapter(adapter);
        }
        list.setTag(adapter);
    }

    @Override
    public void tabChildClick(int position) {
        tabChange(position);
        list.setNeedLoadMore(true);
    }

    @Override
    public void viewPagerChange(int position) {

    }

    /**
     * isLocalData is not read; this only redraws the tab and leaves the load-more state as the
     * caller set it.
     */
    public void tabChildClick(final int position, boolean isLocalData) {
        tabChange(position);
    }

    /**
     * Reads findBean without a null check, so it may run only after a response has been stored.
     */
    private void tabChange(int position) {
        switch (position) {
            case 0://推荐
                refreshView(findBean.data.recommendPostList);
                break;
            case 1://母婴
                refreshView(findBean.data.postListBaby);
                break;
            case 2://美妆
                refreshView(findBean.data.beautyPostList);
                break;
            case 3://家居
                refreshView(findBean.data.housePostList);
                break;
            case 4://保健
                refreshView(findBean.data.healthPostList);
                break;
            case 5://关注
                refreshView(findBean.data.friendPostList, findBean.data.recommendForYouList);
                break;
        }
        // curIndex is updated after the redraw; getPostList and removePostByPostId both read it to
        // know which tab to act on.
        curIndex = position;
        // Only the recommend tab shows the hot-post footer; it is taken off before it is added,
        // so it is never added twice.
        if (position == 0) {
            list.removeFooterView(footView);
            list.addFooterView(footView);//添加有最底层热帖
            list.removeFootLoadView();//但是底部没有白线
        } else {
            list.removeFooterView(footView);//这个地推了footview，但是还有白线
            list.addFootView();//添加底部白线
        }
    }

    @Override
    protected int getTitleBarStyle() {
        return 0;
    }
}
