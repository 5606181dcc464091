/*
 * A lazily created singleton over a static stack of activities. Screens register themselves with
 * addActivity, and finishAllActivity finishes each one still running and empties the stack.
 */
package com.norrilor.fjob517.app;

import android.app.Activity;

import java.util.Stack;

/**
 * @function 管理打开的Activity，在首页返回时全部关闭
 */
public class ActManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ActManager instance;

	private ActManager() {
	}

	public static ActManager getAppManager() {
		if (instance == null) {
			instance = new ActManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈，已关闭的移出
	 */
	public void addActivity(Activity activity) {
		// Walks backwards so that removing an index does not shift entries not yet checked.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).isFinishing()) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
