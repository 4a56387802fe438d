/*
 * Keeps one process-wide session token whose value and validity window (start and end in
 * server-time milliseconds) live in shared preferences. Two main-thread loops run while the
 * service is active: one renews the token shortly before it ends, and the other waits for the
 * session flag and a non-invalid state before starting a project sync. Renewal first asks the
 * token endpoint. On failure it falls back to a stored-credential login that is tried twice. Each
 * state change is stored in a TokenStateHolder and pushed to Observable listeners on the main
 * thread.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.api.params.RequestParams;
import app.intercom.SyncCoordinator;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.authentication.AuthenticationFullInfo;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;

import datetime.ServerDateTime;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenManager extends Observable {
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh manager.
     */
    private static TokenManager instance = null;
    protected String tag = "TokenManager";

    /**
     * Period of the renewal loop. At 10000 ms the token is checked about six times a minute.
     */
    private int refreshIntervalMs = 10000;
    /**
     * Both handlers post to the main looper, so the two runnables and the observer notifications
     * run on the UI thread.
     */
    private Handler refreshHandler;
    private Handler checkHandler;
    /**
     * Reschedules itself on every tick whatever the result, so the loop runs until
     * stopTokenService or startTokenService removes its callbacks.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            if (TokenManager.this.isTokenExpired()) {
                TokenManager.this.recycleCurrentToken();
            }
            refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
    };
    /**
     * Polls once a second while the session flag is set or the state is IS_INVALID. On the first
     * tick when neither holds, it starts one sync thread and stops polling.
     */
    private Runnable tokenCheckRunnable = new Runnable() {
        private static void triggerSync() {
            // A sync is started only when the coordinator reports it is busy or its full sync is
            // idle. Otherwise this tick does nothing further.
            if (SyncCoordinator.getInstance().isSyncBusy() || SyncCoordinator.getInstance().isFullSyncIdle()) {
                SyncCoordinator.getInstance().syncProject(null);
            }
        }

        @Override
        public void run() {
            if (SolreFenApplication.sessionStarted) {
                checkHandler.postDelayed(tokenCheckRunnable, 1 * 1000);
                return;
            }

            if (tokenStateHolder.getState() == TokenStateHolder.TokenState.IS_INVALID) {
                checkHandler.postDelayed(tokenCheckRunnable, 1 * 1000);
            }
            else {
                new Thread(() -> triggerSync()).start();
            }
        }
    };
    /**
     * Shared by every path in this class. Observers receive this same object, so they read the
     * state as it is at delivery time.
     */
    private TokenStateHolder tokenStateHolder = new TokenStateHolder();

    private TokenManager() {
        // The application context is set up before the handlers are built and before
        // shouldRunTokenService reads preferences.
        startup.ContextInitializer.initialize(SolreFenApplication.getAppContext());
        refreshHandler = new Handler(Looper.getMainLooper());
        checkHandler = new Handler(Looper.getMainLooper());

        // The loops start only if the network is up and the stored window already covers the
        // current time.
        if (shouldRunTokenService()) {
            startTokenService();
        }
    }

    private void notifyInBackground() {
        // The extra thread only posts to the main handler, so observers are still called on the
        // main thread, later than the state change.
        new Thread(this::notifyTokenObserversOnMain).start();
    }

    private void recycleCurrentToken() {
        // Also writes the default token to preferences when none is stored yet.
        getCurrentToken();
        if (!NetworkUtils.isConnected()) {
            ApiLogger.debug(getTag(), "recycleCurrentToken - NO INTERNET");
            return;
        }
        // Guards against overlapping requests. A refresh tick that arrives while a request is
        // pending skips the renewal.
        if (tokenStateHolder.getState() == TokenStateHolder.TokenState.REQUESTING_NEW_ONE) {
            ApiLogger.debug(getTag(), "recycleCurrentToken already Token.REQUESTING_NEW_ONE");
            return;
        }
        ApiLogger.debugReport(getTag(), "Recycling Current Token ", true);
        setTokenState(TokenStateHolder.TokenState.REQUESTING_NEW_ONE);

        // A non-200 response marks the token invalid, so a later refresh tick can recycle again.
        WebServiceManager.getInstance().getActiveApiService().requestToken(new RequestParams(null, 127862244)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    AuthenticationFullInfo authenticationFullInfo = SolreFenApplication.getInstance().createGson().fromJson(response.body(), AuthenticationFullInfo.class);
                    if (StringUtils.isNullOrEmpty(authenticationFullInfo.getToken()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityLimit()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityStart())) {
                        setTokenValid(false);
                        return;
                    }

                    setNewToken(authenticationFullInfo);
                } else {
                    setTokenValid(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                setTokenValid(false);
                // After the direct renewal fails, the stored-credential login is forced with
                // notifyValidToken true, because the state was just set to IS_INVALID.
                requestNewLoginToken((notifyValidToken) -> {
                    ApiLogger.error(getTag(), "recycleCurrentToken onFailure = " + notifyValidToken, t);
                }, true);
            }
        });
    }

    /**
     * Every state change goes through here, so each one is logged, stored and then announced to
     * observers.
     */
    private void setTokenState(TokenStateHolder.TokenState state) {
        switch (state) {
            case IS_VALID:
                ApiLogger.debug(getTag(), "Set token ok");
                break;
            case IS_INVALID:
                ApiLogger.debug(getTag(), "Set token invalid");
                break;
            case REQUESTING_NEW_ONE:
                ApiLogger.debug(getTag(), "Set requesting new token");
                break;
        }
        tokenStateHolder.setState(state);
        notifyInBackground();
    }

    /**
     * Returns its argument, so callers can pass the result straight on.
     */
    private boolean setTokenValid(boolean isValid) {
        if (isValid) {
            setTokenState(TokenStateHolder.TokenState.IS_VALID);
            return true;
        }
        setTokenState(TokenStateHolder.TokenState.IS_INVALID);
        return false;
    }


    private void startTokenService() {
        // Clearing pending callbacks first keeps repeated starts from running two copies of each
        // loop.
        refreshHandler.removeCallbacks(refreshRunnable);
        checkHandler.removeCallbacks(tokenCheckRunnable);
        // The state becomes IS_VALID, and the sync check runs 1 s later, before the first renewal
        // tick at 10 s.
        setTokenValid(true);
        WebServiceManager.reset();
        checkHandler.postDelayed(tokenCheckRunnable, 1 * 1000);
        refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        ApiLogger.debugReport(getTag(), "TOKEN SERVICE IS STARTED", true);
    }

    // True when the current time is outside the start/(end - 2 minutes) window but not past the end time.
    private boolean isTokenExpired() {
        // Example with the token ending at 1,000,000 ms: endTime is 880,000. At now 900,000 the
        // result is true; at 1,000,001 it is false. Before the start time it is also true while
        // now is not past the end.
        long now = DateTimeUtils.getServerTimeMillis();
        // The end is moved 2 minutes (in milliseconds, as the stored times) early.
        long endTime = getTokenEndTime() - 2 * 60 * 1000;
        if (endTime < 0) {
            endTime = 0;
        }
        long startTime = getTokenStartTime();
        boolean res = false;
        if (startTime <= now && now <= endTime) {
            res = false;
        } else if (now <= getTokenEndTime()) {
            res = true;
        }
        return res;
    }

    /**
     * Tries the login at most twice: a failure with firstTried true retries once with false. Only
     * the second failure, or a loop-prevention exception, reports false to the callback.
     */
    private void loginWithStoredCredentials(boolean firstTried, AuthenticationInfo authenticationInfo, TokenCallback callback) {
        try {
            new UserRepositoryKt().loginWithFullInfoSecure(
                    authenticationInfo,
                    new UserRepositoryKt.LoginCallback() {
                        @Override
                        public void onLoginSuccess(String userInfo) {
                            ApiLogger.debug(getTag(), "onGetLoginUserRepositorySuccess");
                            AuthenticationFullInfo authenticationFullInfo = SolreFenApplication.getInstance().createGson().fromJson(userInfo, AuthenticationFullInfo.class);
                            // If the reply lacks a token or either timestamp, the state becomes
                            // IS_INVALID and the callback is not called.
                            if (StringUtils.isNullOrEmpty(authenticationFullInfo.getToken()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityStart()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityLimit())) {
                                setTokenValid(false);
                                return;
                            }

                            saveUserInfo(userInfo);
                            setNewToken(authenticationFullInfo);
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            if (firstTried) {
                                // Syncing resumes only when the first attempt succeeds, not after
                                // the retry.
                                SyncCoordinator.getInstance().resumeSyncingProjects();
                            }
                        }

                        @Override
                        public void onEmailNotFound() {
                            // Here the state and the callback are left untouched; only a broadcast
                            // is sent.
                            BroadcastUtils.sendBroadcast("com.solrefen.account_deleted");
                        }

                        @Override
                        public void onLoginError(String error) {
                            if (firstTried) {
                                ApiLogger.warnReport(getTag(), "onGetLoginUserRepositoryFailure on First Attempt", null, true);
                                loginWithStoredCredentials(false, authenticationInfo, callback);
                            } else {
                                ApiLogger.warnReport(getTag(), "onGetLoginUserRepositoryFailure on Second Attempt", null, true);
                                setTokenValid(false);
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        }
                    }
            );
        } catch (UserRepositoryKt.PreventLoginLoopException e) {
            ApiLogger.error(getTag(), "LOGIN_ATTEMPT , First attempt = " + firstTried, e);
            setTokenValid(false);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    private void saveUserInfo(String userInfo) {
        try {
            // Expects the reply to hold a UserInfo object containing a User object. A
            // JSONException is only logged, so the login still goes on to store the token.
            JSONObject jsonObject1 = new JSONObject(userInfo).getJSONObject("UserInfo").getJSONObject("User");
            new UserRepositoryKt().saveUserFromJson(jsonObject1);
        } catch (JSONException e) {
            ApiLogger.errorThrowableReport(getTag(), e, true);
        }
    }

    /**
     * Both ends are inclusive. With the cleared values of 0 and 0, any positive server time falls
     * outside the window, so the result is false.
     */
    private boolean isTokenValidNow() {
        long now = DateTimeUtils.getServerTimeMillis();
        long endTime = getTokenEndTime();
        if (endTime < 0) {
            endTime = 0;
        }
        long startTime = getTokenStartTime();
        return startTime <= now && now <= endTime;
    }

    /**
     * Not synchronized: the first call creates the manager and may start the token service.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }

        return instance;
    }

    private long getTokenEndTime() {
        // A missing value is written as "0" and read back. Long.parseLong throws on any stored
        // text that is not a number.
        String tokenEndTime = AppSharedPreferences.getInstance().getUserString("TOKEN_END_TIME");
        if (tokenEndTime == null) {
            AppSharedPreferences.getInstance().putString("TOKEN_END_TIME", "0");
            tokenEndTime = AppSharedPreferences.getInstance().getUserString("TOKEN_END_TIME");
        }
        return Long.parseLong(tokenEndTime);
    }

    private long getTokenStartTime() {
        String tokenStartTime = AppSharedPreferences.getInstance().getUserString("TOKEN_START_TIME");
        if (tokenStartTime == null) {
            AppSharedPreferences.getInstance().putString("TOKEN_START_TIME", "0");
            tokenStartTime = AppSharedPreferences.getInstance().getUserString("TOKEN_START_TIME");
        }
        return Long.parseLong(tokenStartTime);
    }

    private void notifyTokenObservers() {
        setChanged();
        notifyObservers(tokenStateHolder);
    }

    private void notifyTokenObserversOnMain() {
        new Handler(Looper.getMainLooper()).post(
                this::notifyTokenObservers
        );
    }

    /**
     * Does nothing while the session flag is set, and the callback it passes only logs the
     * outcome.
     */
    public void requestLoginToken() {
        if (SolreFenApplication.sessionStarted) {
            return;
        }
        requestNewLoginToken((notifyValidToken) -> {
            ApiLogger.debug(getTag(), "requestNewLoginToken gets notifyValidToken = " + notifyValidToken);
        }, false);
    }

    public void requestNewLoginToken(TokenCallback callback, boolean notifyValidToken) {
        // With no network the callback gets false at once and the state is left unchanged.
        if (!NetworkUtils.isConnected()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // With notifyValidToken set, a new request goes on even while another one is pending.
        if (tokenStateHolder.getState() == TokenStateHolder.TokenState.REQUESTING_NEW_ONE) {
            ApiLogger.debug(getTag(), "already @requestNewLoginToken ... -> notifyValidToken(false)");
            if (!notifyValidToken) {
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
        }
        ApiLogger.debugReport(getTag(), "requestNewLoginToken", true);
        setTokenState(TokenStateHolder.TokenState.REQUESTING_NEW_ONE);

        AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
        // Missing session credentials lead to logout. The callback is then never called and the
        // state stays REQUESTING_NEW_ONE.
        if (authenticationInfo == null || authenticationInfo.getEmail().isEmpty() || authenticationInfo.getAccessToken().isEmpty()) {
            SolreFenApplication.getInstance().logout();
            return;
        }
        loginWithStoredCredentials(true, authenticationInfo, callback);
    }


    /**
     * Stops both loops and marks the token invalid before wiping the stored token and window.
     */
    public void release() {
        stopTokenService();
        clearTokenStorage();

        TokenManager.instance = null;
    }

    /**
     * Stores the token, then the start time, then the end time. If either timestamp is null it
     * returns early, and the state stays REQUESTING_NEW_ONE.
     */
    public void setNewToken(AuthenticationFullInfo authenticationFullInfo) {
        if (authenticationFullInfo == null) {
            return;
        }
        setTokenState(TokenStateHolder.TokenState.REQUESTING_NEW_ONE);
        AppSharedPreferences.getInstance().putString("CURRENT_TOKEN", authenticationFullInfo.getToken());
        ApiLogger.debug(getTag(), "Set New Token");


        if (authenticationFullInfo.getValidityStart() == null) {
            return;
        }

        ServerDateTime tokenStartDate = ServerDateTime.parseTimestamp(authenticationFullInfo.getValidityStart());
        AppSharedPreferences.getInstance().putString("TOKEN_START_TIME", String.valueOf(tokenStartDate.toMillis()));

        if (authenticationFullInfo.getValidityLimit() == null) {
            return;
        }

        ServerDateTime tokenEndDate = ServerDateTime.parseTimestamp(authenticationFullInfo.getValidityLimit());
        AppSharedPreferences.getInstance().putString("TOKEN_END_TIME", String.valueOf(tokenEndDate.toMillis()));

        // The service is restarted only when the new window covers the server time now; otherwise
        // the loops are stopped and the state becomes IS_INVALID.
        if (isTokenValidNow()) {
            startTokenService();
            TokenRefresh.TokenRefresher.refreshIfNeeded();
        } else {
            stopTokenService();
        }
    }

    public void stopTokenService() {
        // WebServiceManager is reset both here and on start, so code that uses it afterwards gets
        // a new instance built after the token change.
        checkHandler.removeCallbacks(tokenCheckRunnable);
        refreshHandler.removeCallbacks(refreshRunnable);
        setTokenValid(false);
        WebServiceManager.reset();
        ApiLogger.debugReport(getTag(), "TOKEN SERVICE IS STOPPED", true);
    }

    /**
     * The callback must be non-null when the token is valid, because it is called directly here.
     * On the other path it is null-checked.
     */
    public void ensureValidToken(TokenCallback callback, String projectId) {
        if (isTokenValidNow()) {
            callback.onResult(true);
        } else {
            requestNewLoginToken(callback, false);
        }
    }

    public void clearTokenStorage() {
        // Resetting both times to "0" makes isTokenValidNow false until setNewToken stores a new
        // window.
        AppSharedPreferences.getInstance().putString("CURRENT_TOKEN", "00000000-0000-0000-0000-000000000000");
        AppSharedPreferences.getInstance().putString("TOKEN_START_TIME", "0");
        AppSharedPreferences.getInstance().putString("TOKEN_END_TIME", "0");
    }

    public String getCurrentToken() {
        String currentToken = AppSharedPreferences.getInstance().getUserString("CURRENT_TOKEN");
        if (currentToken == null) {
            AppSharedPreferences.getInstance().putString("CURRENT_TOKEN", "00000000-0000-0000-0000-000000000000");
            currentToken = "00000000-0000-0000-0000-000000000000";
        }
        return currentToken;
    }

    public String getTag() {
        // The field starts as "TokenManager", so the class-name fallback applies only if it is set
        // to null.
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    /**
     * Checked once, at construction, to decide whether the loops start right away.
     */
    public boolean shouldRunTokenService() {
        return NetworkUtils.isConnected() && isTokenValidNow();
    }

    /**
     * Called with true only after a successful login or when ensureValidToken finds the current
     * window valid.
     */
    public interface TokenCallback {
        void onResult(boolean isTokenUpdated);
    }
}
