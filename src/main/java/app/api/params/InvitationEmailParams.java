/*
 * Transaction parameters with a "sendinvitationemail" flag sent as the string "true" or "false";
 * the version replaces the settings API version.
 */
package app.api.params;

public class InvitationEmailParams extends TransactionParams
{
    public InvitationEmailParams(String transactionGuid, boolean sendInvitationEmail, String projectId, int version)
    {
        super(transactionGuid, projectId, version);

        addParam("sendinvitationemail", (sendInvitationEmail) ? "true" : "false");
    }
}
