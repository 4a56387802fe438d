package customfields;

import com.google.gson.Gson;
import com.solrefen.solrefen.utils.StringUtils;

import json.StringListHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One custom field of a project as shown on a note: the field (id, title, type, template of
 * predefined values) and the note's value for it, with the id of the stored item when there is
 * one. Parcels carry it as a Serializable.
 */
public class CustomFieldModel implements Serializable {

    private final String noteId;
    private final String customFieldId;
    private final String title;
    private final Integer type;
    private String value;
    private final String template;
    private final String itemId;

    public CustomFieldModel(String noteId, String customFieldId, String title, Integer type, String value,
                            String template, String itemId) {
        this.noteId = noteId;
        this.customFieldId = customFieldId;
        this.title = title;
        this.type = type;
        this.value = value;
        this.template = template;
        this.itemId = itemId;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getCustomFieldId() {
        return customFieldId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTemplate() {
        return template;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * The predefined values of the field, read from its template; empty without a template.
     */
    public List<String> getOptions() {
        if (StringUtils.isNullOrEmpty(template)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(template, StringListHolder.class).getItems();
    }
}
