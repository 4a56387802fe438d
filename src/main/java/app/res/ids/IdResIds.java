/*
 * Exposes the toolbar view id from R as a constant.
 */
package app.res.ids;

import com.solrefen.solrefen.R;

public final class IdResIds {

    public static final int toolbarId = R.id.toolbar;
}
