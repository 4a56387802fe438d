package com.pspdfkit.annotations;

/** Stand-in for the PDF SDK's BorderStyle (the SDK is not served by any registry). */
public enum BorderStyle {
    NONE, SOLID, DASHED, BEVELED, INSET, UNDERLINE
}
