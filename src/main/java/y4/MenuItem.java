package y4;

/**
 * One option of an editor submenu (shape, rotation, measure): the id the handler switches on, its
 * icon and title, whether it shows as checked and whether it can be picked.
 */
public class MenuItem {
    private final int id;
    private final int iconRes;
    private final int titleRes;
    private final boolean checked;
    private final boolean enabled;

    public MenuItem(int id, int iconRes, int titleRes, boolean checked, boolean enabled) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.checked = checked;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
