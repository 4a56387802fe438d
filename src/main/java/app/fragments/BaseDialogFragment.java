/*
 * Base dialog fragment that decides whether it may read resources, dismiss or show. It decides
 * from an attached flag switched by lifecycle callbacks, whether the host activity is running, and
 * whether the fragment is added. A failed guard logs a warning report and returns null or -1
 * instead of throwing. Results of activities started through launchWithRequestCode reach
 * onActivityResultReceived via a launcher registered in the constructor. StateSaver restores
 * fields and FragmentArgs injects arguments in onCreate, and a shown flag turns repeat show calls
 * into no-ops until onDestroy.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.activity.result.ActivityResultLauncher;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.evernote.android.state.StateSaver;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.pspdfkit.ui.PdfActivity;

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements LayoutHost
{
    private final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Set true by onAttach, onCreate, onCreateDialog, onCreateView, onViewCreated, onStart and
     * onResume, and false by onPause, onStop, onDestroyView, onDestroy and onDetach, so it is
     * false while the fragment is paused.
     */
    private boolean attached;
    /**
     * Set only after a show call succeeds, and cleared only in onDestroy.
     */
    private boolean shown;

    public BaseDialogFragment()
    {
        // Registered in the constructor because AndroidX rejects registerForActivityResult once
        // the fragment is started.
        this.resultLauncher = registerForActivityResult(
                new RequestCodeContract(), result -> this.handleActivityResult(result)
        );
        this.attached = false;
        this.shown = false;
    }

    private boolean isHostPdfActivity()
    {
        // PdfActivity is not a BaseAppCompatActivity, so it has no running flag to read;
        // isHostRunning treats such a host as always running.
        return this.getActivity() instanceof PdfActivity;
    }

    private void handleActivityResult(ActivityResult result)
    {
        // The request code falls back to 0 when the result carries no data intent.
        this.onActivityResultReceived(
                result.getData() != null ? result.getData().getIntExtra("REQUEST_CODE", 0) : 0,
                result.getResultCode(),
                result.getData()
        );
    }

    public Resources getResourcesSafe()
    {
        // Also returns null while the fragment is paused, because onPause clears the attached
        // flag.
        if (this.isRunning())
        {
            return this.getResources();
        }

        ApiLogger.warnReport(
                this.getLogTag(),
                "",
                new IllegalStateException(
                        String.format(
                                "Cannot getResources using DialogFragment %s. Either it is not running or its activity isn't (%s)",
                                this,
                                this.getBaseActivity()
                        )
                ),
                false
        );

        return null;
    }

    @Override
    public boolean getBooleanResource(int resId)
    {
        Resources res = this.getResourcesSafe();
        return res != null && res.getBoolean(resId);
    }

    public String getStringSafe(int resid)
    {
        if (this.isRunning())
        {
            return this.getString(resid);
        }

        ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot getString using DialogFragment %s. Either it is not running or its activity isn't (%s)", this, this.getBaseActivity())), false);

        return null;
    }

    public CharSequence getTextSafe(int resid)
    {
        if (this.isRunning())
        {
            return this.getText(resid);
        }

        ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot getText using DialogFragment %s. Either it is not running or its activity isn't (%s)", this, this.getBaseActivity())), false);

        return null;
    }

    public void setAttached(boolean attached)
    {
        this.attached = attached;
    }

    public void setShown(boolean shown)
    {
        this.shown = shown;
    }

    public boolean useDefaultTheme()
    {
        return false;
    }

    public void launchWithRequestCode(Intent intent, int requestCode)
    {
        // A null intent is ignored; unlike the activity version, no ALLOW_NON_NULL_DATA extra is
        // added.
        if (intent == null)
        {
            return;
        }

        intent.putExtra("REQUEST_CODE", requestCode);
        this.resultLauncher.launch(intent);
    }

    @Override
    public void dismiss()
    {
        // When not running, the dismissal is only logged and the dialog stays on screen.
        if (this.isRunning())
        {
            super.dismiss();
        }
        else
        {
            ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot dismiss DialogFragment %s. Either it is not running or its activity isn't (%s)", this, this.getBaseActivity())), false);
        }
    }

    @Override
    public boolean isRunning()
    {
        // All three must hold. Example: a dialog on a stopped BaseAppCompatActivity is not running
        // even while it is still added.
        return this.attached && this.isHostRunning() && this.isAdded();
    }

    /**
     * The activity this fragment is attached to; null while it is detached.
     */
    public FragmentActivity getHostActivity()
    {
        return this.getActivity();
    }

    public BaseAppCompatActivity getBaseActivity()
    {
        // Null both while detached and when the host is any other activity type, including
        // PdfActivity.
        return this.getActivity() instanceof BaseAppCompatActivity
                ? (BaseAppCompatActivity) this.getActivity()
                : null;
    }

    /**
     * Called from onCreateView with the view just built, which may be null.
     */
    protected void onContentViewCreated(View view)
    {
    }

    public boolean isHostRunning()
    {
        // && binds tighter than ||, so this reads: base activity present and running, or host is a
        // PdfActivity.
        return this.getBaseActivity() != null && this.getBaseActivity().isRunning() || this.isHostPdfActivity();
    }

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
        ApiLogger.debug(this.getLogTag(), String.format("onCreate %s (from %s)", this, this.getBaseActivity()));
        super.onCreate(savedInstanceState);
        // State is restored after super.onCreate and before argument injection; the matching save
        // happens in onSaveInstanceState.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        FragmentArgs.inject(this);
        this.setAttached(true);
        // The style is applied only on first creation, before any dialog exists. Tablets get the
        // light dialog theme and other devices the plain light theme.
        if (this.useDefaultTheme() && savedInstanceState == null)
            this.setStyle(
                    AppCompatDialogFragment.STYLE_NO_TITLE,
                    ActivityUtils.isTablet(this) ?
                            android.R.style.Theme_DeviceDefault_Light_Dialog :
                            android.R.style.Theme_DeviceDefault_Light
            );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setAttached(true);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Every dialog built by this class uses the DialogAnimation window animations.
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    public int getColorSafe(int resId)
    {
        Resources res = this.getResourcesSafe();
        // While not running, this falls back to ContextCompat with the fragment's context. It
        // returns -1 only when there is no context at all.
        return res != null ? res.getColor(resId) : this.getContext() != null
                ? ContextCompat.getColor(this.getContext(), resId)
                : -1;
    }

    public int getDimensionSafe(int resId) throws Resources.NotFoundException
    {
        Resources res = this.getResourcesSafe();
        // Gives -1 while not running instead of a pixel size.
        return res != null ? res.getDimensionPixelSize(resId) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // createContentView takes precedence, and the layout is inflated only when it returns null
        // and getLayoutResId is nonzero. If createContentView returns a view, it is called a
        // second time and that second result is used. With null and id 0, the fragment has no
        // view.
        View v = this.createContentView() == null && this.getLayoutResId() != 0
                ? inflater.inflate(this.getLayoutResId(), container, false)
                : this.createContentView();
        this.setAttached(true);
        this.onContentViewCreated(v);
        return v;
    }

    @Override
    public void onDestroy()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onDestroy %s (from %s)", this, this.getBaseActivity()));
        super.onDestroy();
        // Clearing shown lets the show guards pass again for this instance.
        this.setShown(false);
        this.setAttached(false);
    }

    @Override
    public void onDestroyView()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onDestroyView %s (from %s)", this, this.getBaseActivity()));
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
        // Pausing disables the Safe accessors and dismiss until onResume or onStart sets the flag
        // again.
        this.setAttached(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.setAttached(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved after super into the same bundle that onCreate passes to
        // StateSaver.restoreInstanceState.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onStart()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onStart %s (from %s)", this, this.getBaseActivity()));
        super.onStart();
        this.setAttached(true);
    }

    @Override
    public void onStop()
    {
        ApiLogger.debug(this.getLogTag(), String.format("onStop %s (from %s)", this, this.getBaseActivity()));
        super.onStop();
        this.setAttached(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.setAttached(true);
    }

    public boolean isShown()
    {
        return shown;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag)
    {
        try
        {
            // A null transaction returns -1 without showing; otherwise the superclass's back stack
            // id is returned.
            return transaction != null ? super.show(transaction, tag) : -1;
        }
        catch (IllegalStateException illegalStateException)
        {
            // An IllegalStateException from committing the transaction is logged, and the method
            // falls through to return -1.
            ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException("Cannot show DialogFragment"), false);
        }

        return -1;
    }

    // Guarded so the same dialog instance is never shown twice
    @Override
    public void showNow(FragmentManager manager, String tag)
    {
        if (this.isShown())
        {
            return;
        }

        try
        {
            // A null manager is logged and leaves shown false.
            if (manager != null)
            {
                super.showNow(manager, tag);
                this.setShown(true);
            }
            else
            {
                ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot show DialogFragment %s with FragmentManager %s", this, manager)), false);
            }
        }
        catch (IllegalStateException e)
        {
            // A failed show leaves shown false, so a later call can try again.
            ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException("Cannot show DialogFragment"), false);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Same guard as showNow: once the dialog is shown, further calls return without doing
        // anything.
        if (this.isShown())
        {
            return;
        }

        try
        {
            if (manager != null)
            {
                super.show(manager, tag);
                this.setShown(true);
            }
            else
            {
                ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException(String.format("Cannot show DialogFragment %s with FragmentManager %s", this, manager)), false);
            }
        }
        catch (IllegalStateException e)
        {
            ApiLogger.warnReport(this.getLogTag(), "", new IllegalStateException("Cannot show DialogFragment"), false);
        }
    }

    /**
     * Used as the tag for every debug and warning log this fragment writes.
     */
    public abstract String getLogTag();
}
