/*
 * Application base that runs setup in a fixed order at startup: the subclass's config, an optional
 * session manager, push in the main process only, and a final subclass hook.
 */
package com.cynolia.widget.base;

import android.app.Application;

import com.cynolia.comm.base.util.AndroidUtils;
import com.cynolia.widget.base.push.PushHelper;

/**
 * 所有APP继承该类完成
 *
 */
public abstract class CommonApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Order is fixed: initConfig(), then startSession(), then startPush(), then onInitHook().
		initConfig();
		startSession();
		startPush();
		onInitHook();
	}

	protected abstract void initConfig();

	protected abstract void onInitHook();

	protected void startSession() {
		if (WidgetManager.getInstance().isSessionEnabled()) {
			// Only creates the SessionManager singleton; the returned instance is not kept.
			SessionManager.getInstance();
		}
	}

	/** 判断当前进程是否为应用主进程 */
	protected boolean isMainProcess() {
		String processName = AndroidUtils.getProcessName(WidgetManager.getInstance().getContext());
		// Android names the main process after the package, so a match rules out secondary
		// processes.
		return processName.equals(WidgetManager.getInstance().getContext().getPackageName());
	}

	protected void startPush() {
		// 仅在主进程中启动
		if (isMainProcess() && WidgetManager.getInstance().isPushEnabled()) {
			PushHelper.getInstance().start();
		}
	}
}
