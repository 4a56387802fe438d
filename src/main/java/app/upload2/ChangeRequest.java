/*
 * Sends one local entity to the server as a create or an update and turns the reply into an
 * entity. upload runs prepare, execute and parseResponse in that order. prepare fills requestBody
 * and requestInfo from the handler. execute picks the call from the entity's version and stores
 * the response. parseResponse accepts only status 200 and parses the body through the handler.
 * Transport errors and other statuses are logged through ApiLogger and raised as
 * UploadFailedException, which carries the repository's upload dependencies for this queue record.
 */
package app.upload2;

import app.api.params.TransactionParams;
import app.model.BaseEntity;
import app.network.WebServiceManager;
import app.upload3.UploadHandler;

import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.sync.exceptions.UploadFailedException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Set;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Response;

class ChangeRequest {

    private BaseEntity entity;
    private Response<String> response;
    private String userId;
    private UploadHandler requestFactory;
    /**
     * Starts empty so that failure logs written before execute builds the call still have a value.
     */
    private String requestUrl = "";
    private TransactionParams requestInfo;
    /**
     * Recomputed at the start of execute; error logs use it to record "POST" for a create and
     * "PUT" for an update.
     */
    private boolean isCreate = true;
    /**
     * Stays empty until prepare serializes the entity.
     */
    private String requestBody = "";
    private KtLocalEntityToUpload localEntity;
    private LocalEntityToUploadRepository repository;

    ChangeRequest(KtLocalEntityToUpload localEntityToUpload, BaseEntity entity, UploadHandler uploadHandler, String userId, LocalEntityToUploadRepository repository) {
        this.entity = entity;
        this.requestFactory = uploadHandler;
        this.userId = userId;
        this.localEntity = localEntityToUpload;
        this.repository = repository;
    }

    /**
     * Logs the failure and then always throws, so it never returns normally to execute.
     */
    private void reportFailure(Exception e, String errorCode, String errorMessage) throws NetworkingException {
        Set<String> dependencies = repository.getDependencies(localEntity);
        ApiLogger.logRequestError("ChangeRequest", requestFactory.getUploadPath(), requestInfo != null ? requestInfo.toString() : "", requestUrl, requestBody, null, null, errorCode, errorMessage, e, true, isCreate ? "POST" : "PUT");
        throw new UploadFailedException(errorCode, errorMessage, e, getRequestName(), dependencies, localEntity, repository);
    }

    private void execute() throws NetworkingException {
        // Version 0 marks an entity the server has not stored yet. For example, version 0 goes to
        // createEntity on the upload path through the active-token service. Version 3 goes to
        // updateEntity on the list path through the device service.
        isCreate = entity.getEntityVersionValue() == 0;
        Call<String> call;
        if (isCreate) {
            call = WebServiceManager.getInstance()
                    .getActiveTokenService()
                    .createEntity(requestFactory.getUploadPath(), requestInfo, requestBody);
        } else {
            call = WebServiceManager.getInstance()
                    .getDeviceService()
                    .updateEntity(requestFactory.getListPath(), requestInfo, requestBody);
        }
        // The URL is read from the built request before it runs, so a failure during execution is
        // logged with it.
        requestUrl = String.valueOf(call.request().url());
        ApiLogger.debug(getRequestName(), requestUrl);
        // SSLException and UnknownHostException are subclasses of IOException, so they must be
        // caught before it to keep their own error codes. RuntimeException is caught last so
        // unchecked errors from the call are reported the same way.
        try {
            response = call.execute();
            ApiLogger.debug(getRequestName(), (isCreate ? "UPLOADING NEW ENTITY " : "UPDATE ENTITY ") + "entityId = " + entity.getId() + "\n" + "BODY = " + requestBody);
        } catch (SSLException e) {
            reportFailure(e, "SSL_ERROR", String.format("SSL error raised while executing change request: %s", requestFactory.getUploadPath()));
        } catch (UnknownHostException e) {
            reportFailure(e, "DNS_ERROR", String.format("DNS error raised while executing change request: %s", requestFactory.getUploadPath()));
        } catch (IOException e) {
            reportFailure(e, "CALL_EXECUTE_IO_EXCEPTION", String.format("IOException raised while executing change request: %s", requestFactory.getUploadPath()));
        } catch (RuntimeException e) {
            reportFailure(e, "CALL_EXECUTE_RUNTIME_EXCEPTION", String.format("Runtime Exception raised while executing change request: %s", requestFactory.getUploadPath()));
        }
    }

    /**
     * Needs execute to have set response. Only 200 counts as success, so a 201 or 204 reply is
     * also logged and thrown as a failed upload.
     */
    private BaseEntity parseResponse() throws NetworkingException {
        if (response.code() != 200) {
            Set<String> dependencies = repository.getDependencies(localEntity);
            ApiLogger.logRequestError("ChangeRequest", requestFactory.getUploadPath(), requestInfo != null ? requestInfo.toString() : "", requestUrl, requestBody, response.errorBody(), response.code(), null, null, null, true, isCreate ? "POST" : "PUT");
            throw new UploadFailedException(
                    response.errorBody(),
                    String.format("Response isn't success. Response code is %s", response.code()),
                    getRequestName(),
                    dependencies,
                    localEntity,
                    repository,
                    response.code());
        }

        String bodyString = response.body();
        ApiLogger.debug(getRequestName(), "HTTP " + response.code() + " - RESPONSE.body() = " + bodyString);

        try {
            // The handler builds the server entity from the body and ties it to the local entity's
            // id.
            return requestFactory.loadExistingEntity(bodyString, entity.getId());
        } catch (JsonSyntaxException e) {
            // A malformed body is logged, then raised as a plain NetworkingException coded
            // JSON_PARSING_ERROR, so no upload dependencies are attached.
            ApiLogger.logRequestError("ChangeRequest", requestFactory.getUploadPath(), requestInfo != null ? requestInfo.toString() : "", requestUrl, requestBody, null, null, "JSON_PARSING_ERROR", String.format("JsonSyntaxException raised when trying to parse change request: %s response", requestFactory.getUploadPath()), null, true, isCreate ? "POST" : "PUT");
            throw new NetworkingException("JSON_PARSING_ERROR", String.format("JsonSyntaxException raised when trying to parse responses entity: %s", e), e, getRequestName());
        }
    }

    private void prepare() {
        // Only entities the server already knows (version above 0) get every handler field marked
        // as modified; new entities skip this.
        if (entity.getEntityVersionValue() > 0) {
            entity.setModifiedProperties(Arrays.asList(requestFactory.getFieldNames()));
        }
        // The deleted flag is cleared before serializing, so the sent body always has it false.
        entity.setDeleted(false);

        // The handler is notified before serializeEntity runs, so any change it makes to the
        // entity reaches the body.
        requestFactory.onSerializeStarted(entity);
        requestBody = requestFactory.serializeEntity(entity);
        // A null project id becomes an empty string.
        requestInfo = requestFactory.createTypedUploadItem(userId, entity, localEntity.getProjectId() != null ? localEntity.getProjectId() : "", localEntity.getApiVersionToSendOrDefault());
    }


    public String getRequestName() {
        return "ChangeRequest";
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * The order is required: execute sends what prepare built, and parseResponse reads the
     * response that execute stored.
     */
    BaseEntity upload() throws NetworkingException {
        prepare();
        execute();
        return parseResponse();
    }

}
