/*
 * Declares the document calls: logo and document uploads that send a caller-built body, and
 * downloads that return the raw ResponseBody so the bytes can be streamed.
 */
package app.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.api.params.FileUploadParams;
import app.api.params.FilenameParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface DocumentService {

    @POST("updateprojectlogo")
    retrofit2.Call<String> updateProjectLogo(@QueryMap FilenameParams params, @Body RequestBody multipartBodyBuilder);

    @GET("downloadfile")
    retrofit2.Call<ResponseBody> downloadFile(
            @QueryMap RequestParams params,
            @Query("documentId") String documentId,
            @Query("idtype") String idType,
            @Query("versionindex") String versionIndex,
            @Query("file") String file,
            @Query("filename") String fileName);

    /**
     * Content-Type comes from the caller together with the prebuilt body.
     */
    @POST("uploaddocument")
    retrofit2.Call<String> uploadDocument(
            @Header("Content-Type") String contentType,
            @QueryMap FileUploadParams params,
            @Body RequestBody multipartBodyBuilder);

    @GET("preloadeddocument")
    retrofit2.Call<ResponseBody> downloadDocument(
            @QueryMap RequestParams params,
            @Query("documentId") String documentId);
}
