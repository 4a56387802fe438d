package com.solrefen.solrefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrefen.solrefen.SolreFenApplication;

/**
 * The app's in-process broadcasts (sync progress, uploads, account errors, cache invalidation),
 * sent and received through the local broadcast manager. A broadcast about a project carries its
 * id in the "projectId" extra.
 */
public final class BroadcastUtils {

    /** Tells the permission caches to drop what they hold. */
    public static final String ACTION_INVALIDATE_CACHES = "com.solrefen.invalidate_caches";

    private static final String EXTRA_PROJECT_ID = "projectId";

    private BroadcastUtils() {
    }

    private static LocalBroadcastManager manager(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            appContext = SolreFenApplication.getAppContext();
        }
        return LocalBroadcastManager.getInstance(appContext);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        manager(context).registerReceiver(receiver, filter);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(context, receiver, filter);
    }

    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        registerReceiver(SolreFenApplication.getAppContext(), receiver, actions);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        manager(context).unregisterReceiver(receiver);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(SolreFenApplication.getAppContext(), receiver);
    }

    public static void sendBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        manager(SolreFenApplication.getAppContext()).sendBroadcast(intent);
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(String action, String projectId) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        sendBroadcast(intent);
    }

    /** The action of the intent, never null. */
    public static String getAction(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        return action != null ? action : "";
    }

    /** The extra, never null (its callers compare it straight away; a broadcast may lack it). */
    public static String getStringExtra(Intent intent, String key) {
        String value = intent != null ? intent.getStringExtra(key) : null;
        return value != null ? value : "";
    }

    public static String[] getStringArrayExtra(Intent intent, String key) {
        return intent != null ? intent.getStringArrayExtra(key) : null;
    }

    /** Whether the broadcast is about the project: its "projectId" extra equals it. */
    public static boolean isForProject(Intent intent, String projectId) {
        String intentProjectId = getStringExtra(intent, EXTRA_PROJECT_ID);
        return intentProjectId != null && intentProjectId.equals(projectId);
    }

    /** Whether the broadcast is about the project and has one of the actions. */
    public static boolean isForProject(Intent intent, String projectId, String... actions) {
        return isForProject(intent, projectId) && isOneOf(getAction(intent), actions);
    }

    public static boolean isOneOf(String action, String... actions) {
        if (action == null) {
            return false;
        }
        for (String candidate : actions) {
            if (action.equals(candidate)) {
                return true;
            }
        }
        return false;
    }
}
