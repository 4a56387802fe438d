package app.model;

import json.JsonFieldName;

/**
 * Settings shared by a question of a form template and the item that answers it: its key, type
 * (a FormFieldType code), conformity rules and what may be attached to it.
 */
public abstract class FormItemSettings extends FormField {

    @JsonFieldName("Key")
    private String key;

    @JsonFieldName("Template")
    private String template;

    @JsonFieldName("ItemType")
    private String itemType;

    @JsonFieldName("ConformityRules")
    private String conformityRules;

    @JsonFieldName("AllowAttachPicture")
    private Boolean allowAttachPicture;

    @JsonFieldName("AllowAttachComment")
    private Boolean allowAttachComment;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getConformityRules() {
        return conformityRules;
    }

    public void setConformityRules(String conformityRules) {
        this.conformityRules = conformityRules;
    }

    public Boolean getAllowAttachPicture() {
        return allowAttachPicture;
    }

    public void setAllowAttachPicture(Boolean allowAttachPicture) {
        this.allowAttachPicture = allowAttachPicture;
    }

    public Boolean getAllowAttachComment() {
        return allowAttachComment;
    }

    public void setAllowAttachComment(Boolean allowAttachComment) {
        this.allowAttachComment = allowAttachComment;
    }
}
