package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

/**简单的返回错误信息
 */
public class SimpleResponse extends BaseResponseTemp {
    public Data data;

    public class  Data{
        /**
         * Defaults to true when the key is absent, so a missing result reads as success.
         */
        public boolean result=true;
    }
}
