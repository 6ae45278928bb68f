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
		// Order is fixed: initConfig(), then session setup, then push start, then onInitHook().
		initConfig();
		d();
		f();
		onInitHook();
	}

	protected abstract void initConfig();

	protected abstract void onInitHook();

	protected void d() {
		if (WidgetManager.getInstance().isSessionEnabled()) {
			// Calling getInstance alone creates the session singleton.
			SessionManager.getInstance();
		}
	}

	/** 判断当前进程是否为应用主进程 */
	protected boolean e() {
		// Secondary processes have names that differ from the package name, so only the main
		// process passes.
		String processName = AndroidUtils.getProcessName(WidgetManager.getInstance().getContext());
		return processName.equals(WidgetManager.getInstance().getContext().getPackageName());
	}

	protected void f() {
		// 仅在主进程中启动
		if (e() && WidgetManager.getInstance().isPushEnabled()) {
			PushHelper.getInstance().start();
		}
	}
}
