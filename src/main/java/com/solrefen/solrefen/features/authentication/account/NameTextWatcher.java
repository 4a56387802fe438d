package com.solrefen.solrefen.features.authentication.account;

import app.fragments.BaseAuthenticateActivity;

/**
 * Marks the name valid whenever the field is non-empty, then refreshes the field layout and submit
 * button through the activity.
 */
class NameTextWatcher extends BaseAuthenticateActivity.SimpleTextWatcher
{
    private final CreateAccountActivity activity;
    NameTextWatcher(CreateAccountActivity activity) {
        // SimpleTextWatcher is an inner class of the base activity, so it must be bound to the
        // enclosing activity instance.
        activity.super();
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CreateAccountActivity.setNameValid(activity, s.length() > 0);
        activity.updateInputState(CreateAccountActivity.getContentBinding(activity).inputLayout3, CreateAccountActivity.getContentBinding(activity).secondButton);
    }
}
