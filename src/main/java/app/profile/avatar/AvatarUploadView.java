/*
 * Defines the callbacks the presenter uses to show the picked bitmap and to report upload success
 * or an error message.
 */
package app.profile.avatar;

import android.graphics.Bitmap;

public interface AvatarUploadView {


    void showBitmap(Bitmap bitmap);

    void onUploadSuccess();

    void onUploadError(String error);
}
