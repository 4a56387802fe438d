/*
 * Packs the form header's launch values into an Android Bundle, attaches that Bundle to a new
 * FormHeaderFragment, and later reads the values back into the fragment's fields. Callers use
 * newInstance, or the constructor followed by build. The fragment side must call injectArguments
 * after its arguments are set, and each of the eight keys must be present or it throws.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

public final class FormHeaderArgs {
  private final Bundle mArguments;

  /**
   * Every value is stored even when it is null, because a null string still creates its key, so
   * the presence checks in injectArguments pass for it.
   */
  public FormHeaderArgs(String id, String formId, String gbTaskId, boolean linkedForm, int launchType, String meetingId, String projectId, boolean showBackNavigation) {
    mArguments = new Bundle();
    mArguments.putString("extra_document_id", id);
    mArguments.putString("extra_form_id", formId);
    mArguments.putString("extra_gb_task_id", gbTaskId);
    mArguments.putBoolean("isLinkedForm", linkedForm);
    mArguments.putInt("launchType", launchType);
    mArguments.putString("extra_meeting_id", meetingId);
    mArguments.putString("extra_project_id", projectId);
    mArguments.putBoolean("shouldShowBackNavigationIcon", showBackNavigation);
  }

  /**
   * The fragment gets this object's Bundle as its arguments, and nothing is read from it until
   * injectArguments runs.
   */
  public FormHeaderFragment build() {
    FormHeaderFragment fragment = new FormHeaderFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static FormHeaderFragment newInstance(String id, String formId, String gbTaskId, boolean linkedForm, int launchType, String meetingId, String projectId, boolean showBackNavigation) {
    return new FormHeaderArgs(id, formId, gbTaskId, linkedForm, launchType, meetingId, projectId, showBackNavigation).build();
  }

  /**
   * Keys are checked one by one in this order, and the first missing key throws
   * IllegalStateException. Any fields assigned before that failing check keep their new values.
   */
  public static final void injectArguments(FormHeaderFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!args.containsKey("extra_form_id")) {
      throw new IllegalStateException("required argument extra_form_id is not set");
    }
    fragment.formId = args.getString("extra_form_id");

    if (!args.containsKey("shouldShowBackNavigationIcon")) {
      throw new IllegalStateException("required argument shouldShowBackNavigationIcon is not set");
    }
    // The value stored under shouldShowBackNavigationIcon is what lands in isCreating.
    fragment.isCreating = args.getBoolean("shouldShowBackNavigationIcon");

    if (!args.containsKey("extra_gb_task_id")) {
      throw new IllegalStateException("required argument extra_gb_task_id is not set");
    }
    fragment.gbTaskId = args.getString("extra_gb_task_id");

    if (!args.containsKey("isLinkedForm")) {
      throw new IllegalStateException("required argument isLinkedForm is not set");
    }
    // Likewise, the value under isLinkedForm fills isFromList.
    fragment.isFromList = args.getBoolean("isLinkedForm");

    if (!args.containsKey("extra_document_id")) {
      throw new IllegalStateException("required argument extra_document_id is not set");
    }
    fragment.documentId = args.getString("extra_document_id");

    if (!args.containsKey("extra_meeting_id")) {
      throw new IllegalStateException("required argument extra_meeting_id is not set");
    }
    fragment.meetingId = args.getString("extra_meeting_id");

    if (!args.containsKey("extra_project_id")) {
      throw new IllegalStateException("required argument extra_project_id is not set");
    }
    fragment.projectId = args.getString("extra_project_id");

    if (!args.containsKey("launchType")) {
      throw new IllegalStateException("required argument launchType is not set");
    }
    fragment.launchType = args.getInt("launchType");
  }
}
