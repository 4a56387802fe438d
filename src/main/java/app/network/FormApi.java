package app.network;

import ab.s_2;

import app.api.params.GenerateReportParams;
import app.api.params.MeetingParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * String sign and token arguments become JSON request bodies through StringConverterFactory;
 * RequestBody arguments are sent as built by the caller.
 */
public interface FormApi {

    @ab.p_2("users")
    io.reactivex.rxjava3.core.u_2<Response<String>> getUsers(@ab.u_2 RequestParams requestParams, @ab.a_2 String sign);

    @ab.p_2("formfinalization")
    Call<String> finalizeForm(@ab.u_2 GenerateReportParams reportParams, @ab.a_2 String token);

    /**
     * Same path template as putAction, differing only in a prebuilt RequestBody instead of a
     * String.
     */
    @ab.p_2("{action}")
    Call<String> putActionWithBody(@s_2(value = "action") String action, @ab.u_2 RequestParams params, @ab.a_2 RequestBody body);

    @ab.p_2("{action}")
    Call<String> putAction(@s_2(value = "action") String action, @ab.u_2 RequestParams params, @ab.a_2 String sign);

    @ab.p_2("registerdevice")
    Call<ResponseBody> registerDevice(@ab.u_2 RequestParams params, @ab.a_2 String sign);

    @ab.p_2("formreopen")
    Call<ResponseBody> reopenForm(@ab.u_2 RequestParams params, @ab.a_2 String sign);

    @ab.p_2("cancelreport")
    Call<String> cancelReport(@ab.u_2 MeetingParams meetingParams, @ab.a_2 String sign);
}
