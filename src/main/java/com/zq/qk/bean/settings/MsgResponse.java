/*
 * Message-center response whose data is a list of MsgItem entries, each with a title, content,
 * creation time and read status.
 */
package com.zq.qk.bean.settings;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 消息中心response
 */
public class MsgResponse extends BaseResponseTemp {
	public ArrayList<MsgItem> data;

	public class MsgItem{
		public String id;
		public String title;
		public String content;
		public long ct;//创建时间
		public int status;//状态:0:未读 1:已读

		/**
		 * Compare status against these constants instead of bare 0 and 1.
		 */
		public static final int MSG_UNREAD = 0;
		public static final int MSG_HAS_READ = 1;
	}
}
