/*
 * Click handler that opens the reader's repair dialog, MyWebView.DIALOG_REPAIR.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 显示对话框
 *
 */
class ShowDialogListener implements View.OnClickListener
{

    final MyWebView webView;

    ShowDialogListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        webView.showDialog(MyWebView.DIALOG_REPAIR);
    }
}
