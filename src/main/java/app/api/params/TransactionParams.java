/*
 * Base for transaction requests. It adds the transaction GUID and a non-null projectId, and
 * finally the given version, which replaces the settings value under "v".
 */
package app.api.params;

public class TransactionParams extends RequestParams
{
    public TransactionParams(String transactionGuid, String projectId, int version)
    {
        addParam("TransactionGuid", transactionGuid);
        if (projectId != null)
            addParam("projectId", projectId);

        setVersion(version);
    }
}
