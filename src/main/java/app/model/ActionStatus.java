/*
 * Holds one status's JSON fields, each mapped by JsonFieldName to the key in its annotation, with
 * plain getters and setters. The flags are boxed Booleans that default to false, but the JSON or a
 * setter can leave them null. The Value methods turn null into false for callers that need a
 * primitive.
 */
package app.model;

import json.JsonFieldName;

/**
 * A status a note can take, with its colour and what it means for the work (to do, done,
 * blocked).
 */
public abstract class ActionStatus extends BaseEntity {
    @JsonFieldName("Code")
    private String code = null;

    @JsonFieldName("Name")
    private String name = null;

    /**
     * Boxed, so after setDisplayOrder(null) the getter returns null, and unboxing it throws.
     */
    @JsonFieldName("DisplayOrder")
    private Integer displayOrder = 0;

    @JsonFieldName("IsOnlyUsedByMeetingManager")
    private Boolean isOnlyUsedByMeetingManager = false;

    @JsonFieldName("Color")
    private String color = null;

    /**
     * IsTodo, IsDone and IsBlocked are separate fields; nothing here keeps them mutually
     * exclusive.
     */
    @JsonFieldName("IsTodo")
    private Boolean isTodo = false;

    @JsonFieldName("IsDone")
    private Boolean isDone = false;

    @JsonFieldName("IsBlocked")
    private Boolean isBlocked = false;

    /**
     * This flag has no Value method, so getDoneAction may return null.
     */
    @JsonFieldName("DoneAction")
    private Boolean doneAction = false;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getIsOnlyUsedByMeetingManager() {
        return isOnlyUsedByMeetingManager;
    }

    public void setIsOnlyUsedByMeetingManager(Boolean isOnlyUsedByMeetingManager) {
        this.isOnlyUsedByMeetingManager = isOnlyUsedByMeetingManager;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getIsTodo() {
        return isTodo;
    }

    public void setIsTodo(Boolean isTodo) {
        this.isTodo = isTodo;
    }

    public Boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean isDone) {
        this.isDone = isDone;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public Boolean getDoneAction() {
        return doneAction;
    }

    public void setDoneAction(Boolean doneAction) {
        this.doneAction = doneAction;
    }

    /** A missing flag reads as false. */
    public boolean getIsOnlyUsedByMeetingManagerValue() {
        return isOnlyUsedByMeetingManager != null && isOnlyUsedByMeetingManager;
    }

    /**
     * Example: after setIsTodo(null), getIsTodo() gives null while getIsTodoValue() gives false.
     */
    public boolean getIsTodoValue() {
        return isTodo != null && isTodo;
    }

    public boolean getIsDoneValue() {
        return isDone != null && isDone;
    }

    public boolean getIsBlockedValue() {
        return isBlocked != null && isBlocked;
    }
}
