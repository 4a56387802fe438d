/*
 * Template request parameters: "GuidId", an "isTemplate" flag as "true" or "false", and
 * "projectId" when it is non-null.
 */
package app.api.params;

public class TemplateParams extends RequestParams
{
    public TemplateParams(String guidId, String projectId, boolean isTemplate)
    {
        addParam("GuidId", guidId);
        addParam("isTemplate", (isTemplate) ? "true" : "false");
        if (projectId != null)
            addParam("projectId", projectId);
    }
}
