/*
 * Base activity that screens extend for shared lifecycle behavior. On create it restores intent
 * extras saved before recreation, registers receivers for the configured finish action and the app
 * exit action, and locks portrait orientation; after create it subscribes to EventBus so an
 * InstallApkEvent installs the APK from any open screen. Activity results go to UpdateManager, and
 * onDestroy undoes all three registrations.
 */
package com.cynolia.widget.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cynolia.widget.base.event.InstallApkEvent;
import com.cynolia.widget.base.update.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base类，所有的Activity继承该类，实现默认退出和整体退出方法
 */
public class BaseActivity extends AppCompatActivity implements
		View.OnClickListener {
	private static final String SAVE_BUNDLE = "savebundle";
	protected ActivityFinishReceiver finishReceiver;
	private ExitReceiver exitReceiver;

	/**
	 * Refers to this activity, for use inside inner or anonymous classes where this means
	 * something else.
	 */
	protected Activity mBaseActivity;

	/**
	 * Any broadcast with this action finishes every live BaseActivity through its ExitReceiver.
	 */
	public static String EXIT_APP_ACTION = "com.zenvono.exit";

	public BaseActivity() {
		super();
		// finishReceiver is built here, before onCreate, so a subclass override of
		// registerFinishReceiver can use it.
		mBaseActivity = this;
		finishReceiver = new ActivityFinishReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies extras saved by onSaveInstanceState back into the intent and sets the
		// savedInstanceState extra to true, so subclasses reading getIntent() see the values from
		// before recreation and can tell a restore from a fresh start.
		if (WidgetManager.getInstance().isSaveStateEnabled()&& savedInstanceState != null
				&& savedInstanceState.getBundle(SAVE_BUNDLE) != null) {
			getIntent().putExtras(savedInstanceState.getBundle(SAVE_BUNDLE));
			getIntent().putExtra("savedInstanceState", true);
		}

		registerFinishReceiver();

		initScreen();

		initReceiver();
	}

	private void initScreen() {
		/*设置屏幕方向*/
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void initReceiver() {
		exitReceiver = new ExitReceiver();
		registerExitReceiver();
	}

	/**
	 * Registered after the subclass's onCreate, which may have registered it already, so that
	 * InstallApkEvent reaches every open screen.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves all current intent extras, including any added after launch, under SAVE_BUNDLE.
		if (WidgetManager.getInstance().isSaveStateEnabled())
			outState.putBundle(SAVE_BUNDLE, getIntent().getExtras());
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Both receivers are unregistered without a check, so any override of
		// registerFinishReceiver must still register finishReceiver.
		unregisterReceiver(finishReceiver);
		unRegisterExitReceiver();
	}

	private void registerExitReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EXIT_APP_ACTION);
		this.registerReceiver(exitReceiver, intentFilter);
	}

	/** 注销退出广播接收器 */
	private void unRegisterExitReceiver() {
		this.unregisterReceiver(exitReceiver);
	}

	protected void registerFinishReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WidgetManager.getInstance().getFinishAction());
		registerReceiver(finishReceiver, intentFilter);
	}

	/**
	 * Runs on the main thread and hands the event's APK path to UpdateManager with this activity
	 * as context.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InstallApkEvent event) {
		UpdateManager.getInstance().installApk(this,
				event.apkPath);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, whatever its request code.
		UpdateManager.getInstance().handleActivityResult(this,
				requestCode, resultCode);
	}

	/**
	 * Finishes this activity when the app's exit action is broadcast, so that one broadcast closes
	 * every open screen.
	 */
	private class ExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
