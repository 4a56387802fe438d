package app.profile.avatar;

import android.graphics.Bitmap;

import app.base.BasePresenter;

/**
 * Presenter that uploads one bitmap as the user's avatar.
 */
public interface AvatarUploadPresenter extends BasePresenter<AvatarUploadView> {

    void uploadBitmap(Bitmap bitmap);
}
