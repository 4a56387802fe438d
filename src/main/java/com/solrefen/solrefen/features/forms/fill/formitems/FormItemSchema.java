/*
 * Holds the settings decoded from an item's JSON template and passed to bindSettings, each field
 * mapped from the key named in its annotation. The initial values stand when a key is absent:
 * maxLength -1, empty defaultChoices and defaultAnswer, and 0 for minimum and maximum.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import json.JsonFieldName;

public class FormItemSchema {

    @JsonFieldName(value = "title")
    public String title;

    @JsonFieldName(value = "description")
    public String description;

    @JsonFieldName(value = "enum")
    public String[] choices;

    @JsonFieldName(value = "type")
    public String type;

    @JsonFieldName(value = "availableChoices")
    public String[] options;

    @JsonFieldName(value = "format")
    public String format;

    @JsonFieldName(value = "max-length")
    public int maxLength = -1;

    @JsonFieldName(value = "minimum")
    public int minimum;

    @JsonFieldName(value = "maximum")
    public int maximum;

    @JsonFieldName(value = "pattern")
    public String pattern;

    @JsonFieldName(value = "defaultChoices")
    public String[] defaultChoices = {};

    @JsonFieldName(value = "defaultAnswer")
    public String defaultAnswer = "";
}
