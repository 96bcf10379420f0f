/*
 * Push-message service that, for each incoming intent, parses the body extra as JSON into a
 * message object. It logs the raw body and several fields, then reports a click for that message
 * to the push tracker.
 */
package com.zq.qk;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	protected void b(Context context, Intent intent) {
		super.b(context, intent);
		// Any parse or tracking failure, such as a missing or malformed body, is caught and only
		// its message logged.
		try {
			String message = intent.getStringExtra("body");
			com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(new JSONObject(message));
			com.umeng.a.a.a_2.d(TAG, "message=" + message); // 是服务器推送下来的消息
			com.umeng.a.a.a_2.d(TAG, "custom=" + msg.u); // 自定义内容
			com.umeng.a.a.a_2.d(TAG, "title=" + msg.n); // 消息标题
			com.umeng.a.a.a_2.d(TAG, "text=" + msg.o); // 消息内容
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
		} catch (Exception e) {
			com.umeng.a.a.a_2.e(TAG, e.getMessage());
		}

	}
}
