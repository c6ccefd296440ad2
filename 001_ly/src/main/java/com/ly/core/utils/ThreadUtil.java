/*
 * Records the thread that calls init() as the UI thread, runs actions inline on that thread, and
 * posts them to a main-looper Handler from any other thread.
 */
package com.ly.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ThreadUtil {

	static Thread mUiThread=null;
	public static void init() {
		mUiThread=Thread.currentThread();
	}

	final static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public static Handler getHandler() {
		return mHandler;
	}

	public static void runOnUiThread(Runnable action) {
		// Before init() runs, mUiThread is null, so every action is posted instead of run inline.
		if (Thread.currentThread()!=mUiThread) {
			mHandler.post(action);
		} else {
			action.run();
		}
	}

	public static boolean isUiThread() {
		return Thread.currentThread()==mUiThread;
	}
}
