/*
 * Shows the health hall as a pull-to-refresh list in which each section is one row.
 * initViewsWithData flattens a HealthPagerBean into (row type, data) pairs in a fixed order, and
 * HealthPageAdapter picks and fills a row view by each pair's type. initData first draws the bean
 * cached in shared preferences and then fetches from the network unless an earlier fetch
 * succeeded; each reply with data is cached again and rebuilds the list. While the pairs are
 * built, each subject's row index is stored in subjectHotPointIndex, which onItemClick reads when
 * a category in the grid is tapped. The flags isLoadSuccess and hasData decide whether the loading
 * view shows and whether errors hide the content.
 */
package com.zq.qk.view.pageframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.HealthPagerBean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageViewWithAbsListLayoutParams;
import com.zq.qk.mycustomview.homepage.BaseListViewPageForPullToRefresh;
import com.zq.qk.mycustomview.homepage.HealthPageCategoryView;
import com.zq.qk.mycustomview.homepage.HousePagerBoutiqueSubView;
import com.zq.qk.mycustomview.homepage.PagerAllBuyView;
import com.zq.qk.mycustomview.homepage.PagerHintView;
import com.zq.qk.mycustomview.homepage.PagerTitleView;
import com.zq.qk.mycustomview.topics.GoodsListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康馆
 */
public class NavigationHealthPageNew extends BaseListViewPageForPullToRefresh implements AdapterView.OnItemClickListener
{
    public NavigationHealthPageNew(Context context)
    {
        super(context);
    }

    /**
     * Wraps the list. It stays invisible until data is drawn, and an error that comes before any
     * network success hides it again.
     */
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    /**
     * Maps a category position to the list row of the subject with the same index. It starts as 10
     * zero entries and is replaced by one entry per category when categories exist. Entries left
     * unfilled stay 0 and so point at the first row.
     */
    private int[] subjectHotPointIndex = new int[10];
    private boolean initedViewsFromLocalData = false;
    /**
     * Set only after a network reply is drawn; cached rows don't set it. Until then every fetch
     * shows the loading view and an error hides the cached rows.
     */
    private boolean hasData = false;

    @Override
    protected void retry()
    {
        // Shows the loading view only while no network data has been drawn.
        getHealthPageData(!hasData);
    }

    @Override
    protected View initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.health_pager_view_for_listview, null);

        // Fills the @ViewInject field, so rl_content is null before this line.
        ViewUtils.inject(this, view);
        rl_content.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void initData()
    {
        // The cached bean is drawn before the request, so a saved copy fills the page while the
        // fetch runs.
        initDataFromLocalCache();
        if (!isLoadSuccess)
        {
            getHealthPageData(!hasData);
        }
    }

    //初始化缓存数据
    private void initDataFromLocalCache()
    {
        // Reads the bean that onSuccess last saved under this key, with a fresh HealthPagerBean as
        // the default.
        HealthPagerBean response = SharedPreferenceUtil.getSharedPreferencesObject("FirstPageHealthCacheBean", new HealthPagerBean());
        if (response != null)
        {
            initViewsWithData(response);
            initedViewsFromLocalData = true;
        }
    }

    private void initViewsWithData(HealthPagerBean response)
    {
        rl_content.setVisibility(View.VISIBLE);
        // Ends any pull-refresh in progress, since this method also runs when the reply to a pull
        // arrives.
        view_pull.refreshFinish(0);

        // Rows are added in a fixed order: banner, category grid, subjects, all-buy block, title,
        // goods list, hints. A section with no data gets no row, which moves every later row up by
        // one index.
        ArrayList<Pair<Integer, Object>> dataList = new ArrayList<>();
        if (!DataCheckUtils.isListEmptyAtIndex(response.data.healthBannerList, 0))
        {
            dataList.add(new Pair(MyImageViewType, response.data.healthBannerList.get(0)));
        }
        if (response.data.healthCategoryList != null && !response.data.healthCategoryList.isEmpty())
        {
            // Resized to the category count so each category position has a slot, and onItemClick
            // indexes it with the tapped grid position.
            subjectHotPointIndex = new int[response.data.healthCategoryList.size()];
            dataList.add(new Pair(HealthPageCategoryViewType, response.data.healthCategoryList));
        }
        int count = 0;
        // The first subject gets the boutique type and the rest get the sub type. Each subject's
        // row index is stored at that subject's own index. With both a banner row and a category
        // row, subjects land at rows 2, 3, 4 and so on; without the banner, at 1, 2, 3. Subjects
        // past the end of the array get no entry.
        for (HealthPagerBean.app_home_health_subject boutiqueBean : response.data.healthSubjectList)
        {
            if (count == 0)
            {
                dataList.add(new Pair(HousePagerBoutiqueViewType, boutiqueBean));
            } else
            {
                dataList.add(new Pair(HousePagerBoutiqueViewSubType, boutiqueBean));
            }
            if (count < subjectHotPointIndex.length)
            {
                subjectHotPointIndex[count] = dataList.size() - 1;
            }
            count++;
        }
        if (response.data.healthBuyList != null && !response.data.healthBuyList.isEmpty())
        {
            dataList.add(new Pair(PagerAllBuyViewType, response.data.healthBuyList));
        }
        // The title row is always added, even when no goods row follows it.
        dataList.add(new Pair(PagerTitleViewType, context.getResources().getString(R.string.more_recommend)));

        ArrayList<BannerNew> bannerNews = response.data.healthRecommendList;
        ArrayList<GoodsNew> goodsNews = new ArrayList();
        // Each recommendation entry adds its goods object, and the goods row exists only when at
        // least one was added.
        if (bannerNews != null && !bannerNews.isEmpty())
        {
            for (BannerNew bannerNew : bannerNews)
            {
                goodsNews.add(bannerNew.goods);
            }
            if (goodsNews.size() > 0)
            {
                dataList.add(new Pair(GoodsListViewType, goodsNews));
            }
        }

        ArrayList<BannerNew> hintList = response.data.healthHintList;
        if (hintList != null && hintList.size() > 0)
        {
            dataList.add(new Pair(PagerHintViewType, hintList));
        }
        // A new adapter is built on each call, so the list is rebuilt in full from this bean.
        HealthPageAdapter adapter = new HealthPageAdapter(context, dataList);

        //在底部添加一个空白的footer
        if (listView.getFooterViewsCount() == 0)
        {
            // The footer check above stops repeated rebuilds, from the cache and from every reply,
            // from stacking one 50dp gap per call.
            View gapView = new View(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    CommonUtil.dip2px(context, 50));
            gapView.setLayoutParams(lp);
            listView.addFooterView(gapView);
        }

        listView.setAdapter(adapter);
    }

    public void getHealthPageData(boolean isShowLoadingView)
    {
        GoodsProvider.getHealthPagerData(context, getNetWorkRootView(), isShowLoadingView,
                new WebCallBack<HealthPagerBean>()
                {
                    @Override
                    public void onSuccess(final HealthPagerBean response)
                    {
                        // Only replies with data are cached, so an empty reply never overwrites
                        // the last good copy.
                        if (response != null && response.data != null)
                        {
                            SharedPreferenceUtil.saveSharedPreferencesObject("FirstPageHealthCacheBean", response);
                        }
                        // Drawing is queued on a Handler bound to the calling thread's Looper, so
                        // it runs in a later message and not inside the callback.
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // A reply without data ends the refresh as a failure and keeps the
                                // current content.
                                if (response == null || response.data == null)
                                {
                                    view_pull.refreshFinish(1);
                                    return;
                                }
                                initViewsWithData(response);
                                // Both flags are set only after drawing. isLoadSuccess stops
                                // initData from fetching again, and hasData turns off the loading
                                // view for later fetches and silences their errors.
                                isLoadSuccess = true;
                                hasData = true;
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
                        // Every failure ends the pull as a failure. The content is hidden and the
                        // message shown only while no network data has been drawn, so cached rows
                        // disappear too in that case.
                        view_pull.refreshFinish(1);
                        if (!hasData)
                        {
                            rl_content.setVisibility(View.INVISIBLE);
                            CommonUtil.showToast(context, exception.getMessage(), false);
                        }
                    }
                });
    }

    /**
     * Row types given to the adapter. ListView needs each type to be between 0 and
     * getViewTypeCount() - 1, so these must stay within 0 to 7, and a new type needs that count
     * raised.
     */
    static final int MyImageViewType = 0;
    static final int HealthPageCategoryViewType = 1;
    static final int HousePagerBoutiqueViewType = 2;
    static final int HousePagerBoutiqueViewSubType = 3;
    static final int PagerAllBuyViewType = 4;
    static final int PagerTitleViewType = 5;
    static final int GoodsListViewType = 6;
    static final int PagerHintViewType = 7;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Jumps the list to the row stored for the tapped category. With banner and category rows
        // present, tapping 1 gives row 3, the second subject. A category with no matching subject
        // holds 0 and jumps to the top row.
        listView.setSelection(subjectHotPointIndex[position]);
    }

    /**
     * Draws the flattened pairs. Each pair's first value is both the row type and the switch key
     * for its view class, and its second value is cast to the data that class expects.
     */
    class HealthPageAdapter extends BaseAdapter
    {
        public HealthPageAdapter(Context context, ArrayList<Pair<Integer, Object>> list)
        {
            this.ctx = context;
            this.list = list;
        }

        private ArrayList<Pair<Integer, Object>> list;

        private Context ctx;

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // getItemViewType returns the pair's type, so ListView passes back only a recycled
            // view of that same type, and the tag cast in each case matches the class created
            // there.
            Pair<Integer, Object> bean = list.get(position);

            switch (bean.first)
            {
                case MyImageViewType: //图片
                {
                    MyImageViewWithAbsListLayoutParams myImageView;
                    if (convertView == null)
                    {
                        myImageView = new MyImageViewWithAbsListLayoutParams(ctx);
                        convertView = myImageView;
                        convertView.setTag(myImageView);
                    } else
                    {
                        myImageView = (MyImageViewWithAbsListLayoutParams) convertView.getTag();
                    }

                    final BannerNew imageBean = (BannerNew) bean.second;
                    // The banner height is 71% of the screen width, cut to an int: a 720px-wide
                    // screen gives 511px.
                    int width = ScreenUtil.getScreenWidth(context);
                    int height = (int) (width * 0.71f);
                    myImageView.refreshView(imageBean.elemntImg, width, height);
                    // The listener is replaced on every bind, so a recycled banner view opens the
                    // banner it shows now.
                    myImageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NaVigationFirstPage.gotoOtherPage(context, imageBean);
                        }
                    });
                }
                break;
                case HealthPageCategoryViewType: //顶部分类
                {
                    HealthPageCategoryView categoryView;
                    if (convertView == null)
                    {
                        categoryView = new HealthPageCategoryView(ctx);
                        convertView = categoryView;
                        convertView.setTag(categoryView);
                    } else
                    {
                        categoryView = (HealthPageCategoryView) convertView.getTag();
                    }

                    ArrayList<BannerNew> categoryBean = (ArrayList<BannerNew>) bean.second;
                    // The page handles grid taps itself, which routes them to onItemClick.
                    categoryView.setGridViewItemClickListener(NavigationHealthPageNew.this);
                    categoryView.refreshView(categoryBean);
                }
                break;
                // Both subject types use the same view class with the same data. The first subject
                // differs from the rest only by row type, which keeps their recycled views in
                // separate pools.
                case HousePagerBoutiqueViewType: //专题-精选
                {
                    HousePagerBoutiqueSubView boutiqueView;
                    if (convertView == null)
                    {
                        boutiqueView = new HousePagerBoutiqueSubView(ctx);
                        convertView = boutiqueView;
                        convertView.setTag(boutiqueView);
                    } else
                    {
                        boutiqueView = (HousePagerBoutiqueSubView) convertView.getTag();
                    }

                    HealthPagerBean.app_home_health_subject boutiqueBean = (HealthPagerBean.app_home_health_subject) bean.second;
                    boutiqueView.refreshView(boutiqueBean);
                }
                break;
                case HousePagerBoutiqueViewSubType: //专题-非精选
                {
                    HousePagerBoutiqueSubView boutiqueSbuView;
                    if (convertView == null)
                    {
                        boutiqueSbuView = new HousePagerBoutiqueSubView(ctx);
                        convertView = boutiqueSbuView;
                        convertView.setTag(boutiqueSbuView);
                    } else
                    {
                        boutiqueSbuView = (HousePagerBoutiqueSubView) convertView.getTag();
                    }

                    HealthPagerBean.app_home_health_subject boutiqueSubBean = (HealthPagerBean.app_home_health_subject) bean.second;
                    boutiqueSbuView.refreshView(boutiqueSubBean);
                }
                break;
                case PagerAllBuyViewType: //满减专区
                {
                    PagerAllBuyView allBuyView;
                    if (convertView == null)
                    {
                        allBuyView = new PagerAllBuyView(ctx);
                        convertView = allBuyView;
                        convertView.setTag(allBuyView);
                    } else
                    {
                        allBuyView = (PagerAllBuyView) convertView.getTag();
                    }

                    List<BannerNew> stepViewBean = (ArrayList) bean.second;
                    allBuyView.refreshView(stepViewBean);
                }
                break;
                case PagerTitleViewType: //标题
                {
                    PagerTitleView titleView;
                    if (convertView == null)
                    {
                        titleView = new PagerTitleView(ctx);
                        convertView = titleView;
                        convertView.setTag(titleView);
                    } else
                    {
                        titleView = (PagerTitleView) convertView.getTag();
                    }

                    String stepViewSubBean = (String) bean.second;
                    // A 10dp top margin, turned into pixels for the screen density.
                    titleView.setMarginTop(CommonUtil.dip2px(NavigationHealthPageNew.this.context, 10));
                    titleView.refreshView(stepViewSubBean);
                }
                break;
                case GoodsListViewType: //健康商品
                {
                    GoodsListView goodsListView;
                    if (convertView == null)
                    {
                        goodsListView = new GoodsListView(ctx);
                        convertView = goodsListView;
                        convertView.setTag(goodsListView);
                    } else
                    {
                        goodsListView = (GoodsListView) convertView.getTag();
                    }

                    ArrayList<GoodsNew> careBean = (ArrayList<GoodsNew>) bean.second;
                    // A 4dp top margin, turned into pixels for the screen density.
                    goodsListView.setMarginTop(CommonUtil.dip2px(NavigationHealthPageNew.this.context, 4));
                    goodsListView.refreshView(careBean, 10);
                }
                break;
                case PagerHintViewType: //护理注意事项
                {
                    PagerHintView hintView;
                    if (convertView == null)
                    {
                        hintView = new PagerHintView(ctx);
                        convertView = hintView;
                        convertView.setTag(hintView);
                    } else
                    {
                        hintView = (PagerHintView) convertView.getTag();
                    }

                    ArrayList<BannerNew> countryBean = (ArrayList<BannerNew>) bean.second;
                    hintView.refreshView(countryBean);
                }
                break;
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position)
        {
            return list.get(position).first;
        }

        @Override
        public int getViewTypeCount()
        {
            // Must equal the number of type constants, 8, so the recycler keeps one pool per type.
            return 8;
        }

        public void setData(ArrayList<Pair<Integer, Object>> list, ArrayList<Integer> keyList)
        {
            // Swaps in the new rows and asks the list to redraw them.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData()
    {
        // The base class's load hook, which shows the loading view only while no network data has
        // been drawn.
        getHealthPageData(!hasData);
    }
}
