/*
 * Shows one web page in a WebView, under a header with a title and a back button. The title and
 * the address both come from the "data" bundle extra.
 */
package com.valletro.dagan.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valletro.dagan.R;

/**
 * 网页：extra "data" 中的 "title" 为标题，"url" 为地址
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        // Callers must supply this bundle, because the next lines read from it without a null
        // check.
        Bundle data = getIntent().getBundleExtra("data");
        ((TextView) findViewById(R.id.textHeadTitle)).setText(data.getString("title"));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Scripts are switched on so that pages which depend on JavaScript still work inside the
        // view.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(data.getString("url"));
    }
}
