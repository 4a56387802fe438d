/*
 * Reuses one URLSpan per UrlAnnotation in a weak map, so an entry is dropped once nothing else
 * references its annotation.
 */
package app.text

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.UrlAnnotation
import android.text.style.URLSpan
import java.util.WeakHashMap

@OptIn(ExperimentalTextApi::class)
class UrlSpanCache {
    private val spans = WeakHashMap<UrlAnnotation, URLSpan>()

    fun getUrlSpan(urlAnnotation: UrlAnnotation): URLSpan =
        spans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}
