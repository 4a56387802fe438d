package com.solrefen.solrefen.features.document.pspdfview

import app.formreport.FormAccess
import app.pdfviewmodel.PdfDocumentViewModel
import app.permissions.NoteDetailsPermission
import com.solrefen.solrefen.features.forms.FormHeaderFragment
import com.solrefen.solrefen.features.note.details.NoteDetailsFragment

/**
 * A PDF screen that shows the details of its notes and forms beside the document. As the listener
 * of those details it reloads the document's notes or forms when one changes, and closes the
 * details when they are deleted or closed.
 */
interface NotePdfHost : NoteDetailsFragment.NoteDetailsListener, FormHeaderFragment.HeaderListener {

    var viewModel: PdfDocumentViewModel

    fun getLogTag(): String

    fun showNoteDetails(noteId: String)

    fun showFormDetails(formId: String)

    fun removeNoteDetailsFragment()

    fun removeFormHeaderFragment()

    override fun onNoteChanged(noteId: String?) {
        viewModel.loadPointsIfEnabled()
    }

    override fun onNoteDuplicated(noteId: String?) {
        viewModel.loadPointsIfEnabled()
    }

    override fun onNoteSynced(noteId: String?) {
        viewModel.loadPointsIfEnabled()
    }

    override fun onNoteStateLoaded(isArchived: Boolean, permission: NoteDetailsPermission?) {}

    override fun onNoteStateUpdated(permission: NoteDetailsPermission?) {}

    override fun onNoteUpdated(noteId: String?) {
        viewModel.loadPointsIfEnabled()
    }

    override fun onNoteDeleted() {
        removeNoteDetailsFragment()
        viewModel.loadPointsIfEnabled()
    }

    override fun onHeaderUpdated() {
        viewModel.loadFormsIfEnabled()
    }

    override fun onNoteSelected(formId: String?) {
        formId?.let { showNoteDetails(it) }
    }

    override fun onFormAction(isClosed: Boolean, access: FormAccess?) {
        viewModel.loadFormsIfEnabled()
    }

    override fun onHeaderClosed() {
        removeFormHeaderFragment()
        viewModel.loadFormsIfEnabled()
    }

    override fun onEditRequested() {}

    override fun onNoteCreated() {
        viewModel.loadPointsIfEnabled()
    }

    override fun onCloseRequested() {
        removeFormHeaderFragment()
    }

    override fun onHeaderRefresh() {
        viewModel.loadFormsIfEnabled()
    }
}
