package com.pspdfkit.instant.client;

/**
 * Stand-in for the PDF SDK's InstantProgress (the SDK is not served by any registry): the progress
 * of an Instant sync, as handed in.
 */
public final class InstantProgress {

    private final int currentProgress;
    private final boolean inFinalState;

    public InstantProgress(int currentProgress, boolean inFinalState) {
        this.currentProgress = currentProgress;
        this.inFinalState = inFinalState;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public boolean isInFinalState() {
        return inFinalState;
    }
}
