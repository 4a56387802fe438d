/*
 * Asks the server to delete one entity by id and, when the server confirms, resets that entity
 * locally through the handler. upload runs prepare, execute and parseResponse in order. prepare
 * builds the request params and a JSON array holding the single id. execute sends it through the
 * delete service to the handler's sync path. parseResponse checks the status and body. Transport
 * errors and non-200 statuses are logged and raised as UploadFailedException with the repository's
 * upload dependencies. A 200 reply whose body is empty, unparseable or not "success" is only
 * logged, so upload still returns normally.
 */
package app.upload2;

import app.api.params.TransactionParams;
import app.network.WebServiceManager;
import app.upload3.UploadHandler;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.sync.exceptions.UploadFailedException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class DeleteRequest {
    /**
     * Passed to createUploadItem as the type of the upload item.
     */
    private String entityType;
    private Response<String> response;
    private String entityId;
    private TransactionParams requestInfo;
    private String requestBody = "";
    private String requestUrl = "";
    private KtLocalEntityToUpload localEntity;
    private LocalEntityToUploadRepository repository;
    private UploadHandler requestFactory;

    public DeleteRequest(UploadHandler uploadHandler, String entityId, String entityType, KtLocalEntityToUpload localEntityToUpload, LocalEntityToUploadRepository repository) {
        this.requestFactory = uploadHandler;
        this.entityId = entityId;
        this.entityType = entityType;
        this.localEntity = localEntityToUpload;
        this.repository = repository;
    }

    /**
     * Logs the failure with method "DELETE" and always throws, so execute never continues with
     * response unset.
     */
    private void reportFailure(Exception e, String errorCode, String errorMessage) throws NetworkingException {
        Set<String> dependencies = repository.getDependencies(localEntity);
        ApiLogger.logRequestError("DeleteRequest", requestFactory.getSyncPath(), requestInfo != null ? requestInfo.toString() : "", requestUrl, requestBody, null, null, errorCode, errorMessage, e, true, "DELETE");
        throw new UploadFailedException(errorCode, errorMessage, e, getRequestName(), dependencies, localEntity, repository);
    }

    private void execute() throws NetworkingException {
        Call<String> call;
        call = WebServiceManager.getInstance()
                .getDeleteService()
                .deleteEntities(requestFactory.getSyncPath(), requestInfo, requestBody);
        // The URL is captured before the call runs, so logs of failed executions include it.
        requestUrl = String.valueOf(call.request().url());
        ApiLogger.infoReport("DeleteRequest", "Executing delete request of Entity : " + entityId + " | URL - " + requestUrl, true);
        ApiLogger.infoReport("DeleteRequest", "With body : " + requestBody, true);
        // The SSL and DNS catches come before the IOException catch because both are IOException
        // subclasses; otherwise they would lose their codes.
        try {
            response = call.execute();
        } catch (SSLException e) {
            reportFailure(e, "SSL_ERROR", String.format("SSL error raised while executing change request: %s", requestFactory.getSyncPath()));
        } catch (UnknownHostException e) {
            reportFailure(e, "DNS_ERROR", String.format("DNS error raised while executing change request: %s", requestFactory.getSyncPath()));
        } catch (IOException e) {
            reportFailure(e, "CALL_EXECUTE_IO_EXCEPTION", String.format("IOException raised while executing delete request: %s", requestFactory.getSyncPath()));
        } catch (RuntimeException e) {
            reportFailure(e, "CALL_EXECUTE_RUNTIME_EXCEPTION", String.format("RuntimeException raised while executing delete request: %s", requestFactory.getSyncPath()));
        }

    }

    private void parseResponse() throws NetworkingException {
        // Only status 200 is treated as success; every other status goes to the failure branch
        // below.
        if (response.code() == 200) {
             String bodyString = response.body();
            ApiLogger.infoReport("DeleteRequest", "Delete entity : " + entityId + " Response is ", true);
            ApiLogger.infoReport("DeleteRequest", "" + bodyString, true);

            // A null or empty body is only warned about, and the local entity is not reset.
            if (!StringUtils.isNullOrEmpty(bodyString)) {
                try {
                    JSONObject jsonObject = new JSONObject(bodyString);
                    if (jsonObject.has("result")) {
                        // The entity is reset only when the body has a "result" equal to
                        // "success", ignoring case. For example, {"result":"SUCCESS"} resets it,
                        // while {"result":"failed"} or a body without "result" changes nothing and
                        // raises no error.
                        if (jsonObject.getString("result").equalsIgnoreCase("success")) {
                            requestFactory.resetEntity(entityId);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are logged as warnings and not rethrown, so the caller still
                    // treats the delete as done.
                    ApiLogger.warnReport("DeleteRequest", "Exception in parsing Delete request response" , e, true);
                }
            } else {
                ApiLogger.warnReport("DeleteRequest", "Response is empty of delete request for entity : " + entityId, null, true);
            }
        } else {

            // Records the error body and status code, then raises an UploadFailedException that
            // carries them with the upload dependencies.
            ApiLogger.logRequestError("DeleteRequest", requestFactory.getSyncPath(), requestInfo.toString(), requestUrl, requestBody, response.errorBody(), response.code(), null, null, null, true, "DELETE");
            Set<String> dependencies = repository.getDependencies(localEntity);
            throw new UploadFailedException(
                    response.errorBody(),
                    String.format("Response isn't success. Response code is %s", response.code()),
                    getRequestName(),
                    dependencies,
                    localEntity,
                    repository,
                    response.code());
        }

    }

    private void prepare() {
        // The body is a JSON array even for one id. For example, the id "abc" is sent as ["abc"].
        List<String> listIds = new ArrayList<>();
        listIds.add(entityId);

        // A null project id becomes an empty string.
        requestInfo = requestFactory.createUploadItem(entityType,
                localEntity.getProjectId() != null ? localEntity.getProjectId() : "",
                localEntity.getApiVersionToSendOrDefault()
        );

        requestBody = SolreFenApplication.getInstance().createGson().toJson(listIds);
    }


    public String getRequestName() {
        return "DeleteRequest";
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * prepare must run first because execute sends its requestInfo and requestBody; parseResponse
     * then reads the stored response.
     */
    public void upload() throws NetworkingException {
        prepare();
        execute();
        parseResponse();
    }

}
