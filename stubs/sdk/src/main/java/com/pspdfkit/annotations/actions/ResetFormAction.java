package com.pspdfkit.annotations.actions;

import java.util.List;

/**
 * Stand-in for the PDF SDK's ResetFormAction (the SDK is not served by any registry): resets the
 * named form fields (or all but them).
 */
public class ResetFormAction extends Action {

    private final List<String> fieldNames;
    private final boolean excludeFormFields;

    public ResetFormAction(List<String> fieldNames, boolean excludeFormFields, List<Action> subActions) {
        super(subActions);
        this.fieldNames = fieldNames;
        this.excludeFormFields = excludeFormFields;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public boolean shouldExcludeFormFields() {
        return excludeFormFields;
    }
}
