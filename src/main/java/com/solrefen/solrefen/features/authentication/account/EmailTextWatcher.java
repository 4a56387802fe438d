package com.solrefen.solrefen.features.authentication.account;

import app.fragments.BaseAuthenticateActivity;

import com.solrefen.solrefen.utils.StringUtils;

/**
 * Marks the email valid only when it is non-empty and StringUtils accepts it, then refreshes the
 * field layout and submit button.
 */
class EmailTextWatcher extends BaseAuthenticateActivity.SimpleTextWatcher
{
    private final CreateAccountActivity activity;
    EmailTextWatcher(CreateAccountActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length check short-circuits, so isValidEmail is never called on empty input.
        CreateAccountActivity.setEmailValid(activity, s.length() > 0 && StringUtils.isValidEmail(s));
        activity.updateInputState(CreateAccountActivity.getContentBinding(activity).inputLayout2, CreateAccountActivity.getContentBinding(activity).secondButton);
    }
}
