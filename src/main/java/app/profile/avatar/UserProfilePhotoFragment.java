/*
 * Shows a non-cancelable dialog that previews a new profile photo and uploads it through the
 * presenter. onCreate takes the bitmap from the "data" argument, or else decodes it from a
 * "picked_uri" argument or a legacy avatar URI at the avatar thumbnail size. When the base class
 * reports its data loaded, the bitmap goes to the presenter, which can show it through showBitmap
 * and then calls onUploadSuccess or onUploadError; both of these dismiss the dialog. The host
 * activity must implement UploadListener.
 */
package app.profile.avatar;

import app.ui.holder.BaseFragment;
import app.ui.holder.PresenterFactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.solrefen.solrefen.views.CircleImageView;

public class UserProfilePhotoFragment extends BaseFragment<AvatarUploadPresenter, AvatarUploadView> implements AvatarUploadView {


    /**
     * Stays null until onCreateDialog inflates the layout.
     */
    CircleImageView avatarView;

    Bitmap bitmap = null;

    UploadListener listener;
    /**
     * The bundle may carry a ready Bitmap under the "data" key, which onCreate reads.
     */
    public static DialogFragment newInstance(Bundle data) {
        UserProfilePhotoFragment fragment = new UserProfilePhotoFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Stores the URI as a string under "picked_uri"; onCreate parses it back and decodes the
     * image.
     */
    public static DialogFragment newInstanceFromUri(String uri) {
        UserProfilePhotoFragment fragment = new UserProfilePhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("picked_uri", uri);

        fragment.setArguments(bundle);
        return fragment;
    }

    public interface UploadListener {
        void onAvatarChanged();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    protected PresenterFactory<AvatarUploadPresenter> createPresenterFactory() {
        // Each factory call builds a new AvatarUploadPresenterImpl.
        return AvatarUploadPresenterImpl::new;
    }

    protected String getSubtitle() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.profile_photo_uploading;
    }


    @Override
    public View createContentView() {
        return null;
    }

    @Override
    protected void onDataLoaded(AvatarUploadPresenter presenter) {
        // Passes the bitmap that onCreate resolved, which is still null if decoding failed.
        presenter.uploadBitmap(bitmap);
    }

    @Override
    public String getLogTag() {
        return "UserProfilePhotoFragment";
    }

    @Override
    protected String getLoaderKey() {
        return "UserProfilePhotoUploadingFragment";
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // UploadListener.
        listener = (UploadListener) getHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = null;
        if (getArguments() != null){
            // A Bitmap under "data" takes precedence, and the picked URI is then not decoded.
            bitmap = (Bitmap) getArguments().get("data");
            String uriStr = getArguments().getString("picked_uri");
            if (!TextUtils.isEmpty(uriStr)){
                uri = Uri.parse(uriStr);
            }
        }
        // When there is no bitmap, a picked URI is used first; the legacy avatar URI is used only
        // when no URI was given and a context is available.
        if (bitmap == null){
            if (uri == null){
                if (getContext() != null) {
                    uri = UriUtils.getLegacyAvatarUri(getContext());
                }
            }
            Context ctx = SolreFenApplication.getAppContext();
            // Decodes at the avatar thumbnail dimension, in pixels, read from the app resources.
            int size = ctx.getResources().getDimensionPixelSize(R.dimen.avatarThumbSize);
            bitmap = BitmapUtils.decodeSampledBitmap(uri, size);
            if (bitmap == null){
                // A decode failure goes through the same error path as a failed upload: a toast,
                // then dismiss.
                onUploadError(null);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned by super is not used; an AlertDialog is built around the inflated
        // layout instead.
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(getLayoutResId(), null);
        avatarView = view.findViewById(R.id.avatarView);

        // Back presses and outside taps do not close the dialog, so it is dismissed from the
        // upload callbacks.
        setCancelable(false);

        // Falls back to the application context when the fragment has no context.
        Context ctx = getContext() != null ? getContext() : SolreFenApplication.getAppContext();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx)
                .setView(view);
        return builder.create();
    }

    @Override
    public void onStart(){
        super.onStart();
        // By onStart the dialog has been created, so its window can be sized; applyDialogLayout
        // still returns early if either the dialog or its window is missing.
        applyDialogLayout();
    }

    private void applyDialogLayout() {
        if (getDialog() == null || getDialog().getWindow() == null){
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets a fixed width from resources and a height that wraps the content, and keeps the
        // soft keyboard hidden.
        params.width = getDimensionSafe(R.dimen.upload_avatar_window_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        window.setAttributes(params);
    }

    @Override
    public void onUploadSuccess() {

        if (listener != null){
            listener.onAvatarChanged();
        }

        // The toast is skipped when the fragment is no longer running, but the listener is still
        // notified and the dialog still dismissed.
        if (isRunning()){
            Toast.makeText(getContext(), getStringSafe(R.string.success_photo_change),
                    Toast.LENGTH_LONG).show();
        }
        dismiss();
    }

    @Override
    public void onUploadError(String error) {
        // A null or empty message, as from a failed bitmap conversion or decode, is replaced by
        // the generic error string.
        if (StringUtils.isNullOrEmpty(error)){
            error = getStringSafe(R.string.error);
        }
        Toast.makeText(getHostActivity(), error, Toast.LENGTH_LONG).show();
        dismiss();
    }
}
