/*
 * Upload request parameters: the transaction keys from TransactionParams, plus the file id,
 * folder, name and the kind's name (e.g. "Photo") under "filetype".
 */
package app.api.params;

public class FileUploadParams extends TransactionParams
{
    public FileUploadParams(String id, String folderId, String name, FileType filetype, String transactionGuid, String projectId, int version)
    {
        super(transactionGuid, projectId, version);

        addParam("id", id);
        addParam("filetype", filetype.getName());
        addParam("folderId", folderId);
        addParam("name", name);
    }
}
