/*
 * A brand classification page: a left list of top-level categories (cat1) and a right expandable
 * list of the selected category's second-level groups (cat2). initView inflates the layout, adds a
 * footer and calls initData. initData wires the listeners and requests brand data through
 * getBrand, and processData then fills the left list and shows the first category's groups.
 * Choosing a left item swaps cat2List and rebuilds the right adapter, and expanding a group
 * collapses the others. cat1List, cat2List and both adapters are set only after data arrives, so
 * the item-click and expand listeners rely on processData having run first. The letter view
 * fetches the brand-by-initial list and opens BrandPopupWindow with it.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.classification.BrandParentAdapter;
import com.zq.qk.adapter.classification.ClassificationListAdapter;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.bean.goods.AllBrandInfo;
import com.zq.qk.bean.goods.ClassifyBrandInfo;
import com.zq.qk.bean.goods.ClassifyBrandInfoNew;
import com.zq.qk.component.activity.goods.BrandPopupWindow;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.AnimatedExpandableListView;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;

public class ClassificationBrand extends BasePageWithNetWork implements ExpandableListView.OnGroupExpandListener {

	private ListView brand_left_lv;
	private AnimatedExpandableListView classify_brand_list;
	private TextView letter_view;

	public ClassificationBrand(Context context) {
		super(context);
	}

	@Override
	protected View initView(LayoutInflater mLayoutInflater) {
		View view = mLayoutInflater.inflate(R.layout.classification_brand, null);
		brand_left_lv = (ListView) view.findViewById(R.id.brand_left_lv);
		classify_brand_list = (AnimatedExpandableListView) view.findViewById(R.id.classification_brand_list);
		letter_view = (TextView) view.findViewById(R.id.letter_view);

		ViewUtils.inject(this, view);
		// 加一占位View作为列表底部footer
		View transparent_view = LayoutInflater.from(context).inflate(R.layout.transparent_view, null);
		// The footer is added before any adapter is set on the list.
		classify_brand_list.addFooterView(transparent_view);
		initData();
		return view;
	}

	@Override
	public void initData() {

		brand_left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row as selected and redraws the left list.
				leftAdapter.setSelectItem(position);
				leftAdapter.notifyDataSetChanged();
				ClassifyBrandInfoNew.BrandCat1Info brandCat1Info = leftAdapter.getItem(position);

				// Finds the category whose cat1Id matches the tapped item; if several match the
				// last one wins, and if none match cat2List keeps its earlier value.
				for (int i = 0; i < cat1List.size(); i++) {
					ClassifyBrandInfoNew.BrandCat1Info mBrandCat1Info = cat1List.get(i);
					if (brandCat1Info.cat1Id == mBrandCat1Info.cat1Id) {
						cat2List = mBrandCat1Info.brandCat2List;
					}
				}

				// Every group starts hidden (isShow false) before the new adapter is built, the
				// same reset processData applies to the first category.
				for (int i = 0; i < cat2List.size(); i++) {
					ClassifyBrandInfoNew.BrandCat2Info cat2info = cat2List.get(i);
					cat2info.isShow = false;
				}

				// A new adapter replaces the old one on each selection instead of updating it in
				// place.
				parertAdapter = new BrandParentAdapter(context, cat2List);
				classify_brand_list.setAdapter(parertAdapter);
			}
		});

		letter_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clickable is turned off to block repeated requests; it is restored on error, or
				// 1 second after the popup starts, or at once on a success with null data.
				letter_view.setClickable(false);
				getBrandFirstNameList();
			}
		});

		// The first load shows the loading view; errors only show a toast, and retry does not
		// reload.
		getBrand(true);
		classify_brand_list.setOnGroupExpandListener(this);
		classify_brand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Expanding and collapsing are done here with animation.
				if (parent.isGroupExpanded(groupPosition)) {
					classify_brand_list.collapseGroupWithAnimation(groupPosition);
				} else {
					classify_brand_list.expandGroupWithAnimation(groupPosition);
				}
				// 返回true，系统就不再处理点击事件，自行处理，而不自动展开
				return true;
			}
		});
	}

	private void getBrand(boolean isShowLoadingView) {
		GoodsProvider.getBrand(context, isShowLoadingView, getNetWorkRootView(), ClassifyBrandInfoNew.class, new WebCallBack<ClassifyBrandInfoNew>() {

			@Override
			public void onPre() {
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(context, error.getMessage(), false);
			}

			@Override
			public void onSuccess(ClassifyBrandInfoNew response) {
				processData(response);
			}
		});
	}

	private void processData(ClassifyBrandInfoNew response) {
		// When data is null or has no categories, a no-data toast is shown and both lists stay as
		// they were.
		if (response.data == null || response.data.brandCat1List == null || response.data.brandCat1List.isEmpty()) {
			CommonUtil.showToast(context, context.getResources().getString(R.string.nodata_tip));
			return;
		}
		cat1List = response.data.brandCat1List;
		leftAdapter = new ClassificationListAdapter(context, cat1List);
		brand_left_lv.setAdapter(leftAdapter);

		// The first category is shown by default.
		ClassifyBrandInfoNew.BrandCat1Info brandCat1Info = response.data.brandCat1List.get(0);
		for (int i = 0; i < brandCat1Info.brandCat2List.size(); i++) {
			ClassifyBrandInfoNew.BrandCat2Info brandCat2Info = brandCat1Info.brandCat2List.get(i);
			brandCat2Info.isShow = false;
		}

		cat2List = response.data.brandCat1List.get(0).brandCat2List;
		parertAdapter = new BrandParentAdapter(context, cat2List);
		classify_brand_list.setAdapter(parertAdapter);
	}

	private void getBrandFirstNameList() {
		GoodsProvider.getBrandFirstNameList(context, getNetWorkRootView(), AllBrandInfo.class, new WebCallBack<AllBrandInfo>() {

			@Override
			public void onPre() {
			}

			@Override
			public void onError(HttpException error) {
				letter_view.setClickable(true);
				CommonUtil.showToast(context, error.getMessage(), false);
			}

			@Override
			public void onSuccess(AllBrandInfo response) {
				// With null data there is no popup, so the letter view becomes clickable again at
				// once.
				if (response.data != null) {
					Intent orderInfo = new Intent(context, BrandPopupWindow.class);
					orderInfo.putExtra("brandInfo", response.data);
					context.startActivity(orderInfo);
					// Re-enables the letter view 1000 ms after starting the popup activity, so
					// quick repeated taps do not open it twice.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							letter_view.setClickable(true);
						}
					}, 1000);
				} else {
					letter_view.setClickable(true);
				}
			}
		});
	}

	private long prelongTime = 0;
	private ClassificationListAdapter leftAdapter;
	private BrandParentAdapter parertAdapter;
	ArrayList<ClassifyBrandInfo> parents;
	private ArrayList<ClassifyBrandInfoNew.BrandCat1Info> cat1List;
	private ArrayList<ClassifyBrandInfoNew.BrandCat2Info> cat2List;

	@Override
	protected void retry() {
	}

	/**
	 * 分组展开时收起其他分组
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses every group index below cat2List.size() except the expanded one, then selects
		// that group so it scrolls into view.
		for (int i = 0; i < cat2List.size(); i++) {
			if (i != groupPosition) {// 关闭其他分组
				classify_brand_list.collapseGroup(i);
			}
		}
		classify_brand_list.setSelectedGroup(groupPosition);
	}
}
