package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF SDK's AnnotationToolVariant (the SDK is not served by any registry): a
 * variant of an annotation tool, the default one or one of the presets. Only the members the tree
 * calls.
 */
public final class AnnotationToolVariant {

    private static final AnnotationToolVariant DEFAULT = new AnnotationToolVariant(null);

    private final Preset preset;

    private AnnotationToolVariant(Preset preset) {
        this.preset = preset;
    }

    public static AnnotationToolVariant defaultVariant() {
        return DEFAULT;
    }

    public static AnnotationToolVariant fromPreset(Preset preset) {
        return new AnnotationToolVariant(preset);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotationToolVariant && ((AnnotationToolVariant) other).preset == preset;
    }

    @Override
    public int hashCode() {
        return preset == null ? 0 : preset.hashCode();
    }

    /** The preset variants the tree names. */
    public enum Preset {
        HIGHLIGHTER
    }
}
