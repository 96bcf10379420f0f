/*
 * Holds a status and version data: a vers string and apklink.
 */
package com.zq.qk.bean;

public class Versionbean {
	public String status;
	public version data;

	public static class version {
		public String vers;// 版本信息
		public String apklink;// apk下载地址
	}
}
