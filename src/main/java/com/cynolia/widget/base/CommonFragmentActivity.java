/*
 * FragmentActivity base with the same save and restore of intent extras, finish-action receiver,
 * EventBus install handling and UpdateManager result forwarding as BaseActivity, but without the
 * exit-action receiver or the portrait lock.
 */
package com.cynolia.widget.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cynolia.widget.base.event.InstallApkEvent;
import com.cynolia.widget.base.update.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base类，所有的FragmentActivity继承该类
 */
public class CommonFragmentActivity extends FragmentActivity implements View.OnClickListener {
	private static final String SAVE_BUNDLE = "savebundle";
	/**
	 * Built with the instance so a subclass override of registerFinishReceiver can register it
	 * during onCreate.
	 */
	protected ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores extras saved by onSaveInstanceState into the intent and flags the restore with
		// the savedInstanceState extra.
		if (WidgetManager.getInstance().isSaveStateEnabled() && savedInstanceState != null
				&& savedInstanceState.getBundle(SAVE_BUNDLE) != null)
		{
			getIntent().putExtras(savedInstanceState.getBundle(SAVE_BUNDLE));
			getIntent().putExtra("savedInstanceState", true);
		}

		// 注册结束广播
		registerFinishReceiver();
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
		// Saves the intent's whole extras bundle under the same key that onCreate reads.
		if (WidgetManager.getInstance().isSaveStateEnabled())
			outState.putBundle(SAVE_BUNDLE, getIntent().getExtras());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Unregistered without a check, so registerFinishReceiver overrides must still register
		// finishReceiver.
		unregisterReceiver(finishReceiver);
	}

	protected void registerFinishReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WidgetManager.getInstance().getFinishAction());
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Called on the main thread; passes the APK path to UpdateManager with this activity as
	 * context.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InstallApkEvent event) {
		UpdateManager.getInstance().installApk(this, event.apkPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, whatever the request code.
		UpdateManager.getInstance().handleActivityResult(this, requestCode, resultCode);
	}
}
