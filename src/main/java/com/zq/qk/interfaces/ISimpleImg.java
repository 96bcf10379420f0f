/*
 * Exposes one image URL and nothing else about the image.
 */
package com.zq.qk.interfaces;

public interface ISimpleImg {
	String getUrl();
}
