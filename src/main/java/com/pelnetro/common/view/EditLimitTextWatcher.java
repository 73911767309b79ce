package com.pelnetro.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框字数，超出部分截去
 */
public class EditLimitTextWatcher implements TextWatcher {
    private final int maxCount;
    private final EditText editText;

    public EditLimitTextWatcher(int maxCount, EditText editText) {
        this.maxCount = maxCount;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxCount) {
            s.delete(maxCount, s.length());
            editText.setSelection(s.length());
        }
    }
}
