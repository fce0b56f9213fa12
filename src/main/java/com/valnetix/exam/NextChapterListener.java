/*
 * Moves the reader forward one chapter, applying that chapter's saved zoom and scroll and loading
 * its file; on the last chapter it only shows a toast.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.Toast;


/**
 * 跳转到下一个章节的Listener
 *
 */
class NextChapterListener implements View.OnClickListener
{

    final MyWebView webView;

    NextChapterListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        // The last chapter is at chapters.size() - 1; for example, with 5 chapters a childPosition
        // of 4 takes the else branch.
        if (webView.childPosition != webView.chapters.size() - 1)
        {
            // Setting loaded lets PictureScrollListener scroll to the saved scrollY once the new
            // page has been drawn.
            webView.loaded = true;
            webView.childPosition = webView.childPosition + 1;
            webView.currentChapter = webView.chapters.get(webView.childPosition);
            // Scale and scrollY are stored as strings and must hold integers, or Integer.valueOf
            // throws NumberFormatException.
            webView.scale = Integer.valueOf(webView.currentChapter.getScale());
            webView.scrollY = Integer.valueOf(webView.currentChapter.getScrollY());
            // A scale of 0 counts as "nothing saved", so the zoom and scroll are applied only when
            // the chapter has a saved scale.
            if (webView.scale != 0)
            {
                webView.webView.setInitialScale(webView.scale);
                webView.webView.scrollTo(0, webView.scrollY);
            }
            String pageToLoad = "file:///" + MyWebView.storageRoot + webView.currentChapter.getFilePath();

            webView.webView.loadUrl(pageToLoad);

            webView.titleText.setText(webView.titlePrefix + webView.currentChapter.getTitle());
        }
        else
        {
            Toast.makeText(webView, webView.resources.getString(R.string.go_last_chapter), Toast.LENGTH_SHORT).show();
        }
    }
}
