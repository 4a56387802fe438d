package com.pspdfkit.ui.signatures;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.signatures.listeners.OnSignaturePickedListener;
import com.pspdfkit.signatures.storage.SignatureStorage;

/**
 * Stand-in for the PDF SDK's ElectronicSignatureFragment (the SDK is not served by any registry): the electronic signature dialog.
 * No signature is drawn or picked here, so no dialog is shown and none is restored.
 */
public class ElectronicSignatureFragment {

    public static void show(FragmentManager fragmentManager, OnSignaturePickedListener listener,
            ElectronicSignatureOptions signatureOptions, @Nullable SignatureStorage signatureStorage) {
    }

    public static void restore(FragmentManager fragmentManager, OnSignaturePickedListener listener,
            @Nullable SignatureStorage signatureStorage) {
    }
}
