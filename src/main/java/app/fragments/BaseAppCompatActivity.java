/*
 * Base activity that tracks a running flag across its lifecycle and uses it to guard resource
 * lookups. Once the activity is stopped or destroyed, a lookup logs a warning report and returns a
 * fallback instead. Activities started through launchWithRequestCode carry their request code as
 * an intent extra. Their results come back through a launcher created when the activity is
 * constructed and are passed to onActivityResultReceived. The base context is wrapped by
 * LocaleStore before attachment, and a touch that ends outside a focused EditText hides the soft
 * keyboard.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DeviceInfoUtils;
import localization.LocaleStore;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements FragmentHost
{
    /**
     * Registered as a field initializer so registration happens during construction; AndroidX
     * rejects registerForActivityResult once the activity is started, so it cannot move into
     * onStart or later.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new RequestCodeContract(), result -> this.handleActivityResult(result)
    );

    // The request code travels inside the result intent
    private void handleActivityResult(ActivityResult result)
    {
        // A result with no data intent yields request code 0, which looks the same as a launch
        // that used code 0.
        this.onActivityResultReceived(
                result.getData() != null ? result.getData().getIntExtra("REQUEST_CODE", 0) : 0,
                result.getResultCode(),
                result.getData()
        );
    }

    /**
     * True from onCreate or onStart until onStop or onDestroy; isRunning and each Safe accessor
     * read it.
     */
    private boolean running = false;
    /**
     * True only when onCreate received no saved state, meaning a fresh launch rather than a
     * recreation.
     */
    protected boolean firstCreate;

    public BaseAppCompatActivity()
    {
        super();
    }

    public String getStringFormatted(int resId, Object... objs)
    {
        // Returns null rather than a formatted string while the activity is not running, so
        // callers must handle null.
        if (this.isRunning())
        {
            return this.getString(resId, objs);
        }

        ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot getString using Activity (%s)", this)), false);

        return null;
    }

    public String getStringSafe(int resid)
    {
        if (this.isRunning())
        {
            return this.getString(resid);
        }

        ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot getString using Activity (%s)", this)), false);

        return null;
    }

    public String getPluralStringSafe(int resId, int quantity, Object... args) throws Resources.NotFoundException
    {
        // Returns null while not running, because getResourcesSafe logs and returns null; a
        // missing resource id still throws NotFoundException.
        Resources res = this.getResourcesSafe();
        return res != null ? res.getQuantityString(resId, quantity, args) : null;
    }

    public int getColorSafe(int resId)
    {
        Resources res = this.getResourcesSafe();
        // Still resolves the color while not running by falling back to ContextCompat with this
        // activity as the context.
        return res != null ? res.getColor(resId) : ContextCompat.getColor(this, resId);
    }

    public int getDimensionSafe(int resId) throws Resources.NotFoundException
    {
        Resources res = this.getResourcesSafe();
        // Gives -1 while not running instead of a pixel size.
        return res != null ? res.getDimensionPixelSize(resId) : -1;
    }

    @Override
    public boolean getBooleanResource(int resId)
    {
        Resources res = this.getResourcesSafe();
        // False both for a resource that is false and for any call made while the activity is not
        // running.
        return res != null && res.getBoolean(resId);
    }

    public Resources getResourcesSafe()
    {
        // The running check for raw Resources lives here; the plural, color, dimension and boolean
        // accessors all go through it.
        if (this.isRunning())
        {
            return this.getResources();
        }

        ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot getResources using Activity (%s)", this)), false);

        return null;
    }

    /**
     * setResult has to come before finish so the result code is delivered to the launching caller.
     */
    public void finishWithResult(int resultCode)
    {
        this.setResult(resultCode);
        this.finish();
    }

    @Override
    public boolean isRunning()
    {
        return this.running;
    }

    /**
     * Hook for subclasses; by default results are ignored.
     */
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data)
    {
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public void launchWithRequestCode(Intent intent, int requestCode)
    {
        // Always sends false as ALLOW_NON_NULL_DATA.
        launchWithRequestCodeAndNullData(intent, requestCode, false);
    }

    public void launchWithRequestCodeAndNullData(Intent intent, int requestCode, boolean allowNonNullData)
    {
        // A null intent is dropped silently: nothing is launched and nothing is logged.
        if (intent == null)
        {
            return;
        }

        // Both extras are written onto the caller's own intent object before it is launched.
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("ALLOW_NON_NULL_DATA", allowNonNullData);
        this.resultLauncher.launch(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Every later resource lookup in this activity goes through the context that
        // LocaleStore.wrapContext returns.
        super.attachBaseContext(LocaleStore.wrapContext(newBase));
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Focus is captured before dispatch, so the check runs only when an EditText had focus as
        // the touch began. It is read again afterwards because dispatching may move the focus.
        View view = this.getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText)
        {
            View w = this.getCurrentFocus();
            if (w != null)
            {
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen coordinate into the focused view's parent coordinates.
                // Example: a view at screen x 300 with left 20, touched at raw x 250, gives x =
                // 250 + 20 - 300 = -30. That is left of 20, so the touch counts as outside.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                // Only the finger lifting triggers hiding, so a touch still in progress never
                // closes the keyboard.
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom()))
                {
                    if (this.getWindow().getCurrentFocus() != null)
                    {
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            // Uses the token of the window's current focus, which may be a
                            // different view from w.
                            imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
            }
        }

        // Returns the superclass result, so hiding the keyboard never consumes the event.
        return ret;
    }

    @Override
    public Context getContext()
    {
        // Satisfies FragmentHost by handing out the activity itself.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ApiLogger.debug(this.getLogTag(), String.format("onCreate %s", this));
        super.onCreate(savedInstanceState);
        this.firstCreate = savedInstanceState == null;
        // Set only after super.onCreate, so resource accessors reached from inside the
        // superclass's onCreate still return fallbacks.
        this.setRunning(true);

        // When the application singleton is absent, the orientation update is skipped.
        if (SolreFenApplication.getInstance() != null)
        {
            SolreFenApplication.getInstance().updateOrientation();
        }

        DeviceInfoUtils.reportProperties(getLogTag());
    }

    @Override
    protected void onDestroy()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onDestroy %s", this));
        super.onDestroy();
        // Cleared after super.onDestroy, so code running inside the superclass teardown still sees
        // the activity as running.
        this.setRunning(false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onStart %s", this));
        super.onStart();
        // Restarting after onStop makes the Safe accessors work again.
        this.setRunning(true);
    }

    @Override
    protected void onStop()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onStop %s", this));
        super.onStop();
        // From here until the next onStart, the activity still exists but counts as not running,
        // so the Safe accessors log and return fallbacks.
        this.setRunning(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        ApiLogger.debug(this.getLogTag(), String.format("onCreate (PersistableBundle) %s", this));
        super.onCreate(savedInstanceState, persistentState);
        // This overload sets the running flag but leaves firstCreate unchanged.
        this.setRunning(true);
    }

    /**
     * Used as the tag for every debug and warning log this class writes.
     */
    public abstract String getLogTag();
}
