package com.pspdfkit.ui.projection;

import android.graphics.Matrix;

import androidx.annotation.Nullable;

/**
 * Stand-in for the PDF SDK's ViewProjection (the SDK is not served by any registry): maps page
 * points to view points. Only the member the tree calls.
 */
public interface ViewProjection {

    Matrix getPageToViewTransformation(int pageIndex, @Nullable Matrix reuse);
}
