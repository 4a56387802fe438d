package logging;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solrefen.solrefen.utils.BuildInfo;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Remote logging of the app's reported log lines: a logging session per user run, whose lines go
 * to Logcat and to the crash reporter's log, and whose id, user and properties are set as keys of
 * the crash reports. Wrapper classes are the logging helpers left out when the caller of a line is
 * looked up.
 */
public final class RemoteLogger {

    private static final Set<String> wrapperClasses = new LinkedHashSet<>();
    private static Function1<String, Unit> sessionListener;
    private static String sessionId;
    private static String userId;

    private RemoteLogger() {
    }

    public static synchronized void addWrapperClass(String className) {
        wrapperClasses.add(className);
    }

    /**
     * Starts the first session. The app's version goes under versionKey and the wrapper classes
     * under wrappersKey; the listener receives the id of each new session.
     */
    public static synchronized void start(Context context, String versionKey, String wrappersKey, Function1<String, Unit> listener) {
        sessionListener = listener;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey(versionKey, BuildInfo.getVersionName() + " (" + BuildInfo.getBuildNumber() + ")");
        crashlytics.setCustomKey(wrappersKey, String.join(",", wrapperClasses));
        LoggerHolder.logger = new SessionLogger();
        startSession();
    }

    /**
     * Names the user of the session; the properties become keys of the crash reports.
     */
    public static synchronized void registerUser(String id, String fullName, String email, String phoneNumber,
                                                 String additionalInfo, Map<String, String> properties) {
        userId = id;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(id);
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                crashlytics.setCustomKey(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Ends the user's session and starts a new one without a user. */
    public static synchronized void logout() {
        userId = null;
        FirebaseCrashlytics.getInstance().setUserId("");
        startSession();
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    private static void startSession() {
        sessionId = UUID.randomUUID().toString();
        if (sessionListener != null) {
            sessionListener.invoke(sessionId);
        }
    }

    /** The class and method a log line comes from, skipping the logging helpers. */
    static String findCaller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (className.startsWith("logging.") || className.startsWith("com.solrefen.solrefen.utils.ApiLogger")
                    || isWrapper(className)) {
                continue;
            }
            return className + "." + element.getMethodName();
        }
        return "";
    }

    private static synchronized boolean isWrapper(String className) {
        return wrapperClasses.contains(className);
    }

    /** Logcat, plus the crash reporter's log with the session and the caller. */
    static class SessionLogger extends LoggerHolder.LogcatLogger {

        private void report(String level, String tag, String message) {
            FirebaseCrashlytics.getInstance().log(String.format("[%s] %s %s (%s): %s", getSessionId(), level, tag, findCaller(), message));
        }

        @Override
        public void debug(String tag, String message) {
            super.debug(tag, message);
            report("D", tag, message);
        }

        @Override
        public void info(String tag, String message) {
            super.info(tag, message);
            report("I", tag, message);
        }

        @Override
        public void warn(String tag, String message, Throwable t) {
            super.warn(tag, message, t);
            report("W", tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable t) {
            super.error(tag, message, t);
            report("E", tag, message);
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    }
}
