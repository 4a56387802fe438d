package com.pspdfkit.annotations.actions;

import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF SDK's SubmitFormAction (the SDK is not served by any registry): submits
 * the named form fields to a uri, with its flags.
 */
public class SubmitFormAction extends Action {

    public enum SubmitFormActionFlag {
        INCLUDE_EXCLUDE,
        INCLUDE_NO_VALUE_FIELDS,
        EXPORT_FORMAT,
        GET_METHOD,
        SUBMIT_COORDINATES,
        XFDF,
        INCLUDE_APPEND_SAVES,
        INCLUDE_ANNOTATIONS,
        SUBMIT_PDF,
        CANONICAL_FORMAT,
        EXCLUDE_NON_USER_ANNOTATIONS,
        EMBED_FORM
    }

    private final String uri;
    private final List<String> fieldNames;
    private final EnumSet<SubmitFormActionFlag> flags;

    public SubmitFormAction(String uri, List<String> fieldNames, EnumSet<SubmitFormActionFlag> flags, List<Action> subActions) {
        super(subActions);
        this.uri = uri;
        this.fieldNames = fieldNames;
        this.flags = flags;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public EnumSet<SubmitFormActionFlag> getFlags() {
        return flags;
    }
}
