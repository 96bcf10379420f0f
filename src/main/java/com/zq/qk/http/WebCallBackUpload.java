/*
 * Callback for upload progress, taking the total and current amounts and an uploading flag.
 */
package com.zq.qk.http;

/**
 * 上传文件成功回调
 */

public interface WebCallBackUpload {

    void onLoading(long total, long current, boolean isUploading);

}
