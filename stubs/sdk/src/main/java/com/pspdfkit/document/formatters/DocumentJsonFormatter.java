package com.pspdfkit.document.formatters;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the PDF SDK's DocumentJsonFormatter (the SDK is not served by any registry): writes
 * and reads a document's annotations as Instant JSON ({"annotations": [...], "format": ...}).
 */
public final class DocumentJsonFormatter {

    public static final String FORMAT = "https://pspdfkit.com/instant-json/v1";

    private DocumentJsonFormatter() {
    }

    /**
     * Writes the document's annotations to the stream. A document without annotations gives an
     * object with only the format and pdfId keys.
     */
    public static void exportDocumentJson(PdfDocument document, OutputStream outputStream) {
        try {
            JSONObject root = new JSONObject();
            List<Annotation> annotations = document.getAnnotationProvider().getAllAnnotations();
            if (!annotations.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Annotation annotation : annotations) {
                    array.put(annotation.toInstantJson());
                }
                root.put("annotations", array);
            }
            root.put("format", FORMAT);
            JSONObject pdfId = new JSONObject();
            String id = document.getUri() == null ? "" : Integer.toHexString(document.getUri().toString().hashCode());
            pdfId.put("permanent", id);
            pdfId.put("changing", id);
            root.put("pdfId", pdfId);
            outputStream.write(root.toString().getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Cannot export the document's annotations", e);
        }
    }

    /**
     * Adds the annotations of an Instant JSON text to the document: either a document object with
     * an "annotations" array, or a single annotation object.
     */
    public static void importDocumentJson(PdfDocument document, String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("annotations");
            if (array == null) {
                if (root.has("type")) {
                    document.getAnnotationProvider().addAnnotationToPage(Annotation.fromInstantJson(root));
                }
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                document.getAnnotationProvider().addAnnotationToPage(Annotation.fromInstantJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an Instant JSON text", e);
        }
    }
}
