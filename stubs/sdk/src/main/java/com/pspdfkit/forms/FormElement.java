package com.pspdfkit.forms;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF SDK's FormElement (the SDK is not served by any registry): a form field's
 * element on a page. Only the members the tree calls.
 */
public abstract class FormElement {

    public abstract boolean isReadOnly();

    /** The widget annotation the element is drawn with. */
    public abstract Annotation getAnnotation();
}
