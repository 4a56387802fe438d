package com.pspdfkit.annotations;

/** Stand-in for the PDF SDK's BorderEffect (the SDK is not served by any registry). */
public enum BorderEffect {
    NO_EFFECT, CLOUDY
}
