/*
 * Resolves and loads document thumbnails, compare images and page tiles, builds the app's storage
 * directory paths, and forwards storing, sending, viewing and report work to helper classes. Each
 * thumbnail load goes through resolveThumbUri, which tries local files first (internal dir, then
 * the external document dir, then the cache via findThumbnailUri). Only after those does it build
 * a server URL from the archive reference and hand the result to the Glide module.
 * processDocumentBatch splits a page's tile list into batches of 20 and tells its listener once
 * every batch has reported success. One lazily created instance is shared, and it keeps a single
 * DocumentStorer for the store calls.
 */
package app.listeners;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;
import app.network.GlideRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.MultiTransformation;
import app.document.loader.TilesLoader;
import app.document.model2.ComparePageModel;
import app.document.model2.PageModel;
import app.intercom.SyncCoordinator;
import app.report.upload.ReportLogoUploadTask;
import app.report.upload.ReportUploadCallback;
import app.send.DocumentSender;
import app.send.SendDocumentListener;
import app.thumbnail.ThumbnailUrls;
import app.tiles.TilesLoadListener;
import app.tiles.TileLoadListener;
import app.viewer.ViewerCallback;
import opener.DocumentOpener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class DocumentManager {

    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static DocumentManager instance;

    /**
     * Used by both storeFromFile and storeFromUri; it has no fields, so sharing it carries no
     * state between calls.
     */
    DocumentStorer importer = new DocumentStorer();

    private DocumentManager() {
    }

    /**
     * Creates the SOLREFEN root and the named subdirectory on external storage when missing, and
     * returns the subdirectory path even if mkdirs fails.
     */
    public static String getSolrefenDir(String dirName) {

        // The root is placed directly under external storage, so the result looks like
        // <external>/SOLREFEN/<dirName>.
        String absoluteDir = Environment.getExternalStorageDirectory().getAbsolutePath();

        File solreFenRootDir = new File(absoluteDir + File.separator + "SOLREFEN");
        if (!solreFenRootDir.exists()) {
            solreFenRootDir.mkdirs();
        }

        File subdir = new File(solreFenRootDir, dirName);
        if (!subdir.exists()) {
            subdir.mkdirs();
        }

        ApiLogger.debug(getTag(), "getExternalSOLREFENDir : " + subdir.getAbsolutePath());
        return subdir.getAbsolutePath();
    }

    public static String getDocumentDir(String dirName) {
        return DocumentManager.getSolrefenSubDir(dirName);
    }

    public static String getSolrefenSubDir(String dirName) {
        // The name is prefixed with the upload-document suffix, so getDocumentDir("x") and
        // getSolrefenSubDir("x") give the same directory.
        return getSolrefenDir(FilePaths.localUploadDocumentSuffix + dirName);
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static DocumentManager getInstance() {

        if (instance == null) {
            instance = new DocumentManager();
        }
        return instance;
    }


    /**
     * Tries in order: <docId>.jpg in the internal thumb or full dir, the full-size <docId>.jpg in
     * the external document dir, a cached file found from the archive reference, and finally a
     * server URL built from the archive reference and the session. Returns null when nothing local
     * matches and fileArchiveRef is null. A null isRefresh is sent to the URL builder as an empty
     * string.
     */
    private String resolveThumbUri(boolean smallThumbNail, String docId, String fileArchiveRef, String isRefresh) {

        String thumbDir = smallThumbNail
                ? DocumentManager.getInternalDir(FilePaths.thumbSuffix)
                : DocumentManager.getInternalDir(FilePaths.fullSuffix);

        File file = new File(thumbDir, docId + ".jpg");
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }

        if (smallThumbNail) {
            File existingFile = new File(DocumentManager.getDocumentDir(FilePaths.fullSuffix), docId + ".jpg");
            if (existingFile.exists()) {
                return Uri.fromFile(existingFile).toString();
            }
        } else {
            File existingFile = new File(DocumentManager.getDocumentDir(FilePaths.fullSuffix), docId + ".jpg");

            if (existingFile.exists()) {
                return Uri.fromFile(existingFile).toString();
            }
        }
        String thumbFile = findThumbnailUri(smallThumbNail, fileArchiveRef);
        if (!StringUtils.isNullOrEmpty(thumbFile)) {
            return thumbFile;
        }

        // A server URL cannot be built without an archive reference, so the caller gets null here.
        if (fileArchiveRef == null) return null;


        if (smallThumbNail) {
            return ThumbnailUrls.smallThumbUrl(fileArchiveRef, SolreFenApplication.getInstance().getSessionInfo(), isRefresh == null ? "" : isRefresh);
        } else {
            return ThumbnailUrls.bigThumbUrl(fileArchiveRef, SolreFenApplication.getInstance().getSessionInfo(), isRefresh == null ? "" : isRefresh);
        }
    }

    /**
     * Only builds the path and does not create the directory, unlike getSolrefenDir. It is plain
     * concatenation of the files dir, the upload-document suffix and dirName, with no separator
     * added here.
     */
    public static String getInternalDir(String dirName) {

        String absoluteDir = SolreFenApplication.getInstance().getFilesDir().getAbsolutePath();

        return absoluteDir + FilePaths.localUploadDocumentSuffix + dirName;
    }


    public static String getTag() {
        return "DocumentManager";
    }

    /**
     * Looks in the cache dir for <ref>/smallthumb.jpg or <ref>/bigthumb.jpg, then under only the
     * last path segment of the reference, then under a name with a backslash between reference and
     * thumb name. It returns a file URI string for the first one that exists, else null. For
     * example, ref "a/b/c" with a small thumb checks <cache>/a/b/c/smallthumb.jpg, then
     * <cache>/c/smallthumb.jpg.
     */
    private String findThumbnailUri(final boolean smallThumb, final String fileArchiveRef) {

        if (fileArchiveRef == null) return null;

        String thumbPath = FileUtils.getCacheDirPath();

        String fullPath = String.format("%s/%s/%s%s", thumbPath, fileArchiveRef, smallThumb ? "smallthumb" : "bigthumb", ".jpg");
        File file = new File(fullPath);

        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }

        // The segment lookup is skipped when the reference has no slash or ends with one, because
        // the last segment would then be the whole reference or empty.
        if (!StringUtils.isNullOrEmpty(fileArchiveRef) && fileArchiveRef.contains("/") && fileArchiveRef.lastIndexOf('/') != fileArchiveRef.length() - 1) {

            String afterLast = fileArchiveRef.substring(fileArchiveRef.lastIndexOf("/") + 1);

            String lastPath = String.format("%s/%s/%s%s", FileUtils.getCacheDirPath(), afterLast, smallThumb ? "smallthumb" : "bigthumb", ".jpg");
            File lastFile = new File(lastPath);

            if (lastFile.exists()) {
                return Uri.fromFile(lastFile).toString();
            }
        }

        // Fallback: archive reference and thumb name joined with a backslash
        String backwardPath = String.format("%s/%s\\%s%s", FileUtils.getCacheDirPath(), fileArchiveRef, smallThumb ? "smallthumb" : "bigthumb", ".jpg");
        if (new File(backwardPath).exists()) {
            return "file://" + backwardPath;
        }

        return null;
    }

    /**
     * Recursively splits images into consecutive sublists of at most max items, one TilesLoader
     * each; for example, 45 images with max 20 give batches of 20, 20 and 5. An empty list still
     * yields one empty batch. The sublists are views of the caller's list, so that list must not
     * be structurally changed while the loaders use them.
     */
    private void addChunked(int max, List<TilesLoader> queue, String tilesPath, List<String> images) {
        if (images.size() > max) {
            queue.add(createBatch(tilesPath, images.subList(0, max)));
            addChunked(max, queue, tilesPath, images.subList(max, images.size()));
        } else {
            queue.add(createBatch(tilesPath, images));
        }
    }

    private TilesLoader createBatch(String tilesPath, List<String> batch) {
        return new TilesLoader(tilesPath, batch);
    }

    /**
     * Builds the compare-image URL for two page numbers. The base path is the compareUrls entry at
     * the index where leftPage was found, and each version tag is the third slash-separated
     * segment of that page's format. Batch 0 gives <base>/vcompare-<left>-<right>.png and batch n
     * gives <base>/Page<n>/vcompare-<left>-<right>.png; for example, batch 2 with tags x and y
     * gives <base>/Page2/vcompare-x-y.png.
     */
    public String getCompareImageUrl(List<String> compareUrls, List<ComparePageModel> pages, int currentBatchNumber, int rightPage, int leftPage, String isRefresh) {

        String url = null;

        // Page numbers up to pages.size() pass: with 5 pages, 6 and above return null, as does
        // comparing a page with itself.
        if (rightPage >= pages.size() + 1) return null;

        if (leftPage >= pages.size() + 1) return null;

        if (rightPage == leftPage) return null;

        String baseTilePath = null;
        String toVersionTilesPath = null;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).pageNumber == leftPage) {
                if (pages.get(i).page.format != null) {
                    // For example, the format "a/b/c/d" gives "c".
                    toVersionTilesPath = pages.get(i).page.format.split("/")[2];
                } else {
                    ApiLogger.debug(getTag(), "getCompareDocumentURL Crashlytics #144 toVersionTilesPath");
                }

                // compareUrls is read at the same index as pages, so both lists must be in the
                // same order.
                baseTilePath = compareUrls.get(i);
                break;
            }
        }

        String fromVersionTilesPath = null;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).pageNumber == rightPage) {
                if (pages.get(i).page.format != null) {
                    fromVersionTilesPath = pages.get(i).page.format.split("/")[2];
                } else {
                    ApiLogger.debug(getTag(), " getCompareDocumentURL Crashlytics #144 fromVersionTilesPath");
                }
                break;
            }
        }

        if (currentBatchNumber == 0) {
            String baseName = "/vcompare-" + toVersionTilesPath + "-" + fromVersionTilesPath + ".png";

            url = baseTilePath + baseName;
        } else {
            String batchNum = "Page" + currentBatchNumber;

            String baseName = "/" + batchNum + "/vcompare-" + toVersionTilesPath + "-" + fromVersionTilesPath + ".png";

            url = baseTilePath + baseName;
        }


        // ThumbnailUrls.compareUrl adds the session info and isRefresh, with null sent as an empty
        // string.
        return ThumbnailUrls.compareUrl(url, SolreFenApplication.getInstance().getSessionInfo(), isRefresh == null ? "" : isRefresh);
    }

    public void loadBigThumbnail(String docId, String fileArchiveRef, Target<Bitmap> divTarget, String isRefresh) {

        // The URI can be null when no local file or archive reference exists; it is passed on
        // unchanged.
        String thumbUri = resolveThumbUri(false, docId, fileArchiveRef, isRefresh);
        Tls12GlideModule.loadBitmap(thumbUri, divTarget);
    }

    public void loadCompareImage(List<String> paths, List<ComparePageModel> pages, int currentBatchNumber, int rightPage, int leftPage, Target<Bitmap> divTarget, String isRefresh) {

        String compareUri = getCompareImageUrl(paths, pages, currentBatchNumber, rightPage, leftPage, isRefresh);

        Tls12GlideModule.loadBitmap(compareUri, divTarget);
    }

    /**
     * Rotates the small thumbnail by rotation degrees using RotateTransformation, then hands the
     * URI, options and listener to the Glide module for the ImageView.
     */
    public void loadRotatedSmallThumbnail(String docId, String fileArchiveRef, String isRefresh, ImageView target, int rotation, RequestListener<Drawable> listener) {

        String thumbUri = resolveThumbUri(true, docId, fileArchiveRef, isRefresh);

        GlideRequestOptions options = new GlideRequestOptions().dontAnimate().dontTransform();
        options = options.transform(new RotateTransformation(rotation));

        Tls12GlideModule.applyImage(thumbUri, target, options, listener);
    }

    public void loadTransformedSmallThumbnail(String docId, String fileArchiveRef, String isRefresh, ImageView target, int rotation, RequestListener<Drawable> listener, int cornerRadius) {

        String thumbUri = resolveThumbUri(true, docId, fileArchiveRef, isRefresh);

        // Glide's MultiTransformation applies these in order, so the corners are rounded on the
        // already rotated bitmap.
        MultiTransformation multiTransformation = new MultiTransformation<>(new RotateTransformation(rotation), new RoundedCorners(cornerRadius));

        GlideRequestOptions options = new GlideRequestOptions().dontAnimate().dontTransform().transform(multiTransformation);


        Tls12GlideModule.applyImage(thumbUri, target, options, listener);
    }

    public void loadSmallThumbnail(String docId, String fileArchiveRef, Target<Bitmap> divTarget, String isRefresh) {

        String thumbUri = resolveThumbUri(true, docId, fileArchiveRef, isRefresh);

        Tls12GlideModule.loadBitmap(thumbUri, divTarget);
    }

    /**
     * Builds a key from the two tree heights and the batch number, resolves it against the page
     * format to an image path, and returns the bitmap DocumentLoader loads from that path.
     */
    public Bitmap renderPageBitmap(PageModel page, int currentTreeheight, int treeheight, int batchNumber) {

        String dateKey = DocumentLoader.formatDateKey(currentTreeheight, treeheight, batchNumber);
        String imagePath = DocumentLoader.resolveImagePath(page.format, dateKey);
        return DocumentLoader.loadBitmap(imagePath);
    }


    /**
     * Starts one TilesLoader per batch of at most 20 tile URLs. The listener gets onAllTilesLoaded
     * once, after every batch has reported success, with the resolved paths of all tiles.
     */
    public void processDocumentBatch(PageModel page, List<String> imagesUrls, TileLoadListener listener, String isRefresh) {

        // A one-element array lets the anonymous listener change the count. It is filled with the
        // batch count before any loader starts, so a callback arriving during the start loop
        // cannot reach zero early.
        final int[] countDown = {0};

        List<TilesLoader> batches = new ArrayList<>();

        TilesLoadListener callback = new TilesLoadListener() {

            @Override
            public synchronized void onTilesLoaded() {

                countDown[0]--;

                if (countDown[0] == 0 && listener != null) {
                    listener.onAllTilesLoaded(page, DocumentLoader.resolveImagePaths(page.format, imagesUrls));
                }
            }

            @Override
            public void onTilesServerError(String code) {
                // Only the two account codes are acted on; other codes are ignored and leave the
                // countdown unchanged.
                switch (code) {

                    case "INVALID_USERNAME_OR_PASSWORD":
                        SyncCoordinator.getInstance().onAuthError();
                        break;

                    case "ACCOUNT_LOCKED":
                        SyncCoordinator.getInstance().onAccountBlocked();
                        break;
                }
            }

            @Override
            public synchronized void onTilesError(String msg) {
                if (listener != null) listener.onPageError(page, msg);
            }
        };

        addChunked(20, batches, page.format, imagesUrls);

        countDown[0] = batches.size();

        for (TilesLoader batch : batches) {
            batch.loadTiles(callback, isRefresh);
        }
    }

    /**
     * Reads a boolean viewer preference (default false); when it is set, the external viewer is
     * chosen, otherwise the internal one.
     */
    public void selectPdfViewer(Context context, ViewerCallback callback) {

        boolean useAprolan = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("pspdfkit_viewer", false);

        if (useAprolan) {
            callback.onExternalViewerSelected();
        } else {
            callback.onInternalViewerSelected();
        }
    }

    /**
     * Looks up the document by the opener's id and reports it available when DocumentLoader
     * returns a local file for it, and missing when it returns null.
     */
    public void open(Context context, DocumentOpener opener) {
        KtDocument document = new DocumentRepository().findById(opener.getDocumentId());
        if (DocumentLoader.getOrCopyDocumentFile(document, -1) != null) {
            opener.onDocumentAvailable();
        } else {
            opener.onDocumentMissing();
        }
    }

    /**
     * The storer deletes the source file after storing it.
     */
    public void storeFromFile(String filePath, String kUploadId, DocumentStoreCallback listener) {
        importer.storeFromFile(filePath, kUploadId, listener);
    }

    public void storeFromUri(String location, String kUploadId, DocumentStoreCallback listener) {
        importer.storeFromUri(location, kUploadId, listener);
    }

    public void sendDocument(String toUserName, Uri location, String filename, SendDocumentListener listener) {
        DocumentSender sender = new DocumentSender();
        sender.send(toUserName, location, filename, listener);
    }

    /**
     * Runs the logo upload task on the application's background executor; results reach the given
     * callback.
     */
    public void createReport(String report_id, List<KtReportLogo> logos, ReportUploadCallback callback, String save_archive_id, boolean is_locked) {
        new ReportLogoUploadTask(report_id, logos, callback, save_archive_id, is_locked).executeOnExecutor(SolreFenApplication.getInstance().getBackgroundExecutor());
    }


    /**
     * Glide bitmap transformation that rotates by a fixed angle in degrees and ignores outWidth
     * and outHeight. Bitmap.createBitmap with a rotation matrix sizes the output to the rotated
     * bounds, so 90 degrees turns a 200x100 bitmap into 100x200.
     */
    public class RotateTransformation extends BitmapTransformation {
        private float rotateRotationAngle = 0f;

        public RotateTransformation(float rotateRotationAngle) {
            this.rotateRotationAngle = rotateRotationAngle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

            Matrix matrix = new Matrix();

            matrix.postRotate(rotateRotationAngle);

            // The last argument enables filtering, which smooths pixels during rotation. The pool
            // is not used, so each call allocates a new bitmap.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The angle is part of the cache key, so each rotation is cached separately; for
            // example, 90 gives "rotate90.0".
            messageDigest.update(("rotate" + rotateRotationAngle).getBytes());
        }
    }
}
