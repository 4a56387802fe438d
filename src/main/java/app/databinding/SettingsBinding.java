/*
 * Binds a long form layout rooted in a LinearLayout: five text inputs, three section containers
 * and eleven Switch toggles. inflate creates the layout and passes its root to bind, which
 * performs nineteen lookups in the order the fields are declared. bind returns an instance only if
 * every lookup finds its view; on the first miss it throws, naming that id, so callers never get a
 * partly filled instance. Each field's meaning comes from the id it is read from in bind, not from
 * the field name, so changing what a field points to means changing that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solrefen.solrefen.R;

public final class SettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain EditText, so any EditText subclass at its id, including TextInputEditText,
   * passes the cast.
   */
  @NonNull
  public final EditText nameEdit;

  /**
   * This and the other three TextInputEditText fields require TextInputEditText or a subclass at
   * their ids.
   */
  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputEditText addressEdit;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final LinearLayout generalSection;

  @NonNull
  public final LinearLayout privacySection;

  @NonNull
  public final LinearLayout notificationSection;

  /**
   * This is the platform android.widget.Switch. SwitchCompat-based widgets at the bound id would
   * fail the cast, since they do not extend this class.
   */
  @NonNull
  public final Switch wifiSwitch;

  @NonNull
  public final Switch bluetoothSwitch;

  @NonNull
  public final Switch darkModeSwitch;

  @NonNull
  public final Switch soundSwitch;

  @NonNull
  public final Switch vibrateSwitch;

  @NonNull
  public final Switch locationSwitch;

  @NonNull
  public final Switch syncSwitch;

  @NonNull
  public final Switch autoUpdateSwitch;

  @NonNull
  public final Switch backupSwitch;

  @NonNull
  public final Switch notifySwitch;

  @NonNull
  public final Switch analyticsSwitch;

  /**
   * Private, so only bind, after checking all nineteen views, can build an instance.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEdit,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputEditText phoneEdit,
      @NonNull TextInputEditText addressEdit, @NonNull TextInputEditText cityEdit,
      @NonNull LinearLayout generalSection, @NonNull LinearLayout privacySection,
      @NonNull LinearLayout notificationSection, @NonNull Switch wifiSwitch,
      @NonNull Switch bluetoothSwitch, @NonNull Switch darkModeSwitch, @NonNull Switch soundSwitch,
      @NonNull Switch vibrateSwitch, @NonNull Switch locationSwitch, @NonNull Switch syncSwitch,
      @NonNull Switch autoUpdateSwitch, @NonNull Switch backupSwitch, @NonNull Switch notifySwitch,
      @NonNull Switch analyticsSwitch) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.emailEdit = emailEdit;
    this.phoneEdit = phoneEdit;
    this.addressEdit = addressEdit;
    this.cityEdit = cityEdit;
    this.generalSection = generalSection;
    this.privacySection = privacySection;
    this.notificationSection = notificationSection;
    this.wifiSwitch = wifiSwitch;
    this.bluetoothSwitch = bluetoothSwitch;
    this.darkModeSwitch = darkModeSwitch;
    this.soundSwitch = soundSwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.locationSwitch = locationSwitch;
    this.syncSwitch = syncSwitch;
    this.autoUpdateSwitch = autoUpdateSwitch;
    this.backupSwitch = backupSwitch;
    this.notifySwitch = notifySwitch;
    this.analyticsSwitch = analyticsSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any of the nineteen breaks, it holds the
    // id that failed.
    int id;
    missingId: {
      id = R.id.report_layout_additional_info_text;
      EditText nameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.report_layout_content_picker;
      TextInputEditText emailEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.report_layout_position_picker;
      TextInputEditText phoneEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.report_layout_type_picker;
      TextInputEditText addressEdit =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.report_layout_font_picker;
      TextInputEditText cityEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      // The three section containers are looked up after the text inputs and before the switches,
      // so a missing section stops bind before any switch is checked.
      id = R.id.report_layout_general_section;
      LinearLayout generalSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (generalSection == null) {
        break missingId;
      }

      id = R.id.report_layout_pickers_section;
      LinearLayout privacySection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacySection == null) {
        break missingId;
      }

      id = R.id.report_layout_meeting_section;
      LinearLayout notificationSection =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationSection == null) {
        break missingId;
      }

      // From here the eleven switches are read one by one. The first absent id ends the block and
      // is the one reported.
      id = R.id.report_layout_additional_info_switch;
      Switch wifiSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (wifiSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_picture_a5_switch;
      Switch bluetoothSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_hide_photo_date_switch;
      Switch darkModeSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_join_excel_switch;
      Switch soundSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_join_plan_size_switch;
      Switch vibrateSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_one_note_by_page_switch;
      Switch locationSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_meeting_header_switch;
      Switch syncSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_meeting_footer_switch;
      Switch autoUpdateSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_participants_switch;
      Switch backupSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (backupSwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_transferred_docs_switch;
      Switch notifySwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.report_layout_subject_like_row_switch;
      Switch analyticsSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast requires a LinearLayout at the top
      // of the layout.
      return new SettingsBinding((LinearLayout) rootView, nameEdit, emailEdit, phoneEdit,
          addressEdit, cityEdit, generalSection, privacySection, notificationSection, wifiSwitch,
          bluetoothSwitch, darkModeSwitch, soundSwitch, vibrateSwitch, locationSwitch, syncSwitch,
          autoUpdateSwitch, backupSwitch, notifySwitch, analyticsSwitch);
    }
    // getResourceName converts the failed numeric id into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, which keeps the @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns this layout's LinearLayout root, which
    // bind casts. parent still lends its layout params.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and it needs a non-null parent since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}
