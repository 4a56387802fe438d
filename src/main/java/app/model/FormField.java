package app.model;

import com.solrefen.solrefen.room.models.form.KtFormElement;
import com.solrefen.solrefen.room.models.form.KtFormItem;

import java.util.Map;

import json.JsonFieldName;

/**
 * Common part of the sections and items of a form and of their templates: title, order, code,
 * description and the condition that decides whether the field is shown.
 */
public abstract class FormField extends BaseEntity {

    @JsonFieldName("Title")
    private String title;

    @JsonFieldName("DisplayOrder")
    private Integer displayOrder;

    @JsonFieldName("Code")
    private String code;

    @JsonFieldName("Description")
    private String description;

    @JsonFieldName("VisibleCondition")
    private ForeignKey visibleCondition;

    // Resolved from visibleCondition by the repository; not stored.
    private transient KtFormElement condition;

    private transient boolean isConditional;

    public abstract boolean isVisible();

    public abstract void setVisible(boolean visible);

    /**
     * A field without a condition is shown; otherwise its condition decides against the current
     * items.
     */
    public void updateVisibility(Map<String, KtFormItem> formItems) {
        setVisible(condition == null || condition.isSatisfied(formItems));
    }

    public String getItemLabel() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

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

    public ForeignKey getVisibleCondition() {
        return visibleCondition;
    }

    public void setVisibleCondition(ForeignKey visibleCondition) {
        this.visibleCondition = visibleCondition;
    }

    public ForeignKey getConditionId() {
        return visibleCondition;
    }

    public KtFormElement getCondition() {
        return condition;
    }

    public void setCondition(KtFormElement condition) {
        this.condition = condition;
    }

    public boolean isConditional() {
        return isConditional;
    }

    public void setConditional(boolean conditional) {
        isConditional = conditional;
    }
}
