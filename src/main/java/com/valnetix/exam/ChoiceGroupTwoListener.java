/*
 * Stores the answer of a true/false question, encoding "right" as "A" and "wrong" as "B", the same
 * letters used by the first two single-choice options.
 */
package com.valnetix.exam;

import android.widget.RadioGroup;

/**
 * 判断题选项变化的Listener
 *
 */
class ChoiceGroupTwoListener implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final QuestionActivity activity;

    ChoiceGroupTwoListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String answer = "";
        if (checkedId == activity.radioRight.getId())
        {
            answer = "A";
        }
        else if (checkedId == activity.radioWrong.getId())
        {
            answer = "B";
        }
        // An id matching neither button leaves answer empty, so no answer is stored and no parse
        // is shown.
        if (!"".equals(answer) && activity.currentQuestion.getUserAnswer() != answer)
        {

            activity.currentQuestion.setUserAnswer(answer);
            activity.questions.set(activity.currentIndex, activity.currentQuestion);
            activity.showParseIfNeeded();


        }
        activity.refreshNavigationText(activity.examMode);
    }
}
