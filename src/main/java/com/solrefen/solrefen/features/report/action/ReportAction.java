/*
 * Requests report documents from the server for preview, mailing, signing or download, and hands
 * the results back through ReportCallback. Each public entry point calls runReportTask with its
 * own combination of mailed, signed and download flags. runReportTask runs fetchReport through
 * AsyncRunner; fetchReport calls requestReport, which builds the config, stamps ids for mailed or
 * signed reports and picks the endpoint. fetchReport reports its own failures and pending results
 * to the callback and returns null, so only usable content reaches onSuccess. ReportResult and
 * ReportActionException carry results and server messages for FormReportAction as well.
 */
package com.solrefen.solrefen.features.report.action;

import android.content.Context;

import app.model.ForeignKey;
import app.network.WebServiceManager;
import app.api.params.MeetingParams;
import app.report.ReportDefinition;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.config.ReportActionConfig;
import com.solrefen.solrefen.features.report.config.ReportActionConfigBuilder;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import response.ReportItem;
import tasks.AsyncRunner;
import tasks.TaskCallback;

public class ReportAction {

    private Context context;

    /**
     * onResponse receives a mailed or signed report that the server marks pending; onSuccess
     * receives either raw JSON or preview content.
     */
    public interface ReportCallback {
        void onSuccess(String data);
        void onError(String message);

        void onResponse(ReportItem response);
    }

    public ReportAction(Context context) {
        this.context = context;
    }

    /**
     * The flags select the request shape, and the callback must be non-null. An exception escaping
     * fetchReport produces the generic message. Empty results are ignored, because fetchReport has
     * already called the callback before returning them.
     */
    private void runReportTask(final ReportActionConfigBuilder builder, final String itemId, final ReportCallback callback, final boolean mailed, final boolean signed, final boolean download) {
        AsyncRunner.run(context, () -> fetchReport(builder, itemId, mailed, signed, download, callback), new TaskCallback<String>() {
            @Override
            public void onError(Context context, Exception e) {
                callback.onError(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report));
            }

            @Override
            public void onSuccess(Context context, String data) {
                if (StringUtils.isNullOrEmpty(data))
                    return;

                callback.onSuccess(data);

            }
        });
    }

    /**
     * Stamps the template's group/sort, logo, note column and, for meeting templates, participant
     * column entries with new random UUIDs and links each to a ForeignKey built from the report
     * item id. The template code falls back to "" when that id is null.
     */
    private void assignUuids(ReportActionConfig config, String reportItemId) {
        // A single ForeignKey instance is shared by every child row set below.
        ForeignKey reportKey = new ForeignKey(reportItemId);

        ReportDefinition reportConfig = config.getTemplate();


        // A config without a template is left untouched.
        if (reportConfig != null) {

            reportConfig.setCode(reportKey.getId() != null ? reportKey.getId() : "");

            if (reportConfig.getGroupAndSorts() != null) {
                for (KtReportGroupAndSort groupAndSort : reportConfig.getGroupAndSorts()) {
                    groupAndSort.setId(UUID.randomUUID().toString());
                    groupAndSort.setReportId(reportKey);
                }
            }

            if (reportConfig.getLogos() != null) {
                for (KtReportLogo logo : reportConfig.getLogos()) {
                    logo.setId(UUID.randomUUID().toString());
                    logo.setReportId(reportKey);
                }
            }

            if (reportConfig.getNotesColumns() != null) {
                for (KtReportNoteColumn column : reportConfig.getNotesColumns()) {
                    column.setId(UUID.randomUUID().toString());
                    column.setReportId(reportKey);
                }
            }

            if (reportConfig instanceof KtMeetingReportTemplate) {
                KtMeetingReportTemplate meetingConfig = (KtMeetingReportTemplate) reportConfig;

                if (meetingConfig.getParticipantsColumns() != null) {
                    for (KtReportParticipantColumn column : meetingConfig.getParticipantsColumns()) {
                        column.setId(UUID.randomUUID().toString());
                        column.setReportId(reportKey);
                    }
                }
            }
        }

    }

    /**
     * Blocking call that builds the config with the signed and download flags. It returns the body
     * on HTTP success and otherwise throws ReportActionException with the parsed message.
     */
    private String requestReport(final ReportActionConfigBuilder builder, final String itemId, final boolean mailed, final boolean signed, final boolean download) throws IOException, ReportActionException {
        // build report action config
        ReportActionConfig config = builder.build(signed, download);

        // Only mailed or signed reports get fresh ids; previews and downloads send the template as
        // built.
        if (signed || mailed) {
            assignUuids(config, itemId);
        }

        // generate Json object (not needed for the default download report)
        String json = !download ? SolreFenApplication.getInstance().createGson().toJson(config, config.getClass()) : null;

        Call<String> requestCall;
        MeetingParams params;
        // For a download, a detailed config passes its own itemId and any other config an empty
        // id. The body is a literal empty JSON object sent to the device service's default report
        // call, so the serialized config is not sent.
        if (download) {
            params = new MeetingParams(
                    config.detailed ? config.itemId : "",
                    config.getProjectId() != null ? config.getProjectId() : ""
            );

            String defaultJson = "{}";

            // create request;
            requestCall = WebServiceManager.getInstance().getDeviceService().generateDefaultReport(params, defaultJson);

        } else {

            params = new MeetingParams(
                    mailed,
                    signed,
                    config.getProjectId() != null ? config.getProjectId() : ""
            );

            // The template name "Meeting" selects the meeting endpoint; any other value goes to
            // the point endpoint.
            requestCall = config.reportTemplate.equals("Meeting")
                    ? WebServiceManager.getInstance().getActiveTokenService().generateMeetingReport(params, json)
                    : WebServiceManager.getInstance().getActiveTokenService().generatePointReport(params, json);
        }

        // execute request
        Response<String> tmpResult = requestCall.execute();

        // parse result
        if (tmpResult.isSuccessful()) {
            return tmpResult.body();
        }

        String message = ErrorParser.getResponseErrorMessage(tmpResult);

        // The error response is logged only when errorBody() is non-null, but the exception below is
        // thrown either way, so callers always get the parsed message.
        if (tmpResult.errorBody() != null)
            ApiLogger.logResponseNot200(getTag(), "see 'Response Call'", tmpResult, null, json);

        throw new ReportActionException(message);
    }

    /**
     * Turns every failure into a callback call and a null return; a non-null return is the content
     * for onSuccess.
     */
    private String fetchReport(final ReportActionConfigBuilder builder, final String itemId, final boolean mailed, final boolean signed, final boolean download, final ReportCallback callback) throws Exception {
        try {
            String response = requestReport(builder, itemId, mailed, signed, download);

            if (StringUtils.isNullOrEmpty(response)) {
                callback.onError(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report));
                return null;
            }

            // parse response
            ReportItem item = new Gson().fromJson(response, ReportItem.class);

            // Trace: sendReport (mailed only) with a pending item calls onResponse and returns
            // null, and sendSignedReport behaves the same way. downloadReport returns the raw JSON
            // even when the item is pending, since pending counts only when download is false.
            if (mailed || signed || download) {
                if (item.pending && !download) {
                    callback.onResponse(item);
                    return null;
                } else {
                    return response;
                }
            } else {

                // A preview (all flags false) returns only the content field, and an empty one is
                // reported as the generic failure.
                response = item.content;

                if (StringUtils.isNullOrEmpty(response)) {
                    callback.onError(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report));
                }

                return response;
            }

        } catch (IOException io) {
            ApiLogger.errorReport(getTag(), "IO Exception when sending report API call", io, true);
            callback.onError(SolreFenApplication.getAppContext().getString(R.string.failed_to_generate_report));
        } catch (ReportActionException e) {
            // The server's parsed message is passed on as it is, unlike IO failures, which get the
            // generic string.
            callback.onError(e.getMessage());
        }

        return null;
    }

    public void sendReport(ReportActionConfigBuilder builder, String itemId, ReportCallback callback) {
        runReportTask(builder, itemId, callback, true, false, false);
    }

    public void downloadReport(ReportActionConfigBuilder builder, String itemId, ReportCallback callback) {
        runReportTask(builder, itemId, callback, false, false, true);
    }

    public String getTag() {
        return "ReportAction";
    }

    public void loadReportPreview(ReportActionConfigBuilder builder, ReportCallback callback) {
        // No item id is needed: a preview is neither mailed nor signed, so assignUuids is not
        // reached.
        runReportTask(builder, null, callback, false, false, false);
    }

    public void sendSignedReport(ReportActionConfigBuilder builder, String itemId, ReportCallback callback) {
        runReportTask(builder, itemId, callback, true, true, false);
    }

    /**
     * Each constructor sets one of content and error, and the other stays null.
     */
    public static class ReportResult {
        public String content;
        public ReportActionException error;

        ReportResult(String content) {
            this.content = content;
        }

        ReportResult(ReportActionException error) {
            this.error = error;
        }
    }

    public static class ReportActionException extends Exception {
        /**
         * Package-private, so only code in this package can create these exceptions.
         */
        ReportActionException(String error) {
            super(error);
        }
    }
}
