/*
 * Each click asks QuestionActivity to show dialog 11; the listener holds no other state.
 */
package com.valnetix.exam;

import android.view.View;

class ShowDialog11Listener implements View.OnClickListener {
    final QuestionActivity activity;
    ShowDialog11Listener(final QuestionActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showDialog(11);
    }
}
