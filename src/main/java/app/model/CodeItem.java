package app.model;

import json.JsonFieldName;

/**
 * A coded entry of a project's location tree (parent cells and sub-cells), ordered by
 * displayOrder and hidden from choice lists once disabled.
 */
public abstract class CodeItem extends CodeDescription {
    @JsonFieldName("DisplayOrder")
    private Integer displayOrder = 0;

    @JsonFieldName("IsDisabled")
    private Boolean isDisabled = false;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

}

