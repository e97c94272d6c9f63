/*
 * Watches the failure description field and rewrites its text when an edit must be refused. An
 * insert that the activity flags through containsValidChar makes the whole text pass through
 * filterInvalidChars. Text longer than 100 characters is cut back to what came before the
 * insertion point.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class FailureDescriptionTextWatcher implements TextWatcher {
    final FailureReportingActivity activity;
    private EditText editText;

    public FailureDescriptionTextWatcher(FailureReportingActivity activity,
                                         EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The inserted part only, taken from the change range.
        CharSequence temp = s.subSequence(start, start + count);
        // Deletions insert nothing, so there is nothing to check.
        if (count == 0) {
            return;
        }
        if (activity.containsValidChar(temp)) {
            activity.showToast2("不能输入表情");
            CharSequence textFiltered = activity.filterInvalidChars(s);
            // setText calls this watcher again with the replaced text, and moving the cursor to
            // the end keeps typing after the kept text.
            editText.setText(textFiltered);
            editText.setSelection(editText.getText().toString().length());
        }
        // This checks the original s, not the filtered text.
        if (s.length() > 100) {
            activity.showToast2("超过输入的最大限制");
            // Example: pasting five characters at index 98 of a 98-character text gives 103
            // characters, so only the first 98 are kept.
            CharSequence textFiltered = s.subSequence(0, start);
            editText.setText(textFiltered);
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
