/*
 * Shows one row of an activity list read from a shared cursor. bind stores the cursor and
 * position, moves to that row and sets the title weight, divider, relative time and avatar. It
 * hands title, detail and icon to the strategy registered for the row's type. A click moves the
 * same cursor back to the stored position before reading the entity id, type and metadata, so the
 * cursor must stay open between bind and click.
 */
package app.viewholders;

import android.database.Cursor;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;

import app.profile.avatar.AvatarUrls;
import app.strategy.ActivityStrategy;
import app.ui.holder.BaseViewHolder;
import settings.AppSettings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityViewHolder extends BaseViewHolder {
    /**
     * Receives the activity entity id, its type and the parsed metadata when the row is tapped.
     */
    private final ActivityClickListener listener;
    private int position;
    public interface ActivityClickListener {
        void openActivity(String activtEntityId, int type, JSONObject templateJson);
    }

    public ActivityViewHolder(View itemView, ActivityClickListener listener) {
        super(itemView);

        this.listener = listener;

        titleText = itemView.findViewById(R.id.activity_title);
        detailText = itemView.findViewById(R.id.activity_detail);
        iconView = itemView.findViewById(R.id.activity_type);
        timeText = itemView.findViewById(R.id.activity_time);
        dividerView = itemView.findViewById(R.id.activity_divider);
        avatarView = itemView.findViewById(R.id.activity_avatar);
        // The initials font size and rounded background are set once here, because the avatar view
        // is reused across binds.
        avatarView.setInitialsStyle(SolreFenApplication.getInstance().getResources().getDimension(R.dimen.avatarInitialsFontSize),
                SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.rounded_corners_10));
    }

    @Override
    public String getLabel() {
        return "ActivtViewHolder";
    }

    TextView titleText;
    TextView detailText;
    ImageView iconView;
    TextView timeText;
    View dividerView;
    RoundCornerAvatar avatarView;

    private Cursor cursor;

    public void bind(Cursor cursor, int position, Map<Integer, ActivityStrategy> strategies) {
        this.cursor = cursor;
        this.position = position;
        // A null or closed cursor, or a position the cursor cannot reach, leaves the views as an
        // earlier bind left them.
        if (this.cursor == null|| this.cursor.isClosed())
            return;

        if (!cursor.moveToPosition(position))
            return;

        int status = CursorUtils.getIntByColumn(cursor,"status");
        // Status 3 gives a normal-weight title and a hidden divider, and any other status gives
        // bold and a visible divider. For example, status 1 shows a bold title with the divider
        // visible.
        titleText.setTypeface(null, status == 3 ? Typeface.NORMAL : Typeface.BOLD);
        try {
            // A type with no registered strategy leaves title, detail and icon unchanged. Invalid
            // template JSON is logged and binding continues.
            ActivityStrategy strategy = strategies.get(CursorUtils.getIntByColumn(cursor, "type"));
            if(strategy != null)
                strategy.bind(titleText, detailText, iconView, new JSONObject(CursorUtils.getStringByColumn(cursor,"templateData")));
        } catch (JSONException e) {
            ApiLogger.errorThrowable(getLabel(),e);
        }

        dividerView.setVisibility(status==3 ? View.INVISIBLE : View.VISIBLE);

        timeText.setText(DateUtils.getRelativeTimeSpanString(CursorUtils.getLongByColumn(cursor, "createdAt")));

        loadAvatar(
                CursorUtils.getStringByColumn(cursor, "assignerUserId"),
                CursorUtils.getStringByColumn(cursor, "avatarFileName"),
                CursorUtils.getStringByColumn(cursor, "name"),
                CursorUtils.getStringByColumn(cursor, "projectId"));

    }

    private void loadAvatar(String userId, String filename, String name, String projectId) {
        String url = null;
        // Without a file name no URL is built, and the avatar receives a null URL along with the
        // name.
        if (!StringUtils.isNullOrEmpty(filename))
            url = AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), userId, filename, projectId);

        avatarView.setAvatar(url, name);
    }

    @Override
    public void onClick(View view) {
        try {
            // The position move is repeated because the shared cursor may have been moved by
            // another row's bind since this one.
            if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position))
                return;
            listener.openActivity(CursorUtils.getStringByColumn(cursor, "ActivtEntityId"),
                    CursorUtils.getIntByColumn(cursor, "Activt.type"),
                    new JSONObject(CursorUtils.getStringByColumn(cursor, "Activt.metaData")));
        } catch (JSONException e) {
            ApiLogger.errorThrowable(getLabel(),e);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long clicks are not consumed.
        return false;
    }
}
