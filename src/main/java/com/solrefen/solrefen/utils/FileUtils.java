/*
 * Manages files kept in the app's cache directory, one file per document id, plus a few general
 * file helpers. getCacheFile joins the cache directory with the id, so the exists, open, copy and
 * delete helpers all address the same file for a given id. Errors are logged through ApiLogger and
 * reported as false or null rather than thrown. saveBitmapAsPng writes a PNG to any given path.
 * hasImageMimeType checks whether a content URI decodes as an image.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The id is used directly as the file name; an id containing separators would place the file
     * in a subdirectory of the cache.
     */
    public static File getCacheFile(String documentId) {
        return new File(getCacheDirPath(), documentId);
    }

    public static boolean deleteFile(File fileToDelete)
    {
        // Returns false for null, for missing files and for directories, so this method never
        // removes a directory.
        if (fileToDelete != null && fileToDelete.exists() && fileToDelete.isFile())
            return fileToDelete.delete();

        return false;
    }

    public static boolean deleteCacheFile(String documentId)
    {
        return deleteFile(getCacheFile(documentId));
    }

    public static void deleteFilesRecursively(File fileOrDirectory, FilenameFilter filenameFilter)
    {
        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory())
        {
            // Only children accepted by the filter are visited, and the filter applies to
            // subdirectory names too. A directory whose name it rejects is skipped along with all
            // its contents. Directories themselves are left in place, emptied of matching files.
            for (File child : fileOrDirectory.listFiles(filenameFilter))
            {
                if (child.isFile())
                    child.delete();
                else
                    deleteFilesRecursively(child, filenameFilter);
            }
        }
    }

    public static boolean cacheFileExists(String id)
    {
        return getCacheFile(id).exists();
    }

    public static String getCacheDirPath() {
        return SolreFenApplication.getAppContext().getCacheDir().getPath();
    }

    /**
     * Log tag used for every message from this class.
     */
    public static String getTag() {
        return "DocumentLoaderAsyncTask";
    }

    public static Boolean hasImageMimeType(Context context, Uri inputUri) {

        // Getting content type
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes BitmapFactory read only the header and fill outMimeType without
        // allocating pixels, so even a large image is cheap to check.
        options.inJustDecodeBounds = true;
        try {
            final InputStream inputStream = context.getContentResolver().openInputStream(inputUri);
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null)
                inputStream.close();
        } catch (IOException e) {
            ApiLogger.error(getTag(), "Error while checking content type for file: " + inputUri, e);
        }

        final String contentType = options.outMimeType;
        // A null MIME type means the stream could not be opened or could not be decoded as an
        // image.
        return contentType != null;
    }

    public static InputStream openCacheFileStream(String docId) {

        final File file = getCacheFile(docId);
        try {
            // The caller owns the returned stream and must close it. Null means the cache file is
            // missing or cannot be opened.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            ApiLogger.error(getTag(), String.format("Error while reading InputStream from file using document id %s", docId), e);
        }

        return null;
    }

    public static void saveBitmapAsPng(String pngFilePath, Bitmap bitmap) {

        File file = new File(pngFilePath);
        FileOutputStream fileOutputStream = null;
        try {
            // Parent directories are created first, so a path into a new folder can be written.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // With append set to false, any existing file is truncated, so a shorter PNG leaves no
            // trailing bytes from an older one. The quality argument has no effect for lossless
            // PNG.
            fileOutputStream = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

        } catch (IOException e) {
            ApiLogger.errorThrowable(getTag(), e);
        } finally {
            ViewUtils.closeStream(fileOutputStream, getTag());
        }
    }

    public static boolean copyStreamToCacheFile(String docId, InputStream fileStream) {

        OutputStream cacheFileOutputStream = null;
        try {
            final File cacheDocumentFile = getCacheFile(docId);
            cacheFileOutputStream = new FileOutputStream(cacheDocumentFile);
            final byte buffer[] = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at the end of the stream. The loop also stops on a zero-length read.
            while ((bytesRead = fileStream
                    .read(buffer)) > 0) {
                cacheFileOutputStream.write(buffer,
                        0, bytesRead);
            }

            // All read, success.
            return true;
        } catch (FileNotFoundException e) {

            ApiLogger.error(getTag(), String.format("Error while creating OutputStream for the file %s", docId), e);
        } catch (IOException e) {

            ApiLogger.error(getTag(), String.format("Error while copying InputStream to OutputStream for the file %s", docId), e);
        }
        finally {

            // Both streams are closed here even after a failure, so the caller's input stream is
            // always consumed and cannot be reused.
            try {
                if (cacheFileOutputStream != null)
                    cacheFileOutputStream.close();
                fileStream.close();
            } catch (IOException e) {
                ApiLogger.error(getTag(), "Error while closing streams", e);
            }
        }

        // Copy errors are logged and reported as false.
        return false;
    }
}
