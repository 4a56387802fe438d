/*
 * Converts, rotates and loads bitmaps, and finds the rotation an image needs. decodeSampledBitmap
 * drives the main path: it resolves the URI to a file path through RealPathUtils and reads the
 * EXIF orientation there. It then opens the content stream twice, first for the bounds and then to
 * decode at a reduced sample size, and finally rotates the result. getDropboxImageRotation instead
 * asks a content provider for its orientation column, and all logging goes through ApiLogger under
 * the tag from getLogTag.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.solrefen.solrefen.SolreFenApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ApiLogger.debug(getLogTag(),"convertBitmapToByte");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value 100; the bytes are the full
        // encoded image, not raw pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
        return stream.toByteArray();
    }

    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        // A zero rotation or a null source returns the same instance, so callers can't assume they
        // received a new bitmap.
        if (source != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The true flag turns on filtering while the matrix transforms the pixels; at 90 or
            // 270 degrees the width and height of the result swap.
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } else {
            return source;
        }
    }

    public static Bitmap rotateBitmapDegrees(Bitmap source, float rotation) {
        // Same as rotateBitmap, but the float angle keeps fractional degrees; an angle that isn't
        // a right angle gives a larger bitmap sized to the rotated bounds.
        if (rotation != 0 && source != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } else {
            return source;
        }
    }

    public static Bitmap decodeSampledBitmap(Uri uri, int maxSize) {
        // First read the EXIF rotation of the original file
        int rotation = getExifRotation(RealPathUtils.getRealPath(uri));
        // Read bitmap from stream
        InputStream inputStream;
        // The stream has to be opened twice because the bounds pass consumes it; if this first
        // open fails, the method returns null.
        try {
            inputStream = SolreFenApplication.getAppContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            ApiLogger.error(getLogTag(), String.format("Error while opening InputStream from URI %s", uri), e);
            return null;
        }
        Bitmap notRotated;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error while closing InputStream from URI %s", uri), e);
            }
        }
        int resWidth = options.outWidth;
        int resHeight = options.outHeight;
        // Reset so that the second pass, which reuses the same options object, decodes real
        // pixels.
        options.inJustDecodeBounds = false;
        try {
            // Reopened so the pixel decode starts from the beginning of the content.
            inputStream = SolreFenApplication.getAppContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            ApiLogger.error(getLogTag(), String.format("Error while opening InputStream from URI %s", uri), e);
        }
        // Worked: a 4000x3000 image with maxSize 1000 gives max(4, 3) = 4, which decodes to about
        // 1000x750. The decoder treats values below 1 as 1 and rounds others down to a power of
        // two, so 3000x2000 at 1000 gives 3, used as 2, and the result can exceed maxSize.
        options.inSampleSize = Math.max(resWidth /maxSize ,resHeight/maxSize);
        notRotated = BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error while closing InputStream from URI %s", uri), e);
            }
        }
        // A null bitmap is logged and returned as is, whatever the rotation.
        if (rotation == 0 || notRotated == null) {
            if (notRotated == null)
                ApiLogger.errorThrowable(getLogTag(), new NullPointerException(String.format("Bitmap generated from InputStream : %s is null", inputStream)));
            return notRotated;
        } else {
            // BitmapFactory does not apply EXIF orientation itself, so the decoded pixels are
            // rotated here by the angle read from the file.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap res = Bitmap.createBitmap(notRotated, 0, 0, notRotated.getWidth(), notRotated.getHeight(), matrix, true);
            if (res == null)
                ApiLogger.errorThrowable(getLogTag(), new NullPointerException("The rotated bitmap is null"));
            return res;
        }
    }

    /**
     * Maps EXIF orientation codes to clockwise degrees. Only the three pure rotations count, so
     * NORMAL, UNDEFINED and the flip or transpose codes all give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
        }
        return 0;
    }

    private static int readExifOrientation(String filepath) {
        // A file that can't be read as EXIF yields 0, which exifToDegrees treats like any other
        // unmatched code and maps to 0 degrees.
        try {
            return new ExifInterface(filepath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getExifRotation(String filepath){
        // A null path is treated as an upright image, which gives 0 degrees.
        if(filepath == null)
            return exifToDegrees(ExifInterface.ORIENTATION_NORMAL);
        return exifToDegrees(readExifOrientation(filepath));
    }

    /**
     * Reads the ORIENTATION column from the provider behind uri. Returns 0 when no cursor, no
     * such column or no row is available.
     */
    public static int getDropboxImageRotation(Context context, Uri uri) {
        ApiLogger.debug(getLogTag(), String.format("Trying to retrieve image rotation from Dropbox URI %s", uri));
        Cursor thumbCursor = null;
        try {
            String[] thumbColumns = {MediaStore.Images.Media.ORIENTATION};
            // Only the orientation column is requested, with no selection, so the first row the
            // provider returns is used.
            thumbCursor = context.getContentResolver().query(
                    uri, thumbColumns, null, null, null);
            if (thumbCursor == null) {
                ApiLogger.warn(getLogTag(), "Error while trying to get orientation from Dropbox URI", new NullPointerException("Could not create a cursor"));
                return 0;
            }
            int columnIndex = thumbCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            // A provider that doesn't expose the column gives -1 here, and the image is then
            // treated as needing no rotation.
            if (columnIndex == -1) {
                ApiLogger.warn(getLogTag(), "Error while trying to get orientation from Dropbox URI", new NullPointerException("Column orientation doesn't exist"));
                return 0;
            }
            if (!thumbCursor.moveToFirst())
                return 0;
            // The column already holds degrees rather than an EXIF code, so no exifToDegrees
            // mapping is needed.
            return thumbCursor.getInt(thumbCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        } finally {
            if (thumbCursor != null)
                thumbCursor.close();
        }
    }

    /**
     * Shared tag for this class's log lines; getLogTag falls back to the class name only if the
     * tag is ever set to null.
     */
    protected static String logTag = "PhotoUtils";

    public static String getLogTag() {
        if (logTag == null) {
            logTag = BitmapUtils.class.getSimpleName();
        }
        return logTag;
    }

}
