/*
 * Marks the password field valid whenever it holds at least one character, then has the activity
 * refresh the password layout and submit button. No other strength or format rule is applied here.
 */
package com.solrefen.solrefen.features.authentication.account;

import app.fragments.BaseAuthenticateActivity;

class PasswordTextWatcher extends BaseAuthenticateActivity.SimpleTextWatcher
{
    private final CreateAccountActivity activity;
    PasswordTextWatcher(CreateAccountActivity activity) {
        activity.super();
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CreateAccountActivity.setPasswordValid(activity, s.length() > 0);
        activity.updateInputState(CreateAccountActivity.getContentBinding(activity).inputLayout4, CreateAccountActivity.getContentBinding(activity).secondButton);
    }
}
