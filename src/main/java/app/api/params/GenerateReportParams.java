/*
 * Report request for one project; the call to super stores "GenerateReportParams" as the
 * "timestamp" value.
 */
package app.api.params;

public class GenerateReportParams extends RequestParams
{
    public GenerateReportParams(String projectId)
    {
        super("GenerateReportParams");

        addParam("projectId", projectId);
    }
}
