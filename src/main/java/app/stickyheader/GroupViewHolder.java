/*
 * RecyclerView holder for a group header row. It finds the R.id.header TextView once in the
 * constructor, and setTitle writes into that view, so the inflated layout must contain it.
 */
package app.stickyheader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    protected String name = "SimpleGroupViewHolder";


    public GroupViewHolder(View parent) {
        super(parent);
        titleView = parent.findViewById(R.id.header);
    }

    public void setTitle(String title){
        this.titleView.setText(title);
    }


}
