/*
 * Version-check response: data gives a version string, an int interval, the isForce flag, a url
 * and a list of content strings.
 */
package com.zq.qk.bean.settings;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class VersionUpdateResponse extends BaseResponseTemp {

	public Data data;

	public class Data{
		public String version;
		public int interval;
		public boolean isForce;
		public String url;
		public ArrayList<String> contents;
	}

}
