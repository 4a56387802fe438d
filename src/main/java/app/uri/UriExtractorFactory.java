package app.uri;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * Supplies extractors from UriExtractor; the URI-aware overload defers to
 * ExtractorsFactory's default with this factory.
 */
public final class UriExtractorFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return UriExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
