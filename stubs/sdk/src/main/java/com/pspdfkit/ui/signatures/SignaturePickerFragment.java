package com.pspdfkit.ui.signatures;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.signatures.listeners.OnSignaturePickedListener;
import com.pspdfkit.signatures.storage.SignatureStorage;

/**
 * Stand-in for the PDF SDK's SignaturePickerFragment (the SDK is not served by any registry): the signature picker.
 * No signature is drawn or picked here, so no dialog is shown and none is restored.
 */
public class SignaturePickerFragment {

    public static void show(FragmentManager fragmentManager, OnSignaturePickedListener listener,
            SignatureOptions signatureOptions, @Nullable SignatureStorage signatureStorage) {
    }

    public static void restore(FragmentManager fragmentManager, OnSignaturePickedListener listener,
            @Nullable SignatureStorage signatureStorage) {
    }
}
