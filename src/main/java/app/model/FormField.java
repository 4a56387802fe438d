package app.model;

import com.solrefen.solrefen.room.models.form.KtFormElement;
import com.solrefen.solrefen.room.models.form.KtFormItem;

import json.JsonFieldName;

import java.util.Map;

/**
 * A row of a form or form template (a section or a question/item). Its visibility can depend on a
 * condition over the answers of other items: visibleCondition names it, and condition holds it once
 * FormRepository.resolveConditions has loaded it.
 */
public abstract class FormField extends BaseEntity {
    @JsonFieldName("Title")
    private String title = null;

    @JsonFieldName("DisplayOrder")
    private Integer displayOrder = 0;

    @JsonFieldName("Code")
    private String code = null;

    @JsonFieldName("Description")
    private String description = null;

    @JsonFieldName("VisibleCondition")
    private ForeignKey visibleCondition = null;

    private transient KtFormElement condition = null;

    /** Set while the row's condition still refers to template ids, until it is copied to the form. */
    private transient boolean isConditional = false;

    public abstract boolean isVisible();

    public abstract void setVisible(boolean visible);

    /**
     * Shows the row when its resolved condition holds for the given items (keyed by id), hides it
     * otherwise. A row without any condition is shown; one whose condition is not resolved keeps its
     * visibility.
     */
    public void updateVisibility(Map<String, KtFormItem> formItems) {
        if (condition != null) {
            setVisible(condition.isSatisfied(formItems));
        } else if (visibleCondition == null) {
            setVisible(true);
        }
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

    /** The same key as getVisibleCondition. */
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
        this.isConditional = conditional;
    }

    /** The row's title, or "" without one. */
    @Override
    public String getLabel() {
        return title == null ? "" : title;
    }
}
