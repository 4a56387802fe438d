/*
 * Packs an operation's outcome into an Intent with the given action and sends it through
 * BroadcastUtils. Receivers read the extras "success", "complete", "entityIds" and "projectId",
 * and the last two are left out when null.
 */
package com.solrefen.solrefen.utils;

import android.content.Intent;

import java.util.List;

public class ResultBroadcastUtils {
    public static void broadcastResult(String actionName, boolean success, boolean complete, List<String> entityIds, String projectId) {
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra("success", success);
        intent.putExtra("complete", complete);
        if (entityIds != null) {
            // The list is copied into a String array, so receivers read it with
            // getStringArrayExtra.
            intent.putExtra("entityIds", entityIds.toArray(new String[0]));
        }
        if (projectId != null) {
            intent.putExtra("projectId", projectId);
        }
        BroadcastUtils.sendBroadcast(intent);
    }
}
