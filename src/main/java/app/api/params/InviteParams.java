/*
 * Transaction parameters that carry the project-owner flag under the key "invite" as "true" or
 * "false", plus the language code.
 */
package app.api.params;

public class InviteParams extends TransactionParams
{
    public InviteParams(String transactionGuid, boolean isProjectOwner, String languageCode, String projectId, int version)
    {
        super(transactionGuid, projectId, version);

        addParam("invite", (isProjectOwner) ? "true" : "false");
        addParam("languagecode", languageCode);
    }
}
