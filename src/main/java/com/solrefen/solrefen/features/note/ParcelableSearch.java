/*
 * Carries a note search, meaning a text query, sort order, keyword and a set of filters, between
 * screens as a Parcelable. The two full constructors cover different filter subsets, and the
 * no-argument one builds an empty search. Setters change single criteria. matchesSearch reports
 * whether no criterion in the checked groups is set. writeToParcel and the Parcel constructor must
 * stay in the same field order, because the fields are read back by position.
 */
package com.solrefen.solrefen.features.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrefen.solrefen.features.note.search.FieldSearchModel;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParcelableSearch implements Parcelable {
    protected String tag = "ParcelableSearch";
    /**
     * -1 means that no category or room is fixed, and matchesSearch tests for exactly that value.
     */
    public int categoryId = -1;
    public int roomId = -1;
    public String projectId;
    String query;
    int sortType;
    String title;
    ArrayList<String> labels;
    ArrayList<String> categories;
    String author;
    ArrayList<String> users;
    long modifiedFrom;
    long modifiedTo;
    long dueFrom;
    long dueTo;
    ArrayList<String> rooms;
    ArrayList<String> statuses;
    ArrayList<String> meetings;
    List<String> participants;


    /**
     * Android uses this to rebuild instances. It delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ParcelableSearch> CREATOR = new Parcelable.Creator<ParcelableSearch>() {
        public ParcelableSearch createFromParcel(Parcel in) {
            return new ParcelableSearch(in);
        }

        public ParcelableSearch[] newArray(int size) {
            return new ParcelableSearch[size];
        }
    };
    /**
     * Starts as an empty list, so the first constructor, which does not set it, leaves it empty
     * rather than null.
     */
    ArrayList<FieldSearchModel> fieldSearches = new ArrayList<>();
    public String keyword;


    /**
     * Sets the project scope (category, project, room, participants) but not statuses, which stay
     * null.
     */
    public ParcelableSearch(String query, int sortType, String title, ArrayList<String> labels
            , ArrayList<String> categories, ArrayList<String> meetings, String author, ArrayList<String> users
            , long modifiedFrom, long modifiedTo, long dueFrom, long dueTo, ArrayList<String> rooms
            , List<String> participants, int categoryId, String projectID, int roomId, final String keyword) {
        this.query = query;
        this.sortType = sortType;
        this.title = title;
        this.labels = labels;
        this.categories = categories;
        this.meetings = meetings;
        this.author = author;
        this.users = users;
        this.modifiedFrom = modifiedFrom;
        this.modifiedTo = modifiedTo;
        this.dueFrom = dueFrom;
        this.dueTo = dueTo;
        this.rooms = rooms;
        this.participants = participants;
        this.categoryId = categoryId;
        this.projectId = projectID;
        this.roomId = roomId;
        this.keyword = keyword;
    }

    /**
     * Sets statuses and field searches but not the project scope. categoryId and roomId keep -1,
     * and projectId and participants stay null.
     */
    public ParcelableSearch(String query, int sortType, String title, ArrayList<String> labels, ArrayList<String> categories, ArrayList<String> meetings
            , String author, ArrayList<String> users, long modifiedFrom, long modifiedTo, long dueFrom, long dueTo, ArrayList<String> rooms
            , ArrayList<FieldSearchModel> fieldSearches, ArrayList<String> statuses, final String keyword) {
        this.query = query;
        this.sortType = sortType;
        this.title = title;
        this.labels = labels;
        this.categories = categories;
        this.meetings = meetings;
        this.author = author;
        this.users = users;
        this.modifiedFrom = modifiedFrom;
        this.modifiedTo = modifiedTo;
        this.dueFrom = dueFrom;
        this.dueTo = dueTo;
        this.rooms = rooms;
        this.fieldSearches = fieldSearches;
        this.statuses = statuses;
        this.keyword = keyword;
    }

    /**
     * Every text is "", every list is empty, every date bound is 0 and the keyword is null, so
     * matchesSearch treats this search as having nothing set.
     */
    public ParcelableSearch() {
        this("", 0, "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), 0, 0, 0
                , 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
    }


    public void setSortType(int sortType){
        this.sortType = sortType;
    }

    public void setFieldSearches(ArrayList<FieldSearchModel> list) {
        this.fieldSearches = list;
    }

    public void setDueTo(long dueDateTo) {
        this.dueTo = dueDateTo;
    }

    public void setDueFrom(long dueDateFrom) {
        this.dueFrom = dueDateFrom;
    }

    /**
     * Changing the sort this way also drops the keyword. setSortType keeps it.
     */
    public void setSortTypeClearKeyword(int sort) {
        this.sortType = sort;
        keyword = null;
    }

    public void setStatuses(ArrayList<String> checkedStatuses) {
        this.statuses =checkedStatuses;
    }

    public void setRooms(ArrayList<String> checked) {
        this.rooms = checked;
    }

    public void setMeetings(ArrayList<String> checked) {
        this.meetings = checked;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Same as setQuery, but it also drops the keyword.
     */
    public void setQueryClearKeyword(String query) {
        this.query = query;
        this.keyword = null;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public ArrayList<String> getUsers() {
        return users;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public String getAuthor() {
        return author;
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getModifiedTo() {
        return modifiedTo;
    }

    public long getModifiedFrom() {
        return modifiedFrom;
    }

    public int getSortType() {
        return sortType;
    }

    public ArrayList<FieldSearchModel> getFieldSearches() {
        return fieldSearches;
    }

    public long getDueTo() {
        return dueTo;
    }

    public long getDueFrom() {
        return dueFrom;
    }

    public int getRoomId() {
        return roomId;
    }

    public ArrayList<String> getStatuses() {
        return statuses;
    }

    public ArrayList<String> getRooms() {
        return rooms;
    }

    public ArrayList<String> getMeetings() {
        return meetings;
    }

    public String getQuery() {
        return query;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<String> getParticipants() {
        return participants;
    }

    /**
     * Despite the name, this returns true only when no criterion in the checked groups is set. The
     * base group is author, labels, title, users, categories, all four date bounds and meetings.
     * With checkFilter, statuses and field searches must also be empty and countsFields must be
     * true, so countsFields false always gives false. Without checkFilter, roomId and categoryId
     * must be -1 and participants and projectId empty. query, keyword and rooms are never checked.
     * For example, setting only modifiedFrom = 5 gives false for any flags.
     */
    public boolean matchesSearch(final boolean countsFields, final boolean checkFilter) {


        final boolean matchesProject = getRoomId() == -1 &&
                getCategoryId() == -1 &&
                CollectionUtils.isNullOrEmpty(
                        getParticipants()) &&
                StringUtils.isNullOrEmpty(getProjectId());


        final boolean matchesFilter =
                CollectionUtils.isNullOrEmpty(getStatuses()) &&
                        countsFields &&
                        CollectionUtils.isNullOrEmpty(getFieldSearches());
        final boolean matchesFirstRow =
                StringUtils.isNullOrEmpty(getAuthor()) &&
                        CollectionUtils.isNullOrEmpty(getLabels()) &&
                        StringUtils.isNullOrEmpty(getTitle()) &&
                        CollectionUtils.isNullOrEmpty(getUsers()) &&
                        CollectionUtils.isNullOrEmpty(getCategories()) &&
                        getModifiedFrom() == 0 && getModifiedTo() == 0 &&
                        getDueFrom() == 0 && getDueTo() == 0 &&
                        CollectionUtils.isNullOrEmpty(getMeetings());

       boolean result;
       if (checkFilter) {
          result = matchesFirstRow && matchesFilter;
       }else{
          result = matchesFirstRow && matchesProject;
       }

       return result;
    }

    public void setUsers(ArrayList<String> users) {
        this.users = users;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    /**
     * Order here must mirror the Parcel constructor exactly. A new field has to be written and
     * read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
        dest.writeInt(sortType);
        dest.writeString(title);
        dest.writeStringList(labels);
        dest.writeStringList(categories);
        dest.writeString(author);
        dest.writeStringList(users);
        dest.writeLong(modifiedFrom);
        dest.writeLong(modifiedTo);
        dest.writeLong(dueFrom);
        dest.writeLong(dueTo);
        dest.writeStringList(rooms);
        dest.writeStringList(statuses);
        dest.writeStringList(meetings);
        dest.writeStringList(participants);
        dest.writeInt(categoryId);
        dest.writeString(projectId);
        dest.writeInt(roomId);
        // Requires FieldSearchModel to be Parcelable, matching the CREATOR used when reading.
        dest.writeTypedList(fieldSearches);
        dest.writeString(keyword);

    }

    protected ParcelableSearch(Parcel in) {
        fieldSearches = new ArrayList<>();
        query = in.readString();
        sortType = in.readInt();
        title = in.readString();
        // createStringArrayList returns null for a list that was written as null, so null lists
        // survive the round trip as null.
        labels = in.createStringArrayList();
        categories = in.createStringArrayList();
        author = in.readString();
        users = in.createStringArrayList();
        modifiedFrom = in.readLong();
        modifiedTo = in.readLong();
        dueFrom = in.readLong();
        dueTo = in.readLong();
        rooms = in.createStringArrayList();
        statuses = in.createStringArrayList();
        meetings = in.createStringArrayList();
        participants = in.createStringArrayList();
        categoryId = in.readInt();
        projectId = in.readString();
        roomId = in.readInt();
        // Replaces the empty list created at the start of this constructor with the list read from
        // the parcel.
        fieldSearches = in.createTypedArrayList(FieldSearchModel.CREATOR);
        keyword = in.readString();
    }

    public void setAuthor(String authorId) {
        this.author = authorId;
    }

    public void setModifiedTo(long modifiedTo) {
        this.modifiedTo = modifiedTo;
    }

    public void setModifiedFrom(long modifiedFrom) {
        this.modifiedFrom = modifiedFrom;
    }
}
