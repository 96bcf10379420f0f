/*
 * Response whose data holds recently bought goods as GoodsNew entries plus two rule strings,
 * contentScoreRule and identifyScoreRule.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class PublishGoodsBean extends BaseResponseTemp {
    public Data data;

    public class  Data{
         public List<GoodsNew> userRecentBuy;
         public String contentScoreRule;
         public String identifyScoreRule;
    }
}
