/*
 * Shows the shopping cart. refreshShoppingCart fetches the cart through ShoppingCartProvider, sums
 * the bought quantities, pushes that count to the application and MainActivity, and makes either
 * the empty-cart layout or the cart list layout the single child of scroll_content. The list view
 * reports user actions through iShoppingCartServerRequestCallBack, whose handlers call the cart
 * and collection providers and then update the list and the count. State shared across these
 * paths: isRefreshing blocks overlapping fetches, hasData is passed inverted to each fetch,
 * strCurData holds the last bound response so an unchanged cart is not rebound, and bInEditMode
 * decides the right title text and the list's edit mode.
 */
package com.zq.qk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.base.BaseFragmentWithNetWork;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.goods.AddAndCancelCollectionResponse;
import com.zq.qk.bean.shoppingcart.AddCartResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartBatResponseBean;
import com.zq.qk.bean.shoppingcart.DelCartResponseBean;
import com.zq.qk.bean.shoppingcart.GetCartInfoResponseBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartOrderBean;
import com.zq.qk.bean.shoppingcart.ShoppingCartPackageBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.ShoppingCartProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.shoppingcart.ShoppingCartListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.SharedPreferenceUtil;

import java.util.ArrayList;

public class ShoppingCartFragment extends BaseFragmentWithNetWork implements
		View.OnClickListener {
	private static final String TAG = "ShoppingCartPage";
	/**
	 * Host activity, copied from the base class's fragActivity in onCreate; refreshShoppingCart
	 * falls back to getActivity when it is still null.
	 */
	private FragmentActivity frage;

	@ViewInject(R.id.rl_login_bar)
	private RelativeLayout rl_login_bar;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.scroll_content)
	private FrameLayout scroll_content;
	@ViewInject(R.id.shopping_cart_view)
	private ShoppingCartListView mSCLVShoppingCart; // 购物车
	/**
	 * Both layouts are inflated once in initView and then swapped in and out of scroll_content, so
	 * each keeps its state between refreshes.
	 */
	private LinearLayout ll_shopping_cart_listview; // 购物车
	private LinearLayout ll_empty_shopping_cart_view; // 空列表
	private final String DELETE_BROAD = "DELETE_BROAD";
	private boolean bInEditMode = false;// 是否处于编辑状态
	private boolean hasData = false; // 有无数据
	private MyApplication application;
	/**
	 * Serialized copy of the last cart data bound to the list; clearData empties it so the next
	 * successful fetch always rebinds.
	 */
	private String strCurData = "";

	@Override
	protected void retry() {
		refreshShoppingCart();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		iv_back.setVisibility(View.INVISIBLE);
		setTitle(frage.getResources().getString(R.string.shopping_cart_name));
		tv_right2.setText(frage.getResources().getString(R.string.tv_edit));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here so initView and the request callbacks can use the activity without calling
		// getActivity each time.
		frage = fragActivity;
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		application = (MyApplication) frage.getApplication();
		View view = inflater.inflate(R.layout.pageframe_shopping_cart, null);
		// Fills the @ViewInject fields, so rl_login_bar and btn_login are null until this runs.
		ViewUtils.inject(this, view); // 注入view和事件
		ll_shopping_cart_listview = (LinearLayout) inflater.inflate(
				R.layout.pageframe_shoppingcart_list_view, null); // 购买列表ListView
		ll_empty_shopping_cart_view = (LinearLayout) inflater.inflate(
				R.layout.pageframe_empty_shoppingcart_view, null); // 空购物车页
		if (SaveCurUserConfig.isLogin(frage)) {
			rl_login_bar.setVisibility(View.GONE);
		} else {
			rl_login_bar.setVisibility(View.VISIBLE);
		}
		btn_login.setOnClickListener(this);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		refreshShoppingCart();
	}

	public void clearData() {
		strCurData = "";
	}

	/**
	 * Set true just before the cart request and cleared only in its onError and onSuccess, so
	 * calls made while a request is in flight are ignored.
	 */
	private boolean isRefreshing = false;

	/** 刷新购物车 */
	public void refreshShoppingCart() {
		if (frage == null) {
			frage = getActivity();
		}
		if (!isRefreshing && frage != null) {
			isRefreshing = true;
			if (SaveCurUserConfig.isLogin(frage)) {
				rl_login_bar.setVisibility(View.GONE);
			} else {
				rl_login_bar.setVisibility(View.VISIBLE);
			}
			// If scroll_content is empty, the empty layout is added, which also leaves edit mode
			// and hides the right text. The next check then removes every child that is not the
			// cart list layout, including that empty layout. So during the request scroll_content
			// holds either the list layout or nothing.
			if(scroll_content.getChildCount() == 0){
				addEmptyShoppingCartView();
			}
			if (scroll_content.getChildCount() > 0) {
				// The cast relies on both swapped layouts having a LinearLayout root.
				LinearLayout ll = (LinearLayout) scroll_content.getChildAt(0);
				if (!(ll.getChildAt(0) instanceof ShoppingCartListView)) {
					scroll_content.removeAllViews();
				}
			}
			// !hasData is passed to the provider, so the first fetch and fetches after an empty
			// cart differ from fetches that follow a non-empty cart.
			ShoppingCartProvider.getCartInfo(frage, getRootNetWorkView(),
					!hasData, GetCartInfoResponseBean.class,
					new WebCallBack<GetCartInfoResponseBean>() {
						@Override
						public void onPre() {
							Log.d(TAG, "GetCartInfoRequest() onPre");
						}

						@Override
						public void onError(HttpException e) {
							CommonUtil.showToast(frage, e.getMessage(), false);
							isRefreshing = false;
							Log.d(TAG, "GetCartInfoRequest() onError" + e.getMessage());
						}

						@Override
						public void onSuccess(
								final GetCartInfoResponseBean response) {
							Log.d(TAG, "GetCartInfoRequest() successed");
							scroll_content.setVisibility(View.VISIBLE);
							// A response without data counts as zero goods and so switches to the
							// empty layout.
							int intCartCount = 0;
							if (response.data != null) {
								intCartCount = getGoodsTotalCount(response.data.orderList);
							}
							isRefreshing = false;
							setGoodsNum(intCartCount);// 刷新顶部FragmentActivity购物车数量
							Log.d(TAG,
									"GetCartCount Sucessed! initCartCount"
											+ intCartCount);
							if (0 == intCartCount) {
								hasData = false;
								addEmptyShoppingCartView(); // 购物车即无商品信息， 刷新后要换上无数据的那个布局
							} else {
								hasData = true;
								// Posted with zero delay, so the rebinding runs as a later message
								// on this thread's looper rather than inside the callback.
								new Handler().postDelayed(new Runnable(){

									@Override
									public void run() {
										// 数据未变化时不重新设置列表
										String tmpStr = GsonUtils.toString(response.data);
										// Example: if two fetches return identical data, the
										// second produces the same string, and the list, title
										// text and listener are left as they were.
										if (strCurData.equals(tmpStr)) {
											return;
										} else {
											strCurData = tmpStr;
										}
										LinearLayout ll = (LinearLayout) scroll_content.getChildAt(0);
										// The child count is tested first, so ll, which is null
										// when there are no children, is not dereferenced.
										if (scroll_content.getChildCount() == 0 || !(ll.getChildAt(0) instanceof ShoppingCartListView)) {
											scroll_content.removeAllViews();
											scroll_content.addView(ll_shopping_cart_listview);
											// The list view lookup and callback wiring happen only
											// once; later binds reuse the same instance.
											if(mSCLVShoppingCart == null){
												mSCLVShoppingCart = (ShoppingCartListView)ll_shopping_cart_listview.findViewById(R.id.shopping_cart_view);
												mSCLVShoppingCart.setCallBackServerRequest(iShoppingCartServerRequestCallBack);
												ViewUtils.inject(this, ll_shopping_cart_listview); // 注入view和事件
											}
										}
										mSCLVShoppingCart.setOrderList(response.data);
										tv_right2.setVisibility(View.VISIBLE);
										// Restores the current edit state on the freshly bound
										// list, so a refresh does not silently leave edit mode.
										if(bInEditMode) {
											tv_right2.setText(R.string.tv_finish);
										} else {
											tv_right2.setText(R.string.tv_edit);
										}
										mSCLVShoppingCart.setEditMode(bInEditMode);
										// The listener is set again on each bind, replacing any
										// earlier one.
										tv_right2.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												setEditOrFinishStatus();
											}
										});
									}
									
								}, 0);
							}
						}
					});
		}

	}

	/**
	 * Shows the empty-cart layout, forces edit mode off and hides the right title text, because
	 * there is nothing to edit.
	 */
	private void addEmptyShoppingCartView() {
		bInEditMode = false;// 退出编辑状态
		tv_right2.setText(R.string.tv_edit);
		ViewUtils.inject(this, ll_empty_shopping_cart_view);
		scroll_content.removeAllViews();
		if (scroll_content.getChildCount() == 0) {
			scroll_content.addView(ll_empty_shopping_cart_view);
		}
		tv_right2.setVisibility(View.INVISIBLE); // 购物车中无商品，隐藏编辑按钮
	}

	/** 改变购物车中的商品数 */
	private void setGoodsNum(int nums) {
		application.setGoodsNum(nums);
		// The MainActivity badge is updated only when the host is MainActivity and its
		// homeFragment exists; the application count is always set.
		if (frage instanceof MainActivity) {
			MainActivity main = (MainActivity) frage;
			if (main.homeFragment != null) {
				main.setShoppingCartGoodsNum(nums);
			}
		}
	}

	/*** 设置编辑 or 完成状态 */
	private void setEditOrFinishStatus() {
		// Toggles between edit and finish, then tells the list so its row controls follow the same
		// state.
		if (bInEditMode) {
			bInEditMode = false;
			tv_right2.setText(R.string.tv_edit);
		} else {
			bInEditMode = true;
			tv_right2.setText(R.string.tv_finish);
		}
		mSCLVShoppingCart.setEditMode(bInEditMode);
	}

	/** 计算总商品数 */
	private int getGoodsTotalCount(ArrayList<ShoppingCartOrderBean> order_list) {
		// Sums buyNum over every goods entry, skipping whole orders and whole packages whose type
		// is 9. Example: an order of type 1 with a package holding buyNum 2 and 3, plus a type-9
		// package holding 5, gives 5.
		int count = 0;
		if (order_list == null) {
			return count;
		}
		for (ShoppingCartOrderBean orderDetailBean : order_list) {
			if (orderDetailBean.getType() == 9) {
				continue;
			}
			for (ShoppingCartPackageBean packageBean : orderDetailBean
					.getPackList()) {
				if (packageBean.type == 9) {
					continue;
				}
				for (ShoppingCartGoodsBean goodsBean : packageBean
						.getGoodsList()) {
					count += goodsBean.getBuyNum();
				}
			}
		}
		return count;
	}

	/** 计算购物车中商品总数 */
	private int getGoodsTotalCountByPackageList(
			ArrayList<ShoppingCartPackageBean> packageList) {
		int count = 0;
		if (packageList == null || packageList.isEmpty()) {
			return count;
		}
		for (ShoppingCartPackageBean packageBean : packageList) {
			if (packageBean.type == 9) {
				continue;
			}
			for (ShoppingCartGoodsBean goodsBean : packageBean.getGoodsList()) {
				count += goodsBean.getBuyNum();
			}
		}
		return count;
	}

	/**
	 * Receives the cart list's requests. Each handler changes local data only after its server
	 * call reports success.
	 */
	public ShoppingCartListView.ShoppingCartServerRequestCallBack iShoppingCartServerRequestCallBack = new ShoppingCartListView.ShoppingCartServerRequestCallBack() {

		@Override
		public void AddCartRequest(final int goodsId, int buyNum) {
			// The add result is not handled here, so the list and the badge count are not changed
			// by this call.
			ShoppingCartProvider.addCart(frage, ShoppingCartFragment.this.view_network_root, goodsId,
					buyNum, AddCartResponseBean.class,
					new WebCallBack<AddCartResponseBean>() {

						@Override
						public void onError(HttpException e) {
						}

						@Override
						public void onSuccess(AddCartResponseBean response) {
						}

						@Override
						public void onPre() {
						}

					});
		}

		@Override
		public void ModifyCartRequest(int cartId, int buyNum) {
			// The server replies with the whole cart, which is rebound and recounted directly;
			// strCurData is not updated by this path.
			ShoppingCartProvider.modifyCart(frage, true, cartId, buyNum,
					GetCartInfoResponseBean.class,
					new WebCallBack<GetCartInfoResponseBean>() {
						@Override
						public void onPre() {
						}

						@Override
						public void onError(HttpException e) {
							Log.d(TAG, "ModifyCartRequest() onError" + e.getMessage());
						}

						@Override
						public void onSuccess(GetCartInfoResponseBean response) {
							Log.d(TAG, "ModifyCartRequest() successed");
							mSCLVShoppingCart.setOrderList(response.data);
							int nums = getGoodsTotalCount(response.data.orderList);
							setGoodsNum(nums);
						}
					});
		}

		@Override
		public void DelCartRequest(final int type, final int cartId,
				final String goodsId) {
			ShoppingCartProvider.delCart(frage, true, cartId,
					new WebCallBack<DelCartResponseBean>() {
						@Override
						public void onPre() {
						}

						@Override
						public void onError(HttpException e) {
							CommonUtil.showToast(frage, e.getMessage(),
									false);
						}

						@Override
						public void onSuccess(DelCartResponseBean response) {
							// The row is removed locally only after the server confirms the
							// delete, then the count is taken from what remains in the list.
							mSCLVShoppingCart.removeGoodsFromListAfterDelete(
									type, cartId, goodsId);
							setGoodsNum(getGoodsTotalCountByPackageList(mSCLVShoppingCart.packageList));
						}
					});
		}

		@Override
		public void DelCartBatRequest(final String cartIds,
				final String goodsIds) {
			ShoppingCartProvider.delCartBat(frage, true, cartIds,
					new WebCallBack<DelCartBatResponseBean>() {
						@Override
						public void onPre() {
						}

						@Override
						public void onError(HttpException e) {
							CommonUtil.showToast(frage, e.getMessage(),
									false);
						}

						@Override
						public void onSuccess(DelCartBatResponseBean response) {
							mSCLVShoppingCart
									.removeGoodsBatFromListAfterDelete(cartIds,
											goodsIds);
							setGoodsNum(getGoodsTotalCountByPackageList(mSCLVShoppingCart.packageList));
						}
					});
		}

		@Override
		public void moveGoodsToFavorite(final String goodsId, final int cartId) {
			SettingsProvider.addToCollection(frage, goodsId,
					AddAndCancelCollectionResponse.class,
					new WebCallBack<AddAndCancelCollectionResponse>() {
						@Override
						public void onPre() {
						}

						@Override
						public void onError(HttpException e) {
							CommonUtil.showToast(frage, e.getMessage(),
									false);
						}

						@Override
						public void onSuccess(
								AddAndCancelCollectionResponse response) {
							// Once the goods are in the collection, the cart line is deleted
							// through the single-delete path with type 0, which also updates the
							// list and count.
							DelCartRequest(
									0,
									cartId, goodsId);
							CommonUtil.showToastCenter(frage,
									"收藏成功", true);
						}
					});
		}

		@Override
		public void moveCartsToFavorite(final String goodsIds,
				final String cartIds) {
			SettingsProvider.addToCollection2(frage, goodsIds, true,
					new WebCallBack<BaseResponseTemp>() {
						@Override
						public void onPre() {

						}

						@Override
						public void onError(HttpException e) {
							// The cart items are kept on an error; they are deleted only when
							// the status is 1.
							CommonUtil.showToast(frage, e.getMessage(),
									false);
						}

						@Override
						public void onSuccess(BaseResponseTemp response) {
							// Status 1 is the only success case; any other status shows the server
							// message and leaves the cart unchanged.
							if (response.getStatus() == 1) {
								CommonUtil.showToastCenter(frage, "收藏成功", true);
								DelCartBatRequest(
										cartIds,
										goodsIds);
							} else {
								CommonUtil.showToastCenter(frage,
										response.getMsg(), false);
							}
						}
					});
		}

		@Override
		public void refreshShoppingCart() {
			// Delegates to the fragment's method, so the same isRefreshing guard applies to
			// refreshes started by the list.
			ShoppingCartFragment.this.refreshShoppingCart();
		}

		@Override
		public void loadPageFrame() {
			// Clears the count everywhere before showing the empty layout, with no server fetch.
			setGoodsNum(0);
			addEmptyShoppingCartView();
		}

	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_login:
			// The login bar's visibility is recomputed by the next refreshShoppingCart, not on
			// return from this activity.
			Intent intent = new Intent(frage, LoginActivity.class);
			frage.startActivity(intent);
			break;

		default:
			break;
		}

	}

	/** 根据cartId和goodsId删除本地的层级内的该商品 */
	public void deleteGoodsFromLocal(String cartIds, String goodsIds) {
		mSCLVShoppingCart.removeGoodsFromLocal(cartIds, goodsIds);
	}

	// 可见时按本地标记刷新购物车
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// needRefreshShopCart is a persisted flag. It is cleared before refreshing, so one set
		// flag triggers exactly one refresh the next time this page becomes visible.
		boolean needRefresh = SharedPreferenceUtil
				.getSharedPreferencesBoolean("needRefreshShopCart");
		if (needRefresh && isVisibleToUser) {
			SharedPreferenceUtil.saveSharedPreferences(
					"needRefreshShopCart", false);
			refreshShoppingCart();
		}
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public FrameLayout getScroll_content() {
		return scroll_content;
	}

	public void setScroll_content(FrameLayout scroll_content) {
		this.scroll_content = scroll_content;
	}

	public void addressBack() {
		// Delegates order submission to the list view, which holds the selected goods.
		mSCLVShoppingCart.gotoCommitOrder();
	}

}
