/*
 * Dialog for editing a note's subject, opened with the current subject filled in. Save passes the
 * edited text to the parent fragment through SubjectChangeCallback and then closes the dialog.
 * Cancel only closes it. subject carries @State, so the generated saver keeps it across
 * recreation. The parent fragment must implement SubjectChangeCallback, because onAttach casts it
 * without a check and throws otherwise.
 */
package com.solrefen.solrefen.features.note.details.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.databinding.SearchFieldBinding
import app.fragments.BaseDialogFragment
import com.solrefen.solrefen.R
import com.evernote.android.state.State
import com.google.android.material.textfield.TextInputEditText

class ChangeSubjectFragment() : BaseDialogFragment() {

    /**
     * The no-argument constructor is the one the system uses to recreate the fragment. In that
     * case subject comes back from saved state, not from this argument.
     */
    constructor(subject: String) : this() {
        this.subject = subject
    }

    interface SubjectChangeCallback {
        fun onSubjectChanged(subject: String)
    }

    @State
    var subject: String = ""

    val binding: SearchFieldBinding by lazy { SearchFieldBinding.inflate(layoutInflater) }

    private var callback: SubjectChangeCallback? = null

    override fun getLayoutResId(): Int {
        return R.layout.search_field
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getLogTag(): String {
        return "ChangeSubjectFragment"
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or if it does not implement the callback.
        callback = parentFragment as SubjectChangeCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // The dialog shows this newly inflated view, not binding.root.
        @SuppressLint("InflateParams") val popupView =
            LayoutInflater.from(context).inflate(getLayoutResId(), null)
        val subjectEditText = popupView.findViewById<TextInputEditText>(R.id.note_title_subject_tv)!!
        // After recreation this shows the restored subject.
        subjectEditText.setText(subject)
        popupView.findViewById<ImageView>(R.id.cancelIV)!!.setOnClickListener { v -> this.onCancelClicked(v) }
        popupView.findViewById<ImageView>(R.id.saveIV)!!
            .setOnClickListener { v -> this.onSaveClicked(subjectEditText, v) }
        return AlertDialog.Builder(requireContext())
            .setView(popupView)
            .create()
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onSaveClicked(subjectEditText: TextInputEditText, v: View) {
        // The text is sent unchanged, so an empty field gives an empty subject.
        callback?.onSubjectChanged(subjectEditText.text.toString())
        dismiss()
    }

}
