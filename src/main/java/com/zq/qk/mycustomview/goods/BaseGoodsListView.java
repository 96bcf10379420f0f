/*
 * Shows a pull-to-refresh goods grid with a sort bar (popularity, sales, price), a strip of
 * screening chips and an empty-state label, and forwards sort, screening and refresh actions to an
 * external SortRefreshListener. The constructors only inflate and inject views. The list itself is
 * wired lazily by initView2 on the first refreshView(list, mode) call, so the listener must be set
 * before then for its header and footer views to be attached. Single-column and two-column modes
 * share one goodsList, each through its own adapter, and changeListStyle swaps between them. The
 * hosting Context is cast to GoodsList to report scroll offsets and removed screening items.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.BaseGoodsListAdapter;
import com.zq.qk.adapter.BaseGoodsListAdapter2;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.goods.GoodsScreenBean;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.mycustomview.pullrefresh.BasePullRefreshView;
import com.zq.qk.utils.PullRefreshUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的商品列表
 */

public class BaseGoodsListView extends LinearLayout implements View.OnClickListener{
	@ViewInject(R.id.grid_pull_refresh)
	private PullToRefreshGridView grid_pull_refresh;
	@ViewInject(R.id.list_pull_refresh)
	private PullToRefreshGridView list_pull_refresh;
	@ViewInject(R.id.tv_goods_moods)
	private TextView tv_goods_moods;
	@ViewInject(R.id.tv_goods_sales)
	private TextView tv_goods_sales;
	@ViewInject(R.id.tv_goods_screening)
	private TextView tv_goods_screening;
	@ViewInject(R.id.lin_goods_screening)
	private LinearLayout lin_goods_screening;
	@ViewInject(R.id.lin_not_goods)
	private LinearLayout lin_not_goods;
	@ViewInject(R.id.tv_classify_lookup)
	private TextView tv_classify_lookup;
	@ViewInject(R.id.lin_goods_price)
	private LinearLayout lin_goods_price;
	@ViewInject(R.id.tv_goods_price)
	private TextView tv_goods_price;
	@ViewInject(R.id.rl_screening_value)
	private RelativeLayout rl_screening_value;//筛选项的条目容器
	@ViewInject(R.id.sort_dividing)
	private View sort_dividing;//筛选项的分割线
	@ViewInject(R.id.tv_not_goods)
	private TextView tv_not_goods;
	@ViewInject(R.id.iv_goods_price_icon)
	private ImageView priceIcon;
	@ViewInject(R.id.horizon_gridview)
	private LinearLayout horizon_gridview;
	@ViewInject(R.id.btn_goto_top)
	private Button btn_goto_top;//回到顶部的按钮
	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;
	@ViewInject(R.id.screening_empty)
	private TextView screening_empty;
	@ViewInject(R.id.ll_top_sort)
	LinearLayout ll_top_sort;//排序选项的线性布局容器
	private GridViewWithHeaderAndFooter grid_view;//底部可以添加头和尾部的gridview
	/**
	 * Refreshable grid taken from list_pull_refresh in initView2; it stays null until the first
	 * refreshView(list, mode) call, so every method that touches it needs that call to have
	 * happened.
	 */
	private GridViewWithHeaderAndFooter list_view;
	private SortRefreshListener sortRefreshListener;//上/下拉刷新及排序的监听接口
	private BaseGoodsListAdapter adapter;
	private BaseGoodsListAdapter2 adapter2;
	/**
	 * Decides which adapter item clicks read from; initView2 overwrites it and changeListStyle
	 * toggles it.
	 */
	private VIEW_MODE_GOODSLIST viewMode = VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_TWO_COLUMNS;
	/**
	 * Both adapters are built with this instance; refreshView clears and refills it in place and
	 * then notifies them.
	 */
	private ArrayList<GoodsNew> goodsList = new ArrayList<GoodsNew>();
	private Context context;
	private View footView;
	private View topView;
	/**
	 * Guards initView2 so wiring happens once; only the mode of the first refreshView(list, mode)
	 * call takes effect, and later mode arguments are ignored.
	 */
	private boolean isInit = false;
	/**
	 * Counts price-sort taps: an even count before the tap shows the up icon and an odd count
	 * shows down, e.g. first tap (0) up, second (1) down. The other sort buttons reset the icon
	 * but not this counter.
	 */
	private int priceRule = 0;//价格的升降序
	/**
	 * The screening chip the user removed most recently, rebuilt from that chip's TextViews and
	 * returned to GoodsList through ScreenItemListener.
	 */
	private GoodsScreenBean item;//被选中的筛选项对象
	/**
	 * The other two constructors delegate here with null attrs and style 0, so every instance
	 * inflates its layout through initView.
	 */
	@SuppressLint("NewApi")
	public BaseGoodsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	
	public BaseGoodsListView(Context context) {
		this(context, null);
	}
	
	public BaseGoodsListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 加载布局并注入控件
	 */
	private void initView() {
		// Inflates the main layout straight into this LinearLayout, then fills its @ViewInject
		// fields.
		View view = LayoutInflater.from(context).inflate(R.layout.view_base_goods_list, this);
		ViewUtils.inject(this, view);
		//头布局---筛选项的容器
		topView = LayoutInflater.from(context).inflate(R.layout.view_goods_list_header_screen, null);
		// A second injection pass resolves the fields whose ids live in the detached header
		// layout, which initView2 later adds as the grid header.
		ViewUtils.inject(this, topView);
	}
	
	/**
	 * Wires the grid for the given mode: sets the column count and adapter, attaches topView as
	 * header along with the listener's header and footer views, then installs the refresh, click,
	 * item-click and scroll listeners before setting isInit.
	 */
	private void initView2(VIEW_MODE_GOODSLIST mode) {
		viewMode = mode;
		switch (mode) {
		case VIEW_MODE_GOODSLIST_SINGLE:
			list_pull_refresh.setVisibility(View.VISIBLE);
			grid_pull_refresh.setVisibility(View.GONE);
			list_view = list_pull_refresh.getRefreshableView();
			list_view.setNumColumns(1);
			adapter = new BaseGoodsListAdapter(context, goodsList);//默认列表显示
			// The header count check keeps topView from being added twice to the same grid.
			if(list_view.getHeaderViewCount() == 0)
				list_view.addHeaderView(topView);
			if(sortRefreshListener != null){
				if(sortRefreshListener.getHeaderView() != null){
					// The listener's header view goes into ll_content outside the grid, not into
					// the grid's header list.
					ll_content.addView(sortRefreshListener.getHeaderView());
					requestLayout();
				}				
				if(sortRefreshListener.getFooterView() != null && list_view.getFooterViewCount() == 0)
					list_view.addFooterView(sortRefreshListener.getFooterView());
			}			
			list_view.setAdapter(adapter);
			break;
		case VIEW_MODE_GOODSLIST_TWO_COLUMNS:
			list_view = list_pull_refresh.getRefreshableView();
			list_view.setNumColumns(2);
			// Two-column mode gives the pull-from-end indicator a BasePullRefreshView configured
			// with its own pull-up, refreshing and release string resources.
			BasePullRefreshView footRefreshView = new BasePullRefreshView(context, PullToRefreshBase.Mode.PULL_FROM_END, PullToRefreshBase.Orientation.VERTICAL, null);
			footRefreshView.setPull_up_refresh_str_id(R.string.pull_up_refresh_str);
			footRefreshView.setRefreshing_str_id(R.string.pull_to_refresh_release_label);
			footRefreshView.setRelease_refresh_str_id(R.string.release_refresh_str);
			list_pull_refresh.updateUIForMode(footRefreshView);
			list_view.setHorizontalSpacing(10);
			list_view.setVerticalSpacing(10);
			adapter2 = new BaseGoodsListAdapter2(context, goodsList);
			if(list_view.getHeaderViewCount() == 0)
				list_view.addHeaderView(topView);
			if(sortRefreshListener != null){
				if(sortRefreshListener.getHeaderView() != null){
					ll_content.addView(sortRefreshListener.getHeaderView());
					requestLayout();
				}				
				if(sortRefreshListener.getFooterView() != null && list_view.getFooterViewCount() == 0)
					list_view.addFooterView(sortRefreshListener.getFooterView());
				// The footer starts hidden in two-column mode; showFootView and refreshView decide
				// later whether it shows.
				sortRefreshListener.getFooterView().setVisibility(View.GONE);//动态调整
			}			
			list_view.setAdapter(adapter2);
			break;
		}
		
		// Pull-down and pull-up gestures go unchanged to the listener and do nothing when no
		// listener is set.
		if(list_pull_refresh != null)
			list_pull_refresh.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
				
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
					if(sortRefreshListener != null)
						sortRefreshListener.onPullDownRefresh();
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
					if(sortRefreshListener != null)
						sortRefreshListener.onPullUpRefresh();
				}
			});
		tv_goods_moods.setOnClickListener(this);
		tv_goods_sales.setOnClickListener(this);
		lin_goods_price.setOnClickListener(this);
		lin_goods_screening.setOnClickListener(this);
		btn_goto_top.setOnClickListener(this);
		screening_empty.setOnClickListener(this);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// Clicks read from the adapter that matches the current view mode.
				ListAdapter current = viewMode == VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_SINGLE
						? BaseGoodsListView.this.adapter : BaseGoodsListView.this.adapter2;
				if(current != null){
					GoodsNew goods = (GoodsNew) current.getItem(position);
					if(goods != null){
						Intent intent = new Intent(BaseGoodsListView.this.context,
								GoodsDetail.class);
						// Opens GoodsDetail with template key 11 and the tapped goods id as the
						// target.
						intent.putExtra("TEMPLATE_ID_KEY", 11);
						intent.putExtra("TARGET_ID_KEY", goods.id);//id
						BaseGoodsListView.this.context.startActivity(intent);
					}
				}
			}
		});

		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The back-to-top button is recomputed only when scrolling stops: it appears once
				// the estimated offset reaches three grid heights, e.g. 3000px or more for a
				// 1000px-tall grid.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					int allScrollY = getListScrollY();
					int length = list_view.getHeight();
					if(allScrollY >= 3 * length){
						btn_goto_top.setVisibility(View.VISIBLE);
					} else {
						btn_goto_top.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				final int scrollY = getListScrollY();
				// Runs on every scroll callback; the hosting Context must be a GoodsList or the
				// cast throws ClassCastException. The offset is captured once and handed over
				// through ScrollOffsetSource.
				GoodsList goodsList = (GoodsList) context;
				goodsList.onGoodsListScrolled(new GoodsList.ScrollOffsetSource() {
					@Override
					public int getScrollOffset() {
						return scrollY;
					}
				});
			}
		});
		
		isInit = true;
	}
	
	/**
	 * Estimates scrolled distance from the first visible child: firstVisiblePosition times that
	 * child's height, minus its top. E.g. position 4, height 300, top -120 gives 4*300+120 = 1320;
	 * returns 0 when no child is laid out.
	 */
	public int getListScrollY(){
		int height = 0;
		View c = list_view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		// 列表已滚动的距离

		int firstVisiblePosition = list_view.getFirstVisiblePosition();
		int top = c.getTop();
		height = -top + firstVisiblePosition * c.getHeight();
		
		return height;
	}
	
	/**
	 * A non-empty page hides the listener's footer and allows pulling in both directions. A null
	 * or empty page shows the footer and limits pulling to refresh-from-start. The listener and
	 * its footer view must be non-null.
	 */
	public void showFootView(ArrayList<GoodsNew> goodsList){
		if(goodsList != null && goodsList.size() > 0){
			sortRefreshListener.getFooterView().setVisibility(View.GONE);
			list_pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			sortRefreshListener.getFooterView().setVisibility(View.VISIBLE);
			list_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Colors and price icons are resolved on every click, before the switch decides which
		// button was hit.
		int theme_color = getResources().getColor(R.color.c1);
		int normal_color = getResources().getColor(R.color.c2);
		Drawable up = getResources().getDrawable(R.drawable.goodslist_pricechose_icon_up);
		Drawable down = getResources().getDrawable(R.drawable.goodslist_pricechose_icon_down);
		Drawable nomal = getResources().getDrawable(R.drawable.goodslist_pricechose_icon_nomal);
		switch (view.getId()) {
		case R.id.btn_goto_top://回到顶部
			PullRefreshUtils.setListViewPos(list_view, 0);
			break;
		case R.id.lin_goods_price://价格排序按钮
			if(sortRefreshListener != null)
				sortRefreshListener.goodsPriceSortClick();
			if(priceRule % 2 == 0){
				priceIcon.setImageDrawable(up);
			} else {
				priceIcon.setImageDrawable(down);
			}
			priceRule++;
			tv_goods_price.setTextColor(theme_color);
			tv_goods_moods.setTextColor(normal_color);
			tv_goods_sales.setTextColor(normal_color);
			break;
		case R.id.tv_goods_moods://人气排序按钮
			if(sortRefreshListener != null)
				sortRefreshListener.goodsMoodSortClick();
			tv_goods_moods.setTextColor(theme_color);
			tv_goods_sales.setTextColor(normal_color);
			tv_goods_price.setTextColor(normal_color);
			priceIcon.setImageDrawable(nomal);
			break;
		case R.id.tv_goods_sales://销量排序按钮
			if(sortRefreshListener != null)
				sortRefreshListener.goodsSalesSortClick();
			tv_goods_sales.setTextColor(theme_color);
			tv_goods_moods.setTextColor(normal_color);
			tv_goods_price.setTextColor(normal_color);
			priceIcon.setImageDrawable(nomal);
			break;
		// Screening only highlights its label here; the label returns to the normal color when
		// screening is cleared or the last chip is removed.
		case R.id.lin_goods_screening://筛选按钮
			if(sortRefreshListener != null)
				sortRefreshListener.goodsScreeningClick();
			tv_goods_screening.setTextColor(theme_color);
			break;
		case R.id.screening_empty://清空筛选项来显示全部
			if(sortRefreshListener != null)
				sortRefreshListener.screeningEmptyClick();
			// Clearing hides the chip strip and its divider but leaves the chips in
			// horizon_gridview; the next non-empty refreshViewScreening call removes them.
			rl_screening_value.setVisibility(View.GONE);
			sort_dividing.setVisibility(View.GONE);
			tv_goods_screening.setTextColor(normal_color);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ends the running pull-to-refresh animation; call it once the load started by
	 * onPullDownRefresh or onPullUpRefresh finishes.
	 */
	public void onRefreshComplete(){
		list_pull_refresh.onRefreshComplete();
	}
	
	/**
	 * Toggles the same grid between one column (spacing 2) and two columns (spacing 10), creating
	 * the other adapter lazily and re-attaching it. initView2 must already have run.
	 */
	public void changeListStyle(){
		if(viewMode == VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_SINGLE){
			viewMode = VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_TWO_COLUMNS;
			list_view.setNumColumns(2);
			list_view.setHorizontalSpacing(10);
			list_view.setVerticalSpacing(10);
			if(adapter2 == null)
				adapter2 = new BaseGoodsListAdapter2(context, goodsList);
			list_view.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
		} else {
			viewMode = VIEW_MODE_GOODSLIST.VIEW_MODE_GOODSLIST_SINGLE;
			list_view.setNumColumns(1);
			list_view.setHorizontalSpacing(2);
			list_view.setVerticalSpacing(2);
			if(adapter == null)
				adapter = new BaseGoodsListAdapter(context, goodsList);
			list_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 刷新数据时调用
	 * @param goodsNews
	 * @param mode
	 */
	public void refreshView(ArrayList<GoodsNew> goodsNews, VIEW_MODE_GOODSLIST mode){
		if(!isInit){
			initView2(mode);
		}
		// Cleared and refilled in place so both adapters, built on this instance, see the new data
		// after the notifies below.
		goodsList.clear();
		if(goodsNews != null && !goodsNews.isEmpty()){
			goodsList.addAll(goodsNews);
			tv_not_goods.setVisibility(View.GONE);
		} else {
			tv_not_goods.setVisibility(View.VISIBLE);
			// On an empty result the label is centred below the header once layout finishes, and
			// the listener's footer is hidden, which needs a listener.
			calculateNotGoodsTextLocation();
			sortRefreshListener.getFooterView().setVisibility(View.GONE);
		}
		if(adapter != null)
			adapter.notifyDataSetChanged();
		if(adapter2 != null)
			adapter2.notifyDataSetChanged();
	}
	
	/**
	 * Defers positioning to the next global layout, when sizes are known. Horizontally: width/2 -
	 * textWidth/2. Vertically: the middle of the area under the header, e.g. height 1000 and
	 * header 200 give 200 + 800/2 = 600.
	 */
	private void calculateNotGoodsTextLocation() {
		ViewTreeObserver vto =  list_view.getViewTreeObserver();  
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
     
            @Override  
            public void onGlobalLayout() {  
            	// Removed first so later layout passes don't reposition the label again.
            	list_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
            	int headHeight = list_view.getHeaderHeight(0);
                int height =  list_view.getHeight(); //获取对应的高  
                int width =  list_view.getWidth(); //获取对应宽  
                int textWidth = tv_not_goods.getWidth();
                int leftMarg = width / 2 - textWidth / 2;
                int topMarg = headHeight + (height - headHeight) / 2;
                FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                para.setMargins(leftMarg, topMarg, 0, 0);
                tv_not_goods.setLayoutParams(para);
            }	
        });
	}
	
	/**
	 * Redraws whichever adapters exist with the current goodsList and schedules the empty-label
	 * re-centring again.
	 */
	public void refreshView(){
		if(adapter != null)
			adapter.notifyDataSetChanged();
		if(adapter2 != null)
			adapter2.notifyDataSetChanged();
		calculateNotGoodsTextLocation();
	}
	/**
	 * 刷新筛选下的布局项
	 * @param scren
	 */
	public void refreshViewScreening(List<GoodsScreenBean> scren){
		// gray_666 serves as the normal label color here, while onClick uses c2.
		int normal_color = getResources().getColor(R.color.gray_666);
		if(scren != null && scren.size() > 0){
			// Old chips are removed so each non-empty call rebuilds the strip from scratch.
			if(horizon_gridview.getChildCount() > 0){
				horizon_gridview.removeAllViews();
			}
			rl_screening_value.setVisibility(View.VISIBLE);
			sort_dividing.setVisibility(View.VISIBLE);
			for(int i = 0; i < scren.size(); i++){
				View view = LayoutInflater.from(context).inflate(R.layout.goods_screening_item, null);
				TextView tv_screen_value = (TextView) view.findViewById(R.id.tv_screen_value);
				TextView tv_screen_id = (TextView) view.findViewById(R.id.tv_screen_id);
				TextView tv_screen_modular = (TextView) view.findViewById(R.id.tv_screen_modular);
				// Each chip keeps its id and modular in its own TextViews, so the click handler
				// can rebuild a GoodsScreenBean from the view alone.
				tv_screen_id.setText(scren.get(i).getId());
				tv_screen_modular.setText(scren.get(i).getModular());
				tv_screen_value.setText(scren.get(i).getName());
				horizon_gridview.addView(view);
			}	
			
			// Click handlers are attached in a second pass over the children.
			for(int i = 0; i < horizon_gridview.getChildCount(); i++){
				final View childAt = horizon_gridview.getChildAt(i);
				childAt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tapped chip is turned into a new bean stored in item and then removed
						// from the strip.
						item = new GoodsScreenBean();
						TextView tv_screen_value = (TextView) childAt.findViewById(R.id.tv_screen_value);
						TextView tv_screen_id = (TextView) childAt.findViewById(R.id.tv_screen_id);
						TextView tv_screen_modular = (TextView) childAt.findViewById(R.id.tv_screen_modular);
						String name = tv_screen_value.getText().toString();
						String id = tv_screen_id.getText().toString();
						String modular = tv_screen_modular.getText().toString();
						item.setId(id);
						item.setName(name);
						item.setModular(modular);
						horizon_gridview.removeView(childAt);
						if(horizon_gridview.getChildCount() <= 0){//筛选条目点击后，发现没有筛选字段，则隐藏底部的筛选条
							tv_goods_screening.setTextColor(normal_color);
							rl_screening_value.setVisibility(View.GONE);
							sort_dividing.setVisibility(View.GONE);
							//刷新列表(显示全部)
							if(adapter != null)
								adapter.notifyDataSetChanged();
							if(adapter2 != null)
								adapter2.notifyDataSetChanged();	
						}
						// The callback returns the field item, not a captured copy, so whenever
						// GoodsList invokes it, it yields the chip removed most recently.
						GoodsList goodsList = (GoodsList) context;
						goodsList.setOnScreenItemClick(new GoodsList.ScreenItemListener() {
							@Override
							public GoodsScreenBean onItemClick() {
								return item;
							}
						});
					}
				});
			}
			
		} else {//如果默认没有筛选字段，则属于全部商品（没有条件筛选
			tv_goods_screening.setTextColor(normal_color);
			rl_screening_value.setVisibility(View.GONE);
			sort_dividing.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the sort bar container; its buttons keep their click listeners.
	 */
	public void hideTopSortBar(){
		ll_top_sort.setVisibility(View.GONE);
	}
	
	/**
	 * Applies the same pull mode to both refreshable containers.
	 */
	public void refreshMode(PullToRefreshBase.Mode mode){
		grid_pull_refresh.setMode(mode);
		list_pull_refresh.setMode(mode);
	}
	
	/**
	 * Layout mode for refreshView: one column with BaseGoodsListAdapter, or two columns with
	 * BaseGoodsListAdapter2.
	 */
	public enum VIEW_MODE_GOODSLIST{
		VIEW_MODE_GOODSLIST_SINGLE,
		VIEW_MODE_GOODSLIST_TWO_COLUMNS
	}
	
	/**
	 * 为底部的上/下拉刷新接口自定义一个接口(对外监听)
	 */
	public interface SortRefreshListener{
		/**
		 * 下拉刷新
		 */
		void onPullDownRefresh();
		
		/**
		 * 上拉刷新
		 */
		void onPullUpRefresh();
		/**
		 * 销售排序
		 */
		void goodsSalesSortClick();
		/**
		 * 人气排序
		 */
		void goodsMoodSortClick();
		/**
		 * 价格排序
		 */
		void goodsPriceSortClick();
		/**
		 * 筛选排序
		 */
		void goodsScreeningClick();
		
		/**
		 * Called when the clear-screening button is tapped, before this view hides the chip strip.
		 */
		void screeningEmptyClick();
		/**
		 * 头部
		 * @return
		 */
		View getHeaderView();
		/**
		 * 底部
		 * @return
		 */
		View getFooterView();
	}
	
	/**
	 * The listener is only stored here; initView2 reads its header and footer views, and
	 * showFootView and refreshView toggle its footer.
	 */
	public void setSortOnClickListener(SortRefreshListener sortRefreshListener){
		this.sortRefreshListener = sortRefreshListener;
	}
}
