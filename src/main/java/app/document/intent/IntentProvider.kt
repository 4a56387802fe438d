package app.document.intent

/**
 * Prepares the intent that opens a document: the PDF viewer's, or the default document screen's.
 */
interface IntentProvider {

    fun prepareIntent()

    fun prepareDefaultIntent()
}
