package com.pspdfkit.bookmarks;

import java.util.UUID;

/**
 * Stand-in for the PDF SDK's Bookmark (the SDK is not served by any registry): a named page
 * reference with its own id.
 */
public class Bookmark {

    private final String uuid;
    private String name;
    private final int pageIndex;

    public Bookmark(String uuid, String name, int pageIndex) {
        this.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
        this.name = name;
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
