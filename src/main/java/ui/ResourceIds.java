package ui;

import com.solrefen.solrefen.R;

/**
 * Holds two view ids as static fields.
 */
public final class ResourceIds {

    /**
     * Both fields are static final and hold the ids read from R.
     */
    public static final int firstViewId = R.id.emailView;
    public static final int secondViewId = R.id.password;

}
