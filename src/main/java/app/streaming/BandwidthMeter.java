package app.streaming;

import static androidx.media3.common.util.Assertions.checkNotNull;

import androidx.media3.datasource.TransferListener;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/** Provides estimates of the currently available bandwidth. */
public interface BandwidthMeter {

  /** Listener notified when bandwidth samples are obtained. */
  interface EventListener {

    /**
     * Holds handler and listener pairs and posts each sample to the listener on that listener's
     * own handler. Iteration runs over a copy-on-write snapshot, so listeners can be added or
     * removed while a dispatch is in progress.
     */
    final class EventDispatcher {

      private final CopyOnWriteArrayList<HandlerAndListener> listeners;

      public EventDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
      }

      public void addEventListener(Handler handler, EventListener eventListener) {
        checkNotNull(handler);
        checkNotNull(eventListener);
        // Matching is by identity, so adding a listener again replaces its handler and each
        // listener keeps at most one entry.
        removeListener(eventListener);
        listeners.add(new HandlerAndListener(handler, eventListener));
      }

      public void removeListener(EventListener eventListener) {
        for (HandlerAndListener handlerAndListener : listeners) {
          if (handlerAndListener.listener == eventListener) {
            // Marking the entry released makes later dispatchSample calls skip it.
            handlerAndListener.release();
            listeners.remove(handlerAndListener);
          }
        }
      }

      public void dispatchSample(int elapsedMs, long bytesTransferred, long bitrate) {
        for (HandlerAndListener handlerAndListener : listeners) {
          if (!handlerAndListener.released) {
            // The listener runs on the handler's thread, not on the thread calling dispatchSample.
            handlerAndListener.handler.post(
                () ->
                    notifyListener(
                        handlerAndListener, elapsedMs, bytesTransferred, bitrate));
          }
        }
      }

      private static void notifyListener(
              HandlerAndListener handlerAndListener,
              int elapsedMs,
              long bytesTransferred,
              long bitrate) {
        handlerAndListener.listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrate);
      }

      private static final class HandlerAndListener {

        private final Handler handler;
        private final EventListener listener;

        /**
         * Set only by release and read in dispatchSample.
         */
        private boolean released;

        public HandlerAndListener(Handler handler, EventListener eventListener) {
          this.handler = handler;
          this.listener = eventListener;
        }

        public void release() {
          released = true;
        }
      }
    }

    /**
     * Called when bytes have been transferred since the previous callback.
     *
     * @param totalLoadTimeMs The time taken to transfer the bytes since the last callback, in
     *     milliseconds.
     * @param totalBytesLoaded The number of bytes transferred since the last callback.
     * @param bitrateEstimate The estimated bitrate.
     */
    void onBandwidthSample(int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);
  }

  /** Returns a {@link TransferListener} that can be used to estimate bandwidth. */
  TransferListener getTransferListener();

  /**
   * Adds an {@link EventListener}.
   *
   * @param eventHandler A handler to use when delivering events to {@code eventListener}.
   * @param eventListener The {@link EventListener}.
   */
  void addEventListener(Handler eventHandler, EventListener eventListener);

  /**
   * Removes an {@link EventListener}.
   *
   * @param eventListener The listener to be removed.
   */
  void removeEventListener(EventListener eventListener);
}
