package listeners.stats;

public interface OnboardingView {

    /**
     * position is the index of the step to show.
     */
    void onStepChanged(int position);

    void onOnboardingFinished();
}
