/*
 * Upload response that, besides the base response fields, maps each uploaded file key to its
 * stored image address.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.HashMap;

/**
 * 上传帖子图片返回数据
 * data: {img1:"图片地址", img2:"图片地址", ...}，键与上传时的文件名一致（img1..imgN，按上传顺序）
 */
public class UploadPostImgBean extends BaseResponseTemp {

    public HashMap<String, String> data;

}
