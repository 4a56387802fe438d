package adminconsole;

/**
 * Opens the web admin console for the signed-in user.
 */
public interface AdminConsolePresenter {

    void loadAdminConsole();
}
