/*
 * Shows a goods list whose header is a scrolling banner, and requests page data for a target id
 * from GoodsProvider. refreshView must be called first: it stores the ids, makes the first
 * request, hides the list's sort bar and sets the pull mode. After that, pulling down repeats the
 * same request. Requests carry isLoadModel as true until one succeeds and as false afterwards, and
 * each successful response goes to processData.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.bean.goods.SubjectModel;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SubjectModel1 extends LinearLayout {

    @ViewInject(R.id.view_network_root)
    private View view_network_root;

    @ViewInject(R.id.goods_list_view)
    private BaseGoodsListView goods_list_view;

    /**
     * Built with the one-argument constructor, which inflates no layout, so the header stays empty
     * until the banner's own refreshView is called with images.
     */
    private TopScrollBanner scrollBanner;

    private String tmplate_id;
    private String targetId;

    private ArrayList<Banner> urlTopBannerList = new ArrayList<Banner>();
    
    private Context context;
    /**
     * True until a request succeeds; passed to getAdInfoByPage as its first flag.
     */
    private boolean isLoadModel = true;
    
    public SubjectModel1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public SubjectModel1(Context context) {
        this(context, null);
    }

    public SubjectModel1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.subject_model1, this);
        ViewUtils.inject(this, view);

        initEvent();
    }

    private void initEvent() {

        scrollBanner = new TopScrollBanner(context);

        // Only the header and pull-down callbacks do anything here; the sort, screening and
        // pull-up callbacks are empty, and no footer is supplied.
        goods_list_view.setSortOnClickListener(new BaseGoodsListView.SortRefreshListener() {

            @Override
            public View getHeaderView() {
                // The same banner instance is returned every time the list asks for its header.
                return scrollBanner;
            }

            @Override
            public View getFooterView() {
                return null;
            }

            @Override
            public void onPullUpRefresh() {

            }

            @Override
            public void onPullDownRefresh() {
                getAdInfo();
            }

            @Override
            public void goodsScreeningClick() {
            }

            @Override
            public void goodsSalesSortClick() {
                
            }

            @Override
            public void goodsPriceSortClick() {
            }

            @Override
            public void goodsMoodSortClick() {
            }

            @Override
            public void screeningEmptyClick() {
                
            }
        });

    }

    public void refreshView(PullToRefreshBase.Mode mode, String tmplate_id, String targetId) {
        this.tmplate_id = tmplate_id;
        this.targetId = targetId;
        
        // The ids are stored before the request because getAdInfo reads targetId, which is null
        // until this method has run.
        getAdInfo();
        goods_list_view.hideTopSortBar();
        goods_list_view.refreshMode(mode);
    }

    private void getAdInfo() {
        GoodsProvider.getAdInfoByPage(context, isLoadModel, targetId, view_network_root,
                SubjectModel.class, new WebCallBack<SubjectModel>() {

                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onError(HttpException exception) {

                    }

                    @Override
                    public void onSuccess(SubjectModel response) {
                        processData(response);
                        // The flag is cleared only after processData returns, so a failed first
                        // request leaves it true for the next pull-down.
                        isLoadModel = false;
                    }
                });

    }

    private void processData(SubjectModel response) {
    }
}
