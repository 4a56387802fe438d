package lists;

/**
 * Told about the state of a list shown by a screen: a refresh was asked for, the rows finished
 * loading, and selection mode was turned on or off.
 */
public interface ListListener {

    void onRefresh();

    void onLoaded();

    void onSelectionModeChanged(boolean enabled);
}
