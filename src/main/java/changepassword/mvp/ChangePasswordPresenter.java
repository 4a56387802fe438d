/*
 * Validates a new password typed twice, sends a password-change request, and reports the outcome
 * to a PasswordView. changePassword runs its checks in a fixed order and stops at the first
 * failure; only when every check passes does it show progress and call sendPasswordChange. That
 * method picks the request form from the configured API version and enqueues it asynchronously.
 * The callback hands a non-empty 200 body to handleResponseCode, which maps the status string to
 * success or a specific error. The old password is fixed at construction, and alias is used only
 * by the older request form.
 */
package changepassword.mvp;

import app.api.params.RequestParams;
import app.network.WebServiceManager;

import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import settings.AppSettings;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter implements PasswordPresenterContract {

    /**
     * Sent as a request parameter only when the API version is 5 or lower; newer versions send the
     * session email instead.
     */
    private String alias;
    private String oldPassword;
    private PasswordView view;
    protected String tag ="ChangingPasswordPresenter";

    public ChangePasswordPresenter(PasswordView view,String alias,String oldPassword) {
        this.view = view;
        this.alias= alias;
        this.oldPassword=oldPassword;
  }

    @Override
    public void onCreate(Bundle savedInstance) {

    }

    /**
     * Both forms target the "password" endpoint: the newer one sends a JSON body built by
     * buildRequestBody, and the older one sends the new password as a JSON string literal, so
     * abc123 becomes "abc123".
     */
    private void sendPasswordChange(String password) {
        Call<String> changePasswordCall;
        // API versions above 5 take a JSON body; older ones take the quoted new password.
        if (Integer.parseInt(AppSettings.getInstance().getApiVersion()) > 5) {
            AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
            // Without a session there is no email for the JSON body, so an error is shown and no
            // request is sent.
            if (authenticationInfo == null) {
                view.showErrorMessage(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
                return;
            }
            final RequestBody requestBody = buildRequestBody(authenticationInfo.getEmail(),oldPassword,password);
             changePasswordCall = WebServiceManager.getInstance().getDeviceService().putWithBody("password",new RequestParams(null, 8436546), requestBody);
        } else {
           changePasswordCall = WebServiceManager.getInstance().getDeviceService().updateEntity(
                    "password", new RequestParams(alias, oldPassword),
                            new JsonPrimitive(password).toString());
        }
        changePasswordCall.enqueue(new Callback<String>() {
                                       @Override
                                       public void onResponse(Call<String> call, Response<String> response) {

                                           // A 200 with a null or empty body is handled like any
                                           // other non-success response.
                                           if (response.code() == 200 && !StringUtils.isNullOrEmpty(response.body())) {
                                               handleResponseCode(response.body());
                                           } else {
                                               ApiLogger.logResponseNot200(getTag(),"PUT - password", response, null, null);
                                               view.showErrorMessage(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
                                           }
                                       }

                                       @Override
                                       public void onFailure(Call<String> call, Throwable t) {
                                           // Reached on transport failures such as no connection
                                           // or a timeout, not on HTTP error codes; the request
                                           // URL is logged with the error.
                                           ApiLogger.errorReport(getTag(),"Failure in calling PUT request to change password -- " + call.request().url(),t,true);
                                           view.showErrorMessage(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));

                                       }
                                   }
        );
    }

    /**
     * The body is matched exactly: "0" is success, "1" means a wrong old password and "2" means
     * the server rejected the new password, while anything else, even " 0" with a space, shows the
     * unexpected error.
     */
    private void handleResponseCode(String responseString) {
        if (responseString.equals("0")) {
            view.onSuccess();
        } else if (responseString.equals("1")) {
            view.showErrorMessage(ErrorParser.getMessageForErrorCode("LOGIN_INVALID_OLD_PASSWORD"));
        } else if (responseString.equals("2")) {
            view.showErrorMessage(ErrorParser.getMessageForErrorCode("LOGIN_INVALID_CONSTRAINT_PASSWORD"));
        } else {

            view.showErrorMessage(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
        }
    }

    /**
     * The checks run in order, so "abc" with confirmation "abc" fails on length (3 < 6) before the
     * match check is reached.
     */
    @Override
    public void changePassword(String password, String confirm) {
        if (StringUtils.isNullOrEmpty(password)) {
            view.showFieldError(ErrorParser.getMessageForErrorCode("EmptyPassword"));
            return;
        } else if (password.length() < 6) {
            view.showFieldError(ErrorParser.getMessageForErrorCode("LOGIN_TOO_SHORT_PASSWORD"));
            return;
        } else if (!password.equals(confirm)) {
            view.showMessageRes((R.string.passwords_doesn_t_match));
            return;

        }else if (!NetworkUtils.isConnectedOrConnecting()) {
            view.showErrorMessage(ErrorParser.getMessageForErrorCode("NETWORK_IS_OFF"));
        } else {
            view.showProgress(true);
            sendPasswordChange(password);
        }
    }

    /**
     * The JSON has the keys Alias, OldPassword and NewPassword, for example
     * {"Alias":"x","OldPassword":"old","NewPassword":"new"}, and the caller passes the session
     * email as the alias.
     */
    public RequestBody buildRequestBody(final String alias, final String oldPassword, final String
            password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Alias",
                alias);
        jsonObject.addProperty("OldPassword",
                oldPassword);
        jsonObject.addProperty("NewPassword",
                password);
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Falls back to the simple class name only if a subclass has set tag to null.
     */
    public String getTag() {
        if (tag == null) {
            tag = getClass().getSimpleName();
        }
        return tag;
    }


}
