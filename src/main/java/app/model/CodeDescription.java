package app.model;

import json.JsonFieldName;

/**
 * An entity known by a short code and a description (chapters, issue types, cells).
 */
public abstract class CodeDescription extends BaseEntity {
    @JsonFieldName("Code")
    private String code = null;

    @JsonFieldName("Description")
    private String description = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}

