package screens;

/**
 * A document tree screen that can keep its view settings.
 */
public interface DocumentTreeScreen {
    void saveViewState();
}
