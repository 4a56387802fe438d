/*
 * Lets a presenter read three edited text fields and display meeting details.
 */
package app.meeting;

public interface MeetingInfoView {
    String getTitle();

    String getDescription();

    String getLocation();

    void showInformation(String header, String description, String remark);
}
