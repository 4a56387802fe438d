/*
 * Adds to BaseEntity a single name, mapped to the JSON key Name, which stays null until set.
 */
package app.model;

import json.JsonFieldName;

/**
 * An entity shown by its name.
 */
public abstract class NamedItem extends BaseEntity {
    @JsonFieldName("Name")
    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

