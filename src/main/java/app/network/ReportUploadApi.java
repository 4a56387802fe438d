/*
 * Uploads one report configuration file as a multipart POST, with the template parameters sent as
 * query values.
 */
package app.network;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import app.api.params.TemplateParams;


import okhttp3.MultipartBody;

import retrofit2.Call;

public interface ReportUploadApi {
    @Multipart
    @POST("UploadReportConfigFiles.ashx")
    Call<String> uploadReportConfigFile(@QueryMap TemplateParams params,
                                         @Part MultipartBody.Part file);
}
