/*
 * Keeps the picker options from its builder in fields that no getter exposes, whereas the SDK's
 * SignatureOptions offers getters for them.
 */
package com.pspdfkit.ui.signatures;

import com.pspdfkit.configuration.forms.SignaturePickerOrientation;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;

/**
 * Stand-in for the PDF SDK's SignatureOptions (the SDK is not served by any registry): the
 * options of the signature picker, as its builder was given them.
 */
public class SignatureOptions {

    private final SignaturePickerOrientation signaturePickerOrientation;
    private final SignatureSavingStrategy signatureSavingStrategy;
    private final boolean enableStylusOnDetection;

    private SignatureOptions(Builder builder) {
        this.signaturePickerOrientation = builder.signaturePickerOrientation;
        this.signatureSavingStrategy = builder.signatureSavingStrategy;
        this.enableStylusOnDetection = builder.enableStylusOnDetection;
    }

    public static class Builder {

        private SignaturePickerOrientation signaturePickerOrientation;
        private SignatureSavingStrategy signatureSavingStrategy;
        private boolean enableStylusOnDetection;

        public Builder signaturePickerOrientation(SignaturePickerOrientation signaturePickerOrientation) {
            this.signaturePickerOrientation = signaturePickerOrientation;
            return this;
        }

        public Builder signatureSavingStrategy(SignatureSavingStrategy signatureSavingStrategy) {
            this.signatureSavingStrategy = signatureSavingStrategy;
            return this;
        }

        public Builder enableStylusOnDetection(boolean enableStylusOnDetection) {
            this.enableStylusOnDetection = enableStylusOnDetection;
            return this;
        }

        public SignatureOptions build() {
            return new SignatureOptions(this);
        }
    }
}
