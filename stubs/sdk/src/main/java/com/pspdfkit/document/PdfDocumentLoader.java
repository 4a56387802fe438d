package com.pspdfkit.document;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pspdfkit.utils.Size;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Stand-in for the PDF SDK's PdfDocumentLoader (the SDK is not served by any registry): opens the
 * file behind a uri and reads what the stand-in PdfDocument keeps. An image opens as a document of
 * one page the size of the image.
 */
public final class PdfDocumentLoader {

    private PdfDocumentLoader() {
    }

    public static PdfDocument openDocument(Context context, Uri uri) {
        byte[] bytes = read(context, uri);
        return PdfDocument.fromPdfBytes(context, uri, bytes);
    }

    public static PdfDocument openImageDocument(Context context, Uri uri) {
        byte[] bytes = read(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        Size size = new Size(Math.max(options.outWidth, 1), Math.max(options.outHeight, 1));
        return new PdfDocument(context, uri, Collections.singletonList(size), null);
    }

    private static byte[] read(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IllegalArgumentException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + uri, e);
        }
    }
}
