/*
 * Persists page drawings, meaning shape XML and annotation JSON tied to a note document and a page
 * index. It loads them back directly, as an RxJava Single or Cursor, or asynchronously for a whole
 * note. loadDrawingsAsync runs the DAO query on the IO scheduler and delivers on the main thread.
 * DrawingListCallback then folds the LoadDrawing rows into a document-to-drawing map for the
 * DrawingCallback. New drawings are linked to the note's first comment and stored through
 * recordChange against the document id.
 */
package com.solrefen.solrefen.repository.ktrepositories

import mainthread.SchedulerProvider
import schedulers.IoScheduler
import observers.ResultObserver
import android.database.Cursor
import app.document.model.LoadDrawing
import app.model.BaseEntity
import app.room.dao.DrawingDao
import com.solrefen.solrefen.features.note.addnote.DocumentVM
import com.solrefen.solrefen.features.note.addnote.DrawingData
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtDrawing
import io.reactivex.rxjava3.core.Single

class DrawingRepository : BaseRepository<KtDrawing>() {

    override fun getDao(): DrawingDao? =
        SolrefenDatabase.instance?.drawingDao()

    override fun getLogTag(): String = "DrawingRepositoryKt"

    override fun getEntityClass(): Class<KtDrawing> = KtDrawing::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    /**
     * Nothing is created when layersXML is null or empty, even if layersJSON has content.
     */
    fun createDrawing(noteId: String, documentId: String, noteDocumentId: String, layersXML: String?, layersJSON: String?, pageIndex: Int) {
        if (!layersXML.isNullOrEmpty()) {
            val firstCommId = NoteCommentRepository().getFirstCommentId(noteId)
            val drawing = KtDrawing().also { initNewEntity(it) }
            drawing.drawingShapesXml = layersXML
            drawing.drawingAnnotationsJson = layersJSON
            drawing.noteCommentId = firstCommId
            drawing.noteDocumentId = noteDocumentId
            drawing.pageIndex = pageIndex
            // The drawing is stored through recordChange keyed to documentId, not through
            // saveEntity.
            recordChange(drawing, documentId)
        }
    }

    fun getDrawings(entityId: String?): List<KtDrawing> {
        // A null or empty id skips the query and gives an empty list.
        return if (!entityId.isNullOrEmpty()) getDao()?.findByEntity(entityId) ?: emptyList()
        else emptyList()
    }

    fun getDrawingsForNote(noteId: String): List<KtDrawing> {
        return getDao()?.findByNote(noteId) ?: emptyList()
    }

    /**
     * Returns a Single with the drawings for [noteDocumentId],
     * or an empty list when no DAO is available.
     */
    fun observeDrawings(noteDocumentId: String): Single<List<KtDrawing>> =
        getDao()?.observeByNoteDocument(noteDocumentId) ?: Single.just(emptyList())

    fun getCursor(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    /**
     * Without a DAO nothing is subscribed, so the callback is never invoked.
     */
    fun loadDrawingsAsync(noteId: String, callBack: DrawingCallback?) {
        getDao()?.observeByNote(noteId)?.subscribeOn(IoScheduler.io())?.observeOn(SchedulerProvider.mainThread())?.subscribe(DrawingListCallback(callBack))
    }

    /**
     * Each row becomes a DocumentVM key with false as its third argument. The LinkedHashMap keeps
     * row order, and if two rows produce keys that compare equal, only the later drawing is kept.
     */
    class DrawingListCallback(private val callBack: DrawingCallback?) : ResultObserver<List<LoadDrawing>>() {
        override fun onSuccess(drawings: List<LoadDrawing>) {
            super.onSuccess(drawings)
            val map = LinkedHashMap<DocumentVM, DrawingData>(drawings.size)
            for (loadDrawing in drawings) {
                val document = DocumentVM(loadDrawing.documentId, loadDrawing.tilesPath, false, loadDrawing.rotateAngle)
                // Missing XML or JSON becomes an empty string, so DrawingData never receives null.
                val xml = loadDrawing.drawingXML ?: ""
                val json = loadDrawing.drawingJSON ?: ""
                map[document] = DrawingData(xml, json, loadDrawing.pageIndex)
            }
            callBack?.onDrawingsLoaded(map)
        }

        /**
         * On failure the callback gets onComplete and no map, so it learns that loading ended
         * without drawings.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            callBack?.onComplete()
        }
    }

    /**
     * A null drawing is ignored; otherwise all three fields are overwritten before updateEntity.
     */
    fun updateDrawing(drawing: KtDrawing?, layersXML: String, layersJSON: String, pageIndex: Int) {
        if (drawing != null) {
            drawing.drawingAnnotationsJson = layersJSON
            drawing.drawingShapesXml = layersXML
            drawing.pageIndex = pageIndex
            updateEntity(drawing)
        }
    }

    /**
     * The drawing's own noteDocumentId serves as the id passed to recordChange, or an empty string
     * when unset; a null entity returns false without recording.
     */
    override fun recordChangeWithoutDependant(entity: KtDrawing?): Boolean {
        return if (entity != null) super.recordChange(entity, entity.noteDocumentId ?: "")
        else false
    }

    /**
     * Replaces the shapes and clears the annotation JSON, so only the XML layers remain on this
     * drawing.
     */
    fun updateLayersXml(drawing: KtDrawing, layersXML: String?, pageIndex: Int) {
        drawing.drawingShapesXml = layersXML
        drawing.drawingAnnotationsJson = null
        drawing.pageIndex = pageIndex
        updateEntity(drawing)
    }
}
