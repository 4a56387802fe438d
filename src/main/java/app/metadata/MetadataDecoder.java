package app.metadata;

import androidx.media3.common.Metadata;

/**
 * Decodes metadata from the data of a {@link TimedInputBuffer}.
 */
public interface MetadataDecoder {

    Metadata decode(TimedInputBuffer timedInputBuffer);
}
