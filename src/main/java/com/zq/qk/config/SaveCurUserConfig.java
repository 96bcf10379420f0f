/*
 * Stores the logged-in user's profile, credentials, session id and login flag in the
 * "UserConfigure" shared preferences file, with a static setter and getter for each key, each
 * committing synchronously. After login, setUserInfo writes the whole profile at once and
 * broadcasts LOGIN_SUCCESS_BROADCAST. clearUserInfo wipes the file but restores the session id and
 * sends the same broadcast, while setEmptyData wipes it without doing either. Getters return an
 * empty string, or false for the login flag, when a key is missing, and getUserName builds a
 * display name from the stored nickname or a masked account.
 */
package com.zq.qk.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.Toast;

import com.zq.qk.R;

public class SaveCurUserConfig {

	public static final String PREFERENCES_USER = "UserConfigure";

	/**
	 * Each key string is the name written to disk, so renaming one makes values saved under the
	 * old name unreachable.
	 */
	private static final String user_pass = "user_pass"; // 用户密码

	private static final String user_name = "user_name"; // 用户名称

	private static final String uesr_email = "uesr_email"; // 用户邮箱
	
	private static final String user_id ="user_id";
	
	private static final String user_nick = "user_nick"; // 用户昵称

	private static final String avatar_img = "avatar_img"; // 用户头像
	
	private static final String IS_LOGIN = "IS_LOGIN"; // 是否登录
	
	private static final String s_app_id = "s_app_id"; //登录成功后得到的sessionid
	
	private static final String type = "type"; //用户名 登录的类型   local weixin sina qq
	

	public static void setSessionId(Context context, String sessionId) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		
		Editor edit = sp.edit();
		edit.putString(s_app_id, sessionId);
		edit.commit();
	}

	/**
	 * 获取sessionid
	 */
	public static String getSessionId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(s_app_id, "");
	}

	/**
	 * 设置用户邮箱
	 */
	public static void setEmail(Context context, String email) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		
		Editor edit = sp.edit();
		edit.putString(uesr_email, email);
		edit.commit();
	}
	
	/**
	 * 获取用户邮箱
	 */
	public static String getEmail(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(uesr_email, "");
	}
	
	
	/**
	 * 设置用户名
	 */
	public static void setAccount(Context context, String account){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		
		Editor edit = sp.edit();
		edit.putString(user_name, account);
		edit.commit();
		
	}
	
	/**
	 * 获取用户名
	 */
	public static String getAccount(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(user_name, "");
	}
	
	/**
	 * 设置用户昵称
	 */
	public static void setUserNick(Context context, String user_nick){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		
		Editor edit = sp.edit();
		// The class-qualified name is needed because the parameter user_nick shadows the key
		// field; an unqualified reference would store the nickname under a key equal to the
		// nickname itself.
		edit.putString(SaveCurUserConfig.user_nick, user_nick);
		edit.commit();
		
	}
	
	/**
	 * 获取用户昵称
	 */
	public static String getUserNick(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(user_nick, "");
	}
	
	/**
	 * 设置用户头像
	 */
	public static void setUserHeader(Context context ,String userHeader){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		
		Editor edit = sp.edit();
		edit.putString(avatar_img, userHeader);
		edit.commit();
	}
	/**
	 * 获取用户头像
	 */
	public static String getUserHeader(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(avatar_img, "");
	}
	
	/**
	 * 设置用户密码
	 */
	public static void setPwd(Context context, String pwd){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(SaveCurUserConfig.user_pass, pwd);
		edit.commit();
		
	}
	
	/**
	 * 设置用户id
	 */
	public static void setUserId(Context context, String id){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putString(SaveCurUserConfig.user_id, id);
		edit.commit();
		
	}
	
	/**
	 * 设置用户登录方式
	 */
	public static void setThirdPartyLoginWay(Context context, String type){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		// Qualified for the same reason: the parameter type shadows the key field of the same
		// name.
		edit.putString(SaveCurUserConfig.type, type);
		edit.commit();
	}
	
	/**
	 * 获取用户登录方式
	 */
	public static String getThirdPartyLoginWay(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(SaveCurUserConfig.type, "");
	}
	
	/**
	 * 获取用户是否已经登录
	 */
	public static boolean isLogin(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		// Defaults to false, so a fresh install or a cleared file reads as logged out.
		return sp.getBoolean(SaveCurUserConfig.IS_LOGIN, false);
	}
	
	/**
	 * 设置用户是否已经登录
	 */
	public static void setLoginStatus(Context context, boolean isLogin){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.putBoolean(SaveCurUserConfig.IS_LOGIN, isLogin);
		edit.commit();
	}
	
	/**
	 * 获取用户密码
	 */
	public static String getPwd(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(user_pass, "");
	}
	
	
	/**
	 * 获取用户id
	 */
	public static String getUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		return sp.getString(user_id, "");
	}

	/**
	 * 清除用户信息
	 */
	public static void clearUserInfo(Context context) {
		// Read before clear so the session id survives the wipe and can be written back below.
		String sessionId = SaveCurUserConfig.getSessionId(context);
		
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		// Removes every key, including IS_LOGIN, so isLogin returns false afterwards.
		edit.clear();
		edit.commit();

		//清除后保留sessionId
		SaveCurUserConfig.setSessionId(context, sessionId);
		
		//发送广播
		Intent shoppingCartIntentBroadcast = new Intent("LOGIN_SUCCESS_BROADCAST");
		// Uses the same action string as setUserInfo, so receivers get it on logout as well as on
		// login and can call isLogin to tell the two apart.
		context.sendBroadcast(shoppingCartIntentBroadcast);
	}

	/**
	 * 登录成功后  保存用户的登录信息
	 * @param session_id  登录成功后返回的sessionId
	 * @param pwd   用户密码
	 * @param account   用户名称
	 * @param userHeader   用户头像
	 * @param userNick   用户昵称   
	 * @param isLogin   是否登录
	 * @param user_id   用户id  
	 * @param email   用户邮箱
	 */
	public static void setUserInfo(Context context, String session_id, String pwd, String account, String userHeader,String userNick,boolean isLogin,String user_id,String email) {
		// Both password and account must be non-empty; otherwise nothing is written, no broadcast
		// is sent and a short toast reports the failure.
		if(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(account)){
			SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
					Context.MODE_APPEND);
			Editor edit = sp.edit();
			edit.putString(SaveCurUserConfig.user_pass, pwd);
			edit.putString(SaveCurUserConfig.user_name, account);
			// An empty session_id leaves any previously stored session id in place instead of
			// overwriting it.
			if(!TextUtils.isEmpty(session_id)){
				edit.putString(s_app_id, session_id);
			}
			// These four values are written unconditionally; per SharedPreferences.Editor,
			// putString with null removes the key, so a null argument erases the old value and the
			// getter then returns "".
			edit.putString(SaveCurUserConfig.uesr_email, email);
			edit.putString(SaveCurUserConfig.user_nick, userNick);
			edit.putString(SaveCurUserConfig.avatar_img, userHeader);
			edit.putBoolean(SaveCurUserConfig.IS_LOGIN, isLogin);
			edit.putString(SaveCurUserConfig.user_id, user_id);
			// commit finishes before the broadcast is sent, so receivers that read these
			// preferences see the new profile.
			edit.commit();
			//发送广播
			Intent shoppingCartIntentBroadcast = new Intent("LOGIN_SUCCESS_BROADCAST");
			context.sendBroadcast(shoppingCartIntentBroadcast);
		}else{
			Toast.makeText(context, R.string.account_keep_useinfo_failed_keyword_empty, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 清空账户数据
	 */
	public static void  setEmptyData(Context context){
		// Unlike clearUserInfo, this also drops the session id and sends no broadcast.
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_USER,
				Context.MODE_APPEND);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * 获取用户名：优先昵称，否则返回部分隐藏的账号
	 */
	
	public static String getUserName(Context context){
		String name = "";
		String user_nick = SaveCurUserConfig.getUserNick(context);
		String account = SaveCurUserConfig.getAccount(context);
		// The local user_nick shadows the key field; a non-empty nickname takes priority over the
		// account.
		if(user_nick != null && !"".equals(user_nick)){
			name = user_nick;
		}else if(account != null && !"".equals(account)){
				// Needs at least three characters: substring(0,3) throws
				// StringIndexOutOfBoundsException on a shorter account. For "abcdefgh", temp1 is
				// "abc", temp2 is "fgh" and the name is "abc***fgh"; a four-character "abcd" gives
				// overlapping parts, "abc***bcd".
				String temp1 = account.substring(0,3);
				String temp2 = account.substring(account.length()-3);
				name = temp1 + "***" + temp2;
		}else{
				name = "";
		}
		return name;
	}
}
