/*
 * Post-detail response whose data key is read straight into a FindBean.PostItem named postItem.
 */
package com.zq.qk.bean.posting;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

public class PostDetailBean extends BaseResponseTemp {
        @SerializedName("data")
        public FindBean.PostItem postItem;

}
