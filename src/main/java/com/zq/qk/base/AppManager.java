/*
 * Keeps registered activities in one static stack so they can all be finished at once;
 * OldBaseActivity adds itself in onCreate and removes itself in onDestroy. finishAllActivity works
 * on a snapshot, and AppExit only delegates to it, so the process keeps running.
 */
package com.zq.qk.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类: 用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * Static and created lazily by addActivity, so it stays null until the first activity
	 * registers.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity, 并移出堆栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			if (activityStack != null) {
				activityStack.remove(activity);
			}
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		// 复制一份, finish 时 onDestroy 会再调用 finishActivity 修改堆栈
		Activity[] activities = activityStack.toArray(new Activity[activityStack.size()]);
		// Cleared before finishing so the finishActivity calls made from those activities'
		// onDestroy find nothing left to remove.
		activityStack.clear();
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用程序: 结束所有Activity (不杀进程)
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}

}
