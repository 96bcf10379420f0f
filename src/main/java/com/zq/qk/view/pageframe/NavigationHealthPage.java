/*
 * Shows the health hall as one pull-to-refresh scroll page whose sections are fixed views in the
 * layout: a banner, a category grid, boutique subjects, an all-buy block, a titled goods list and
 * a hint block. initView must run first, because it injects the fields, wires the pull listener
 * and sets up the category taps that scroll the page. initData then starts the first fetch.
 * getHealthPageData fills every section from one HealthPagerBean reply, and the inherited
 * isLoadSuccess flag it sets decides whether initData fetches again and whether an error hides the
 * content.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.HealthPagerBean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.homepage.BaseScrollViewPage;
import com.zq.qk.mycustomview.homepage.HealthPageCategoryView;
import com.zq.qk.mycustomview.homepage.HousePagerBoutiqueView;
import com.zq.qk.mycustomview.homepage.PagerAllBuyView;
import com.zq.qk.mycustomview.homepage.PagerHintView;
import com.zq.qk.mycustomview.homepage.PagerTitleView;
import com.zq.qk.mycustomview.topics.GoodsListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 健康馆
 */
public class NavigationHealthPage extends BaseScrollViewPage
{
    public NavigationHealthPage(Context context)
    {
        super(context);
    }

    /**
     * Holds every section. It stays invisible until the first reply with data is drawn, and an
     * error that comes before any success hides it again.
     */
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    @ViewInject(R.id.iv_banner1)
    private MyImageView iv_banner1;

    /**
     * Its children are the subject blocks whose measured heights the category tap adds up to find
     * a scroll offset.
     */
    @ViewInject(R.id.boutique_view)
    private HousePagerBoutiqueView view_boutique;

    @ViewInject(R.id.allbuy_view)
    private PagerAllBuyView allbuy_view;

    @ViewInject(R.id.title_view)
    private PagerTitleView title_view;

    @ViewInject(R.id.goodslist_view)
    private GoodsListView goodslist_view;

    @ViewInject(R.id.category_view)
    private HealthPageCategoryView view_category;

    @ViewInject(R.id.hint_view)
    private PagerHintView hint_view;

    @Override
    protected void retry()
    {
    }

    @Override
    protected View initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.health_pager_view, null);
        // Fills every @ViewInject field from this view, so those fields are null until this call
        // and it must come before any use of them.
        ViewUtils.inject(this, view);
        sl_content = (PullToRefreshScrollView) view.findViewById(R.id.sl_content);
        // Only a pull down from the top starts a refresh, and a pull reloads without the
        // full-screen loading view.
        sl_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                getHealthPageData(false);
            }
        });
        rl_content.setVisibility(View.INVISIBLE);

        view_category.setGridViewItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each grid position maps to the boutique child at the same index, and positions
                // at or beyond the child count do nothing.
                if (position < view_boutique.getChildCount())
                {
                    // The offset is the height of everything above the chosen child: banner, then
                    // category grid, then every earlier boutique child. For example, a 500px
                    // banner, a 300px grid and children of 400px and 350px give position 2 an
                    // offset of 500 + 300 + 400 + 350 = 1550.
                    int scrollVIewHeight = iv_banner1.getMeasuredHeight() + view_category.getMeasuredHeight();
                    for (int i = 0; i < position; i++)
                    {
                        scrollVIewHeight += view_boutique.getChildAt(i).getMeasuredHeight();
                    }
                    scv.scrollTo(0, scrollVIewHeight);
                }
            }
        });
        return view;
    }

    //获取健康馆数据
    public void getHealthPageData(boolean isShowLoadingView)
    {
        // The loading view shows only when the caller asks for it: a pull passes false and the
        // first initData passes true.
        GoodsProvider.getHealthPagerData(context, getNetWorkRootView(), isShowLoadingView,
                new WebCallBack<HealthPagerBean>()
                {
                    @Override
                    public void onSuccess(final HealthPagerBean response)
                    {
                        // A reply without data only ends the pull animation, so the current
                        // sections and isLoadSuccess stay as they were.
                        if (response == null || response.data == null)
                        {
                            sl_content.onRefreshComplete();
                            return;
                        }
                        // The view updates are queued on a Handler bound to the calling thread's
                        // Looper, so they run in a later message of that thread and not inside the
                        // callback.
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rl_content.setVisibility(View.VISIBLE);
                                sl_content.onRefreshComplete();

                                int width = ScreenUtil.getScreenWidth(context);
                                // The banner is 71% of the screen width tall, cut to an int: a
                                // 1080px screen gives 766px.
                                int height = (int) (width * 0.71f);
                                // Only the first banner entry is used. With none, the banner is
                                // set to GONE so the sections below move up.
                                if (!DataCheckUtils.isListEmptyAtIndex(response.data.healthBannerList, 0))
                                {
                                    iv_banner1.setVisibility(View.VISIBLE);
                                    iv_banner1.refreshView(response.data.healthBannerList.get(0).elemntImg, width, height);
                                    // The click reads the reply captured here, so it opens the
                                    // first banner of whichever reply last set this listener.
                                    iv_banner1.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            NaVigationFirstPage.gotoOtherPage(context,response.data.healthBannerList.get(0));
                                        }
                                    });
                                }else
                                {iv_banner1.setVisibility(View.GONE);}

                                view_category.refreshView(response.data.healthCategoryList);
                                view_boutique.refreshView(response.data.healthSubjectList);
                                allbuy_view.refreshView(response.data.healthBuyList);

                                title_view.refreshView(context.getResources().getString(R.string.more_recommend));
                                // Each recommendation entry adds its goods object. The goods list
                                // is refreshed only when there is at least one, so an empty list
                                // leaves the earlier goods on screen.
                                ArrayList<BannerNew> bannerNews = response.data.healthRecommendList;
                                ArrayList<GoodsNew> goodsNews = new ArrayList();
                                if (bannerNews != null && !bannerNews.isEmpty())
                                {
                                    for (BannerNew bannerNew : bannerNews)
                                    {
                                        goodsNews.add(bannerNew.goods);
                                    }
                                    goodslist_view.refreshView(goodsNews,10);
                                }

                                ArrayList<BannerNew> hintList=response.data.healthHintList;

                                // The hint block is shown only when hints exist and is removed
                                // from layout otherwise.
                                if(hintList != null && hintList.size()>0){
                                    hint_view.setVisibility(View.VISIBLE);
                                    hint_view.refreshView(hintList);
                                } else{
                                    hint_view.setVisibility(View.GONE);
                                }

                                // Set last, after all sections are filled. After this, initData
                                // skips fetching and later errors keep the content visible.
                                isLoadSuccess = true;
                            }
                        });
                    }
                    @Override
                    public void onPre()
                    {

                    }
                    @Override
                    public void onError(HttpException exception)
                    {
                        // Before any success the content is hidden again. After one, the last good
                        // content stays and only the toast reports the failure.
                        if (!isLoadSuccess)
                            rl_content.setVisibility(View.INVISIBLE);
                        sl_content.onRefreshComplete();
                        CommonUtil.showToast(context, exception.getMessage(), false);
                    }
                });
    }

    @Override
    public void initData()
    {
        // Fetches only until one load has worked, with the loading view shown for that fetch;
        // later refreshes come from pulling.
        if (!isLoadSuccess)
        {
            getHealthPageData(true);
        }
    }
}
