package app.model;

import json.JsonFieldName;

/**
 * A form field that holds other fields: a section and its template, with the number of items in it.
 */
public abstract class RepeatableFormField extends FormField {

    @JsonFieldName("ItemsCount")
    private Integer itemsCount;

    public Integer getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(Integer itemsCount) {
        this.itemsCount = itemsCount;
    }
}
