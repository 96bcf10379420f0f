package com.ralvotro.multiphotopicker.model;

import java.util.List;

/**
 * 一个相册目录（bucket）的信息
 */
public class ImageBucket {
	/**
	 * 图片数量
	 */
	public int count = 0;

	/**
	 * 相册名称
	 */
	public String bucketName;

	/**
	 * 相册中的图片
	 */
	public List<ImageItem> imageList;

}
