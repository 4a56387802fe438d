/*
 * Builds the admin console address from the configured web URL, then posts the signed-in user's
 * email and current token to it as a URL-encoded form so the page opens already signed in.
 */
package adminconsole;

import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.storages.AuthenticationInfo;

import java.nio.charset.StandardCharsets;

import app.network.TokenManager;
import settings.AppSettings;

/**
 * Opens the admin console of the web app: the console page is posted the user's email and current
 * token, so the user arrives signed in.
 */
public class AdminConsolePresenterImpl implements AdminConsolePresenter {

    static final String ADMIN_CONSOLE_PATH = "adminconsole";

    private final AdminConsoleView view;
    private final UserRepositoryKt userRepository;

    public AdminConsolePresenterImpl(AdminConsoleView view, UserRepositoryKt userRepository) {
        this.view = view;
        this.userRepository = userRepository;
    }

    @Override
    public void loadAdminConsole() {
        view.showProgress(true);
        String webUrl = AppSettings.getInstance().getWebUrl();
        // The slash is added only when missing, so a base ending in "app" or in "app/" both give
        // "app/adminconsole".
        String url = (webUrl.endsWith("/") ? webUrl : webUrl + "/") + ADMIN_CONSOLE_PATH;
        AuthenticationInfo session = SolreFenApplication.getInstance().getSessionInfo();
        String email = session != null ? session.getEmail() : "";
        String token = TokenManager.getInstance().getCurrentToken();
        // A missing session, email or token becomes an empty value rather than "null"; Uri.encode
        // escapes characters such as @ and & so they can't split the form's fields.
        String form = "Alias=" + Uri.encode(email != null ? email : "") + "&Token=" + Uri.encode(token != null ? token : "");
        view.postWebData(url, form.getBytes(StandardCharsets.UTF_8));
    }
}
