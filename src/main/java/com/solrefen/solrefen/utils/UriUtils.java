/*
 * Builds URIs for the avatar image file and reads the file name and extension behind a URI. For
 * content URIs it asks the content resolver; otherwise it falls back to the path.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils
{
    /**
     * Both avatar helpers point at the same avatar.jpg in the app's external pictures directory.
     * This one returns a plain file URI; getAvatarUri returns a FileProvider content URI under the
     * given authority.
     */
    public static Uri getLegacyAvatarUri(Context context)
    {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar.jpg");
        return Uri.fromFile(file);
    }

    public static Uri getAvatarUri(Context context)
    {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar.jpg");
        return FileProvider.getUriForFile(context, "com.solrefen.solrefen.provider", file);
    }

    public static String getFileName2(Context context, Uri uri)
    {
        if (uri == null)
            return null;
        String result = null;
        if ("content".equals(uri.getScheme()))
        {
            // For content URIs, the display name is read from the first row. Any exception is
            // logged and leaves the result null, and the cursor is closed in every case.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try
            {
                if (cursor != null && cursor.moveToFirst())
                {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            }
            catch (Exception ex)
            {
                ApiLogger.errorThrowable("UriUtils - getFileName()", ex);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        // Fallback for non-content URIs or a missing display name: the last path segment, so
        // "/docs/report.pdf" gives "report.pdf".
        if (result == null)
        {
            result = uri.getPath();
            if (result != null)
            {
                int cut = result.lastIndexOf('/');
                if (cut != -1)
                {
                    result = result.substring(cut + 1);
                }
            }
        }
        return result;
    }

    public static String getFileExtension(Context context, @NonNull Uri uri)
    {
        String extension;
        if ("content".equals(uri.getScheme()))
        {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // Content URIs use the MIME type reported by the resolver, so the extension comes from
            // the type, not from the name.
            extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        }
        else
        {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        // Callers get an empty string, never null, when no extension is found.
        if (extension == null)
            extension = "";
        return extension;
    }
}
