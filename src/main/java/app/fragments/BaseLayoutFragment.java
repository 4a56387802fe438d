/*
 * Gives fragments resource getters that return null or a sentinel instead of failing when the
 * fragment has no suitable host, one activity-result launcher that tags each launch with a request
 * code, a confirm-first path for external links, and an attached flag kept by lifecycle callbacks.
 * The flag is set true in onAttach, onCreate, onCreateView, onViewCreated and onStart and false in
 * onStop, onDestroyView, onDestroy and onDetach; isRunning pairs it with the host activity's own
 * state. onCreateView takes createContentView's view or inflates getLayoutResId, and StateSaver
 * restores state in onCreate and saves it in onSaveInstanceState.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import com.solrefen.solrefen.core.dialogs.OpenExternalLinkDialog;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.StateSaver;

/**
 * Fragment base with safe resource getters, result routing by request code, and link confirmation.
 */
public abstract class BaseLayoutFragment extends Fragment implements LayoutHost, OpenExternalLinkDialog.LinkDialogListener
{
    /**
     * Cached once, then reused even after the fragment detaches.
     */
    private Resources cachedResources;
    /**
     * Registered in a field initializer, so during construction, which the Activity Result API
     * requires to happen before the fragment is created; every launch from
     * launchWithRequestCodeAndNullData goes through it, and its results land in
     * handleActivityResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new RequestCodeContract(), result -> this.handleActivityResult(result)
    );
    /**
     * Tracks whether the lifecycle callbacks last left the fragment attached; isRunning reads it,
     * while the resource getters do not.
     */
    private boolean attached;

    public BaseLayoutFragment()
    {
        this.attached = false;
    }

    /**
     * The request code is read back from the result's data intent; when the result has no data, or
     * the data lacks REQUEST_CODE, subclasses receive 0, so 0 cannot be told apart from a real
     * request code of 0.
     */
    private void handleActivityResult(ActivityResult result)
    {
        this.onActivityResultReceived(
                result.getData() != null ? result.getData().getIntExtra("REQUEST_CODE", 0) : 0,
                result.getResultCode(),
                result.getData()
        );
    }

    public abstract String getFragmentLogTag();

    public Resources getResourcesSafe()
    {
        // Needs an AppCompat host and isAdded; unlike isRunning, the attached flag is not checked.
        if (this.getBaseActivity() != null || this.getAppCompatActivity() != null)
        {
            if (this.isAdded())
            {
                return this.getResources();
            }
        }

        // Logs a warning report naming the fragment and its base activity, which prints as null
        // when the host is not a BaseAppCompatActivity, then falls through to return null.
        ApiLogger.warnReport(
                this.getFragmentLogTag(),
                "",
                new IllegalStateException(
                        String.format(
                                "Cannot getResources using Fragment %s. Either it is not running or its activity isn't (%s)",
                                this,
                                this.getBaseActivity()
                        )
                ),
                false
        );

        return null;
    }

    /**
     * Reached through the OpenExternalLinkDialog listener this class implements; opens the link
     * with the current context.
     */
    @Override
    public void onLinkSelected(String link)
    {
        ViewUtils.openUrl(this.getContext(), link);
    }

    @Override
    public boolean getBooleanResource(int resId)
    {
        if (this.cachedResources == null)
        {
            // A null result is not cached, so the lookup is retried on the next call.
            this.cachedResources = this.getResourcesSafe();
        }

        // Without resources the answer is false, the same as a resource whose value is false.
        return this.cachedResources != null && this.cachedResources.getBoolean(resId);
    }

    /**
     * Tries the cached Resources first, then ContextCompat with the current context, then gives
     * null; an unknown resId still throws NotFoundException from either lookup.
     */
    public Drawable getDrawableSafe(int resId) throws Resources.NotFoundException
    {
        if (this.cachedResources == null)
        {
            this.cachedResources = this.getResourcesSafe();
        }

        // Falls back to ContextCompat when resources are unavailable but a context still exists.
        return this.cachedResources != null ? this.cachedResources.getDrawable(resId) : this.getContext() != null
                ? ContextCompat.getDrawable(this.getContext(), resId)
                : null;
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels for the current display, so a
     * 1.5px value becomes 2 and any non-zero size is at least 1.
     */
    public int getDimensionSafe(int resId) throws Resources.NotFoundException
    {
        if (this.cachedResources == null)
        {
            this.cachedResources = this.getResourcesSafe();
        }

        // Returns -1 when no resources are available.
        return this.cachedResources != null ? this.cachedResources.getDimensionPixelSize(resId) : -1;
    }

    /**
     * Unrounded counterpart of getDimensionSafe: a 1.5px dimension comes back as 1.5, and -1.0F
     * signals missing resources.
     */
    public float getDimensionFloatSafe(int resId)
    {
        if (this.cachedResources == null)
        {
            this.cachedResources = this.getResourcesSafe();
        }

        return this.cachedResources != null ? this.cachedResources.getDimension(resId) : -1.0F;
    }

    /**
     * quantity picks the locale's plural form (in English, 1 gives the one form and 3 the other
     * form) and args fill its format placeholders; null when resources are missing.
     */
    public String getPluralStringSafe(int resId, int quantity, Object... args) throws Resources.NotFoundException
    {
        if (this.cachedResources == null)
        {
            this.cachedResources = this.getResourcesSafe();
        }

        return this.cachedResources != null ? this.cachedResources.getQuantityString(resId, quantity, args) : null;
    }

    /**
     * Does not use cachedResources: each call rechecks the host and isAdded, and logs a warning
     * report and returns null when either check fails.
     */
    public String getStringSafe(int resid)
    {
        if (this.getBaseActivity() != null || this.getAppCompatActivity() != null)
        {
            if (this.isAdded())
            {
                return this.getString(resid);
            }
        }

        ApiLogger.warnReport(this.getFragmentLogTag(), "", new IllegalStateException(String.format("Cannot getString using Fragment %s. Either it is not running or its activity isn't (%s)", this, this.getBaseActivity())), false);

        return null;
    }

    /**
     * Returns defaultStr only when the lookup yields null.
     */
    public String getStringOrDefault(int resid, String defaultStr)
    {
        String str = this.getStringSafe(resid);
        return str != null ? str : defaultStr;
    }

    /**
     * Like getStringSafe, but getText keeps any styling spans in the string resource.
     */
    public CharSequence getTextSafe(int resid)
    {
        if (this.getBaseActivity() != null || this.getAppCompatActivity() != null)
        {
            if (this.isAdded())
            {
                return this.getText(resid);
            }
        }

        ApiLogger.warnReport(this.getFragmentLogTag(), "", new IllegalStateException(String.format("Cannot getText using Fragment %s. Either it is not running or its activity isn't (%s)", this, this.getBaseActivity())), false);

        return null;
    }

    /**
     * Public, so code outside the lifecycle callbacks can change what isRunning sees.
     */
    public void setAttached(boolean attached)
    {
        this.attached = attached;
    }

    public void launchWithRequestCode(Intent intent, int requestCode)
    {
        launchWithRequestCodeAndNullData(intent, requestCode, false);
    }

    /**
     * Writes REQUEST_CODE and ALLOW_NON_NULL_DATA into the caller's own intent object before
     * launching; a null intent returns without launching or logging.
     */
    public void launchWithRequestCodeAndNullData(Intent intent, int requestCode, boolean allowNonNullData)
    {
        if (intent == null)
        {
            return;
        }

        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("ALLOW_NON_NULL_DATA", allowNonNullData);
        this.resultLauncher.launch(intent);
    }

    @Override
    public boolean isRunning()
    {
        // Requires a BaseAppCompatActivity host; any other host counts as not running.
        return this.attached && this.isHostRunning();
    }

    public AppCompatActivity getAppCompatActivity()
    {
        return this.getActivity() instanceof AppCompatActivity
                ? (AppCompatActivity) this.getActivity()
                : null;
    }

    /**
     * The activity this fragment is attached to; null while it is detached.
     */
    public FragmentActivity getHostActivity()
    {
        return this.getActivity();
    }

    /**
     * Same instanceof check, against BaseAppCompatActivity; getResourcesSafe and getStringSafe
     * accept either host type.
     */
    public BaseAppCompatActivity getBaseActivity()
    {
        return this.getActivity() instanceof BaseAppCompatActivity
                ? (BaseAppCompatActivity) this.getActivity()
                : null;
    }

    protected void onContentViewCreated(View view)
    {
    }

    /**
     * False when detached or when hosted by an activity that is not a BaseAppCompatActivity.
     */
    public boolean isHostRunning()
    {
        return this.getBaseActivity() != null && this.getBaseActivity().isRunning();
    }

    public boolean isViewReady()
    {
        // True only while both a view and a context exist, so view work is safe to start.
        return this.getView() != null && this.getContext() != null;
    }

    // Asks for confirmation before opening the link unless the user turned that off
    protected void openExternalLink(String link)
    {
        // Null or empty links are ignored.
        if (StringUtils.isNullOrEmpty(link))
        {
            return;
        }

        if (!AppSharedPreferences.getInstance().getBoolean("NOT_SHOW_EXTERNAL_LINK_DIALOG"))
        {
            // Shown on the child fragment manager, so it belongs to this fragment; this class
            // implements the dialog's listener, whose onLinkSelected opens the link.
            OpenExternalLinkDialog dialog = new OpenExternalLinkDialog(link);
            dialog.show(this.getChildFragmentManager(), "OpenExternalLinkDialog");
        }
        else
        {
            ViewUtils.openUrl(this.getContext(), link);
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on results from
     * launchWithRequestCode, matching on requestCode.
     */
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.setAttached(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onCreate %s (from %s)", this, this.getBaseActivity()));
        super.onCreate(savedInstanceState);
        // Restores StateSaver-managed fields after super.onCreate; on a first creation
        // savedInstanceState is null.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        setAttached(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onCreateView %s (from %s)", this, this.getBaseActivity()));
        setAttached(true);
        // When createContentView gives a view it is called a second time to return it, so it must
        // return the same view on both calls.
        try
        {
            // With no supplied view, getLayoutResId must be a valid layout id; an inflation
            // failure returns null with an error logged.
            return this.createContentView() == null ? inflater.inflate(this.getLayoutResId(), container, false) : this.createContentView();
        }
        catch (InflateException exception)
        {
            // Logs the layout id and container, then returns null, which leaves the fragment
            // without a view, so onViewCreated is not called.
            ApiLogger.error(this.getFragmentLogTag(), String.format("Error while inflating layout %s with ViewGroup container %s", this.getLayoutResId(), container), exception);
            return null;
        }
    }

    @Override
    public void onDestroy()
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onDestroy %s (from %s)", this, this.getBaseActivity()));
        super.onDestroy();
        this.setAttached(false);
    }

    @Override
    public void onDestroyView()
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onDestroyView %s (from %s)", this, this.getBaseActivity()));
        // Clears the flag when the view goes; a later onCreateView, onViewCreated or onStart sets
        // it again.
        super.onDestroyView();
        this.setAttached(false);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.setAttached(false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved after super, so StateSaver writes its fields into the same bundle that onCreate
        // later restores from.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onStart()
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onStart %s (from %s)", this, this.getBaseActivity()));
        super.onStart();
        // Set after super.onStart; with onStop clearing it, isRunning stays false between a stop
        // and the next start.
        this.setAttached(true);
    }

    @Override
    public void onStop()
    {
        ApiLogger.debug(this.getFragmentLogTag(), String.format("onStop %s (from %s)", this, this.getBaseActivity()));
        super.onStop();
        this.setAttached(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Set before super so work done in super.onViewCreated sees the fragment as attached.
        this.setAttached(true);
        super.onViewCreated(view, savedInstanceState);
    }
}
