package sorting;

/**
 * How the project list is grouped and sorted. The menu index is the position of the option in
 * the group-by menu; the key is how the choice is stored.
 */
public enum ProjectGroupBy {
    NAME("name", 0),
    CODE("code", 1),
    START_DATE("startDate", 2),
    END_DATE("endDate", 3);

    private final String key;
    private final int menuIndex;

    ProjectGroupBy(String key, int menuIndex) {
        this.key = key;
        this.menuIndex = menuIndex;
    }

    public String getKey() {
        return key;
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    /** The grouping stored under the key; NAME for an unknown key. */
    public static ProjectGroupBy fromKey(String key) {
        for (ProjectGroupBy groupBy : values()) {
            if (groupBy.key.equals(key)) {
                return groupBy;
            }
        }
        return NAME;
    }
}
