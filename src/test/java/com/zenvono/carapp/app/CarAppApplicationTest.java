/*
 * Checks that the Application Robolectric creates for the test has finished its start-up. The
 * singleton, product config, widget context, HTTP base URL and interceptor, JPush channel and
 * WeChat API must all be in place.
 */
package com.zenvono.carapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynolia.comm.base.AppConfig;
import com.cynolia.httpclient.HttpClientConfigHelper;
import com.cynolia.push.PushManager;
import com.cynolia.push.constant.PushType;
import com.cynolia.widget.base.AppInstance;
import com.cynolia.widget.base.WidgetManager;
import com.cynolia.widget.base.interceptor.CommonHeaderInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarAppApplicationTest {

    @Test
    public void startRunsWhole() {
        CarAppApplication app = (CarAppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CarAppApplication.Companion.getInstance());
        assertEquals("CARAPP", AppConfig.getInstance().getProductName());
        // WidgetManager and AppInstance must resolve to the same object.
        assertSame(AppInstance.getInstance(), WidgetManager.getInstance());
        assertSame(app, AppInstance.getInstance().getContext());
        // The base URL must be a localhost address, and the common header interceptor must be
        // first in the list.
        assertTrue(HttpClientConfigHelper.getInstance().getBaseUrl().startsWith("http://localhost:"));
        assertTrue(HttpClientConfigHelper.getInstance().getInterceptors().get(0) instanceof CommonHeaderInterceptor);
        assertNotNull(PushManager.getInstance().getChannels().get(PushType.JPUSH));
        assertNotNull(CarAppApplication.Companion.getWeiXinApi());
    }
}
