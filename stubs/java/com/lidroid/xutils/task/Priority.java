// Stand-in for xUtils 2 (com.lidroid.xutils): task Priority; requests here all run with the same priority.
package com.lidroid.xutils.task;

/**
 * 请求优先级。RequestParams只保存它，执行时不区分
 */
public enum Priority {
	DEFAULT
}
