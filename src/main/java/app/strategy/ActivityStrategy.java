/*
 * Binds one activity entry's JSON onto a title, a detail text and an icon.
 */
package app.strategy;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

public interface ActivityStrategy {

    void bind(TextView title, TextView detail, ImageView icon, JSONObject json);
}
