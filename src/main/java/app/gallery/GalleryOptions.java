package app.gallery;

/**
 * What the gallery is opened for, written from its caller (CameraFragment.openGallery).
 */
public class GalleryOptions {
    public GalleryType galleryType;
    public boolean multipleSelection;
    /** The folder, under the app's files, that picked photos are copied to. */
    public String folderPath;
    /** Picked photos wider than this are scaled down to it. */
    public int conversionMaxWidth;
}
