/*
 * Mutable pair of a drawable resource id and label text for one channel item; imageId is 0 until
 * set.
 */
package com.zq.qk.bean;

/**
 * 通道栏目项: 图标 (drawable 资源 id) 和文字
 */
public class MallTitleBean {

	private int imageId;
	private String content;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
