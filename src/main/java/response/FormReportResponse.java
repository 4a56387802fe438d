package response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a form sent with its report: the id of the form that was sent.
 */
public class FormReportResponse {

    @SerializedName(value = "FormId", alternate = {"formId"})
    public String formId;
}
