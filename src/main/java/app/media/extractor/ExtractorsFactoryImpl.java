package app.media.extractor;

import a2.s_2;
import a2.x_2;
import a2.y_2;

import android.net.Uri;

import java.util.Map;

/**
 * Factory handing out the extractors created by {@link b_2#d()}.
 */
public final class ExtractorsFactoryImpl implements y_2 {

  @Override
  public s_2[] a(
      Uri uri, Map responseHeaders) {
    // Delegates to the shared default in x_2, passing this factory.
    return x_2.a(this, uri, responseHeaders);
  }

  @Override
  public final s_2[] b() {
    // Each call returns the array created by b_2.d().
    return b_2.d();
  }

}
