package base;

import android.app.Application;

/**
 * The application class the app's Application extends.
 */
public abstract class BaseApplication extends Application {
}
