/*
 * Parameters naming a file, with "projectId" sent only when it is non-null.
 */
package app.api.params;

public class FilenameParams extends RequestParams
{
    public FilenameParams(String projectId, String filename)
    {
        if (projectId != null)
            addParam("projectId", projectId);

        addParam("filename", filename);
    }
}
