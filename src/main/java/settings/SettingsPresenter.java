package settings;

/**
 * The actions of the settings screen.
 */
public interface SettingsPresenter {

    void load();

    void refresh();

    void openPrivacy();

    void openTerms();

    void openHelp();
}
