package com.zq.qk.bean.settings;

public class IDInfo {
  public String consignee;//身份证用户真实姓名
  public String idcard;
  public String idcard1,idcard2;
  /**
   * Values range from 0 to 3, 0 failed, 1 verified, 2 pending, 3 not uploaded.
   */
  public int idcardStatus;//0:实名验证失败 1:验证通过 2:验证中 3:未上传

}
