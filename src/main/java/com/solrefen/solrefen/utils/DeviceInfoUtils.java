/*
 * Keeps user, account and device properties in static fields and mirrors most of them into
 * Firebase Crashlytics as the user ID and custom keys. Each Crashlytics-backed setter stores its
 * value, pushes it at once and sets initialized. Email and name are stored only locally and appear
 * only in describeProperties. reportProperties pushes all the mirrored values at once, but only
 * while initialized is still false.
 */
package com.solrefen.solrefen.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.TimeZone;

public class DeviceInfoUtils {

    public static String getAccountActivationDate() {
        return accountActivationDate;
    }

    public static String getCompanyName() {
        return companyName;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void reportProperties(String tag) {
        // Once any Crashlytics-backed setter has run, this block is skipped because those setters
        // already pushed their values. The first call here also sets the flag, so later calls do
        // nothing.
        if (!initialized) {
            FirebaseCrashlytics.getInstance().setUserId(getUserId());
            FirebaseCrashlytics.getInstance().setCustomKey("Company Name", getCompanyName());
            FirebaseCrashlytics.getInstance().setCustomKey("Account Activation Date", getAccountActivationDate());
            FirebaseCrashlytics.getInstance().setCustomKey("Device Model", getDeviceModel());
            FirebaseCrashlytics.getInstance().setCustomKey("Device ID", getDeviceId());
            initialized = true;
        }
    }

    public static String describeProperties() {
        if (!initialized) {
            // Before any setter or reportProperties call, a fixed placeholder is returned instead
            // of a dump of null fields.
            return "LoggerProperties not initialized";
        }
        return String.format("LoggerProperties {\n" +
                "UserId: %s; \n" +
                "UserEmail: %s; \n" +
                "UserName: %s; \n" +
                "CompanyName: %s; \n" +
                "AccountActivationDate: %s; \n" +
                "Device: %s ; \n" +
                "Device ID: %s }", userId, userEmail, userName, companyName, accountActivationDate, deviceModel, deviceId);
    }

    /**
     * Read by reportProperties and describeProperties and set by the setters. It only ever changes
     * to true and is never reset.
     */
    private static boolean initialized = false;

    private static String userId;
    /**
     * Set only by setUserEmail and setUserName, which leave initialized alone. These values feed
     * describeProperties but are never sent to Crashlytics.
     */
    private static String userEmail;
    private static String userName;
    private static String companyName;
    private static String accountActivationDate;
    private static String deviceModel;
    private static String deviceId;

    public static void setAccountActivationDateMillis(long millisDate) {
        // Formatted with the pattern "dd MMM yyyy | HH:mm" in the device's default time zone.
        setAccountActivationDate(DateTimeUtils.formatTimestamp(millisDate, "dd MMM yyyy | HH:mm", TimeZone.getDefault()));
    }

    /**
     * The account's creation date as stored with the session, in seconds; a missing date is sent
     * as an empty value.
     */
    public static void setAccountCreationDate(Long creationDateSeconds) {
        if (creationDateSeconds == null) {
            setAccountActivationDate("");
        } else {
            // Seconds become milliseconds, so 1,700,000,000 becomes 1,700,000,000,000. The product
            // is computed as a long, so large second counts don't overflow.
            setAccountActivationDateMillis(creationDateSeconds * 1000L);
        }
    }

    public static void setAccountActivationDate(String accountActivationDate) {
        DeviceInfoUtils.accountActivationDate = accountActivationDate;
        FirebaseCrashlytics.getInstance().setCustomKey("Account Activation Date", accountActivationDate);
        initialized = true;
    }

    public static void setCompanyName(String companyName) {
        DeviceInfoUtils.companyName = companyName;
        FirebaseCrashlytics.getInstance().setCustomKey("Company Name", companyName);
        initialized = true;
    }

    public static void setDeviceModel(String deviceModel) {
        DeviceInfoUtils.deviceModel = deviceModel;
        FirebaseCrashlytics.getInstance().setCustomKey("Device Model", deviceModel);
        initialized = true;
    }

    public static void setDeviceId(String deviceId) {
        DeviceInfoUtils.deviceId = deviceId;
        FirebaseCrashlytics.getInstance().setCustomKey("Device ID", deviceId);
        initialized = true;
    }

    public static void setUserEmail(String userEmail) {
        DeviceInfoUtils.userEmail = userEmail;
    }

    public static void setUserId(String userId) {
        DeviceInfoUtils.userId = userId;
        // The user ID goes to Crashlytics' dedicated user field rather than to a custom key.
        FirebaseCrashlytics.getInstance().setUserId(userId);
        initialized = true;
    }

    public static void setUserName(String userName) {
        DeviceInfoUtils.userName = userName;
    }

}
