package com.solrefen.solrefen.features.project.projectlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.document.model.ShareOptions;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Project cards for the home screen and the sync selection screen. List type 2 opens a project on
 * click; list type 1 toggles its check box. Each list can be shown as a grid or as a list. An item
 * of version "TYPE_HEADER" heads the group that follows it, with a check box for the whole group.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What a project card reports back: a project opened (toggled) or checked.
     */
    public interface ProjectItemListener {
        void onProjectToggled(ShareOptions projectOption, boolean fromSettings);

        void onProjectChecked(ShareOptions projectOption, boolean isChecked);
    }

    private final List<ShareOptions> items = new ArrayList<>();
    private final ProjectItemListener listener;
    private final boolean selectionEnabled;
    private int listType;
    private boolean gridMode = false;

    private int selectedCount;
    private int unselectedCount;

    /**
     * Holders bound since the last data change, so a sync pause or resume can reach the visible
     * cards.
     */
    private final Set<ProjectViewHolder> holders = new HashSet<>();

    public ProjectListAdapter(List<ShareOptions> items, ProjectItemListener listener, boolean selectionEnabled) {
        this(items, listener, selectionEnabled, 2);
    }

    public ProjectListAdapter(List<ShareOptions> items, ProjectItemListener listener, boolean selectionEnabled, int listType) {
        if (items != null)
            this.items.addAll(items);
        this.listener = listener;
        this.selectionEnabled = selectionEnabled;
        this.listType = listType;
    }

    /**
     * A group's title, with the number of its projects, and its check box.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final CheckBox checkBox;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        void bind(ShareOptions header, int position) {
            int count = 0;
            for (int i = position + 1; i < items.size() && !"TYPE_HEADER".equals(items.get(i).getVersion()); i++)
                count++;
            // The header of the projects kept in sync is the visible one.
            titleText.setText(String.format("%s (%s)", itemView.getContext().getString(
                    header.isVisible() ? R.string.active_and_sync : R.string.active), count));

            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(header.isChecked());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener != null)
                    listener.onProjectChecked(header, isChecked);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sync_project_header, parent, false));
        }
        int layout = gridMode ? R.layout.project_grid_item : R.layout.project_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ProjectViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(items.get(position), position);
            return;
        }
        ((ProjectViewHolder) holder).bindPosition(position);
        ((ProjectViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if ("TYPE_HEADER".equals(items.get(position).getVersion()))
            return 2;
        // The view type follows the mode, so switching modes inflates the other card layout.
        return gridMode ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setProjectsAndRefresh(List<ShareOptions> projects) {
        items.clear();
        if (projects != null)
            items.addAll(projects);
        holders.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the items without redrawing; setProjectsAndRefresh also redraws.
     */
    public void setProjects(List<ShareOptions> projects) {
        items.clear();
        if (projects != null)
            items.addAll(projects);
    }

    public void setCounts(int selectedCount, int unselectedCount) {
        this.selectedCount = selectedCount;
        this.unselectedCount = unselectedCount;
    }

    public void setGridMode(boolean gridMode) {
        if (this.gridMode == gridMode)
            return;
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    public void setViewType(int listType, boolean withAnimation) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    public void pauseHolders() {
        for (ProjectViewHolder holder : holders) {
            holder.showSyncStopped();
        }
    }

    public void resumeHolders() {
        for (ProjectViewHolder holder : holders) {
            holder.refreshSyncStatus();
        }
    }

    void trackHolder(ProjectViewHolder holder) {
        holders.add(holder);
    }

    void bindThumbnail(ProjectViewHolder holder, ShareOptions value) {
        if (holder.thumbnail != null) {
            holder.thumbnail.setImageResource(R.drawable.project_placeholder);
        }
        if (holder.badge != null) {
            // The badge marks a project that is kept in sync.
            holder.badge.setVisibility(value.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    void bindSwipe(ProjectViewHolder holder, ShareOptions value) {
        // Project cards have no swipe actions; a card stays fully visible.
        holder.itemView.setTranslationX(0);
    }

    public int getListType() {
        return listType;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public ProjectItemListener getListener() {
        return listener;
    }

    public List<ShareOptions> getItems() {
        return items;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getUnselectedCount() {
        return unselectedCount;
    }
}
