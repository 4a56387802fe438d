/*
 * Packs the FormReportDialog arguments into a Bundle under the keys formId, formStatus and
 * withSignatures, and reads them back into the dialog's fields. newInstance and build attach the
 * bundle to a new dialog, and injectArguments does the reverse.
 */
package app.forms.dialog;

import app.formreport.FormStatus;

import android.os.Bundle;

public final class FormReportDialogArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public FormReportDialogArgsBuilder(String formId, FormStatus formStatus,
      boolean withSignatures) {
    mArguments.putString("formId", formId);
    mArguments.putSerializable("formStatus", formStatus);
    mArguments.putBoolean("withSignatures", withSignatures);
  }

  public static final void injectArguments(final FormReportDialog fragment) {
    Bundle args = fragment.getArguments();
    // Only the presence of each key is checked, so a null formId or formStatus that was put into
    // the bundle still passes.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("formId")) {
      throw new IllegalStateException("required argument formId is not set");
    }
    fragment.formId = args.getString("formId");
    if (!args.containsKey("withSignatures")) {
      throw new IllegalStateException("required argument withSignatures is not set");
    }
    fragment.withSignatures = args.getBoolean("withSignatures");
    if (!args.containsKey("formStatus")) {
      throw new IllegalStateException("required argument formStatus is not set");
    }
    fragment.formStatus = (FormStatus) args.getSerializable("formStatus");
  }

  public static FormReportDialog newInstance(String formId, FormStatus formStatus,
      boolean withSignatures) {
    return new FormReportDialogArgsBuilder(formId, formStatus, withSignatures).build();
  }

  public FormReportDialog build() {
    final FormReportDialog fragment = new FormReportDialog();
    // Every call to build attaches this same bundle instance, so dialogs built from one builder
    // share it.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
