/*
 * A DecoderInputBuffer subclass that adds a public, mutable offsetUs value.
 */
package app.metadata;

import androidx.media3.decoder.DecoderInputBuffer;

public final class TimedInputBuffer extends DecoderInputBuffer {
    public long offsetUs;

    public TimedInputBuffer() {
        super(1);
    }
}
