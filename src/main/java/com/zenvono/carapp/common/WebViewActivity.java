/*
 * Opens a URL passed in the intent inside an in-app WebView, after copying the cookies from
 * CookieStore into the WebView. onCreate binds the views, creates the loading dialog and calls
 * initView. initView reads the extras, configures the WebView and then calls loadUrl. loadUrl runs
 * setCookie before loading, so the cookies are in place for the first request. The two client
 * objects show the dialog during loads and fill the title bar.
 */
package com.zenvono.carapp.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvono.carapp.R;
import com.zenvono.carapp.utils.LoadingDialog;
import com.cynolia.httpclient.CookieStore;

import java.util.List;

import okhttp3.Cookie;

/**
 *
 * 加载web链接
 */

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.web_view_back)
    ImageView btnBack;
    @BindView(R.id.web_view_text_title)
    TextView titleView;
    @BindView(R.id.web_view_webView)
    WebView webView;
    private LoadingDialog customDialog;
    private String loadUrl;
    private String loadTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        customDialog = new LoadingDialog(this, R.style.CustomDialog);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(){
        // Either extra may be absent. With no title, the bar stays empty until onReceivedTitle
        // fills it.
        loadUrl = getIntent().getStringExtra("url");
        loadTitle = getIntent().getStringExtra("title");
        btnBack.setOnClickListener(this);
        titleView.setText(loadTitle);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕大小查看
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放，默认为true。是下面那个的前提
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件,就是那俩+-按钮
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        loadUrl();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. Every other key returns false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return false;
        }
    }

    private void loadUrl() {
        setCookie(loadUrl);
        webView.loadUrl(loadUrl);
    }

    /**
     * 作用:设置Cookie
     */
    private void setCookie(String url) {
        // Before Lollipop, CookieSyncManager must exist before CookieManager is used. From
        // Lollipop on, http content inside an https page is blocked instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        } else {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Old cookies and the cache are cleared first, so the WebView holds only what CookieStore
        // has. Each cookie is set against the loadUrl field, the same value loadUrl() passes in as
        // url. With two stored cookies this makes three setCookie calls, the last one adding
        // session-only=false. A null list adds nothing.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        webViewClearCache();
        List<Cookie> cookies = CookieStore.getCookies();
        if (cookies != null) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                cookieManager.setCookie(loadUrl, cookie.toString() + ";");
            }
            cookieManager.setCookie(loadUrl, "session-only=false");
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar button stops loading and closes at once, without walking the page history
        // the back key uses.
        switch (v.getId()) {
            case R.id.web_view_back:
                webView.stopLoading();
                finish();
                break;
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {    // 页面加载时显示加载框
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            customDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link loading inside this WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            customDialog.dismiss();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Dismissing here as well means the dialog closes on whichever of this and
            // onPageFinished comes first.
            if (newProgress == 100) {
                customDialog.dismiss();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title is used only when no title extra was given. Otherwise the extra
            // stays, and an empty bar gets the fixed fallback string. For example, extra "Help"
            // with page title "Index" keeps "Help", while no extra and an empty page title shows
            // the fallback.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(loadTitle)) {
                titleView.setText(title);
            } else {
                String setTitle = titleView.getText().toString();
                if (TextUtils.isEmpty(setTitle)) {
                    titleView.setText("示例应用");
                }
            }
        }
    };

    private void back() {
        // Goes back one page while history exists. Only from the first page does it clear history
        // and cache and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webViewClearCache();
            finish();
        }
    }
    private void webViewClearCache() {
        webView.clearHistory();
        webView.clearCache(true);
    }
}
