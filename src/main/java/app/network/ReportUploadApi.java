package app.network;

import app.api.params.TemplateParams;

import ab.l_2;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * A single-file upload: the file travels as one multipart part next to the template parameters.
 */
public interface ReportUploadApi {
    @l_2
    @ab.o_2("UploadReportConfigFiles.ashx")
    Call<String> uploadReportConfigFiles(@ab.u_2 TemplateParams params,
                                         @ab.q_2 MultipartBody.Part file);
}
