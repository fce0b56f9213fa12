/*
 * Click handler identical to the other refresh listeners: it collects the selected answer, then
 * refreshes the navigation text using activity.examMode.
 */
package com.valnetix.exam;

import android.view.View;

class ActionRefreshListener4 implements View.OnClickListener
{

    final QuestionActivity activity;

    ActionRefreshListener4(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    // 刷新选中答案
    public void onClick(View view)
    {
        activity.collectSelectedAnswer();
        activity.refreshNavigationText(activity.examMode);
    }
}
