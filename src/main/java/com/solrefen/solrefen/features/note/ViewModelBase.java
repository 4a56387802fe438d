/*
 * Defines small display models that share a key and a name label. Each nested subclass adds its
 * own data: a title for project status, room, meeting and issue type, or an email and display name
 * for a user. Most subclasses overwrite name in their constructor, but UserViewModel keeps the
 * default "ViewModel".
 */
package com.solrefen.solrefen.features.note;

public abstract class ViewModelBase {
    /**
     * Set once through the constructor, and visible to this package and to the nested subclasses.
     */
    final String key;
    protected String name = "ViewModel";

    public ViewModelBase(final String key) {
        this.key = key;
    }

    public static class ProjectStatusViewModel extends ViewModelBase{
        final String title;
        public ProjectStatusViewModel(final String key, final String title) {
            super(key);
            name = "NoteProjectStatusViewModel";
            this.title = title;
        }
    }

    public static class UserViewModel extends ViewModelBase{
        final String email;
        /**
         * Unlike the other fields of the view models, displayName is not final, so a subclass may
         * change it later.
         */
        protected String displayName;

        public UserViewModel(final String key, final String email, final String displayName) {
            super(key);
            this.email = email;
            this.displayName = displayName;
        }
    }

    public static class RoomViewModel extends ViewModelBase{
        final String title;

        public RoomViewModel(final String key, final String title) {
            super(key);
            name = "RoomViewModel";
            this.title = title;
        }
    }

    public static class MeetViewModel extends ViewModelBase {
        String title;
        public MeetViewModel(final String key, final String title) {
            super(key);
            name = "MeetViewModel";
            this.title = title;
        }
    }

    public static class IssueTypeViewModel extends ViewModelBase{
        String title;
        public IssueTypeViewModel(final String key, final String title) {
            super(key);
            name = "IssueTypeViewModel";
            this.title = title;
        }
    }
}
