/*
 * Saves the reader's current zoom, scroll offset and reading percentage for this chapter, both to
 * the database through dbHelper and to the chapter in memory, then confirms with a toast.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.Toast;


import java.text.DecimalFormat;

/**
 * 保存阅读进度的Listener
 *
 */
class SaveProgressListener implements View.OnClickListener
{

    final MyWebView webView;

    SaveProgressListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        int nowScrolly = webView.webView.getScrollY();
        int contentHeight = webView.webView.getContentHeight();
        int webHeight = webView.webView.getHeight();
        float nowScale = webView.webView.getScale();
        // The divisor is the scaled content height minus the view height, which is the largest
        // possible scroll. For example, scrollY 500, content height 1000, scale 1.5 and view
        // height 800 give 500 / (1500 - 800) ≈ 0.714.
        double scrollFraction = nowScrolly / ((double) contentHeight * nowScale - webHeight);
        String percent;
        // Values above 100 are clamped to "100". 0 is stored as "0" without decimals, and so is a
        // page no taller than the view, which gives no fraction.
        if ((scrollFraction * 100) > 100)
        {
            // A zero divisor with a non-zero scroll gives Infinity, which ends up here as "100".
            percent = "100";
        }
        else if (!(scrollFraction * 100 > 0))
        {
            // Negative fractions, and NaN from 0/0, also fail the test "> 0", so both are stored
            // as "0".
            percent = "0";
        }
        else
        {
            DecimalFormat df = new DecimalFormat("#.00");
            // The "#.00" pattern keeps two decimals, so 71.428... becomes "71.43", while 0.5
            // prints as ".50" with no leading zero.
            percent = df.format(scrollFraction * 100);
        }
        // The scale is stored as a whole percentage; for example, 1.5 becomes 150.
        int currentScale = (int) (nowScale * 100);
        // The database row is picked by book, parent position and child position, and all numbers
        // are stored as strings.
        webView.dbHelper.updateDocScale(webView.bookId, webView.parentPosition, webView.childPosition, currentScale + "", nowScrolly + "", percent);
        // The in-memory chapter is given the same values, so RestoreProgressListener and the
        // chapter buttons see them without rereading the database.
        webView.currentChapter = webView.chapters.get(webView.childPosition);
        webView.currentChapter.setPercent(percent);
        webView.currentChapter.setScale(currentScale + "");
        webView.currentChapter.setScrollY(nowScrolly + "");
        Toast.makeText(webView, webView.resources.getString(R.string.save_main_point_progress_success), Toast.LENGTH_SHORT).show();
    }
}
