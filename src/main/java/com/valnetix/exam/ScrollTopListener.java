/*
 * Click handler that scrolls the reader's web view back to its top-left corner.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 滚动到顶部的Listener
 *
 */
class ScrollTopListener implements View.OnClickListener
{

    final MyWebView webView;

    ScrollTopListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        webView.webView.scrollTo(0, 0);
    }
}
