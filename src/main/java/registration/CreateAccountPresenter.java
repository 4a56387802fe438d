package registration;

/**
 * Checks the account creation form and creates the account on the server.
 */
public interface CreateAccountPresenter {

    void register(String name, String email, String password, String confirmPassword);

    void registerWithCaptcha(String name, String email, String password, String confirmPassword, String captchaToken);

    void cancel();
}
