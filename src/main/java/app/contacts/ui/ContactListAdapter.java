/*
 * Shows participants in a RecyclerView: entries whose isInfo flag is set render as header rows
 * with only a title, and the rest render as contact rows with a name, role, company, formatted
 * level, avatar, and call and mail buttons. setItems swaps the backing list and redraws
 * everything. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it in. The inner holders read the adapter's list at click time to
 * dial or email the contact at that position.
 */
package app.contacts.ui;

import app.document.model.ParticipantDetails;
import app.profile.avatar.AvatarUrls;

import settings.AppSettings;
import formatting.DateFormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.RoundCornerAvatar;

import java.util.ArrayList;
import java.util.List;

import static com.solrefen.solrefen.utils.StringUtils.isNullOrEmpty;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are two distinct view-type ids, but onCreateViewHolder builds a contact row for every
     * value other than the header id.
     */
    private static int VIEW_TYPE_HEADER = 1100;
    private static int VIEW_TYPE_CONTACT = 2200;
    /**
     * Binding and the holders' click handlers both read this list. setItems replaces the reference
     * rather than copying it, so positions always index the list passed in last.
     */
    List<ParticipantDetails> items = new ArrayList<>();
    AppSettings session;
    /**
     * This is the viewer's id, passed as the last argument of AvatarUrls.buildUrl. It differs from
     * the contact's own id, which loadAvatar receives as a parameter with the same name.
     */
    private String userId;

    public ContactListAdapter(String userId) {
        this.session = AppSettings.getInstance();
        this.userId = userId;
    }

    /**
     * The initials size and the default drawable are applied on every bind, before the avatar is
     * set. A null or empty avatarId gives a null URL, so setAvatar gets only the display name.
     * Otherwise the URL is built from the session base URL, the contact's id, the avatar id and
     * the viewer's id.
     */
    private void loadAvatar(RoundCornerAvatar imageView, String userId, String avatarId, String displayName) {
        float initialsTextSize = SolreFenApplication.getInstance().getResources().getDimension(R.dimen.AA_4_font_16);
        Drawable resDrawable = SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.default_avatar);
        imageView.setInitialsStyle(initialsTextSize, resDrawable);

        String avatarUrl = isNullOrEmpty(avatarId) ? null : AvatarUrls.buildUrl(session.getBaseUrl(), userId, avatarId, this.userId);
        imageView.setAvatar(avatarUrl, displayName);
    }

    /**
     * Counts how many contact channels are present. For example, with a phone set and an empty
     * email, call is visible, mail is gone, the count is 1, and the divider is hidden.
     */
    private void bindVisibility(ContactViewHolder holder, ParticipantDetails participantDetails) {
        int visibleCount = 0;
        if (isNullOrEmpty(participantDetails.getPhone())) {
            holder.callButton.setVisibility(View.GONE);
        } else {
            visibleCount++;
            holder.callButton.setVisibility(View.VISIBLE);
        }
        if (isNullOrEmpty(participantDetails.getEmail())) {
            holder.mailButton.setVisibility(View.GONE);
        } else {
            visibleCount++;
            holder.mailButton.setVisibility(View.VISIBLE);
        }
        // the divider separates the two buttons, so it is shown only when both are
        holder.divider.setVisibility(visibleCount < 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has zero items, so this branch returns the base default type only when the
        // method is called directly.
        if (items.isEmpty()) return super.getItemViewType(position);
        if (items.get(position).isInfo())
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_CONTACT;
    }


    /**
     * notifyDataSetChanged rebinds every row; there is no diffing and no per-item animation.
     */
    public void setItems(List<ParticipantDetails> participants) {
        this.items = participants;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The branch is chosen by holder class, not by view type. Both branches index items with
        // pos, which must fall inside the current list.
        if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder holder = ((ContactViewHolder) viewHolder);
            ParticipantDetails participantDetails = items.get(pos);
            holder.nameView.setText(participantDetails.getDisplayName());
            // Role and company each fall back to the shared unknown-name string when they are null
            // or empty; for example, a null company makes positionView show that string.
            holder.companyView.setText(isNullOrEmpty(participantDetails.getRole()) ?
                    SolreFenApplication.getInstance().getString(R.string.todocontr_name_unknown) : participantDetails.getRole());
            holder.dateView.setText(DateFormatUtils.format(participantDetails.getLevel()));
            holder.positionView.setText(isNullOrEmpty(participantDetails.getCompany()) ?
                    SolreFenApplication.getInstance().getString(R.string.todocontr_name_unknown) : participantDetails.getCompany());
            bindVisibility(holder, participantDetails);
            // The contact's own userId and avatar file name go in; the viewer's id is added inside
            // loadAvatar.
            loadAvatar(holder.avatarView, participantDetails.getUserId(), participantDetails.getAvatarFileName(), participantDetails.getDisplayName());
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = ((HeaderViewHolder) viewHolder);
            ParticipantDetails participantDetails = items.get(pos);
            holder.titleView.setText(participantDetails.getDisplayName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        if (type == VIEW_TYPE_HEADER) {
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // still supplies the layout params.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.todo_participant_list_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.todo_participant_list_item, viewGroup, false);
            return new ContactViewHolder(view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.todo_participant_header_title);
        }

    }

    /**
     * The views are looked up once and the listeners are installed at creation, so the listeners
     * outlive individual binds and must find their item from the adapter position at click time.
     * The class is non-static so it can reach ContactListAdapter.this.items.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView companyView;
        TextView dateView;
        TextView positionView;
        ImageButton callButton;
        ImageButton mailButton;
        View divider;
        RoundCornerAvatar avatarView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.todo_participant_name);
            companyView = itemView.findViewById(R.id.todo_participant_company);
            dateView = itemView.findViewById(R.id.todo_participant_date);
            positionView = itemView.findViewById(R.id.todo_participant_position);

            callButton = itemView.findViewById(R.id.todo_participant_call);
            callButton.setOnClickListener(view -> {
                callContact(itemView, view);
            });

            mailButton = itemView.findViewById(R.id.todo_participant_mail);
            mailButton.setOnClickListener(view -> {
                emailContact(itemView, view);
            });

            divider = itemView.findViewById(R.id.todo_participant_item_divider);

            avatarView = itemView.findViewById(R.id.todo_participant_avatar);
        }

        private void emailContact(View itemView, View view) {
            // Reading the position at click time makes a recycled holder act on the item it
            // currently shows. NO_POSITION, seen while a layout is pending or the item is being
            // removed, makes the click do nothing.
            int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) return;
            String email = ContactListAdapter.this.items.get(itemPosition).getEmail();
            // Uri.fromParts makes the address the scheme-specific part of a mailto URI, so
            // ACTION_SENDTO is matched by email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email, null));
            List<ResolveInfo> list = SolreFenApplication.getAppContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Starting an intent with no handler would throw ActivityNotFoundException, so nothing
            // happens when the query finds no activity.
            if (list.size() > 0) {
                itemView.getContext().startActivity(Intent.createChooser(intent, "Send email..."));
            }
        }

        private void callContact(View itemView, View view) {
            int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) return;
            String phone = ContactListAdapter.this.items.get(itemPosition).getPhone();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            List<ResolveInfo> list = SolreFenApplication.getAppContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                itemView.getContext().startActivity(intent);
            }
        }
    }

}
