package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's Scale (the SDK is not served by any registry): the scale of a
 * measurement. The tree names only the type.
 */
public class Scale {
}
