/*
 * Lets the user narrow a goods list by category and brand, starting from the category and
 * brand-group lists passed in the launching intent. Selected brands are shown as a comma-joined
 * tag. The brand row opens ScreeningBrand for a result, and the returned groups replace brand_row
 * and rebuild the tag. Category taps toggle selection in the grid adapter and copy the state into
 * cat_row, with the first item acting as an exclusive choice. The complete button returns both
 * lists with result code 0 and closes the screen.
 */
package com.zq.qk.component.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.ScreeningAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.BrandGoodsList;
import com.zq.qk.mycustomview.SquareGridView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品筛选
 */
public class GoodsScreening extends BaseActivityWithNetWork{
	@ViewInject(R.id.overseas_mall)
	private RelativeLayout overseas_mall;//海外馆
	@ViewInject(R.id.tv_mall_tag)
	private TextView tv_mall_tag;//海外馆地点
	@ViewInject(R.id.brand)
	private RelativeLayout brand;
	@ViewInject(R.id.tv_brand_tag)
	private TextView tv_brand_tag;//品牌标签
	@ViewInject(R.id.category)
	private RelativeLayout category;
	@ViewInject(R.id.category_grid)
	private SquareGridView category_grid;//品类表格 
	@ViewInject(R.id.distribution)
	private RelativeLayout distribution;
	@ViewInject(R.id.distribution_grid)
	private SquareGridView distribution_grid;//配送表格 
	@ViewInject(R.id.btn_complete)
	private Button btn_complete;//完成
	@ViewInject(R.id.screen_scroll)
	private ScrollView screen_scroll;//屏幕滚动
	
	private Context context;
	private ScreeningAdapter categoryAdapter;
	private ScreeningAdapter distributionAdapter;
	/**
	 * Category options; each grid tap writes the selection flags back into these objects, and the
	 * same list is returned on completion.
	 */
	private ArrayList<BrandGoodsList.ScreenData> cat_row;
	private ArrayList<BrandGoodsList.BrandFilter> brand_row;
	/**
	 * Comma-joined names of selected brands; stays null until initData finds a selected brand or
	 * onActivityResult resets it to empty.
	 */
	private String strBrand;
	private String strMall;
	
	//跳转筛选页面的请求码
	public static final int TO_SCRENNING_BRAND = 0;
	public static final int TO_SCRENNING_MALL = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_screening);
	}
	
	@Override
	protected void initView() {
		ViewUtils.inject(this);
		context = this;
		setTitle(getResources().getString(R.string.goods_screening));
	}
	
	@Override
	protected void initData(){
		Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras are read as ArrayLists; brand_row is null-checked below before it is used.
        Serializable catList =bundle.getSerializable("cat_row");
        Serializable brandRows =bundle.getSerializable("brand_row");
		cat_row=(ArrayList<BrandGoodsList.ScreenData>)catList;
		brand_row=(ArrayList<BrandGoodsList.BrandFilter>)brandRows;
		if (brand_row != null) {
			for (int i = 0; i<brand_row.size(); i++) {
				BrandGoodsList.BrandFilter brandFilter = brand_row.get(i);
				ArrayList<BrandGoodsList.ScreenData> brandList = brandFilter.brandList;
				for (int j = 0; j<brandList.size(); j++) {
					BrandGoodsList.ScreenData screenData = brandList.get(j);
					if (screenData.isSelected) {
						//字符中逗号对应item在第一个item没有被选中时不添加到字符串中去
						if (strBrand != null && !("").equals(strBrand)) {
							// Builds the tag in order, e.g. selecting brands A and C gives "A" and
							// then "A,C".
							strBrand = strBrand + ","+ screenData.name;
						}else {
							strBrand= screenData.name;
						}
					}
				}
			}
		}
		tv_brand_tag.setText(strBrand);
		//点击listView 的 item 选中和取消选中
		category_grid.setFocusable(false);
		categoryAdapter = new ScreeningAdapter(this,  cat_row);
		category_grid.setAdapter(categoryAdapter);
		category_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter decides the clicked position's new state; the code below copies that
				// state into cat_row.
				boolean state = categoryAdapter.toggleWithExclusiveFirst(position);
				BrandGoodsList.ScreenData screenDataItem = categoryAdapter.getItem(position);
				//选中状态
				if (position == 0 && state) {
					// Selecting item 0 clears every other item in the data, which makes it
					// exclusive.
					for (int i = 1; i<cat_row.size(); i++) {
						BrandGoodsList.ScreenData otherItem = cat_row.get(i);
						otherItem.isSelected = false;
					}
				}
				//同步点击项的状态到数据
				for (int i = 0; i<cat_row.size(); i++) {
					BrandGoodsList.ScreenData screenData = cat_row.get(i);
					// Matches by id, so every item that shares the clicked id gets the same state.
					if (screenData.id == screenDataItem.id) {
						screenData.isSelected = state;
					}
					//同步第一项的状态
					boolean firstSelected = categoryAdapter.getState(0);
					BrandGoodsList.ScreenData firstItem = cat_row.get(0);
					firstItem.isSelected = firstSelected;
				}
			}
		});
		isViewSee(); //是否可见
	}
	
	private void isViewSee() {
		//品牌list不存在或者本身就是空时和品牌的inflate整体消失，海淘
		if (brand_row == null || brand_row.size() == 0) {
			brand.setVisibility(View.GONE);
		}else if (brand_row != null && brand_row.size() == 1) {
			// With one group, the brand row is shown only if that group holds more than one brand;
			// with several groups it is always shown.
			ArrayList<BrandGoodsList.ScreenData> brand_list = brand_row.get(0).brandList;
			if (brand_list.size() > 1) {
				brand.setVisibility(View.VISIBLE);
			}else {
				brand.setVisibility(View.GONE);
			}
		}else if (brand_row != null && brand_row.size() > 1) {
			brand.setVisibility(View.VISIBLE);
		}
		
		// The category row is hidden for a missing or empty list and is never shown again here.
		if (cat_row == null || cat_row.size() == 0) {
			category.setVisibility(View.GONE);
		}
		brand.setOnClickListener(this);
		overseas_mall.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.brand:
			Intent intent1 = new Intent(context,ScreeningBrand.class);
			// Sends the current groups, including any selections made on an earlier visit.
			intent1.putExtra("brand_row", brand_row);
			startActivityForResult(intent1, TO_SCRENNING_BRAND);
			break;
		case R.id.btn_complete:
			Intent intent2 = new Intent();
			intent2.putExtra("selectedBrand", brand_row);
			intent2.putExtra("selectedCat", cat_row);
			// The isSelected flags in both lists carry the user's choices back to the caller.
			setResult(0, intent2);
			finish();
			break;
		}
	}
	
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}
	
	@Override
	protected void onBack() {
		super.onBack();
	}
	
	@Override
	protected void retry() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both strings are reset before rebuilding, so the tag lists only the brands selected in
		// the returned data.
		strBrand="";
		strMall="";
		switch (resultCode) {
		// Switches on resultCode: code 0 with a "selectedBrand" extra rebuilds the tag and
		// replaces brand_row, and any other code only resets the two strings.
		case TO_SCRENNING_BRAND:
			if (data != null) {
				Bundle bundle = data.getExtras();
				ArrayList<BrandGoodsList.BrandFilter> brandList = (ArrayList<BrandGoodsList.BrandFilter>)bundle.getSerializable("selectedBrand");
				if (brandList != null) {
					for (int i = 0; i<brandList.size(); i++) {
						BrandGoodsList.BrandFilter brandFilter = brandList.get(i);
						ArrayList<BrandGoodsList.ScreenData> brand = brandFilter.brandList;
						for (int j = 0; j<brand.size(); j++) {
							BrandGoodsList.ScreenData screenData = brand.get(j);
							if (screenData.isSelected) {
								//字符中逗号对应item在第一个item没有被选中时不添加到字符串中去
								if (strBrand != null && !("").equals(strBrand)) {
									strBrand = strBrand+","+ screenData.name;
								}else {
									strBrand= screenData.name;
								}
							}
						}
					}
					tv_brand_tag.setText(strBrand);
					// Keeps the returned groups so the next brand visit and the completion result
					// use them.
					brand_row = brandList;
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
