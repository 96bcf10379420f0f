/*
 * Callbacks that goods-detail child fragments make on their host activity;
 * GoodsDetailDescriptionFragment uses it only when the activity implements it.
 */
package com.zq.qk.fragment;

import com.zq.qk.bean.goods.GoodsDetailBean;

import java.util.ArrayList;

public interface GoodsDetailChildFragmentListener {

	 /**
	  * Interface fields are implicitly static and final, so these three are shared int constants.
	  */
	 public int SOLD_OUT = 0;
	 public int UNCLICKABLE = 1;
	 public int NORMAL_ADD = 2;

	/**我的收藏 是否有，有就显示已收藏*/
	public void hasFav(boolean res);

	/** 刷新PullToRefresh的状态*/
	public void loadComplete(int type);
	public void loadContent(String content);
	/** 刷新第二页*/
	public void refreshSecondPage(ArrayList<GoodsDetailBean.GoodsParam> goodsParamList,ArrayList<GoodsDetailBean.ImgItem> list);
	/** 刷新 购物的状态 */
	public void refreshShoppingCartStatus(int state);
	
	/** 滚动到指定位置*/
	public void onMoveToTargetPosition(int pos);
}
