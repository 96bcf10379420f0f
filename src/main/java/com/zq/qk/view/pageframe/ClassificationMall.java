/*
 * Builds a list of category entries from an ad-page request. The view is inflated and the request
 * is fired, and on a successful response the first banner of each returned block becomes one row.
 * Tapping a row opens the goods list with that banner's target id. Rows are kept in listData, and
 * the adapter is created only when a response arrives, so rows and clicks exist only after a
 * successful load.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.SortMallAdapter;
import com.zq.qk.base.OldBasePage;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.bean.goods.BaseAdData;
import com.zq.qk.component.activity.goods.GoodsList;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.SquareListView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationMall extends OldBasePage{

	private SquareListView mallList;
	
	private SortMallAdapter adapter;
	
	private View view_network_root;
	
	/**
	 * Passed as the loading-mode flag of the request; nothing here changes it, so each request
	 * sends true.
	 */
	private boolean isLoadModel = true;
	
	private List<Banner> listData = new ArrayList<Banner>();
	
	public ClassificationMall(Context context) {
		super(context);
	}
	
	@Override
	protected void processClick(View view) {
		
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.classification_mall, null);
		ViewUtils.inject(view);
		mallList = (SquareListView) view.findViewById(R.id.mall_list);
		view_network_root =  view.findViewById(R.id.view_network_root);
		// initData runs only after mallList and view_network_root are found, because the request
		// needs the network root and the click listener needs the list.
		initData();
		return view;
	}
	
	@Override
	public void initData() {
		getSortMall();
		mallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Banner banner = adapter.getItem(position);
				Intent intent = new Intent(context, GoodsList.class);
				intent.putExtra("TARGET_ID_KEY", banner.btarget_id+"");
				// The target id is sent as a string, while template id 7 is sent as an int.
				intent.putExtra("TEMPLATE_ID_KEY", 7);
				context.startActivity(intent);
			}
			
		});
	}
	
	/**
	 * 获取分类列表
	 */
	private void getSortMall(){
		GoodsProvider.getAdInfoByPage(context,isLoadModel, "17", view_network_root,BaseAdData.class, new WebCallBack<BaseAdData>() {

			@Override
			public void onPre() {
				
			}

			@Override
			public void onError(HttpException error) {
				
			}

			@Override
			public void onSuccess(BaseAdData response) {
				processData(response);
			}
		});
	}

	private void processData(BaseAdData response) {
		// Only status 1 is accepted; a null response, any other status, null data or an empty
		// block list leaves the list and adapter untouched.
		if(response != null && response.getStatus() ==1){
			BaseAdData.Data data = response.response;
			if(data != null){
				List<BaseAdData.Block>  blockList = data.blockList;
				if(blockList != null && blockList.size() >=1){
					//循环便利出banner 将其存储
					for(int i = 0;i<blockList.size();i++){
						BaseAdData.Block block = blockList.get(i);
						if(block != null){
							List<Banner> bannerList = block.bannerList;
							// Blocks with a null or empty banner list add no row, so there can be
							// fewer rows than blocks.
							if(bannerList != null && !bannerList.isEmpty()){
								//每次只放一张图
								Banner banner = bannerList.get(0);
								listData.add(banner);
							}
						}
					}
					// The adapter is built over listData on each accepted response.
					adapter = new SortMallAdapter(context,listData);
					mallList.setAdapter(adapter);
				}
			}
		}
	}
	
}
