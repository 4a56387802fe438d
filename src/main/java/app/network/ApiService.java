/*
 * Declares the Retrofit calls to the main server API, relative to the configured server URL.
 * WebServiceManager builds two clients from it, one with the token query interceptor and one
 * without. Most calls return the body as a String, while file transfers return a raw ResponseBody
 * or send a multipart part.
 */
package app.network;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.api.params.NoteParams;
import app.api.params.RequestParams;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {
    @GET("{path}")
    retrofit2.Call<String> getEntities(@Path("path") String path, @QueryMap RequestParams params);


    @GET("intercom/identification")
    retrofit2.Call<String> getIntercomIdentification(@QueryMap RequestParams params);


    @GET("getsynchrofrequency")
    retrofit2.Call<String> getCall();

    @GET("sendmailforgotpassword")
    retrofit2.Call<String> send(@QueryMap RequestParams params);

    @GET("renewtoken")
    retrofit2.Call<String> requestToken(@QueryMap RequestParams params);

    /**
     * The caller builds the whole request body, and Retrofit sends it as given.
     */
    @POST("updateuseravatar")
    retrofit2.Call<String> uploadAvatar(@QueryMap RequestParams params, @Body RequestBody multipartBodyBuilder);

    @GET("updatenoteisread")
    retrofit2.Call<String> updateNoteIsRead(@QueryMap NoteParams params);

    /**
     * Emergency upload: answers {"data":{"fileUrl":"..."}}, the address the zip file is posted to.
     */
    @GET("emergency/uploadurl")
    retrofit2.Call<ResponseBody> getUploadUrl(@Query("fileName") String fileName);

    @Multipart
    @POST("{path}")
    retrofit2.Call<ResponseBody> uploadFile(@Path(value = "path", encoded = true) String path,
                                            @QueryMap Map<String, String> params,
                                            @Part MultipartBody.Part file);



}
