package response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a report request: the address of the generated report, or a report that
 * is still being made (pending) and will be sent later.
 */
public class ReportItem {

    @SerializedName(value = "content", alternate = {"Content"})
    public String content;

    @SerializedName(value = "pending", alternate = {"Pending"})
    public boolean pending;
}
