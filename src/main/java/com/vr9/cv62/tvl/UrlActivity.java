/*
 * Loads the URL passed in the intent into a WebView with JavaScript enabled; launch is the way to
 * start it with that extra.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * A web page (e.g. the print service's) in a WebView; back closes it.
 */
public class UrlActivity extends BaseActivity {

    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, UrlActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_url_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
