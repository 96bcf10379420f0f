/*
 * Shows the second page of a goods detail screen: a one-column grid whose header lists goods
 * parameters and whose rows show detail images. The host activity fills it by calling refreshUI
 * with both lists, and the fragment fetches no data itself. Pulling the grid from either end ends
 * the refresh at once and asks the host, through GoodsDetailChildFragmentListener, to move to
 * position 0. Tapping an image opens ImagePagerActivity with every image URL and the tapped
 * position.
 */
package com.zq.qk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.component.activity.goods.ImagePagerActivity;
import com.zq.qk.goods.adapter.GoodsDetailSecondPageAdapter;
import com.zq.qk.mycustomview.goods.GoodsDetailTopParamView;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshEmptyView;
import com.zq.qk.utils.DataUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class GoodsDetailDescriptionFragment extends BaseFragmentWithNetWork implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.grid_pull_refresh)
    private PullToRefreshGridView grid_pull_refresh;
    private GridViewWithHeaderAndFooter grid_view;
    private GoodsDetailTopParamView topView;
    private GoodsDetailSecondPageAdapter myAdapter;
    private GoodsDetailChildFragmentListener listener;

    /**
     * This list is handed to the adapter when the adapter is built, and refreshUI adds the images
     * into it.
     */
    private ArrayList<GoodsDetailBean.ImgItem> imgList = new ArrayList<GoodsDetailBean.ImgItem>();

    public static GoodsDetailDescriptionFragment getFragmentInstance() {
        GoodsDetailDescriptionFragment frag = new GoodsDetailDescriptionFragment();
        Bundle bundle = new Bundle();

        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity becomes the listener only when it implements
        // GoodsDetailChildFragmentListener; otherwise listener stays null.
        if (fragActivity instanceof GoodsDetailChildFragmentListener) {
            listener = (GoodsDetailChildFragmentListener) fragActivity;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {

        View root_view = inflater.inflate(R.layout.fragment_goodsdetail_description2, null);
        // Fills the @ViewInject fields from root_view, so grid_pull_refresh can be used only after
        // this call.
        ViewUtils.inject(this, root_view);
        grid_pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        grid_pull_refresh.updateUIForMode(new BasePullRefreshEmptyView(fragActivity, PullToRefreshBase.Mode.PULL_FROM_START), new BasePullRefreshEmptyView(fragActivity));
        grid_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // Nothing is reloaded: the refresh closes at once and the gesture becomes a
                // request for the host to move to position 0.
                grid_pull_refresh.onRefreshComplete();
                listener.onMoveToTargetPosition(0);
            }
        });

        grid_view = grid_pull_refresh.getRefreshableView();
        topView = new GoodsDetailTopParamView(fragActivity);
        // The parameter view is added as a header, so it scrolls with the images and sits above
        // the adapter's first row.
        grid_view.addHeaderView(topView);
        grid_view.setSelector(new ColorDrawable(android.R.color.transparent));
        grid_view.setVerticalSpacing(0);
        // A single column makes the grid work as a vertical list of images.
        grid_view.setNumColumns(1);
        grid_view.setOnItemClickListener(this);
        myAdapter = new GoodsDetailSecondPageAdapter(fragActivity,imgList);
        grid_view.setAdapter(myAdapter);

        return root_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    public void refreshUI(ArrayList<GoodsDetailBean.GoodsParam> goodsParamList, ArrayList<GoodsDetailBean.ImgItem> list) {
        // The parameters go to the header view. The images are added to imgList, and the adapter
        // is notified so the grid redraws.
        topView.refreshView(goodsParamList);

        DataUtils.addList(imgList, list);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleBarStyle() {
        return NO_INIT_TITLE_BAR;
    }

    @Override
    protected void retry() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragActivity, ImagePagerActivity.class);
        ArrayList<String> imgList = new ArrayList<String>();
        // Collects the img URL of every adapter item so the pager can swipe through all of them,
        // and passes the clicked position as the starting index.
        for (int i = 0; i < myAdapter.getList().size(); i++) {
            ArrayList<GoodsDetailBean.ImgItem> imgRateList =  (ArrayList<GoodsDetailBean.ImgItem>) myAdapter.getList();
            imgList.add(imgRateList.get(i).img);
        }
        intent.putStringArrayListExtra("image_urls", imgList);
        intent.putExtra("image_index", position);
        intent.putExtra("is_show_detail_icon", true);
        startActivity(intent);
    }


}
