package app.media.png;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

/**
 * Thin wrapper: init, sniff, read and seek pass straight to one SingleSampleExtractor built per
 * instance with fixed PNG arguments.
 */
public final class PngStreamExtractor implements Extractor {

    private final SingleSampleExtractor pngExtractor;

    public PngStreamExtractor() {
        this.pngExtractor = new SingleSampleExtractor(
                35152,
                2,
                "image/png");
    }

    @Override
    public void init(ExtractorOutput output) {
        pngExtractor.init(output);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return pngExtractor.sniff(input);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekRequest) throws IOException {
        return pngExtractor.read(input, seekRequest);
    }

    @Override
    public void seek(long position, long timeUs) {
        pngExtractor.seek(position, timeUs);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        // The interface default answers for this wrapper, not the inner SingleSampleExtractor.
        return Extractor.super.getUnderlyingImplementation();
    }

    @Override
    public void release() {
    }
}
