package androidx.compose.material.icons;

/**
 * Stand-in for Compose Material's Icons (androidx.compose.material:material-icons-core, which no
 * registry here serves): the themes on which icon properties such as {@code Icons.Outlined.Edit}
 * are declared. The app declares the icons it draws itself.
 */
public final class Icons {
    private Icons() {
    }

    /** Outlined icons. */
    public static final class Outlined {
        public static final Outlined INSTANCE = new Outlined();

        private Outlined() {
        }
    }
}
