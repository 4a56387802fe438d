/*
 * Reads and writes KtUser records through the Room UserDao taken from SolrefenDatabase, and wraps
 * the account web calls for login, account settings and account deletion. Current-user lookups
 * pass the application's projectIdOrDefault to findById, so every current-user helper depends on a
 * user stored under that id and throws EntityException when there is none. Network calls subscribe
 * on the IO scheduler and deliver to callers on the main thread through ResultObserver,
 * LoginCallback or AccountUpdateListener. A successful login stores a timestamp in
 * AppSharedPreferences. Another login within ten seconds of it throws PreventLoginLoopException
 * instead of sending a request.
 */
package com.solrefen.solrefen.repository.ktrepositories

import mainthread.SchedulerProvider
import schedulers.IoScheduler
import observers.ResultObserver
import android.database.Cursor
import androidx.preference.PreferenceManager
import app.api.params.RequestParams
import app.intercom.SyncCoordinator
import app.model.BaseEntity
import app.network.TokenManager
import app.network.WebServiceManager
import app.room.dao.UserDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.peripheral.KtPerson
import com.solrefen.solrefen.room.models.users.KtUser
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.storages.AuthenticationInfo
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.ErrorParser
import com.solrefen.solrefen.utils.NetworkUtils
import com.solrefen.solrefen.utils.StringUtils
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import settings.AppSettings

open class UserRepositoryKt : BaseRepository<KtUser>() {
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Entities of any other type are dropped without notice, and with no database instance
        // nothing is saved.
        val filteredEntities = entities.filterIsInstance<KtUser>()
        getDao()?.insertAll(filteredEntities)
    }

    override fun getLogTag(): String = "UserRepositoryKt"

    override fun getEntityClass(): Class<KtUser> = KtUser::class.java

    /**
     * Null when SolrefenDatabase.instance is null; the callers below turn that into null or empty
     * results, no-ops or an EntityException.
     */
    override fun getDao(): UserDao? = SolrefenDatabase.instance?.userDao()

    /**
     * Null without a database; whoever reads the Cursor must close it.
     */
    val usersCursor: Cursor?
        get() = getDao()?.getCursorAll()
    fun createUser(displayName: String?, alias: String?, company: String?, role: String?, shouldSendInvitationEmail: Boolean): KtUser {
        val user = KtUser(alias= alias, displayName = displayName, companyName = company, role = role, shouldSendInvitationEmail = shouldSendInvitationEmail)
        // The base repository initializes the new user before its change is recorded, and the same
        // instance is returned.
        initNewEntity(user)
        recordEntityChange(user)
        return user
    }

    /**
     * Disables the current user's account: the current token is sent as the "t" query parameter with an empty JSON object as body; work
     * runs on the IO scheduler and results arrive on the main thread.
     */
    fun deleteAccount(observer: ResultObserver<Response<String>>) {
        val params: MutableMap<String, String> = HashMap()
        // With no current token the parameter is sent as an empty string rather than left out.
        params["t"] = TokenManager.getInstance().getCurrentToken() ?: ""
        WebServiceManager.getInstance().getAccountService().disableUserAccount(params, "{}".toRequestBody()
        ).subscribeOn(IoScheduler.io()).observeOn(
                SchedulerProvider.mainThread()).subscribe(observer)
    }

    /**
     * The current user is the KtUser stored under projectIdOrDefault; when none is found the
     * getter throws ENTITY_NOT_FOUND instead of returning null.
     */
    @get:Throws(EntityException::class)
    open val currentUser: KtUser
        get() = findById(SolreFenApplication.getInstance().projectIdOrDefault) ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Cannot fetch current user")

    /** The current user read again from the database, or null. */
    fun loadCurrentUser(): KtUser? = findById(SolreFenApplication.getInstance().projectIdOrDefault)

    @Throws(EntityException::class)
    fun getUserByAlias(alias: String?): KtUser {
        // A null alias skips the query; a null alias, a missing DAO and no match all end in the
        // same ENTITY_NOT_FOUND exception.
        return (if (alias != null) getDao()?.findByAlias(alias) else null) ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Cannot fetch current user with alias $alias")
    }

    @Throws(EntityException::class)
    fun getUserById(userId: String?): KtUser {
        // Same lookup as findById but it never returns null; a null userId is handed to findById
        // as is.
        return findById(userId) ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Cannot fetch current user eith id $userId")
    }

    fun getUserChoices(projectId: String): MutableList<ChoiceModel> {
        // Each user of the project becomes one choice holding display name, id and alias, in that
        // order; with no DAO the result is an empty mutable list.
        val users = getDao()?.findByProject(projectId) ?: emptyList()
        return users.map { user ->
            ChoiceModel(user.displayName, user.id, user.alias)
        }.toMutableList()
    }

    fun bumpEntityVersion() {
        // Throws EntityException when there is no current user, before anything is changed.
        val entity = currentUser
        // A null counter counts as 0, so the first bump stores 1; entityVersion reads this same
        // field.
        var version = entity.nbReportGenerated ?: 0
        version++
        entity.nbReportGenerated = version
        // Now save the entity...
        saveEntity(entity)
    }

    /**
     * Replaces a locally created user with the given user. The real user is saved first, the four
     * repositories then move their references from localUserId to its id, and the local user is
     * deleted last. A null user.id is passed on as an empty string. With a null localUserId only
     * the save happens, and the result is true whenever the method returns.
     */
    fun storeLocalUser(localUserId: String?, user: KtUser): Boolean {
        // First, save the created user
        saveEntity(user)
        if (localUserId != null) {
            val contactDetailsRepository = ContactDetailsRepository()
            contactDetailsRepository.updateUserId(localUserId, user.id ?: "")
            val meetingConcernRepository = MeetingConcernRepository()
            meetingConcernRepository.replaceUserId(localUserId, user.id ?: "")
            val noteInChargeRepository = NoteInChargeRepository()
            noteInChargeRepository.reassignUser(localUserId, user.id ?: "")
            val processStatusHistoryRepository = ProcessStatusHistoryRepository()
            processStatusHistoryRepository.reassignUser(localUserId, user.id ?: "")

            // Finally, remove the local user
            deleteById(localUserId)
        }
        return true
    }

    /**
     * Clears the avatar file name of the current user.
     * @return the updated user.
     */
    @Throws(EntityException::class)
    fun removeAlias(): KtUser {
        // Throws EntityException when there is no current user; only avatarFileName is cleared,
        // and the change goes through recordEntityChange, not saveEntity.
        val user = currentUser
        user.avatarFileName = null
        recordEntityChange(user)
        return user
    }

    /**
     * @param jsonObj this JSON should contain a [KtUser] and a [KtPerson]
     * @return the entityVersion from the API, -1 otherwise.
     */
    fun saveUserFromJson(jsonObj: JSONObject?): Int {
        // A null object yields -1 without touching storage.
        if (jsonObj == null) return -1

        var entityVersion = -1
        try {
            // The whole object is parsed as a KtUser, and the same object may also carry
            // EntityVersion and Person.
            val user = SolreFenApplication.getInstance().createGson().fromJson(jsonObj.toString(), KtUser::class.java)
            if (jsonObj.has("EntityVersion")) {
                entityVersion = jsonObj.getInt("EntityVersion")
            }
            // Without a Person key neither the user nor a person is saved, and the result is the
            // EntityVersion value or -1; for example {"EntityVersion":3} returns 3 and stores
            // nothing.
            if (!jsonObj.has("Person")) {
                return entityVersion
            }
            val jsonPerson = jsonObj.getJSONObject("Person")
            val person = SolreFenApplication.getInstance().createGson().fromJson(jsonPerson.toString(), KtPerson::class.java)
            // The user is saved only after the Person object has been read and parsed.
            saveEntity(user)
            // A non-null showPSPDFKit is copied into the default shared preference
            // pspdfkit_viewer; a null value leaves that preference as it was.
            if (user.showPSPDFKit != null) {
                PreferenceManager.getDefaultSharedPreferences(SolreFenApplication.getAppContext())
                        .edit().putBoolean("pspdfkit_viewer", user.showPSPDFKit ?: false).apply()
            }
            PersonRepository().saveEntity(person)
            PersonRepository().savePhones(person.phones)
        } catch (e: JSONException) {
            ApiLogger.errorThrowable(getLogTag(), e)
            entityVersion = -1
        }
        return entityVersion
    }

    /**
     * Makes a PUT request to update the account settings and saves the returned users.
     */
    fun updateAccountSettings(updateJson: String?, listener: AccountUpdateListener?) {
        // Only a 200 response is parsed, and its body is read as a JSON array of users.
        WebServiceManager.getInstance().getDeviceService().updateAccountSettings(RequestParams(), updateJson)
                .subscribeOn(IoScheduler.io()).observeOn(SchedulerProvider.mainThread()).subscribe(object : ResultObserver<Response<String>>(getLogTag()) {
                    override fun onSuccess(response: Response<String>) {
                        if (response.code() == 200) {
                            val gson = SolreFenApplication.getInstance().createGson()
                            val updatedUsers = gson.fromJson(response.body(), Array<KtUser>::class.java)
                            // Each returned user is saved, then passed through saveUserFromJson,
                            // which saves it again when its serialized form has a Person key. The
                            // listener is called once per user, so three users give three
                            // onUpdateSuccess calls and an empty array gives none.
                            updatedUsers.forEach {
                                saveEntity(it)
                                try {
                                    // A JSONException here can only come from building the
                                    // JSONObject from Gson output; saveUserFromJson catches its
                                    // own JSON errors and returns -1, which is ignored.
                                    saveUserFromJson(JSONObject(gson.toJson(it)))
                                    listener?.onUpdateSuccess()
                                } catch (exception: JSONException) {
                                    ApiLogger.errorThrowable(getLogTag(), exception)
                                    listener?.onUpdateError(SolreFenApplication.getAppContext().getString(R.string.unexpected_error))
                                }
                            }
                        }else{
                            // Any status other than 200, including other 2xx codes, is reported
                            // with the generic unexpected_error text.
                            listener?.onUpdateError(SolreFenApplication.getAppContext().getString(R.string.unexpected_error))
                        }
                    }

                    override fun onError(e: Throwable) {
                        ApiLogger.error(getLogTag(), "Error while doing call PUT user updateAccountSettingInfo", e)
                        listener?.onUpdateError(ErrorParser.getGenericErrorMessage(e))
                    }
                })
    }

    /**
     * Reads nbReportGenerated of the current user, or 0 when it is null; like currentUser, it
     * throws EntityException when no user is stored.
     */
    val entityVersion: Int
        get() = currentUser.nbReportGenerated ?: 0

    @get:Throws(EntityException::class)
    val currentPerson: KtPerson
        get() {
            val personRepository = PersonRepository()
            // The person is looked up with the same projectIdOrDefault id used for the current
            // user.
            val userId = SolreFenApplication.getInstance().projectIdOrDefault
            val personInfoCurrentUser = personRepository.findPerson(userId)
            return if (personInfoCurrentUser != null) {
                // The person's phones are replaced by the list from personRepository.getPhones(),
                // or by an empty list when that is null.
                personInfoCurrentUser.phones = personRepository.getPhones() ?: emptyList()
                personInfoCurrentUser
            } else {
                throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                        String.format("Could get Person info of User %s", userId))
            }
        }

    /**
     * Any exception, including a missing current user, is logged and the toggle is dropped; unlike
     * saveUserFromJson, this does not write the pspdfkit_viewer preference.
     */
    fun updateToggle(toggleValue: Boolean){
        try {
            val currentUser = currentUser
            currentUser.showPSPDFKit = toggleValue
            recordEntityChange(currentUser)
        }catch (exception: Exception){
            ApiLogger.errorThrowable(getLogTag(), exception)
        }
    }

    /**
     * Emits the user id once the avatar name is stored, or "" when the DAO is missing; an error
     * from findByIdRx passes through flatMap to the subscriber.
     */
    fun updateUserAvatarFile(uploadedFileName: String, userID: String): io.reactivex.rxjava3.core.Single<String> {
        // Fetch the user, then store the uploaded avatar file name on it
        return findByIdRx(userID).flatMap(UserAvatarUpdater(uploadedFileName, this))
    }
    fun getAccountLogoUrl(): String {
        return try {
            val user = currentUser
            var url = ""
            // Both parts are needed: folder "f1" and file "a.png" give the server URL followed by
            // "AccountLogo/f1/a.png"; any exception, including no current user, yields "".
            if (user.logoFolderId.isNullOrEmpty() || user.logoUrl.isNullOrEmpty()) {
                url = ""
            } else {
                url = AppSettings.getInstance().getServerUrl() + "AccountLogo/" + user.logoFolderId + "/" + user.logoUrl
            }
            url
        } catch (ex: Exception) {
            ""
        }
    }

    @Throws(PreventLoginLoopException::class)
    fun loginWithFullInfoSecure(userInfo: AuthenticationInfo?, callback: LoginCallback?) {
        // A null userInfo does nothing and calls no callback.
        if (userInfo != null) {
            ApiLogger.debug(getLogTag(), String.format("getLoginWithFullInfoSecure for user %s", userInfo.email.lowercase(Locale.getDefault())))
            //Prevent LoginLoop
            val lastLoginSuccessTimeStamp = AppSharedPreferences.getInstance().getLongValue("LAST_LOGIN_SUCCESS_TIME", -1)
            val diffInTimeStamp = System.currentTimeMillis() - lastLoginSuccessTimeStamp
            // The difference is truncated to whole seconds: 9999 ms becomes 9 s and blocks, 10000
            // ms becomes 10 s and proceeds. A clock set back before the stored time gives a
            // negative difference, which also blocks.
            val diff = TimeUnit.MILLISECONDS.toSeconds(diffInTimeStamp)

            //if the diff is less than 10s, prevent Login loop
            if (diff < 10) {
                // The exception goes to the caller rather than to the callback, and carries the
                // stored last response body.
                throw PreventLoginLoopException(AppSharedPreferences.getInstance().getUserString("LAST_LOGIN_SUCCESS_BODY"))
            }
            // The offline check comes after the loop guard, so a fast repeat throws even without
            // network.
            if (!NetworkUtils.isConnected()) {
                callback?.onLoginError("NO_NETWORK_ASK_TO_ACTIVATION")
                return
            }
            val postObject = JsonObject()
            // The email is lowercased with the default locale, the same form that is logged above.
            postObject.addProperty("Alias", userInfo.email.lowercase(Locale.getDefault()))
            postObject.addProperty("Pass", userInfo.accessToken)
            val body = postObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            WebServiceManager.getInstance().getAccountService().loginWithFullInfoSecure(RequestParams(null, 15252), body)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(object : ResultObserver<Response<String>>() {
                        override fun onSuccess(postResponse: Response<String>) {
                            ApiLogger.debug(getLogTag(), String.format("getLoginWithFullInfoSecure response %s", postResponse))
                            if (!postResponse.isSuccessful) {
                                // A 404 calls onEmailNotFound and then onLoginError with
                                // EMAIL_INVALID; 401 maps to PASSWORD_INVALID and any other
                                // failure to UNEXPECTED_ERROR.
                                if (postResponse.code() == 404) {
                                    callback?.onEmailNotFound()
                                }
                                val loginResponse = if (postResponse.code() == 401) "PASSWORD_INVALID" else if (postResponse.code() == 404) "EMAIL_INVALID" else "UNEXPECTED_ERROR"
                                callback?.onLoginError(ErrorParser.getMessageForErrorCode(loginResponse))
                                return
                            }
                            val loginResponseString = postResponse.body()
                            // isSuccessful covers 200 to 299, so a code such as 204 lands in the
                            // else branch with a parsed error message.
                            if (postResponse.code() == 200) {
                                // A 200 with an empty body counts as bad credentials, and
                                // SyncCoordinator is also told of an auth error.
                                if (StringUtils.isNullOrEmpty(loginResponseString)) {
                                    ApiLogger.debug(getLogTag(), "getLoginWithFullInfoSecure response is empty")
                                    callback?.onLoginError(ErrorParser.getMessageForErrorCode("INVALID_USERNAME_OR_PASSWORD"))
                                    SyncCoordinator.getInstance().onAuthError()
                                    return
                                }
                                ApiLogger.debug(getLogTag(), "getLoginWithFullInfoSecure response is success")
                                //save Time stamp
                                AppSharedPreferences.getInstance().putLong(
                                    "LAST_LOGIN_SUCCESS_TIME",
                                    System.currentTimeMillis()
                                )
                                AppSharedPreferences.getInstance().saveLastLoginResponse(postResponse)
                                callback?.onLoginSuccess(loginResponseString)
                            } else {
                                ApiLogger.debug(getLogTag(), "getLoginWithFullInfoSecure response is NOT success")
                                callback?.onLoginError(ErrorParser.getResponseErrorMessage(postResponse))
                            }
                        }

                        override fun onError(e: Throwable) {
                            ApiLogger.error(getLogTag(), "Error while doing call loginWithFullInfoSecure", e)
                            callback?.onLoginError(ErrorParser.getGenericErrorMessage(e))
                        }
                    })
        }
    }

    /**
     * Login outcomes; onEmailNotFound is always followed by onLoginError for the same 404.
     */
    interface LoginCallback {
        fun onLoginSuccess(loginJson: String?)
        fun onLoginError(error: String)
        fun onEmailNotFound()
    }

    /**
     * The message is "LastSuccessLoginResponse: " followed by the stored body, or by EMPTY when
     * nothing was stored.
     */
    class PreventLoginLoopException(lastSuccessLoginResponse: String?) :
        Exception("LastSuccessLoginResponse: " + if (lastSuccessLoginResponse == null) "EMPTY" else lastSuccessLoginResponse)

    /** What updateAccountSettings tells its caller. */
    interface AccountUpdateListener {
        fun onUpdateSuccess()

        fun onUpdateError(message: String?)
    }
}
