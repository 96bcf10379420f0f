/*
 * Lets the user choose goods to link. It starts with the recently bought goods passed in, switches
 * to paged keyword search results from GoodsProvider.getGoodsList, and returns the edited
 * selection when leaving. relativeList holds the selection and is the only list sent back.
 * goodsList is what the adapter shows, filled from recentList or from search pages. isRecentGood
 * and page decide whether a bottom refresh loads more, so only search results are paged. Toggling
 * a row calls relativeClick, which edits relativeList and copies the flag onto the shown row.
 */
package com.zq.qk.component.activity.posting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.RecentBuyGoodsListAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.GoodsListBeanNew;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.MyRequestParams;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.pulltorefresh.PullToRefreshLayout;
import com.zq.qk.pulltorefresh.PullToRefreshListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataCheckUtils;
import com.zq.qk.utils.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关商品
 *
 */
public class RelevanceGoodsActivity extends BaseActivityWithNetWork implements RecentBuyGoodsListAdapter.AddOrCancelGoodsItemListener {
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	@ViewInject(R.id.relativeGoodsTitle)
	private TextView relativeGoodsTitle;
	@ViewInject(R.id.not_goods_view)
	private View not_goods_view;
	@ViewInject(R.id.iv_tip)
	private ImageView iv_tip;
	@ViewInject(R.id.tv_tip)
	private TextView tv_not_order_hint;
	@ViewInject(R.id.tv_goto_main_activity)
	private TextView tv_goto_stroll;
	private PullToRefreshLayout view_pull;
	private PullToRefreshListView list;
	private RecentBuyGoodsListAdapter adapter;
	/**
	 * Current selection, received and returned under RELEVANCE_LIST. Search results copy
	 * isRelevance from it by matching id.
	 */
	private List<GoodsNew> relativeList = new ArrayList<GoodsNew>();
	/**
	 * Recent goods from the intent, shown while the search box is empty.
	 */
	private List<GoodsNew> recentList = new ArrayList<GoodsNew>();
	/**
	 * Backs the adapter. It is cleared and refilled in place, never reassigned, because the
	 * adapter was built with this instance.
	 */
	private List<GoodsNew> goodsList = new ArrayList<GoodsNew>();
	public static final String RELEVANCE_LIST = "relevance_list";
	public static final String RECENET_GOODS_LIST_KEY = "recent_goods_list";
	/**
	 * Loading mode passed to getGoodsList. It stays SHOWPROGRESSBAR, since no code here assigns
	 * it.
	 */
	private int isLoadModel = SHOWPROGRESSBAR;
	public static final int SHOWLOADING = 1;
	public static final int SHOWPROGRESSBAR = 2;
	public static final int NOTLOADING = 3;
	/**
	 * Sent as the size parameter. A reply of this many goods counts as a full page.
	 */
	private final int PAGE_AMOUNT = 20;
	private int page = 1;
	/**
	 * True while recent goods are shown. A bottom refresh does nothing in that state.
	 */
	private boolean isRecentGood = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relevance_view);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_goto_main_activity) {
			// 逛一逛
			MainActivity.gotoMainPage(this, 0);
		} else if (v.getId() == R.id.tv_sure) {
			// The check is made on the raw text, so a box holding only spaces still searches.
			// httpRequestData then trims the text and sends no keyword.
			if (TextUtils.isEmpty(et_search.getText().toString())) {
				CommonUtil.showToast(RelevanceGoodsActivity.this, "请输入关键字", false);
			} else { // 点击搜索，隐藏键盘
			 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
			            InputMethodManager.HIDE_NOT_ALWAYS); 
				
				// A new search starts at page 1 and leaves recent mode, so processData clears
				// goodsList when the first reply arrives.
				list.pullUpEnd(false);
				isRecentGood = false;
				page = 1;
				httpRequestData();
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.relevance_goods_title));

		view_pull = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		list = (PullToRefreshListView) findViewById(R.id.content_view);
		tv_sure.setOnClickListener(this);
		not_goods_view.setBackgroundResource(R.color.c11);// 设置背景颜色
		iv_tip.setImageResource(R.drawable.release_prompt_little_sad);
		tv_not_order_hint.setText(getResources().getString(R.string.not_goods_hint));
		list.setVisibility(View.VISIBLE);
		not_goods_view.setVisibility(View.INVISIBLE);
		tv_goto_stroll.setOnClickListener(this);
		tv_goto_stroll.setVisibility(View.INVISIBLE);

		Drawable d = new ColorDrawable(android.R.color.transparent);
		list.setSelector(d);
		list.setDivider(d);
		list.setMAX_SIZE(PAGE_AMOUNT);

		list.setBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onBottomRefresh() {
				// Only search results are paged. The page is raised here and lowered again in
				// onError if the request fails.
				if (!isRecentGood) {
					list.setNeedLoadMore(false);
					page ++ ;
					httpRequestData();
				}
			}

			@Override
			public boolean canPullUp() {
				return false;
			}

			@Override
			public boolean canPullDown() {
				return false;
			}
		});
		// The recent list starts with no footer. A search that returns a full page adds one.
		list.removeFootLoadView();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		// The starting Intent must carry extras. Both lists are cast to ArrayList<GoodsNew>, so
		// any other list type fails here.
		Serializable ser = mBundle.getSerializable(RELEVANCE_LIST);
		relativeList = (ArrayList<GoodsNew>) ser;
		Serializable recentSer = mBundle.getSerializable(RECENET_GOODS_LIST_KEY);
		recentList = (ArrayList<GoodsNew>) recentSer;
		// Recent goods are copied into goodsList rather than shown directly, so later clears of
		// goodsList leave recentList intact.
		DataUtils.addList(goodsList, recentList);
		adapter = new RecentBuyGoodsListAdapter(this, goodsList);
		list.setAdapter(adapter);
		// The recent-goods title is hidden when nothing recent was passed in.
		if(goodsList.size() == 0){
			relativeGoodsTitle.setVisibility(View.GONE);
		}
		
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				// Emptying the box returns to recent mode. The footer is removed, page resets to 1
				// and goodsList is refilled from recentList.
				if (length == 0) {
					list.setVisibility(View.VISIBLE);
					not_goods_view.setVisibility(View.INVISIBLE);
					list.removeFootLoadView();
					page = 1;
					isRecentGood = true;
					goodsList.clear();
					DataUtils.addList(goodsList, recentList);
					adapter.notifyDataSetChanged();
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (TextUtils.isEmpty(et_search.getText().toString())) {
					CommonUtil.showToast(RelevanceGoodsActivity.this, "请输入关键字", false);
				} else {
					// 点击搜索，隐藏键盘
					if (actionId == KeyEvent.KEYCODE_ENTER) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
						    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
						            InputMethodManager.HIDE_NOT_ALWAYS); 
					}
					list.pullUpEnd(false);
					isRecentGood = false;
					page = 1;
					httpRequestData();
				}
				// Returning false leaves the action unconsumed, so default editor handling still
				// runs.
				return false;
			}
		});
	}

	private void httpRequestData() {
		MyRequestParams requestParams = new MyRequestParams(this, false);
		// For a keyword "shoes" on page 2, the query is page=2, size=20,
		// param={"keyword":"shoes"}. With no keyword, param is {}.
		requestParams.addQueryStringParameter("page", page+"");
		requestParams.addQueryStringParameter("size", PAGE_AMOUNT+"");
		JSONObject obj = new JSONObject();
		String keyword = et_search.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			try {
				obj.put("keyword", keyword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		requestParams.addQueryStringParameter("param", obj+"");
		GoodsProvider.getGoodsList(RelevanceGoodsActivity.this, isLoadModel, getRootNetWorkView(), requestParams,
				GoodsListBeanNew.class, new WebCallBack<GoodsListBeanNew>() {

					@Override
					public void onPre() {

					}

					@Override
					public void onError(HttpException exception) {
						hideKeyBoard();
						CommonUtil.showToast(RelevanceGoodsActivity.this, exception.getMessage(), false);
						view_pull.refreshFinish(1);
						// Undoes the page++ from a bottom refresh. Page 1 stays at 1, so a failed
						// first search is never followed by a request for page 0.
						if (page > 1) {
							page--;
						}
						list.setNeedLoadMore(true);
					}

					@Override
					public void onSuccess(GoodsListBeanNew response) {
						hideKeyBoard();
						view_pull.refreshFinish(0);
						processData(response.data.goodsList);
						// The footer is shown once goodsList holds at least a full page of 20.
						if (goodsList.size() >= PAGE_AMOUNT) {
							list.addFootView();
						}
						// A missing or short page ends paging. A full page of 20 lets the next
						// bottom refresh ask for page + 1.
						if (response.data.goodsList == null || response.data.goodsList.size() < PAGE_AMOUNT) {
							list.pullUpEnd(true);
							list.setNeedLoadMore(false);
						} else {
							list.setNeedLoadMore(true);
						}
					}

				});
	}

	/**
	 * Shows the search results. Page 1 replaces the list, and later pages are appended. Each
	 * result whose id matches an entry in relativeList takes that entry's isRelevance, so earlier
	 * choices still show as selected. An empty first page hides the list and shows the empty view.
	 */
	private void processData(ArrayList<GoodsNew> goodsList2) {
		if (!DataCheckUtils.isListEmpty(goodsList2)) {
			list.setVisibility(View.VISIBLE);
			not_goods_view.setVisibility(View.INVISIBLE);
			if (page == 1) {
				goodsList.clear();
			}
			for (int i = 0; i < goodsList2.size(); i++) {
				GoodsNew goodsNew = goodsList2.get(i);
				// Each result is checked against every selected entry. With 20 results and 10
				// selected, that is 200 comparisons per page.
				for (int j = 0; j < relativeList.size(); j++) {
					GoodsNew relevaceGood = relativeList.get(j);
					if (!TextUtils.isEmpty(relevaceGood.id) && relevaceGood.id.equals(goodsNew.id)) {
						goodsNew.isRelevance = relevaceGood.isRelevance;
					}
				}
			}
			DataUtils.addList(goodsList, goodsList2);
			adapter.notifyDataSetChanged();
		} else if (page == 1) {
			list.setVisibility(View.INVISIBLE);
			not_goods_view.setVisibility(View.VISIBLE);
		}
		
		// The recent-goods title is hidden after any search reply, including an empty one.
		relativeGoodsTitle.setVisibility(View.GONE);
	}

	@Override
	public void relativeClick(GoodsNew goods) {
		// Selecting is refused once relativeList holds 10 entries. A new good is inserted at
		// size() - 1, so the existing last entry stays last. An empty list would make that index
		// -1 and throw.
		if (goods.isRelevance == true) {
			if (relativeList != null && relativeList.size() >= 10) {
				CommonUtil.showToast(this, "关联商品数不能超过9个!", false);
				return;
			}
			relativeList.add(relativeList.size() - 1, goods);
		} else {
			// Deselecting removes the selected entry whose id matches the toggled good.
			for (int i = 0; i < relativeList.size(); i++) {
				GoodsNew entity = relativeList.get(i);
				if (entity != null && !"".equals(entity)) {
					if (goods.id.equals(entity.id)) {
						relativeList.remove(i);
					}
				}
			}
		}

		// Copies the new flag onto the shown row with the same id so the adapter redraws it. A
		// good with a null or empty id changes no row.
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsNew entity = goodsList.get(i);
			if (goods.id != null && !"".equals(goods.id)) {
				if (goods.id.equals(entity.id)) {
					entity.isRelevance = goods.isRelevance;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	private void hideKeyBoard(){
		// getCurrentFocus() must return a view here, since its window token is read without a
		// check.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
		            InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	@Override
	protected void retry() {
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}

	@Override
	protected void onBack() {
		// Returns relativeList under RELEVANCE_LIST with result code 1, then finishes.
		Intent intent = new Intent();
		intent.putExtra(RELEVANCE_LIST, (Serializable) relativeList);
		setResult(1, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key sends the edited selection exactly as onBack does before finishing.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra(RELEVANCE_LIST, (Serializable) relativeList);
			setResult(1, intent);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
