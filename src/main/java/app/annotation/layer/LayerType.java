/*
 * Lists the kinds of drawable layer, each paired with a label string; fromLabel matches a label
 * case-insensitively and returns null for a null or unknown one.
 */
package app.annotation.layer;

public enum LayerType {
    FREE_LINE("NotePolyline"),
    ARROW("ArrowLine"),
    LINE("NoteLine"),
    DOUBLE_DOTS("DoubleDots"),
    PIN("NotePin"),
    RECT("NoteRectangle"),
    OVAL("NoteElipse"),
    CLOUD("NoteCloud"),
    TEXT("NoteText");

    private String label;
    LayerType(String label) {
        this.label = label;
    }

    public static LayerType fromLabel(String label) {
        if (label != null) {
            for (LayerType lt : LayerType.values()) {
                if (label.equalsIgnoreCase(lt.label)) {
                    return lt;
                }
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }
}
