/*
 * Shows a list of BannerNew in a SquareGridView, as one column through a BannerAdapter or as four
 * columns through a BrandAdapter, depending on the mode passed to refreshView. Both adapters are
 * created empty in the constructor and receive the list on each refresh. A click casts the clicked
 * item to BannerNew and hands it to NaVigationFirstPage, so the items of both adapters must be
 * BannerNew.
 */
package com.zq.qk.mycustomview.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zq.qk.adapter.BannerAdapter;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.config.ImageSize;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.mycustomview.homepage.BrandAdapter;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

public class TopicsImgTemplateView extends LinearLayout implements AdapterView.OnItemClickListener{
	/**
	 * 一行
	 */
	private final int SINGLE_LINE = 3;
	/**
	 * 四列
	 */
	private final int FOUR_COLUMNS = 2;

	private SquareGridView grid_view;
	private Context context;
	private BannerAdapter adapter;
	private BrandAdapter brandAdapter;
	
	@SuppressLint("NewApi")
	public TopicsImgTemplateView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		adapter = new BannerAdapter(this.context, null,0.5f);
		brandAdapter = new BrandAdapter(this.context, null, ImageSize.getWidthByPercent(this.context, 0.22222222f),1.0f);

		grid_view = new SquareGridView(this.context);
		addView(grid_view);
		grid_view.setOnItemClickListener(this);
	}

	public TopicsImgTemplateView(Context context) {
		this(context,null);
	}

	public TopicsImgTemplateView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public void refreshView(ArrayList<BannerNew> goodsData,int viewMode)
	{
		if(null==goodsData || goodsData.isEmpty())
		{
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Any other mode leaves the grid's adapter and columns unchanged, though the view is still
		// made visible.
		switch(viewMode)
		{
		case SINGLE_LINE://一行
			grid_view.setNumColumns(1);
			adapter.setList(goodsData);
			grid_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case FOUR_COLUMNS:
			grid_view.setNumColumns(4);
			grid_view.setHorizontalSpacing(CommonUtil.dip2px(context, 5));
			brandAdapter.setList(goodsData);
			grid_view.setAdapter(brandAdapter);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the item from the adapter the grid shows (banner or brand).
		NaVigationFirstPage.gotoOtherPage(context,(BannerNew) parent.getItemAtPosition(position));
	}
}
