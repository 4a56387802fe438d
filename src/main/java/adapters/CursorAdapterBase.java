package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the RecyclerView adapters that show rows read from a Cursor. The cursor itself,
 * its swapping and closing are handled by the subclasses.
 */
public abstract class CursorAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
