/*
 * Lets the user enter a signer's name, email, role and company next to a drawn signature, then
 * hands them to AddSignaturePresenter to save. Typing in the name field is debounced through
 * messageHandler and triggers a presenter lookup, whose results showSuggestions lists. Picking a
 * suggestion fills all four fields. Field values and drawing points come from the launch intent,
 * and the drawing can be replaced by the result of SignatureDrawingActivity. returnSignatureId
 * finishes the screen with a saved id as its result.
 */
package com.solrefen.solrefen.features.forms.signature;

import app.document.model.ParticipantDetails;

import app.fragments.BasePresenterActivity;

import app.fragments.StatefulPresenter;

import app.databinding.DrawingViewBinding;
import app.databinding.ExpandableItemBinding;
import app.databinding.ScreenToolbarBinding;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

public class AddSignatureActivity extends BasePresenterActivity implements SignatureAdapter.ItemSelectedListener {

    SignatureAdapter signatureAdapter;
    /**
     * Points of the displayed drawing, kept across recreation by the generated state saver. This
     * is why loadDrawing reads the intent only while it is still null.
     */
    @State
    ArrayList<Point> signature;
    // Set before filling the name programmatically so that change does not trigger a lookup
    boolean skipNextTextChange = true;
    AddSignaturePresenter presenter;
    String signatureEntityId;
    private ScreenToolbarBinding binding;
    private ExpandableItemBinding headerBinding;
    private DrawingViewBinding drawingBinding;
    /**
     * Delivers the delayed lookup message, whose what is 1, to handleMessage on the thread that
     * created the activity.
     */
    private final Handler messageHandler = new Handler(this::handleMessage);

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_toolbar;
    }

    /**
     * Creates the presenter once, with the form_id extra from the launch intent, and returns the
     * same one on later calls.
     */
    @Override
    protected StatefulPresenter createPresenter() {
        if (presenter == null) {
            Intent intent = getIntent();
            presenter = new AddSignaturePresenter(this, intent.getStringExtra("form_id"));
        }
        return presenter;
    }

    /**
     * loadDrawing runs before fillFromIntent. The save button gets the enabled style only when the
     * intent supplied a non-blank name, because the watcher ignores that first setText.
     */
    @Override
    protected void onPresenterReady() {
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.signature_status_bar));

        binding.toolbar.setNavigationIcon(R.drawable.ic_action_mode_close);

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        Intent intent = getIntent();

        loadDrawing(intent);

        fillFromIntent(intent);

        if (!TextUtils.isEmpty(binding.includedLayout.editText4.getText().toString().trim())) {
            applySaveStyle(true);
        }
    }

    @Override
    public void onItemSelected(ParticipantDetails participant) {
        // The watcher skips this change, so neither a new lookup nor a save style update follows.
        skipNextTextChange = true;
        binding.includedLayout.editText4.setText(participant.getDisplayName());
        binding.includedLayout.editText4.setSelection(binding.includedLayout.editText4.getText().length());
        binding.includedLayout.editText2.setText(participant.getEmail());
        binding.includedLayout.editText3.setText(participant.getRole());
        binding.includedLayout.editText1.setText(participant.getCompany());

        hideSuggestions();
    }

    private void addNameWatcher() {
        binding.includedLayout.editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every change cancels a pending lookup, so only the last change within the delay
                // reaches handleMessage.
                messageHandler.removeMessages(1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag covers exactly one change notification, then resets.
                if (skipNextTextChange) {
                    skipNextTextChange = false;
                    return;
                }
                applySaveStyle(!TextUtils.isEmpty(binding.includedLayout.editText4.getText().toString().trim()));

                // Delay the lookup until typing pauses
                Message message = new Message();
                message.what = 1;
                // Example: typing three letters 200 ms apart removes the first two messages, and
                // one lookup runs 500 ms after the last letter.
                messageHandler.sendMessageDelayed(message, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Highlights the field, expands the help header with the matching message, and attaches a
     * watcher that clears the error on the next edit. For the email field the error stays until
     * the text is a valid email. Each call adds one more watcher to the field.
     */
    private void showFieldError(EditText editText) {
        editText.setBackground(getDrawable(R.drawable.input_focused_background));
        headerBinding.expandableLayout.expand();
        if (editText == binding.includedLayout.editText4) {
            headerBinding.textView.setText(R.string.signature_name_help);
        } else if (editText == binding.includedLayout.editText2) {
            headerBinding.textView.setText(R.string.signature_email_help);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText == binding.includedLayout.editText2 && !StringUtils.isValidEmail(binding.includedLayout.editText2.getText())) {
                    return;
                }
                headerBinding.expandableLayout.collapse();
                editText.setBackground(getDrawable(R.drawable.input_background));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void fillFromIntent(Intent data) {
        // The watcher is added before the fields are filled. Since skipNextTextChange starts true,
        // setting the name from SIGNATURE_NAME_ARG starts no lookup. With a null intent only the
        // watcher is added and no focus listeners are attached.
        addNameWatcher();
        if (data == null) {
            return;
        }

        signatureEntityId = data.getStringExtra("SIGNATURE_ENTITY_ID_ARG");
        binding.includedLayout.editText4.setText(data.getStringExtra("SIGNATURE_NAME_ARG"));

        binding.includedLayout.editText2.setText(data.getStringExtra("SIGNATURE_EMAIL_ARG"));
        binding.includedLayout.editText2.setOnFocusChangeListener(this::onEmailFocusChanged);
        binding.includedLayout.editText3.setText(data.getStringExtra("SIGNATURE_JOB_ARG"));
        binding.includedLayout.editText3.setOnFocusChangeListener(this::onJobFocusChanged);
        binding.includedLayout.editText1.setText(data.getStringExtra("SIGNATURE_COMPANY_ARG"));
        binding.includedLayout.editText1.setOnFocusChangeListener(this::onCompanyFocusChanged);
    }

    private void loadDrawing(Intent intent) {
        // Intent points are used only when no drawing was restored from saved state.
        if (intent != null && signature == null) {
            signature = intent.getParcelableArrayListExtra("SIGNATURE_DRAWING_POINTS_ARG");
        }

        if (!CollectionUtils.isNullOrEmpty(signature)) {
            drawingBinding.drawingView.setUpInitData(signature);
            drawingBinding.label.setVisibility(View.INVISIBLE);
        }

        // Drawing is disabled on this screen. Taps on the view or its label open
        // SignatureDrawingActivity instead.
        drawingBinding.drawingView.setDrawingEnabled(false);
        drawingBinding.drawingView.refresh();
    }

    /**
     * Changes only the button's background and text color, not whether it is enabled.
     */
    private void applySaveStyle(boolean enableStyle) {
        if (enableStyle) {
            binding.actionButton.setBackground(getDrawable(R.drawable.button_primary_background));
            binding.actionButton.setTextColor(getResources().getColor(R.color.formsreports_white));
        } else {
            binding.actionButton.setBackground(getDrawable(R.drawable.button_disabled_background));
            binding.actionButton.setTextColor(getResources().getColor(R.color.signature_save_disabled_text));
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        hideSuggestions();
    }

    private void onJobFocusChanged(View v, boolean hasFocus) {
        hideSuggestions();
    }

    private void onCompanyFocusChanged(View v, boolean hasFocus) {
        hideSuggestions();
    }

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * An empty name collapses the suggestions instead of querying. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (binding.includedLayout.editText4 != null) {
                if (TextUtils.isEmpty(binding.includedLayout.editText4.getText().toString())) {
                    hideSuggestions();
                } else {
                    presenter.loadSignatureList(binding.includedLayout.editText4.getText().toString());
                }
            }
        }
        return false;
    }

    private void onSuggestionsClick(View v) {
        hideSuggestions();
    }

    private void onClearClick(View v) {
        clearFields();
    }

    private void onSaveClick(View v) {
        saveSignature();
    }

    private void onDrawingSaveClick(View v) {
        openDrawingPad();
    }

    private void onDrawingPadClick(View v) {
        openDrawingPad();
    }

    /**
     * Clears only EditText views that are direct children of the constraint layout, then clears
     * the drawing and shows the label again.
     */
    protected void clearFields() {
        for (int i = 0; i < binding.includedLayout.constraintLayout.getChildCount(); i++) {
            if (binding.includedLayout.constraintLayout.getChildAt(i) instanceof EditText) {
                ((EditText) binding.includedLayout.constraintLayout.getChildAt(i)).setText("");
            }
        }

        drawingBinding.drawingView.clear();
        drawingBinding.label.setVisibility(View.VISIBLE);
    }

    protected void hideSuggestions() {
        binding.includedLayout.expandableLayout.collapse();
    }

    /**
     * A null or empty list collapses the panel. Otherwise a new adapter replaces the old one, with
     * this activity as the selection listener.
     */
    public void showSuggestions(List<ParticipantDetails> participantDetails) {
        if (CollectionUtils.isNullOrEmpty(participantDetails)) {
            hideSuggestions();
        } else {
            signatureAdapter = new SignatureAdapter(participantDetails, this);
            binding.includedLayout.recyclerView.setAdapter(signatureAdapter);
            binding.includedLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.includedLayout.expandableLayout.expand();
        }
    }

    @Override
    public String getLogTag() {
        return "AddSignatureActivity";
    }

    public void returnSignatureId(String id) {
        // Returns the id under SIGNATURE_ID_RESULT_ARG with result code 300 and closes the screen.
        Intent result = new Intent(this, FormFillActivity.class);
        result.putExtra("SIGNATURE_ID_RESULT_ARG", id);
        setResult(300, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bindings are set before super.onCreate runs, because getContentView and
        // onPresenterReady read them. The header and drawing bindings both bind to the included
        // layout's root.
        binding = ScreenToolbarBinding.inflate(getLayoutInflater());
        headerBinding = ExpandableItemBinding.bind(binding.includedLayout.getRoot());
        drawingBinding = DrawingViewBinding.bind(binding.includedLayout.getRoot());
        super.onCreate(savedInstanceState);

        binding.includedLayout.constraintLayout.setOnClickListener(this::onSuggestionsClick);
        binding.titleText.setOnClickListener(this::onClearClick);
        binding.actionButton.setOnClickListener(this::onSaveClick);
        drawingBinding.label.setOnClickListener(this::onDrawingSaveClick);
        drawingBinding.drawingView.setOnClickListener(this::onDrawingPadClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The help header starts collapsed each time the screen resumes, which hides any earlier
        // field error message.
        headerBinding.expandableLayout.collapse();
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);

        // Request code 100 matches openDrawingPad. A non-null point list replaces the current
        // drawing and hides the label, while a missing result leaves the drawing as it is.
        if (requestCode == 100) {
            if (data != null) {
                ArrayList<Point> resultData = data.getParcelableArrayListExtra("SIGNATURE_DRAWING_RESULT");
                if (resultData != null) {
                    drawingBinding.drawingView.clear();
                    signature = resultData;
                    drawingBinding.drawingView.setUpInitData(signature);
                    drawingBinding.label.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * The name must be non-blank, and the email may be empty but otherwise must be valid. The trim
     * applies only to the check, so " Ann " passes and is sent with its spaces. The button is
     * disabled before the presenter call so a second tap cannot start another save.
     */
    protected void saveSignature() {
        if (TextUtils.isEmpty(binding.includedLayout.editText4.getText().toString().trim())) {
            showFieldError(binding.includedLayout.editText4);
            return;
        }
        if (!TextUtils.isEmpty(binding.includedLayout.editText2.getText()) &&
                !StringUtils.isValidEmail(binding.includedLayout.editText2.getText())) {
            showFieldError(binding.includedLayout.editText2);
            return;
        }

        binding.actionButton.setEnabled(false);

        presenter.saveSignature(signatureEntityId, binding.includedLayout.editText4.getText().toString(), binding.includedLayout.editText2.getText().toString(), binding.includedLayout.editText3.getText().toString(), binding.includedLayout.editText1.getText().toString(), drawingBinding.drawingView.getDrawingPoints());
    }

    protected void openDrawingPad() {
        binding.includedLayout.expandableLayout.collapse();
        Intent openDrawingPad = new Intent(this, SignatureDrawingActivity.class);
        // Sends the current points so the pad starts from the displayed drawing.
        openDrawingPad.putParcelableArrayListExtra("SIGNATURE_DRAWING_POINT_ARG", drawingBinding.drawingView.getDrawingPoints());
        launchWithRequestCode(openDrawingPad, 100);
    }
}
