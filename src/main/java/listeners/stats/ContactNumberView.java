package listeners.stats;

public interface ContactNumberView {
    /**
     * Called once the contact number view has been dismissed.
     */
    void onDismissed();
}
