package camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.fragments.BaseLayoutFragment;

/**
 * Base of the camera fragment, written from its one subclass (CameraFragment): the subclass gives
 * its layout id, log tag and root view; the host activity is kept in activity; results of screens
 * started with launchWithRequestCode come back to handleActivityResult.
 */
public abstract class BaseFragment extends BaseLayoutFragment {

    protected Activity activity;

    public abstract int getLayoutId();

    public abstract String getLogTag();

    public abstract View getRootView();

    @Override
    public String getFragmentLogTag() {
        return getLogTag();
    }

    @Override
    public View createContentView() {
        return getRootView();
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
