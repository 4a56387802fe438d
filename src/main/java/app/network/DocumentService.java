package app.network;

import ab.t_2;

import app.api.params.FileUploadParams;
import app.api.params.FilenameParams;
import app.api.params.RequestParams;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * File and document endpoints; upload bodies are passed prebuilt, and downloads return the raw
 * ResponseBody for streaming.
 */
public interface DocumentService {

    @ab.o_2("updateprojectlogo")
    retrofit2.Call<String> updateProjectLogo(@ab.u_2 FilenameParams params, @ab.a_2 RequestBody multipartBodyBuilder);

    @ab.o_2("updateuseravatar")
    retrofit2.Call<String> updateUserAvatar(@ab.u_2 RequestParams params, @ab.a_2 RequestBody multipartBodyBuilder);

    @ab.f_2("downloadfile")
    retrofit2.Call<ResponseBody> downloadFile(
            @ab.u_2 RequestParams params,
            @t_2("documentId") String documentId,
            @t_2("idtype") String idType,
            @t_2("versionindex") String versionIndex,
            @t_2("file") String file,
            @t_2("filename") String fileName);

    /**
     * The Content-Type header is passed explicitly per call, which lets the multipart boundary
     * match the body.
     */
    @ab.o_2("uploaddocument")
    retrofit2.Call<String> uploadDocument(
            @ab.i_2("Content-Type") String contentType,
            @ab.u_2 FileUploadParams params,
            @ab.a_2 RequestBody multipartBodyBuilder);

    @ab.f_2("preloadeddocument")
    retrofit2.Call<ResponseBody> getPreloadedDocument(
            @ab.u_2 RequestParams params,
            @t_2("documentId") String documentId);
}
