/*
 * Click handler that copies the currently selected answer into the question activity, then redraws
 * its navigation text for the current examMode.
 */
package com.valnetix.exam;

import android.view.View;

// 刷新选中答案
class ActionRefreshListener1 implements View.OnClickListener
{

    final QuestionActivity activity;

    ActionRefreshListener1(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(View view)
    {
        activity.collectSelectedAnswer();
        activity.refreshNavigationText(activity.examMode);
    }
}
