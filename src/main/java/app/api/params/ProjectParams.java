/*
 * The default keys plus "projectId", which setProjectId skips when it is null.
 */
package app.api.params;

public class ProjectParams extends RequestParams
{
    public ProjectParams(String projectId)
    {
        setProjectId(projectId);
    }
}
