/*
 * Shows a grid of brand banners under one of two title bars. The constructor inflates the layout
 * and binds a SortBrandGridAdapter to the grid. Field initializers run before initView, so that
 * adapter starts from an empty brandUrlList. refreshView picks the title bar by mode, hands the
 * new list to the adapter and sets a click listener. A click looks up the Banner at that position
 * and passes its target fields to NaVigationFirstPage.gotoOtherPage.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.SortBrandGridAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class FirstPageTopBrand extends LinearLayout {

    private Context context;

    @ViewInject(R.id.first_brand_title)
    private LinearLayout first_brand_title;
    @ViewInject(R.id.country_brand_title)
    private LinearLayout country_brand_title;
    @ViewInject(R.id.grid_view_brand)
    private SquareGridView grid_view_brand;



    /**
     * The one- and two-argument constructors both end here, with defStyle 0 and possibly null
     * attrs.
     */
    @SuppressLint("NewApi")
    public FirstPageTopBrand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public FirstPageTopBrand(Context context) {
        this(context, null);
    }

    public FirstPageTopBrand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_top_firstpage_brand, this);
        ViewUtils.inject(this,view);

        adapter = new SortBrandGridAdapter(context, brandUrlList);
        grid_view_brand.setAdapter(adapter);


    }


    //////////////adapter/////////////////////////////////////////////////////////////////////////


    private SortBrandGridAdapter adapter;
    private ArrayList<Banner> brandUrlList = new ArrayList<>();

    public void refreshView(ArrayList<Banner> brandUrlList, VIEW_MODE_BRANDTITLE mode) {

        // Only COUNTRY shows the country title; FIRST, and a null mode (equals returns false),
        // take the else branch.
        if(VIEW_MODE_BRANDTITLE.VIEW_MODE_BRANDTITLE_COUNTRY.equals(mode)){
            first_brand_title.setVisibility(View.GONE);
            country_brand_title.setVisibility(View.VISIBLE);
        }else {
            first_brand_title.setVisibility(View.VISIBLE);
            country_brand_title.setVisibility(View.GONE);
        }


        // The caller's list object replaces the field and is given to the adapter; this method
        // does not copy it.
        this.brandUrlList = brandUrlList;
        adapter.setList(this.brandUrlList);
        adapter.notifyDataSetChanged();
        // Asks the grid to measure and lay out again for the new item count.
        grid_view_brand.requestLayout();


        // A new listener replaces the old one on every refresh. The lookup goes through the
        // adapter, so a position maps to whichever list the adapter holds at click time.
        grid_view_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Banner b  = adapter.getItem(position);


                // btarget_id is turned into a String by concatenating it with "".
                NaVigationFirstPage.gotoOtherPage(context, b.btarget_id +"",b.atarget_id, b.btarget_ext);



            }
        });
    }

    /**
     * Tells refreshView which of the two title bars to show.
     */
    public enum VIEW_MODE_BRANDTITLE{
        VIEW_MODE_BRANDTITLE_FIRST,
        VIEW_MODE_BRANDTITLE_COUNTRY,

    }
}
