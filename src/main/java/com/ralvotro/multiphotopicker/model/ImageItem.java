/*
 * Holds one gallery photo's paths, id and selection state, and is Serializable so it can be passed
 * whole between components.
 */
package com.ralvotro.multiphotopicker.model;

import java.io.Serializable;

/**
 * 单张图片相册信息
 */
public class ImageItem implements Serializable{
	/**
	 * A fixed id keeps serialized items readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -7188270558443739436L;

	/**
	 * 原始文件路径
	 */
	public String sourcePath;

	/**
	 * 缩略图文件路径
	 */
	public String thumbnailPath;
	
	/**
	 * 上传到服务器后文件路径
	 */
	public String uploadPath;

	/**
	 * 图片Id
	 */
    public String imageId;
    
    /**
     * 被选中（勾选）
     */
    public boolean isSelected = false;
   
    public boolean isChecked = false;
    

    public boolean isShowAddBtn = false;
	
}
