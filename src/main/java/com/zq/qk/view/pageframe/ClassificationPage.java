/*
 * Shows the first-level category list as a page that shows its network state in a root view. The
 * layout gets 85dp of bottom padding and a transparent footer row. initData then requests the
 * categories, and a successful response replaces the adapter with one over cat1InfoList. retry
 * repeats the request and shows the loading view only when nothing is loaded yet.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.classification.ClassificationList;
import com.zq.qk.base.BasePageWithNetWork;
import com.zq.qk.bean.goods.CategoryNew;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;

import java.util.ArrayList;

public class ClassificationPage extends BasePageWithNetWork{
	
	@ViewInject(R.id.classification_list)
	private ListView classification_list;
	
	private ClassificationList adapter;
	
	private ArrayList<CategoryNew.Cat1Info> cat1List;

	public ClassificationPage(Context context) {
		super(context);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.classification_page, null);
		// Injection fills classification_list from its @ViewInject annotation, so it must run
		// before the footer is added below.
		ViewUtils.inject(this,view);
		
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
		//获取透明view
		View transparent_view = LayoutInflater.from(context).inflate(R.layout.transparent_view, null);
		//加入listview尾部
		classification_list.addFooterView(transparent_view);
		
		
		//底部留出85dp的padding
		relativeLayout.setPadding(0, 0, 0, CommonUtil.dip2px(context, 85));
		relativeLayout2.setPadding(0, 0, 0, CommonUtil.dip2px(context, 85));
		return view;
	}
	
	@Override
	public void initData() {
		// Stops a divider from being drawn above the transparent footer row.
		classification_list.setFooterDividersEnabled(false);
		getCategoryList(true);
	}
	
	/**
	 * 获取分类列表
	 */
	private void getCategoryList(boolean isShowLoadingView) {
		// isShowLoadingView chooses whether the loading view inside the network root appears while
		// the request runs.
		GoodsProvider.getCategoryList(context,isShowLoadingView, getNetWorkRootView(),CategoryNew.class, new WebCallBack<CategoryNew>() {

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(context, error.getMessage(), false);
			}

			@Override
			public void onSuccess(CategoryNew response) {
				processData(response);
			}
		});
	}
	
	private void processData(CategoryNew response) {
		if(response == null){
			return;
		}
		// A null response or null data returns early and keeps the previous cat1List and adapter.
		if(response.data != null){
			cat1List = response.data.cat1InfoList;
		}else{
			return;
		}
		adapter = new ClassificationList(context, cat1List);
		classification_list.setAdapter(adapter);
	}

	@Override
	protected void retry() {
		// Example: after 5 categories have loaded, retry passes false so the list stays visible
		// while it refetches; with none loaded it passes true.
		boolean isShowLoadingView = cat1List ==null || cat1List.isEmpty();
		getCategoryList(isShowLoadingView);
	}
}
