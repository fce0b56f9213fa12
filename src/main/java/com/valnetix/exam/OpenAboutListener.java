/*
 * Click handler that opens the About activity and passes 3 as the "tab" extra of the Intent.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

/**
 * 打开About的OnClickListener
 *
 */
class OpenAboutListener implements View.OnClickListener
{

    final FunctionChooseActivity activity;

    OpenAboutListener(FunctionChooseActivity functionChooseActivity)
    {
        activity = functionChooseActivity;
    }

    // 打开about
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, About.class);
        intent.putExtra("tab", 3);
        activity.startActivity(intent);
    }
}
