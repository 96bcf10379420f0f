/*
 * Response for a topic page: data lists blocks, each a set of BannerNew ads with integer styleId
 * and blockType codes, plus the page name.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 话题模型
 */
public class TopicsBean extends BaseResponseTemp {

    public Data data;

    public class Data {
        public ArrayList<BlockItem> blockList;
        public String pageName;
    }

    public class BlockItem {
        public ArrayList<BannerNew> adList;
        public int styleId;
        public int blockType;

    }
}
