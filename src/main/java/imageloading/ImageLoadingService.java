package imageloading;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's image loader (Glide), set up once with the application context when the app starts.
 */
public enum ImageLoadingService {
    INSTANCE;

    private Context context;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        Glide.get(this.context);
    }

    public Context getContext() {
        return context;
    }
}
