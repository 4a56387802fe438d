/*
 * Display operations a profile screen exposes: messages of three severities, loading and save
 * state, form reset, titles and refresh.
 */
package app.login;

public interface ProfileView {
    void showMessage(String message);

    void showInfo(String info);

    void showWarning(String warning);

    void setLoading(boolean isLoading);

    void setVisible(boolean visible);

    void setSaveEnabled(boolean canSave);

    void clearForm();

    void updateTitle(String firstName, String lastName);

    void showEmptyState();

    void refresh();

    void showTitle(String title);

    void showSubtitle(String subtitle);
}
