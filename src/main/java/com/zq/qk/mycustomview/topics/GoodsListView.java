/*
 * Holds one SquareGridView that shows a list of GoodsNew in one or two columns, and each clicked
 * cell opens a page through NaVigationFirstPage with that item's id. Both adapters are created
 * empty in the constructor. refreshView picks one by mode, hands it the list and sets the columns,
 * spacing and click listener. changeListStyle later swaps between the two adapters, reusing the
 * stored list and mode. A null or empty list hides the whole view instead.
 */
package com.zq.qk.mycustomview.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zq.qk.R;
import com.zq.qk.adapter.BaseGoodsListAdapter;
import com.zq.qk.adapter.BaseGoodsListAdapter2;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.util.ArrayList;

/**
 * 商品列表页
 * 
 */
public class GoodsListView extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Mode values come from the caller; TopicsView passes a block's styleId, so 10 selects two
	 * columns and 11 selects one.
	 */
	private final int VIEW_MODE_GOODSLIST_SINGLE = 11;//商品列表-单列
	public final static int VIEW_MODE_GOODSLIST_TWO_COLUMNS = 10;//商品列表-双列
	/**
	 * Starts at two columns, so calling changeListStyle before any refreshView switches the grid
	 * to one column.
	 */
	private int viewMode = VIEW_MODE_GOODSLIST_TWO_COLUMNS;
	
	/**
	 * refreshView assigns the caller's list reference here, and changeListStyle reuses it.
	 */
	private ArrayList<GoodsNew> goodsList = new ArrayList<GoodsNew>();
	private SquareGridView grid_view;
	private Context context;
	
	private BaseGoodsListAdapter adapter;
	private BaseGoodsListAdapter2 adapter2;

	@SuppressLint("NewApi")
	public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		this.context = context;
		grid_view = new SquareGridView(this.context);
		addView(grid_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		grid_view.setLayoutParams(params);
		// Built with a null list; setList supplies the data before either adapter is attached to
		// the grid.
		adapter = new BaseGoodsListAdapter(this.context, null);
		adapter2 = new BaseGoodsListAdapter2(this.context,null);

		grid_view.setBackgroundColor(this.context.getResources().getColor(R.color.bg1));
		// The two-column branch of refreshView replaces this with an inner listener that reads
		// goodsList directly.
		grid_view.setOnItemClickListener(this);
	}

	public GoodsListView(Context context) {
		this(context,null);
	}

	public GoodsListView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public void refreshView(final ArrayList<GoodsNew> goodsList,int viewMode)
	{
		// A null or empty list hides the view; a later non-empty list shows it again.
		if(null==goodsList || goodsList.isEmpty())
		{
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		this.viewMode = viewMode;
		this.goodsList = goodsList;
		switch(viewMode)
		{
		// Mode 0, and any value without a case, keep the view visible and store the mode and list,
		// but leave the grid's adapter and columns as they were.
		case 0:
			break;
		case VIEW_MODE_GOODSLIST_TWO_COLUMNS://双列
			grid_view.setNumColumns(2);
			adapter2.setList(goodsList);
			grid_view.setHorizontalSpacing(CommonUtil.dip2px(context, 3));
			grid_view.setVerticalSpacing(CommonUtil.dip2px(context,4));
			grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(position!=adapter2.getCount()
							)
					{
						// Uses the goodsList captured when this listener was made; a later
						// refreshView installs a new listener with the new list.
						NaVigationFirstPage.gotoOtherPage(context,goodsList.get(position).id,11,null);
					}
					
				}
			});
			grid_view.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
			break;
		case VIEW_MODE_GOODSLIST_SINGLE://单列
			grid_view.setNumColumns(1);
			grid_view.setVerticalSpacing(CommonUtil.dip2px(context, 1));
			grid_view.setOnItemClickListener(this);
			adapter.setList(goodsList);
			grid_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	public void setMarginTop(int topMargin)
	{
		// The cast holds because the constructor gave grid_view LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)grid_view.getLayoutParams();
		lp.topMargin = topMargin;
		grid_view.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Flips between one and two columns; the adapters are only rebuilt when null and then take the
	 * member goodsList, which holds the list given to refreshView.
	 */
	public void changeListStyle()
	{
		// Only the current mode picks the branch: single goes to two columns, and anything else,
		// including 0, goes to single.
		if(viewMode==VIEW_MODE_GOODSLIST_SINGLE)
		{
			viewMode = VIEW_MODE_GOODSLIST_TWO_COLUMNS;
			grid_view.setNumColumns(2);
			if(adapter2==null)
			{
				adapter2 = new BaseGoodsListAdapter2(context, goodsList);
			}
			adapter2.setList(goodsList);
			grid_view.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
		}
		else
		{
			viewMode = VIEW_MODE_GOODSLIST_SINGLE;
			grid_view.setNumColumns(1);
			if(adapter==null)
			{
				adapter = new BaseGoodsListAdapter(context, goodsList);
			}
			adapter.setList(goodsList);
			grid_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks the item up by position in the single-column adapter, then opens it with the same
		// arguments as the two-column listener.
		GoodsNew newGoods = adapter.getItem(position);
		NaVigationFirstPage.gotoOtherPage(context,newGoods.id,11,null);
	}
}
