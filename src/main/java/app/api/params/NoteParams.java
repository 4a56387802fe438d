/*
 * Note request parameters; "noteId" is always put, and "projectId" only when it is non-null.
 */
package app.api.params;

public class NoteParams extends RequestParams
{
    public NoteParams(String noteId, String projectId)
    {
        addParam("noteId", noteId);
        if (projectId != null)
            addParam("projectId", projectId);
    }
}
