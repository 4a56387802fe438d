package com.pspdfkit.document.processor;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the PDF SDK's PagePdf (the SDK is not served by any registry): one page of another
 * PDF file, to be merged onto a page of the processed document.
 */
public final class PagePdf {

    private final Context context;
    private final Uri uri;
    private final int pageIndex;

    public PagePdf(Context context, Uri uri, int pageIndex) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.pageIndex = pageIndex;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
