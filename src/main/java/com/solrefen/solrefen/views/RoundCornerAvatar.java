/*
 * Shows either a Glide-loaded remote image or a text label of up to three initials in the same
 * frame, and switches between them once the load succeeds or fails. setAvatar drives the display.
 * When editable is set, a click on either view opens a popup menu. Its delete entry asks for
 * confirmation and then calls AvatarDeleteListener. Its camera and gallery entries ask
 * PermissionUtils for permission and hand off to the host activity. The view changes no picture
 * itself: capture and picking go to the activity, and deletion is left to the listener.
 */
package com.solrefen.solrefen.views;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import app.databinding.ImageTextBinding;
import app.fragments.BaseAppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Affiche soit une image distante chargée avec Glide, soit un label avec les initiales.
 *
 * En mode éditable, un clic ouvre un menu Supprimer / Galerie / Appareil photo.
 */
public class RoundCornerAvatar extends FrameLayout {

    /**
     * Called only after the user confirms the delete dialog.
     */
    public interface AvatarDeleteListener {
        void onDelete();
    }

    private final ImageTextBinding binding;
    /**
     * Last URL passed to setAvatar; the delete menu entry is shown only when it is non-empty.
     */
    private String imageUrl;
    private AvatarDeleteListener listener;
    /**
     * Package-private and false by default; it is checked on each click, so a change applies from
     * the next tap.
     */
    boolean editable = false;

    public RoundCornerAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated image and label become children of this frame.
        binding = ImageTextBinding.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);
        // Both views route to the same menu, since either one may be the visible child.
        binding.imageView.setOnClickListener(this::onImageClicked);
        binding.label.setOnClickListener(this::onInitialsClicked);
    }

    /**
     * Keeps exactly one of the two children visible.
     */
    private void setImageVisible(boolean visible) {
        if (visible) {
            binding.imageView.setVisibility(VISIBLE);
            binding.label.setVisibility(GONE);
        } else {
            binding.imageView.setVisibility(GONE);
            binding.label.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns at most three upper-case characters. Null or blank gives an empty string. Three
     * characters or fewer drops the spaces ("a b" gives AB). A single longer word keeps its first
     * two letters and its last (Martin gives MAN). Otherwise it takes the first letter of the
     * first word plus up to two of the second (jean dupont gives JDU), and any third word is
     * ignored.
     */
    private String getInitials(String fullName) {
        if (StringUtils.isNullOrBlank(fullName)) {
            return "";
        }
        fullName = fullName.trim();
        if (fullName.length() <= 3) {
            return fullName.replace(" ", "").toUpperCase();
        }
        if (!fullName.contains(" ")) {
            fullName = fullName.substring(0, 2) + fullName.charAt(fullName.length() - 1);
            return fullName.toUpperCase();
        }
        final String[] parts = fullName.split(" ");
        String start = "" + parts[0].charAt(0);
        String end = parts[1].length() > 2 ? parts[1].substring(0, 2) : parts[1];
        return (start + end).toUpperCase();
    }

    private void onImageClicked(View view) {
        showMenuIfEditable();
    }

    private void onInitialsClicked(View view) {
        showMenuIfEditable();
    }

    @SuppressLint("NonConstantResourceId")
    private boolean onMenuItemSelected(MenuItem item) {
        // Camera and gallery need the context to be a BaseAppCompatActivity; otherwise those
        // entries do nothing.
        BaseAppCompatActivity activity = (getContext() != null
                && getContext() instanceof BaseAppCompatActivity)
                ? (BaseAppCompatActivity) getContext()
                : null;
        switch (item.getItemId()) {
            case R.id.delete: {
                showDeleteDialog();
                break;
            }
            case R.id.camera: {
                if (activity != null) {
                    // The photo is taken right away only when the helper returns 101; any other
                    // result ends this branch with no further action.
                    int result = PermissionUtils.requestCameraPermissionsFromActivity(activity, 1101);
                    if (result == 101) {
                        takePhoto();
                    }
                }
                break;
            }
            case R.id.gallery: {
                if (activity != null) {
                    int result = PermissionUtils.requestGalleryPermissionsFromActivity(activity, 1102);
                    if (result == 101) {
                        pickFromGallery();
                    }
                }
                break;
            }
        }
        // Every item is reported as handled, including unknown ids.
        return true;
    }

    /**
     * Dismisses even when no listener is set; imageUrl and the shown image are left unchanged
     * here.
     */
    private void onDialogConfirmed(DialogInterface dialog, int button) {
        if (listener != null) {
            listener.onDelete();
        }
        dialog.dismiss();
    }

    private static void onDialogCancelled(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    private void showPopupMenu() {
        // Anchored on the image view even when the initials label is the visible child.
        final PopupMenu popup = new PopupMenu(getContext(), binding.imageView);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.edit_avatar_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.delete).setVisible(
                !StringUtils.isNullOrEmpty(imageUrl));
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.msg_delete_picture)
                .setPositiveButton(R.string.btn_delete, this::onDialogConfirmed)
                .setNegativeButton(R.string.btn_cancel, RoundCornerAvatar::onDialogCancelled);
        builder.create().show();
    }

    public String getLogTag() {
        return "RoundCornerAvatar";
    }

    public void setAvatar(String imageUrl, String label) {
        this.imageUrl = imageUrl;
        // The label text is set on every call, so it is ready if the image is absent or fails to
        // load.
        final String initials = getInitials(label);
        binding.label.setText(initials);

        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            // Placeholder, center crop and corner rounding with a radius from the _40dp dimension;
            // CenterCrop runs before RoundedCorners, so the cropped result is what gets rounded.
            final RequestOptions options = new RequestOptions()
                    .placeholder(com.solrefen.solrefen.R.drawable.anonymous)
                    .centerCrop()
                    .dontAnimate()
                    .transform(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen._40dp)));
            Tls12GlideModule.applyImage(
                    imageUrl,
                    binding.imageView,
                    options,
                    new RequestListener<Drawable>() {
                        // Until one of these callbacks runs, the previous child stays visible;
                        // both return false, so Glide still updates the target itself.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                          Target<Drawable> target,
                                          DataSource dataSource, boolean isFirstResource) {
                            RoundCornerAvatar.this.setImageVisible(true);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                         Target<Drawable> target, boolean isFirstResource) {
                            RoundCornerAvatar.this.setImageVisible(false);
                            return false;
                        }
                    });
        } else {
            // No URL means no load, so the label is shown at once.
            setImageVisible(false);
        }
    }

    public void setAvatarWithTextSize(String imageUrl, String label, float textSize) {
        // The single-argument setTextSize takes sp units, while setInitialsStyle sets pixels.
        binding.label.setTextSize(textSize);
        setAvatar(imageUrl, label);
    }

    public void showMenuIfEditable() {
        if (editable) {
            showPopupMenu();
        }
    }

    public void pickFromGallery() {
        // Needs a BaseActivityWithDrawer host, a narrower check than the menu's; otherwise nothing
        // happens.
        if (getContext() != null
                && getContext() instanceof BaseActivityWithDrawer) {
            ((BaseActivityWithDrawer) getContext()).pickImageFromGallery();
        }
    }

    public void takePhoto() {
        if (getContext() != null
                && getContext() instanceof BaseActivityWithDrawer) {
            ((BaseActivityWithDrawer) getContext()).takePhoto();
        }
    }

    /**
     * Applique un style aux initiales : taille de texte en pixels et drawable de fond.
     */
    public void setInitialsStyle(float textSizePx, Drawable background) {
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        binding.label.setBackground(background);
    }

    public void setEditable(boolean editable) {
        // Takes effect on the next click; a menu that is already open is unaffected.
        this.editable = editable;
    }

    public void setListener(AvatarDeleteListener listener) {
        this.listener = listener;
    }
}
