/*
 * Declares one DELETE call on a caller-chosen action path; @HTTP with hasBody is used because
 * Retrofit's @DELETE cannot carry the string body.
 */
package app.network;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import app.api.params.RequestParams;

public interface DeleteService {


    @HTTP(path = "{action}", method = "DELETE", hasBody = true)
    retrofit2.Call<String> deleteEntities(@Path("action") String action, @QueryMap RequestParams params, @Body String body);

}
