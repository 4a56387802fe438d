/*
 * Provides a static reserve method for an allocator that does nothing.
 */
package app.streaming;

public final class AllocatorUtil {

  /** Does nothing. */
  public static void reserve(androidx.media3.exoplayer.upstream.Allocator allocator, long bytes) {
  }
}
