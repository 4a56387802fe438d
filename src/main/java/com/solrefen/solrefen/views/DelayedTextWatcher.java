/*
 * Debounces edits: each afterTextChanged drops the previously posted callback and posts a new one,
 * so onDelayedTextChanged runs once, 500 ms after the last change.
 */
package com.solrefen.solrefen.views;

import watchers.SimpleTextWatcher;

import android.os.Handler;
import android.text.Editable;

public abstract class DelayedTextWatcher extends SimpleTextWatcher {
  private Handler handler;
  private Runnable pendingRunnable;
  
  public DelayedTextWatcher() {
    this.handler = new Handler();
  }
  
  public abstract void onDelayedTextChanged(Editable s);
  
  @Override
  public void afterTextChanged(Editable s) {
    // This must run before the field is reassigned, or the earlier callback could no longer be
    // removed.
    handler.removeCallbacks(pendingRunnable);
    pendingRunnable = () -> notifyTextChanged(s);
    
    handler.postDelayed(pendingRunnable, 500);
  }
  
  private void notifyTextChanged(Editable s) {
    onDelayedTextChanged(s);
  }
  
  public void cancelPending() {
    if (pendingRunnable != null) {
      handler.removeCallbacks(pendingRunnable);
    }
  }
}
