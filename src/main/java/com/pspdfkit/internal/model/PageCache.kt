package com.pspdfkit.internal.model

import java.util.LinkedHashMap

/**
 * Special cache for storing index -> PdfPage mapping. This cache has a maximum size of 5 entries.
 * This means that if a 6th entry is put into the cache, the oldest entry in the map will be
 * removed.
 */
internal class PageCache : LinkedHashMap<Int, PdfPage>() {

    /**
     * Insertion order is kept by the default map, so "eldest" is the first inserted page;
     * returning true once size reaches 6 evicts it.
     */
    override fun removeEldestEntry(eldest: Map.Entry<Int, PdfPage>?): Boolean {
        return size > 5
    }
}
