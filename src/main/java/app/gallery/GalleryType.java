package app.gallery;

/**
 * The kind of gallery to open, written from its caller (CameraFragment.openGallery).
 */
public enum GalleryType {
    GALLERY
}
