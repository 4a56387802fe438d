/*
 * Loads the signed-in user for the drawer view and routes menu actions back to it. User loads run
 * on the IO scheduler and deliver to the view on the main thread. onCreate and onResume read the
 * user by id from the database and call showUserDetails, while refreshUser goes through
 * removeAlias and calls showUser. The navigation methods forward to view methods, which the view
 * maps to screens on its activity.
 */
package com.solrefen.solrefen.features.leftmenu;

import mainthread.SchedulerProvider;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;

import io.intercom.android.sdk.Intercom;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import schedulers.IoScheduler;

import observers.ResultObserver;

/**
 * LeftMenuPresenter is a Presenter layer of the MVP structure in the app, responsible for making the link between its correspond view.
 * <p>
 * MVP: View/Fragment -> Presenter -> Repository -> Model.
 */
public class LeftMenuPresenter implements LeftMenuPresenterContract {
    private LeftMenuViewContract view;
    private UserRepositoryKt repository;

    protected String logTag = "LeftMenuPresenter";

    public LeftMenuPresenter(LeftMenuViewContract view, UserRepositoryKt repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Uses its own repository instance, not the injected one; in RxJava 3, a null result here
     * becomes a NullPointerException error instead of a success.
     */
    private static void loadCurrentUser(SingleEmitter<KtUser> emitter) throws Throwable {
        final UserRepositoryKt userRepository = new UserRepositoryKt();
        emitter.onSuccess(userRepository.removeAlias());
    }

    private void loadUserFromDatabase() {
        // The id comes from getProjectIdOrDefault; a null id is logged and nothing is loaded.
        final String userId = SolreFenApplication.getInstance().getProjectIdOrDefault();
        if(userId == null) {
            ApiLogger.errorThrowable(getLogTag(), new NullPointerException("Cannot get current user with a null id"));
            return;
        }

        Single.create(new SingleOnSubscribe<KtUser>() {

            @Override
            public void subscribe(SingleEmitter<KtUser> emitter) throws Exception {
                emitter.onSuccess(repository.getUserById(userId));
            }
        }).subscribeOn(IoScheduler.io()).
                observeOn(SchedulerProvider.mainThread()).
                subscribe(new ResultObserver<KtUser>() {
                    @Override
                    public void onSuccess(KtUser user) {
                        super.onSuccess(user);
                        // With a null view, the loaded user is dropped.
                        if(view != null) {
                            view.showUserDetails(user);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiLogger.error(getLogTag(), String.format("DB error while trying to query current user from DB. user ID %s", userId), e);
                    }
                });
    }

    @Override
    public void refreshUser() {
        Single.<KtUser>
        create(LeftMenuPresenter::loadCurrentUser).
                subscribeOn(IoScheduler.io()).
                observeOn(SchedulerProvider.mainThread()).
                subscribe(new ResultObserver<KtUser>() {
                    @Override
                    public void onSuccess(KtUser user) {
                        super.onSuccess(user);
                        // showUser updates only the avatar and its name; the name and company text
                        // fields are filled by showUserDetails.
                        view.showUser(user);
                    }
                });
    }

    @Override
    public void openProfile() {
        view.openSettings();
    }

    @Override
    public void logout() {
        // Asks the view to open the profile screen and records the profile-settings analytics
        // event.
        view.openProfile();
        AnalyticsTracker.logViewUserProfileSettings();
    }

    @Override
    public void openHelp() {
        // Presents the Intercom messenger directly, without going through the view.
        Intercom.client().present();
    }



    @Override
    public void onResume() {
        loadUserFromDatabase();
    }

    @Override
    public void onCreate() {
        loadUserFromDatabase();
    }

    @Override
    public void openSettings() {
        view.openHelp();
    }


    @Override
    public void openSupport() {
        view.openSupport();
    }

    @Override
    public void onDestroy() {

    }

    public String getLogTag() {
        // Lazy fallback for a subclass that sets logTag to null; otherwise the literal is
        // returned.
        if(logTag == null) {
            this.logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

}
