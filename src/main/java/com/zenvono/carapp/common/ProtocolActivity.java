/*
 * Screen that shows the user agreement from a bundled HTML asset in a WebView, with a back image
 * that closes it. onCreate must set the layout before ButterKnife.bind, because bind looks the
 * views up in that layout. bind must also run before readHtmlFormAssets uses webViewProtocol.
 */
package com.zenvono.carapp.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.BaseActivity;

/**
 *
 * 用户协议
 */

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.webView_protocol)
    WebView webViewProtocol;
    @BindView(R.id.web_protocol_back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        readHtmlFormAssets();
    }

    private void readHtmlFormAssets() {
        WebSettings webSettings = webViewProtocol.getSettings();
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 透明背景
        webViewProtocol.setBackgroundColor(Color.TRANSPARENT);
        webViewProtocol.loadUrl("file:///android_asset/protocol.html");
    }

    @OnClick({R.id.web_protocol_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.web_protocol_back:
                this.finish();
                break;
        }
    }
}
