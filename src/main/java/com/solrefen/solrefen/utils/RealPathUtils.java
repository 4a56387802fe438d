/*
 * Turns a file or content URI into a filesystem path. getRealPath handles empty URIs and file URIs
 * directly and sends every other URI to getRealPathFromDocument. That method takes the document ID
 * and looks up its DATA column in the external images table. When the URI isn't a document URI, it
 * falls back to asking the URI's own provider for DATA. Depending on the branch, not found is
 * either null or an empty string.
 */
package com.solrefen.solrefen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.solrefen.solrefen.SolreFenApplication;

public class RealPathUtils {
    public static String getLogTag(){
        return "RealPathUtils";
    }

    public static String getRealPath(Uri uri){
        // An empty URI, as judged by StringUtils.isUriEmpty, is logged and gives null.
        if(StringUtils.isUriEmpty(uri)){
            ApiLogger.error(getLogTag(), "Cannot get Real Path from null URI", new NullPointerException("Uri is null"));
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            ApiLogger.debug(getLogTag(), String.format("Scheme of URI %s is 'file' ; returning path", uri));
            // For a file URI the path part is already the filesystem path, so no query is made.
            return uri.getPath();
        }
        Context context = SolreFenApplication.getAppContext();
        return RealPathUtils.getRealPathFromDocument(context, uri);
    }

    @SuppressLint("NewApi")
    private static String getRealPathFromDocument(Context context, Uri uri) {
        // Starts as an empty string, which is returned when the document has no ID or no matching
        // image row.
        String filePath = "";
        String documentId;
        try {
            documentId = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            ApiLogger.warnReport(getLogTag(), "Error while trying to get real path from URI", e, false);
            return RealPathUtils.getRealPathFromProvider(context, uri);
        }
        if (!StringUtils.isNullOrEmpty(documentId)) {
            // Worked: an ID "image:42" becomes "42". An ID with a ';' but no ':' is split on ';'
            // instead, and an ID with neither is used whole.
            if (documentId.contains(":"))
                documentId = documentId.split(":")[1];
            else if (documentId.contains(";"))
                documentId = documentId.split(";")[1];
            String[] column = { MediaStore.Images.Media.DATA };
            String sel = MediaStore.Images.Media._ID + "=?";
            // The ID is matched against _ID in the external images table, so only images are found
            // here.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]{ documentId }, null);
            if (cursor != null) {
                // When no row matches, filePath stays an empty string.
                if(cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndexOrThrow(column[0]);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Asks the URI's own provider for the DATA column, and returns null when the cursor, the
     * column or the first row is missing.
     */
    private static String getRealPathFromProvider(Context context, Uri uri){
        Cursor cursor = null;
        try{
            String[] projection = { MediaStore.MediaColumns.DATA };
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if(cursor == null) {
                ApiLogger.warn(getLogTag(), String.format("Error while trying to get real path of URI %s from Provider %s", uri, uri.getAuthority()), new NullPointerException(String.format("Could not create a cursor from Authority %s", uri.getAuthority())));
                return null;
            }
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (columnIndex == -1) {
                ApiLogger.warn(getLogTag(), String.format("Error while trying to get real path of URI %s from Provider %s", uri, uri.getAuthority()), new NullPointerException(String.format("Column %s doesn't exist from Authority %s", projection[0], uri.getAuthority())));
                return null;
            }
            if (!cursor.moveToFirst())
                return null;
            return cursor.getString(columnIndex);
        } finally {
            if(cursor != null)
                cursor.close();
        }
    }
}
