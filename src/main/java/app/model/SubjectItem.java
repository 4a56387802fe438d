package app.model;

import json.JsonFieldName;

/**
 * A predefined subject that can be picked for a note, ordered by displayOrder.
 */
public abstract class SubjectItem extends BaseEntity {
    @JsonFieldName("Subject")
    private String subject = null;

    @JsonFieldName("DisplayOrder")
    private Integer displayOrder = 0;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

}

