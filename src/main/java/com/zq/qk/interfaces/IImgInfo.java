/*
 * Names an image with a URL and nested child images of this same type.
 */
package com.zq.qk.interfaces;

import java.util.List;

public interface IImgInfo {
	String getName();
	String getImgUrl();
	List<IImgInfo> getChildList();
}
