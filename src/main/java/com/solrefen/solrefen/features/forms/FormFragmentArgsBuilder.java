/*
 * Packs the five launch arguments of FormDetailsPreviewFragment into a Bundle and unpacks them
 * again. createFragment, or the constructor followed by build, stores them under fixed string
 * keys. injectArguments, called with the fragment, copies each one into a fragment field. It
 * throws IllegalStateException if the bundle or any key is missing, so the key strings must match
 * on both sides.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

public final class FormFragmentArgsBuilder {
    private final Bundle mArguments;

    /**
     * meetingId and projectId may be null; putString still records the key, so the later
     * containsKey checks pass and the fields receive null.
     */
    public FormFragmentArgsBuilder(boolean isLinkedForm, int launchType, java.lang.String meetingId, java.lang.String projectId, boolean shouldShowBackNavigationIcon) {
        mArguments = new Bundle();
        mArguments.putBoolean("isLinkedForm", isLinkedForm);
        mArguments.putInt("launchType", launchType);
        mArguments.putString("meetingId", meetingId);
        mArguments.putString("projectId", projectId);
        mArguments.putBoolean("shouldShowBackNavigationIcon", shouldShowBackNavigationIcon);
    }

    public static final void injectArguments(final FormDetailsPreviewFragment target) {
        Bundle args = target.getArguments();
        if (args == null){
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("shouldShowBackNavigationIcon")) {
            throw new IllegalStateException("required argument shouldShowBackNavigationIcon is not set");
        }
        // Keys map to fields with other names: shouldShowBackNavigationIcon goes to
        // showHeaderButton and isLinkedForm goes to editRequested.
        target.showHeaderButton = args.getBoolean("shouldShowBackNavigationIcon");
        if (!args.containsKey("isLinkedForm")) {
            throw new IllegalStateException("required argument isLinkedForm is not set");
        }
        target.editRequested = args.getBoolean("isLinkedForm");
        if (!args.containsKey("meetingId")) {
            throw new IllegalStateException("required argument meetingId is not set");
        }
        target.meetingId = args.getString("meetingId");
        if (!args.containsKey("projectId")) {
            throw new IllegalStateException("required argument projectId is not set");
        }
        target.projectId = args.getString("projectId");
        if (!args.containsKey("launchType")) {
            throw new IllegalStateException("required argument launchType is not set");
        }
        target.launchType = args.getInt("launchType");
    }

    /**
     * showCheckMarkIcon is stored under shouldShowBackNavigationIcon, and type under launchType.
     */
    public static FormDetailsPreviewFragment createFragment(boolean isLinkedForm, int type, String meetingId, String projectId, boolean showCheckMarkIcon){
        FormFragmentArgsBuilder arg = new FormFragmentArgsBuilder(isLinkedForm,  type, meetingId, projectId, showCheckMarkIcon);
        return arg.build();
    }

    /**
     * Each call creates a new fragment carrying this builder's argument bundle.
     */
    public FormDetailsPreviewFragment build() {
        FormDetailsPreviewFragment fragment = new FormDetailsPreviewFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
