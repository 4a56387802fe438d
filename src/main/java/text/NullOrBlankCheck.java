package text;

/**
 * Whether a text holds nothing but white space.
 */
public final class NullOrBlankCheck {

    private NullOrBlankCheck() {
    }

    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
