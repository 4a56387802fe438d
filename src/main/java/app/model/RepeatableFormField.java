package app.model;

import json.JsonFieldName;

/**
 * A form section or section rule: a group of items, itemsCount long.
 */
public abstract class RepeatableFormField extends FormField {
    @JsonFieldName("ItemsCount")
    private Integer itemsCount = 0;

    public Integer getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(Integer itemsCount) {
        this.itemsCount = itemsCount;
    }

}

