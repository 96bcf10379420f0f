/*
 * Shows a paged grid of goods fetched over HTTP GET. The list is narrowed by the keyword,
 * category, shop or brand id read from the launching Intent, and ordered by a chosen sort.
 * initView builds the header row of sort buttons and the footer. initData reads the Intent and,
 * only when a network is present, registers a receiver, prepares the arrow icons, loads page 1 and
 * wires the refresh, scroll and click listeners. Every load goes through loadGoods, whose callback
 * replaces or extends goodsList, moves the page counter and keeps the filter lists from the
 * response for the filter screen.
 */
package com.zq.qk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.qk.adapter.ProductAdapter;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Goodslistbean;
import com.zq.qk.bean.Goodslistbean.catindexdetail;
import com.zq.qk.bean.Goodslistbean.goods;
import com.zq.qk.util.AppManager;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import a.a.a.a.a_2;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class Productlist extends BaseActivity {

	
	/**
	 * Grid taken from pullRefreshGrid in initView; it stays null until then, so listeners can only
	 * be attached after initView has run.
	 */
	a_2 gridView;
	/**
	 * Footer label; it starts hidden in initView, and loadGoods switches its text between the
	 * loading-more and all-loaded messages.
	 */
	TextView bottomText; // 加载文字

	
	// 返回首页
	@com.b.a.h.a.d(a = R.id.pay_return_home)
	private ImageView returnHomeButton;
	// 返回搜索
	@com.b.a.h.a.d(a = R.id.pay_return_search)
	private ImageView returnSearchButton;
	

	// 下拉加载更多
	@com.b.a.h.a.d(a = R.id.pull_refresh_grid)
	PullToRefreshGridView pullRefreshGrid; 
	// 回到顶部
	@com.b.a.h.a.d(a = R.id.top_btn)
	Button topButton;
	// 商品列表为空时
	@com.b.a.h.a.d(a = R.id.productlist_emp_ll)
	LinearLayout emptyLayout;
	

	// 搜索关键字
	private String keyword;
	// 分类id
	private String catId;
	// 商家id
	private String shopId;
	// 品牌id
	private String brandId;
	
	// 筛选分类
	String catFilter;
	// 筛选商家
	String shopFilter;
	// 筛选配送
	String shipFilter;
	// 筛选最小价格
	String minPrice;
	// 筛选最大价格
	String maxPrice;
	// 筛选品牌
	String brandFilter;

	// 适配器
	ProductAdapter adapter; 

	// 顶部按钮
	private Button orderNumButton;
	private Button discountButton;
	private Button priceButton;
	private Button defaultButton;

	/**
	 * Opens the filter screen instead of sorting; see the sort_shaicha case in onViewClick.
	 */
	private Button shaichaButton;

	// 上升箭头
	private Drawable ascendingIcon;
	// 下降箭头
	private Drawable descendingIcon;
	
	// 箭头升序
	private Drawable ascIcon;
	// 箭头降序
	private Drawable descIcon;

	// 默认
	private Drawable defaultSortIcon;
	
	// 地址
	ArrayList<catindexdetail> localRows;
	// 分类
	ArrayList<catindexdetail> catRows; 
	// 商家
	ArrayList<catindexdetail> shopRows;
	// 品牌
	ArrayList<catindexdetail> brandRows;
	//配送
	ArrayList<catindexdetail> shipRows;

	// 头部
	private View headerView;

	// 底部
	private View bottomView; // 底部

	// 初始状态是否在加载中
	boolean isLoading = false;
	// 滑动状态
	int scrollState = 0;
	// 当前页数
	int page = 1;
	
	/**
	 * Backing list shared with ProductAdapter. loadGoods clears it on a refresh and appends each
	 * page to it, then calls notifyDataSetChanged so the grid follows.
	 */
	ArrayList<goods> goodsList = new ArrayList<Goodslistbean.goods>();
	
	// 排序类型
	private int sortType = 0;
	// 排序成交量状态
	private int orderNumState = 0;
	// 排序折扣状态
	private int discountState = 0;
	// 排序价格状态
	private int priceState = 1;
	
	/**
	 * Values sent as the "sort" parameter. loadGoods picks one by sortType: 1 order count, 2
	 * discount, 3 price, 0 none. Each is set by its button to a column-desc or column-asc string.
	 */
	private String orderNumSort = "";  
	private String discountSort = ""; 
	private String priceSort = "";
	
	// 加载商品列表状态
	int loadState = 0;

	@Override
	protected void initView() {

		// The layout must be set first, because the annotated views and pullRefreshGrid used below
		// come from it.
		setContentView(R.layout.productlist);
		
		initTitleBar();
		
		f_2.a(this);

		// Header and footer are inflated with no parent because the grid attaches them itself. The
		// five sort buttons are looked up in this header, not in the activity layout.
		headerView = View.inflate(context, R.layout.productlisttop, null);
		orderNumButton = (Button) headerView.findViewById(R.id.sort_ordernum);  
		discountButton =  (Button) headerView.findViewById(R.id.sort_discount); 
		priceButton =  (Button) headerView.findViewById(R.id.sort_price); 
		defaultButton = (Button) headerView.findViewById(R.id.sort_default);
		shaichaButton = (Button) headerView.findViewById(R.id.sort_shaicha);

		bottomView=View.inflate(context, R.layout.homebottomview, null);
		bottomText = (TextView) bottomView.findViewById(R.id.home_bottom_tx);

		gridView = (a_2) pullRefreshGrid.getRefreshableView();

		gridView.a(headerView);

		gridView.b(bottomView);

		// A selector of color 0 is fully transparent, so pressed grid items show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		
		bottomText.setVisibility(View.GONE);
		
		returnHomeButton.setOnClickListener(this);
		returnSearchButton.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {

		Intent intent = getIntent();

		// The "name" extra is both the search keyword and the title. Any of these extras may be
		// null, and loadGoods treats null and empty the same.
		keyword = intent.getStringExtra("name");
		catId = intent.getStringExtra("s_cat");
		shopId = intent.getStringExtra("s_shop");
		brandId = intent.getStringExtra("brand");

		titleText.setText(keyword);

		// A network state of 0 means no connection. In that case nothing in the else branch runs:
		// no receiver, no load, and no refresh, scroll, item or button listeners. onDestroy
		// tolerates the missing registration.
		if (NetworkUtil.getNetworkState(context) == 0) {

			noNetworkView.setVisibility(View.VISIBLE);
			onNetworkUnavailable();

		} else {

			noNetworkView.setVisibility(View.GONE);
			

			// Registers for this one action only; onDestroy unregisters the receiver.
			IntentFilter filter = new IntentFilter();    
	        filter.addAction("com.czz.test.SENDBROADCAST");    
	        context.registerReceiver(receiver,filter);
			
			// 箭头样式
			ascendingIcon = context.getResources().getDrawable(R.drawable.icon_ascending);
			// Bounds are required because setCompoundDrawables draws a drawable at its current
			// bounds; without them the icon would have zero size. Each of the five icons gets its
			// minimum size.
			ascendingIcon.setBounds(0, 0, ascendingIcon.getMinimumWidth(),
					ascendingIcon.getMinimumHeight());

			descendingIcon = context.getResources().getDrawable(R.drawable.icon_descending);
			descendingIcon.setBounds(0, 0, descendingIcon.getMinimumWidth(),
					descendingIcon.getMinimumHeight());
			
			ascIcon = context.getResources().getDrawable(R.drawable.icon_asc);
			ascIcon.setBounds(0, 0, ascIcon.getMinimumWidth(),
					ascIcon.getMinimumHeight());

			descIcon = context.getResources().getDrawable(R.drawable.icon_desc);
			descIcon.setBounds(0, 0, descIcon.getMinimumWidth(),
					descIcon.getMinimumHeight());

			defaultSortIcon = context.getResources().getDrawable(R.drawable.icon_ascdefault);
			defaultSortIcon.setBounds(0, 0, defaultSortIcon.getMinimumWidth(),
					defaultSortIcon.getMinimumHeight());
			
			// First load: loadState is still 0, so loadGoods(true, 1) shows the full loading view,
			// and refresh=true empties goodsList before filling it.
			showLoadingView();

			loadGoods(true, 1);

			// 刷新回调
			pullRefreshGrid.setOnRefreshListener(new OnRefreshListener<GridView>() {

				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {

					// Resetting loadState makes the page-1 load below show the full loading view
					// again instead of the smaller progress indicator.
					loadState = 0;

					if (NetworkUtil.getNetworkState(context) == 0) {

						emptyLayout.setVisibility(View.GONE);

						showMessage(
								context.getResources().getString(
										R.string.network_fail), 3);
						monitorGetMoreThread();

					} else {
						emptyLayout.setVisibility(View.GONE);
						// 设置刷新时间  
						String label = DateUtils.formatDateTime(context,  
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME  
										| DateUtils.FORMAT_SHOW_DATE  
										| DateUtils.FORMAT_ABBREV_ALL);   
  
						refreshView.getLoadingLayoutProxy()  
								.setLastUpdatedLabel(label);
						
						// page must be reset before the call, because loadGoods sends the page
						// field, not its pageNo argument, as "p".
						page = 1;
						scrollToPosition(0);
						loadGoods(true, 1);
					}

				}

			});

			// 点击回调
			gridView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The adapter item is cast to goods, and its goods_id is the only data passed
					// to Productdet.
					goods products = (goods) gridView.getAdapter().getItem(position);

					Intent intent = new Intent();
					intent.setClass(context, Productdet.class);

					intent.putExtra("goods_id", products.getGoods_id());

					startActivity(intent);
				}
			});
			
			

			// 滑动监听
			gridView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					
					// Copies the new state into the activity field that shares the parameter's
					// name.
					Productlist.this.scrollState = scrollState;
					
					if(scrollState==OnScrollListener.SCROLL_STATE_IDLE)
					{
						
						// When scrolling stops, the top button shows once the last visible
						// position is 3 or more. For example, a last position of 2 hides it and 5
						// shows it.
						int lastItemIndex = gridView.getLastVisiblePosition();
				
						if(lastItemIndex<3)
						{
							topButton.setVisibility(View.GONE);
						}  
						else 
						{
							topButton.setVisibility(View.VISIBLE); 
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					 
					// isLoading blocks further page requests while one is in flight. Both
					// onSuccess and onFailure clear it.
					if (isLoading) {
						return;
					}

					// The end is reached when first plus visible count covers the total. For
					// example, 8 + 12 >= 20 triggers a load. An empty grid with a total of 0 never
					// does.
					if (firstVisibleItem + visibleItemCount >= totalItemCount
							&& totalItemCount > 0) {
						
						if (NetworkUtil.getNetworkState(context) == 0) {

							emptyLayout.setVisibility(View.GONE);

							showMessage(
									context.getResources().getString(
											R.string.network_fail), 3);
							monitorGetMoreThread();

						} else {

							emptyLayout.setVisibility(View.GONE);
							
							// Set before the request so the many onScroll calls of one fling send
							// only one request. Passing refresh=false appends, and page already
							// holds the next page number.
							isLoading = true; 
							// 数据
							loadGoods(false, page);

						}

					}
 
				}

			});

			// The sort, filter and top buttons are wired only here, so they do nothing if there
			// was no network at start.
			orderNumButton.setOnClickListener(this);
			discountButton.setOnClickListener(this);
			priceButton.setOnClickListener(this);
			defaultButton.setOnClickListener(this);
			shaichaButton.setOnClickListener(this);
			topButton.setOnClickListener(this);
		}
	}

	
	/**
	 * 获取商品列表
	 * */
	private void loadGoods(final boolean refresh, final int pageNo) {

		// pageNo only chooses the indicator. Page 1 shows the full loading view while loadState is
		// 0 (first load or after a refresh), or the small progress once an append has run. Other
		// pages show neither.
		if (pageNo == 1) {
			
			if(loadState==0)
			{
				showLoadingView();
			}else
			{
				showLoadingProgress();
			}
			

		}

		com.b.a.e.d params = new com.b.a.e.d();

		// The stored s_app_id is added only when it is non-empty.
		String s_app_id = PreferenceUtil.getString(context,"s_app_id", "");
		if (!"".equals(s_app_id)) {
			params.c("s_app_id", PreferenceUtil.getString(context,"s_app_id", ""));
		}

		// The keyword is sent only when no category, shop or brand id came in. If any id is
		// present, the search uses the ids alone.
		if((catId==null || "".equals(catId))&&(shopId==null || "".equals(shopId))&&(brandId==null || "".equals(brandId)))
		{
			if (keyword != null && !"".equals(keyword)) {
				params.c("keyword",keyword);
			}
		}

		if (catId != null && !"".equals(catId)) {
			params.c("s_cat",catId);
		}

		if (shopId != null && !"".equals(shopId)) {
			params.c("shop",shopId);
		}

		if (brandId != null && !"".equals(brandId)) {
			params.c("brand",brandId);
		}
		
		// sortType 0 adds no sort key. For example, after one click on price, sortType is 3 and
		// "price_cn-asc" is sent.
		if(sortType!=0)
		{
			if (sortType==1) {
				params.c("sort",orderNumSort);
			}else if (sortType==2) {
				params.c("sort",discountSort);
			}else if (sortType==3) {
				params.c("sort",priceSort);
			}
		}
		
		// These filter values use the same keys as the ids above (s_cat, shop, brand) and are
		// added after them.
		if (catFilter != null && !"".equals(catFilter)) {
			params.c("s_cat",catFilter);
		}
		
		if (shopFilter != null && !"".equals(shopFilter)) {
			params.c("shop",shopFilter);
		}
		
		if (shipFilter != null && !"".equals(shipFilter)) {
			params.c("ship",shipFilter);
		}

		if (brandFilter != null && !"".equals(brandFilter)) {
			params.c("brand",brandFilter);
		}
		
		if (minPrice != null && !"".equals(minPrice)) {
			params.c("min_price",minPrice);
		}
		
		if (maxPrice != null && !"".equals(maxPrice)) {
			params.c("max_price",maxPrice);
		}
		
		// Paging is fixed at 20 per page, and "p" comes from the page field. The 20 must match the
		// size check in onSuccess that detects the last page.
		params.c("need_page", "1");
		params.c("p", "" + page);
		params.c("per", "20");
		params.c("need_cat_index", "1");

		String url = "http://www.shop.example/app.php?a=app&m=goods&f=getGoodsList";

		sendRequest(c_2.a_2.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {

				// Cleared first, so every success outcome (data, error code or parse failure) lets
				// the next scroll-triggered load run.
				hideLoading();
				isLoading = false;

				emptyLayout.setVisibility(View.GONE);

				String json = info.result;

				// iscode returning true marks an error response; the else branch shows the text
				// that Errorcode.parse extracts.
				if (!Errorcode.iscode(json)) {

					try {

						Goodslistbean bean = parse(json, Goodslistbean.class);

						ArrayList<goods> goods = bean.getList();

						// On a refresh the old list is emptied and the adapter notified right
						// away. A refresh that returns nothing therefore leaves an empty grid
						// rather than stale goods, and loadState goes back to 0.
						if(refresh)
						{
							Productlist.this.goodsList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							
							loadState = 0; 
						}
						
						
						if (goods.size() > 0) {

							bottomView.setVisibility(View.VISIBLE);  
							bottomText.setText("正在加载更多商品...");
							
							Productlist.this.goodsList.addAll(goods);

							
							// The adapter is created on the first non-empty page and bound to
							// goodsList; later pages only notify it.
							if (adapter == null) {
								adapter = new ProductAdapter(context, Productlist.this.goodsList);

								gridView.setAdapter(adapter);
							}							

							wait_image.setVisibility(View.GONE);
							
							adapter.notifyDataSetChanged();
							 
						}

						// Fewer than 20 goods means the last page, so pulling from the end is
						// turned off. For example, 13 goods gives PULL_FROM_START and the
						// all-loaded text. Exactly 20 keeps BOTH, so the next request can come
						// back empty and switch it then.
						if (goods.size()< 20) {

							pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							bottomText.setText("已加载全部商品");
							
							wait_image.setVisibility(View.GONE);
							

						} else {

							pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
							

						}

						
						
						// On a refresh with goods, page becomes 2 so the next scroll asks for p=2.
						// On an append with goods, page is incremented. An empty page leaves page
						// unchanged. An append sets loadState to 1 either way.
						if(refresh)
						{
							if (goods.size() == 0) { // 服务器没有更多的数据

							} else {
								page = 2; 
							}
						}else{

							if (goods.size() != 0) {  

								page++;  
								

							}
							loadState = 1;
						}
						
						
						
						// The filter lists are replaced on every successful parse and read later
						// by the filter button. Any exception in this block, parsing included,
						// goes to the catch below.
						localRows = bean.getSearch_index()  
								.getLocal_index();
						
						catRows = bean.getSearch_index()
								.getCat_index();

						shopRows = bean.getSearch_index()
								.getShop_index();

						brandRows = bean.getSearch_index()
								.getBrand_index();
						
						shipRows = bean.getSearch_index()
								.getShip_index();
						
						isLoading=false;

					} catch (Exception e) {

						// The message depends on the network state when the error happens:
						// network_fail with code 3 when offline, otherwise the data-exception text
						// with code 2.
						logException(e);
						
						if (NetworkUtil.getNetworkState(context) == 0) {
							showMessage(context.getString(R.string.network_fail), 3);
						} else {
							showMessage(context.getString(R.string.network_data_exception), 2);
						}

						monitorGetMoreThread();

					}

				} else {

					String err = Errorcode.parse(json);
					showToast(err);

					// The empty view appears only when nothing has been loaded yet; goods already
					// shown stay visible.
					if (adapter == null || adapter.getCount() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
					}

					monitorGetMoreThread();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				// Same handling as the parse-failure path: clear the loading state, pick the
				// message by network state, then call monitorGetMoreThread.
				hideLoading();
				isLoading = false;

				if (NetworkUtil.getNetworkState(context) == 0) {
					showMessage(context.getString(R.string.network_fail), 3);
				} else {
					showMessage(context.getString(R.string.network_data_exception), 2);
				}
				monitorGetMoreThread();
			}
		});
	}
	
	 
	
	
	
	
	// 点击事件
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn:

			// Scrolls the grid back to the first position.
			scrollToPosition(0);

			break;
		case R.id.sort_default:
			if (NetworkUtil.getNetworkState(context) == 0) {

				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				
				// Each sort case checks the network first. It then resets page to 1 and turns both
				// pull modes back on, since a short last page may have restricted them. Finally it
				// reloads as a refresh.
				page = 1;

				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				
				// Returns every column to its starting state, with price back to 1, so the next
				// price click sorts ascending.
				sortType = 0;
				
				orderNumState = 0;
				discountState = 0;
				priceState = 1;
				
				orderNumButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				discountButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				priceButton.setCompoundDrawables(null,null,defaultSortIcon, null);
				
				orderNumButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				discountButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				priceButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				
				defaultButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
				shaichaButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				loadGoods(true, 1);
			}
			break;
		case R.id.sort_ordernum: 

			if (NetworkUtil.getNetworkState(context) == 0) {

				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				
				page = 1;
				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);

				sortType = 1;
				
				
				discountState = 0;
				priceState = 1;
				
				// Two-state toggle: state 0 gives descending and moves to 1, and state 1 gives
				// ascending and moves to 0. The first click yields order_num-desc and the second
				// order_num-asc. The other columns are reset so they start over.
				if (orderNumState == 0) {
					orderNumButton.setCompoundDrawables(null, null, descIcon, null);
					//成交量排序(降序)
					orderNumState = 1;
					orderNumSort = "order_num-desc"; 
				} else if (orderNumState == 1) {
					orderNumButton.setCompoundDrawables(null, null, ascIcon,  null);  
					//成交量排序(升序)
					orderNumState = 0;
					orderNumSort = "order_num-asc";
					
				}
				
				discountButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				priceButton.setCompoundDrawables(null,null,defaultSortIcon, null);
				
				orderNumButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
				discountButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				priceButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				defaultButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				shaichaButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				loadGoods(true, 1);
			}

			break;
		case R.id.sort_discount:

			if (NetworkUtil.getNetworkState(context) == 0) {

				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				
				
				page = 1;
				
				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				
				sortType = 2;
				
				orderNumState = 0;
				priceState = 1;
				
				// Same toggle for discount: the first click sends discount-desc, the next
				// discount-asc.
				if (discountState == 0) {
					discountButton.setCompoundDrawables(null, null, descIcon, null);
					//降序
					discountState = 1;
					discountSort = "discount-desc";
				} else if (discountState == 1) {
					discountButton.setCompoundDrawables(null, null, ascIcon,  null);
					//升序
					discountState = 0;
					discountSort = "discount-asc";
					
				}
				
				orderNumButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				priceButton.setCompoundDrawables(null,null,defaultSortIcon, null);
				
				orderNumButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				discountButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
				priceButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				defaultButton.setTextColor( context.getResources().getColor(R.color.my_gray_bottom_tx));
				shaichaButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				loadGoods(true, 1);
			}
			break;
		case R.id.sort_price:
			if (NetworkUtil.getNetworkState(context) == 0) {

				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				page = 1;

				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				
				sortType = 3;
				
				orderNumState = 0;
				discountState = 0;
				
				// priceState starts at 1 and every other button resets it to 1. So the first price
				// click sends price_cn-asc and the second price_cn-desc, the reverse order of the
				// other two columns.
				if (priceState == 0) {
					priceButton.setCompoundDrawables(null, null, descIcon, null);
					//降序
					priceState = 1;
					priceSort = "price_cn-desc";
				} else if (priceState == 1) {
					priceButton.setCompoundDrawables(null,null,ascIcon,  null);  
					//升序
					priceState = 0;  
					priceSort = "price_cn-asc";
					
				}
				
				orderNumButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				discountButton.setCompoundDrawables(null, null, defaultSortIcon, null);
				
				orderNumButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				discountButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				priceButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
				defaultButton.setTextColor( context.getResources().getColor(R.color.my_gray_bottom_tx));
				shaichaButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				// 数据
				loadGoods(true, 1);
			}
			break;
		case R.id.sort_shaicha:

			if (NetworkUtil.getNetworkState(context) == 0) {

				showMessage(context.getString(R.string.network_fail), 3);
			} else {
				
				// Does not reload. It passes the filter lists from the last successful response,
				// which are null if none has succeeded yet.
				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
				
				Intent intent = new Intent();
				
				intent.putExtra("local_row", localRows);
				intent.putExtra("cat_row", catRows);
				intent.putExtra("shop_row", shopRows);
				intent.putExtra("brand_row", brandRows);
				intent.putExtra("ship_row", shipRows);
				
				intent.putExtra("state", "其他");
				
				// state1 is chosen in the order shop, category, brand, keyword; the keyword is
				// also passed as "title". With none of them set, no state1 is added.
				if(shopId!=null && !"".equals(shopId))
				{
					intent.putExtra("state1", "s_shop");
				}else if (catId!=null && !"".equals(catId)) {
					intent.putExtra("state1", "s_cat");
				}else if (brandId!=null && !"".equals(brandId)) {
					intent.putExtra("state1", "s_brand");
				}else if (keyword!=null && !"".equals(keyword)) {
					intent.putExtra("state1", "title");
					intent.putExtra("title", keyword);
				}
				
				intent.setClass(context, shuaicha.class);
				context.startActivity(intent);

				orderNumButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				discountButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				priceButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				
				defaultButton.setTextColor(context.getResources().getColor(R.color.my_gray_bottom_tx));
				shaichaButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
				
				
				
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 回滚至某位置
	 * */
	private void scrollToPosition(int index) {

		// smoothScrollToPosition exists from API level 8; older devices jump with setSelection
		// instead.
		if (Build.VERSION.SDK_INT >= 8) {

			gridView.smoothScrollToPosition(index);
		} else {

			gridView.setSelection(index);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Home calls AppManager's finishActivity and then broadcasts. Search broadcasts first and
		// then finishes.
		case R.id.pay_return_home:
			AppManager.getInstance().finishActivity();
			Intent intentre  = new Intent();
			intentre.setAction("com.payhome.test.SENDBROADCAST");
			context.sendBroadcast(intentre);
			break;

		case R.id.pay_return_search:

			Intent intent = new Intent();
			intent.setAction("com.paysearch.test.SENDBROADCAST");
			context.sendBroadcast(intent);
			AppManager.getInstance().finishActivity();

			break;
			
		default:
			break;
		}
		// Called after the switch, so the base class also receives every click handled here.
		super.onClick(v);
	} 

	@Override
	protected void onDestroy() {
		// The receiver is registered only when initData found a network. Otherwise
		// unregisterReceiver throws IllegalArgumentException, which is swallowed here.
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// 未注册
		}
		super.onDestroy();
	}


	// 点击返回首页
	private static final String ACTION_PAYHOME_SEND = "com.payhome.test.SENDBROADCAST"; 
	// 点击返回搜索
	private static final String ACTION_PAYSEARCH_SEND = "com.paysearch.test.SENDBROADCAST"; 
	/**
	 * Only this action is in the filter registered in initData. The other two constants name the
	 * actions that onClick broadcasts.
	 */
	private static final String ACTION_CZZ_SEND = "com.czz.test.SENDBROADCAST";  
	/** 
	 * 广播接收器
	 */  
	private BroadcastReceiver receiver = new BroadcastReceiver() 
	{  
		@Override  
		public void onReceive(Context context, Intent intent)
		{    
			// msg gets text only for ACTION_PAYHOME_SEND, but the toast is shown for every action
			// received.
			String msg = "";  
			String action = intent.getAction();  
			if(action.equals(ACTION_CZZ_SEND)){  

			}  
			else if(action.equals(ACTION_PAYHOME_SEND)){  

				msg+="返回搜索";  
			}  
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();  
		}  
	};  
 

}
