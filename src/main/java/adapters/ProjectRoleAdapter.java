/*
 * Lists UserInfo entries in a RecyclerView with the first name as title and the last name as
 * subtitle, marks the row at the selected index and reports taps with that entry's role. setItems
 * copies the list and the index, then redraws. onCreateViewHolder gives each row the shared
 * listener. A tap does not move the highlight, so the caller must pass the new index back through
 * setItems.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.UserInfo;
import app.ui.holder.BaseViewHolder;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectRoleAdapter extends RecyclerView.Adapter<ProjectRoleAdapter.RoleCallbacks> {
    private List<UserInfo> items;
    private RoleCallbacks.RoleSelectionListener listener;
    private LayoutInflater inflater;
    /**
     * Stays 0 until setItems sets it. An index outside the list leaves every row unselected.
     */
    private int selectedPosition;

    public ProjectRoleAdapter(Context context, RoleCallbacks.RoleSelectionListener listener){
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RoleCallbacks holder, int position) {
        holder.bind(items.get(position), position == selectedPosition);
    }

    @Override
    public RoleCallbacks onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_role, parent, false);
        return new RoleCallbacks(view, listener);
    }

    public void setItems(List<UserInfo> items, int selectedPosition) {
        this.items.clear();
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static class RoleCallbacks extends BaseViewHolder {
        TextView titleView;
        TextView subtitleView;
        View itemView;

        public interface RoleSelectionListener {
            void onItemClick(UserInfo.UserRole type, int position);
        }

        UserInfo item;
        RoleCallbacks.RoleSelectionListener listener;

        public void bind(UserInfo role, boolean isSelected) {
            this.item = role;
            titleView.setText(role.getFirstName());
            subtitleView.setText(role.getLastName());
            // Set on every bind because recycled rows would otherwise keep the previous item's
            // selected state.
            itemView.setActivated(isSelected);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                // Reads the item stored by the last bind, so the reported role matches the row's
                // current data.
                listener.onItemClick(item.getRole(), getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        private RoleCallbacks(View itemView, RoleCallbacks.RoleSelectionListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.item_role_txt_title);
            subtitleView = itemView.findViewById(R.id.item_role_txt_subtitle);
            // Holds the child view with this id, not the row root, and only that child is
            // clickable.
            this.itemView = itemView.findViewById(R.id.item_role_item_view);
            this.itemView.setOnClickListener(this);
        }
    }
}
