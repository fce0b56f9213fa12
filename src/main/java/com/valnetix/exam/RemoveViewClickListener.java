/*
 * Click handler that removes the guide view from the function-choose activity's container.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 移除引导视图的OnClickListener
 *
 */
class RemoveViewClickListener implements View.OnClickListener
{

    final FunctionChooseActivity activity;

    RemoveViewClickListener(FunctionChooseActivity functionChooseActivity)
    {
        activity = functionChooseActivity;
    }

    public void onClick(View view)
    {
        activity.container.removeView(activity.guideView);
    }
}
