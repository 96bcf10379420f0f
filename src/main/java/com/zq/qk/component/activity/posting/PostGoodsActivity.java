/*
 * Lists the goods attached to a post and opens the goods detail screen for a tapped row. The goods
 * arrive as a serializable ArrayList in the launching intent; initData reads them, sets the
 * adapter only when there are items, and maps a clicked position back into the same list.
 */
package com.zq.qk.component.activity.posting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.PostGoodsAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.goods.GoodsDetail;

import java.util.ArrayList;

public class PostGoodsActivity extends BaseActivityWithNetWork {

	/**
	 * Intent extra key; its value must be an ArrayList of FindBean.GoodsItem, since initData casts
	 * it to that type.
	 */
	public static final String POST_GOODS_DATA = "post_goods_data";
	@ViewInject(R.id.post_goods_list)
	private ListView post_goods_list;
	private ArrayList <FindBean.GoodsItem> goodsList = new ArrayList<FindBean.GoodsItem>();
	private PostGoodsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_goods);
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.related_goods_text));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		goodsList = (ArrayList <FindBean.GoodsItem>)intent.getExtras().getSerializable(
				POST_GOODS_DATA);
		// With an empty list no adapter is set, so the list stays blank.
		if(!goodsList.isEmpty()){
            adapter = new PostGoodsAdapter(this, goodsList);
            post_goods_list.setAdapter(adapter);
		}
		post_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes goodsList directly, which matches the rows because the adapter
				// was built on this same list.
				FindBean.GoodsItem item = goodsList.get(position);
				//跳转到商品详情
				Intent intent = new Intent(PostGoodsActivity.this, GoodsDetail.class);
				// The goods id is passed as a string under the key "TARGET_ID_KEY".
				intent.putExtra("TARGET_ID_KEY", item.id+"");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void retry() {}
	
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
	}
	
	@Override
	protected void onBack() {
		super.onBack();
	}

}
