/*
 * Maps the checked radio button of a single-choice question to a letter A to D and stores it on
 * the current question.
 */
package com.valnetix.exam;

import android.widget.RadioGroup;

/**
 * 单选题选项变化的Listener
 *
 */
class ChoiceGroupListener implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final QuestionActivity activity;

    ChoiceGroupListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    /**
     * A checkedId that matches none of the four buttons, such as -1 when the group's check is
     * cleared, leaves answer empty.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String answer = "";
        if (checkedId == activity.radioA.getId())
        {
            answer = "A";
        }
        else if (checkedId == activity.radioB.getId())
        {
            answer = "B";
        }
        else if (checkedId == activity.radioC.getId())
        {
            answer = "C";
        }
        else if (checkedId == activity.radioD.getId())
        {
            answer = "D";
        }
        // An empty answer stores nothing, but the navigation text below is still refreshed in
        // every case.
        if (!"".equals(answer) && activity.currentQuestion.getUserAnswer() != answer)
        {

            activity.currentQuestion.setUserAnswer(answer);
            // Writes the updated question back into the list at currentIndex, so the list and
            // currentQuestion hold the same answer.
            activity.questions.set(activity.currentIndex, activity.currentQuestion);
            activity.showParseIfNeeded();

        }
        activity.refreshNavigationText(activity.examMode);
    }
}
