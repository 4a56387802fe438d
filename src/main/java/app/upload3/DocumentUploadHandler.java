/*
 * Handles document uploads, which post to "uploaddocument" while the list path is "documents". The
 * uploaded fields are the archived flag and the rotation angle. After a successful upload, request
 * id 0 marks the local document as uploaded and broadcasts NEW_DOCUMENT_UPLOADED, while any other
 * request id only broadcasts DOCUMENT_UPDATED. Server answers may be a single JSON object or an
 * array. Saving writes versions, their pages, the document's own pages and finally the document.
 * Both status marking and server parsing do nothing while the database is closed.
 */
package app.upload3;

import android.content.Intent;
import android.database.Cursor;

import app.model.BaseEntity;
import app.document.model2.UploadStatus;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.PageRepository;
import com.solrefen.solrefen.repository.ktrepositories.VersionRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class DocumentUploadHandler extends UploadHandler {

    protected String tag = "DocumentUploadHandler";


    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    public String getLogTag() {
        // Fills the tag with the simple class name only when it is null, then returns it.
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    @Override
    public void removeEntity(String entityId) {
        new DocumentRepository().deleteById(entityId);
    }

    private static String[] fieldNames = new String[]{"IsArchived", "RotateAngle"};

    @Override
    public String getEntityName() {
        return "Document";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public String getUploadPath() {
        return "uploaddocument";
    }

    @Override
    public String getListPath() {
        return "documents";
    }

    @Override
    public BaseEntity loadEntity(String entityId, int requestId) {
        return new DocumentRepository().findByIdAndVersion(entityId, requestId);
    }

    @Override
    public String getApiPath() {
        return "uploaddocument";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String,String> map = new HashMap<>();
        Cursor documentCursor = new DocumentRepository().getDocumentCursor(entityId);
        // Only the first row's folder name and document name are used. A missing document gives an
        // empty map.
        if(documentCursor != null && documentCursor.moveToNext()){
            map.put("Folder", CursorUtils.getStringByColumn(documentCursor, "folderName"));
            map.put("Name", CursorUtils.getStringByColumn(documentCursor, "name"));
        }
        if (documentCursor != null) {
            documentCursor.close();
        }
        return map;
    }

    @Override
    public void resetEntity(String existingEntityId) {
        new DocumentRepository().softDeleteById(existingEntityId);
    }

    @Override
    public void onUploadSucceeded(String entityId, int requestId, String projectId) {
        // The base class logs the success before the document-specific handling runs.
        super.onUploadSucceeded(entityId, requestId, projectId);
        // For example, requestId 0 sets the plan status to uploaded and announces a new document,
        // while requestId 3 only announces an update.
        if (requestId == 0) {
            markDocumentUploaded(entityId, projectId);
        } else {
            broadcastDocumentUpdated(entityId, projectId);
        }
    }

    private void broadcastDocumentUpdated(String entityId, String projectId) {
        Intent intentToBroadcast = new Intent();
        intentToBroadcast.setAction("DOCUMENT_UPDATED");
        intentToBroadcast.putExtra("documentId", entityId);
        intentToBroadcast.putExtra("projectId", projectId);
        BroadcastUtils.sendBroadcast(intentToBroadcast);
    }

    private void markDocumentUploaded(String documentId, String projectId) {
        // With the database closed, neither the status change nor the broadcast happens.
        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }
        try {
            KtDocument document = new DocumentRepository().findById(documentId);
            if (document == null) {
                // A missing document is raised here only so the catch below logs it and returns
                // before any broadcast.
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            } else {
                // The plan status stores the label string of UPLOADED, not the enum value.
                document.setPlanStatus(UploadStatus.UPLOADED.getLabel());
                new DocumentRepository().saveEntity(document);
            }
        } catch (EntityException e) {
            ApiLogger.errorThrowable(this.getLogTag(), e);
            return;
        }

        Intent intentToBroadcast = new Intent();
        intentToBroadcast.setAction("NEW_DOCUMENT_UPLOADED");
        intentToBroadcast.putExtra("documentId", documentId);
        intentToBroadcast.putExtra("projectId", projectId);
        BroadcastUtils.sendBroadcast(intentToBroadcast);
    }

    @Override
    public BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId) {
        BaseEntity baseEntity = null;
        // A closed database returns null without parsing the answer.
        if (!SolrefenDatabase.Companion.isOpen()) {
            return baseEntity;
        }
        try {
            // A single object is tried first. A syntax error, as when the answer is an array,
            // falls through to array parsing, which takes the first element. An empty array leaves
            // the result null.
            baseEntity = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtDocument.class);
        } catch (JsonSyntaxException e) {
            // The server may answer with an array instead of a single document
            KtDocument[] entities = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtDocument[].class);
            if (entities.length > 0) {
                KtDocument entity = entities[0];
                baseEntity = entity;
            }
        }
        return baseEntity;
    }

    @Override
    public void saveEntity(BaseEntity updatedItem) {
        if(updatedItem instanceof KtDocument) {
            KtDocument ktDocument = (KtDocument) updatedItem;
            // Versions are saved before their pages. A version's pages are saved only when that
            // version lists any.
            if(!CollectionUtils.isNullOrEmpty(ktDocument.getVersions())){
                // Save versions
                new VersionRepository().saveEntityList(ktDocument.getVersions());
                // Save pages
                for(KtVersion version : ktDocument.getVersions()) {
                    if ( !CollectionUtils.isNullOrEmpty(version.getPages()) ) {
                        new PageRepository().saveEntityList(version.getPages());
                    }
                }
            }
            // Pages attached directly to the document are saved separately from version pages, and
            // the document is saved last.
            if(!CollectionUtils.isNullOrEmpty(ktDocument.getPages())) {
                // Save pages
                new PageRepository().saveEntityList(ktDocument.getPages());
            }
            // Save document
            new DocumentRepository().saveEntity(ktDocument);
        }
    }
}
