/*
 * Re-applies the current chapter's saved zoom and scroll position to the reader without reloading
 * the page.
 */
package com.valnetix.exam;

import android.view.View;


/**
 * 恢复至以前保存的进度的Listener
 * 
 */
class RestoreProgressListener implements View.OnClickListener
{

    final MyWebView webView;
    
    RestoreProgressListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        // The chapter is fetched again at childPosition, so it uses whatever values are stored in
        // that list entry.
        webView.currentChapter = webView.chapters.get(webView.childPosition);
        webView.scale = Integer.valueOf(webView.currentChapter.getScale());
        webView.scrollY = Integer.valueOf(webView.currentChapter.getScrollY());
        // A scale of 0 means nothing is saved, so the view is left unchanged.
        if (webView.scale != 0)
        {
            webView.webView.setInitialScale(webView.scale);
            webView.webView.scrollTo(0, webView.scrollY);
        }
    }
}
