package com.pspdfkit.internal.annotations.actions;

/**
 * Stand-in for the PDF SDK core's AnnotationReference (the SDK is not served by any registry): a
 * reference to an annotation by field name and PDF object and generation numbers.
 */
public class AnnotationReference {

    private final String fieldName;
    private final int objectNumber;
    private final int generationNumber;

    public AnnotationReference(String fieldName, int objectNumber, int generationNumber) {
        this.fieldName = fieldName;
        this.objectNumber = objectNumber;
        this.generationNumber = generationNumber;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getGenerationNumber() {
        return generationNumber;
    }
}
