/*
 * Lists activity rows from a Cursor below one fixed top row, plus two extra fixed rows when
 * hasHeader is set. Position 0 is type 3, or type 4 when it is the only row. Positions 1 and 2 are
 * type 1 when there is a header. Every later row is type 2 and is bound to the cursor at the
 * offset for the layout. swapCursor replaces the cursor and the header flag together and redraws
 * everything.
 */
package app.tordafen;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.strategy.ActivityFormStrategy;
import app.strategy.ActivityPointStrategy;
import app.strategy.ActivityStrategy;
import app.viewholders.ActivityViewHolder;
import app.viewholders.ClickableViewHolder;
import app.viewholders.PlainViewHolder;
import app.viewholders.VisibilityViewHolder;

import com.solrefen.solrefen.R;

import java.util.HashMap;
import java.util.Map;

public class TordafenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null or closed cursor counts as zero rows in getItemCount.
     */
    @Nullable
    private Cursor cursor = null ;
    private final ActivityViewHolder.ActivityClickListener listener ;
    private boolean hasHeader ;
    private final boolean canEdit ;
    private final String projectId ;
    /**
     * Strategies keyed 2 and 1 are handed to every ActivityViewHolder.bind; each holder picks from
     * them itself.
     */
    private final Map<Integer, ActivityStrategy> holders = new HashMap<>() ;

    public TordafenAdapter(String projectId, boolean canEdit, ActivityViewHolder.ActivityClickListener listener) {
        super() ;
        this.projectId = projectId ;
        this.canEdit = canEdit ;
        this.listener = listener ;
        holders.put(2, new ActivityPointStrategy()) ;
        holders.put(1, new ActivityFormStrategy()) ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For example, with a header, position 3 maps to cursor row 0; without one, position 1
        // maps to row 0.
        if (holder instanceof ActivityViewHolder) {
            // Cursor rows come after the first row and, with a header, two more rows
            ((ActivityViewHolder) holder).bind(cursor, hasHeader ? position - 3 : position - 1, holders) ;
        } else if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).bindPosition(position) ;
        } else if (holder instanceof VisibilityViewHolder) {
            ((VisibilityViewHolder) holder).bindPosition(position) ;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // Type 1 inflates the footer layout into a ClickableViewHolder; type 2 and any unknown
        // type fall through to the activity row.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_footer, parent, false) ;
            return new ClickableViewHolder(view) ;
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_header, parent, false) ;
            return new VisibilityViewHolder(view, canEdit) ;
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_visible, parent, false) ;
            return new PlainViewHolder(view) ;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activt, parent, false) ;
            return new ActivityViewHolder(view, listener) ;
        }
    }

    @Override
    public int getItemCount() {
        // For example, a header and a 5-row cursor give 1 + 2 + 5 = 8 rows; with no cursor and no
        // header the count is 1.
        return 1 + (hasHeader ? 2 : 0) + (cursor == null || cursor.isClosed() ? 0 : cursor.getCount()) ;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the plain type 4 only when the count is 1, meaning there is no header
        // and no cursor rows.
        if (position == 0) {
            if (getItemCount() == 1) {
                return 4 ;
            }
            return 3 ;
        } else {
            if (hasHeader && position < 3) {
                return 1;
            } else {
                return 2 ;
            }
        }
    }

    //--------------------------------------------------------------------------
    public void swapCursor(Cursor c, boolean hasHeader) {
        // notifyDataSetChanged is used because both the row count and the row types may change
        // with the header flag.
        cursor = c ;
        this.hasHeader = hasHeader ;
        notifyDataSetChanged() ;
    }
}
