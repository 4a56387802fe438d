/*
 * PdfActivity that compares two document versions. While views are created, it builds the toolbar
 * title from two version extras and makes navigation finish the activity. After loading, it runs
 * PdfPreviewListener's default load handling and then moves to the requested page. Every missing
 * extra defaults to 0.
 */
package com.solrefen.solrefen.features.document.pspdfview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solrefen.solrefen.R
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfActivity

/**
 * Activity that shows the comparison of two document versions.
 */
class PSPdfCompareActivity : PdfActivity(), PdfPreviewListener {

    override val titleList = mutableListOf<String>()

    private var toolbar: Toolbar? = null

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val originVersion = intent.getIntExtra("DocumentComparisonOriginVersion", 0)
        val compareVersion = intent.getIntExtra("DocumentComparisonCompareVersion", 0)
        // The extras are zero-based and the title is one-based, so versions 0 and 2 appear as 1
        // and 3.
        val title = String.format(getString(R.string.document_compare_title), originVersion + 1, compareVersion + 1)
        // onCreateView is called for each inflated view, so parent may be null or may not contain
        // the toolbar. In that case the lookup yields null and this.toolbar is overwritten with
        // null.
        val toolbar = parent?.findViewById<Toolbar>(R.id.toolbar)

        toolbar?.let {
            it.setNavigationOnClickListener { finish() }
            it.title = title
        }

        this.toolbar = toolbar
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        // The explicit super<PdfPreviewListener> call picks the interface's default implementation
        // rather than PdfActivity's.
        super<PdfPreviewListener>.onDefaultDocumentLoaded(document)

        val pageIndex = intent.getIntExtra("DocumentComparisonPageIndex", 0)
        // When pdfFragment is null the requested page is not applied.
        pdfFragment?.apply {
            setPageIndex(pageIndex)
        }
    }
}
