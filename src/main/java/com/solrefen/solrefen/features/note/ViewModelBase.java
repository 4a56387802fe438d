package com.solrefen.solrefen.features.note;

/**
 * A key plus a name for logging; each subclass keeps the id of the entity it wraps.
 */
public abstract class ViewModelBase {
    final String key;
    protected String name = "ViewModel";

    public ViewModelBase(final String key) {
        this.key = key;
    }

    public static class ProjectStatusViewModel extends ViewModelBase{
        final String statusId;
        public ProjectStatusViewModel(final String key, final String statusId) {
            super(key);
            name = "NoteProjectStatusViewModel";
            this.statusId = statusId;
        }
    }

    public static class UserViewModel extends ViewModelBase{
        final String userId;
        final String projectId;

        /**
         * A separate field from name, so a UserViewModel keeps the default name "ViewModel".
         */
        protected String displayName = "UserViewModel";

        public UserViewModel(final String key, final String userId, final String projectId) {
            super(key);
            this.userId = userId;
            this.projectId = projectId;
        }
    }

    public static class RoomViewModel extends ViewModelBase{
        final String roomId;

        public RoomViewModel(final String key, final String roomId) {
            super(key);
            name = "RoomViewModel";
            this.roomId = roomId;
        }
    }

    public static class MeetViewModel extends ViewModelBase {
        String meetingId;
        public MeetViewModel(final String key, final String meetingId) {
            super(key);
            name = "MeetViewModel";
            this.meetingId = meetingId;
        }
    }

    public static class IssueTypeViewModel extends ViewModelBase{
        String typeId;
        public IssueTypeViewModel(final String key, final String issueTypeId) {
            super(key);
            name = "IssueTypeViewModel";
            typeId = issueTypeId;
        }
    }
}
