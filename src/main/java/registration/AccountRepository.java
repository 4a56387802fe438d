/*
 * Builds a JSON body from the form fields and the captcha token, posts it through the account
 * service with new RequestParams, and reports the outcome through CreateAccountCallback. The call
 * is subscribed on the IO scheduler and observed on the main thread, so both callback methods run
 * on the main thread. A transport error is logged and turned into a generic message, while an HTTP
 * reply that is not a success becomes the message ErrorParser reads from that response.
 */
package registration;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ErrorParser;

import app.api.params.RequestParams;
import app.network.WebServiceManager;
import io.reactivex.rxjava3.disposables.Disposable;
import mainthread.SchedulerProvider;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import schedulers.IoScheduler;

/**
 * Creates accounts on the server: POST createaccount with the name, email, password and the
 * reCAPTCHA token, answered on the main thread.
 */
public class AccountRepository {

    /** The outcome of an account creation. */
    public interface CreateAccountCallback {
        void onAccountCreated();

        void onAccountError(String message);
    }

    private static final String TAG = "AccountRepository";

    /**
     * The returned Disposable is the only handle on the request; disposing it before the answer
     * stops RxJava from delivering it, so neither callback method runs. register passes a null
     * captchaToken here.
     */
    public Disposable createAccount(String name, String email, String password, String captchaToken, CreateAccountCallback callback) {
        JsonObject body = new JsonObject();
        // These keys are the names the server reads: the email goes under Alias and the password
        // under Pass, so renaming a key changes the request.
        body.addProperty("DisplayName", name);
        body.addProperty("Alias", email);
        body.addProperty("Pass", password);
        body.addProperty("Captcha", captchaToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        return WebServiceManager.getInstance().getAccountService()
                .createAccount(new RequestParams(), requestBody)
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(response -> onResponse(response, callback), error -> {
                    ApiLogger.errorReport(TAG, "Account creation failed", error, true);
                    callback.onAccountError(ErrorParser.getGenericErrorMessage(error));
                });
    }

    /**
     * isSuccessful covers every 2xx code, so 201 counts as created just as 200 does; any other
     * code, such as 409, goes to onAccountError with the parsed message.
     */
    private void onResponse(Response<String> response, CreateAccountCallback callback) {
        if (response.isSuccessful()) {
            callback.onAccountCreated();
        } else {
            callback.onAccountError(ErrorParser.getResponseErrorMessage(response));
        }
    }
}
