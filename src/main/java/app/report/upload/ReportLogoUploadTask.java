/*
 * Uploads the bitmap of each report logo and hands the callback a map from logo id to the server's
 * returned path, or a failure. For each logo, loadLogoBitmap decodes a temporary local URI if one
 * is set, and otherwise fetches the image from the server's ReportTemplate folder. uploadLogo
 * sends the image as multipart form data and returns the response body only on HTTP 200.
 * doInBackground stops at the first null or empty result and returns null, so onPostExecute calls
 * either onSuccess with every logo or onFailure.
 */
package app.report.upload;

import app.fragments.BaseAsyncTask;

import app.network.WebServiceManager;

import app.api.params.TemplateParams;

import settings.AppSettings;

import android.graphics.Bitmap;
import android.net.Uri;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReportLogoUploadTask extends BaseAsyncTask<Void, Void, Map<String, String>> {
    private final String reportId;
    private final List<KtReportLogo> logos;
    private final ReportUploadCallback callback;
    /**
     * A null token is sent as an empty string. The token and the overwrite flag go unchanged into
     * the TemplateParams of every upload.
     */
    private final String sessionToken;
    private final boolean overwrite;

    public ReportLogoUploadTask(final String reportId,
                                final List<KtReportLogo> logos,
                                final ReportUploadCallback callback,
                                final String sessionToken,
                                final boolean overwrite) {
        super();
        this.reportId = reportId;
        this.logos = logos;
        this.callback = callback;
        this.sessionToken = sessionToken;
        this.overwrite = overwrite;
    }

    @Override
    public String getLogTag() {
        return "ReportLogoUploadTask";
    }

    @Override
    protected Map<String, String> doInBackground(Void... voids) {
        // An empty logo list leaves this map empty and non-null, which onPostExecute reports as
        // success.
        Map<String, String> res = new HashMap<>();

        for (KtReportLogo logo : logos) {
            String returnedLogoPath = uploadLogo(reportId, logo);
            // The entry is stored before the check below, but on failure the whole map is dropped
            // anyway.
            res.put(logo.getId(), returnedLogoPath);
            // One failed upload discards the whole result
            if (StringUtils.isNullOrEmpty(returnedLogoPath)) {
                // Logos after the failed one are never attempted.
                res = null;
                break;
            }
        }

        return res;
    }

    @Override
    protected void onPostExecute(final Map<String, String> res) {
        super.onPostExecute(res);
        if (res != null) {
            callback.onSuccess(res);
        } else {
            callback.onFailure();
        }
    }

    private String uploadLogo(final String reportId, final KtReportLogo logo) {
        // Without a bitmap no request is made.
        Bitmap logoBitmap = loadLogoBitmap(logo);
        if (logoBitmap == null) return null;

        RequestBody photo = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            BitmapUtils.bitmapToBytes(logoBitmap)
        );
        // The name uses the default locale and time zone to the second, so two logos uploaded
        // within one second get the same filename.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = sdf.format(new Date()) + ".jpg";
        MultipartBody.Part body = MultipartBody.Part.createFormData("filename", filename, photo);
        TemplateParams params = new TemplateParams(
            reportId, sessionToken == null ? "" : sessionToken, overwrite
        );
        Call<String> call = WebServiceManager
            .getInstance()
            .getSpecialUploadService()
            .uploadReportConfigFile(params, body);

        try {
            // execute runs the request synchronously and blocks the calling thread until it
            // returns.
            Response<String> response = call.execute();
            // Other 2xx codes count as failures. A null or empty body also fails, through the
            // isNullOrEmpty check in doInBackground.
            if (response.code() == 200) return response.body();
            ApiLogger.logResponseNot200(
                getLogTag(),
                "UploadReportConfigFiles.ashx",
                response,
                null,
                body.body().toString()
            );
            return null;
        } catch (IOException e) {
            ApiLogger.error(getLogTag(), "UPLOAD LOGO IO EXCEPTION ", e);
            return null;
        }
    }

    private Bitmap loadLogoBitmap(final KtReportLogo logo) {
        // A temporary URI takes precedence over the stored path. It is decoded at the size given
        // by the report_logo_upload_size dimension.
        if (!StringUtils.isNullOrEmpty(logo.getTempUploadedLogoUri())) {
            final Uri uri = Uri.parse(logo.getTempUploadedLogoUri());
            return BitmapUtils.decodeSampledBitmap(
                uri, SolreFenApplication.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.report_logo_upload_size)
            );
        }

        if (!StringUtils.isNullOrEmpty(logo.getPath())) {
            // This builds serverUrl/ReportTemplate/<report id>/<path>. appendPath encodes each
            // segment, so a path "a/b" becomes "a%2Fb".
            String logoPath = Uri.parse(AppSettings.getInstance().getServerUrl())
                .buildUpon()
                .appendPath("ReportTemplate")
                .appendPath(logo.getReportId().getId())
                .appendPath(logo.getPath())
                .build()
                .toString();

            Bitmap logoBitmap = null;
            try {
                logoBitmap = Tls12GlideModule.fetchBitmap(logoPath);
            } catch (ExecutionException e) {
                ApiLogger.error(getLogTag(), "Error while loading logo", e);
            } catch (InterruptedException e) {
                ApiLogger.error(getLogTag(), "Error while loading logo", e);
                // This restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            // The null is only logged as an exception, never thrown. The null return makes this
            // logo fail.
            if (logoBitmap == null) {
                ApiLogger.errorThrowable(
                    getLogTag(), new NullPointerException(
                        String.format("LogoBitmap loaded from %s is null", logoPath)
                    )
                );
            }
            return logoBitmap;
        }

        // This is reached only when both the temporary URI and the path are null or empty.
        ApiLogger.errorThrowable(
            getLogTag(), new IllegalArgumentException(
                "tempUploadedLogoUri and path fields from reportLogo are empty"
            )
        );
        return null;
    }
}
