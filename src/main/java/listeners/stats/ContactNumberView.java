package listeners.stats;

public interface ContactNumberView {
    /**
     * Clears the contact number step.
     */
    void onReset();
}
