package actions;

/**
 * What a queued upload does to its entity on the server. The values are stored in
 * LocalEntityToUpload.uploadActionType (queries also read 1001 there as "not uploaded yet") and
 * order the queue: additions first, then changes, then deletions.
 */
public enum ActionType {
    ADD_ACTION_TYPE(1001),
    CHANGE_ACTION_TYPE(1002),
    DELETE_ACTION_TYPE(1003);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
