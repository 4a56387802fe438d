/*
 * Shows the detail view for one document, taking the document id and launch type from the
 * launching intent and an optional list of related document ids. onCreate reads the intent extras
 * before it binds the detail view, because bindFolder and setSelectedDocument use the id and
 * launch type read there. The view's presenter is released in onDestroy. The toolbar's back arrow
 * leads to the normal back behaviour.
 */
package com.solrefen.solrefen.features.document.tileview

import android.os.Bundle
import android.view.View
import app.databinding.DocumentDetailBinding
import com.solrefen.solrefen.R
import com.solrefen.solrefen.core.BaseActivity
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository

class DocumentViewActivity : BaseActivity() {

    private var documentName: String? = null
    private var documentId: String? = null

    /**
     * Stays 0 when the intent carries no "launchType" extra.
     */
    private var launchType = 0

    val binding: DocumentDetailBinding by lazy { DocumentDetailBinding.inflate(layoutInflater) }

    //region Life Cycle methods
    override fun getLogTag(): String = "DocumentViewActivity"

    override fun getContentView(): View = binding.root

    override fun getLayoutId(): Int {
        return R.layout.document_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindFolder, which otherwise would receive a null id and the default
        // launch type.
        readIntentExtras()
        setupToolbar()

        // Null when the extra is absent, and passed to bindFolder as it is.
        val relativeDocumentIds = intent.getStringArrayListExtra("relativeDocumentIds")
        binding.documentDetailView.bindFolder(documentId, relativeDocumentIds, false, launchType)
        binding.documentDetailView.clearThumbClickListener()
        binding.documentDetailView.setSelectedDocument(documentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindFolder call in onCreate, so the presenter it set up does not outlive
        // the activity.
        binding.documentDetailView.releasePresenter()
    }

    //endregion
    //region Internal methods

    private fun readIntentExtras() {
        documentId = intent.getStringExtra("DocumentId")
        launchType = intent.getIntExtra("launchType", 0)
        // The repository lookup runs only when an id was supplied.
        documentId?.let {
            documentName = DocumentRepository().getDocumentName(it)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // An empty string leaves the toolbar without a visible title.
        supportActionBar?.title = ""
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    //endregion
}
