package gridactions;

/**
 * Actions of the document grid's selection menu, called by the host's action mode.
 */
public interface DocumentGridActionListener {
    void onActionModeCreated();

    void onActionModeDestroyed();

    void selectAll();

    void deselectAll();

    void deleteSelected();

    void deleteSelectedPermanently();

    void moveSelected();

    void shareSelected();

    void exportSelected();
}
