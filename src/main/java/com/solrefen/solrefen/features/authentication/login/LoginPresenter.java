/*
 * Drives the login screen: it checks the typed email and password, then logs in either offline
 * from a stored session or online through a repository call. It turns a login response into saved
 * credentials, an opened per-user database and a new session token. Results come back through
 * onLoginSuccess and onLoginError, which switch the view's loading and save states. A per-user
 * flag in shared preferences marks a pending password change: onLoginSuccess sets or clears it,
 * showError clears it, and the offline and finish paths stop early while it is set. The raw
 * response and the typed credentials are kept in @State fields so they survive recreation.
 */
package com.solrefen.solrefen.features.authentication.login;

import app.login.LoginListener;
import app.login.ProfileView;
import app.login.ScreenView;
import app.network.NotificationTokenManager;
import app.network.SessionManager;

import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.authentication.AuthenticationFullInfo;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.storages.LoginInfoStorage;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DateTypeAdapter;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements ScreenView, LoginListener, UserRepositoryKt.LoginCallback {

   protected static String tag = "LoginPresenter";
   private UserRepositoryKt repository;
   private ProfileView view;
   private boolean mustChangePassword;

   @State
   String email;
   @State
   String password;
   @State
   String loginJson;
   @State
   AuthenticationFullInfo authenticationFullInfo;

   public LoginPresenter(ProfileView view, UserRepositoryKt repository) {
      this.view = view;
      this.repository = repository;
   }

   private Long parseEntityCreationDate(JSONObject userObject) throws JSONException {
      return parseDateField(userObject, "EntityCreationDate");
   }

   // Returns the date in seconds, 0 when the field is missing or "null"
   private Long parseDateField(JSONObject userObject, String fieldName) throws JSONException {
      if (!userObject.has(fieldName)) return 0L;
      String dateStr = userObject.getString(fieldName);
      if ("null".equals(dateStr)) return 0L;
      Date date;
      try {
         // If the text cannot be parsed, the current time is used instead of failing. Integer
         // division drops the milliseconds, so 90500 ms becomes 90 s.
         date = new DateTypeAdapter().parseDate(dateStr);
      } catch (JsonParseException ex) {
         date = new Date();
      }
      return date.getTime() / 1000;
   }

   private Long parseFirstConnectionDate(JSONObject userObject) throws JSONException {
      return parseDateField(userObject, "FirstConnectionDate");
   }

   /**
    * Per-user preference key; for user id "42" it gives "42_IS_REQUESTING_NEW_PASSWORD".
    */
   private String getNewPasswordRequestKey(String userId) {
      return userId + "_IS_REQUESTING_NEW_PASSWORD";
   }

   public static String getTag() {
      // tag is a non-final static, so if it is set to null it is reset to the class's simple name
      // on the next call.
      if (tag == null)
         tag = LoginPresenter.class.getSimpleName();
      return tag;
   }

   /**
    * Returns an empty object, not null, when there is no UserInfo or when parsing fails. Either
    * failure is logged.
    */
   public static JSONObject extractUser(String json) {
      JSONObject userJson = new JSONObject();
      try {
         JSONObject loginJson = new JSONObject(json);
         if (loginJson.has("UserInfo")) {
            userJson = loginJson.getJSONObject("UserInfo").getJSONObject("User");
         }
      } catch (JSONException ex) {
         ApiLogger.errorThrowableReport(getTag(), ex, true);
      } catch (ClassCastException ex) {
         ApiLogger.errorThrowableReport(getTag(), ex, true);
      }
      return userJson;
   }

   public static JSONObject getUserObject(JSONObject userInfoObject) {
      JSONObject userObject = new JSONObject();
      try {
         userObject = userInfoObject.getJSONObject("User");
      } catch (JSONException ex) {
         ApiLogger.errorThrowableReport(getTag(), ex, true);
      }
      return userObject;
   }


   /**
    * Unlike extractUser, this returns null when UserInfo is missing or unparseable, which
    * onLoginSuccess checks for.
    */
   public static JSONObject extractUserInfo(String json) {
      JSONObject userInfo = null;
      try {
         JSONObject loginJson = new JSONObject(json);
         if (loginJson.has("UserInfo")) {
            userInfo = loginJson.getJSONObject("UserInfo");
         }
      } catch (JSONException ex) {
         ApiLogger.errorThrowableReport(getTag(), ex, true);
      } catch (ClassCastException ex) {
         ApiLogger.errorThrowableReport(getTag(), ex, true);
      }
      return userInfo;
   }

   private boolean hasStoredCredentials() {
      // Looks up a stored session matching both the typed email and the typed password.
      AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().findSessionByIds(email, password);
      return authenticationInfo != null;
   }

   /**
    * Offline login path. It does nothing while a new-password request is flagged for this user, or
    * when the email, access token or user id is empty.
    */
   private void loginWithSavedCredentials(final AuthenticationInfo authenticationInfo) {
      boolean newPasswordRequested = AppSharedPreferences.getInstance().getBooleanWithDefault(getNewPasswordRequestKey(authenticationInfo.getUserId()), false);

      if (newPasswordRequested) {
         return;
      }

      if (StringUtils.isNullOrEmpty(authenticationInfo.getEmail()) || StringUtils.isNullOrEmpty(authenticationInfo.getAccessToken()) || StringUtils.isNullOrEmpty(authenticationInfo.getUserId())) {
         return;
      }

      // The user id is stored and that user's database is opened before checkSession runs.
      AppSharedPreferences.getInstance().setUserId(authenticationInfo.getUserId());
      SolreFenApplication.getInstance().openDatabase(authenticationInfo.getUserId());

      view.setSaveEnabled(false);
      view.setLoading(true);
      SolreFenApplication.getInstance().checkSession();
      // showLoginScreen(false) re-enables save and clears the loading state that was set just
      // above.
      showLoginScreen(false);
   }

   @Override
   public void showDialog(String email, String password) {
      // The lowercased email is what gets validated, stored and used for the session lookup.
      email = email.toLowerCase();
      this.email = email;
      this.password = password;


      if (validateInputs(email, password)) {
         // The stored session is used only when the device is offline. When the device is online,
         // or offline without a matching session, the repository call below is made.
         if (!NetworkUtils.isConnected() && this.hasStoredCredentials()) {
            loginWithSavedCredentials(SolreFenApplication.getInstance().findSessionByIds(this.email, this.password));
         } else {
            // The loading indicator is shown only when connected, but save is disabled in both
            // cases.
            if (NetworkUtils.isConnected()) view.setLoading(true);
            view.setSaveEnabled(false);
            try {
               // A new repository instance performs the login while this presenter receives the
               // callbacks. The user id, display name and company name are empty until the
               // response supplies them.
               new UserRepositoryKt().loginWithFullInfoSecure(new AuthenticationInfo(this.email, password, "", "", "", null, null), this);
            } catch (UserRepositoryKt.PreventLoginLoopException ex) {
               ApiLogger.errorThrowable(getTag(), ex);
               // A PreventLoginLoopException is logged and shown as the generic unexpected-error
               // message.
               onLoginError(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
            }
         }

      }
   }

   @Override
   public void showProgress() {
      view.refresh();
   }

   @Override
   public void hideProgress() {
      view.showEmptyState();
   }

   @Override
   public void onLoginSuccess(String json) {
      // The raw response is stored before validation, so showError can reuse it later and it is
      // saved with the instance state.
      loginJson = json;
      if (StringUtils.isNullOrEmpty(json)) {
         onLoginError(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
         return;
      }

      try {
         AuthenticationFullInfo authenticationFullInfo = SolreFenApplication.getInstance().createGson().fromJson(json, AuthenticationFullInfo.class);

         // A response without a token, validity start or validity limit is rejected before any
         // user data is stored.
         if (authenticationFullInfo == null || StringUtils.isNullOrEmpty(authenticationFullInfo.getToken()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityStart()) || StringUtils.isNullOrEmpty(authenticationFullInfo.getValidityLimit())) {
            onLoginError(ErrorParser.getMessageForErrorCode("UNEXPECTED_ERROR"));
            return;
         }


         JSONObject userInfoObject = extractUserInfo(json);

         if (userInfoObject == null) {
            onLoginError(SolreFenApplication.getAppContext().getString(R.string.can_not_get_user_info));
            return;
         }

         JSONObject userObject = getUserObject(userInfoObject);
         if (userObject == null) {
            onLoginError(SolreFenApplication.getAppContext().getString(R.string.can_not_get_user_info));
            return;
         }

         // DisplayName and CompanyName are read with getString, so if either is missing a
         // JSONException is thrown and reported through the catch below.
         if (userObject.has("Id") && !StringUtils.isNullOrEmpty(userObject.getString("Id"))) {
            final String userId = userObject.getString("Id");

            // The new-password flag is cleared first; the block below sets it again if the server
            // requires a password change.
            AppSharedPreferences.getInstance().setUserId(userId);
            AppSharedPreferences.getInstance().putBoolean(getNewPasswordRequestKey(userId), false);

            saveUserData(email, password, userId, userObject.getString("DisplayName"), userObject.getString("CompanyName"), parseEntityCreationDate(userObject), parseFirstConnectionDate(userObject));

            // The user's database is opened before the repository saves the user object, and the
            // token is set before checkSession runs.
            SolreFenApplication.getInstance().openDatabase(userId);
            repository.saveUserFromJson(userObject);
            NotificationTokenManager.INSTANCE.markTokenPending();
            SessionManager.getInstance().setNewToken(authenticationFullInfo);
            SolreFenApplication.getInstance().checkSession();
            mustChangePassword = userInfoObject.has("MustChangePassword") && userInfoObject.getBoolean("MustChangePassword");
            if (mustChangePassword) {
               // Setting this flag makes loginWithSavedCredentials and finish stop early for this
               // user until a later successful login or showError clears it.
               AppSharedPreferences.getInstance().putBoolean(getNewPasswordRequestKey(userId), true);
               view.setLoading(false);
               view.updateTitle(email, password);
               return;
            }
            // getBoolean throws when IsFirstConnection is absent, which leads to the user-info
            // error even though the session was already stored.
            if (userInfoObject.getBoolean("IsFirstConnection")) {
               showFirstConnection();
            } else {
               showLoginScreen(false);
            }
         } else {
            onLoginError(SolreFenApplication.getAppContext().getString(R.string.can_not_get_user_info));
         }
      } catch (JSONException ex) {
         ApiLogger.errorReport(getTag(), "Exception in parsing login response", ex, true);
         onLoginError(SolreFenApplication.getAppContext().getString(R.string.can_not_get_user_info));
      } catch (JsonSyntaxException e) {
         ApiLogger.errorReport(getTag(), "Exception in parsing login response", e, true);
         onLoginError(SolreFenApplication.getAppContext().getString(R.string.can_not_get_user_info));
      }
   }

   @Override
   public void showValidationError(String message) {
      onLoginError(message);
   }

   @Override
   public void showServerError(String message) {
      onLoginError(message);
   }

   /**
    * Used by every failure path. It stops loading and re-enables save, so the user can submit
    * again.
    */
   @Override
   public void onLoginError(String error) {
      view.setLoading(false);
      view.setSaveEnabled(true);
      view.showInfo(error);
   }

   @Override
   public void showError(String message) {
      // Needs the response kept by onLoginSuccess; without it there is no user to update, so only
      // a generic error is shown.
      if (StringUtils.isNullOrEmpty(loginJson)) {
         onLoginError(SolreFenApplication.getAppContext().getString(R.string.error_generic_try_again));
         return;
      }

      // The message is stored as the new password and saved with the user's data below.
      password = message;

      try {
         JSONObject userJson = extractUser(loginJson);

         // If extractUser returned an empty object, this throws. The error is only logged and the
         // view is not updated.
         final String userId = userJson.getString("Id");

         AppSharedPreferences.getInstance().putBoolean(getNewPasswordRequestKey(userId), false);

         saveUserData(email, password, userId, userJson.getString("DisplayName"), userJson.getString("CompanyName"), parseEntityCreationDate(userJson), parseFirstConnectionDate(userJson));
         repository.saveUserFromJson(userJson);
      } catch (JSONException ex) {
         ApiLogger.errorReport(getTag(), "Exception in parsing change password response", ex, true);
      }
   }

   @Override
   public void navigateHome() {

   }

   @Override
   public void finish() {

      // Restores the current session into the view. It stops after disabling save when the
      // new-password flag is set or a field is empty, otherwise it checks the session and shows
      // the screen as verified.
      AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().loadSessionInfo();
      if (authenticationInfo == null) return;
      view.showTitle(authenticationInfo.getEmail());
      view.showSubtitle(authenticationInfo.getAccessToken());
      view.setSaveEnabled(false);

      final boolean newPasswordRequested = AppSharedPreferences.getInstance().getBooleanWithDefault(getNewPasswordRequestKey(authenticationInfo.getUserId()), false);

      if (newPasswordRequested) {
         return;
      }

      if (StringUtils.isNullOrEmpty(authenticationInfo.getEmail()) || StringUtils.isNullOrEmpty(authenticationInfo.getAccessToken()) || StringUtils.isNullOrEmpty(authenticationInfo.getUserId())) {
         return;
      }

      view.setSaveEnabled(false);
      SolreFenApplication.getInstance().checkSession();
      showLoginScreen(true);
   }

   @Override
   public void onEmailNotFound() {

   }

   /**
    * Checks run in order and the first failure wins. Email problems go to showMessage, while a
    * missing password goes to showWarning.
    */
   public boolean validateInputs(final String email, final String password) {
      if (StringUtils.isNullOrEmpty(email)) {
         view.showMessage(SolreFenApplication.getAppContext().getString(R.string.enter_email));
         return false;
      }

      if (!StringUtils.isValidEmail(email)) {
         view.showMessage(SolreFenApplication.getAppContext().getString(R.string.invalid_email));
         return false;
      }

      if (StringUtils.isNullOrEmpty(password)) {
         view.showWarning(SolreFenApplication.getAppContext().getString(R.string.enter_password));
         return false;
      }
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      StateSaver.restoreInstanceState(this, savedInstanceState);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      StateSaver.saveInstanceState(this, outState);
   }

   public void showFirstConnection() {
      view.clearForm();
   }

   /**
    * verified is false after a fresh or offline login and true when called from finish.
    */
   public void showLoginScreen(boolean verified) {
      view.setSaveEnabled(true);
      view.setLoading(false);
      view.setVisible(verified);
   }

   public void saveUserData(String email, String password, String userId, String displayName, String companyName, Long entityCreationDate, Long firstConnectionDate) {
      LoginInfoStorage loginInfoStorage = new LoginInfoStorage();
      AuthenticationInfo authenticationInfo = new AuthenticationInfo(email, password, userId, displayName, companyName, entityCreationDate, firstConnectionDate);
      loginInfoStorage.saveLoginInfo(authenticationInfo);
      loginInfoStorage.saveAuthenticatedAccount(authenticationInfo);
      // Called after both saves; its return value is not used.
      SolreFenApplication.getInstance().loadSessionInfo();
   }
}
