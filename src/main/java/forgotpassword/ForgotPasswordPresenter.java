/*
 * Checks the email typed on the forgot-password screen, starts the reset request and passes its
 * outcome to the view. The constructor registers the presenter as the repository's callback, so
 * results of requestPasswordReset come back through onError and onSuccess.
 */
package forgotpassword;

import android.content.Context;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.StringUtils;

public class ForgotPasswordPresenter implements ForgotPasswordCallback {

    protected String tag = ForgotPasswordPresenter.class.getSimpleName();
    ForgotPasswordView view;
    ForgotPasswordRepository repository;

    public ForgotPasswordPresenter(ForgotPasswordView view, ForgotPasswordRepository repository) {
        this.view = view;
        this.repository = repository;
        // Must run before any request, because the repository calls its callback without a null
        // check.
        this.repository.setCallback(this);
    }

    /**
     * Empty input is tested before format, so each case gets its own prompt. Both prompts use
     * showMessage, not showError.
     */
    private boolean isValidEmail(String email) {
        Context context = SolreFenApplication.getAppContext();
        if (StringUtils.isNullOrEmpty(email)) {
            view.showMessage(context.getString(R.string.enter_your_email));
            return false;
        }

        if (!StringUtils.isValidEmail(email)) {
            view.showMessage(context.getString(R.string.enter_valid_email));
            return false;
        }
        return true;
    }

    @Override
    public void onError(String errorMsg) {
        view.showError(errorMsg);
    }

    @Override
    public void onSuccess() {
        view.showSuccess();
    }

    public void onClose() {
        view.closeScreen();
    }

    public void submitEmail(String email) {
        if(isValidEmail(email)) {
            // Loading is switched on only after the email passes validation.
            view.setLoading(true);
            repository.requestPasswordReset(email);
        }
    }
}
