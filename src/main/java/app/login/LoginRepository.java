/*
 * Sends an email and password as a JSON body through the web service manager's account service and
 * reports the outcome to a LoginListener. The class is its own Retrofit callback, so onResponse
 * and onFailure receive the result of the call that login enqueues. Every path reports through the
 * listener field, including the offline check in login, so setListener must be called before
 * login.
 */
package app.login;

import app.api.params.RequestParams;
import app.network.WebServiceManager;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository implements Callback<String> {

    private LoginListener listener;

    /**
     * Defaults to the literal class name; because it is protected, a subclass can override it or
     * set it to null.
     */
    protected String tag = "LoginRepository";

    private boolean isNotEmpty(String statusName) {
        return !StringUtils.isNullOrEmpty(statusName);
    }

    /**
     * Falls back to the runtime simple class name only when tag is null, and caches that value in
     * tag.
     */
    public String getTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    public void login(String email, String password) {

        // The offline check returns before any request is built, and the listener receives the raw
        // constant string as its message.
        if (!NetworkUtils.isConnected()) {

            listener.showValidationError("NO_NETWORK_ASK_TO_ACTIVATION");
            return;
        }

        JsonObject jsonLogin = new JsonObject();

        jsonLogin.addProperty("Alias", email); /*"Alias"*/
        jsonLogin.addProperty("Pass", password); /*"Pass"*/

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonLogin.toString());

        Call<String> call = WebServiceManager.getInstance().
                getAccountService().login
                (new RequestParams(null, 15252), body);
        // Asynchronous: login returns at once, and the result arrives later in this object's
        // onResponse or onFailure.
        call.enqueue(this);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ApiLogger.error(getTag(), String.format("Error while doing call login %s", call.request().url()), t);
        listener.showServerError(ErrorParser.getGenericErrorMessage(t));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only status 200 counts as success; any other code, such as 401, goes to a validation
        // error built from the response.
        if (response.code() == 200) {
            String successResponse = response.body();
            // A null or empty body on a 200 is treated as invalid credentials, not as a server
            // error.
            if (StringUtils.isNullOrEmpty(successResponse)) {
                ApiLogger.logResponseNot200(getTag(), String.format("Error while doing call login %s", call.request().url()), response, null, null);
                listener.showValidationError(ErrorParser.getMessageForErrorCode("INVALID_USERNAME_OR_PASSWORD"));
                return;
            }

            // Quotes are stripped, so a body of "abc" in quotes becomes abc and leads home, while
            // a body that is only two quote marks becomes empty and is reported as a server error.
            String jsonResponse = successResponse.replace("\"", "");
            if (isNotEmpty(jsonResponse)) {
                listener.navigateHome();
            } else {
                ApiLogger.logResponseNot200(getTag(), String.format("Error while doing call login %s", call.request().url()), response, null, null);
                listener.showServerError(ErrorParser.getLocalizedErrorMessage(jsonResponse));
            }
        } else {
            listener.showValidationError(ErrorParser.getResponseErrorMessage(response));
        }
    }
}
