package com.solrefen.solrefen.utils;

/**
 * Short log calls on top of ApiLogger; a call with report = true reaches the remote logger.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        ApiLogger.info(tag, message);
    }

    public static void debug(String tag, String message) {
        ApiLogger.debug(tag, message);
    }

    public static void warn(String tag, String message) {
        ApiLogger.warn(tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        ApiLogger.error(tag, message, t);
    }

    public static void error(String tag, String message, Throwable t, boolean report) {
        ApiLogger.errorReport(tag, message, t, report);
    }
}
