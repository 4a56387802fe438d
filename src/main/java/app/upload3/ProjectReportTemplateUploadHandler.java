/*
 * Uploads and downloads project report templates. Before serialization, the template's logos,
 * group-and-sort rules and note columns are copied in from the ReportDefinition that the
 * repository loads for its id. saveEntity and uploadEntity store those three lists through their
 * own repositories, and in saveEntity the template row is written after them. Server JSON arrives
 * as an array, and only its first element is used.
 */
package app.upload3;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;
import app.repository.report.ProjectReportTemplateRepository;
import app.repository.report.ReportGroupAndSortRepository;
import app.repository.report.ReportLogoRepository;
import app.repository.report.ReportNoteColumnRepository;
import app.report.ReportDefinition;

public class ProjectReportTemplateUploadHandler extends UploadHandler {

    /**
     * Field names for the template payload. This is a shared static array returned without
     * copying.
     */
    private static String[] fieldNames = new String[]{
            "NoteList",
            "CommentAuthor",
            "PlanPreviewPin",
            "NotesDetail",
            "IsNdOneNoteByPage",
            "HasSubjectLikeRow",
            "IsPictureA5",
            "JoinOriginalPlanSize",
            "JoinExcel",
            "HasAdditionalInformation",
            "AdditionalInformation",
            "HideDateTimePhoto",
            "NotesColumns",
            "Logos",
            "GroupAndSorts"
    };

    protected String tag = "ProjectReportTemplateUploadHandler";

    /**
     * Falls back to the simple class name only if tag has been set to null, because it starts
     * non-null. The result is then kept in tag for later calls.
     */
    public String logTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    @Override
    public void removeEntity(String entityId) {
        new ProjectReportTemplateRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "ProjectReportTemplate";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new ProjectReportTemplateRepository().findByIdAndVersion(entityId, version);
    }


    @Override
    public String getApiPath() {
        return "projectreporttemplates";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> ret = new HashMap<>();

        // The map holds the repository's name for the id, which may be null.
        String templateName = new ProjectReportTemplateRepository().getTemplateNameById(entityId);
        ret.put("Template", templateName);

        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new ProjectReportTemplateRepository().softDeleteById(entityId);
    }

    @Override
    public void onSerializeStarted(BaseEntity ktBaseEntity) {
        super.onSerializeStarted(ktBaseEntity);
        ProjectReportTemplateRepository reportTemplateRepository = new ProjectReportTemplateRepository();

        ReportDefinition reportTemplate;
        // If the definition cannot be loaded, the error is logged and the entity is serialized
        // without the three lists being set.
        try {
            reportTemplate = reportTemplateRepository.loadTemplate(ktBaseEntity.getIdOrEmpty());
        } catch (EntityException e) {
            ApiLogger.errorThrowable(logTag(), e);
            return;
        }

        // Precondition: the entity passed in is a KtProjectReportTemplate.
        KtProjectReportTemplate ktProjectReportTemplate = (KtProjectReportTemplate) ktBaseEntity;
        ktProjectReportTemplate.setLogos(reportTemplate.getLogos());
        ktProjectReportTemplate.setGroupAndSorts(reportTemplate.getGroupAndSorts());
        ktProjectReportTemplate.setNotesColumns(reportTemplate.getNotesColumns());
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        KtProjectReportTemplate[] ktProjectReportTemplates = SolreFenApplication.getInstance().createGson().fromJson(json, KtProjectReportTemplate[].class);
        if (ktProjectReportTemplates != null && ktProjectReportTemplates.length > 0) {
            return ktProjectReportTemplates[0];
        } else {
            return null;
        }
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        if (ktBaseEntity instanceof KtProjectReportTemplate) {
            KtProjectReportTemplate report = (KtProjectReportTemplate) ktBaseEntity;

            // Child lists are saved first and the template row last. Null or empty lists are
            // skipped.
            if (!CollectionUtils.isNullOrEmpty(report.getLogos())) {
                new ReportLogoRepository().saveEntityList(report.getLogos());
            }
            if (!CollectionUtils.isNullOrEmpty(report.getNotesColumns())) {
                new ReportNoteColumnRepository().saveEntityList(report.getNotesColumns());
            }
            if (!CollectionUtils.isNullOrEmpty(report.getGroupAndSorts())) {
                new ReportGroupAndSortRepository().saveEntityList(report.getGroupAndSorts());
            }

            new ProjectReportTemplateRepository().saveEntity(report);
        }
    }


    @Override
    public void uploadEntity(BaseEntity ktBaseEntity) throws NullPointerException {
        super.uploadEntity(ktBaseEntity);

        // Same precondition as onSerializeStarted. Unlike saveEntity, only null lists are skipped
        // here, so an empty list is still passed to its repository.
        KtProjectReportTemplate ktProjectReportTemplate = (KtProjectReportTemplate) ktBaseEntity;

        if (ktProjectReportTemplate.getLogos() != null) {
            new ReportLogoRepository().saveEntityList(ktProjectReportTemplate.getLogos());
        }
        if (ktProjectReportTemplate.getGroupAndSorts() != null) {
            new ReportGroupAndSortRepository().saveEntityList(ktProjectReportTemplate.getGroupAndSorts());
        }
        if (ktProjectReportTemplate.getNotesColumns() != null) {
            new ReportNoteColumnRepository().saveEntityList(ktProjectReportTemplate.getNotesColumns());
        }
    }
}
