package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services listener (not served here).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
