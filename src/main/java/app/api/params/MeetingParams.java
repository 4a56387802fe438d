/*
 * Meeting request parameters: either save/send flags for a project, or one meeting's id and its
 * project.
 */
package app.api.params;

import com.solrefen.solrefen.utils.StringUtils;

public class MeetingParams extends RequestParams
{
    public MeetingParams(boolean save, boolean send, String projectId)
    {
        addParam("save", String.valueOf(save));
        addParam("send", String.valueOf(send));
        addParam("projectId", projectId);
    }
    public MeetingParams(String meetingId, String projectId)
    {
        // meetingId is left out when it is null or empty, but projectId is put unconditionally.
        if(!StringUtils.isNullOrEmpty(meetingId)) {
            addParam("meetingId", meetingId);
        }
        addParam("projectId", projectId);
    }
}
