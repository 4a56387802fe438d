/*
 * Copies PDFs and photos from content URIs into subfolders of the app's files directory and
 * reports what was stored. A PDF is byte-copied and then sized through a file descriptor. A photo
 * is processed twice, at a 1280 and a 300 pixel bound; each pass reads the image bounds, decodes
 * with a power-of-two sample size, scales down, rotates and saves as JPEG. Failures are logged
 * rather than thrown: a failed photo pass reports {-100, -100} as its dimensions, and PDF storage
 * returns an empty info object or null.
 */
package com.solrefen.solrefen.storages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.api.params.FileType;
import app.listeners.StoredDocumentInfo;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.FilePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppInternalStorage {

    /**
     * Context taken once from the application class; every file path and content resolver call in
     * this class goes through it.
     */
    private final Context context = SolreFenApplication.getAppContext();

    public String getLogTag() {
        return "AppInternalStorage";
    }

    /**
     * The stored name is fileName plus the plan extension, and the copy lands in the pdf subfolder
     * of the upload folder.
     */
    public StoredDocumentInfo storePdfFile(Uri pdfUri, String fileName) {
        String mFilename = fileName + FileType.PLAN.getExtension();
        return storePdf(pdfUri, FilePaths.localUploadDocumentSuffix + FilePaths.pdfSuffix, mFilename);
    }

    /**
     * Both passes write the same file name into different folders and each opens the source URI
     * again. A failed pass leaves -100 in its own width and height fields, while the other pass's
     * values are still set.
     */
    public StoredDocumentInfo storePhoto(Uri photoPath, String fileName, int rotateangle) {
        StoredDocumentInfo storedDocumentInfo = new StoredDocumentInfo();
        String mFilename = fileName + FileType.PHOTO.getExtension();

        int[] storedBitmapDims = storeDocumentPhoto(photoPath, FilePaths.localUploadDocumentSuffix + FilePaths.fullSuffix, mFilename, rotateangle, 1280);
        int[] previewBitmapDims = storeDocumentPhoto(photoPath, FilePaths.localUploadDocumentSuffix + FilePaths.thumbSuffix, mFilename, rotateangle, 300);
        storedDocumentInfo.smallThumbWidth = previewBitmapDims[0];
        storedDocumentInfo.smallThumbHeight = previewBitmapDims[1];
        storedDocumentInfo.bigThumbWidth = storedBitmapDims[0];
        storedDocumentInfo.bigThumbHeight = storedBitmapDims[1];
        storedDocumentInfo.name = mFilename;
        return storedDocumentInfo;
    }

    /**
     * When the source cannot be opened the stream stays null and nothing is copied, so the result
     * then depends only on whether outFile exists.
     */
    private StoredDocumentInfo storePdf(Uri pdfFilePath, String outPath, String mFilename) {
        InputStream inPutStream;
        try {
            inPutStream = context.getContentResolver().openInputStream(pdfFilePath);
        } catch (FileNotFoundException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            inPutStream = null;
        }

        final File outDir = new File(context.getFilesDir().getAbsolutePath() + outPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        final File outFile = new File(outDir, mFilename);
        copyStreamToFile(inPutStream, outFile);

        if (inPutStream != null) {
            try {
                inPutStream.close();
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error while closing InputStream %s", inPutStream), e);
            }
        }

        if (!outFile.exists()) {
            return new StoredDocumentInfo();
        }

        StoredDocumentInfo item = new StoredDocumentInfo();
        try {
            // The byte size comes from the source descriptor's stat size, not from the copied
            // file. A null descriptor yields null, unlike the empty object returned when no file
            // exists.
            ParcelFileDescriptor path = SolreFenApplication.getAppContext().getContentResolver().openFileDescriptor(pdfFilePath, "r");
            if(path == null) {
                ApiLogger.errorThrowable(getLogTag(), new NullPointerException(String.format("ParcelFileDescriptor is null for PdfUriPath %s", pdfFilePath)));
                return null;
            }

            item.name = outFile.getName();
            item.uri = pdfFilePath;
            // The empty copy is deleted, and byteSize set to 0, only when both the copy and the
            // source report zero bytes.
            if (outFile.length() == 0 && path.getStatSize() == 0) {
                outFile.delete();
                item.byteSize = 0L;
            } else {
                item.byteSize = path.getStatSize();
            }
        } catch (FileNotFoundException e) {
            ApiLogger.error(getLogTag(), "AppInternalStorage :: storePDF", e);
        }
        return item;
    }

    private int[] storeDocumentPhoto(Uri oriPhotoPath, String destinationPhotoPath, String mFilename, int rotateangle, int maxSize) {

        // First pass: with inJustDecodeBounds only outWidth and outHeight are filled and no bitmap
        // is returned. The same options object is then handed to decodeSampledBitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        ApiLogger.debug(getLogTag(), String.format("Storing document photo from original path %s to %s with name %s, max size %s and rotation %s", oriPhotoPath, destinationPhotoPath, mFilename, maxSize, rotateangle));

        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(oriPhotoPath);
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException e) {
            ApiLogger.error(getLogTag(), "Could not store document photo because there was an error decoding bitmap options", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ApiLogger.error(getLogTag(), String.format("Error closing InputStream %s", inputStream), e);
                }
            }
        }

        Bitmap sampledImageBitmap = decodeSampledBitmap(maxSize, oriPhotoPath, options);

        if(sampledImageBitmap == null) {
            ApiLogger.error(getLogTag(), "Could not store document photo because sample size bitmap is null", new NullPointerException(String.format("Sample size bitmap is null using original photo path %s, max size %s and bmp option %s", oriPhotoPath, maxSize, options)));
            return new int[]{-100, -100};
        }

        Bitmap scaledBitmap = scaleBitmap(maxSize, sampledImageBitmap);

        if(scaledBitmap == null) {
            ApiLogger.error(getLogTag(), "Could not store document photo because scaled bitmap is null", new NullPointerException(String.format("Scaled bitmap is null using storing photo path %s and max size %s", destinationPhotoPath, maxSize)));
            return new int[]{-100, -100};
        }

        Bitmap rotateImageBitmap = BitmapUtils.rotateBitmap(scaledBitmap, rotateangle);

        if(rotateImageBitmap == null) {
            ApiLogger.error(getLogTag(), "Could not store document photo because rotated bitmap is null", new NullPointerException(String.format("Rotated bitmap is null using storing photo path %s and rotation %s", destinationPhotoPath, rotateangle)));
            return new int[]{-100, -100};
        }

        saveBitmapToInternalStorage(rotateImageBitmap, destinationPhotoPath, mFilename, Bitmap.CompressFormat.JPEG);
        int[] dimensions = {rotateImageBitmap.getWidth(), rotateImageBitmap.getHeight()};

        // The dimensions are read before recycle, since the bitmap's pixels are released
        // afterwards.
        rotateImageBitmap.recycle();

        // saveBitmapToInternalStorage deletes the file on any failure without reporting it, so
        // this existence check is what turns a failed save into {-100, -100}.
        if (!new File(context.getFilesDir().getAbsolutePath() + destinationPhotoPath, mFilename).exists()) {
            return new int[]{-100, -100};
        }
        return dimensions;

    }

    /**
     * Only shrinks: the smaller ratio keeps the aspect ratio and fits both sides within maxSize,
     * and a factor of 1 or more returns the input bitmap itself. maxSize is a float so the
     * divisions are not integer divisions. Example: 2000x1500 with 1280 gives min(0.64, 0.853) =
     * 0.64, so 1280x960.
     */
    private Bitmap scaleBitmap(float maxSize, Bitmap bitmap) {
        if(bitmap == null) return null;

        float scaleFactor = Math.min(maxSize / bitmap.getWidth(), maxSize / bitmap.getHeight());

        if (scaleFactor < 1) {
            int sWidth = (int) (bitmap.getWidth() * scaleFactor);
            int sHeight = (int) (bitmap.getHeight() * scaleFactor);
            bitmap = Bitmap.createScaledBitmap(bitmap, sWidth, sHeight, true);
        }

        return bitmap;
    }

    /**
     * Mutates the caller's options: bounds-only mode is switched off and inSampleSize is set from
     * the recorded outWidth and outHeight. Returns null when the URI cannot be opened;
     * decodeStream can also return null for data it cannot decode.
     */
    private Bitmap decodeSampledBitmap(int maxSize, Uri oriPhotoPath, BitmapFactory.Options bmpOptions) {
        Bitmap sampledImageBitmap = null;
        InputStream inputStream;
        bmpOptions.inJustDecodeBounds = false;
        bmpOptions.inSampleSize = calculateInSampleSize(bmpOptions, maxSize, maxSize);

        try {
            inputStream = context.getContentResolver().openInputStream(oriPhotoPath);
            sampledImageBitmap = BitmapFactory.decodeStream(inputStream, null, bmpOptions);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ApiLogger.error(getLogTag(), String.format("Error while closing InputStream from Bitmap %s", oriPhotoPath), e);
                }
            }
        } catch (FileNotFoundException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            return null;
        }
        return sampledImageBitmap;
    }

    /**
     * Doubles a power-of-two sample while either half dimension divided by it still exceeds the
     * request, so at least one side of the decoded image stays above the request and scaleBitmap
     * finishes the reduction. Example: 4000x3000 with 1280 has halves 2000 and 1500; at sample 2
     * both 1000 and 750 fit, so 2 (about 2000x1500). With 300 it goes 1, 2, 4 to 8 (about
     * 500x375). Images not larger than the request on either side keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Copies in 1 KB chunks until read reports end of stream. On an IOException the partial file
     * is deleted, and a null stream or file is only logged. The input stream is left for the
     * caller to close.
     */
    private void copyStreamToFile(InputStream inputStream, File outputFile) {
        if (inputStream != null && outputFile != null) {
            OutputStream outputStream = null;
            try {
                // write the inputStream to a FileOutputStream
                outputStream = new FileOutputStream(outputFile);
                int read;
                byte[] bytes = new byte[1024];
                while ((read = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, read);
                }
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error while copying InputStream %s to file %s (%s)",
                        inputStream, outputFile, outputFile.getAbsolutePath()), e);
                outputFile.delete();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        ApiLogger.error(getLogTag(), String.format("Error while closing OutputStream %s", outputStream), e);
                    }
                }
            }
        } else {
            ApiLogger.error(getLogTag(), "Could not copy InputStream to file", new NullPointerException(String.format("InputStream %s or File %s is null", inputStream, outputFile)));
        }
    }

    /**
     * The folder is the files directory with outPath appended, and missing parent folders are
     * created before the file is opened.
     */
    private void saveBitmapToInternalStorage(Bitmap finalBitmap, String outPath, String fileName, Bitmap.CompressFormat format) {
        String path = context.getFilesDir().getAbsolutePath() + outPath;
        ApiLogger.debug(getLogTag(), "saveBitmapToInternalStorage : " + path + File.separator + fileName);
        File outDir = new File(path);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        File file = new File(outDir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 90; the stream is not closed if compress throws, and every failure is
            // logged and the file removed.
            if (!finalBitmap.compress(format, 90, out)) {
                throw new IOException(String.format("Could not compress bitmap to %s", file));
            }
            out.close();

        } catch (Exception e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            file.delete();
        }
    }
}
