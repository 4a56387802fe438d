package com.pspdfkit.document;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.document.files.EmbeddedFilesProvider;
import com.pspdfkit.utils.Size;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF SDK's PdfDocument (the SDK is not served by any registry). Nothing is
 * rendered: the document keeps its source (uri), its page sizes and title as read from the file,
 * and its annotations (kept in memory by its AnnotationProvider).
 */
public class PdfDocument {

    /** US Letter, in PDF points: used for a page whose MediaBox cannot be read. */
    private static final Size DEFAULT_PAGE_SIZE = new Size(612f, 792f);

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern TITLE = Pattern.compile("/Title\\s*\\(((?:\\\\.|[^\\\\)])*)\\)");

    private final Context context;
    private final Uri uri;
    private final List<Size> pageSizes;
    private final String title;
    // The internal implementation, as the tree casts it
    private final AnnotationProvider annotationProvider = new com.pspdfkit.internal.annotations.AnnotationProviderImpl();

    protected PdfDocument(Context context, Uri uri, List<Size> pageSizes, String title) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.pageSizes = Collections.unmodifiableList(new ArrayList<>(pageSizes));
        this.title = title;
    }

    /** Reads the page sizes and title of the PDF file's bytes. */
    static PdfDocument fromPdfBytes(Context context, Uri uri, byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Size inherited = DEFAULT_PAGE_SIZE;
        List<Size> sizes = new ArrayList<>();
        Matcher pages = PAGE.matcher(text);
        List<Integer> starts = new ArrayList<>();
        while (pages.find()) {
            starts.add(pages.start());
        }
        Matcher firstBox = MEDIA_BOX.matcher(text);
        if (firstBox.find()) {
            inherited = sizeOf(firstBox);
        }
        for (int start : starts) {
            // A page's own MediaBox is in its object, between "obj" and "endobj".
            int objStart = text.lastIndexOf(" obj", start);
            int objEnd = text.indexOf("endobj", start);
            String object = text.substring(objStart < 0 ? start : objStart, objEnd < 0 ? text.length() : objEnd);
            Matcher box = MEDIA_BOX.matcher(object);
            sizes.add(box.find() ? sizeOf(box) : inherited);
        }
        if (sizes.isEmpty()) {
            // Pages packed in object streams cannot be read here: fall back to the page count.
            Matcher count = PAGES_COUNT.matcher(text);
            int pageCount = 1;
            if (count.find()) {
                pageCount = Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2));
            }
            for (int i = 0; i < pageCount; i++) {
                sizes.add(inherited);
            }
        }
        Matcher title = TITLE.matcher(text);
        return new PdfDocument(context, uri, sizes, title.find() ? title.group(1) : null);
    }

    private static Size sizeOf(Matcher box) {
        float x0 = Float.parseFloat(box.group(1));
        float y0 = Float.parseFloat(box.group(2));
        float x1 = Float.parseFloat(box.group(3));
        float y1 = Float.parseFloat(box.group(4));
        return new Size(Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /** The application context the document was opened with (its uri resolves through it). */
    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    /** The files embedded in the document: none, the stand-in reads no embedded files. */
    public EmbeddedFilesProvider getEmbeddedFilesProvider() {
        return includeFileAnnotations -> Collections.emptyList();
    }

    /** The size of the page in PDF points. */
    public Size getPageSize(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageSizes.size()) {
            throw new IndexOutOfBoundsException("Page index " + pageIndex + " of " + pageSizes.size());
        }
        return pageSizes.get(pageIndex);
    }

    /** The title from the document's metadata, or null when it has none. */
    public String getTitle() {
        return title;
    }

    public AnnotationProvider getAnnotationProvider() {
        return annotationProvider;
    }

    // The document's security settings; the files the app opens carry none, so all is allowed
    public boolean hasPermission(com.pspdfkit.document.DocumentPermissions permission) {
        return true;
    }
}
