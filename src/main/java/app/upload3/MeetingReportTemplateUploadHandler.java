/*
 * Uploads and stores meeting report templates together with four child lists: logos,
 * group-and-sort rules, note columns and participant columns. Before serialization,
 * onSerializeStarted copies those lists from the locally stored template onto the entity being
 * sent. saveEntity writes the non-empty child lists before the template itself. After the base
 * upload, uploadEntity writes back every child list that is not null. Details show only the
 * template name.
 */
package app.upload3;

import app.model.BaseEntity;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ReportGroupAndSortRepository;
import app.repository.report.ReportLogoRepository;
import app.repository.report.ReportNoteColumnRepository;
import app.repository.report.ReportParticipantColumnRepository;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class MeetingReportTemplateUploadHandler extends UploadHandler {

    protected String logTag = "MeetingReportTemplateUploadHandler";

    /**
     * Falls back to the simple class name when logTag has been set to null.
     */
    public String getLogTag() {
        if (this.logTag == null) {
            this.logTag = getClass().getSimpleName();
        }
        return this.logTag;
    }

    /**
     * Names returned by getFieldNames; NotesColumns, ParticipantsColumns, Logos and GroupAndSorts
     * match the four child lists this handler copies and saves.
     */
    private static String[] fieldNames = {
            "NoteList", "CommentAuthor", "PlanPreview", "NotesDetail",
            "IsOneNoteByPage", "HasSubjectLikeRow", "IsPictureA5",
            "JoinOriginalPlanSize", "JoinExcel", "HasAdditionalInformation",
            "AdditionalInformation", "HideDateTimePhoto",
            "NotesColumns", "ParticipantsColumns",
            "Logos", "GroupAndSorts"
    };

    @Override
    public void removeEntity(String entityId) {
        new MeetingReportTemplateRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "MeetingReportTemplate";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new MeetingReportTemplateRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "meetingreporttemplates";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> details = new HashMap<>();

        details.put("Template", new MeetingReportTemplateRepository().getTemplateNameById(entityId));

        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new MeetingReportTemplateRepository().softDeleteById(entityId);
    }

    @Override
    public void onSerializeStarted(BaseEntity entity) {
        super.onSerializeStarted(entity);

        // The template is reloaded by id only so that its child lists can be copied; the entity's
        // scalar fields are left as they are.
        KtMeetingReportTemplate meetingReport = new MeetingReportTemplateRepository()
                .loadTemplate(entity.getIdOrEmpty());
        if (meetingReport != null) {
            KtMeetingReportTemplate apiMeetingReport = (KtMeetingReportTemplate) entity;

            apiMeetingReport.setLogos(meetingReport.getLogos());
            apiMeetingReport.setGroupAndSorts(meetingReport.getGroupAndSorts());
            apiMeetingReport.setNotesColumns(meetingReport.getNotesColumns());
            apiMeetingReport.setParticipantsColumns(meetingReport.getParticipantsColumns());
        } else {
            // With no local template the entity is sent with whatever lists it already had, and
            // the missing row is reported rather than thrown.
            ApiLogger.errorReport(getLogTag(), "Template not found in local DB before sending it to server", new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND), true);
        }
    }

    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // Returns the first element of the deserialized array, or null; existingEntityId is
        // ignored.
        KtMeetingReportTemplate[] templates = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtMeetingReportTemplate[].class);
        if (templates != null && templates.length > 0) {
            return templates[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        if (entity instanceof KtMeetingReportTemplate) {
            KtMeetingReportTemplate meetingReport = (KtMeetingReportTemplate) entity;

            // Children are saved before the template, and only when non-empty; an entity of
            // another type is not saved at all.
            if (!CollectionUtils.isNullOrEmpty(meetingReport.getLogos())) {
                new ReportLogoRepository().saveEntityList(meetingReport.getLogos());
            }

            if (!CollectionUtils.isNullOrEmpty(meetingReport.getNotesColumns())) {
                new ReportNoteColumnRepository().saveEntityList(meetingReport.getNotesColumns());
            }

            if (!CollectionUtils.isNullOrEmpty(meetingReport.getGroupAndSorts())) {
                new ReportGroupAndSortRepository().saveEntityList(meetingReport.getGroupAndSorts());
            }

            if (!CollectionUtils.isNullOrEmpty(meetingReport.getParticipantsColumns())) {
                new ReportParticipantColumnRepository().saveEntityList(meetingReport.getParticipantsColumns());
            }

            // The template row is saved after all its child lists.
            new MeetingReportTemplateRepository().saveEntity(meetingReport);
        }
    }

    @Override
    public void uploadEntity(BaseEntity entity) throws NullPointerException {
        super.uploadEntity(entity);

        KtMeetingReportTemplate meetingReport = (KtMeetingReportTemplate) entity;
        // Here only null lists are skipped, so an empty list still reaches saveEntityList, unlike
        // in saveEntity. For example, with empty logos and null note columns, the logos list is
        // passed on and the note columns are not.
        if (meetingReport.getLogos() != null) {
            new ReportLogoRepository().saveEntityList(meetingReport.getLogos());
        }
        if (meetingReport.getGroupAndSorts() != null) {
            new ReportGroupAndSortRepository().saveEntityList(meetingReport.getGroupAndSorts());
        }
        if (meetingReport.getNotesColumns() != null) {
            new ReportNoteColumnRepository().saveEntityList(meetingReport.getNotesColumns());
        }
        if (meetingReport.getParticipantsColumns() != null) {
            new ReportParticipantColumnRepository().saveEntityList(meetingReport.getParticipantsColumns());
        }
    }
}
