/*
 * Robolectric tests of CarAppRequest's callback order against the Server class. Each test passes a
 * Recorder, waits until it has seen the expected number of calls, then checks the sequence. A
 * reply from the server gives the headers callback followed by success or failure. An unreachable
 * host gives only the network callback.
 */
package com.zenvono.carapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynolia.comm.base.AppConfig;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.httpclient.HttpClientConfigHelper;
import com.zenvono.carapp.module.account.InfoFileBody;
import com.zenvono.carapp.module.brand.SeriesBody;
import com.zenvono.carapp.module.brand.SeriesListResponse;
import com.zenvono.carapp.module.login.CodeBody;
import com.zenvono.carapp.testing.Server;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

@RunWith(RobolectricTestRunner.class)
public class CarAppRequestTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** Records which callbacks ran, in order. */
    static class Recorder implements HttpCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * Last values seen; each stays null until its matching callback runs.
         */
        Headers headers;
        Object response;
        String code;

        @Override
        public void onSuccess(Headers headers) {
            this.headers = headers;
            calls.add("headers");
        }

        @Override
        public void onSuccess(Object response) {
            this.response = response;
            calls.add("success");
        }

        @Override
        public void onFailure(String code, String msg) {
            this.code = code;
            calls.add("failure");
        }

        @Override
        public void onNetworkAnomaly(String msg) {
            calls.add("network");
        }
    }

    @Test
    public void successIsParsedIntoTheResponseClass() throws Exception {
        SeriesBody body = new SeriesBody();
        body.setBrandId("b1");
        Recorder recorder = new Recorder();
        CarAppRequest.INSTANCE.series(body, recorder);
        // Two calls are expected, and waiting for size 2 rather than 1 lets the assert catch a
        // missing or wrongly ordered second callback.
        Server.waitFor(() -> recorder.calls.size() == 2);

        assertEquals("[headers, success]", recorder.calls.toString());
        SeriesListResponse response = (SeriesListResponse) recorder.response;
        assertEquals("0", response.code);
        // data must parse as a JSON array with at least one series for brand b1.
        assertTrue(new JSONArray(response.data).length() > 0);
    }

    @Test
    public void refusedCodeGoesToOnFailureWithHeaders() {
        CodeBody body = new CodeBody();
        // The server is expected to refuse the mobile "123" and answer with code "1".
        body.setMobile("123");
        Recorder recorder = new Recorder();
        CarAppRequest.INSTANCE.requestCode(body, recorder);
        Server.waitFor(() -> recorder.calls.size() == 2);

        assertEquals("[headers, failure]", recorder.calls.toString());
        assertEquals("1", recorder.code);
        assertNotNull(recorder.headers);
    }

    @Test
    public void unreachableServerGoesToOnNetworkAnomaly() throws Exception {
        String baseUrl = System.getProperty("base_url");
        // Port 1 on localhost is expected to refuse connections. The client is re-initialised
        // while base_url points there, and the property is restored in finally even if init
        // throws.
        System.setProperty("base_url", "http://localhost:1/");
        try {
            HttpClientConfigHelper.getInstance().init(
                    new AppConfig.Builder(RuntimeEnvironment.getApplication()).setFile("app.properties").build());
        } finally {
            System.setProperty("base_url", baseUrl);
        }
        // A real three-byte file, so the upload fails on the connection and not on a missing file.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Recorder recorder = new Recorder();
        CarAppRequest.INSTANCE.uploadInfoFile(photo.getPath(), new InfoFileBody(), recorder);
        // Waits for a single call. A lone headers callback would also make the count 1, and the
        // string assert then catches it.
        Server.waitFor(() -> recorder.calls.size() == 1);

        assertEquals("[network]", recorder.calls.toString());
    }
}
