/*
 * Adds to FormField the question settings that a template question and a filled-in form item both
 * carry, so either can be read through the same accessors. Each value is stored exactly as the
 * JSON or a setter gives it. Nothing here interprets itemType, template or conformityRules.
 */
package app.model;

import json.JsonFieldName;

/**
 * What a form question and its answer (form item) share: the question's key and template, its
 * type, its conformity rules and whether a picture or a comment may be attached.
 */
public abstract class FormItemSettings extends FormField {
    @JsonFieldName("Key")
    private String key = null;

    @JsonFieldName("Template")
    private String template = null;

    @JsonFieldName("ItemType")
    private String itemType = null;

    /**
     * Kept as raw text with no parsing or validation in this class, so readers must handle null
     * and content they cannot read.
     */
    @JsonFieldName("ConformityRules")
    private String conformityRules = null;

    /**
     * Both attach flags start false but are boxed, so JSON or a setter can leave them null, and
     * callers that unbox must allow for it.
     */
    @JsonFieldName("AllowAttachPicture")
    private Boolean allowAttachPicture = false;

    @JsonFieldName("AllowAttachComment")
    private Boolean allowAttachComment = false;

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

