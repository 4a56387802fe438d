package app.launcher;

import app.fragments.BaseAppCompatActivity;
import app.gallery.GalleryOptions;

import com.solrefen.solrefen.utils.ApiLogger;

/**
 * Stand-in for the gallery launcher: the app's gallery screen is not in the tree, so there is
 * nothing to open; the request is logged. Written from its caller (CameraFragment.openGallery).
 */
public final class GalleryLauncher {

    private GalleryLauncher() {
    }

    public static void launch(BaseAppCompatActivity activity, GalleryOptions options) {
        ApiLogger.warn("GalleryLauncher", "The gallery screen is not in this build",
                new UnsupportedOperationException(String.valueOf(options.galleryType)));
    }
}
