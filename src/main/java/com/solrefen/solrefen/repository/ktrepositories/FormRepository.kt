/*
 * Stores and queries forms through Room, on top of BaseRepository's generic entity handling, and
 * builds new forms from templates. When a form is created, the shared note fields come from
 * NoteRepository, each template section rule and question is copied into a new section or item,
 * and a dictionary maps every template id to its copy's id. That dictionary is then used to clone
 * the template's condition trees (filter properties joined by filter combinations) so that they
 * point at the new elements. On reads, the stored conditions are rebuilt into trees, and raw SQL
 * lists the forms pinned on a document's drawings, filtered by the user's meeting access. Status
 * and meeting changes all end in recordEntityChange.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.R
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.features.forms.FormHeaderPresenter
import com.solrefen.solrefen.features.note.addnote.DocumentVM
import com.solrefen.solrefen.features.note.addnote.DrawingData
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.room.models.form.KtForm
import com.solrefen.solrefen.room.models.form.KtFormElement
import com.solrefen.solrefen.room.models.form.KtFormFilterCombination
import com.solrefen.solrefen.room.models.form.KtFormFilterProperty
import com.solrefen.solrefen.room.models.form.KtFormItem
import com.solrefen.solrefen.room.models.form.KtFormSection
import com.solrefen.solrefen.room.models.form.KtFormTemplate
import com.solrefen.solrefen.room.models.form.KtSignature
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import app.room.dao.FormDao
import app.drawing.xml.DrawingXMLParser
import app.model.BaseEntity
import app.model.ForeignKey
import app.model.FormField
import app.model.Note
import app.formreport.EntryKind
import app.formreport.FormStatus
import app.filters.QueryBuilder
import app.ui.attrs.PermissionManager
import app.access.FeaturePermission
import androidx.sqlite.db.SimpleSQLiteQuery
import app.notes.NoteInChargeSync
import java.util.Date

class FormRepository : BaseRepository<KtForm>() {

    override fun getEntityClass(): Class<KtForm> = KtForm::class.java

    override fun getLogTag(): String = "FormRepositorykt"

    /**
     * Null when SolrefenDatabase has no instance, so every DAO call in this class goes through a
     * safe call and falls back to null, an empty list or a default value.
     */
    override fun getDao(): FormDao? = SolrefenDatabase.instance?.formDao()

    /**
     * One NoteRepository handles all note-level work here: creating the note base, touching the
     * modified date, reading comments and in-charges.
     */
    private val noteRepository = NoteRepository()

    fun deleteById2(formId: String?) {
        deleteById(formId)
    }

    /**
     * Returns null when there is no database; otherwise the caller owns the Cursor and should
     * close it, as with any Android Cursor.
     */
    fun getEntityCursor(entityId: String): Cursor? {
        return getDao()?.getFormSummary(entityId)
    }

    fun getCursorByNoteId(noteId: String): Cursor? {
        return getDao()?.getLinkedForms(noteId)
    }

    override fun deleteByProject(projectId: String?) {
        // A null or empty project id skips the child lookups and goes straight to the base
        // deletion.
        if (!projectId.isNullOrEmpty()) {
            val formIds = getEntityIdsByProject(projectId)
            NoteDocumentRepository().getEntityIdsByColumnIn("noteId", formIds)
            NoteInChargeRepository().getEntityIdsByColumnIn("noteId", formIds)
            FormItemRepository().getEntityIdsByColumnIn("formId", formIds)
            FormSectionRepository().getEntityIdsByColumnIn("formId", formIds)
            FormSignatureRepository().getEntityIdsByColumnIn("formId", formIds)
        }
        super.deleteByProject(projectId)
    }

    /**
     * Takes a mixed list of synced entities and keeps only forms, filter properties and filter
     * combinations; any other type in the list is ignored.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val forms = entities.filterIsInstance<KtForm>()
        for (form in forms) {
            form.comments?.let {
                for (comment in it) {
                    // Each comment's drawings are inserted before the comments themselves, and all
                    // of a form's child rows go in before the forms are inserted.
                    comment.drawings?.let { drawings ->
                        SolrefenDatabase.instance?.drawingDao()?.insertAll(drawings)
                    }
                }
                SolrefenDatabase.instance?.noteCommentDao()?.insertAll(it)
            }

            form.noteDocuments?.let {
                SolrefenDatabase.instance?.noteDocumentDao()?.insertAll(it)
            }

            form.noteInCharges?.let {
                SolrefenDatabase.instance?.noteInChargeDao()?.insertAll(it)
            }

            form.processStatusHistories?.let {
                SolrefenDatabase.instance?.processStatusHistoryDao()?.insertAll(it)
            }

            form.formItems?.let {
                SolrefenDatabase.instance?.formItemDao()?.insertAll(it)
            }

            form.formSections?.let {
                SolrefenDatabase.instance?.formSectionDao()?.insertAll(it)
            }

            form.formSignatures?.let {
                SolrefenDatabase.instance?.formSignatureDao()?.insertAll(it)
            }
        }
        getDao()?.insertAll(forms)
        // Filter properties and combinations are taken from the same mixed list, not from the
        // forms, so a sync can carry conditions on their own.
        val filterProperties = entities.filterIsInstance<KtFormFilterProperty>()
        SolrefenDatabase.instance?.formFilterPropertyDao()?.insertAll(filterProperties)

        val filterCombinations = entities.filterIsInstance<KtFormFilterCombination>()
        SolrefenDatabase.instance?.formFilterCombinationDao()?.insertAll(filterCombinations)
    }

    fun markSubmittedById(noteId: String?) {
        // A form that isn't found reaches markSubmitted as null, and its safe calls then set
        // nothing.
        val form = findById(noteId)
        markSubmitted(form)
    }

    fun markSubmitted(form: KtForm?) {
        // Marking a form submitted sets it conform and stamps doneDate and modificationDate with
        // the current time.
        form?.isConform = true
        form?.doneDate = Date()
        form?.modificationDate = Date()
        recordEntityChange(form)
    }

    fun createFormFromTemplate(
        projectId: String,
        meetingId: String,
        userId: String,
        subject: String?,
        categoryId: String?,
        roomId: String?,
        dueDate: Date?,
        userInChargeIdList: List<ChoiceModel>?,
        documentIdDrawingDataHashMap: Map<DocumentVM, DrawingData>,
        formTemplate: KtFormTemplate
    ): KtForm? {
        val form = KtForm()
        // Fills the shared note fields: the language comes from the template, urgency is false and
        // no first comment text is given.
        createNoteBase(
            form,
            projectId,
            meetingId,
            userId,
            subject,
            categoryId,
            formTemplate.language?.id,
            dueDate,
            false,
            userInChargeIdList,
            documentIdDrawingDataHashMap,
            null
        )

        form.noteType = EntryKind.Form.name
        form.language = formTemplate.language
        form.formStatus = FormStatus.ToDo.code
        form.templateType = formTemplate.templateType
        form.templateId = formTemplate.id
        form.isSignatureAllowed = formTemplate.isSignatureAllowed
        // A null or empty room id clears the cell link instead of storing an empty key.
        form.cellId =
            if (roomId.isNullOrEmpty()) null else ForeignKey(roomId)
        NoteInChargeRepository().saveEntityList(form.noteInCharges)

        // Maps each template section-rule id to the id of its new section; copyQuestions then adds
        // question-id to item-id pairs to the same map.
        val sectionRulesAndFormItemsDictionary = copySectionRules(form, formTemplate)
        val questionsDictionary = copyQuestions(
            form, formTemplate, sectionRulesAndFormItemsDictionary
        )

        // After this the dictionary covers every template section rule and question that was
        // copied, which is what condition cloning needs to re-point element ids.
        sectionRulesAndFormItemsDictionary.putAll(questionsDictionary)

        // Sections come first and items second, the same order as the template list built below:
        // rules, then questions.
        val formSectionsAndItems = mutableListOf<FormField>().apply {
            addAll(form.formSections ?: emptyList())
            addAll(form.formItems ?: emptyList())
        }
        val templateSectionsAndItems: MutableList<out FormField> =
            mutableListOf<FormField>().apply {
                addAll(
                    formTemplate.formSectionRules ?: emptyList()
                )
                addAll(
                    formTemplate.formQuestions ?: emptyList()
                )
            }
        // The two lists are paired by index, so this holds only when every rule produced a section
        // and every question produced an item, in template order. A null form or template id is
        // passed as an empty string.
        applyTemplateConditions(
            form.id ?: "", formTemplate.id.orEmpty(), formSectionsAndItems, templateSectionsAndItems,
            sectionRulesAndFormItemsDictionary
        )
        // Items and sections are saved only after their copied conditions have been attached.
        FormItemRepository().saveEntities(formSectionsAndItems.filterIsInstance<KtFormItem>())
        FormSectionRepository().saveEntities(formSectionsAndItems.filterIsInstance<KtFormSection>())

        return form
    }

    private fun applyTemplateConditions(
        formId: String,
        templateId: String,
        formSectionsAndItems: List<FormField>,
        templateSectionsAndItems: List<FormField>,
        templateQuestionsAndRulesDictionary: Map<String, String>
    ) {
        // Every condition of the template, whether property or combination, indexed by id so that
        // combinations can find their left and right children; an entity with a null id is stored
        // under the empty key.
        val templateFilterConditionsMap = HashMap<String, KtFormElement?>()
        val formFilterCombinations = FormFilterCombinationRepository().getFormFilterCombinations(templateId)
        for (combination in formFilterCombinations) {
            templateFilterConditionsMap[combination.id ?: ""] = combination
        }

        val formFilterProperties = FormFilterRepository().getFormFilterProperties(templateId)
        for (property in formFilterProperties) {
            templateFilterConditionsMap[property.id ?: ""] = property
        }

        // Example: form [S1, I1, I2] against template [R1, Q1, Q2]; if Q1.conditionId is "c7" and
        // c7 is a property, a fresh copy of c7 is attached to I1.
        for (i in formSectionsAndItems.indices) {
            val sectionOrQuestion = formSectionsAndItems[i]
            val templateSectionOrQuestion = templateSectionsAndItems[i]

            val templateCondition: ForeignKey? = templateSectionOrQuestion.conditionId
            // Elements whose template counterpart has no condition id keep whatever condition they
            // already have.
            if (!templateCondition?.id.isNullOrEmpty()) {
                sectionOrQuestion.condition = copyTemplateCondition(
                    templateFilterConditionsMap[templateCondition?.id],
                    templateQuestionsAndRulesDictionary,
                    formId,
                    templateFilterConditionsMap
                )
                // The copied condition is stored on the element and its isConditional flag is set
                // to false.
                sectionOrQuestion.isConditional=false
            }
        }
    }

    /**
     * Dispatches on the runtime type: a property becomes a leaf copy, and anything else is treated
     * as a combination and copied recursively.
     */
    private fun copyTemplateCondition(
        templateCondition: KtFormElement?,
        sectionsAndItemsDictionary: Map<String, String>,
        formId: String,
        templateFilterConditionsMap: Map<String, KtFormElement?>
    ): KtFormElement? {
        return if (templateCondition is KtFormFilterProperty) {
            buildFilterProperty(templateCondition, sectionsAndItemsDictionary, formId)
        } else {
            buildFilterCombination(
                templateCondition as KtFormFilterCombination,
                sectionsAndItemsDictionary,
                formId,
                templateFilterConditionsMap
            )
        }
    }

    /**
     * Creates a new property entity that carries the template's values but points at the new
     * form's elements, and saves it immediately.
     */
    private fun buildFilterProperty(
        templateFilterProperty: KtFormFilterProperty,
        sectionAndItemsDictionary: Map<String, String>,
        formId: String
    ): KtFormFilterProperty {
        val filterProperty = KtFormFilterProperty()
        initNewEntity(filterProperty)

        // setLabel receives the new form's id, and helpText receives the template property's id.
        filterProperty.setLabel(formId)
        filterProperty.notApplicable = templateFilterProperty.notApplicable
        filterProperty.value = templateFilterProperty.value
        filterProperty.isConform = templateFilterProperty.isConform
        filterProperty.helpText = templateFilterProperty.id
        // Both ids are translated through the template-to-form dictionary; an id with no entry
        // there becomes null.
        filterProperty.formElementId = sectionAndItemsDictionary[templateFilterProperty.formElementId]
        filterProperty.itemId = sectionAndItemsDictionary[templateFilterProperty.itemId]

        FormFilterRepository().saveEntity(filterProperty)
        return filterProperty
    }

    /**
     * Copies a combination depth-first: both children are cloned and saved before the parent, so
     * the parent's foreign keys can hold their new ids. The recursion ends only when the template
     * conditions form a tree without cycles.
     */
    private fun buildFilterCombination(
        templateFilterCombination: KtFormFilterCombination,
        sectionAndItemsDictionary: Map<String, String>,
        formId: String,
        templateFilterConditionsMap: Map<String, KtFormElement?>
    ): KtFormFilterCombination {
        val leftCondition =  templateFilterCombination.leftFilterId?.id?.let {
            templateFilterConditionsMap[it]
        }
        val rightCondition =   templateFilterCombination.rightFilterId?.id?.let {
            templateFilterConditionsMap[it]
        }

        // A side whose id is null or missing from the map stays null, and its foreign key below is
        // built around a null id.
        val newLeft = if (leftCondition != null) {
            copyTemplateCondition(leftCondition, sectionAndItemsDictionary, formId, templateFilterConditionsMap)
        } else null
        val newRight = if (rightCondition != null) {
            copyTemplateCondition(rightCondition, sectionAndItemsDictionary, formId, templateFilterConditionsMap)
        } else null

        val filterCombination = KtFormFilterCombination()
        initNewEntity(filterCombination)

        filterCombination.setLabel(formId)
        // Example: template C(left=P1, right=P2) yields saved copies P1' and P2', then C' with
        // left=P1'.id and right=P2'.id.
        filterCombination.leftFilterId = ForeignKey(newLeft?.id)
        filterCombination.rightFilterId = ForeignKey(newRight?.id)
        filterCombination.helpText = templateFilterCombination.id
        filterCombination.type = templateFilterCombination.type
        filterCombination.formElementId = sectionAndItemsDictionary[templateFilterCombination.formElementId]

        FormFilterCombinationRepository().saveEntity(filterCombination)
        return filterCombination
    }

    /**
     * Sets the meeting key, refreshes the modified date through NoteRepository, then records the
     * change.
     */
    private fun linkFormToMeeting(form: KtForm?, meetingId: String?) {
        form?.meeting = ForeignKey(meetingId)
        persistNoteBase(form)
        recordEntityChange(form)
    }

    private fun copyQuestions(
        form: KtForm,
        formTemplate: KtFormTemplate,
        sectionAndRulesDictionary: MutableMap<String, String>
    ): Map<String, String> {
        val questions = ArrayList<KtFormItem>()
        // question ids are recorded in the shared dictionary, so the returned map stays empty
        val questionsDictionary = HashMap<String, String>()
        // Each question becomes a new item bound to the form. The shared dictionary is passed in,
        // so an item can see the section mapping already built, and it is extended with the
        // question's own mapping after creation.
        formTemplate.formQuestions?.forEach { templateQuestion ->
            val question = FormItemRepository().createFormItem(
                templateQuestion,
                form.id ?: "",
                true,
                false,
                null,
                sectionAndRulesDictionary
            )
            questions.add(question)
            sectionAndRulesDictionary[templateQuestion.id ?: ""] = question.id ?: ""
        }
        // Replaces any items the form held with the copies, in template order.
        form.formItems = questions.toMutableList()
        return questionsDictionary
    }

    private fun copySectionRules(
        form: KtForm,
        formTemplate: KtFormTemplate
    ): MutableMap<String, String> {
        val sections = ArrayList<KtFormSection>()
        val sectionRulesDictionary = HashMap<String, String>()
        formTemplate.formSectionRules?.forEach { sectionRule ->
            val section = FormSectionRepository().createSectionFromRule(sectionRule, form.id)
            section?.let {
                sections.add(it)
                sectionRulesDictionary[sectionRule.id ?: ""] = it.id ?: ""
            }
        }
        // Replaces the form's sections with the copies, in template order.
        form.formSections = sections.toMutableList()
        return sectionRulesDictionary
    }

    fun saveById(formId: String?) {
        val form = findById(formId)
        saveAndRefresh(form)
    }

    /**
     * Refreshes the modification date before recording, so the stored change carries the new
     * timestamp.
     */
    private fun saveAndRefresh(form: KtForm?) {
        noteRepository.touchModifiedDate(form)
        recordEntityChange(form)
    }

    /**
     * Only touches the modified date; the caller still has to record the change.
     */
    fun persistNoteBase(noteBase: Note?) {
        noteRepository.touchModifiedDate(noteBase)
    }

    fun getForm(formId: String): KtForm? {
        return findById(formId)
    }

    /**
     * Loads the form's items, then fills each one's condition with a fully resolved tree.
     */
    fun getFormItems(formId: String): List<KtFormItem> {
        val result = FormItemRepository().getFormItemsByFormId(formId)
        resolveConditions(result)
        return result
    }

    /**
     * A null list does nothing. Each element's condition is overwritten, so an element with no
     * stored condition ends up with null.
     */
    fun resolveConditions(formElements: List<FormField>?) {
        if (formElements == null) return
        for (element in formElements) {
            val condition = findCondition(element.id ?: "")
            val resolveCondition = this.resolveCondition(condition)
            element.condition = resolveCondition
        }
    }

    /**
     * Properties are leaves and come back unchanged. A combination is changed in place: its left
     * and right children are loaded by id and resolved recursively, and the same object is
     * returned.
     */
    fun resolveCondition(condition: KtFormElement?): KtFormElement? {
        if (condition == null) return null

        if (condition is KtFormFilterProperty) {
            return condition
        }

        // Anything that isn't a property is taken to be a combination.
        val combination = condition as KtFormFilterCombination
        val leftId = combination.leftFilterId?.id
        if (leftId != null) {
            combination.leftCondition = resolveCondition(findConditionById(leftId))
        }
        val rightId = combination.rightFilterId?.id
        if (rightId != null) {
            combination.rightCondition = resolveCondition(findConditionById(rightId))
        }
        return combination
    }

    fun findResolvedCondition(formElementId: String): KtFormElement? {
        return resolveCondition(findCondition(formElementId))
    }

    /**
     * Looks the id up among properties first and falls back to combinations, which suits child ids
     * that may be of either type.
     */
    fun findConditionById(conditionId: String?): KtFormElement? {
        val res = FormFilterRepository().findById(conditionId)
        return res ?: FormFilterCombinationRepository().findById(conditionId)
    }
    /**
     * A combination found for the element wins over a property, so the root of a combined
     * condition is preferred over leaf properties that reference the same element.
     */
    fun findCondition(formElementId: String): KtFormElement? {
        val combination = FormFilterCombinationRepository().getFormFilterCombination(formElementId)
        return combination ?: FormFilterRepository().getFormFilterProperty(formElementId)
    }

    @Throws(EntityException::class)
    fun getNoteComment(noteId: String): KtNoteComment? {
        return noteRepository.getFirstNoteComment(noteId)
    }

    fun getNoteInCharges(noteId: String): List<KtNoteInCharge> {
        return noteRepository.getNoteInCharges(noteId)
    }


    /**
     * Returns an empty list when the document id is empty, the document is not found or it has no
     * project id. Otherwise it returns up to 2000 forms with a drawing on the document, one row
     * per form, each positioned at its drawing's center.
     */
    fun getDocumentForms(
        documentId: String?,
        meetingId: String?,
        filterQuery: QueryBuilder?
    ): List<FormDocumentViewModelKt> {
        if (documentId.isNullOrEmpty()) {
            return emptyList()
        }

        val documentRepository = DocumentRepository()
        val document = documentRepository.findById(documentId)
        // project id of the document, bound to the projectId placeholders below
        val drawingCheck = document?.let { documentRepository.getProjectIdByDocumentId(it.id ?: "") }

        var result: MutableList<FormDocumentViewModelKt> = emptyList<FormDocumentViewModelKt>().toMutableList()
        val userId = SolreFenApplication.getInstance().projectIdOrDefault

        if (!drawingCheck.isNullOrEmpty()) {
            val args = ArrayList<String>()
            val sb = StringBuilder()
            sb.append(
                "SELECT " + "Form.entityId as formId, " + "Form.subject as subject, " + "Form.formStatus as formStatus, "
                        + "Drawing.drawingShapesXml as drawingShapesXml, " + "Drawing.pageIndex as drawingPageIndex, "
                        + "Form.templateType as templateType," + ""
            )

            // The in-charge tags and the room name are selected only with a filter, since the
            // SubCell join that supplies roomName is also added only then.
            if (filterQuery != null) {
                sb.append(
                    " ("
                            + "SELECT DISTINCT GROUP_CONCAT(NoteInCharge.tag, ', ') "
                            + "FROM NoteInCharge " + "WHERE NoteInCharge.noteId = Form.entityId "
                            + "AND NoteInCharge.isDeleted = 0) as inCharge, "
                            + "SubCell.description AS roomName,"
                )
            }

            // Example: a form with projectNumSeq 0 shows '*'. Otherwise Meeting.numberingType
            // picks the number: with type 2, Meeting.code "M1" and meetingNumSeq 4, the result is
            // "M1.4". Any type outside 0 to 3 also shows '*'.
            sb.append(
                " CASE(Form.projectNumSeq)" + " WHEN 0 THEN '*'" + " ELSE CASE(Meeting.numberingType)"
                        + " WHEN 0 THEN"
                        + " Form.projectNumSeq"
                        + " WHEN 1 THEN"
                        + " Form.codeNum"
                        + " WHEN 2 THEN"
                        + " Meeting.code || '.' || Form.meetingNumSeq"
                        + " WHEN 3 THEN"
                        + " Meeting.code || '.' || Form.codeNum"
                        + " ELSE '*'" + " END" + " END as formNumber "
            )

            sb.append(
                "FROM NoteDocument " + "JOIN Form ON Form.entityId = NoteDocument.noteId "
                        + "JOIN Meeting ON Meeting.entityId = Form.meetingId "
                        + "JOIN Drawing ON Drawing.noteDocumentId = NoteDocument.entityId"
            )
            // The filter query is appended right after the joins and followed by " AND", so it has
            // to open the WHERE clause itself. Its args come first because placeholders bind in
            // textual order.
            if (filterQuery != null) {
                sb.append(" LEFT JOIN SubCell ON SubCell.entityId = Form.cellId")
                sb.append(" " + filterQuery.query)
                args.addAll(filterQuery.args)
                sb.append(" AND NoteDocument.documentId = ? AND NoteDocument.isDeleted = 0 "
                        + "AND Form.isDeleted = 0 AND Form.isArchived = 0")
                args.add(documentId)
            } else {
                sb.append(" WHERE NoteDocument.documentId = ? AND NoteDocument.isDeleted = 0 "
                        + "AND Form.isDeleted = 0 AND Form.isArchived = 0")
                args.add(documentId)
            }

            if (!meetingId.isNullOrEmpty()) {
                val hasViewOnlyInCharge =
                    PermissionManager.getInstance().hasPermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId)
                // With the view-only-in-charge permission, only forms in this meeting whose
                // in-charge entry names the user, or one of the user's roles or companies in the
                // project, are listed.
                if (hasViewOnlyInCharge) {
                    sb.append(" AND meetingId = ?")

                    sb.append(
                        " AND EXISTS ( "
                                + "SELECT * FROM NoteInCharge WHERE "
                                + "NoteInCharge.noteId = Form.entityId "
                                + "AND NoteInCharge.isDeleted = 0 "
                                + "AND ( "
                                + "NoteInCharge.userId = ? "
                                + "OR NoteInCharge.tag IN "
                                + "( SELECT ContactDetails.role FROM ContactDetails "
                                + "WHERE ContactDetails.userId = ? "
                                + "AND ContactDetails.projectId = ? "
                                + "AND ContactDetails.isDeleted = 0 "
                                + "AND ContactDetails.isDisabled = 0 "
                                + "AND ContactDetails.role IS NOT NULL "
                                + "AND ContactDetails.role != '' "
                                + "UNION SELECT ContactDetails.company FROM ContactDetails "
                                + "WHERE ContactDetails.userId = ? "
                                + "AND ContactDetails.projectId = ? "
                                + "AND ContactDetails.isDeleted = 0 "
                                + "AND ContactDetails.isDisabled = 0 "
                                + "AND ContactDetails.company IS NOT NULL "
                                + "AND ContactDetails.company != ''"
                                + ") ) )"
                    )

                    // Bound in placeholder order: meeting, in-charge user, then user and project
                    // for the role lookup and again for the company lookup.
                    args.add(meetingId)
                    args.add(userId)
                    args.add(userId)
                    args.add(drawingCheck)
                    args.add(userId)
                    args.add(drawingCheck)
                } else {
                    sb.append(" AND meetingId = ?")
                    args.add(meetingId)
                }
            } else {
                // With no meeting given, a form is visible when its meeting is a public one in the
                // project, when the user has a meeting access level without the in-charge-only
                // restriction, or when the level has that restriction and the user is in charge of
                // the form.
                sb.append(
                    " AND ( "
                            + "Form.meetingId "
                            + "IN ( "
                            + "SELECT Meeting.entityId "
                            + "FROM Meeting "
                            + "WHERE Meeting.isDeleted = 0 "
                            + "AND Meeting.isArchived = 0 "
                            + "AND Meeting.isPublic = 1 "
                            + "AND Meeting.projectId = ?"
                            + " ) "
                            + ""
                            + "OR Form.meetingId "
                            + "IN ( SELECT Meeting.entityId "
                            + "FROM Meeting "
                            + "JOIN MeetingConcern "
                            + "ON MeetingConcern.meetingId = Meeting.entityId "
                            + "AND MeetingConcern.userId = ? "
                            + "AND MeetingConcern.isDeleted = 0 "
                            + "AND MeetingConcern.isDisabled = 0 "
                            + "JOIN AccessRightEntity ON "
                            + "AccessRightEntity.moduleName = 'Meeting' "
                            + "AND AccessRightEntity.level = MeetingConcern.accessRightLevel "
                            + "AND AccessRightEntity.isDeleted = 0 "
                            + "AND AccessRightEntity.canViewOnlyPointInCharge = 0  "
                            + "WHERE Meeting.isDeleted = 0 "
                            + "AND Meeting.isArchived = 0 "
                            + "AND Meeting.projectId = ? ) "
                            + "OR ("
                            + " Form.meetingId "
                            + "IN ( SELECT Meeting.entityId "
                            + "FROM Meeting "
                            + "JOIN MeetingConcern ON MeetingConcern.meetingId = Meeting.entityId "
                            + "AND MeetingConcern.userId = ? "
                            + "AND MeetingConcern.isDeleted = 0 "
                            + "AND MeetingConcern.isDisabled = 0 "
                            + "JOIN AccessRightEntity ON AccessRightEntity.moduleName = 'Meeting' "
                            + "AND AccessRightEntity.level = MeetingConcern.accessRightLevel "
                            + "AND AccessRightEntity.isDeleted = 0 "
                            + "AND AccessRightEntity.canViewOnlyPointInCharge = 1  "
                            + "WHERE Meeting.isDeleted = 0 "
                            + "AND Meeting.isArchived = 0 "
                            + "AND Meeting.projectId = ? ) "
                            + "AND EXISTS ( SELECT * FROM NoteInCharge "
                            + "WHERE NoteInCharge.noteId = Form.entityId "
                            + "AND NoteInCharge.isDeleted = 0 "
                            + "AND ( NoteInCharge.userId = ? "
                            + "OR NoteInCharge.tag IN "
                            + "( SELECT ContactDetails.role FROM ContactDetails "
                            + "WHERE ContactDetails.userId = ? "
                            + "AND ContactDetails.projectId = ? "
                            + "AND ContactDetails.isDeleted = 0 "
                            + "AND ContactDetails.isDisabled = 0 "
                            + "AND ContactDetails.role IS NOT NULL "
                            + "AND ContactDetails.role != '' "
                            + "UNION SELECT ContactDetails.company FROM ContactDetails "
                            + "WHERE ContactDetails.userId = ? "
                            + "AND ContactDetails.projectId = ? "
                            + "AND ContactDetails.isDeleted = 0 "
                            + "AND ContactDetails.isDisabled = 0 "
                            + "AND ContactDetails.company IS NOT NULL "
                            + "AND ContactDetails.company != ''"
                            + ") ) )"
                            + ")"
                            + ")"
                )

                // Ten values in placeholder order: project; user, project; user, project; then
                // user, user, project, user, project for the in-charge check.
                args.add(drawingCheck)
                args.add(userId)
                args.add(drawingCheck)
                args.add(userId)
                args.add(drawingCheck)
                args.add(userId)
                args.add(userId)
                args.add(drawingCheck)
                args.add(userId)
                args.add(drawingCheck)
            }

            // Rows without shape XML are excluded. GROUP BY collapses several drawings of one form
            // into a single row, and LIMIT caps the list at 2000 rows.
            sb.append(" AND drawingShapesXml IS NOT NULL ").append("GROUP BY Form.entityId LIMIT 2000")

            // A missing DAO gives an empty list rather than null.
            result = getDao()?.getFormDocuments(SimpleSQLiteQuery(sb.toString(), args.toTypedArray()))?.toMutableList() ?: mutableListOf()

            for (vm in result) {
                // When no center can be computed, the position fields are left as the query
                // returned them.
                val point = DrawingXMLParser().getCenter(vm.drawingShapesXml)

                if (point != null) {
                    vm.positionX = point.x
                    vm.positionY = point.y
                }
            }
        }

        return result
    }

    /**
     * Returns getMaxDisplayOrder's value, or -1 when the DAO is missing or returns null.
     */
    fun countForms(formId: String): Int {
        return getDao()?.getMaxDisplayOrder(formId) ?: -1
    }


    /** The highest display order among the note's documents; -1 when it has none. */
    fun getLastDocumentOrderIndex(noteId: String): Int =
        NoteDocumentRepository().getNoteDocuments(noteId).maxOfOrNull { it.displayOrder ?: 0 } ?: -1

    fun getFormNumber(formId: String): String? {
        val value = getDao()?.getFormNumber(formId)
        // Falls back to "*", the same mark the document query shows for unnumbered forms.
        return value ?: "*"
    }


    fun getSignatures(formId: String): List<KtSignature>? {

        // Gives an empty list when the database or DAO is missing.
        return SolrefenDatabase.instance?.signatureDao()?.findByFormId(formId)
                ?: emptyList()
    }


    fun getSubjectOrDefault(noteId: String): String {
        val subject = getDao()?.getFormSubject(noteId)
        // A null or empty subject is replaced by the localized no-subject string.
        return subject?.takeIf { it.isNotEmpty() }
            ?: SolreFenApplication.getInstance().getString(R.string.note_no_subject)
    }

    fun isFormInSession(projectId: String, formId: String): Boolean {
        val sessionInfo = SolreFenApplication.getInstance().sessionInfo
        val userId = if (sessionInfo != null) sessionInfo.userId else null
        // Without a session or a user id, no form counts as visible.
        if (userId.isNullOrEmpty()) {
            return false
        }
        val cursor = getDao()?.getVisibleFormCursor(formId,userId,projectId)
        // use closes the cursor once its row count has been read; any row means the form is
        // visible to the user in the project.
        val count = cursor?.use { it.count } ?: 0
        return count > 0
    }

    fun createNoteBase(
        noteBase: Note,
        projectId: String,
        meetingId: String,
        userId: String,
        subject: String?,
        categoryId: String?,
        languageId: String?,
        dueDate: Date?,
        isUrgent: Boolean,
        userInChargeIdList: List<ChoiceModel>?,
        documentIdDrawingDataHashMap: Map<DocumentVM, DrawingData>,
        firstNoteCommentText: String?
    ): Note? {
        return noteRepository.createNote(
            noteBase,
            projectId,
            meetingId,
            userId,
            subject,
            categoryId,
            languageId,
            dueDate,
            isUrgent,
            userInChargeIdList,
            documentIdDrawingDataHashMap,
            firstNoteCommentText
        )
    }

    fun isNoteBaseCompleted(noteBaseId: String): Boolean {
        return noteRepository.isNoteBaseCompleted(noteBaseId)
    }

    fun isInMeeting(noteBaseId: String, meetingId: String): Boolean {
        val form = findById(noteBaseId)
        // A form that isn't found gives null here, and a non-null meeting id never equals it, so
        // the result is false.
        return meetingId == form?.meeting?.id
    }

    /**
     * Returns an empty list when the meeting doesn't exist. Each form that is found is first
     * linked to the meeting, which saves it, and forms that aren't found are skipped.
     */
    fun buildHeaders(formIds: List<String>, meetingId: String): MutableList<FormHeaderPresenter.FormHeaderItem> {
        val headers = ArrayList<FormHeaderPresenter.FormHeaderItem>()
        val meetingRepository = MeetingRepository()
        val meeting = meetingRepository.findById(meetingId)

        if (meeting != null) {
            for (formId in formIds) {
                val form = getForm(formId)
                if (form != null) {
                    linkFormToMeeting(form, meetingId)
                    headers.add(
                        FormHeaderPresenter.FormHeaderItem(
                            form.id,
                            getFormNumber(form.id ?: ""),
                            meeting.projectId?.id,
                            true
                        )
                    )
                }
            }
        }
        return headers.toMutableList()
    }
    fun validateAndSave(newForm: KtForm?) {
        // A null form is ignored.
        val form = newForm ?: return

        // Only the first comment and the first status-history entry are saved here.
        if (!form.comments.isNullOrEmpty()) {
            NoteCommentRepository().saveEntity(form.comments!![0])
        }

        if (!form.processStatusHistories.isNullOrEmpty()) {
            ProcessStatusHistoryRepository().saveEntity(form.processStatusHistories!![0])
        }

        if (!form.noteInCharges.isNullOrEmpty()) {
            NoteInChargeRepository().saveEntityList(form.noteInCharges)
        }

        // The first comment's drawings are saved only when the form itself was recorded, its
        // documents pass the validity check and it has a comment.
        if (recordEntityChange(form)) {
            val documentRepository = NoteDocumentRepository()
            if (documentRepository.isNoteDocumentValid(form.noteDocuments) &&
                !form.comments.isNullOrEmpty()) {
                DrawingRepository().saveEntities(form.comments?.get(0)?.drawings)
            }
        } else {
            // A failed save is logged as a warning and not thrown, so callers aren't told about
            // it.
            ApiLogger.warn(
                getLogTag(), "",
                EntityException(
                    EntityException.EntityErrorType.CREATION_ERROR,
                    String.format("Could not save Note %s", form)
                )
            )
        }

    }

    /**
     * Does nothing when the form isn't found. The meeting is relinked only when it differs, which
     * avoids an extra save.
     */
    fun updateForm(formId: String?, subject: String?, categoryId: String?, roomId: String?, dueDate: Date?, meetingId: String?, userInChargeIdList: List<ChoiceModel>) {

        val form = findById(formId)
        if (form != null) {
            if (form.meeting?.id != meetingId) {
                linkFormToMeeting(form, meetingId)
            }

            val responsibles = mutableListOf<NoteInChargeSync.InChargeTarget>()
            // Each picked choice becomes an in-charge target made of its entityId and value.
            for (responsible in userInChargeIdList) {
                val entry = NoteInChargeSync.InChargeTarget(responsible.entityId, responsible.value)
                responsibles.add(entry)
            }

            // Syncing with "SYNC_ALL" makes the stored in-charges follow the given list.
            val sync = NoteInChargeSync(form.id, responsibles, true)
            sync.refresh()
            sync.sync("SYNC_ALL")
            form.cellId = if (roomId.isNullOrEmpty()) null else ForeignKey(roomId)

            // The subject, category and due date are handled by NoteRepository, and
            // recordEntityChange then saves the form with the new cell.
            updateNoteBase(form, subject, categoryId, dueDate)
            recordEntityChange(form)
        }
    }

    fun updateNoteBase(
        noteBase: Note,
        subject: String?,
        categoryId: String?,
        dueDate: Date?
    ) {
        noteRepository.updateNoteBase(
            noteBase,
            subject,
            categoryId,
            dueDate
        )
    }
    fun resetNoteBaseById(noteId: String?){
        resetNoteBase(findById(noteId))
    }

    /**
     * Undoes markSubmitted: clears conform and doneDate, and moves the modification date forward.
     * The date is set here and then touched again through NoteRepository before the change is
     * recorded.
     */
    private fun resetNoteBase(form: KtForm?){
        form?.isConform = false
        form?.doneDate = null
        form?.modificationDate = Date()
        noteRepository.touchModifiedDate(form)
        recordEntityChange(form)
    }

    /**
     * Returns what recordEntityChange reports; no modification date is touched here.
     */
    fun setStatus(formId: String, status: FormStatus): Boolean {
        val form = findById(formId)
        form?.formStatus = status.code
        return recordEntityChange(form)
    }

    /**
     * Like setStatus, but the modified date is also refreshed and no result is returned.
     */
    fun setStatusAndRefresh(formId: String?, status: FormStatus){
        val form = findById(formId)
        form?.formStatus = status.code
        saveAndRefresh(form)
    }

}
