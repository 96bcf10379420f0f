/*
 * Shows the baby section of the home page as a ListView of typed rows built from a HomeBabybean.
 * initViewsWithData turns the response into a list of (view type, payload) pairs that the inner
 * BabyPageAdapter renders. The top banner's text and category grid are kept in fields for that
 * row. initData first draws whatever is stored in SharedPreferences under
 * "FirstPageBabyCacheBean", then fetches from the network unless a network load has already
 * succeeded. A response with data is saved to that cache and redrawn. hasData records whether
 * anything is on screen, which decides whether the loading view appears and whether a failure
 * hides the content.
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
import com.zq.qk.bean.homepage.HomeBabybean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageViewWithAbsListLayoutParams;
import com.zq.qk.mycustomview.homepage.BaseListViewPageForPullToRefresh;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageBrandView;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageContentView;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageTopView;
import com.zq.qk.mycustomview.homepage.TemplateTextQuotesView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;

public class NavigationBabyPageNew extends BaseListViewPageForPullToRefresh implements NavigationBabyPageTopView.TopViewGridOnItemClickListener {
    private final String TAG = NavigationBabyPageNew.class.getSimpleName();

    /**
     * Screen width read once, used to size the image banner row at full width and half that
     * height.
     */
    private int width;

    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    /**
     * These six constants tag each row pair and are returned as adapter view types, so they must
     * stay within 0 to 5 to match getViewTypeCount.
     */
    static final int TopViewType = 0;
    static final int SubjectViewType = 1;
    static final int SubjectSubViewType = 2;
    static final int MyImageViewType = 3;
    static final int BrandViewType = 4;
    static final int TipViewType = 5;

    /**
     * The top row's pair carries only the banner, so the adapter reads the banner text and
     * category list from these fields when it binds that row.
     */
    private ArrayList<BannerNew> bannerCategory;
    private BannerNew bannerText;

    // List positions of the first subject rows, used to jump there from the top category grid
    private int[] subjectHotPointIndex = new int[10];

    private boolean initedViewsFromLocalData = false;
    /**
     * True once cached or network data has been drawn; requests then pass false, so the loading
     * view appears only while the page is empty.
     */
    private boolean hasData = false;

    public NavigationBabyPageNew(Context context) {
        super(context);
        width = ScreenUtil.getScreenWidth(context);
    }

    @Override
    protected void retry() {
        getHomeBabyData(!hasData);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pageframe_navigation_baby_page_for_listview, null);
        ViewUtils.inject(this, view);
        // Hidden until initViewsWithData first runs.
        rl_content.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void initData() {
        // The cache is drawn on every initData call, before the isLoadSuccess check, so saved
        // content appears before any network reply.
        initDataFromLocalCache();
        if (isLoadSuccess) {
            return;
        }
        getHomeBabyData(!hasData);
    }

    private void initDataFromLocalCache() {
        // The stored object is read back under the same key that onSuccess saves to, with a new
        // HomeBabybean passed as the default.
        final HomeBabybean response = SharedPreferenceUtil.getSharedPreferencesObject("FirstPageBabyCacheBean", new HomeBabybean());
        if (response != null) {
            initViewsWithData(response);
            initedViewsFromLocalData = true;
            hasData = true;
        }
    }

    private void initViewsWithData(HomeBabybean response) {
        rl_content.setVisibility(View.VISIBLE);
        // Code 0 ends the pull indicator here; the failure paths end it with 1.
        view_pull.refreshFinish(0);

        // Read at index 0 only when present; an empty or null text list leaves no banner text.
        bannerText = DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner_text, 0) ? null : response.data.app_home_baby_banner_text.get(0);

        bannerCategory = response.data.app_home_baby_banner_category;
        // Resized so each category position in the top grid has one slot for its subject row.
        if (bannerCategory != null && bannerCategory.size() > 0) {
            subjectHotPointIndex = new int[bannerCategory.size()];
        }

        ArrayList<Pair<Integer, Object>> list = new ArrayList<Pair<Integer, Object>>();

        if (!DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner, 0)) {
            Pair<Integer, Object> p1 = new Pair<Integer, Object>(TopViewType, response.data.app_home_baby_banner.get(0));
            list.add(p1);
        }

        int k = 0;
        // The first subject gets SubjectViewType, whose row adds a 10dp top margin, and the rest
        // get SubjectSubViewType. Each subject's row index is recorded for the grid jump; e.g.
        // with a top banner row, three subjects land at rows 1, 2 and 3. Subjects beyond the
        // array's length are not recorded.
        for (HomeBabybean.BabySubjectItem bean : response.data.app_home_baby_subject) {
            if (k == 0) {
                Pair<Integer, Object> p = new Pair<Integer, Object>(SubjectViewType, bean);
                list.add(p);
            } else {
                Pair<Integer, Object> p = new Pair<Integer, Object>(SubjectSubViewType, bean);
                list.add(p);
            }
            if (k < subjectHotPointIndex.length) {
                subjectHotPointIndex[k] = list.size() - 1;
            }
            k++;
        }

        if (!DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner2, 0)) {
            Pair<Integer, Object> p = new Pair<Integer, Object>(MyImageViewType, response.data.app_home_baby_banner2.get(0));
            list.add(p);
        }

        // The whole brand list becomes one row.
        if (response.data.app_home_baby_brand != null && !response.data.app_home_baby_brand.isEmpty()) {
            Pair<Integer, Object> p = new Pair<Integer, Object>(BrandViewType, response.data.app_home_baby_brand);
            list.add(p);
        }

        k = 0;
        // The second subject group uses the same first/rest typing but is not recorded for grid
        // jumps.
        for (HomeBabybean.BabySubjectItem bean : response.data.app_home_baby_subject2) {
            if (k == 0) {
                Pair<Integer, Object> p = new Pair<Integer, Object>(SubjectViewType, bean);
                list.add(p);
            } else {
                Pair<Integer, Object> p = new Pair<Integer, Object>(SubjectSubViewType, bean);
                list.add(p);
            }
            k++;
        }

        // The tip row's payload is the first hint's elemntName as a String, which the adapter
        // casts back.
        if (response.data.app_home_baby_hint != null && response.data.app_home_baby_hint.size() > 0) {
            Pair<Integer, Object> p = new Pair<Integer, Object>(TipViewType, response.data.app_home_baby_hint.get(0).elemntName);
            list.add(p);
        }

        // A new adapter is built on every draw and replaces the old one below.
        BabyPageAdapter adapter = new BabyPageAdapter(context, list);
        // Blank footer so the last row is not hidden at the bottom
        if (listView.getFooterViewsCount() == 0) {
            View view = new View(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, CommonUtil.dip2px(context, 50.0F));
            view.setLayoutParams(lp);
            listView.addFooterView(view);
        }
        listView.setAdapter(adapter);

    }

    private void getHomeBabyData(boolean isShowLoadingView) {
        GoodsProvider.getHomeBabyData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HomeBabybean>() {
            @Override
            public void onSuccess(final HomeBabybean response) {
                // Only responses with data are cached and shown; otherwise the refresh is ended
                // with the 1 code and the current content stays up.
                if (response == null || response.data == null) {
                    view_pull.refreshFinish(1);
                    return;
                }
                // The response is cached before it is drawn, so the next initData shows it at
                // once.
                SharedPreferenceUtil.saveSharedPreferencesObject("FirstPageBabyCacheBean", response);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initViewsWithData(response);

                        // Set after drawing, so later initData calls redraw from the cache but
                        // skip the network.
                        isLoadSuccess = true;
                        hasData = true;
                    }
                });
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                // The pull indicator always ends with code 1; the content is hidden and the error
                // toasted only when nothing is on screen, so cached or earlier content stays up
                // quietly.
                view_pull.refreshFinish(1);
                if (!hasData) {
                    rl_content.setVisibility(View.INVISIBLE);

                    CommonUtil.showToast(context, error.getMessage(), false);
                }
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position picks the row recorded for the subject with the same index in
        // initViewsWithData.
        listView.setSelection(subjectHotPointIndex[position]);
    }

    @Override
    protected void loadData() {
        // Same request as retry, with the loading view shown only while no data is on screen.
        getHomeBabyData(!hasData);
    }

    /**
     * Renders the typed row pairs. Each branch creates its view on first use and stores it as its
     * own tag. Because getItemViewType returns the pair's type, ListView hands back a recycled
     * view of the same type, so the cast from the tag matches.
     */
    class BabyPageAdapter extends BaseAdapter {
        private Context ctx;
        private ArrayList<Pair<Integer, Object>> list;

        public BabyPageAdapter(Context context, ArrayList<Pair<Integer, Object>> list) {
            this.ctx = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as its id.
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pair<Integer, Object> bean = list.get(position);
            switch (bean.first) {
                case TopViewType:
                    NavigationBabyPageTopView topView;
                    if (convertView == null) {
                        topView = new NavigationBabyPageTopView(ctx);
                        convertView = topView;
                        convertView.setTag(topView);
                    } else {
                        topView = (NavigationBabyPageTopView) convertView.getTag();
                    }
                    final BannerNew bannerBean = (BannerNew) bean.second;
                    // The top row binds its own banner plus the bannerText and bannerCategory
                    // fields, and sends grid taps back to this page.
                    topView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    topView.refreshView(bannerBean, bannerText, bannerCategory);
                    topView.setListener(NavigationBabyPageNew.this);
                    break;
                case SubjectViewType:
                    NavigationBabyPageContentView subjectView;
                    if (convertView == null) {
                        subjectView = new NavigationBabyPageContentView(ctx);
                        convertView = subjectView;
                        convertView.setTag(subjectView);
                    } else {
                        subjectView = (NavigationBabyPageContentView) convertView.getTag();
                    }
                    HomeBabybean.BabySubjectItem subjectBean = (HomeBabybean.BabySubjectItem) bean.second;
                    // The colour resource id, not a resolved colour, is passed to setBgColor.
                    subjectView.setBgColor(R.color.white);
                    // Only the first row of each subject group gets the 10dp top margin.
                    subjectView.SetMarginTop(CommonUtil.dip2px(context, 10));
                    subjectView.refreshView(subjectBean);
                    break;
                case SubjectSubViewType:
                    NavigationBabyPageContentView subjectSubView;
                    if (convertView == null) {
                        subjectSubView = new NavigationBabyPageContentView(ctx);
                        convertView = subjectSubView;
                        convertView.setTag(subjectSubView);
                    } else {
                        subjectSubView = (NavigationBabyPageContentView) convertView.getTag();
                    }
                    HomeBabybean.BabySubjectItem subjectSubBean = (HomeBabybean.BabySubjectItem) bean.second;
                    subjectSubView.setBgColor(R.color.white);
                    subjectSubView.refreshView(subjectSubBean);
                    break;
                case MyImageViewType:
                    MyImageViewWithAbsListLayoutParams myImageView;
                    if (convertView == null) {
                        myImageView = new MyImageViewWithAbsListLayoutParams(ctx);
                        convertView = myImageView;
                        convertView.setTag(myImageView);
                    } else {
                        myImageView = (MyImageViewWithAbsListLayoutParams) convertView.getTag();
                    }
                    final BannerNew imageBean = (BannerNew) bean.second;
                    // Height is half the width, e.g. 720 wide gives 360 high.
                    myImageView.refreshView(imageBean.elemntImg, width, (int) ((float) width * 0.5F));
                    myImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the banner's target through
                            // NaVigationFirstPage.gotoOtherPage.
                            NaVigationFirstPage.gotoOtherPage(context, imageBean);
                        }
                    });
                    break;
                case BrandViewType:
                    NavigationBabyPageBrandView brandView;
                    if (convertView == null) {
                        brandView = new NavigationBabyPageBrandView(ctx);
                        convertView = brandView;
                        convertView.setTag(brandView);
                    } else {
                        brandView = (NavigationBabyPageBrandView) convertView.getTag();
                    }
                    @SuppressWarnings("unchecked")
                    ArrayList<BannerNew> brandBean = (ArrayList<BannerNew>) bean.second;
                    brandView.setBgColor(R.color.white);
                    brandView.setMarginTop(CommonUtil.dip2px(context, 10));
                    brandView.refreshView(brandBean);
                    break;
                case TipViewType:
                    TemplateTextQuotesView tipView;
                    if (convertView == null) {
                        tipView = new TemplateTextQuotesView(ctx);
                        convertView = tipView;
                        convertView.setTag(tipView);
                    } else {
                        tipView = (TemplateTextQuotesView) convertView.getTag();
                    }
                    String categoryBean = (String) bean.second;
                    tipView.refreshView(categoryBean);
                    break;
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // The pair's type tag is the row's view type.
            return list.get(position).first;
        }

        @Override
        public int getViewTypeCount() {
            // Six matches the six type constants, 0 to 5.
            return 6;
        }

        /**
         * Replaces the rows and makes the ListView rebind them.
         */
        public void setData(ArrayList<Pair<Integer, Object>> list, ArrayList<Integer> originalPositionList) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

}
