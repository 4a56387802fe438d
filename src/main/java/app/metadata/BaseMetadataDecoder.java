/*
 * Checks that each input buffer's payload is a heap-backed ByteBuffer read from its start, then
 * hands it to a subclass's decodeBuffer.
 */
package app.metadata;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;

import java.nio.ByteBuffer;

public abstract class BaseMetadataDecoder implements MetadataDecoder {
    protected abstract Metadata decodeBuffer(TimedInputBuffer timedInputBuffer, ByteBuffer byteBuffer);

    @Override
    public final Metadata decode(TimedInputBuffer timedInputBuffer) {
        ByteBuffer byteBuffer = Assertions.checkNotNull(timedInputBuffer.data);
        // With these checks, buffer index i equals backing array index i.
        Assertions.checkArgument(
                byteBuffer.position() == 0
                        && byteBuffer.hasArray()
                        && byteBuffer.arrayOffset() == 0
        );
        return decodeBuffer(timedInputBuffer, byteBuffer);
    }
}
