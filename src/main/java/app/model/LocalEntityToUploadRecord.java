package app.model;

/**
 * The boxed Long lets remoteId stay null, meaning no remote id is set.
 */
public abstract class LocalEntityToUploadRecord {
    public Long remoteId = null;
}
