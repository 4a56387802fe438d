/*
 * Drives the edit screen for one note. It holds the loaded NoteViewModel, applies picker results
 * and clears to it, and reports each change to the AddNoteContract view. The note arrives either
 * through NoteDetailLoader, which calls back onNoteLoaded, or through restoreState; until then
 * noteViewModel is null and most setters and pickers do nothing. Picker request codes 1000 to 1006
 * choose the field handler in handlePickerResult and clearPickerValue, and edits set isEditInfo.
 * saveNote writes users in charge, custom fields and note fields only when isEditInfo is set, and
 * StateSaver keeps the chosen users, the edit flag and the custom-field position across
 * recreation.
 */
package com.solrefen.solrefen.features.note.addnote

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.note.details.detail.NoteDetailLoader
import com.solrefen.solrefen.features.note.details.detail.NoteDetailOptions
import com.solrefen.solrefen.features.note.details.detail.NoteViewModel
import com.solrefen.solrefen.features.note.details.detail.UserInChargeSaverDelegate
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.utils.AnalyticsTracker
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.StringUtils
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.evernote.android.state.bundlers.BundlerListParcelable
import customfields.CustomFieldModel
import dialogs.CustomDialog
import java.util.Calendar
import org.parceler.Parcels
import app.permissions.NoteDetailsPermission
import app.ui.holder.BasePresenter
import roles.CompanyRoleDialogs
import api.ApiUrls

/**
 * permissions may be null, and then every access flag passed on to the view falls back to false;
 * view may be null, and then every view call is skipped.
 */
class EditNotePresenter(
    private val context: Context,
    private val noteId: String?,
    private val projectId: String,
    private val launchType: Int,
    private val permissions: NoteDetailsPermission?,
    private val view: AddNoteContract?,
    private val subjectLoader: SubjectLoader
) : BasePresenter(), NoteDetailLoader.NoteDetailCallback {

    /**
     * Null until onNoteLoaded receives a note or restoreState unwraps one; onStart uses it to
     * decide between refilling the view and loading the note.
     */
    private var noteViewModel: NoteViewModel? = null
    /**
     * Contacts of the category last selected or cleared; selectCategory offers them as users in
     * charge, and selectCategoryUsers removes them again.
     */
    private var contacts: List<KtContactDetails> = emptyList()

    /**
     * Users in charge as the view shows them; saveNote hands this list to
     * UserInChargeSaverDelegate.
     */
    @State(BundlerListParcelable::class)
    var chosenUserInChargeList: MutableList<ChoiceModel> = ArrayList()

    /**
     * Set by edits and reset by onNoteLoaded; it decides whether finishEditing shows loading and
     * whether saveNote writes anything.
     */
    @State
    var isEditInfo = false

    /**
     * Index into customFieldModels set by selectCustomField; a custom-field picker result (code
     * 1006) is applied to this entry, so selectCustomField must run before that result arrives.
     */
    @State
    var selectedAdapterPosition = 0

    /**
     * A fresh load replaces the chosen users with the note's own, pushes each to the view and
     * clears the edit flag, so loading alone never leads to a save. A null note is ignored.
     */
    override fun onNoteLoaded(note: NoteViewModel?) {
        if (note != null) {
            noteViewModel = note
            isEditInfo = false
            view?.fillNote(note)
            chosenUserInChargeList = ArrayList()
            for (userModel in note.selectedUsersInCharge ?: emptyList()) {
                chosenUserInChargeList.add(userModel)
                view?.addChoice(userModel)
            }
        }
    }

    override fun onNoteLoadFailed() {
        view?.onSaveSuccess()
    }

    fun saveState(saveInstanceState: Bundle) {
        // The note goes into the bundle under the key note via Parceler, apart from the @State
        // fields that StateSaver writes.
        saveInstanceState.putParcelable("note", Parcels.wrap(noteViewModel))
        StateSaver.saveInstanceState(this, saveInstanceState)
    }

    /**
     * A null bundle leaves noteViewModel as it is; call this before onStart so a restored note is
     * shown instead of reloaded.
     */
    fun restoreState(saveInstanceState: Bundle?) {
        if (saveInstanceState != null) {
            noteViewModel = Parcels.unwrap<NoteViewModel>(saveInstanceState.getParcelable("note"))
        }
        StateSaver.restoreInstanceState(this, saveInstanceState)
    }

    fun updateSubject(subject: String) {
        // The note is marked edited even when no note is loaded yet.
        isEditInfo = true
        noteViewModel?.subject = subject
    }

    private fun clearLocation() {
        // -1 marks that no location is set, and the view shows the select-location hint instead.
        if (noteViewModel != null) noteViewModel!!.location = -1
        view?.setLocation(context.getString(R.string.select_location))
    }

    private fun setLocation(text: String) {
        // The model stores the index that NoteDetailOptions gives for the text, while the view
        // shows the text itself.
        if (noteViewModel != null) noteViewModel!!.location = NoteDetailOptions.findOptionIndex(text)
        view?.setLocation(text)
    }

    private fun clearRoom() {
        if (noteViewModel != null) noteViewModel!!.roomId = null
        view?.setRoom("")
    }

    private fun selectRoom(choiceModel: ChoiceModel?) {
        // A null choice keeps the current room.
        if (choiceModel != null && noteViewModel != null) noteViewModel!!.roomId = choiceModel.entityId
    }

    private fun handleEmptyChoice(choiceModel: ChoiceModel?) {}

    private fun selectStatus(choiceModel: ChoiceModel?) {
        if (choiceModel != null) {
            // The whole choice is stored as the status, but saveNote later sends only its
            // entityId; a missing value or color reaches the view as an empty string.
            if (noteViewModel != null) noteViewModel!!.status = choiceModel
            view?.setStatus(choiceModel.value ?: "", choiceModel.color ?: "")
        }
    }

    private fun selectSubject(choiceModel: ChoiceModel?) {
        if (choiceModel != null) {
            if (noteViewModel != null) noteViewModel!!.subject = choiceModel.value
            view?.setSubject(choiceModel.value ?: "")
        }
    }

    private fun clearSubject() {
        view?.setSubject("")
        if (noteViewModel != null) noteViewModel!!.subject = null
    }

    /**
     * Each added user is marked selected, appended and shown. Then a CompanyRoleDialogs is opened
     * with the user's id and the note's meeting id, and its callback switches the view between
     * company and role mode. Callers such as syncUsersInCharge filter out users already chosen.
     */
    private fun addUserInCharge(choiceModel: ChoiceModel?) {
        if (choiceModel != null) {
            isEditInfo = true
            choiceModel.setSelected(true)
            chosenUserInChargeList.add(choiceModel)
            view?.addChoice(choiceModel)
            val dialog = CompanyRoleDialogs()
            dialog.show(choiceModel.entityId, noteViewModel?.meetingId) { isMeeting -> view?.setCompanyOrRoleMode(isMeeting) }
        }
    }

    /**
     * Adds each contact whose user id is not already an entityId in the chosen list, so existing
     * choices stay. A contact with a company is added under the company name with an empty id; one
     * without is added under its display name with its user id. For example, a contact with
     * display name D, no company and user id u7 becomes ChoiceModel(1, D, true, u7), while one
     * with company C becomes ChoiceModel(1, C, true, "").
     */
    private fun syncUsersInCharge(contactDetailsList: List<KtContactDetails>) {
        // Map keyed by entityId, so each contact needs only one membership test.
        val selectedUserIds = HashMap<String?, ChoiceModel?>()
        for (i in chosenUserInChargeList.indices) {
            if (chosenUserInChargeList[i].entityId != null) {
                selectedUserIds[chosenUserInChargeList[i].entityId] = chosenUserInChargeList[i]
            }
        }

        for (i in contactDetailsList.indices) {
            if (contactDetailsList[i].userId != null &&
                !selectedUserIds.containsKey(contactDetailsList[i].userId?.id)
            ) {
                val menuText: String? = if (StringUtils.isNullOrEmpty(contactDetailsList[i].company))
                    contactDetailsList[i].displayName
                else
                    contactDetailsList[i].company

                val id = if (StringUtils.isNullOrEmpty(contactDetailsList[i].company))
                    contactDetailsList[i].userId?.id else ""

                // Goes through addUserInCharge, so each added contact also opens the company-role
                // dialog.
                addUserInCharge(ChoiceModel(1, menuText, true, id))
            }
        }
    }

    /**
     * Sets the category and reloads subjects for it, then fetches the category's contacts and
     * merges them into the users in charge.
     */
    private fun selectCategory(choiceModel: ChoiceModel?) {
        noteViewModel?.categoryId = choiceModel?.entityId
        view?.setCategory(choiceModel?.value ?: "")

        var categoryUri: String? = null
        if (noteViewModel?.categoryId != null) {
            categoryUri = ApiUrls().buildCategoryUri(
                SolreFenApplication.getInstance().userStorage?.userId,
                noteViewModel?.projectId,
                noteViewModel?.categoryId
            )
        }

        // Without a category, the all-categories URI is built from the application's project id
        // and the stored current project id.
        if (categoryUri == null) {
            categoryUri = ApiUrls().buildCategoriesUri(
                SolreFenApplication.getInstance().projectIdOrDefault,
                AppSharedPreferences.getInstance().getUserString("CURRENT_PROJECT_ID")
            )
        }

        subjectLoader.load(Uri.parse(categoryUri))

        if (contacts.isNotEmpty()) {
            contacts = emptyList()
        }

        if (noteViewModel?.categoryId != null) {
            contacts = IssueTypeRepository().getContactDetails(noteViewModel!!.categoryId!!)
        }

        // When users are already chosen, the dialog decides: positive replaces them with the
        // category's contacts, negative keeps them and adds only the missing contacts. With no
        // users chosen, the contacts are added directly.
        if (contacts.isNotEmpty()) {
            if (chosenUserInChargeList.isNotEmpty()) {
                CustomDialog.CustomDialogBuilder(context)
                    .setDefaults()
                    .setCancelable(false)
                    .setTitle(SolreFenApplication.getAppContext().getString(R.string.note_detail_title_sync_users_in_charge))
                    .setMessage(SolreFenApplication.getAppContext().resources.getString(R.string.note_detail_message_sync_users_in_charge))
                    .setPositiveListener { _, _ ->
                        chosenUserInChargeList = ArrayList()
                        view?.clearForm()
                        syncUsersInCharge(contacts)
                    }
                    .setNegativeText(SolreFenApplication.getAppContext().resources.getString(R.string.dialog_button_cancel))
                    .setNegativeListener { _, _ -> syncUsersInCharge(contacts) }
                    .show()
            } else {
                chosenUserInChargeList = ArrayList()
                view?.clearForm()
                syncUsersInCharge(contacts)
            }
        }
    }

    private fun selectCategoryUsers(choiceModel: ChoiceModel?) {
        // Clearing the category also removes the users in charge that came from it, looked up by
        // the id of the cleared choice.
        noteViewModel?.categoryId = null
        view?.setCategory("")

        if (contacts.isNotEmpty()) {
            contacts = emptyList()
        }

        if (choiceModel != null) {
            val value = choiceModel.entityId
            if (value != null) {
                contacts = IssueTypeRepository().getContactDetails(value)
            }
        }

        // Each contact is removed as a choice built from its display name and user id.
        for (i in contacts.indices) {
            removeUserInCharge(ChoiceModel(1,
                contacts[i].displayName,
                true,
                contacts[i].userId?.id))
        }
    }

    private fun setCustomFieldValue(choiceModel: ChoiceModel?) {
        // A null choice stores a null value, and a null entry at the position leaves the fields
        // untouched.
        noteViewModel?.let { vm ->
            val field = vm.customFieldModels[selectedAdapterPosition]
            if (field != null) {
                field.value = choiceModel?.value
                view?.setCustomFields(vm.customFieldModels)
            }
        }
    }

    private fun clearCustomFieldValue() {
        noteViewModel?.let { vm ->
            val field = vm.customFieldModels[selectedAdapterPosition]
            if (field != null) {
                field.value = null
                view?.setCustomFields(vm.customFieldModels)
            }
        }
    }

    /**
     * Unmarks the choice before removing it from the list and from the view.
     */
    fun removeUserInCharge(choiceModel: ChoiceModel?) {
        if (choiceModel != null) {
            isEditInfo = true
            choiceModel.setSelected(false)
            chosenUserInChargeList.remove(choiceModel)
            view?.removeChoice(choiceModel)
        }
    }

    fun handlePickerResult(requestCode: Int, choiceModel: ChoiceModel?) {
        // isEditInfo is set before the dispatch, so even an unknown code or a null choice counts
        // as an edit.
        isEditInfo = true
        when (requestCode) {
            1000 -> selectSubject(choiceModel)
            1001 -> setLocation(choiceModel?.value ?: "")
            1002 -> selectCategory(choiceModel)
            1003 -> selectRoom(choiceModel)
            1004 -> selectStatus(choiceModel)
            1005 -> addUserInCharge(choiceModel)
            1006 -> {
                if (choiceModel != null && choiceModel.value != null) {
                    // Picking the localized empty item clears the field rather than storing that
                    // label as its value.
                    if (choiceModel.value == SolreFenApplication.getInstance().getString(R.string.custom_field_picker_empty_item)) {
                        clearCustomFieldValue()
                    } else {
                        setCustomFieldValue(choiceModel)
                    }
                }
            }
        }
    }

    fun onUsersInChargeRequested(requestCode: Int) {
        // Only the users-in-charge code makes the view pick a project.
        if (requestCode == 1005) {
            view?.selectProject(noteViewModel?.projectId)
        }
    }

    /**
     * Clears use the same codes as handlePickerResult; 1006 has no branch here, and 1004 only
     * marks the note edited.
     */
    fun clearPickerValue(requestCode: Int, choiceModel: ChoiceModel?) {
        isEditInfo = true
        when (requestCode) {
            1000 -> clearSubject()
            1001 -> clearLocation()
            1002 -> selectCategoryUsers(choiceModel)
            1003 -> clearRoom()
            1004 -> handleEmptyChoice(choiceModel)
            1005 -> removeUserInCharge(choiceModel)
        }
    }

    /**
     * With edits pending, the view shows loading; otherwise it just leaves update mode.
     */
    fun finishEditing() {
        if (isEditInfo) {
            view?.showLoading()
        } else {
            view?.setUpdateMode(false)
        }
    }

    /**
     * Order: users in charge first, then custom fields, then the note's own fields through
     * NoteDetailLoader.updateNote, and only then update mode on. Nothing happens without a loaded
     * note.
     */
    fun saveNote() {
        noteViewModel?.let { vm ->
            if (isEditInfo) {
                AnalyticsTracker.logUpdatePoint(launchType)
                val saver = UserInChargeSaverDelegate(vm.entityId)
                saver.syncUsersInCharge(chosenUserInChargeList)

                val repository = CustomFieldItemRepository()
                repository.saveCustomFields(vm.customFieldModels)

                val loader = NoteDetailLoader(context)
                loader.updateNote(vm.entityId, vm.subject, vm.categoryId,
                    vm.location, vm.roomId, vm.status?.entityId, vm.dueDate)

                view?.setUpdateMode(true)
            } else {
                view?.setUpdateMode(false)
            }
        }
    }

    /**
     * The current room id is passed as the preselected choice. If the preference key cannot be
     * built, the error is logged and the picker opens with a null key.
     */
    fun showRoomPicker() {
        noteViewModel?.let { vm ->
            val choices = ArrayList<ChoiceModel?>(1)
            choices.add(ChoiceModel(1, null, true, vm.roomId))

            var collapsedPreferenceKey: String? = null
            try {
                collapsedPreferenceKey = StringUtils.buildCollapsedPreferenceKey(vm.projectId, "ROOM")
            } catch (e: Exception) {
                ApiLogger.error(logTag, String.format("Error getting collapsed category preference key for project %s", vm.projectId), e)
            }

            val apiUrls = ApiUrls()
            view?.openItemPicker(apiUrls.buildRoomUri(vm.projectId),
                apiUrls.buildRoomFilterUri(vm.projectId),
                apiUrls.buildRoomRootUri(),
                choices,
                permissions?.canAccessRooms ?: false,
                collapsedPreferenceKey)
        }
    }

    fun showCategoryPicker() {
        noteViewModel?.let { vm ->
            val choices = ArrayList<ChoiceModel?>()
            choices.add(ChoiceModel(1, null, true, vm.categoryId))

            val collapsedCategoryPreferenceKey = StringUtils.buildCollapsedPreferenceKey(vm.projectId, "CATEGORY")
            try {
                StringUtils.buildCollapsedPreferenceKey(vm.projectId, "CATEGORY")
            } catch (e: NullPointerException) {
                ApiLogger.error(logTag, String.format("Error getting collapsed category preference key for project %s", vm.projectId), e)
            }

            val apiUrls = ApiUrls()
            view?.openCategoryPicker(apiUrls.buildCategoryPickerUri(vm.projectId),
                apiUrls.buildCategoryFilterUri(vm.projectId),
                apiUrls.buildCategoryRootUri(),
                choices,
                permissions?.canAccessCategories ?: false,
                collapsedCategoryPreferenceKey)
        }
    }

    fun openSubjectPicker() {
        noteViewModel?.let { vm ->
            val userId = SolreFenApplication.getInstance().userStorage?.userId
            val apiUrls = ApiUrls()
            // Without a category, the subjects of all categories of the project are offered
            val subjectUri = if (StringUtils.isNullOrEmpty(vm.categoryId))
                apiUrls.buildCategoriesUri(userId, vm.projectId)
            else
                apiUrls.buildCategoryUri(userId, vm.projectId, vm.categoryId)

            // The current subject text is preselected with no id.
            val choices = ArrayList<ChoiceModel?>()
            choices.add(ChoiceModel(1, vm.subject, true, null))
            view?.showSubjectPicker(subjectUri, choices)
        }
    }

    fun showLocation() {
        noteViewModel?.let { vm ->
            val list = ArrayList<ChoiceModel?>(1)
            // Turns the stored location index back into option text for the picker.
            list.add(ChoiceModel(1, NoteDetailOptions.getOptionAt(vm.location), true, null))
            view?.showChoicePicker(list)
        }
    }

    override val logTag: String get() = "EditNotePresenter"

    fun showDueDatePicker() {
        view?.setStartDate(noteViewModel?.dueDate)
    }

    /**
     * Calendar.set(year, month, day) keeps the current time of day, and monthOfYear is zero-based
     * as Calendar expects. For example, year Y, month 0 and day 5 give day 5 of January in year Y
     * at the current clock time.
     */
    fun setDueDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        isEditInfo = true
        val calendar = Calendar.getInstance()
        calendar[year, monthOfYear] = dayOfMonth
        noteViewModel?.dueDate = calendar.time
        view?.setDueDate(calendar.time)
    }

    fun clearDueDate() {
        isEditInfo = true
        noteViewModel?.dueDate = null
        view?.setDueDate(null)
    }

    /**
     * Remembers which custom field the next 1006 result targets before the view opens it.
     */
    fun selectCustomField(position: Int, model: CustomFieldModel) {
        selectedAdapterPosition = position
        view?.addCustomField(model)
    }

    /**
     * The current status, if any, is the preselected choice; a missing status list gives an empty
     * picker.
     */
    fun showStatusPicker() {
        noteViewModel?.let { vm ->
            val choices = ArrayList<ChoiceModel?>(1)
            if (vm.status != null) {
                choices.add(vm.status)
            }
            view?.showStatusPicker(vm.statusList ?: emptyList(), choices)
        }
    }

    fun openUsersInChargePicker() {
        noteViewModel?.let { vm ->
            val checkedItems = ArrayList<ChoiceModel?>(chosenUserInChargeList.size)
            for (i in chosenUserInChargeList.indices) {
                checkedItems.add(ChoiceModel(1,
                    chosenUserInChargeList[i].getValue(),
                    true,
                    chosenUserInChargeList[i].entityId))
            }

            val apiUrls = ApiUrls()
            val userBaseUrl = apiUrls.buildUserUri(vm.projectId)
            val companyBaseUrl = apiUrls.buildCompanyUri(vm.projectId)
            val roleBaseUrl = apiUrls.buildRoleUri(vm.projectId)

            view?.showUsersInChargePicker(userBaseUrl, companyBaseUrl, roleBaseUrl, checkedItems)
        }
    }

    /**
     * With a note in memory, the view is refilled and the chosen users preselected. Otherwise this
     * presenter is passed as the callback, so onNoteLoaded or onNoteLoadFailed follows.
     */
    fun onStart() {
        // The note is loaded unless a restored note could be shown on an attached view
        noteViewModel?.let { vm ->
            view?.fillNote(vm)
            view?.setPreSelectedChoices(chosenUserInChargeList)
        } ?: run {
            val loader = NoteDetailLoader(context)
            loader.loadNoteDetailWithOptions(noteId,
                this,
                false,
                permissions?.canLoadDetails ?: false)
        }
    }
}
