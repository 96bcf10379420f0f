/*
 * Shows a list of goods inside a LinearLayout, with an optional hint title above it. initView
 * inflates the layout and binds a RecentBuyGoodsListAdapter to goodsList, and refreshView toggles
 * the title, refills that list in place and passes the entry point to the adapter before notifying
 * it.
 */
package com.zq.qk.mycustomview.posting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.RecentBuyGoodsListAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.mycustomview.SquareListView;

import java.util.ArrayList;
import java.util.List;

public class RecentGoodsListView extends LinearLayout {

  @ViewInject(R.id.goods_list) private SquareListView goods_list;
  @ViewInject(R.id.tv_relevance_hint) private TextView tv_relevance_hint;
  private List<GoodsNew> goodsList = new ArrayList<GoodsNew>();
  private RecentBuyGoodsListAdapter adapter;
  private Context context;
  /**
   * Entry-point values for refreshView's entrance argument, passed on to the adapter's
   * setEntrance.
   */
  public static final int RELEASE_VIEW=0;
  public static final int RELEVANCE_GOODS_VIEW=1;

  public RecentGoodsListView(Context context) {
    this(context , null);
  }

  public RecentGoodsListView(Context context , AttributeSet attrs) {
    this(context , attrs , 0);
  }

  public RecentGoodsListView(Context context , AttributeSet attrs , int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  private void initView(){
    View view= LayoutInflater.from(context).inflate(R.layout.relevance_goods_view, this);
    ViewUtils.inject(this, view);
    adapter = new RecentBuyGoodsListAdapter(context,goodsList);
    goods_list.setAdapter(adapter);
  }

  public void refreshView(List<GoodsNew> data, int entrance, boolean isShowTitle) {
    if (isShowTitle) {
      tv_relevance_hint.setVisibility(VISIBLE);
    } else {
      tv_relevance_hint.setVisibility(GONE);
    }
    // Cleared first so that null or empty data leaves the list empty rather than showing the
    // previous goods.
    goodsList.clear();
    if (data!=null&&!data.isEmpty()) {
      goodsList.addAll(data);
    }
    if (adapter!=null) {
      // The entrance is set before notifying, so rows redrawn by notifyDataSetChanged are built
      // for the new entry point.
      adapter.setEntrance(entrance);
      adapter.notifyDataSetChanged();
    }
  }
}
