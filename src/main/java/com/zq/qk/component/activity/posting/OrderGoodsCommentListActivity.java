/*
 * Lists the goods of a single order so each one can be reviewed. goHere packs the order id and
 * goods list into extras; initView reads them, and initData builds the adapter from both. When
 * refreshOnResume receives a bundle with goodsId and postId, the post id is written onto the
 * matching goods item and the list redraws.
 */
package com.zq.qk.component.activity.posting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zq.qk.R;
import com.zq.qk.adapter.posting.OrderGoodsCommentListAdapter;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;

public class OrderGoodsCommentListActivity extends BaseActivity {
    public static final String ORDER_ID_KEY = "ORDER_ID_KEY";
    public static final String GOODS_LIST_KEY = "GOODS_LIST_KEY";
    
    private ListView list;
    private String orderId;
    private ArrayList<OrderList.Data.OrderListItem.Goods> goodsList;
    private OrderGoodsCommentListAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_comment);
    }

    @Override
    protected void initView() {
        setTitle("评价");
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        // May be null when the activity is started without GOODS_LIST_KEY; the loop in
        // refreshOnResume treats null as an empty list.
        goodsList = (ArrayList<OrderList.Data.OrderListItem.Goods>)getIntent().getSerializableExtra(GOODS_LIST_KEY);
        list = (ListView)findViewById(R.id.list);
    }
    
    /**
     * Entry point that fills both extras read in initView.
     */
    public static void goHere(Context context,String orderId,ArrayList<OrderList.Data.OrderListItem.Goods> goodsList){
        Intent intent  = new Intent(context,OrderGoodsCommentListActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(GOODS_LIST_KEY, goodsList);
        context.startActivity(intent);
    }
    
    @Override
    protected void initData() {
        // Relies on initView having set list, orderId and goodsList first.
        adapter = new OrderGoodsCommentListAdapter(this, goodsList,orderId);
        list.setAdapter(adapter);
    }
    
    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }
    
    @Override
    protected void refreshOnResume(Bundle bundle) {
        super.refreshOnResume(bundle);
        String goodsId = bundle.getString("goodsId");
        String postId = bundle.getString("postId");
        for(int i=0;i<(goodsList==null?0:goodsList.size());i++){
            // Only the first goods item whose goodsId matches is updated.
            if(goodsId.equals(goodsList.get(i).goodsId)){
                // postId arrives as a string and is converted with StringUtils.toInt, with 0
                // passed as the default.
                goodsList.get(i).postId = StringUtils.toInt(postId, 0);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
