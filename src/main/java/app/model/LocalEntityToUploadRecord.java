package app.model;

/**
 * A record kept only on the device. primaryKey is its local row key, null until the database sets
 * it; Gson skips it (PrimaryKeyExclusionStrategy).
 */
public abstract class LocalEntityToUploadRecord {
    public Long primaryKey = null;
}
