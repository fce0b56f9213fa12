/*
 * Mirrors page-load progress into the activity's progress bar and a text label; at 100 the label
 * is hidden and the web view is made visible.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 显示加载进度的WebChromeClient
 *
 */
class ProgressChromeClient extends WebChromeClient
{
    final MyWebView webView;
    private final Activity hostActivity;

    ProgressChromeClient(MyWebView myWebView, Activity activity)
    {
        webView = myWebView;
        hostActivity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress)
    {
        // Activity.setProgress takes values from 0 to 10000, so 100 * newProgress maps 0 to 100
        // onto that scale; for example, 45 becomes 4500.
        hostActivity.setProgress(100 * newProgress);
        String progressText = webView.resources.getString(R.string.load_progress, newProgress + "%");
        // Only 100 passes this test, because newProgress runs from 0 to 100; below that the label
        // shows the formatted text, for example "45%".
        if (newProgress > 99)
        {
            webView.webView.setVisibility(View.VISIBLE);
            webView.progressText.setVisibility(View.GONE);
        }
        else
        {
            webView.progressText.setText(progressText);
        }
        super.onProgressChanged(view, newProgress);
    }

}
