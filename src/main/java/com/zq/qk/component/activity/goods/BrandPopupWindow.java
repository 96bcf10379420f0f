/*
 * Shows a full-width brand picker: the brand groups in the launching intent are flattened into one
 * list, sorted by sort letter and shown with a letter sidebar and a pinned section header.
 * initView must run before initData, because initData uses the views that initView injects.
 * Touching a sidebar letter jumps to the first row with that letter, and the scroll listener keeps
 * the header on the current letter, sliding it up as the next section arrives. Choosing a brand
 * opens the goods list for that brand's id and closes this screen; the close icon or a touch that
 * no view consumes also closes it.
 */
package com.zq.qk.component.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.classification.AllBrandAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.GroupMemberBean;
import com.zq.qk.bean.goods.BrandGoodsList;
import com.zq.qk.mycustomview.SideBar2;
import com.zq.qk.utils.CharacterParser;
import com.zq.qk.utils.PinyinComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌弹窗
 */
public class BrandPopupWindow extends BaseActivityWithNetWork {
	
	@ViewInject(R.id.tv_selected_brand)
	private TextView tv_selected_brand;//所选商品的品牌
	@ViewInject(R.id.iv_shut_brand)
	private ImageView iv_shut_brand;
	@ViewInject(R.id.brand_list)
	private ListView brand_list;
	@ViewInject(R.id.brand_sidrbar)
	private SideBar2 brand_sidrbar;
	@ViewInject(R.id.brand_letter_dialog)
	private TextView brandLetterDialog;
	
	@ViewInject(R.id.title_layout_catalog)
	private TextView title;
	@ViewInject(R.id.title_layout)
	private LinearLayout titleLayout;
	/**
	 * Index of the top visible row at the previous scroll callback; starting at -1 makes the first
	 * callback always set the header text.
	 */
	private int lastFirstVisibleItem = -1;
	
	/**
	 * Flattened, sorted rows; the scroll listener reads this list by list position, so it relies
	 * on the adapter showing this list in this order.
	 */
	private List<GroupMemberBean> SourceDateList;
	private CharacterParser characterParser;//根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private AllBrandAdapter listAdapter;

	private ArrayList<BrandGoodsList.BrandFilter> brand_row;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_popup_window);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Widens the window to the full display width so the popup spans the screen; the height is
		// left as the layout gives it.
		p.width = d.getWidth();
		getWindow().setAttributes(p);
	}
	
	@Override
	protected void initView() {
		ViewUtils.inject(this);
		// The sidebar shows the letter being touched in this dialog view.
		brand_sidrbar.setTextView(brandLetterDialog);
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();    
        Bundle bundle = intent.getExtras();
        // Expects the launching intent to carry "brandInfo" as an ArrayList of BrandFilter groups,
        // each holding its brands in brandList.
        Serializable brandRows =bundle.getSerializable("brandInfo");
		brand_row=(ArrayList<BrandGoodsList.BrandFilter>)brandRows;
        characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
 		String[] allBrandName = new String[brand_row.size()];
        List<BrandGoodsList.ScreenData>  brandData = new ArrayList<BrandGoodsList.ScreenData>();
        // Copies every group's brands into brandData in group order; a null group adds no brands.
        for (int i = 0; i<brand_row.size(); i++) {
        	String letterIndex = brand_row.get(i).firstName;
        	allBrandName [i] = letterIndex;
        	BrandGoodsList.BrandFilter group = brand_row.get(i);
        	if (group != null) {
        		List<BrandGoodsList.ScreenData> groupBrands = group.brandList;
	        	for (int j = 0; j<groupBrands.size(); j++) {
	        		brandData.add(groupBrands.get(j));
	        	}
			}
		}

        new SideBar2(this);
		SourceDateList = filledData(brandData);
		//不为空时才能设置有此隐藏
        if (SourceDateList != null) {
        	brand_sidrbar.setVisibility(View.VISIBLE);
        	// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			listAdapter = new AllBrandAdapter(this, SourceDateList);
			brand_list.setAdapter(listAdapter);
			listViewScrollListener();
		}else {
			brand_sidrbar.setVisibility(View.GONE);
		}
        brand_sidrbar.setOnTouchingLetterChangedListener2(new SideBar2.OnTouchingLetterChangedListener2() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = listAdapter.getPositionForSection(s
						.charAt(0));
				// -1 means no row starts with the touched letter, so the list stays where it is.
				if (position != -1) {
					brand_list.setSelection(position);
				}
			}
		});
        
        brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupMemberBean bean = listAdapter.getItem(position);
				// Passes the brand id as a string extra and template id 6 to GoodsList; finish()
				// then removes the popup from the back stack.
				Intent intent = new Intent(BrandPopupWindow.this, GoodsList.class);
				intent.putExtra("TARGET_ID_KEY", ""+bean.getId());
				intent.putExtra("TEMPLATE_ID_KEY", 6);
				startActivity(intent);
				finish();
			}
		});
    	//关闭
        iv_shut_brand.setOnClickListener(this);
		}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_shut_brand://关闭
			finish();
			break;
		}
	}

	@Override
	protected int getTitleBarStyle() {
		return 0;
	}

	@Override
	protected void retry() {
		
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param brandData
	 * @return
	 */
	private List<GroupMemberBean> filledData(List<BrandGoodsList.ScreenData> brandData){
		// Copies the name, id and selection flag of each brand into a GroupMemberBean in input
		// order. The sort letter is upper-cased, so sorting and sidebar lookups ignore case ("a"
		// becomes "A"). Empty input gives an empty list, not null.
		List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
		
		for(int i=0; i<brandData.size(); i++){
			GroupMemberBean sortModel = new GroupMemberBean();
			sortModel.setName(brandData.get(i).name);
			sortModel.setId(brandData.get(i).id);
			sortModel.setSortLetters(brandData.get(i).firstName.toUpperCase());
			//获取isStype储存状态
			boolean on_off = brandData.get(i).isSelected; 
			sortModel.setIsSBoolean(on_off);
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}

	/**
	 * Scans linearly and returns the index of the first row whose upper-cased sort letter equals
	 * the given character code, or -1. A char is never negative, so passing -1 always returns -1.
	 */
	public int getPositionForSection(int section){
   		for (int i = 0; i < SourceDateList.size(); i++) {
   			String sortStr = SourceDateList.get(i).getSortLetters();
   			char firstChar = sortStr.toUpperCase().charAt(0);
   			
   			if (firstChar == section) {
   				return i;
   			}
   		}
		return -1;
   	}

   	/**
   	 * Returns the first character of the row's sort letter as its int code, e.g. 'B' gives 66; an
   	 * index outside the list throws.
   	 */
   	public int getSectionForPosition(int position){
   		return SourceDateList.get(position).getSortLetters().charAt(0);
   	}
	
   	private void listViewScrollListener(){
   		brand_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Positions at or beyond the data size are ignored, so the index lookups below
				// stay in range.
				if (firstVisibleItem >= SourceDateList.size()) {
					return;
				}
				int section = getSectionForPosition(firstVisibleItem);
				// 最后一项之后没有下一分组
				int nextSection = firstVisibleItem + 1 < SourceDateList.size()
						? getSectionForPosition(firstVisibleItem + 1) : -1;
				// This equals firstVisibleItem + 1 only when the next row starts a new letter; for
				// the last row nextSection is -1, which matches no row.
				int nextSecPosition = getPositionForSection(+nextSection);
				// Runs only when the top row changes: puts the header back at its resting position
				// and shows the letter of the top row's section.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
							.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(SourceDateList.get(
							getPositionForSection(section)).getSortLetters());
				}
				// The next row begins a new section, so the header is pushed up by as far as the
				// top row's bottom edge has risen into it.
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = titleLayout.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
								.getLayoutParams();
						if (bottom < titleHeight) {
							// The margin is the negative overlap: with a 40 px header and the top
							// row's bottom at 25 px, topMargin becomes -15 and the header slides
							// 15 px up.
							float pushedDistance = bottom - titleHeight;
							params.topMargin = (int) pushedDistance;
							titleLayout.setLayoutParams(params);
						} else {
							// The row's bottom has cleared the header again, so margin 0 is
							// restored; the layout update is skipped when the margin is already 0.
							if (params.topMargin != 0) {
								params.topMargin = 0;
								titleLayout.setLayoutParams(params);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});  	
   		
   	}
	
	
	//点击屏弹窗外时弹窗取消
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only gets touches that no view consumed, and any such touch closes the
		// popup.
		finish();
		return true;
	}
}
