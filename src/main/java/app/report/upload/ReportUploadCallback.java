/*
 * Receives a logo upload's outcome: the id-to-path map, or failure.
 */
package app.report.upload;

import java.util.Map;

public interface ReportUploadCallback {

    void onSuccess(Map<String, String> uploadedLogos);

    void onFailure();
}
