/*
 * Uploads and downloads projects through the UploadHandler hooks, using Name and Code both as
 * field names and as detail entries. When server JSON is loaded, each downloaded project that
 * already exists locally keeps that stored copy's hasToBeSynced value. saveEntity writes the
 * visibilities before the project row.
 */
package app.upload3;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;

public class ProjectUploadHandler extends UploadHandler {
    private static String[] fieldNames = new String[]{
            "Name",
            "Code",
    };

    protected String tag = "ProjectUploadHandler";

    /**
     * Uses the simple class name only when tag is null, then keeps it in tag.
     */
    public String logTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    @Override
    public void removeEntity(String entityId) {
        new ProjectRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "Project";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new ProjectRepository().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "projects";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> ret = new HashMap<>();
        // An unknown id yields an empty map. Otherwise both entries are added, even when a value
        // is null.
        KtProject project = new ProjectRepository().findById(entityId);
        if (project != null) {
            ret.put("Code", project.getCode());
            ret.put("Name", project.getName());
        }

        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new ProjectRepository().softDeleteById(entityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        KtProject[] downloadedProjects = SolreFenApplication.getInstance().createGson().fromJson(json, KtProject[].class);
        if (downloadedProjects == null) {
            return null;
        }

        // Every element is updated, even though only the first is returned. A project not yet
        // stored locally raises ENTITY_NOT_FOUND inside the try, so it is reported as a warning,
        // keeps the downloaded hasToBeSynced value, and the loop moves on to the next one.
        for (KtProject downloadedProject : downloadedProjects) {
            // keep the locally stored hasToBeSynced value
            try {
                KtProject existingProject = new ProjectRepository().findById(downloadedProject.getId());
                if (existingProject != null) {
                    downloadedProject.setHasToBeSynced(existingProject.getHasToBeSynced());
                    ApiLogger.debug(logTag(), String.format("Update of project downloaded: %s", downloadedProject));
                } else {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                ApiLogger.warnReport(logTag(), String.format("Could not query existing project: %s", downloadedProject.getId()), e, true);
            }
        }

        // The null parse was handled above. Here an empty array gives null.
        if (downloadedProjects.length > 0) {
            return downloadedProjects[0];
        } else {
            return null;
        }
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        if (ktBaseEntity instanceof KtProject) {
            KtProject project = (KtProject) ktBaseEntity;
            // Visibilities are saved before the project row, and only when the list has entries.
            if (!CollectionUtils.isNullOrEmpty(project.getVisibilities())) {
                new ProjectRepository().saveVisibilities(project.getVisibilities());
            }
            new ProjectRepository().saveEntity(project);
        }
    }
}
