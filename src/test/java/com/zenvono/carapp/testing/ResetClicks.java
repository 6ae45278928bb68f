/*
 * A Robolectric lifecycle plugin that runs when each test's application state is set up. It resets
 * the static click state of ButterKnife and ClickGuard through reflection, so that taps in one
 * test are not debounced by taps from an earlier one.
 */
package com.zenvono.carapp.testing;

import com.cynolia.comm.base.util.ClickGuard;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Mends the host between tests: Robolectric starts each test's clock and looper afresh but keeps
 * the app's static state, so the last tap of an earlier test (ClickGuard's time, ButterKnife's
 * switch that a discarded post would turn back on) must not drop this test's taps.
 */
public class ResetClicks implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // This turns ButterKnife's shared static "enabled" switch back on.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A last-click time of zero means any first tap counts as far from the previous one.
        ReflectionHelpers.setField(ClickGuard.INSTANCE, "lastClick", 0L);
    }
}
