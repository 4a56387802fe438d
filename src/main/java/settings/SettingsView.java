package settings;

/**
 * The settings screen as its presenter drives it.
 */
public interface SettingsView {

    void showUserInfo(String userName, int userCode);

    void showToast(String text);
}
