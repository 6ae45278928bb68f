/*
 * Opens WebViewActivity with a title and url, and ProtocolActivity with no extras. It checks what
 * each puts into its WebView, the page's mixed content setting, and that each back button finishes
 * the activity.
 */
package com.zenvono.carapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.common.ProtocolActivity;
import com.zenvono.carapp.common.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The web page screen as the home rows open it (extras "title", "url"), and the agreement page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void webPageShowsItsTitleAndUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "分期购车").putExtra("url", "http://localhost:18080/page/loan");
        // Nothing is fetched. The shadow WebView records the last url passed to it, which the
        // checks below read.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("分期购车", ((TextView) page.findViewById(R.id.web_view_text_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view_webView);
        assertEquals("http://localhost:18080/page/loan", shadowOf(web).getLastLoadedUrl());
        // A secure page loads no insecure scripts or frames into the signed-in session.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        page.findViewById(R.id.web_view_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void protocolShowsTheAgreementFromTheAssets() throws Exception {
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class).setup().get();

        WebView web = page.findViewById(R.id.webView_protocol);
        assertEquals("file:///android_asset/protocol.html", shadowOf(web).getLastLoadedUrl());
        // The asset is also read directly, to check that it holds the agreement heading.
        // Try-with-resources closes the stream.
        try (InputStream html = page.getAssets().open("protocol.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        page.findViewById(R.id.web_protocol_back).performClick();
        assertTrue(page.isFinishing());
    }
}
