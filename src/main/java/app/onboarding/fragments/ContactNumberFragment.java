/*
 * Onboarding form that asks for a contact phone number and passes it, or the choice to skip it, to
 * the presenter shared through UserOnboardingActivity. onViewCreated registers the fragment as the
 * presenter's phone view and asks the presenter to show the number. It then wires clicks, typing,
 * touches and focus on the bound form. Submitting validates the trimmed text first and shows an
 * error on the input layout when the check fails; any later edit hides that error again.
 */
package app.onboarding.fragments;

import listeners.stats.ContactNumberView;
import app.databinding.ScrollFormBinding4;
import app.fragments.BaseViewFragment;
import watchers.SimpleTextWatcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingPresenter;
import com.solrefen.solrefen.utils.PhoneValidator;
import com.solrefen.solrefen.utils.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;

public class ContactNumberFragment extends BaseViewFragment implements ContactNumberView, View.OnClickListener {

    public static ContactNumberFragment newInstance() {
        return new ContactNumberFragment();
    }

    private ScrollFormBinding4 binding;
    private UserOnboardingPresenter presenter;
    private UserOnboardingActivity activity;

    @Override
    public int getLayoutResId() { return R.layout.scroll_form4; }

    @Override
    public View createContentView() { return binding.getRoot(); }

    void submitContact() {

        // Errors are shown inside isContactValid, so a failed check needs no extra handling here.
        boolean isValid = isContactValid();

        if (isValid) {
            // The number is trimmed the same way as in validation, so the presenter gets exactly
            // the text that passed.
            presenter.setPhoneNumber(binding.editText.getText().toString().trim());
            presenter.submitWithPhone();
        }
    }

    void goBack() {
        // Skips setPhoneNumber and tells the presenter to continue without a phone.
        presenter.submitWithoutPhone();
    }

    private boolean isContactValid() {

        String contactNumber = binding.editText.getText().toString().trim();

        // Whitespace-only input, such as three spaces, trims to empty and gets the required-field
        // error without reaching the phone check.
        if (TextUtils.isEmpty(contactNumber)) {
            showError(binding.inputLayout, getResources().getString(R.string.error_field_required));
            return false;
        } else if (!PhoneValidator.isPhoneNumber(contactNumber)) {
            showError(binding.inputLayout, getResources().getString(R.string.error_contact_number_not_valid));
            return false;
        }

        return true;
    }

    @Override
    public void onReset() {

    }

    // === Handle Listeners ===

    private void setupClickListeners() {
        binding.divider.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
    }

    private void setupFocusListener() {
        binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs both on gaining and on losing focus, since the flag b is ignored.
                resetHintStyle();
            }
        });
    }

    private void setupTextWatcher() {
        binding.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every keystroke disables the error state, so a shown error lasts only until the
                // text next changes.
                hideError();
            }
        });
    }

    private void setupTouchListener() {
        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch anywhere on the content drops focus and hides the keyboard; returning
                // true consumes the event.
                binding.inputLayout.clearFocus();
                ViewUtils.hideKeyboard(getContext(), binding.inputLayout);
                return true;
            }
        });
    }

    // === Private Methods ===

    void hideError() {
        binding.inputLayout.setErrorEnabled(false);
    }

    private void showError(TextInputLayout layout, String message) {
        layout.setError(message);
    }

    void resetHintStyle() {
        binding.inputLayout.setHint(getResources().getString(R.string.contact_number));
        binding.label1.setTextColor(getResources().getColor(R.color.color_greyish_three));
    }

    private void bindPresenter() {
        presenter = activity.getPresenter();
        presenter.setPhoneView(this);
    }

    // === String Log Tag ===

    @Override
    public String getFragmentLogTag() { return "ContactNumberFragment"; }

    // === Lifecycles ===

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ViewUtils.findActivity(context, UserOnboardingActivity.class);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.contact_next:
                submitContact();
                break;

            case R.id.contact_back:
                goBack();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base call because createContentView returns binding's root.
        binding = ScrollFormBinding4.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the phone view so the presenter keeps no reference to a destroyed layout.
        presenter.setPhoneView(null);
        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must be bound before showContactNumber runs, and the activity must already
        // have been set by onAttach.
        bindPresenter();
        presenter.showContactNumber();
        setupClickListeners();
        setupTextWatcher();
        setupTouchListener();
        setupFocusListener();
    }
}
