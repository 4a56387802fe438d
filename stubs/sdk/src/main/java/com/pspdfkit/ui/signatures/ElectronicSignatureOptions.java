/*
 * Keeps the builder's options in fields that no getter exposes, so nothing can read them back,
 * whereas the SDK's ElectronicSignatureOptions offers getters for its options.
 */
package com.pspdfkit.ui.signatures;

import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;

import java.util.List;

/**
 * Stand-in for the PDF SDK's ElectronicSignatureOptions (the SDK is not served by any registry):
 * the options of the electronic signature dialog, as its builder was given them.
 */
public class ElectronicSignatureOptions {

    private final SignatureSavingStrategy signatureSavingStrategy;
    private final SignatureColorOptions signatureColorOptions;
    private final List<SignatureCreationMode> signatureCreationModes;
    private final boolean enableStylusOnDetection;

    private ElectronicSignatureOptions(Builder builder) {
        this.signatureSavingStrategy = builder.signatureSavingStrategy;
        this.signatureColorOptions = builder.signatureColorOptions;
        this.signatureCreationModes = builder.signatureCreationModes;
        this.enableStylusOnDetection = builder.enableStylusOnDetection;
    }

    public static class Builder {

        private SignatureSavingStrategy signatureSavingStrategy;
        private SignatureColorOptions signatureColorOptions;
        private List<SignatureCreationMode> signatureCreationModes;
        private boolean enableStylusOnDetection;

        public Builder signatureSavingStrategy(SignatureSavingStrategy signatureSavingStrategy) {
            this.signatureSavingStrategy = signatureSavingStrategy;
            return this;
        }

        public Builder signatureColorOptions(SignatureColorOptions signatureColorOptions) {
            this.signatureColorOptions = signatureColorOptions;
            return this;
        }

        public Builder signatureCreationModes(List<SignatureCreationMode> signatureCreationModes) {
            this.signatureCreationModes = signatureCreationModes;
            return this;
        }

        public Builder enableStylusOnDetection(boolean enableStylusOnDetection) {
            this.enableStylusOnDetection = enableStylusOnDetection;
            return this;
        }

        public ElectronicSignatureOptions build() {
            return new ElectronicSignatureOptions(this);
        }
    }
}
