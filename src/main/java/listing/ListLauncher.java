package listing;

/**
 * A list screen that is started for a project, a meeting or a document (launch type 0, 1 or 2)
 * and loads its rows once it knows which.
 */
public interface ListLauncher {

    void initWithArguments(int launchType, String projectId, String meetingId, String documentId);
}
