/*
 * Declares the account calls. The Single variants need the RxJava3 call adapter, which among the
 * factories in WebServiceManager only UploadClientFactory adds, and getAccountService builds this
 * client without adding the token interceptor.
 */
package app.network;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import java.util.Map;

import app.api.params.RequestParams;

import okhttp3.RequestBody;

import retrofit2.Response;

public interface UserAccountService {

    @POST("loginwithfullinfosecure")
    Single<Response<String>> loginWithFullInfoSecure(@QueryMap RequestParams params, @Body RequestBody body);

    /**
     * Uses the same endpoint as loginWithFullInfoSecure, but returns a Call for execute or enqueue
     * instead of a Single.
     */
    @POST("loginwithfullinfosecure")
    retrofit2.Call<String> login(@QueryMap RequestParams params, @Body RequestBody body);

    @PUT("disableuseraccount")
    Single<Response<String>> disableUserAccount(@QueryMap Map<String, String> parameter,@Body RequestBody body);

    /**
     * Creates a user account; body {"DisplayName","Alias","Pass","Captcha"}, sent without a token.
     */
    @POST("createaccount")
    Single<Response<String>> createAccount(@QueryMap RequestParams params, @Body RequestBody body);
}
