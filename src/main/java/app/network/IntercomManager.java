/*
 * Identifies the signed-in user to Intercom once per process. fetchToken starts a background
 * thread that asks the server for the user's Intercom hash and, on success, registers the user
 * with Intercom. The busy flag keeps a second fetch from starting while one is running, and the
 * static identified flag stops all further fetches after a success.
 */
package app.network;

import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.NetworkUtils;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.api.params.RequestParams;

public class IntercomManager {

    public static final IntercomManager INSTANCE = new IntercomManager();

    /**
     * Static and never reset here, so after one success fetchToken does nothing until the process
     * restarts.
     */
    private static boolean identified = false;

    private boolean busy = false;

    private IntercomManager() {
    }

    private String getTag() {
        return "IntercomManager";
    }


    /**
     * Runs on the thread started by fetchToken and uses a blocking execute; with no connection or
     * no stored user id it only clears busy, so a later fetchToken can retry.
     */
    private void fetchAndRegister(){

        SolreFenApplication application = SolreFenApplication.getInstance();
        AuthenticationInfo authenticationInfo = application.loadSessionInfo();
        if (NetworkUtils.isConnected() && authenticationInfo != null && !TextUtils.isEmpty(authenticationInfo.getUserId())) {
            try {

                RequestParams param = new RequestParams();

                // Get user hash
                retrofit2.Response<String> response = WebServiceManager.getInstance().getActiveApiService().getIntercomIdentification(param).execute();

                // Check
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    // Every double quote is removed from the body, so a JSON string such as "abc"
                    // becomes abc. The stored e-mail, not the user id, is then registered as the
                    // Intercom user id.
                    final String userHash = response.body().replace("\"", "");
                    Intercom.client().setUserHash(userHash);
                    Intercom.client().registerIdentifiedUser(new Registration().withUserId(authenticationInfo.getEmail()));
                    IntercomManager.identified = true;
                } else {
                    // Error
                    ApiLogger.logResponseNot200(getTag(), "see 'Response Call'", response, null, null);

                }
            }
            catch (IOException e) {
                ApiLogger.errorReport(getTag(),"Error while doing call GET intercomToken ", e, true);
            }
            finally {
                // The finally block clears busy even when the call throws, so a failed attempt
                // does not block later retries.
                this.busy = false; // Done
            }
        }
        else {
            this.busy = false; // Done
        }



    }

    public void fetchToken() {

        // Fetch token if not already fetching nor already identified
        if (!this.busy && !IntercomManager.identified) {
            this.busy = true;

            new Thread(this::fetchAndRegister).start();

        }

    }

}
