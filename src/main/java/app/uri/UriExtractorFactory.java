package app.uri;

import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractor.ExtractorsFactoryDefaults;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Supplies extractors from UriExtractor; the URI-aware overload defers to
 * ExtractorsFactoryDefaults with this factory.
 */
public final class UriExtractorFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return UriExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
