/*
 * Click handler that closes the reader activity by calling finish on it.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 关闭当前页面的OnClickListener
 * 
 */
class FinishClickListener implements View.OnClickListener
{

    final MyWebView webView;
    
    FinishClickListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    public void onClick(View view)
    {
        webView.finish();
    }
}
