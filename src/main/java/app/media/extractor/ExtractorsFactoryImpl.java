package app.media.extractor;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * Factory handing out the extractors created by {@link b_2#d()}.
 */
public final class ExtractorsFactoryImpl implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors(
      Uri uri, Map<String, List<String>> responseHeaders) {
    // Delegates to the interface default, passing this factory.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    // Each call returns the array created by b_2.d().
    return b_2.d();
  }

}
