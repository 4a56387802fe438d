package measurecancel;

/**
 * Menus of the document editor whose tool can be cancelled while it measures or draws.
 */
public final class MeasureCancelSupport {

    private MeasureCancelSupport() {
    }

    /** Asked to cancel the tool in use. */
    public interface CancelListener {
        void onCancelRequested();

        /** An option of a submenu was picked; menuType is its position in the menu. */
        void onMenuItemClicked(y4.MenuItem item, int menuType);
    }
}
