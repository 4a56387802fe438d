/*
 * Declares the Retrofit POST endpoints for meeting, point and form-preview reports, report
 * sending, project and user creation, tile loading and a generic create by action path. Query
 * parameters come from the params maps, and most bodies are Strings that need a String request
 * converter.
 */
package app.network;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import app.api.params.GenerateReportParams;
import app.api.params.MeetingParams;
import app.api.params.ProjectParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface ReportApi {
    @POST("generatemeetingreport")
    Call<String> generateMeetingReport(@QueryMap MeetingParams meetingParams, @Body String sign);

    @POST("generatepointreport")
    Call<String> generatePointReport(@QueryMap MeetingParams meetingParams, @Body String sign);

    @POST("users")
    Call<String> postUsers(@QueryMap RequestParams requestParams, @Body RequestBody projectRequestBody);

    @POST("previewformreport")
    Call<String> previewFormReport(@QueryMap GenerateReportParams reportParams, @Body String sign);

    /**
     * A ResponseBody result is the unread HTTP body, so the caller must read or close it to
     * release the connection.
     */
    @POST("requestdocumentpreload")
    Call<ResponseBody> requestWebsocketUrl(@QueryMap RequestParams params, @Body String sign);

    /**
     * Unlike the Call methods, this returns a Single, which needs an RxJava 3 call adapter on the
     * Retrofit instance.
     */
    @POST("projects")
    Single<Response<String>> createProject(@QueryMap RequestParams requestParams, @Body String sign);

    @POST("tiles")
    Call<ResponseBody> loadTiles(@QueryMap RequestParams requestParams, @Body String sign);

    @POST("sendreport")
    Call<String> sendReport(@QueryMap ProjectParams reportParams, @Body String sign);

    /**
     * The action string becomes the whole relative path, so one method can serve any endpoint that
     * takes the same query map and String body.
     */
    @POST("{action}")
    Call<String> createEntity(@Path(value = "action") String action, @QueryMap RequestParams params, @Body String sign);
}
