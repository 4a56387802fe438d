/*
 * Holds a single integer constant for use elsewhere in the program.
 */
package app.resource.ids;

public final class ResourceIds {

    public static final int resourceId = 2131362175;

}
