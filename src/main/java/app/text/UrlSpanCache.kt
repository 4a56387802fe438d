package app.text

import richtext.UrlAnnotation
import android.text.style.URLSpan
import java.util.WeakHashMap

class UrlSpanCache {
    /**
     * Weak keys let a span go once its annotation is no longer referenced elsewhere.
     */
    private val spans = WeakHashMap<UrlAnnotation, URLSpan>()

    fun getUrlSpan(urlAnnotation: UrlAnnotation): URLSpan =
        spans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}
