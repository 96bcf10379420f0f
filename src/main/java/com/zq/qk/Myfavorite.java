/*
 * Shows a list of favorited goods fetched from a server, under four header tabs: the first reloads
 * the unfiltered list, and each of the other three opens a filter list built from category, shop
 * or brand entries held in this activity. loadFavorites builds the request from the stored
 * s_app_id plus at most one filter id, chosen by tabIndex and the matching selection index, and
 * hands the reply to FavoriteLoadCallback. FavoriteSwipeListener handles the favorites list: it
 * either opens a goods detail screen for a row or sends one delete request per dismissed row. The
 * lists, tab index and selection indices are shared with the callback and listener classes that
 * receive this activity.
 */
package com.zq.qk;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.zq.qk.adapter.FilterAdapter;
import com.zq.qk.adapter.ItemAdapter;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Favoritebean;

import java.util.ArrayList;

public class Myfavorite extends BaseActivity{
	
	/**
	 * Read by initSwipeList to size the swipe offset.
	 */
	public static int screenWidth ;
	
	@com.b.a.h.a.d(a=R.id.favorite_title_ll0)
	private LinearLayout titleLl0;
	
	@com.b.a.h.a.d(a=R.id.favorite_title_ll1)
	private LinearLayout titleLl1;
	
	@com.b.a.h.a.d(a=R.id.favorite_title_ll2)
	private LinearLayout titleLl2;
	
	@com.b.a.h.a.d(a=R.id.favorite_title_ll3)
	private LinearLayout titleLl3;
	
	@com.b.a.h.a.d(a=R.id.bg_ll)
	LinearLayout bgLl;
	
	@com.b.a.h.a.d(a=R.id.isemp_ll)
	LinearLayout isEmpLl;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_tx0)
	private TextView titleNameTx0;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_tx1)
	TextView titleNameTx1;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_tx2)
	TextView titleNameTx2;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_tx3)
	TextView titleNameTx3;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_iv1)
	private ImageView titleNameIv1;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_iv2)
	private ImageView titleNameIv2;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_iv3)
	private ImageView titleNameIv3;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_ll1)
	private LinearLayout titleNameLl1;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_ll2)
	private LinearLayout titleNameLl2;
	
	@com.b.a.h.a.d(a=R.id.favorite_titlename_ll3)
	private LinearLayout titleNameLl3;
	
	@com.b.a.h.a.d(a=R.id.favorite_alltitle_ll)
	private LinearLayout allTitleLl;
	
	@com.b.a.h.a.d(a=R.id.favorite_lv)
	SwipeListView favoriteLv;
	
	@com.b.a.h.a.d(a=R.id.favorite_lv_title)
	ListView favoriteLvTitle;
	
	/**
	 * Rows of the favorites list, indexed by row position; id is passed on as the goods id and
	 * fav_id as the favorite record id.
	 */
	ArrayList<Favoritebean.listinfo> listInfos;
	/**
	 * Filter entries for tab 1 (category), tab 2 (shop) and tab 3 (brand); while a list is null
	 * its tab opens no filter list, and entry 0 is never sent as a filter.
	 */
	ArrayList<Favoritebean.bcsinfo> catInfos;
	ArrayList<Favoritebean.bcsinfo> brandInfos;
	ArrayList<Favoritebean.bcsinfo> shopInfos;
	ItemAdapter listAdapter;
	private FilterAdapter adapter;

	int pageNo = 0;
	/**
	 * 0 means all favorites, 1 category, 2 shop, 3 brand; onViewClick sets it and loadFavorites
	 * reads it, and each selection index below 1 sends no filter.
	 */
	int tabIndex = 0;
	int catIndex = 0;
	int brandIndex = 0;
	int shopIndex = 0;
	String filterName;
	String filterValue;
	String filterId;

	@Override
	protected void initView() {
		setContentView(R.layout.myfavorite);
		initTitleBar();
		f_2.a(this);
		titleText.setText(getString(R.string.favority_title));
	}

	@Override
	protected void initData() {
		// The first load runs with tabIndex 0, so no filter is sent.
		loadFavorites();
		titleLl0.setOnClickListener(this);
		titleLl1.setOnClickListener(this);
		titleLl2.setOnClickListener(this);
		titleLl3.setOnClickListener(this);
		titleNameLl1.setOnClickListener(this);
		titleNameLl2.setOnClickListener(this);
		titleNameLl3.setOnClickListener(this);
		favoriteLvTitle.setOnItemClickListener(new FavoriteItemClickListener(this));
	}

	final void loadFavorites(){
		showLoading();
		
		com.b.a.e.d params = new com.b.a.e.d();
		// s_app_id is added only when a non-empty value is stored.
		if(!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		// At most one filter is added, matching the current tab; for example, tabIndex 2 with
		// shopIndex 3 sends shop=shopInfos.get(3).id and nothing for cat or brand.
		if(tabIndex==1 && catIndex>0){
			params.c("cat", catInfos.get(catIndex).id);
		}
		if(tabIndex==2 && shopIndex>0){
			params.c("shop", shopInfos.get(shopIndex).id);
		}
		if(tabIndex==3 && brandIndex>0){
			params.c("brand", brandInfos.get(brandIndex).id);
		}
		// The reply goes to a FavoriteLoadCallback built with this activity.
		sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=getFav&m=user", params, new FavoriteLoadCallback(this));
	}

	@Override
	protected void onViewClick(final View v) {
		switch(v.getId()){
		case R.id.favorite_title_ll0:
			// When the network type is 0 the switch is refused before any color changes, so the
			// highlighted tab keeps matching tabIndex.
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail),3);
				return ;
			}
			// Tab 0 highlights itself, hides the filter list and its backdrop, and reloads at once
			// with no filter.
			titleLl0.setBackgroundColor(Color.WHITE);
			titleLl1.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl2.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl3.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleNameTx0.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
			titleNameTx1.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx2.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx3.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			favoriteLvTitle.setVisibility(View.GONE);
			bgLl.setVisibility(View.GONE);
			tabIndex = 0;
			loadFavorites();
			break;
		case R.id.favorite_title_ll1:
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail),3);
				return ;
			}
			titleLl0.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl1.setBackgroundColor(Color.WHITE);
			titleLl2.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl3.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleNameTx0.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx1.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
			titleNameTx2.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx3.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			favoriteLvTitle.setVisibility(View.GONE);
			bgLl.setVisibility(View.GONE);
			// Only the active tab's filter header stays enabled, and no request is sent here; the
			// filter list and its backdrop appear only once catInfos is non-null, with catIndex
			// preselected.
			titleNameLl1.setEnabled(true);
			titleNameLl2.setEnabled(false);
			titleNameLl3.setEnabled(false);
			tabIndex = 1;
			if(catInfos != null){
				favoriteLvTitle.setVisibility(View.VISIBLE);
				adapter = new FilterAdapter(context,catInfos,catIndex);
				favoriteLvTitle.setAdapter(adapter);
				bgLl.setVisibility(View.VISIBLE);
				favoriteLvTitle.setBackgroundColor(Color.WHITE);
			}
			break;
		case R.id.favorite_title_ll2:
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail),3);
				return ;
			}
			titleLl0.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl1.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl2.setBackgroundColor(Color.WHITE);
			titleLl3.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleNameTx0.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx1.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx2.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
			titleNameTx3.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			favoriteLvTitle.setVisibility(View.GONE);
			bgLl.setVisibility(View.GONE);
			// Same steps as tab 1, using shop entries and shopIndex, which loadFavorites also maps
			// to tab 2.
			titleNameLl1.setEnabled(false);
			titleNameLl2.setEnabled(true);
			titleNameLl3.setEnabled(false);
			tabIndex = 2;
			if(shopInfos != null){
				favoriteLvTitle.setVisibility(View.VISIBLE);
				adapter = new FilterAdapter(context,shopInfos,shopIndex);
				favoriteLvTitle.setAdapter(adapter);
				bgLl.setVisibility(View.VISIBLE);
				favoriteLvTitle.setBackgroundColor(Color.WHITE);
			}
			break;
		case R.id.favorite_title_ll3:
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail),3);
				return ;
			}
			titleLl0.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl1.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl2.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
			titleLl3.setBackgroundColor(Color.WHITE);
			titleNameTx0.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx1.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx2.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
			titleNameTx3.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
			favoriteLvTitle.setVisibility(View.GONE);
			bgLl.setVisibility(View.GONE);
			// Same steps as tab 1, using brand entries and brandIndex, which loadFavorites also
			// maps to tab 3.
			titleNameLl1.setEnabled(false);
			titleNameLl2.setEnabled(false);
			titleNameLl3.setEnabled(true);
			tabIndex = 3;
			if(brandInfos != null){
				favoriteLvTitle.setVisibility(View.VISIBLE);
				adapter = new FilterAdapter(context,brandInfos,brandIndex);
				favoriteLvTitle.setAdapter(adapter);
				bgLl.setVisibility(View.VISIBLE);
				favoriteLvTitle.setBackgroundColor(Color.WHITE);
			}
			break;
		}
	}

	/**
	 * Width in physical pixels of the current display metrics.
	 */
	final int getScreenWidth(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	final void initSwipeList(){ 
		favoriteLv.setSwipeMode(3);
		favoriteLv.setSwipeActionLeft(0);
		// Integer math multiplies before dividing, so a width of 1083 gives 4332/5 = 866 pixels.
		favoriteLv.setOffsetLeft(screenWidth*4/5); 
		favoriteLv.setAnimationTime(0L);
		favoriteLv.setSwipeOpenOnLongPress(false);
	}





	/**
	 * Both callbacks look up listInfos by the row position they receive.
	 */
	class FavoriteSwipeListener extends BaseSwipeListViewListener {

		@Override
		public void a(int position) {
			super.a(position);
			if (NetworkUtil.getNetworkType(context) == 0) {
				showToast(context.getString(R.string.network_fail),3);
				return ;
			}
			Intent intent = new Intent();
			intent.setClass(context, Goodsdetail.class);
			intent.putExtra("goods_id", listInfos.get(position).id);
			context.startActivity(intent);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			for (int position : reverseSortedPositions) {
				deleteFavorite(position);
			}
		}	
	}
	
	/**
	 * Sends the row's fav_id, not its goods id, as the id parameter; listInfos is not changed
	 * here.
	 */
	private void deleteFavorite(int position) {
		showProgress(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		if(!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("id", listInfos.get(position).fav_id);
		sendRequest(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=delFav&m=user", params, new DeleteFavoriteCallback(this));
	}
	
}
