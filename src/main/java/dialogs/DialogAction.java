package dialogs;

/**
 * The button of a CustomDialog that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
