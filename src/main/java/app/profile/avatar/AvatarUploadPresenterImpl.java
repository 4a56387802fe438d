package app.profile.avatar;

import app.api.params.AvatarParams;
import app.network.WebServiceManager;
import observers.ResultObserver;
import schedulers.IoScheduler;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.ErrorParser;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvatarUploadPresenterImpl implements AvatarUploadPresenter {
    private AvatarUploadView view;
    private Bitmap bitmap;

    /**
     * Guards against a second upload; it is never reset, so each presenter uploads at most once.
     */
    private boolean uploading = false;

    @Override
    public void uploadBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        uploadAvatar();
    }

    public String getLogTag() {
        return "UserProfilePhotoUploadingPresenter";
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void bindView(AvatarUploadView view) {
        this.view = view;
        if (bitmap == null){
            return;
        }
        view.showBitmap(bitmap);
    }

    private void uploadAvatar() {
        if (uploading){
            return;
        }
        uploading = true;
        // A random file name avoids name clashes on the server.
        String name = UUID.randomUUID().toString() + ".jpg";

        byte [] data = BitmapUtils.bitmapToBytes(bitmap);
        if (data == null)   {
            view.onUploadError(null);
            return;
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), data);

        AvatarParams params = new AvatarParams(name);
        WebServiceManager.getInstance().getApiService().uploadAvatar(params, fileBody)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The view is null after stop(), so late responses are dropped.
                        if (view == null) {
                            return;
                        }

                        if (response.code() == 200) {

                            // The new name is stored locally only after the server accepts the
                            // file with 200.
                            saveAvatarName(name);
                            AvatarUploadPresenterImpl.this.view.onUploadSuccess();
                        } else {
                            String message = ErrorParser.parseErrorCode(response);
                            AvatarUploadPresenterImpl.this.view.onUploadError(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        if (view == null) {
                            return;
                        }
                        Context ctx = SolreFenApplication.getInstance();
                        String errorMessage = ctx.getResources().getString(R.string.error);
                        view.onUploadError(errorMessage);
                    }
                });
    }

    private void saveAvatarName(String name) {
        // Runs on the IO scheduler; a failure here is only logged and the upload still counts as a
        // success.
        new UserRepositoryKt().updateUserAvatar(name, SolreFenApplication.getInstance().getProjectIdOrDefault())
                .subscribeOn(IoScheduler.io())
                .subscribe(new ResultObserver<String>(getLogTag()) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiLogger.warn(getLogTag(), "Error while updating avatar file name", e);
                    }
                });
    }
}
