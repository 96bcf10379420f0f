/*
 * Loads a keyed content configuration through AdApi and shows it as a single-column
 * pull-to-refresh list with a scrolling banner header. Nothing is inflated in the constructors;
 * load inflates the layout on its first call and then requests data through getAdInfo. bindData
 * turns a SubjectModel into the header banners and two block lists for SubjectAdapter. It also
 * passes any template list to the hosting SubjectPage, so the view must live inside that activity.
 */
package com.zq.qk.mycustomview.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import a.a.a.a.a_2;
import com.b.a.f_2;
import com.b.a.h.a.d_2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.f.b_2;
import com.zq.qk.R;
import com.zq.qk.adapter.SubjectAdapter;
import com.zq.qk.api.AdApi;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.bean.goods.BaseAdData;
import com.zq.qk.bean.goods.SubjectModel;
import com.zq.qk.component.activity.goods.SubjectPage;
import com.zq.qk.util.ScreenUtils;

import java.util.ArrayList;

public class SubjectModel3 extends LinearLayout {
    @d_2(a = R.id.list_pull_refresh)
    private PullToRefreshGridView listView;

    @d_2(a = R.id.view_network_root)
    private View networkRoot;

    private a_2 gridView;
    private TopScrollBanner banner;
    private SubjectAdapter adapter;
    private ArrayList<Banner> banners = new ArrayList<Banner>();
    private String adKey;
    /**
     * Passed to AdApi on every request and starts true; package-private, so other classes in this
     * package can change it.
     */
    boolean forceRefresh = true;

    public SubjectModel3(Context context) {
        super(context);
    }

    public SubjectModel3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectModel3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.subject_model3, this);
        f_2.a(this, root);
        // A non-null banner marks the view as initialized, and load tests it to inflate only once.
        banner = new TopScrollBanner(getContext());
        listView.setOnRefreshListener(new SubjectRefreshListener(this));
    }

    /**
     * The key must be set before loading starts; the layout is inflated on the first call only and
     * each call reloads.
     */
    public void load(String key) {
        this.adKey = key;
        if (banner == null) {
            initView();
        }
        getAdInfo();
    }

    /**
     * Relies on load having run initView first, so that networkRoot is bound and adKey is set.
     */
    final void getAdInfo() {
        AdApi.loadAdInfo(getContext(), forceRefresh, this.adKey, this.networkRoot,
                SubjectModel.class, new AdInfoCallback(this));
    }

    private void bindData(final SubjectModel data) {
        gridView = (a_2) listView.getRefreshableView();
        // One block per row, with only pull-down refresh enabled.
        gridView.setNumColumns(1);
        listView.setMode(b_2.PULL_FROM_START);

        // The banner header is added only once, even when bindData runs again after a refresh.
        if (gridView.getHeaderViewCount() == 0) {
            gridView.a(banner);
        }

        if (data != null && data.data != null) {
            if (data.data.tmplate_list != null) {
                // The cast throws a ClassCastException if the view's context is not a SubjectPage.
                SubjectPage activity = (SubjectPage) this.getContext();
                activity.handleSubjectSelection(new TemplateCallback(this, data.data.tmplate_list));
            }

            ArrayList<BaseAdData.Block> allBlks = data.data.blockList;
            ArrayList<BaseAdData.Block> modelBlks = new ArrayList<BaseAdData.Block>();
            ArrayList<BaseAdData.Block> subjectBlks = new ArrayList<BaseAdData.Block>();

            // the first block carries the banners, the rest alternate between the two columns
            ArrayList<Banner> bannerBlks = null;
            if (allBlks != null && !allBlks.isEmpty()) {
                bannerBlks = allBlks.get(0).bannerList;
                // With 6 blocks, index 0 gives the banners, indexes 1, 3 and 5 go to modelBlks,
                // and 2 and 4 go to subjectBlks.
                for (int index = 1; index < allBlks.size(); index++) {
                    if (index % 2 != 0) {
                        modelBlks.add(allBlks.get(index));
                    } else {
                        subjectBlks.add(allBlks.get(index));
                    }
                }
            }

            // A new adapter is built on each bind, replacing the previous one.
            adapter = new SubjectAdapter(getContext(), modelBlks, subjectBlks);
            gridView.setAdapter(adapter);

            banners.clear();
            if (bannerBlks != null && (!bannerBlks.isEmpty())) {
                banners.addAll(bannerBlks);
            }
            // The size argument is 0.6 of the screen width, truncated to an int: 1080 pixels gives
            // 648.
            banner.setData(banners,
                    (int) (ScreenUtils.getScreenWidth(this.getContext()) * 0.6), 1);
            listView.f();
        }
    }
}
