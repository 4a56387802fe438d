/*
 * Holds the bookmark list screen's UI state as an immutable BookmarkListState in a StateFlow,
 * where each setter replaces it with a copy that has one or two fields changed. Separately, it
 * keeps a BookmarkMetadataResolver built by setDocument and a collection of drawable providers.
 * Any change to the document or to the providers rebuilds a reactive chain that passes the
 * provider list to the current resolver. The resolver reaches the exposed state only when
 * setBookmarkList runs, so calling setDocument before setBookmarkList is what puts a resolver into
 * the state.
 */
package com.pspdfkit.internal.bookmarks

import schedulers.SchedulerProvider
import disposables.Disposable
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.CreationExtras
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.utilities.threading.RxJavaUtils
import com.pspdfkit.internal.views.adapters.bookmarks.BookmarkMetadataResolver
import com.pspdfkit.internal.views.drawables.PageObjectProviderCollection
import com.pspdfkit.ui.drawable.PdfDrawableProvider
import flow.MutableStateFlow
import flow.asStateFlow
import flow.update

internal class BookmarkListViewModel : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view, and each update
     * swaps in a new state object instead of changing the old one.
     */
    private val _state = MutableStateFlow(BookmarkListState())
    val state = _state.asStateFlow()

    /**
     * Refers to the live provider-observation chain, so the chain can be disposed before it is
     * replaced.
     */
    private var updateDrawablesDisposable: Disposable? = null
    private val drawableProviderCollection = PageObjectProviderCollection<PdfDrawableProvider>()
    /**
     * Null until setDocument gets both a document and a configuration; the provider chain and
     * setRedactionAnnotationPreviewEnabled do nothing while it is null.
     */
    private var bookmarkMetadataResolver: BookmarkMetadataResolver? = null

    fun setDocument(context: Context, document: InternalPdfDocument?, configuration: PdfConfiguration?) {
        if (document != null && configuration != null) {
            bookmarkMetadataResolver = BookmarkMetadataResolver(document, context, configuration)
            // Rebuilds the provider chain so the drawable providers already registered reach the
            // newly created resolver.
            updateMetadataResolverWithDrawables()
        } else {
            // The chain is not rebuilt here, and a resolver already stored in the state by
            // setBookmarkList stays there until that method runs again.
            bookmarkMetadataResolver = null
        }
    }

    fun addDrawableProvider(drawableProvider: PdfDrawableProvider) {
        drawableProviderCollection.addProvider(drawableProvider)
        // Each add or remove rebuilds the whole chain instead of patching the existing one.
        updateMetadataResolverWithDrawables()
    }

    fun removeDrawableProvider(drawableProvider: PdfDrawableProvider) {
        drawableProviderCollection.removeProvider(drawableProvider)
        updateMetadataResolverWithDrawables()
    }

    /**
     * Updates the theme configuration in the [state].
     *
     * @param themeConfiguration Configuration object with theme data.
     */
    fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration) {
        _state.update {
            it.copy(
                themeConfiguration = themeConfiguration,
            )
        }
    }

    /**
     * Sets the [bookmarks] and updates [BookmarkListState.bookmarks] in the [state].
     */
    fun setBookmarkList(bookmarks: List<Bookmark>) {
        // Stores the resolver held at the moment of this call; a later setDocument does not reach
        // the state until this method runs again.
        _state.update {
            it.copy(
                bookmarks = bookmarks,
                bookmarkMetadataResolver = bookmarkMetadataResolver,
            )
        }
    }

    /**
     * Updates currently displayed page index.
     */
    fun updateCurrentPageIndex(pageIndex: Int) {
        _state.update {
            it.copy(
                pageIndex = pageIndex,
            )
        }
    }

    /**
     * Updates value of [BookmarkListState.visible].
     */
    fun updateParentVisibility(visible: Boolean) {
        _state.update {
            it.copy(
                visible = visible,
            )
        }
    }

    /**
     * Sets [BookmarkListState.bookmark].
     */
    fun onBookmarkAdded(bookmark: Bookmark) {
        _state.update {
            it.copy(
                bookmark = bookmark,
            )
        }
    }

    /**
     * Updates dirty page indexes in [BookmarkListState.dirtyPages].
     */
    fun onPageUpdated(pageIndex: Int) {
        // Copies the set so the previous state keeps its own set; adding a page index that is
        // already present leaves its contents unchanged.
        _state.update {
            it.copy(
                dirtyPages = it.dirtyPages.toMutableSet().apply { add(pageIndex) },
            )
        }
    }

    /**
     * Sets value of [BookmarkListState.showPageLabels].
     */
    fun setShowPageLabels(showPageLabels: Boolean) {
        _state.update {
            it.copy(
                showPageLabels = showPageLabels,
            )
        }
    }

    /**
     * Sets value of [BookmarkListState.bookmarkEditingEnabled].
     */
    fun setBookmarkEditingEnabled(bookmarkEditingEnabled: Boolean) {
        _state.update {
            it.copy(
                bookmarkEditingEnabled = bookmarkEditingEnabled,
            )
        }
    }

    /**
     * Sets value of [BookmarkListState.bookmarkRenamingEnabled].
     */
    fun setBookmarkRenamingEnabled(bookmarkRenamingEnabled: Boolean) {
        _state.update {
            it.copy(
                bookmarkRenamingEnabled = bookmarkRenamingEnabled,
            )
        }
    }

    /**
     * Sets value [BookmarkListState.addButtonEnabled].
     */
    fun setAddButtonEnabled(addButtonEnabled: Boolean) {
        _state.update {
            it.copy(
                addButtonEnabled = addButtonEnabled,
            )
        }
    }

    fun setRedactionAnnotationPreviewEnabled(redactionAnnotationPreviewEnabled: Boolean) {
        // Forwarded straight to the resolver and not stored, so the value is lost if no resolver
        // exists yet or if setDocument creates a new one.
        bookmarkMetadataResolver?.setRedactionAnnotationPreviewEnabled(redactionAnnotationPreviewEnabled)
    }

    private fun updateMetadataResolverWithDrawables() {
        // The old chain is disposed before the new one is built, so a stale chain cannot push
        // providers to the resolver after being replaced.
        updateDrawablesDisposable = RxJavaUtils.safelyDispose(updateDrawablesDisposable)
        updateDrawablesDisposable = drawableProviderCollection.observeAllProviders()
            .O(SchedulerProvider.io())
            .a0(1L)
            .V { drawableProviders ->
                bookmarkMetadataResolver?.setDrawableProviders(drawableProviders)
            }
    }

    companion object {
        /**
         * Ignores modelClass and extras and always returns a new instance, so it only works when
         * it is asked for this class.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return BookmarkListViewModel() as T
            }
        }
    }
}
