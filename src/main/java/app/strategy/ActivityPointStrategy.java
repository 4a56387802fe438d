/*
 * Fills one activity row for a point entry. The title is the point string resource formatted with
 * AssignerName, the detail is the note number followed by the quoted subject, and the icon gets
 * the point drawable on a recoloured background.
 */
package app.strategy;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPointStrategy implements ActivityStrategy {
    @Override
    public void bind(TextView title, TextView detail, ImageView icon, JSONObject json) {
        try {
            title.setText(title.getContext().getResources().getString(R.string.point, json.getString("AssignerName")));
            // For NoteNumber 7 and NoteSubject Gate, the detail reads: 7 "Gate".
            detail.setText(String.format("%s \"%s\"", json.getString("NoteNumber"), json.getString("NoteSubject")));
            icon.setImageDrawable(AppCompatResources.getDrawable(title.getContext(), R.drawable.ic_point));
            ((GradientDrawable) icon.getBackground().mutate()).setColor(androidx.core.content.ContextCompat.getColor(title.getContext(), R.color.colorTabColorText6));
        } catch (JSONException e) {
            // A missing key is logged here, and any text already set before the failure stays in
            // place.
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    public String getLogTag() {
        return "ActivtPointStrategy";
    }
}
