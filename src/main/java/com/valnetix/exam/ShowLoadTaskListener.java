/*
 * Repair-dialog button that shows the loading dialog, starts an UnzipDocsTask and closes the
 * repair dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ShowLoadTaskListener implements android.content.DialogInterface.OnClickListener
{

    final MyWebView webView;

    ShowLoadTaskListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    // 显示等待对话框并启动后台任务
    public void onClick(DialogInterface dialog, int which)
    {
        webView.showDialog(MyWebView.DIALOG_LOADING);
        // UnzipDocsTask is an inner class, so it is created on the MyWebView instance; execute
        // returns at once and the task runs in the background.
        webView.new UnzipDocsTask().execute(new String[]
                {""});
        // Because execute does not wait, the repair dialog closes while the task is still running.
        webView.dismissDialog(MyWebView.DIALOG_REPAIR);
    }
}
