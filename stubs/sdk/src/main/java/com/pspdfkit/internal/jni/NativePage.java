package com.pspdfkit.internal.jni;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the PDF SDK core's native NativePage (the SDK is not served by any registry): a page of the core's document. Only the members the tree calls.
 */
public abstract class NativePage {

    public abstract NativeTextParserResult getTextParser();

    public abstract RectF getBox(NativePdfBox box);

    public abstract NativeRenderResult renderPage(Bitmap bitmap, int startX, int startY, int fullPageWidth,
            int fullPageHeight, NativePageRenderingConfig config, int cancellationToken);

    public abstract NativeRenderResult renderPageWithCache(Bitmap bitmap, NativePageCache cache, String cacheKey,
            NativePageRenderingConfig config, int cancellationToken);
}
