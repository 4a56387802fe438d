/*
 * Adapts user entities to the UploadHandler upload pipeline. It loads, saves, resets and removes
 * users through UserRepositoryKt and targets the "users" API path. A user at entity version 0
 * counts as new: createTypedUploadItem returns invitation-email params, and serializeEntity
 * returns the wrapped creation JSON from buildUserJson. Later versions use the base params and a
 * one-element array with the current person nested inside. loadExistingEntity turns server content
 * back into a KtUser and then either drops the pending upload row or stores the user locally.
 */
package app.upload3;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.params.InvitationEmailParams;
import app.api.params.TransactionParams;
import app.model.BaseEntity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUploadHandler extends UploadHandler {
    private static String[] ignoredFields = { "AvatarFileName", "ShowPSPDFKit" };

    /**
     * Maps the device's default locale language to one of four explicit codes. Any other language
     * falls back to "en", so "es" gives "en".
     */
    private String getLanguageCode()
    {
        var lang = Locale.getDefault().getLanguage();
        switch (lang)
        {
            case "fr":
                return "fr";
            case "de":
                return "de";
            case "zh":
                return "zh";
            case "nl":
                return "nl";
        }
        return "en";
    }

    /**
     * Builds invitation-email params for a user that is not yet on the server, passing through the
     * item id, client UUID and base version.
     */
    private TransactionParams newRecord(String itemId, KtUser entity, String clientUUID, int baseEntityVersion)
    {

        var shouldSend = false;
        // The flag is a nullable Boolean. Unboxing null would throw, so an unset flag counts as
        // false.
        if (entity.getShouldSendInvitationEmail() != null)
        {
            shouldSend = entity.getShouldSendInvitationEmail();
        }
        return new InvitationEmailParams(itemId, shouldSend, clientUUID, baseEntityVersion);
    }


    // This function is used to build the JsonObject on entity creation, so the process is different.
    public String buildUserJson(BaseEntity entity){
        JsonObject jsonObject = new JsonObject() ;
        var user = (KtUser) entity ;
        // The alias is lowercased and sent both as Alias and as DefaultEmail. A null alias becomes
        // an empty string in both.
        String alias = user.getAlias() != null ? user.getAlias().toLowerCase() : "";
        jsonObject.addProperty ("Alias", alias ) ;
        jsonObject.addProperty ("DefaultEmail", alias) ;
        jsonObject.addProperty ("DisplayName", user.getDisplayName() ) ;
        jsonObject.addProperty ("CompanyName", user.getCompanyName()  ) ;
        jsonObject.addProperty ("Role", user.getRole()) ;
        jsonObject.addProperty ("IsDemo", user.isDemo()) ;
        jsonObject.addProperty ("EntityVersion", user.getEntityVersionValue()) ;
        jsonObject.addProperty ("Deleted", user.isDeleted()) ;
        jsonObject.addProperty("NbReportGenerated", user.getNbReportGenerated()) ;
        jsonObject.addProperty("shouldSendInvitationEmail", user.getShouldSendInvitationEmail());
        // The language comes from the device locale at serialization time, not from any field of
        // the user.
        jsonObject.addProperty ("LanguageCode", getLanguageCode());
        jsonObject.addProperty ("Id", user.getId()) ;

        // The result has the shape {"User": {...}}, a single object, unlike the array form used
        // for existing users.
        JsonObject jsonWrapper = new JsonObject() ;
        jsonWrapper.add ("User", jsonObject) ;
        return jsonWrapper.toString();
    }

    public String getHandlerName()
    {
        return UserUploadHandler.class.getSimpleName();
    }

    @Override
    public void removeEntity(String key) {
        new UserRepositoryKt().deleteById(key);
    }

    @Override
    public String getEntityName() {
        return "User";
    }

    @Override
    public String[] getFieldNames() {
        return ignoredFields;
    }

    @Override
    public BaseEntity loadEntity(String key, int baseEntityVersion) {
        return new UserRepositoryKt().findByIdAndVersion(key, baseEntityVersion);
    }


    @Override
    public String getApiPath() {
        return "users";
    }

    @Override
    public Map<String, String> getDetailFields(String key) {
        // Returns an empty map when no local user has this id.
        Map<String, String> result = new HashMap<String, String>();
        var user = new UserRepositoryKt().findById(key);
        if (user != null)
        {
            result.put("Email", user.getAlias());
            result.put("Name", user.getDisplayName());
        }
        return result;
    }

    @Override
    public TransactionParams createTypedUploadItem(String itemId, BaseEntity entity, String clientUUID, int baseEntityVersion) {
        // Version 0 marks an entity the server has not seen yet, so it goes through the invitation
        // path instead of the generic one.
        if (entity.getEntityVersionValue() == 0)
            return newRecord(itemId, (KtUser)entity, clientUUID, baseEntityVersion);
        else {
            return super.createTypedUploadItem(itemId, entity, clientUUID, baseEntityVersion);
        }
    }

    @Override
    public void resetEntity(String key) {
        new UserRepositoryKt().softDeleteById(key);
    }

    @Override
    public void onSerializeStarted(BaseEntity entity) {
        super.onSerializeStarted(entity);

        ((KtUser)entity).setPersonId(null);
    }

    /**
     * Content may be a JSON array, in which case only the first element is used. An empty array
     * yields null.
     */
    @Override
    public BaseEntity loadExistingEntity(String content, String key) {
        KtUser user = null;
        // For a JSON array only the first element is kept. An empty array leaves user null, and
        // the method returns null.
        if (StringUtils.isJsonArray(content))
        {
            KtUser[] entities = SolreFenApplication.getInstance().createGson().fromJson(content, KtUser[].class);
            user = entities.length > 0 ? entities[0] : null;
        }
        else
        {
            user = SolreFenApplication.getInstance().createGson().fromJson(content, KtUser.class);
        }

        if (user == null) {
            return null;
        }

        // When the parsed id equals the key, the pending upload row for that entity is deleted and
        // nothing is stored. Otherwise the user is stored under the key and returned only if
        // storeLocalUser reports success.
        if (key.equals(user.getId()))
        {
            new LocalEntityToUploadRepository().deleteByEntityId(key);
            return null;
        }
        else {
            if (new UserRepositoryKt().storeLocalUser(key, user))
                return user;
            return null;
        }
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        if (entity instanceof KtUser) {
            new UserRepositoryKt().saveEntity((KtUser) entity);
        }
    }

    @Override
    public String serializeEntity(BaseEntity entity) {
        // A new entity (version 0) is sent in its own JSON format
        if (entity.getEntityVersionValue() == 0)
        {
            return buildUserJson(entity);
        }
        else
        {
            String result = "";
            try {
                Gson gson = SolreFenApplication.getInstance().createGson();
                String adapterJson = gson.toJson(entity);
                try {
                    // The current person is nested under "Person" in the entity's JSON, and the
                    // result is wrapped as a one-element array, e.g. [{..., "Person": {...}}].
                    String userJson = gson.toJson(new UserRepositoryKt().getCurrentPerson());
                        JSONObject jsonObject = new JSONObject(adapterJson);
                        jsonObject.put("Person", new JSONObject(userJson));

                        adapterJson = jsonObject.toString();

                    result = "[" + adapterJson + "]";
                } catch (EntityException e) {
                    ApiLogger.errorReport (this.getHandlerName(), "Error while getting person info for serialization", e, true);
                    String content = gson.toJson(new BaseEntity[] { entity });

                    result = content;
                }
            }catch (JSONException jsonException) {
                ApiLogger.errorReport (this.getHandlerName(), "Error while creating JSON for serialization", jsonException, true);
            }
            return result;
        }
    }
}
