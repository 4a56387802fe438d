/*
 * Declares the calls that drive an add-note form. They fill single fields such as subject,
 * location, room, category, start and due dates, and a status with its colour code. Others load a
 * whole existing note, switch between create and update mode, and clear the form. A further group
 * manages custom fields and lists of choices keyed by a uri, and opens pickers for status,
 * choices, categories, items and the users in charge, passing in the current selections.
 * onSaveSuccess reports a completed save, and showLoading signals work in progress.
 */
package com.solrefen.solrefen.features.note.addnote

import com.solrefen.solrefen.features.note.details.detail.NoteViewModel
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import customfields.CustomFieldModel
import java.util.Date

interface AddNoteContract {

    fun selectProject(projectId: String)
    fun onSaveSuccess()

    fun setUpdateMode(doUpdate: Boolean)

    fun setLocation(location: String)

    fun setRoom(room: String)

    fun setCategory(category: String)

    fun setStartDate(date: Date)

    fun setDueDate(dueDate: Date)

    fun clearForm()

    fun setSubject(subject: String)

    fun setStatus(status: String, colorCode: String)

    fun fillNote(note: NoteViewModel)

    fun showStatusPicker(statusList: List<ChoiceModel>, chosenModels: MutableList<ChoiceModel>)

    fun addCustomField(model: CustomFieldModel)

    fun setCustomFields(fieldModels: List<CustomFieldModel>)

    fun showLoading()

    fun setChoices(uri: String, choiceList: List<ChoiceModel>)

    fun addChoice(choiceModel: ChoiceModel)

    fun showChoicePicker(lisChoiceModel: List<ChoiceModel>)

    fun setCompanyOrRoleMode(companyOrRole: Boolean)

    fun setPreSelectedChoices(preSelectedList: List<ChoiceModel>)

    fun removeChoice(choiceModel: ChoiceModel)

    /**
     * Category and item pickers take the same arguments: source uri, parent item uri, the uri to
     * save under, preselected choices, whether new entries may be added, and a preference key for
     * collapsed categories.
     */
    fun openCategoryPicker(uri: String, parentItemUri: String, saveToUri: String, preSelectedList: List<ChoiceModel>,
                           canAddNew: Boolean, collapsedCategoryPrefKey: String)

    fun openItemPicker(uri: String, parentItemUri: String, saveToUri: String, preSelectedList: List<ChoiceModel>,
                       canAddNew: Boolean, collapsedCategoryPrefKey: String)

    fun showUsersInChargePicker(userUri: String, companyUri: String, roleUri: String, currentSelectedUsersInCharge: List<ChoiceModel>)
}
