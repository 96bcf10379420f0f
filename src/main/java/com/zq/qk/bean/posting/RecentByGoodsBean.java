/*
 * Response whose data is the GoodsNew list itself, with no wrapper object in between.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
 * 近期购买过的商品 bean
 */
public class RecentByGoodsBean extends BaseResponseTemp {

    public List<GoodsNew> data;

}
