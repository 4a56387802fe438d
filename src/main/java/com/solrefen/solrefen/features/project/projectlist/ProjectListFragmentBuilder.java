/*
 * Collects the fragment's arguments in one Bundle through chained setters, and build() attaches
 * that Bundle to a new ProjectListFragment. Later, injectArguments copies each key that is present
 * back into the fragment's fields. The key each setter writes must match the key injectArguments
 * reads, or that argument is silently ignored.
 */
package com.solrefen.solrefen.features.project.projectlist;

import android.os.Bundle;

/**
 * Builds a ProjectListFragment. All three arguments are optional; an argument that was never set
 * leaves the fragment's field at its default.
 */
public final class ProjectListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ProjectListFragmentBuilder() {
  }

  public ProjectListFragmentBuilder setProjectId(String projectId) {
    mArguments.putString("projectId", projectId);
    return this;
  }

  public ProjectListFragmentBuilder setProjectName(String projectName) {
    mArguments.putString("extra_project_name", projectName);
    return this;
  }

  public ProjectListFragmentBuilder setActiveAndNotDeleted(boolean isActiveAndNotDeleted) {
    mArguments.putBoolean("extra_is_active_and_not_deleted", isActiveAndNotDeleted);
    return this;
  }

  /**
   * Each field is checked on its own, so a missing Bundle or a missing key leaves that field
   * untouched. For example, a fragment made by newProjectListFragment keeps all three defaults.
   */
  public static final void injectArguments(ProjectListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args != null && args.containsKey("projectId")) {
      fragment.projectId = args.getString("projectId");
    }
    if (args != null && args.containsKey("extra_project_name")) {
      fragment.projectName = args.getString("extra_project_name");
    }
    if (args != null && args.containsKey("extra_is_active_and_not_deleted")) {
      fragment.isActiveAndNotDeleted = args.getBoolean("extra_is_active_and_not_deleted");
    }
  }

  public static ProjectListFragment newProjectListFragment() {
    return new ProjectListFragmentBuilder().build();
  }

  public ProjectListFragment build() {
    ProjectListFragment fragment = new ProjectListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
