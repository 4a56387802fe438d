package adminconsole;

/**
 * The admin console screen: a web page opened with a form post, and its progress.
 */
public interface AdminConsoleView {

    void postWebData(String url, byte[] postData);

    void showProgress(boolean show);
}
