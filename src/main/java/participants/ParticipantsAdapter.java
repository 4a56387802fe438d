/*
 * Binds a list of ParticipantDetails to rows of project_participant_item, one row per entry.
 * setItems copies the given entries into the adapter's own list and refreshes every row. The view
 * holder fills the name, the company and role joined together, and the email and phone joined
 * together. It hides the two detail lines for placeholder and info rows. projectId is kept for
 * callers and handed back through getProjectId.
 */
package participants;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.document.model.ParticipantDetails;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of a project: each row shows the name, then the company and role, then the email
 * and phone.
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ParticipantViewHolder> {

    private final String projectId;
    /**
     * The adapter owns this list. Later changes to the list passed to setItems do not reach it.
     */
    private final List<ParticipantDetails> items = new ArrayList<>();

    public ParticipantsAdapter(String projectId) {
        this.projectId = projectId;
    }

    public void setItems(List<ParticipantDetails> participants) {
        items.clear();
        // A null list empties the adapter instead of failing.
        if (participants != null) {
            items.addAll(participants);
        }
        // This refreshes the whole list, with no per-row change events.
        notifyDataSetChanged();
    }

    public String getProjectId() {
        return projectId;
    }

    @NonNull
    @Override
    public ParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_participant_item, parent, false);
        return new ParticipantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView companyText;
        private final TextView contactText;

        ParticipantViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.participant_name);
            companyText = itemView.findViewById(R.id.participant_company);
            contactText = itemView.findViewById(R.id.participant_contact);
        }

        void bind(ParticipantDetails participant) {
            nameText.setText(participant.getDisplayName());
            companyText.setText(join(participant.getCompany(), participant.getRole()));
            contactText.setText(join(participant.getEmail(), participant.getPhone()));
            // Placeholder and info rows carry only their text.
            boolean details = !participant.isPlaceholder() && !participant.isInfo();
            // Visibility is set both ways on every bind because a recycled holder may come from a
            // row of the other kind.
            companyText.setVisibility(details ? View.VISIBLE : View.GONE);
            contactText.setVisibility(details ? View.VISIBLE : View.GONE);
        }

        /**
         * For example, join("North", "Engineer") gives "North · Engineer", join("", "Engineer")
         * gives "Engineer", join("North", null) gives "North", and join(null, null) gives "".
         */
        private static String join(String first, String second) {
            // When both parts are null, this returns an empty string rather than null.
            if (TextUtils.isEmpty(first)) return second == null ? "" : second;
            if (TextUtils.isEmpty(second)) return first;
            return first + " · " + second;
        }
    }
}
