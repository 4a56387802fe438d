package app.network;

import ab.s_2;

import app.api.params.GenerateReportParams;
import app.api.params.MeetingParams;
import app.api.params.ProjectParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every method takes its query values from a params object and returns a Call or reactive source
 * whose String or raw body is read by the registered converter factory.
 */
public interface ReportApi {
    @ab.o_2("generatemeetingreport")
    Call<String> generateMeetingReport(@ab.u_2 MeetingParams meetingParams, @ab.a_2 String sign);

    @ab.o_2("generatepointreport")
    Call<String> generatePointReport(@ab.u_2 MeetingParams meetingParams, @ab.a_2 String sign);

    @ab.o_2("users")
    Call<String> postUsers(@ab.u_2 RequestParams requestParams, @ab.a_2 RequestBody projectRequestBody);

    @ab.o_2("previewformreport")
    Call<String> previewFormReport(@ab.u_2 GenerateReportParams reportParams, @ab.a_2 String sign);

    @ab.o_2("requestdocumentpreload")
    Call<ResponseBody> requestDocumentPreload(@ab.u_2 RequestParams params, @ab.a_2 String sign);

    /**
     * The only endpoint here returning a reactive source, wrapping the full Response so the caller
     * can read the status code as well as the body.
     */
    @ab.o_2("projects")
    io.reactivex.rxjava3.core.u_2<Response<String>> getProjects(@ab.u_2 RequestParams requestParams, @ab.a_2 String sign);

    @ab.o_2("tiles")
    Call<ResponseBody> getTiles(@ab.u_2 RequestParams requestParams, @ab.a_2 String sign);

    @ab.o_2("sendreport")
    Call<String> sendReport(@ab.u_2 ProjectParams reportParams, @ab.a_2 String sign);

    /**
     * Generic entry point: the action string fills the path placeholder, so one method serves any
     * endpoint with the same parameter shape.
     */
    @ab.o_2("{action}")
    Call<String> postAction(@s_2(value = "action") String action, @ab.u_2 RequestParams params, @ab.a_2 String sign);
}
