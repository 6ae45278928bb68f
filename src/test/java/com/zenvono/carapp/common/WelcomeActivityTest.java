/*
 * Tests the welcome screen's first start. On start it writes default filter data, a default city
 * and a push setting into the keyed DataStorage store, but leaves an already stored city
 * untouched. After a delay it opens the main screen. The clock is advanced in two steps around the
 * three-second mark so the test pins down when that screen starts.
 */
package com.zenvono.carapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.PushSave;
import com.zenvono.carapp.module.model.SiftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartStoresDefaultsThenOpensHome() {
        // The tests read values back through this store using the same keys the activity writes
        // under.
        IDataStorage storage = DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0);
        SiftData old = new SiftData();
        old.brand = "b1";
        // A brand is stored beforehand so the test can prove that start-up resets it to empty.
        storage.storeOrUpdate(old, "SiftData");

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("", storage.load(SiftData.class, "SiftData").brand);
        assertEquals("南京", storage.load(GDLocation.class, "GDLocation").city);
        assertEquals("true", storage.load(PushSave.class, "PushSave").isPush);

        // Nothing has started 2900 ms in. After 200 ms more, 3100 ms in total, the main screen has
        // started, so the delay falls between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is asked to open on item "0".
        assertEquals("0", next.getStringExtra("item"));
    }

    @Test
    public void aStoredPositionIsKept() {
        IDataStorage storage = DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0);
        GDLocation located = new GDLocation();
        located.city = "上海";
        // A city stored before start must survive it, unlike the filter data, which is always
        // reset.
        storage.storeOrUpdate(located, "GDLocation");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("上海", storage.load(GDLocation.class, "GDLocation").city);
    }
}
