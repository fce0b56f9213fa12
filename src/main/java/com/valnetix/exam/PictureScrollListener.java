package com.valnetix.exam;

import android.graphics.Picture;
import android.webkit.WebView;

/**
 * Restores the saved scroll position: the desired Y is stored in an integer
 * and this PictureListener does the scrolling once a new picture is drawn.
 */
class PictureScrollListener implements WebView.PictureListener
{

    final MyWebView webView;

    PictureScrollListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onNewPicture(WebView view, Picture picture)
    {

        // if there is a saved position and a load has just happened, scroll there once.
        if ((webView.scrollY != 0) && (webView.loaded))
        {
            webView.webView.scrollTo(0, webView.scrollY);
            // Clearing the flag stops later redraws, such as user scrolling, from jumping back to
            // the saved position.
            webView.loaded = false;
        }
    }
}
