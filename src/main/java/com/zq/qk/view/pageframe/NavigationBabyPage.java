/*
 * Shows the baby section of the home page as one pull-to-refresh scroll view whose fixed child
 * views are filled from a single HomeBabybean response. initView inflates and injects the layout,
 * hides the content and wires pulling from the top to a reload. initData fetches only until a load
 * has succeeded. getHomeBabyData asks GoodsProvider for the data, then posts a Runnable that fills
 * each section and sets isLoadSuccess. A tap in the top view's category grid comes back through
 * onItemClick, which scrolls to the matching subject row.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.homepage.HomeBabybean;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.MyImageView;
import com.zq.qk.mycustomview.homepage.BaseScrollViewPage;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageBrandView;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageCateGoryView;
import com.zq.qk.mycustomview.homepage.NavigationBabyPageTopView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

public class NavigationBabyPage extends BaseScrollViewPage implements NavigationBabyPageTopView.TopViewGridOnItemClickListener {
    private final String TAG = NavigationBabyPage.class.getSimpleName();

    /**
     * Screen width read once in the constructor, used to size the second banner at full width and
     * half that height, e.g. 1080 gives 1080 by 540.
     */
    private int width;

    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;

    @ViewInject(R.id.view_top)
    private NavigationBabyPageTopView view_top;

    @ViewInject(R.id.view_subject)
    private NavigationBabyPageCateGoryView view_subject;

    @ViewInject(R.id.iv_banner2)
    private MyImageView iv_banner2;

    @ViewInject(R.id.view_brand)
    private NavigationBabyPageBrandView view_brand;

    @ViewInject(R.id.view_subject2)
    private NavigationBabyPageCateGoryView view_subject2;

    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;

    public NavigationBabyPage(Context context) {
        super(context);
        width = ScreenUtil.getScreenWidth(context);
    }

    @Override
    protected void retry() {
        // Retry shows the loading view, unlike a pull refresh.
        getHomeBabyData(true);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pageframe_navigation_baby_page, null);
        ViewUtils.inject(this, view);
        // sl_content is not declared here but comes from the base page; the callbacks below also
        // use it to end the refresh indicator.
        sl_content = (PullToRefreshScrollView) view.findViewById(R.id.sl_content);
        // Only a pull from the top starts a refresh.
        sl_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull reloads without the loading view, since the pull header already shows
                // progress.
                getHomeBabyData(false);
            }
        });
        // The content stays hidden until the first successful response makes it visible.
        rl_content.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void initData() {
        // Once a load has succeeded, showing the page again does not refetch; only a pull or retry
        // reloads.
        if (isLoadSuccess) {
            return;
        }
        getHomeBabyData(true);
    }

    private void getHomeBabyData(boolean isShowLoadingView) {
        GoodsProvider.getHomeBabyData(context, getNetWorkRootView(), isShowLoadingView, new WebCallBack<HomeBabybean>() {
            @Override
            public void onSuccess(final HomeBabybean response) {
                // A response without data only stops the refresh indicator; the views and
                // isLoadSuccess are left as they were.
                if (response == null || response.data == null) {
                    sl_content.onRefreshComplete();
                    return;
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_content.setVisibility(View.VISIBLE);
                        sl_content.onRefreshComplete();

                        // The top view gets null when the banner list has nothing at index 0.
                        BannerNew top_banner = DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner, 0) ? null
                                : response.data.app_home_baby_banner.get(0);
                        // Like the banner list, the text list is checked at index 0 before it is
                        // read, so an empty or null list passes null.
                        view_top.refreshView(top_banner,
                                DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner_text, 0) ? null
                                        : response.data.app_home_baby_banner_text.get(0),
                                response.data.app_home_baby_banner_category);
                        // Registering this page routes grid taps to onItemClick below.
                        view_top.setListener(NavigationBabyPage.this);

                        view_subject.refreshView(response.data.app_home_baby_subject);

                        // The second banner is shown only when its list has an entry at index 0,
                        // and is removed from layout otherwise.
                        if (!DataCheckUtils.isListEmptyAtIndex(response.data.app_home_baby_banner2, 0)) {
                            iv_banner2.setVisibility(View.VISIBLE);
                            iv_banner2.refreshView(response.data.app_home_baby_banner2.get(0).elemntImg, width, (int) ((float) width * 0.5F));
                        } else {
                            iv_banner2.setVisibility(View.GONE);
                        }
                        iv_banner2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The click reads the first second-banner entry from the response
                                // captured when the views were filled.
                                NaVigationFirstPage.gotoOtherPage(context,
                                        response.data.app_home_baby_banner2.get(0));
                            }
                        });

                        view_brand.refreshView(response.data.app_home_baby_brand);

                        view_subject2.refreshView(response.data.app_home_baby_subject2);

                        // Only the first hint is shown, using its elemntName as the tip text.
                        ArrayList<BannerNew> tip_bean = response.data.app_home_baby_hint;
                        if (tip_bean != null && tip_bean.size() > 0) {
                            tv_tip.setVisibility(View.VISIBLE);
                            tv_tip.setText(tip_bean.get(0).elemntName);
                        } else {
                            tv_tip.setVisibility(View.GONE);
                        }

                        // Set only after every section is filled, so initData skips later fetches.
                        isLoadSuccess = true;
                    }
                });
            }

            @Override
            public void onPre() {
            }

            @Override
            public void onError(HttpException error) {
                // On a failed refresh the content is hidden only if no earlier load succeeded.
                if (!isLoadSuccess)
                    rl_content.setVisibility(View.INVISIBLE);
                // The refresh indicator is stopped and the error message is shown as a toast on
                // every failure.
                sl_content.onRefreshComplete();
                CommonUtil.showToast(context, error.getMessage(), false);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The scroll target starts below the top view and adds the measured heights of the first
        // position children of view_subject; e.g. position 2 gives top height plus child 0 plus
        // child 1. scv is the base page's scroll view.
        int y = view_top.getMeasuredHeight();
        for (int i = 0; i < position; i++) {
            View v = view_subject.getChildAt(i);
            y += v.getMeasuredHeight();
        }
        scv.scrollTo(0, y);
    }
}
