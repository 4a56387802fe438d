package listing;

/**
 * Runs the actions of a list in the background and asks the list to reload when they are done.
 */
public interface LoadingController {

    /**
     * Told when the rows of the list changed and must be loaded again.
     */
    interface OnReloadListener {
        void onReload();
    }
}
