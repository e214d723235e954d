package com.tellavo.oa.base;

import android.text.TextWatcher;

/**
 * TextWatcher with empty before/on-change callbacks, so a caller only writes afterTextChanged.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    /**
     * Both callbacks are left empty on purpose; a subclass may still override either one.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
