/*
 * Sends a password reset request for an email through the shared Retrofit API service and reports
 * the result to a ForgotPasswordCallback. requestPasswordReset checks connectivity first. When
 * offline it reports an error and sends nothing; otherwise the call is enqueued and completes
 * asynchronously. A callback must be set before any request.
 */
package forgotpassword;

import app.api.params.RequestParams;
import app.network.WebServiceManager;

import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordRepository {

    protected String tag = ForgotPasswordRepository.class.getSimpleName();

    private ForgotPasswordCallback callback;

    public ForgotPasswordRepository() {
    }

    private void sendResetRequest(String email) {
        RequestParams params = new RequestParams(email, 127532311);

        Call<String> request = WebServiceManager.getInstance().getApiService().send(params);

        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes, is
                // turned into a message by ErrorParser.
                if (response.code() == 200) {
                    callback.onSuccess();
                    return;
                }
                String errorMsg = ErrorParser.getResponseErrorMessage(response);
                callback.onError(errorMsg);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no usable response arrived, such as a network or conversion
                // failure.
                callback.onError(ErrorParser.getGenericErrorMessage(t));
            }
        });
    }

    public void requestPasswordReset(String email) {
        if (!NetworkUtils.isConnectedOrConnecting()) {
            callback.onError(ErrorParser.getMessageForErrorCode("NETWORK_IS_OFF"));
            return;
        }

        sendResetRequest(email);
    }

    /**
     * Replaces any earlier callback. The presenter sets itself here in its constructor.
     */
    public void setCallback(ForgotPasswordCallback callback) {
        this.callback = callback;
    }
}
