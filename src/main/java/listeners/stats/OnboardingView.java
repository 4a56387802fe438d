package listeners.stats;

public interface OnboardingView {

    /**
     * position is the index of the newly selected page.
     */
    void onPageSelected(int position);

    void onCancel();
}
