package com.pspdfkit.internal.document.image;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the PDF SDK's internal IntentChooserImagePickerFragment (the SDK is not served by
 * any registry): a headless fragment that lets the user pick an image through an app chooser.
 * No picker is shipped here: it keeps the title and listener handed in and shows nothing. Only the
 * members the tree calls.
 */
public class IntentChooserImagePickerFragment extends Fragment {

    private OnImagePickedListener onImagePickedListener;
    private String intentChooserTitle;

    public void setOnImagePickedListener(OnImagePickedListener listener) {
        this.onImagePickedListener = listener;
    }

    public void setIntentChooserTitle(String title) {
        this.intentChooserTitle = title;
    }

    /** Shows the chooser; false, as none can be shown here. */
    public boolean showImagePicker() {
        return false;
    }

    /** Told about the image the user picked. The tree calls none of its members. */
    public interface OnImagePickedListener {
    }
}
