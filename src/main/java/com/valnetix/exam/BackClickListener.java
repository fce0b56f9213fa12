/*
 * Click handler that hands the click to the function-choose activity's onBackPressed, so the back
 * button and this view behave alike.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 返回到上一个ACTION的OnClickListener
 *
 */
class BackClickListener implements View.OnClickListener
{

    final FunctionChooseActivity activity;

    BackClickListener(FunctionChooseActivity functionChooseActivity)
    {
        activity = functionChooseActivity;
    }

    // 返回上一页
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
