/*
 * Defines the presenter for the avatar upload screen, which binds an AvatarUploadView and uploads
 * a bitmap.
 */
package app.profile.avatar;

import android.graphics.Bitmap;

import app.ui.holder.BasePresenter;

public interface AvatarUploadPresenter extends BasePresenter<AvatarUploadView> {

    void uploadBitmap(Bitmap bitmap);
}
