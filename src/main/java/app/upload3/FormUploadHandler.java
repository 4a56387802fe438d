/*
 * Serializes, uploads and stores forms by overriding the UploadHandler hooks. Before
 * serialization, onSerializeStarted fills the form with its items and sections. For a version-0
 * form it also attaches the form's note comment and in-charge list. serializeEntity then adds a
 * VisibleCondition filter tree to each item and section in the JSON. saveEntity writes a received
 * form and its child lists through their repositories, children first. On success the handler
 * broadcasts the upload and clears the form's pending local entities; on failure it broadcasts the
 * failure with the upload id.
 */
package app.upload3;

import android.content.Intent;
import android.text.TextUtils;

import app.intercom.SyncCoordinator;
import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSectionRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSignatureRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProcessStatusHistoryRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormElement;
import com.solrefen.solrefen.room.models.form.KtFormFilterCombination;
import com.solrefen.solrefen.room.models.form.KtFormFilterProperty;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormUploadHandler extends UploadHandler {
    /**
     * getFieldNames returns this same static array instance on every call, so any change to it is
     * seen by every caller.
     */
    private static String[] propertyNames = new String[]{
            "IsArchived", "ArchivedDate",
            "IsUrgent", "IssueType",
            "Comments",
            "DueDate", "ModificationDate",
            "ProcessStatusHistories",
            "Status",
            "Meeting",
            "NoteInCharge",
            "NoteDocuments",
            "Subject",
            "ProblemLocation",
            "Items",
            "Cell"
    };

    /**
     * Tag passed to ApiLogger by broadcastFormUploaded and onSerializeStarted.
     */
    public String getLogTag() {
        return "FormUploadHandler";
    }

    @Override
    public void removeEntity(String entityId) {
        // Hard delete, unlike resetEntity, which calls softDeleteById for the same id.
        new FormRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "Form";
    }

    @Override
    public String[] getFieldNames() {
        return propertyNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new FormRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "forms";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        // Two entries: Code holds the form number and Subject holds the repository's
        // subject-or-default value for the same id.
        Map<String, String> details = new HashMap<>();
        details.put("Code", new FormRepository().getFormNumber(entityId));
        details.put("Subject", new FormRepository().getSubjectOrDefault(entityId));
        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new FormRepository().softDeleteById(entityId);
    }

    @Override
    public void onUploadFailed(String uploadId, int errorCode, String errorDescription) {
        super.onUploadFailed(uploadId, errorCode, errorDescription);
        // The upload id goes in the first argument and null in the second, whereas
        // NoteCommentUploadHandler fills only the second, with a form item id.
        broadcastUploadFailure(uploadId, null, errorDescription);
    }

    @Override
    public void onUploadSucceeded(String uploadId, int httpCode, String deleteCode) {
        super.onUploadSucceeded(uploadId, httpCode, deleteCode);
        // Order matters: base handling runs first, then a read upload is started, then the
        // broadcast, which looks the form up by uploadId. Only after that are the pending
        // LocalEntityToUpload rows for this form id deleted.
        SyncCoordinator.getInstance().startReadUpload();
        broadcastFormUploaded(uploadId, httpCode);
        new LocalEntityToUploadRepository().deleteByFormId(uploadId);
    }

    /**
     * errorCode receives the HTTP code from onUploadSucceeded, and only 0 yields
     * NEW_FORM_UPLOADED, so a 200 response sends FORM_UPLOADED.
     */
    private void broadcastFormUploaded(String entityId, int errorCode) {
        try {
            KtForm form = new FormRepository().findById(entityId);

            // A missing form becomes an EntityException that the catch below only logs, so no
            // broadcast is sent.
            if (form == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }

            Intent intent = new Intent();
            intent.setAction(errorCode == 0
                    ? "NEW_FORM_UPLOADED"
                    : "FORM_UPLOADED");
            // A form without a project still carries a projectId extra, set to the empty string.
            if (form.getProject() != null) {
                intent.putExtra("projectId", form.getProject().getId());
            } else {
                intent.putExtra("projectId", "");
            }
            intent.putExtra("formId", form.getId());
            BroadcastUtils.sendBroadcast(intent);
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    @Override
    public void onSerializeStarted(BaseEntity entity) {
        super.onSerializeStarted(entity);

        KtForm form = (KtForm) entity;
        // Only forms at entity version 0 get their comment and in-charge lists attached here;
        // other versions keep whatever lists the entity already holds.
        if (entity.getEntityVersionValue() == 0) {
            try {
                // An empty id skips the lookup, so comment stays null and the else branch throws.
                KtNoteComment comment = StringUtils.isNullOrEmpty(form.getId()) ?
                        null :
                        new FormRepository().getNoteComment(form.getId());

                if (comment != null) {
                    form.setComments(Collections.singletonList(comment));
                } else {
                    // The exception is caught just below and only logged, so the form keeps its
                    // existing comments and execution continues to the in-charge lookup.
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }


            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }
            form.setNoteInCharges(new FormRepository().getNoteInCharges(form.getIdOrEmpty()));
        }

        // Items and sections are reloaded from the repositories for every version, replacing what
        // the entity held; serializeEntity later looks for Items and Sections arrays in the JSON.
        List<KtFormItem> items = new FormItemRepository().getFormItemsByFormId(form.getIdOrEmpty());
        form.setFormItems(items);
        form.setFormSections(new FormSectionRepository().getSectionsByForm(form.getIdOrEmpty()));
    }

    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // The payload is parsed as a JSON array of forms and only the first one is returned. A
        // null or empty parse yields null, and existingEntityId is not used.
        KtForm[] forms = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtForm[].class);
        if (forms != null && forms.length > 0) {
            return forms[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        // Entities of any other type are ignored without error.
        if (entity instanceof KtForm) {
            KtForm form = (KtForm) entity;

            // Each comment's drawings are saved before the comments, and all child lists before
            // the form row; null or empty lists are skipped.
            if (!CollectionUtils.isNullOrEmpty(form.getComments())) {
                for (KtNoteComment comment : form.getComments()) {
                    if (!CollectionUtils.isNullOrEmpty(comment.getDrawings())) {
                        new DrawingRepository().saveEntityList(comment.getDrawings());
                    }
                }
                new NoteCommentRepository().saveEntityList(form.getComments());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getNoteDocuments())) {
                new NoteDocumentRepository().saveEntityList(form.getNoteDocuments());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getNoteInCharges())) {
                new NoteInChargeRepository().saveEntityList(form.getNoteInCharges());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getProcessStatusHistories())) {
                new ProcessStatusHistoryRepository().saveEntityList(form.getProcessStatusHistories());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getFormItems())) {
                new FormItemRepository().saveEntityList(form.getFormItems());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getFormSections())) {
                new FormSectionRepository().saveEntityList(form.getFormSections());
            }

            if (!CollectionUtils.isNullOrEmpty(form.getFormSignatures())) {
                new FormSignatureRepository().saveEntityList(form.getFormSignatures());
            }

            // The form row is saved last, after every non-empty child list.
            new FormRepository().saveEntity(form);
        }
    }

    @Override
    public void uploadEntity(BaseEntity entity) throws NullPointerException {
        super.uploadEntity(entity);

        KtForm form = (KtForm) entity;
        List<KtFormItem> items = form.getFormItems();
        // After the base upload, the item list on the entity is passed to saveEntityList without
        // the null or empty check that saveEntity applies.
        new FormItemRepository().saveEntityList(items);
    }

    @Override
    public String serializeEntity(BaseEntity entity) {
        String json = super.serializeEntity(entity);
        try {
            JSONArray jsonArray = new JSONArray(json);
            // The base output is treated as a JSON array; an empty array is returned unchanged.
            if (jsonArray.length() == 0) {
                return json;
            }
            // The first object comes from a second parse of the same string. After its items and
            // sections are enriched, it replaces index 0 of the first array, and any further
            // elements are left as they were.
            JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
            attachVisibleConditions(jsonObject, "Items");
            attachVisibleConditions(jsonObject, "Sections");
            jsonArray.put(0, jsonObject);
            return jsonArray.toString();
        } catch (JSONException e) {
            // On malformed JSON the error is reported and the unmodified base JSON is returned
            // below.
            ApiLogger.errorReport("UploadHandler", String.format("Error while parsing the Form %s. JSON String: %s",
                    entity.getId(), json), e, true);
        }

        return json;
    }

    private void attachVisibleConditions(JSONObject jsonObject, String entityElement) throws JSONException {
        // The array is edited in place, so the put at the end only stores the same array again
        // under its key.
        JSONArray jsonArrayItems = jsonObject.optJSONArray(entityElement);
        if (jsonArrayItems != null) {
            for (int i = 0; i < jsonArrayItems.length(); i++) {
                JSONObject jsonFormElement = jsonArrayItems.optJSONObject(i);
                if (jsonFormElement != null) {
                    String filterId = jsonFormElement.optString("Id");
                    // An element with an empty Id ends the whole method, so later elements get no
                    // VisibleCondition. Earlier ones keep theirs because the array was edited in
                    // place.
                    if (TextUtils.isEmpty(filterId)) {
                        return;
                    }
                    KtFormElement condition = null;
                    try {
                        // If the lookup gives null, filterToJson returns null, and org.json's put
                        // with a null value removes VisibleCondition instead of adding it.
                        condition = new FormRepository().findResolvedCondition(filterId);
                        jsonFormElement.put("VisibleCondition", filterToJson(condition));
                    } catch (JSONException e) {
                        // A condition that fails to convert is reported as a warning, and the loop
                        // moves on to the next element.
                        ApiLogger.warnReport("UploadHandler", String.format("Error while parsing condition %s", condition), e, true);
                    }
                }
            }
            jsonObject.put(entityElement, jsonArrayItems);
        }
    }

    // Combinations are serialized recursively, with their operands as nested filter objects
    private JSONObject filterToJson(KtFormElement formElement) throws JSONException {
        if (formElement == null) {
            return null;
        }

        // Any element that is not a KtFormFilterProperty is cast to KtFormFilterCombination.
        if (formElement instanceof KtFormFilterProperty) {
            JSONObject filterPropertyJson = new JSONObject(SolreFenApplication.getInstance().
                    createGson().
                    toJson(formElement, KtFormFilterProperty.class));
            // EntityDiscriminator tells the two filter kinds apart in the JSON: FilterProperty
            // here and FilterCombination below.
            filterPropertyJson.put("EntityDiscriminator", "FilterProperty");
            return filterPropertyJson;
        } else {
            JSONObject filterCombinationJson = new JSONObject(SolreFenApplication.getInstance().
                    createGson().
                    toJson(formElement, KtFormFilterCombination.class));
            KtFormFilterCombination filterCombination = (KtFormFilterCombination) formElement;
            // Each side recurses. A null side gives null, so its LeftFilter or RightFilter key is
            // left out.
            filterCombinationJson.put("LeftFilter", filterToJson(filterCombination.getLeftCondition()));
            filterCombinationJson.put("RightFilter", filterToJson(filterCombination.getRightCondition()));
            filterCombinationJson.put("EntityDiscriminator", "FilterCombination");

            // Any leftCondition and rightCondition keys in the Gson output are dropped, so
            // operands appear only under LeftFilter and RightFilter.
            filterCombinationJson.remove("leftCondition");
            filterCombinationJson.remove("rightCondition");
            return filterCombinationJson;
        }
    }
}
