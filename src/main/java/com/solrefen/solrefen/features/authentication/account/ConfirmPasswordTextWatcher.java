/*
 * Marks the confirm-password field valid whenever it holds at least one character, then has the
 * activity refresh that field's layout and the submit button. The flag it sets is one of the five
 * that CreateAccountActivity.isButtonEnabled requires.
 */
package com.solrefen.solrefen.features.authentication.account;

import app.fragments.BaseAuthenticateActivity;

class ConfirmPasswordTextWatcher extends BaseAuthenticateActivity.SimpleTextWatcher
{
    private final CreateAccountActivity activity;
    ConfirmPasswordTextWatcher(CreateAccountActivity activity) {
        activity.super();
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        CreateAccountActivity.setConfirmPasswordValid(activity, sequence.length() > 0);
        activity.updateInputState(CreateAccountActivity.getContentBinding(activity).inputLayout1, CreateAccountActivity.getContentBinding(activity).secondButton);
    }
}
