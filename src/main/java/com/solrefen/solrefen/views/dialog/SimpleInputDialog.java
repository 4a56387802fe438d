/*
 * Shows a title and one text field with Save and Cancel, configured through chained setters before
 * display. Save validates, normalizes and reports the text to whichever host activity or parent
 * fragment implements InputSubmitListener. Cancel reports to an InputCancelListener found the same
 * way, and both buttons hide the keyboard and dismiss. While attached, the dialog toggles the
 * host's orientation and unlocks it on detach, except for activities themed Theme_Evidence_Change.
 * Only title and currentText are saved across recreation; the other settings live in plain fields.
 */
package com.solrefen.solrefen.views.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.fragments.BaseDialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;

public class SimpleInputDialog extends BaseDialogFragment {
  
  public interface InputSubmitListener {
    void onTextSubmitted(String text);
  }
  
  public interface InputCancelListener {
    void onCancelled();
  }
  
  @State
  String title;
  @State
  String currentText;
  
  /**
   * Normalized in onViewCreated; Save also compares the entered text against this value.
   */
  private String defaultText;
  /**
   * Zero means the generic empty-input message is used.
   */
  private int emptyMessageRes;
  private boolean multiline = false;
  /**
   * Empty input is accepted unless setAllowEmpty(false) is called.
   */
  private boolean allowEmpty = true;
  EditText inputField;
  View cancelButton;
  View saveButton;
  TextView titleView;
  
  public SimpleInputDialog setMultiline() {
    this.multiline = true;
    return this;
  }
  
  public SimpleInputDialog setAllowEmpty(boolean allowEmpty) {
    this.allowEmpty = allowEmpty;
    return this;
  }
  
  public SimpleInputDialog setEmptyMessageRes(int emptyMessageRes) {
    this.emptyMessageRes = emptyMessageRes;
    return this;
  }
  
  public SimpleInputDialog setDefaultText(String defaultText) {
    this.defaultText = defaultText;
    return this;
  }
  
  public SimpleInputDialog setTitle(String title) {
    this.title = title;
    return this;
  }
  
  @Override
  public String getLogTag() {
    return "SimpleInputDialog";
  }
  
  /**
   * The host activity is checked before the parent fragment, so an activity implementing both
   * wins; returns null when neither does.
   */
  private InputSubmitListener resolveSubmitListener() {
    if (getHostActivity() instanceof InputSubmitListener) {
      return (InputSubmitListener) getHostActivity();
    } else if (getParentFragment() instanceof InputSubmitListener) {
      return (InputSubmitListener) getParentFragment();
    }

    return null;
  }
  
  private InputCancelListener resolveCancelListener() {
    if (getHostActivity() instanceof InputCancelListener) {
      return (InputCancelListener) getHostActivity();
    } else if (getParentFragment() instanceof InputCancelListener) {
      return (InputCancelListener) getParentFragment();
    }

    return null;
  }
  
  @Override
  public int getLayoutResId() {
    return R.layout.dlg_simple_input;
  }
  
  View.OnClickListener saveClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      
      // Empty input that is not allowed shows a message and returns early, leaving this dialog
      // open.
      if (!allowEmpty && StringUtils.isNullOrEmpty(inputField.getText().toString())) {
        int msgRes = emptyMessageRes != 0 ? emptyMessageRes : R.string.hint_error_message_invalid_empty;
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(msgRes));
        return;
      }
      
      String text = StringUtils.normalizeBlankLines(inputField.getText().toString());
      InputSubmitListener listener = resolveSubmitListener();
      if (listener != null) {
        // With a non-empty default, an unchanged value is not reported, compared
        // case-insensitively: default Paris and text paris give no callback, yet the dialog still
        // closes.
        if (defaultText != null && !defaultText.isEmpty()) {
          if (!defaultText.equalsIgnoreCase(text)) {
            listener.onTextSubmitted(text);
          }
        } else {
          listener.onTextSubmitted(text);
        }
      }
      ActivityUtils.unlockOrientation(getHostActivity());
      ViewUtils.hideKeyboard(getContext(), inputField);
      dismiss();
    }
  };
  
  /**
   * Unlike Save, this runs no validation and no orientation call; the cancel listener is optional.
   */
  private void onCancelClicked(View v) {
    ViewUtils.hideKeyboard(getContext(), inputField);
    InputCancelListener listener = resolveCancelListener();
    if (listener != null) {
      listener.onCancelled();
    }
    dismiss();
  }
  
  @Override
  public View createContentView() {
    return null;
  }
  
  @Override
  protected void onContentViewCreated(View contentView) {
    super.onContentViewCreated(contentView);
    titleView = contentView.findViewById(R.id.title);
    inputField = contentView.findViewById(R.id.input);
    
    cancelButton = contentView.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(this::onCancelClicked);
    saveButton = contentView.findViewById(R.id.save);
    saveButton.setOnClickListener(saveClickListener);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    inputField.requestFocus();
    // ADJUST_RESIZE resizes the window around the soft keyboard instead of panning it.
    this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // onDetach runs the same theme test, so an activity that skips the toggle here also skips
      // the unlock there; a failed lookup is only logged.
      if (getHostActivity() != null && getHostActivity().getPackageManager().getActivityInfo(getHostActivity().getComponentName(), 0).getThemeResource() != R.style.Theme_Evidence_Change) {
        ActivityUtils.toggleOrientation(getHostActivity());
      }
    } catch (PackageManager.NameNotFoundException e) {
      ApiLogger.warnReport(getLogTag(), "Cannot determine if activity is a Dialog", e, false);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run here, before the dialog is built, for the frameless style to take
    // effect.
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Uicore_InputDialog);
  }

  @Override
  public void onDetach() {
    try {
      if (getHostActivity() != null && getHostActivity().getPackageManager().getActivityInfo(getHostActivity().getComponentName(), 0).getThemeResource() != R.style.Theme_Evidence_Change) {
        ActivityUtils.unlockOrientation(getHostActivity());
      }
    } catch (PackageManager.NameNotFoundException e) {
      ApiLogger.warnReport(getLogTag(), "Cannot determine if activity is a Dialog", e, false);
    }
    super.onDetach();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Normalizing here means Save compares normalized text against a normalized default.
    defaultText = StringUtils.normalizeBlankLines(defaultText);
    if (!StringUtils.isNullOrEmpty(defaultText)) {
      inputField.setText(defaultText);
    }
    // The field is single-line unless setMultiline was called before the view was created.
    inputField.setSingleLine(!multiline);
    // Without a title, the title view keeps the visibility set by the layout.
    if (!StringUtils.isNullOrEmpty(title)) {
      titleView.setText(title);
      titleView.setVisibility(View.VISIBLE);
    }
  }
}
