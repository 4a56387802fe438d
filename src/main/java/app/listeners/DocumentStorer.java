/*
 * Starts a background task that copies a picked file or URI into app storage and reports back
 * through DocumentStoreCallback. PDF URIs go to StorePdfTask; everything else goes to
 * StorePhotoTask, with a rotation read for JPEGs. storeFromFile uses the single-thread executor
 * and deletes the source afterwards, while storeFromUri uses the background executor and keeps it.
 */
package app.listeners;

import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.RealPathUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;

import java.io.File;
import java.net.URL;

class DocumentStorer {

    public DocumentStorer() {
    }

    public void storeFromFile(String filePath, String documentId, DocumentStoreCallback listener) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        StorePhotoTask task = new StorePhotoTask(uri, documentId, 0, listener, true);
        SolreFenApplication ctx = SolreFenApplication.getInstance();
        task.executeOnExecutor(ctx.getSingleExecutor(), new URL[0]);
    }

    public void storeFromUri(String urlString, String documentId, DocumentStoreCallback listener) {
        final Uri uri = Uri.parse(urlString);
        String fileExtension = UriUtils.getFileExtension(SolreFenApplication.getAppContext(), uri);
        // The extension is lower-cased and then matched by substring, so "JPG" and "jpeg" both
        // take the JPEG path. Images that are not JPEG keep orientation 0.
        fileExtension = fileExtension.toLowerCase();
        if (fileExtension.contains("pdf")) {
            StorePdfTask task = new StorePdfTask(uri, documentId, listener);
            SolreFenApplication ctx = SolreFenApplication.getInstance();
            task.executeOnExecutor(ctx.getBackgroundExecutor(), new URL[0]);
        } else {
            int orientation = 0;

            if (fileExtension.contains("jpg") || fileExtension.contains("jpeg")) {
                final String path = RealPathUtils.getRealPath(uri);
                // When no real path is found and the URI comes from that provider's file cache
                // authority, the rotation is read through the URI instead of from a file path.
                if (StringUtils.isNullOrEmpty(path) && ("com.dropbox.android.FileCache".equals(uri.getAuthority()))) {
                    orientation = BitmapUtils.getDropboxImageRotation(SolreFenApplication.getAppContext(), uri);
                } else {
                    orientation = BitmapUtils.getExifRotation(path);
                }
            }

            StorePhotoTask task = new StorePhotoTask(uri, documentId, orientation, listener);
            SolreFenApplication ctx = SolreFenApplication.getInstance();
            task.executeOnExecutor(ctx.getBackgroundExecutor(), new URL[0]);
        }
    }
}
