/*
 * Dialog button on the reader screen that only dismisses the repair dialog,
 * MyWebView.DIALOG_REPAIR.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{

    final MyWebView webView;

    DismissDialogListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        webView.dismissDialog(MyWebView.DIALOG_REPAIR);
    }
}
