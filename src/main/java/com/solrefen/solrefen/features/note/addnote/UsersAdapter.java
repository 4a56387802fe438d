/*
 * A RecyclerView adapter that lists ChoiceModel users with a name, an avatar and a tinted
 * selection indicator. The adapter owns its own list. addUser, setUsers, removeUser and clearUsers
 * change it and send the matching change notifications. On bind, a user with an entity id is
 * looked up in the user repository to build an avatar URL, and a user without one is shown by
 * initials from its value. While the adapter is not visible, row clicks are dropped and indicators
 * are hidden. Clicks report the adapter and the row position to an OnUserClickListener.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.avatar.AvatarUrls;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.List;

import settings.AppSettings;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

    /**
     * The list is created in the constructor and never replaced, so it is never null. setUsers
     * copies entries into it rather than adopting the caller's list.
     */
    private final List<ChoiceModel> users;
    /**
     * One flag drives two things: the indicator visibility in onBindViewHolder and whether
     * onItemClick forwards clicks.
     */
    private boolean visible = true;
    private final OnUserClickListener clickListener;
    /**
     * Passed to AvatarUrls.buildUrl as the last argument when an avatar URL is built.
     */
    private final String contextName;
    /**
     * Selects the larger or smaller initials text size when each view holder is created.
     */
    private final boolean compactAvatars;

    public UsersAdapter(OnUserClickListener clickListener, String contextName, boolean compactAvatars) {
        this.clickListener = clickListener;
        this.users = new ArrayList<>();
        this.contextName = contextName;
        this.compactAvatars = compactAvatars;
    }

    public void addUser(ChoiceModel user) {
        users.add(user);
        // After the add, the new item sits at size - 1. For example, adding to three users
        // notifies insertion at index 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setUsers(List<ChoiceModel> users) {
        // clearUsers notifies only when the list was non-empty, and a full refresh follows the
        // addAll in any case.
        clearUsers();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void clearUsers() {
        if (users != null && !users.isEmpty()) {
            users.clear();
            notifyDataSetChanged();
        }
    }

    public String getAdapterName() {
        return "UsersAdapter";
    }

    /**
     * Returns null instead of throwing for an empty list or an index outside 0..size-1, which also
     * covers a NO_POSITION value of -1 from a click.
     */
    public ChoiceModel getUser(int index) {
        if (CollectionUtils.isNullOrEmpty(users)) {
            return null;
        }
        if (index < 0 || users.size() <= index) {
            return null;
        }

        return users.get(index);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UsersAdapter.UserViewHolder holder, int position) {
        // Guards against stale positions, so the row is left as it was instead of throwing.
        if (CollectionUtils.isNullOrEmpty(users)) {
            return;
        }
        if (position < 0 || users.size() <= position) {
            return;
        }

        ChoiceModel user = users.get(position);

        // The tint is applied again on every bind, so reused rows always show the tint color on
        // the indicator background.
        holder.selectionIndicator.getBackground().setColorFilter(SolreFenApplication.getInstance().getResources().getColor(R.color.tint_color), 
            android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (visible)
            holder.selectionIndicator.setVisibility(View.VISIBLE);
        else
            holder.selectionIndicator.setVisibility(View.GONE);

        // Bind the data
        holder.bind(user);
    }

    @NonNull
    @Override
    public UsersAdapter.UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserViewHolder(v);
    }

    public void removeUser(ChoiceModel user) {
        // The index is taken before removal, because afterwards the item is gone. Both calls rely
        // on ChoiceModel equality and act on the first match.
        int index = users.indexOf(user);
        users.remove(user);
        notifyItemRemoved(index);
    }

    public void setVisible(boolean visible) {
        // Rebinds all rows only when the value actually changes, since each bind reads visible.
        if (this.visible != visible) {
            this.visible = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * An inner, non-static class, so holders read the adapter's visible, compactAvatars,
     * contextName and clickListener.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RoundCornerAvatar avatar;
        ImageView selectionIndicator;
        RelativeLayout itemContainer;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.username);
            avatar = itemView.findViewById(R.id.avatar);
            selectionIndicator = itemView.findViewById(R.id.selection_indicator);
            itemContainer = itemView.findViewById(R.id.item_container);
            // The click is attached to the row container once per holder, and onItemClick resolves
            // the current position at the time of the click.
            itemContainer.setOnClickListener(v -> onItemClick());
            // The initials size is fixed when the holder is created from compactAvatars, along
            // with the default circle background.
            avatar.setInitialsStyle(SolreFenApplication.getInstance().getResources().getDimension(compactAvatars ? R.dimen.text_size_x_large : R.dimen.text_size_x_x_large),
                    SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.bg_circle_avatar_default));
        }

        /**
         * The name always comes from the choice value. The avatar path depends on whether an
         * entity id is present.
         */
        public void bind(ChoiceModel user) {
            nameView.setText(user.getValue());
            try {
                if (!StringUtils.isNullOrEmpty(user.getEntityId())) {
                    // The repository lookup runs synchronously during binding. An EntityException
                    // skips the avatar update, and the name set above remains.
                    KtUser dbUser = new UserRepositoryKt().getUserById(user.getEntityId());
                    String avatarUrl = null;
                    // A URL is built only when the stored user has an avatar file name. Otherwise
                    // null is passed, and the display name serves as the fallback.
                    if (!StringUtils.isNullOrEmpty(dbUser.getAvatarFileName())) {
                        avatarUrl = AvatarUrls.buildUrl(
                            AppSettings.getInstance().getServerUrl(),
                            dbUser.getId(),
                            dbUser.getAvatarFileName(),
                            contextName
                        );
                    }

                    avatar.setAvatar(avatarUrl, dbUser.getDisplayName());
                } else {
                    // Without an entity id, the avatar receives no URL and the choice value as its
                    // name.
                    avatar.setAvatar(null, user.getValue());
                }
            } catch (EntityException e) {
                ApiLogger.error(getAdapterName(), "Error while binding user to view", e);
            }

        }

        public void onItemClick() {
            // Clicks are ignored while the adapter is not visible. The adapter itself is passed so
            // one listener can tell several adapters apart.
            if (visible)
                clickListener.onUserSelected(UsersAdapter.this, getAdapterPosition());
        }

    }

    /**
     * The listener receives the adapter and a raw adapter position, which it can resolve with
     * getUser; that method returns null for a stale or -1 position.
     */
    public interface OnUserClickListener {
        void onUserSelected(UsersAdapter toCmp, int index);
    }
}
