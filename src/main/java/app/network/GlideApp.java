package app.network;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point returning the app's GlideRequests.
 */
public final class GlideApp {
    /**
     * Casts Glide's request manager to the app subclass so typed requests come back.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
