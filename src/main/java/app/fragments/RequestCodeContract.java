/*
 * Activity-result contract that launches the given intent unchanged and attaches a request code,
 * read from that intent, to the result. createIntent must run before parseResult, because it
 * records the code and the flag that parseResult uses later.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public class RequestCodeContract extends ActivityResultContract<Intent, ActivityResult> {

    private int requestCode;
    private boolean allowNonNullData = false;


    // Copies the request code of the launch intent into the returned data
    @Override
    public ActivityResult parseResult(int i, Intent intent) {
        // With ALLOW_NON_NULL_DATA set, a null result intent becomes an empty one, so the code is
        // still attached.
        if (allowNonNullData && intent == null)
            intent = new Intent();
        if (intent != null)
            intent.putExtra("REQUEST_CODE", requestCode);

        return new ActivityResult(i, intent);
    }

    @Override
    public Intent createIntent(Context context, Intent intent) {
        // If REQUEST_CODE is absent, the code from an earlier launch stays in place.
        if (intent.hasExtra("REQUEST_CODE"))
            this.requestCode = intent.getIntExtra("REQUEST_CODE", 0);
        this.allowNonNullData = intent.getBooleanExtra("ALLOW_NON_NULL_DATA", false);
        return intent;
    }
}
