/*
 * Dispatches named events to observers. registerObserver and removeObserver edit a map from event
 * name to observer list under the instance lock. fire copies the list under that lock and then
 * calls each observer outside it, in registration order, with the given arguments.
 */
package com.zq.qk.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 简单的事件通知: 按事件名 (见 utils/KVOEvents) 注册观察者, fire 时通知该事件的所有观察者。
 * 在调用 fire 的线程中回调。
 */
public class KVO {

	/**
	 * 观察者
	 */
	public interface Observer {
		void onEvent(String event, Object... args);
	}

	/**
	 * An event's list is created on its first registration and dropped when its last observer
	 * leaves, so a missing key means nobody is listening.
	 */
	private final HashMap<String, List<Observer>> observers = new HashMap<String, List<Observer>>();

	/**
	 * 注册事件观察者, 同一观察者对同一事件只注册一次
	 */
	public synchronized void registerObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list == null) {
			list = new ArrayList<Observer>();
			observers.put(event, list);
		}
		// contains compares with equals, so an observer equal to one already registered is
		// ignored.
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	/**
	 * 移除事件观察者
	 */
	public synchronized void removeObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list != null) {
			list.remove(observer);
			if (list.isEmpty()) {
				observers.remove(event);
			}
		}
	}

	/**
	 * 发出事件, 通知注册了该事件的观察者
	 */
	public void fire(String event, Object... args) {
		List<Observer> targets;
		synchronized (this) {
			List<Observer> list = observers.get(event);
			if (list == null) {
				return;
			}
			// 复制一份, 回调中可以注册或移除观察者
			targets = new ArrayList<Observer>(list);
		}
		for (Observer observer : targets) {
			observer.onEvent(event, args);
		}
	}

}
