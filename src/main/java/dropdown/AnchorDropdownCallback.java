package dropdown;

import android.view.View;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

/**
 * Tells an AnchorDropdown how to show its rows: the section each row belongs to, whether the
 * section title is shown above it, and what a tap on it does.
 */
public interface AnchorDropdownCallback<T> {

    String getSectionTitle(AnchorViewModel<T> item);

    boolean isHeaderVisible(AnchorViewModel<T> item);

    View.OnClickListener getClickListener(AnchorViewModel<T> item);
}
