package com.zq.qk.bean.settings;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
＊ 身份证信息表
```
  name：用户名
  status: 0:实名验证失败
        1:验证通过
        2:验证中
        3:未上传
```
 */
public class IDInfoResponse extends BaseResponseTemp {
	/**
	 * This is a list even though one user normally has one record.
	 */
	public List<IDInfo> data;

}
