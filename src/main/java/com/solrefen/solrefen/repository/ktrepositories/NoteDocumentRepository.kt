/*
 * Stores the links between notes or forms and documents, and builds the list of note markers shown
 * on a document. Links are created or recorded only after isNoteAndDocumentValid confirms that
 * both ends exist in their own repositories. queryNotesForDocument assembles one raw SQL query
 * from a fixed join, an optional caller filter and a note filter chosen by whether a meeting is
 * given, then turns each row into a view model. Each marker's position comes from the drawing
 * shapes XML. Its bounding box comes from merging per-annotation anchor points that
 * getDrawingBounds and parseBoundingBox read from the annotations JSON.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.access.FeaturePermission
import android.database.Cursor
import android.graphics.RectF
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.features.note.NoteContentProvider
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt
import com.solrefen.solrefen.room.models.notes.KtNoteDocument
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.CursorUtils
import com.solrefen.solrefen.utils.PerformanceTraces
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.room.dao.NoteDocumentDao
import app.drawing.xml.DrawingXMLParser
import app.filters.QueryBuilder
import app.model.BaseEntity
import app.model.ForeignKey
import app.ui.attrs.PermissionManager
import app.notes3.NoteQueryBuilder
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Repository for [KtNoteDocument] entities.
 */
class NoteDocumentRepository : BaseRepository<KtNoteDocument>() {
    /**
     * -1 signals that no DAO was available, which is distinct from a real count of 0.
     */
    fun countDocumentsForNote(noteId: String): Int {
        return getDao()?.countByNoteId(noteId) ?: -1
    }

    /**
     * Returns null without creating anything when either id is empty or points to no stored
     * entity. Otherwise the new link is recorded against documentId before being returned.
     */
    fun createNoteDocument(noteId: String, formItemId: String?, documentId: String, displayOrder: Int): KtNoteDocument? {
        if (!isNoteAndDocumentValid(noteId, documentId)) {
            return null
        }

        return KtNoteDocument().apply {
            initNewEntity(this)
            document = ForeignKey(documentId)
            note = ForeignKey(noteId)
            this.displayOrder = displayOrder
            this.formItemId = formItemId
            recordChange(this, documentId)
        }
    }

    fun getNoteDocuments(noteId: String): List<KtNoteDocument> {
        return getDao()?.findByNote(noteId) ?: emptyList()
    }

    fun queryNotesForDocument(
        documentId: String?,
        meetingId: String?,
        filterQuery: QueryBuilder?
    ): MutableList<NoteDocumentViewModelKt> {
        // The trace is stopped once at the end, including when the document is not found.
        val perfTrace = PerformanceTraces.startTrace("query_note_using_document_id")
        val notesWithPos = mutableListOf<NoteDocumentViewModelKt>()

        // An unknown documentId skips the whole query and yields an empty list.
        DocumentRepository().findById(documentId)?.let { document ->
            val documentKey = document.id ?: ""
            val projectId = SolreFenApplication.getInstance().projectIdOrDefault

            // With a meeting id, the note filter also honours the in-charge-only view permission
            // for that meeting. Without one, a project-wide note filter for the document is used.
            val queryNotesForDocumentBuilder: QueryBuilder = if (!meetingId.isNullOrEmpty()) {
                val viewInChargeOnly = PermissionManager.getInstance()
                    .hasPermission(FeaturePermission.VIEW_POINTS_ONLY_IN_CHARGE, meetingId)
                NoteQueryBuilder.noteFilter(
                    NoteContentProvider.entityName(), meetingId, projectId, documentKey, viewInChargeOnly
                )
            } else {
                NoteContentProvider.queryNotes(projectId, documentKey)
            }

            // Arguments are appended in the same order as their ? placeholders appear in the SQL,
            // so each branch below must keep the query text and args in step.
            val args = mutableListOf<String>()
            val query = StringBuilder().apply {
                // noteNumber is '*' when projectNumSeq is 0 and is otherwise chosen by
                // Meeting.numberingType. For example, type 2 with code M3 and meetingNumSeq 4
                // gives M3.4, and an unknown type gives '*'. The inner JOINs drop notes that lack
                // a meeting, drawing, status or contact details; SubCell is optional.
                append("SELECT Note.entityId as noteId, Note.subject as subject, CASE(Note.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Note.projectNumSeq WHEN 1 THEN Note.codeNum WHEN 2 THEN Meeting.code || '.' || Note.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Note.codeNum ELSE '*' END END  as noteNumber, Drawing.drawingShapesXml as drawingShapesXml, Drawing.drawingAnnotationsJson as drawingAnnotationsJson, Drawing.pageIndex as drawingPageIndex, NoteProjectStatus.color as color, ContactDetails.displayName as author, ContactDetails.role as role, ContactDetails.company as company, (SELECT DISTINCT GROUP_CONCAT(NoteInCharge.tag, ', ') FROM NoteInCharge WHERE NoteInCharge.noteId = Note.entityId AND NoteInCharge.isDeleted = 0) as inCharge, SubCell.description AS room FROM NoteDocument JOIN Note ON Note.entityId = NoteDocument.noteId JOIN Meeting ON Meeting.entityId = Note.meetingId JOIN Drawing ON Drawing.noteDocumentId = NoteDocument.entityId JOIN NoteProjectStatus ON NoteProjectStatus.entityId = Note.statusId JOIN ContactDetails ON ContactDetails.userId = Note.fromId LEFT JOIN SubCell ON SubCell.entityId = Note.cellId LEFT JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId")
                // A caller filter supplies its own clause text, so the document condition is
                // joined with AND. Without a filter, this code opens the WHERE itself and also
                // excludes deleted and archived notes.
                filterQuery?.let {
                    append(" ${it.query}")
                    args.addAll(it.args)
                    append(" AND NoteDocument.documentId = ? AND NoteDocument.isDeleted = 0")
                    args.add(document.id ?: "")
                } ?: run {
                    append(" WHERE NoteDocument.documentId = ? AND NoteDocument.isDeleted = 0")
                    args.add(document.id ?: "")
                    append(" AND Note.isDeleted = 0 AND Note.isArchived = 0")
                }
                append(" ${queryNotesForDocumentBuilder.query}")
                args.addAll(queryNotesForDocumentBuilder.args)
                // Grouping keeps one row per note even when several joined rows match, and at most
                // 2000 notes are returned.
                append(" GROUP BY Note.entityId LIMIT 2000")
            }

            val cursor: Cursor? = getDao()?.rawQuery(SimpleSQLiteQuery(query.toString(), args.toTypedArray()))

            // use closes the cursor even if reading a row throws.
            cursor?.use {
                while (CursorUtils.moveToNextSafely(it)) {
                    val drawingShapesXml = it.getString(it.getColumnIndexOrThrow("drawingShapesXml"))
                    val pageId = it.getInt(it.getColumnIndexOrThrow("drawingPageIndex"))
                    val annotationsColumn = it.getColumnIndexOrThrow("drawingAnnotationsJson")
                    // A SQL NULL annotations column produces no bounding box instead of a parse
                    // attempt.
                    val drawingAnnotationsJson = if (it.isNull(annotationsColumn)) {
                        null
                    } else {
                        it.getString(annotationsColumn)
                    }
                    val boundingBox = if (drawingAnnotationsJson == null) {
                        null
                    } else {
                        getDrawingBounds(drawingAnnotationsJson, documentId)
                    }

                    // Rows whose shapes XML yields no centre are skipped entirely and never reach
                    // the result.
                    val pos = DrawingXMLParser().getCenter(drawingShapesXml) ?: continue
                    val noteIdInCursor = it.getString(it.getColumnIndexOrThrow("noteId"))
                    val subject = it.getString(it.getColumnIndexOrThrow("subject"))
                    val noteNumber = it.getString(it.getColumnIndexOrThrow("noteNumber"))
                    val noteColor = it.getString(it.getColumnIndexOrThrow("color"))

                    notesWithPos.add(
                        NoteDocumentViewModelKt().apply {
                            noteId = noteIdInCursor
                            this.noteNumber = noteNumber
                            this.subject = subject
                            setColor(noteColor)
                            positionX = pos.x
                            positionY = pos.y
                            pageIndex = pageId
                            this.drawingShapesXml = drawingShapesXml
                            this.boundingBox = boundingBox
                        }
                    )
                }
            }
        }

        PerformanceTraces.stopTraceSuccess(perfTrace)
        return notesWithPos
    }

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
    }

    override fun getDao(): NoteDocumentDao? {
        return SolrefenDatabase.instance?.noteDocumentDao()
    }

    override fun getLogTag(): String = TAG

    override fun getEntityClass(): Class<KtNoteDocument> = KtNoteDocument::class.java

    /**
     * False when the entity or its document id is missing, or when either end does not exist. Only
     * when all checks pass is the change recorded against the document id.
     */
    override fun recordChangeWithoutDependant(entity: KtNoteDocument?): Boolean {
        val documentId = entity?.document?.id ?: return false
        return isNoteDocumentValid(entity) && super.recordChange(entity, documentId)
    }

    fun getNoteIdForDocument(documentId: String): String? {
        return getDao()?.findNoteIdByDocument(documentId)
    }

    fun getNoteDocumentsCursor(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    /**
     * noteId may name either a note or a form, since either repository can satisfy the check. A
     * failed check is logged as ENTITY_NOT_FOUND but not thrown.
     */
    private fun isNoteAndDocumentValid(noteId: String?, documentId: String?): Boolean {
        if (noteId.isNullOrEmpty() || documentId.isNullOrEmpty()) {
            return false
        }

        val isValid = (NoteRepositoryKt().existsById(noteId) || FormRepository().existsById(noteId)) &&
            DocumentRepository().existsById(documentId)
        if (!isValid) {
            ApiLogger.errorThrowable(
                getLogTag(),
                EntityException(
                    EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                    "Either the Note $noteId or the Document $documentId doesn't exist"
                )
            )
        }
        return isValid
    }

    /** True when the list is there and each of its note documents is valid. */
    fun isNoteDocumentValid(noteDocuments: List<KtNoteDocument>?): Boolean {
        // An empty list gives true because all finds nothing to reject, while null gives false.
        return noteDocuments?.all { isNoteDocumentValid(it) } ?: false
    }

    private fun isNoteDocumentValid(noteDocument: KtNoteDocument?): Boolean {
        return noteDocument?.let {
            isNoteAndDocumentValid(it.note?.id, it.document?.id)
        } ?: false
    }

    /**
     * Returns the smallest rectangle holding every annotation anchor from parseBoundingBox. It
     * returns null when the JSON is malformed, is JSON null, or has no annotation with a bbox. An
     * array root is read through its first element, which holds the object as a JSON string. For
     * example, point anchors at (30, 35) and (50, 60) give RectF(30, 35, 50, 60).
     */
    private fun getDrawingBounds(drawingAnnotationsJson: String, documentId: String?): RectF? {
        var bounds: RectF? = null
        var drawingObject: JsonObject

        try {
            val root = JsonParser.parseString(drawingAnnotationsJson)
            if (root.isJsonArray) {
                val array = JsonParser.parseString(root.asJsonArray[0].asString).asJsonObject
                drawingObject = array
            } else if (root.isJsonNull) {
                return null
            } else {
                drawingObject = root.asJsonObject
            }
        } catch (e: JsonSyntaxException) {
            ApiLogger.warn(getLogTag(), "Cannot parse InstantJSON for document $documentId", e)
            return null
        }

        drawingObject.get("annotations")?.asJsonArray?.forEach { annotJson ->
            if (annotJson.isJsonObject && annotJson.asJsonObject.has("bbox")) {
                val box = annotJson.asJsonObject
                val annotRect = parseBoundingBox(box)
                // The first anchor creates the rectangle, and later anchors only widen it, never
                // shrink it.
                bounds = bounds?.apply {
                    if (right < annotRect[2]) right = annotRect[2]
                    if (bottom < annotRect[3]) bottom = annotRect[3]
                    if (left > annotRect[0]) left = annotRect[0]
                    if (top > annotRect[1]) top = annotRect[1]
                } ?: RectF(annotRect[0], annotRect[1], annotRect[2], annotRect[3])
            }
        }

        return bounds
    }

    /**
     * Reads the annotation's bbox and turns it into anchor coordinates depending on the annotation type.
     */
    private fun parseBoundingBox(pillDrawing: JsonObject): Array<Float> {
        // Gson builds a fresh array from the bbox, which the branches below rewrite in place. The
        // type checks scan the whole annotation JSON text, not only one field.
        val rawList: Array<Float> =
            Gson().fromJson(pillDrawing.getAsJsonObject().get("bbox").getAsJsonArray(), object : TypeToken<Array<Float>>() {}.type)

        // Elements 2 and 3 are treated as extents added to the origin held in 0 and 1, and each
        // branch collapses the box to a point stored in both corners. With bbox [10, 20, 40, 30],
        // an image annotation gives (30, 50), the bottom centre.
        if (pillDrawing.toString().contains("pspdfkit/image")) {
            // x keeps the original origin because element 0 is overwritten before element 2 is
            // computed. Element 3 copies the already updated element 1.
            val x = rawList[0]
            rawList[0] = rawList[0] + rawList[2] / 2f
            rawList[1] = rawList[1] + rawList[3]
            rawList[2] = x + rawList[2] / 2f
            rawList[3] = rawList[1]
        } else if (pillDrawing.toString().contains("pspdfkit/text")) {
            rawList[2] = rawList[0]
            rawList[3] = rawList[1]
        } else {
            // Any other type gives the centre, giving (30, 35) for the same bbox. x and y are
            // saved because elements 0 and 1 change first.
            val x = rawList[0]
            val y = rawList[1]
            rawList[0] = rawList[0] + rawList[2] / 2f
            rawList[1] = rawList[1] + rawList[3] / 2f
            rawList[2] = x + rawList[2] / 2f
            rawList[3] = y + rawList[3] / 2f
        }

        return rawList
    }

    companion object {
        private const val TAG = "NoteDocumentRepositoryKt"
    }
}
