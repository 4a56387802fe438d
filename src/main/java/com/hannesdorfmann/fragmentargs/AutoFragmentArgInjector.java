/*
 * Passes a fragment to the builder that fills its arguments, chosen by the fragment's runtime
 * class name. Each listed fragment class has one check, and the first match calls that builder's
 * injectArguments and returns. A class that is not listed falls through every check and is
 * returned untouched, with no error.
 */
package com.hannesdorfmann.fragmentargs;

/**
 * Generated code of the FragmentArgs processor (not run in this build), written in its form:
 * FragmentArgs.inject(fragment) loads this class and hands each fragment to its builder's
 * injectArguments. Lists the builders that are in the build.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  /**
   * Takes Object so one entry point serves all the listed fragment types; the cast in each branch
   * is sound because the name already matched.
   */
  @Override
  public void inject(Object target) {

    // A null target throws NullPointerException here, before any check.
    Class<?> targetClass = target.getClass();
    // getCanonicalName is null for anonymous and local classes, and equals(null) is false, so such
    // targets match nothing.
    String targetName = targetClass.getCanonicalName();

    // The name comparison is exact, so a subclass of a listed fragment has a different name and is
    // not injected; since the names differ, the order of the checks does not change the result.
    if (com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragmentBuilder.injectArguments((com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment) target);
      return;
    }

    if (com.solrefen.solrefen.features.project.projectlist.ProjectListFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.features.project.projectlist.ProjectListFragmentBuilder.injectArguments((com.solrefen.solrefen.features.project.projectlist.ProjectListFragment) target);
      return;
    }

    if (app.tordafen.TordafenFragment.class.getName().equals(targetName)) {
      app.tordafen.TordafenFragmentBuilder.injectArguments((app.tordafen.TordafenFragment) target);
      return;
    }

    if (app.formreport.FormReportListFragment.class.getName().equals(targetName)) {
      app.formreport.FormReportListFragmentBuilder.injectArguments((app.formreport.FormReportListFragment) target);
      return;
    }

    if (evleza.EvleZaMainFragment.class.getName().equals(targetName)) {
      evleza.EvleZaMainFragmentBuilder.injectArguments((evleza.EvleZaMainFragment) target);
      return;
    }

    // The builder for this fragment sits in a different package from the fragment, and the call
    // names it in full.
    if (com.solrefen.solrefen.features.forms.finalize.EvleZaPreviewFragment.class.getName().equals(targetName)) {
      evleza.EvleZaPreviewFragmentBuilder.injectArguments((com.solrefen.solrefen.features.forms.finalize.EvleZaPreviewFragment) target);
      return;
    }

    if (com.solrefen.solrefen.features.forms.finalize.EvleZaProgressFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.features.forms.finalize.EvleZaProgressFragmentBuilder.injectArguments((com.solrefen.solrefen.features.forms.finalize.EvleZaProgressFragment) target);
      return;
    }

    if (com.solrefen.solrefen.features.forms.finalize.EvleZaSendFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.features.forms.finalize.EvleZaSendFragmentBuilder.injectArguments((com.solrefen.solrefen.features.forms.finalize.EvleZaSendFragment) target);
      return;
    }

    if (com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.views.popup.picker.ChoicePickerFragmentBuilder.injectArguments((com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment) target);
      return;
    }

    if (com.solrefen.solrefen.views.popup.picker.MapChoicePickerFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.views.popup.picker.MapChoicePickerFragmentBuilder.injectArguments((com.solrefen.solrefen.views.popup.picker.MapChoicePickerFragment) target);
      return;
    }

    // From here the builder classes are not named after the fragment, so each branch names its
    // builder explicitly.
    if (com.solrefen.solrefen.features.forms.FormHeaderFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.features.forms.FormHeaderArgs.injectArguments((com.solrefen.solrefen.features.forms.FormHeaderFragment) target);
      return;
    }

    if (com.solrefen.solrefen.features.forms.FormDetailsPreviewFragment.class.getName().equals(targetName)) {
      com.solrefen.solrefen.features.forms.FormFragmentArgsBuilder.injectArguments((com.solrefen.solrefen.features.forms.FormDetailsPreviewFragment) target);
      return;
    }

    if (app.forms.dialog.FormReportDialog.class.getName().equals(targetName)) {
      app.forms.dialog.FormReportDialogArgsBuilder.injectArguments((app.forms.dialog.FormReportDialog) target);
      return;
    }

    // Falling past this last check leaves the target unchanged.
    if (app.forms.dialog.ReopenFormDialog.class.getName().equals(targetName)) {
      app.forms.dialog.ReopenFormDialogArgsBuilder.injectArguments((app.forms.dialog.ReopenFormDialog) target);
      return;
    }
  }
}
