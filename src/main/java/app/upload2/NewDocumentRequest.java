/*
 * Uploads the file behind a new document and turns the server's reply into an entity. upload casts
 * the entity to KtDocument and resolves its FileType. prepare then builds the FileUploadParams and
 * a file RequestBody, execute posts them through the document service with the type's MIME type,
 * and parseResponse reads the reply. A missing local file is passed to
 * DocumentRepository.handleMissingFile and surfaces as FILE_TO_UPLOAD_NOT_FOUND. Transport errors
 * and non-200 statuses are logged and raised as UploadFailedException with the repository's upload
 * dependencies.
 */
package app.upload2;

import app.api.params.FileType;
import app.api.params.FileUploadParams;
import app.model.BaseEntity;
import app.network.WebServiceManager;
import app.upload3.UploadHandler;

import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.sync.exceptions.UploadFailedException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Set;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class NewDocumentRequest {

    private BaseEntity entity;
    private Response<String> response;
    private UploadHandler requestFactory;
    /**
     * Holds the file content, not text, so error logs record a "Document Name / FileType" summary
     * line instead of the body.
     */
    private RequestBody requestBody;
    private FileUploadParams documentRequest;
    /**
     * Holds the userId given to the constructor and is sent inside the upload params.
     */
    private String sessionId;
    private String requestUrl = "";
    private KtLocalEntityToUpload localEntity;
    private LocalEntityToUploadRepository repository;

    /**
     * Set at the start of upload. reportFailure, execute and parseResponse read its name and file
     * type, so they need upload to have set it.
     */
    private KtDocument document = null;
    private String lastRequestBody = "";

    public NewDocumentRequest(BaseEntity baseEntity, UploadHandler uploadHandler, String userId, KtLocalEntityToUpload localEntityToUpload, LocalEntityToUploadRepository repository) {
        this.entity = baseEntity;
        this.requestFactory = uploadHandler;
        this.sessionId = userId;
        this.localEntity = localEntityToUpload;
        this.repository = repository;
    }

    /**
     * Logs under the fixed path "uploaddocument" with method "POST", then always throws, so
     * execute never goes on with response unset.
     */
    private void reportFailure(Exception e, String errorCode, String errorMessage) throws NetworkingException {
        Set<String> dependencies = repository.getDependencies(localEntity);
        ApiLogger.logRequestError("NewDocumentRequest", "uploaddocument", documentRequest != null ? documentRequest.toString() : "", requestUrl, String.format("Document Name: %s -- FileType : %s", document.getName(), document.getFileType()), null, null, errorCode, errorMessage, null, true, "POST");
        throw new UploadFailedException(errorCode, errorMessage, e, getRequestName(), dependencies, localEntity, repository);
    }

    /**
     * A document without a folder is logged with folder id "null".
     */
    private void logDocumentDetails(KtDocument document, File documentFile, FileType fileType) {
        ApiLogger.debug(getRequestName(), "document.name " + documentFile.getName());
        ApiLogger.debug(getRequestName(), "documentEntity.name " + document.getName());
        ApiLogger.debug(getRequestName(), "fileType " + fileType.getName());
        ApiLogger.debug(getRequestName(), "documentFile absolute path : " + documentFile.getAbsolutePath());
        ApiLogger.debug(getRequestName(), "documentEntity.entityId " + document.getId());
        ApiLogger.debug(getRequestName(), "documentEntity.folderId.id " + (document.getFolder() != null ? document.getFolder().getId() : "null"));
    }

    /**
     * The MIME type goes into the call, and the URL is taken before the call runs so failure logs
     * include it. The SSL and DNS catches precede the IOException catch because both are its
     * subclasses.
     */
    private void execute(FileType fileType) throws NetworkingException {
        Call<String> call = WebServiceManager.getInstance().getDocumentService().uploadDocument(fileType.getMimeType(), documentRequest, requestBody);
        requestUrl = String.valueOf(call.request().url());
        try {
            response = call.execute();
            ApiLogger.debug(getRequestName(), "UPLOADING DOCUMENT ENTITY = " + document.getName() + document.getFileType() + " | ID = " + document.getId());
            ApiLogger.debug(getRequestName(), "HTTP REQUEST URL = " + requestUrl);
            ApiLogger.debug(getRequestName(), "HTTP RESPONSE CODE = " + response.code());
        } catch (SSLException e) {
            reportFailure(e, "SSL_ERROR", String.format("SSL error raised while executing change request: %s", "uploaddocument"));
        } catch (UnknownHostException e) {
            reportFailure(e, "DNS_ERROR", String.format("DNS error raised while executing change request: %s", "uploaddocument"));
        } catch (IOException e) {
            reportFailure(e, "CALL_EXECUTE_IO_EXCEPTION", String.format("IOException raised while executing request: %s", "uploaddocument"));
        } catch (RuntimeException e) {
            reportFailure(e, "CALL_EXECUTE_RUNTIME_EXCEPTION", String.format("RuntimeException raised while executing request: %s", "uploaddocument"));
        }

    }

    private BaseEntity parseResponse() throws NetworkingException {
        // Only status 200 is accepted; any other code goes to the failure branch.
        if (response.code() == 200) {
            String bodyString = response.body();
            ApiLogger.debug(getRequestName(), "RESPONSE.body() = " + bodyString);
            try {
                // The handler builds the server entity from the body, tied to the local document's
                // id.
                return requestFactory.loadExistingEntity(bodyString, entity.getId());
            } catch (JsonSyntaxException e) {
                ApiLogger.logRequestError("NewDocumentRequest", "uploaddocument", documentRequest != null ? documentRequest.toString() : "", requestUrl, String.format("Document Name: %s -- FileType : %s", document.getName(), document.getFileType()), null, null, "JSON_PARSING_ERROR", String.format("JSON exception raised while parsing request: %s response", "uploaddocument"), null, true, "POST");
                // A malformed body becomes a plain NetworkingException coded JSON_PARSING_ERROR,
                // without upload dependencies.
                throw new NetworkingException("JSON_PARSING_ERROR", String.format("IOException raised while executing request: %s", e), e, getRequestName());
            }

        } else {

            // Records the error body and code, then throws an UploadFailedException that carries
            // them with the upload dependencies.
            Set<String> dependencies = repository.getDependencies(localEntity);
            ApiLogger.logRequestError("NewDocumentRequest", "uploaddocument", documentRequest != null ? documentRequest.toString() : "", requestUrl, String.format("Document Name: %s -- FileType : %s", document.getName(), document.getFileType()), response.errorBody(), response.code(), null, null, null, true, "POST");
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

    /**
     * A null folder and a null project id are both sent as empty strings. The params are built
     * before the file lookup, so they exist even when the file turns out to be missing.
     */
    private void prepare(KtDocument documentEntity, FileType fileType) throws FileNotFoundException {


        documentRequest = new FileUploadParams(documentEntity.getId(),
                (documentEntity.getFolder() != null ? documentEntity.getFolder().getId() : ""),
                documentEntity.getName(),
                fileType,
                sessionId,
                localEntity.getProjectId() != null ? localEntity.getProjectId() : "",
                localEntity.getApiVersionToSendOrDefault()
        );


        // The file is looked up by the document's id and file type; a null result means no stored
        // copy was found.
        File documentFile = DocumentLoader.getDocumentFile(documentEntity.getId(), fileType);

        if (documentFile == null) {
            // The missing file is passed to handleMissingFile before the exception is thrown. This
            // local DocumentRepository shadows the repository field inside the block.
            DocumentRepository repository = new DocumentRepository();
            repository.handleMissingFile(documentEntity.getId());
            throw new FileNotFoundException("Document file " + documentEntity.getId() + " not found in any storage !");
        }
        logDocumentDetails(documentEntity, documentFile, fileType);


        // The body is built from the file itself, labelled with the file type's MIME type.
        requestBody = RequestBody.create(documentFile, MediaType.parse(fileType.getMimeType()));
    }


    public String getRequestName() {
        return "NewDocumentRequest";
    }

    public String getLastRequestBody() {
        return lastRequestBody;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * The entity must be a KtDocument, or the cast throws ClassCastException; EntityUploader sends
     * only "Document" entities here. A FileNotFoundException from prepare becomes
     * FILE_TO_UPLOAD_NOT_FOUND. A null response returns null, which EntityUploader treats as
     * nothing to merge.
     */
    public BaseEntity upload() throws NetworkingException {
        this.document = (KtDocument) entity;
        FileType fileType = FileType.fromId(document.getFileType());
        try {
            prepare(document, fileType);
            execute(fileType);
        } catch (FileNotFoundException e) {
            throw new NetworkingException("FILE_TO_UPLOAD_NOT_FOUND", String.format("File to upload was not found for NewDocumentRequest of Document %s", document.getId()), e, getRequestName());
        }
        if (response == null) {
            return null;
        } else {
            return parseResponse();
        }
    }

}
