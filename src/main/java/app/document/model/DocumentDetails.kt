package app.document.model

import java.io.Serializable

/**
 * Detailed document metadata model.
 *
 * DocumentDetails holds information about a document including file paths,
 * version and share counts, and state flags.
 *
 * Properties are organized into several categories:
 * - File information: [fileName], [localPath]
 * - Version tracking: [versionCount]
 * - State/status: [lockState], [archived], [enabled]
 * - Sharing: [shareCount], [hasShares]
 * - Permissions: [readOnly]
 * - Metadata: [title], [description], [note]
 * - Media: [previewUrl], [thumbnailUrl]
 * - Pages: [pageCount]
 */
class DocumentDetails : Serializable {

    /** Local filesystem path where the document file is stored. */
    var localPath: String? = null

    /** Display filename of the document. */
    var fileName: String? = null

    /** Number of pages in the document. */
    var pageCount: Int = 0

    /** Number of versions for this document. */
    var versionCount: Int = 0

    /** Preview image URL; reads as an empty string when not set. */
    var previewUrl: String? = null
        get() = field ?: ""

    /** Thumbnail image URL. */
    var thumbnailUrl: String? = null

    /** Lock state of the document. */
    var lockState: Int = 0

    /** Number of shares of this document. */
    var shareCount: Int = 0

    /** Document title or main heading. */
    var title: String = ""

    /** Note attached to the document. */
    var note: String? = ""

    /** Description of the document's contents. */
    var description: String = ""

    /** Upload identifier of the document. */
    var uploadId: Int? = 0

    /**
     * Read-only access flag.
     *
     * Reads as false when not set.
     */
    var readOnly: Boolean? = false
        get() = field == true

    /**
     * Favorite flag.
     *
     * Reads as false when not set.
     */
    var favorite: Boolean? = false
        get() = field == true

    /**
     * Archived flag.
     *
     * Reads as false when not set.
     */
    var archived: Boolean? = false
        get() = field == true

    /**
     * Enabled flag.
     *
     * Reads as false when not set.
     */
    var enabled: Boolean? = true
        get() = field == true

    /**
     * Document preview image URL with safe null handling.
     *
     * @return The preview image URL or an empty string, never null.
     */
    fun getPreviewUrlOrEmpty(): String {
        // The getter already turns null into an empty string, so the elvis branch is never taken.
        return previewUrl ?: ""
    }

    /**
     * Checks if the document is read-only.
     *
     * @return True if the document is read-only, false otherwise.
     */
    fun isReadOnly(): Boolean {
        // The getter already maps null to false, so this returns the same as readOnly.
        return readOnly ?: false
    }

    /**
     * Checks if the document has been marked as a favorite.
     *
     * @return True if the document is a favorite, false otherwise.
     */
    fun isFavorite(): Boolean {
        return favorite ?: false
    }

    /**
     * Checks if the document has been archived.
     *
     * @return True if the document is archived, false otherwise.
     */
    fun isArchived(): Boolean {
        return archived ?: false
    }

    /**
     * Checks if the document is enabled.
     *
     * @return True if the document is enabled, false otherwise.
     */
    fun isEnabled(): Boolean {
        // Setting enabled to null reads as false, which makes the document disabled and therefore
        // view-only below.
        return enabled ?: false
    }

    /**
     * Resolves whether the document should be read-only based on version/share state.
     *
     * A disabled or archived document is always read-only. With more than one version it is
     * read-only when it has no shares or when read-only was requested; otherwise it is not read-only.
     *
     * @param isRequestedViewOnly Whether read-only mode was requested.
     * @return True if the document should be read-only, false otherwise.
     */
    fun resolveViewOnly(isRequestedViewOnly: Boolean): Boolean {
        // Example: enabled, not archived, versionCount 2, shareCount 0 gives true; versionCount 1
        // gives false whatever was requested.
        return when {
            !isEnabled() || isArchived() -> true
            versionCount > 1 -> !hasShares() || isRequestedViewOnly
            else -> false
        }
    }

    /**
     * Resolves the view-only state used for editing based on version/share state.
     *
     * A disabled or archived document always yields true. With more than one version the requested
     * value is used when the document has shares, else true; otherwise true only without shares.
     *
     * @param isRequestedViewOnly Whether read-only mode was requested.
     * @return The resolved view-only state.
     */
    fun resolveEditable(isRequestedViewOnly: Boolean): Boolean {
        // Unlike resolveViewOnly, a single-version document without shares yields true here.
        return when {
            !isEnabled() || isArchived() -> true
            versionCount > 1 -> if (hasShares()) isRequestedViewOnly else true
            else -> !hasShares()
        }
    }

    /**
     * Resolves whether note controls should be visible based on version/share state.
     *
     * @param isRequestedViewOnly Whether the current mode forces read-only behavior.
     * @param isNote Whether the document is opened for a note.
     * @return True if note controls should be visible, false otherwise.
     */
    fun resolveNoteVisibility(isRequestedViewOnly: Boolean, isNote: Boolean): Boolean {
        // Example: versionCount 1, shareCount 0, isNote true gives true; versionCount 2 with the
        // same values gives false.
        return when {
            !isEnabled() || isArchived() -> false
            versionCount > 1 -> !isRequestedViewOnly && hasShares()
            else -> isNote || hasShares()
        }
    }

    /**
     * Checks whether the document has one or more sharing entries.
     *
     * @return True if share count is not zero, false otherwise.
     */
    fun hasShares(): Boolean {
        // Any non-zero count, including a negative one, counts as having shares.
        return shareCount != 0
    }
}
