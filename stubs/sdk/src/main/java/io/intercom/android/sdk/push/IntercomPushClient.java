package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

/**
 * Stand-in for the Intercom SDK's push client (not served by any registry). A push is Intercom's
 * when its data says it comes from Intercom; such pushes are dropped.
 */
public class IntercomPushClient {

    public boolean isIntercomPush(Map<String, String> data) {
        return data != null && "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
    }

    public void sendTokenToIntercom(Application application, String token) {
    }
}
