/*
 * Holds one public static final int, which Java inlines into every class that reads it.
 */
package app.ids;

public final class ResourceIds {
    public static final int viewId = 2131364551;
}
