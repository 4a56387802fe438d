/*
 * Declares the Retrofit PUT endpoints for account settings, form finalization and reopening,
 * device registration and generic entity updates. Each call sends a params object as query
 * parameters plus a body, and returns a deferred Call, a raw ResponseBody or an RxJava Single.
 */
package app.network;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import app.api.params.GenerateReportParams;
import app.api.params.MeetingParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface FormApi {

    /**
     * Wrapping the reply in Response lets the Single emit non-2xx replies as values carrying their
     * status code, instead of failing.
     */
    @PUT("users")
    Single<Response<String>> updateAccountSettings(@QueryMap RequestParams requestParams, @Body String sign);

    @PUT("formfinalization")
    Call<String> finalizeForm(@QueryMap GenerateReportParams reportParams, @Body String token);

    /**
     * Same path template as updateEntity, differing only in a prebuilt RequestBody instead of a
     * String.
     */
    @PUT("{action}")
    Call<String> putWithBody(@Path(value = "action") String action, @QueryMap RequestParams params, @Body RequestBody body);

    /**
     * Retrofit URL-encodes the action value, so an action of "a/b" is sent as the single segment
     * "a%2Fb" rather than two path segments.
     */
    @PUT("{action}")
    Call<String> updateEntity(@Path(value = "action") String action, @QueryMap RequestParams params, @Body String sign);

    @PUT("registerdevice")
    Call<ResponseBody> registerDevice(@QueryMap RequestParams params, @Body String sign);

    @PUT("formreopen")
    Call<ResponseBody> reopenForm(@QueryMap RequestParams params, @Body String sign);

    @PUT("cancelreport")
    Call<String> generateDefaultReport(@QueryMap MeetingParams meetingParams, @Body String sign);
}
