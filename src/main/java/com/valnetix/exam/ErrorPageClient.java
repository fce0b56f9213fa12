/*
 * WebViewClient for the reader: load errors show a short toast with the error description, and
 * each finished page sets the reader's loaded flag.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 错误页面的WebClient
 *
 */
class ErrorPageClient extends WebViewClient
{

    final MyWebView webView;
    private final Activity hostActivity;

    ErrorPageClient(MyWebView myWebView, Activity activity)
    {
        webView = myWebView;
        hostActivity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Toast.makeText(hostActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }

    public void onPageFinished(WebView view, String url)
    {
        // PictureScrollListener reads this flag and, when a saved scrollY exists, scrolls there
        // once after the next picture and clears it.
        webView.loaded = true;
        super.onPageFinished(view, url);
    }
}
