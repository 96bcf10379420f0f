/*
 * Runs one home-page section in two forms: a titled block of items, or a country "popular" list.
 * refreshView sets the title and background by mode, hands the items to
 * FirstPageGlobalAndNMuseumAdapter to render into ll_global_viewgroup, and one second later
 * resizes list_global to fit its children. refreshViewCountry hides that group and fills
 * list_global with a CountryPopularAdapter. Item clicks from the first adapter come back through
 * onItemClick, which navigates only for Banner items.
 */
package com.zq.qk.mycustomview.goods;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.CountryPopularAdapter;
import com.zq.qk.adapter.FirstPageGlobalAndNMuseumAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.utils.ComputeViewSizeUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

/**
 * 世界精品和中国博物馆
 * <p/>
 */
public class FirstPageTopGlobalBoutiqueAndNMuseum extends LinearLayout implements FirstPageGlobalAndNMuseumAdapter.OnItemClickListener {

    private Context context;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.list_global)
    private ListView list_global;
    @ViewInject(R.id.ll_global_viewgroup)
    private LinearLayout ll_global_viewgroup;
    @ViewInject(R.id.firstpage_title)
    private LinearLayout firstpageTitle;

    @ViewInject(R.id.lin_mall_popular)
    private LinearLayout lin_mall_popular;
    @ViewInject(R.id.tv_country)
    private TextView tv_country;
    @ViewInject(R.id.tv_popular)
    private TextView tv_tv_popular;


    /**
     * The shorter constructors delegate here with null attrs and defStyle 0.
     */
    public FirstPageTopGlobalBoutiqueAndNMuseum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public FirstPageTopGlobalBoutiqueAndNMuseum(Context context) {
        this(context, null);
    }

    public FirstPageTopGlobalBoutiqueAndNMuseum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_top_firstpage_global_boutique, this);
        ViewUtils.inject(this, view);

        // Initial title and background; refreshView overwrites both in its two titled modes.
        tv_title.setText(context.getResources().getString(R.string.firstpage_tv_global_boutique_title));
        firstpageTitle.setBackgroundResource(R.drawable.firstpage_national_museum_bg);

        // This adapter is never set on list_global. refreshView hands ll_global_viewgroup to its
        // adapterNotifyDataSetChanged instead.
        adapter = new FirstPageGlobalAndNMuseumAdapter(context, globalBoutiqueList);
        list_global.setSelector(new ColorDrawable(android.R.color.transparent));

        // Clicks on adapter items arrive at onItemClick below.
        adapter.setOnItemClickListener(this);


    }


    //////////////adapter/////////////////////////////////////////////////////////////////////////


    private FirstPageGlobalAndNMuseumAdapter adapter;
    private CountryPopularAdapter countryAdapter;

    private ArrayList<FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem> globalBoutiqueList = new ArrayList<>();

    public void refreshView(ArrayList<FirstPageGlobalAndNMuseumAdapter.GlobalBoutiqueOrNationalMuseumItem> globalBoutiqueList, VIEW_MODE_TITLE mode) {

        String boutique = getResources().getString(R.string.firstpage_tv_global_boutique_title);
        String nation_museum = getResources().getString(R.string.firstpage_tv_nation_museum_title);
        // Any mode other than the two titled ones, including COUNTRY_POPULAR_TITLE and null, hides
        // the title and shows lin_mall_popular. The item list is still loaded below.
        if (VIEW_MODE_TITLE.VIEW_MODE_GLOBAL_HANDPICK_TITLE.equals(mode)) {
            firstpageTitle.setVisibility(View.VISIBLE);
            lin_mall_popular.setVisibility(View.GONE);
            firstpageTitle.setBackgroundResource(R.drawable.firstpage_global_boutique_bg);
            tv_title.setText(boutique);
        } else if(VIEW_MODE_TITLE.VIEW_MODE_COUNTRY_MUSEUM_TITLE.equals(mode)){
            firstpageTitle.setVisibility(View.VISIBLE);
            lin_mall_popular.setVisibility(View.GONE);
            firstpageTitle.setBackgroundResource(R.drawable.firstpage_national_museum_bg);
            tv_title.setText(nation_museum);
        }else {
            firstpageTitle.setVisibility(View.GONE);
            lin_mall_popular.setVisibility(View.VISIBLE);
        }


        // The field now holds the caller's list object, which is then given to the adapter.
        this.globalBoutiqueList = globalBoutiqueList;
        adapter.setList(this.globalBoutiqueList);

        adapter.adapterNotifyDataSetChanged(ll_global_viewgroup);
        // The resize runs 1000 ms later on the thread that called refreshView. new Handler() needs
        // that thread to have a Looper, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComputeViewSizeUtil.setListViewHeightBasedOnChildren(list_global);
            }
        }, 1000);
    }

    public void refreshViewCountry(ArrayList<Banner> popularList){
        // A null list leaves the section untouched. An empty list still switches the view to the
        // popular layout.
        if(popularList!=null){
            firstpageTitle.setVisibility(View.GONE);
            lin_mall_popular.setVisibility(View.VISIBLE);
            list_global.setVisibility(View.VISIBLE);
            ll_global_viewgroup.setVisibility(View.GONE);
            // Each call builds a new adapter and replaces whatever list_global showed before.
            countryAdapter = new CountryPopularAdapter(context, popularList);
            list_global.setAdapter(countryAdapter);
            // Unlike refreshView, the height is set right away, with no delay.
            ComputeViewSizeUtil.setListViewHeightBasedOnChildren(list_global);
        }

    }


    @Override
    public <T> void onItemClick(T t) {
        // Items that are not Banner instances are ignored.
        if (t instanceof Banner) {
            Banner b = (Banner) t;

            Bundle bundle = new Bundle();
            NaVigationFirstPage.gotoOtherPage(context, b.btarget_id + "", b.atarget_id, b.btarget_ext);
        }
    }


    /**
     * Picks the section form in refreshView; COUNTRY_POPULAR_TITLE falls into its final else
     * branch.
     */
    public enum VIEW_MODE_TITLE {

        VIEW_MODE_GLOBAL_HANDPICK_TITLE,
        VIEW_MODE_COUNTRY_MUSEUM_TITLE,
        VIEW_MODE_COUNTRY_POPULAR_TITLE

    }
}
