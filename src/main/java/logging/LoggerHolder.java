package logging;

import android.util.Log;

/**
 * Holds the logger that reported log lines go to: Logcat until RemoteLogger starts a session,
 * then the session's logger.
 */
public final class LoggerHolder {

    /** Receives reported log lines. */
    public interface Logger {
        void debug(String tag, String message);

        void info(String tag, String message);

        void warn(String tag, String message, Throwable t);

        void error(String tag, String message, Throwable t);
    }

    /** Writes to Logcat only. */
    public static class LogcatLogger implements Logger {
        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void warn(String tag, String message, Throwable t) {
            Log.w(tag, message, t);
        }

        @Override
        public void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }
    }

    public static volatile Logger logger = new LogcatLogger();

    private LoggerHolder() {
    }
}
