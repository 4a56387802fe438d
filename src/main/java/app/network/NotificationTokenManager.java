/*
 * Keeps the device's Firebase messaging token registered with the server, driven by a stored
 * NEED_TO_UPLOAD_NOTIFICATION_TOKEN flag. uploadIfPending reads the flag and asks Firebase for the
 * token. The completion listener hands the token to a new thread that posts it with the device id
 * through the device service. Only a 200 response clears the flag; any other outcome leaves it
 * set, so the next uploadIfPending tries again. markTokenPending sets the flag, and resetToken
 * clears it and deletes the Firebase installation.
 */
package app.network;

import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.api.params.RequestParams;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTokenManager {

    public static final NotificationTokenManager INSTANCE = new NotificationTokenManager();

    private NotificationTokenManager() {
    }

    private String getTag() {
        return "NotificationTokenManager";
    }

    /**
     * Runs on a thread started by resetToken; the Task that delete() returns is not awaited.
     */
    private static void clearFirebaseInstallation()  {
        FirebaseInstallations.getInstance().delete();
    }


    /**
     * On failure it logs and returns, which leaves the flag set for the next uploadIfPending.
     */
    private void onTokenTaskComplete(Task<String> task )  {
        if (!task.isSuccessful()) {
            ApiLogger.warnReport(getTag(),"getInstanceId failed in sendFirebaseTokenIfNeeded()", task.getException(), true);
            return;
        }
        final String token = task.getResult();
        scheduleTokenUpload(token);
    }

    private void sendTokenNow(String tokenToSend)  {
        this.registerDevice(tokenToSend);
    }

    public void resetToken() {

        // Clear the upload flag
        final AppSharedPreferences pref = AppSharedPreferences.getInstance();
        pref.putBoolean("NEED_TO_UPLOAD_NOTIFICATION_TOKEN", false);

        // Clear the Firebase installation on a background thread
        new Thread(NotificationTokenManager::clearFirebaseInstallation).start();

    }

    public void markTokenPending() {
        final AppSharedPreferences pref = AppSharedPreferences.getInstance();
        pref.putBoolean("NEED_TO_UPLOAD_NOTIFICATION_TOKEN", true);
    }


    public void uploadIfPending() {

        final AppSharedPreferences pref = AppSharedPreferences.getInstance();

        // Get flag from settings
        final boolean needToUploadToken = pref.getBooleanWithDefault("NEED_TO_UPLOAD_NOTIFICATION_TOKEN", true);

        if (needToUploadToken) {
            // Upload the token once the task completes
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onTokenTaskComplete);

        }
    }

    /**
     * Blocks on execute, so it must be called off the main thread. With no connection or no stored
     * user id nothing is sent and the flag keeps its value.
     */
    public void registerDevice(String token) {

        SolreFenApplication application = SolreFenApplication.getInstance();
        AuthenticationInfo authenticationInfo = application.loadSessionInfo();
        if (NetworkUtils.isConnected() && authenticationInfo != null && !TextUtils.isEmpty(authenticationInfo.getUserId())) {
            try {

                final JSONObject jData = new JSONObject();
                // The body has the shape {"Token":"<token>","DeviceId":"<device id>"} and is sent
                // as a JSON string.
                jData.put("Token", token);
                jData.put("DeviceId", SolreFenApplication.getInstance().getAppDeviceId());

                // Send token
                retrofit2.Call<ResponseBody> call = WebServiceManager.getInstance().getDeviceService().registerDevice(new RequestParams(), jData.toString());
                retrofit2.Response<ResponseBody> response = call.execute();

                // Check
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    // Token send was successful
                    ApiLogger.debug(getTag(), String.format("registerDevice %s + %s success", call.request().url(), call.request().body()));
                    AppSharedPreferences pref = AppSharedPreferences.getInstance();
                    pref.putBoolean("NEED_TO_UPLOAD_NOTIFICATION_TOKEN", false);

                } else {
                    ApiLogger.logResponseNot200(getTag(), "Error while doing call PUT registerDevice", response, null, null);
                }
            }
            catch (IOException e) {
                ApiLogger.errorReport(getTag(),"Error while doing call PUT registerDevice ", e, true);
            } catch (JSONException e) {
                ApiLogger.errorThrowableReport(getTag(), e, true);
            }
        }

    }


    public void scheduleTokenUpload(String token)  {
        new Thread( () -> this.sendTokenNow(token)).start();
    }






}
