package app.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Common part of every synced entity. The server's id is the entity id; the local row key is
 * primaryKey, which Gson skips (PrimaryKeyExclusionStrategy) and only the database sets.
 */
public abstract class BaseEntity implements Serializable {

    /** Local row key (the Id or _id column), set by the database. */
    public Long primaryKey = null;

    @JsonFieldName("Id")
    private String entityId = null;

    /** 0 until the server has accepted the entity once. */
    @JsonFieldName("EntityVersion")
    private Integer entityVersion = 0;

    @JsonFieldName("Deleted")
    private Boolean deleted = false;

    /** Names of the fields an update changes, sent with the entity; no column. */
    @JsonFieldName("ModifiedProperties")
    private List<String> modifiedProperties = null;

    public String getId() {
        return entityId;
    }

    public void setId(String id) {
        this.entityId = id;
    }

    /** The id, or "" when there is none. */
    public String getIdOrEmpty() {
        return entityId == null ? "" : entityId;
    }

    /** The same value as getId, under its column name. */
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(Integer entityVersion) {
        this.entityVersion = entityVersion;
    }

    /** A missing version reads as 0. */
    public int getEntityVersionValue() {
        return entityVersion == null ? 0 : entityVersion;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public List<String> getModifiedProperties() {
        return modifiedProperties;
    }

    public void setModifiedProperties(List<String> modifiedProperties) {
        this.modifiedProperties = modifiedProperties;
    }

    /** The entity's table name, which is also its upload type. */
    public abstract String getTypeName();

    /** A short text that tells the entity apart in logs and upload records. */
    public String getLabel() {
        return "";
    }

    /** The ids of the given entities, in order; a null list gives an empty one. */
    public static List<String> getIds(List<? extends BaseEntity> entities) {
        List<String> ids = new ArrayList<>();
        if (entities != null) {
            for (BaseEntity entity : entities) {
                ids.add(entity.getId());
            }
        }
        return ids;
    }
}
