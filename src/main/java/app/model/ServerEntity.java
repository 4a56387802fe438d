/*
 * Base type carrying a serverId that starts out as null.
 */
package app.model;

public abstract class ServerEntity {

    public Long serverId = null;
}
