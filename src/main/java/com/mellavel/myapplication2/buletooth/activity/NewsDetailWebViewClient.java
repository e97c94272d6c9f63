/*
 * Links WebView page loading to NewsDetailActivity: each page start clears the activity's
 * resultCode to 0, and each finished page calls the activity's sendStatusUpdate.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient {
    final NewsDetailActivity activity;

    NewsDetailWebViewClient(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        activity.sendStatusUpdate();
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap)
    {
        super.onPageStarted(webView, url, bitmap);
        // Clearing here stops a 1 left over from an earlier page from counting for the new one.
        activity.resultCode = 0;
    }
}
