/*
 * Drives one form's report requests and status changes against the server. The send, submit and
 * action methods run runFormReport through AsyncRunner, each with its own mode number (0 for
 * preview, then 1, 2 and 3), and report back through FormReportCallback. runFormReport first
 * counts this form's local entities still queued for upload. If any exist, it clears the upload
 * queue and requests a project sync instead of calling the server. Otherwise requestFormReport
 * posts the serialized config, and a finalized response marks the local form done. Reopening the
 * form and moving it back to in progress are separate flows that report through FormCallback.
 */
package com.solrefen.solrefen.features.report.action;

import android.content.Context;
import android.text.TextUtils;

import app.network.WebServiceManager;
import app.api.params.GenerateReportParams;
import app.api.params.RequestParams;
import app.formreport.FormStatus;
import app.intercom.SyncCoordinator;

import observers.ResultObserver;
import mainthread.SchedulerProvider;
import schedulers.IoScheduler;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.action.ReportAction.ReportActionException;
import com.solrefen.solrefen.features.report.action.ReportAction.ReportResult;
import com.solrefen.solrefen.features.report.config.FormReportConfig;
import com.solrefen.solrefen.features.report.config.FormReportConfigBuilder;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormSignatureRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import response.FormReportResponse;
import response.ReportItem;
import tasks.AsyncRunner;
import tasks.TaskCallback;

public class FormReportAction {

    private Context context;
    private FormSignatureRepository localRepository;
    private FormRepository statusRepository;
    private String formId;
    /**
     * Last non-zero mode passed to saveFormLocally. It stays -1 until such a call, and a preview
     * (mode 0) never changes it, so getMode reports the last send, submit or action run.
     */
    private int mode = -1;
    /**
     * Count of this form's entities waiting for upload. It is rebuilt from zero on each
     * saveFormLocally call and read by runFormReport for its progress count.
     */
    private int recordCount = 0;

    public FormReportAction(Context context, String formId) {
        this.context = context;
        this.formId = formId;
        this.statusRepository = new FormRepository();
        this.localRepository = new FormSignatureRepository();
    }

    /**
     * Returns true when the server request may proceed: always for mode 0, and otherwise only when
     * nothing for this form is queued. If the form itself is queued, getByEntityId returns
     * normally and the result is false whatever the other counts are. If it throws
     * EntityException, the decision rests on the joined and per-note counts alone.
     */
    private boolean saveFormLocally(int mode) {

        // Reset first so counts from an earlier call never carry over.
        recordCount = 0;

        if (mode == 0) {
            return true;
        }

        this.mode = mode;

        try {
            new LocalEntityToUploadRepository().getByEntityId(formId);
            // The form's own queued entry counts as one record before the related counts are
            // added.
            recordCount++;
            updateRecordCount();
            return false;
        } catch (EntityException entityException) {
            updateRecordCount();
            return recordCount <= 0;
        }
    }

    /**
     * Adds to recordCount and never resets it, so callers must zero it first. Example: with the
     * form's own entry already counted as 1, two joined Note entities and nothing else queued end
     * at 3.
     */
    private void updateRecordCount() {

        // count local entities of this form still waiting for upload
        recordCount += new LocalEntityToUploadRepository().countJoinedEntities(formId, "Note");
        recordCount += new LocalEntityToUploadRepository().countJoinedEntities(formId, "NoteComment");
        recordCount += new LocalEntityToUploadRepository().countJoinedEntities(formId, "NoteDocument");

        recordCount += new LocalEntityToUploadRepository().countForForm(formId);

        List<String> formItemIds = new FormItemRepository().getItemIdsByFormId(formId);

        List<String> noteIds = new NoteRepositoryKt().filterNoteIds(formItemIds);

        // countForNotes is skipped for an empty id list, so a form without notes adds nothing
        // here.
        if (noteIds.size() > 0) {
            recordCount += new LocalEntityToUploadRepository().countForNotes(noteIds);
        }

    }

    /**
     * Synchronous core of every mode. The callback may be null, as in sendFormReportBlocking, so
     * each progress call is guarded. The IO and report exceptions of the request are caught and
     * returned as the error of a ReportResult.
     */
    private ReportResult runFormReport(final FormReportConfigBuilder builder, final int mode, final FormReportCallback callback) {


        if (!saveFormLocally(mode)) {

            if (callback != null) {
                // Reports queued records plus one. For example, the form entry and two notes
                // queued give recordCount 3 and onProgress(4).
                callback.onProgress(recordCount + 1);
            }

            //remove local data
            LocalEntityToUploadRepository localEntityToUploadRepository = new LocalEntityToUploadRepository();
            // deleteAll is called with no form filter, and only then is the current project's sync
            // requested.
            localEntityToUploadRepository.deleteAll();

            SyncCoordinator.getInstance().syncProject(SolreFenApplication.getCurrentProjectId());


            // Empty content with no error: runFormReportCall does not call onError and
            // runFormAsync drops empty data, so the caller sees only onProgress.
            return new ReportResult("");
        }

        if (callback != null) {
            callback.onProgress(1);
        }

        // submit form
        try {
            String response = requestFormReport(builder, mode);

            // A null or empty body from a successful call is turned into the generic failure
            // message here.
            if (StringUtils.isNullOrEmpty(response))
                return new ReportResult(new ReportActionException(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report)));

            Gson gson = SolreFenApplication.getInstance().createGsonBuilder();

            // Non-preview modes return the raw JSON unchanged after updating the local form; a
            // preview returns only the ReportItem content field.
            if (mode != 0) {
                FormReportResponse formResponse = SolreFenApplication.getInstance().createGson().fromJson(response, FormReportResponse.class);

                FormRepository formRepository = new FormRepository();
                // The server has made the form done: the device's copy, uploaded next, says so too.
                KtForm sentForm = formRepository.findById(formResponse.formId);
                if (sentForm != null) {
                    sentForm.setFormStatus(FormStatus.Done.getCode());
                }
                formRepository.markSubmitted(sentForm);

            } else {
                ReportItem reportItem = gson.fromJson(response, ReportItem.class);

                response = reportItem.content;
            }


            return new ReportResult(response);

        } catch (IOException io) {
            // Network failures are logged and mapped to the generic localized message, whereas a
            // ReportActionException keeps the server message set by requestFormReport.
            ApiLogger.errorReport(getTag(), "IO Exception when sending form report API call", io, true);
            return new ReportResult(new ReportActionException(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report)));
        } catch (ReportActionException e) {
            return new ReportResult(e);
        }
    }

    /**
     * The mode parameter shadows the field. The callback must be non-null, since both TaskCallback
     * branches call it without a check. An error reaches callback.onError(mode) from
     * runFormReportCall, or from the onError branch if the task throws.
     */
    private void runFormAsync(final FormReportConfigBuilder builder, final FormReportCallback callback, int mode) {
        AsyncRunner.run(context, () -> runFormReportCall(builder, mode, callback), new TaskCallback<String>() {
            @Override
            public void onError(Context context, Exception e) {
                callback.onError(mode);
            }

            @Override
            public void onSuccess(Context context, String data) {
                // Error results and pending-upload results both arrive here as null or empty and
                // are dropped, so onSuccess2 sees only real report content.
                if (StringUtils.isNullOrEmpty(data))
                    return;

                callback.onSuccess2(data);
            }
        });
    }

    /**
     * Makes one blocking Retrofit call and returns the body on HTTP success. Any other status
     * becomes a ReportActionException carrying the message ErrorParser extracts.
     */
    private String requestFormReport(final FormReportConfigBuilder builder, int mode) throws IOException, ReportActionException {
        // build report action config
        FormReportConfig config = builder.build();

        // generate Json object
        String json = SolreFenApplication.getInstance().createGsonBuilder().toJson(config, config.getClass());

        // build params with project id
        GenerateReportParams params = new GenerateReportParams(
                config.getProjectId() != null ? config.getProjectId() : ""
        );

        // create request
        Call<String> requestCall;
        // Preview uses the active-token service. Modes 1, 2 and 3 all use the device service's
        // finalizeForm with the same params and body.
        if (mode == 0) {
            requestCall = WebServiceManager.getInstance().getActiveTokenService().previewFormReport(params, json);
        } else {
            requestCall = WebServiceManager.getInstance().getDeviceService().finalizeForm(params, json);
        }
        // execute request
        Response<String> tmpResult = requestCall.execute();

        // parse result

        if (tmpResult.isSuccessful()) {
            // May be null; runFormReport treats that like an empty response.
            return tmpResult.body();
        }

        String message = ErrorParser.getResponseErrorMessage(tmpResult);

        if (tmpResult.errorBody() != null)
            ApiLogger.logResponseNot200(getTag(), "see 'Response Call'", tmpResult, null, json);

        throw new ReportActionException(message);
    }

    /**
     * Bridges runFormReport to AsyncRunner. It calls onError for an error result and returns the
     * content, which is null for errors, so the success branch then does nothing.
     */
    private String runFormReportCall(final FormReportConfigBuilder builder, int mode, FormReportCallback callback) throws Exception {
        ReportResult result = runFormReport(builder, mode, callback);

        if ((result == null || result.error != null)) {
            callback.onError(mode);
        }

        return result != null ? result.content : null;
    }

    /**
     * Asks the server to reopen this form, with {"FormId": formId} as the body and the current
     * project id in the params. A non-2xx status, a null body or empty body text throws
     * NetworkingException, so a returned value is never empty.
     */
    private String requestReopen() throws Exception {
        RequestParams params = new RequestParams();
        params.setCurrentProjectId();

        JSONObject object = new JSONObject();
        object.put("FormId", formId);
        String data = object.toString();

        Call<ResponseBody> requestCall = WebServiceManager.getInstance().getDeviceService().reopenForm(params, data);

        Response<ResponseBody> response = requestCall.execute();
        if (response.isSuccessful()) {
            if (response.body() == null)
                throw new NetworkingException(response.errorBody(), "Response is successful but body is empty", getTag());

            // string() consumes the OkHttp body, so the text is held in a local before it is
            // checked and returned.
            String body = response.body().string();

            if (TextUtils.isEmpty(body)) {
                throw new NetworkingException(response.errorBody(), "Response is successful but body is empty", getTag());
            }

            return body;
        }

        throw new NetworkingException(response.errorBody(), "Error while executing Form Reopen call", getTag());
    }

    /**
     * Signatures for the form are deleted before the status changes, and they stay deleted even
     * when setStatus reports false.
     */
    private void markInProgress(SingleEmitter<Boolean> emitter) throws Throwable {
        localRepository.deleteSignaturesByForm(formId);
        emitter.onSuccess(statusRepository.setStatus(formId, FormStatus.InProgress));
    }

    public void submitForm(FormReportConfigBuilder builder, FormReportCallback callback) {
        runFormAsync(builder, callback, 3);
    }

    /**
     * Returns -1 until a non-preview run has started.
     */
    public int getMode() {
        return mode;
    }

    public void sendFormReport(FormReportConfigBuilder builder, FormReportCallback callback) {
        runFormAsync(builder, callback, 1);
    }

    public String getTag() {
        return "FormReportAction";
    }

    /**
     * Runs mode 0 on the calling thread with no callback and returns the preview content or the
     * error directly. saveFormLocally always passes for mode 0, so nothing is cleared or synced.
     */
    public ReportResult sendFormReportBlocking(FormReportConfigBuilder builder) {
        return runFormReport(builder, 0, null);
    }

    public void reopenForm(FormCallback callback) {
        AsyncRunner.run(context, this::requestReopen, new TaskCallback<String>() {
            @Override
            public void onError(Context context, Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(Context context, String data) {

                if (StringUtils.isNullOrEmpty(data))
                    return;

                // The reopen response body is parsed as a whole KtForm with the application's
                // Gson.
                KtForm form = SolreFenApplication.getInstance().createGson().fromJson(data, KtForm.class);

                callback.onLoaded(form);
            }
        });
    }

    public void startInProgress(FormCallback callback) {
        // Work runs on IoScheduler.io() and results arrive on SchedulerProvider.mainThread(). A
        // false update result becomes onFailure with a bare RuntimeException, and an error is
        // wrapped in a new Exception.
        Single.create(this::markInProgress)
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultObserver<Boolean>(getTag()) {
                    @Override
                    public void onSuccess(Boolean isUpdated) {
                        super.onSuccess(isUpdated);
                        if (isUpdated)
                            callback.onComplete();
                        else {
                            callback.onFailure(new RuntimeException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(new Exception(e));
                    }
                });
    }

    public void sendFormAction(FormReportConfigBuilder builder, FormReportCallback callback) {
        runFormAsync(builder, callback, 2);
    }

    public interface FormReportCallback {
        void onSuccess2(String response);

        /**
         * Receives the expected request count: 1 for a server request, or queued records plus one
         * when a sync runs instead.
         */
        void onProgress(int numberOfRequests);

        /**
         * Receives the mode of the failed run, so one callback can serve several actions.
         */
        void onError(int mode);
    }

    public interface FormCallback {
        void onLoaded(KtForm ktForm);

        void onComplete();

        void onFailure(Exception e);

        void onStart();
    }
}
