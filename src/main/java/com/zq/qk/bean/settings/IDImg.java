/*
 * Pair of image strings; UploadIDResponse returns one of these as its data.
 */
package com.zq.qk.bean.settings;

public class IDImg {
   public String img1,img2;

}
