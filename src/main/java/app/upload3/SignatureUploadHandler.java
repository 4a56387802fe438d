/*
 * Uploads and downloads signatures through the UploadHandler hooks, with no field names. It shows
 * the signer's email and display name as details and keeps only the first signature of a
 * downloaded array.
 */
package app.upload3;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.SignatureRepository;
import com.solrefen.solrefen.room.models.form.KtSignature;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;

public class SignatureUploadHandler extends UploadHandler {
    @Override
    public void removeEntity(String entityId) {
        new SignatureRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "Signature";
    }

    @Override
    public String[] getFieldNames() {
        // A new empty array is created on each call.
        return new String[0];
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new SignatureRepository().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "signatures";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> ret = new HashMap<>();
        // The Name entry comes from the display name. An unknown id gives an empty map.
        KtSignature signature = new SignatureRepository().findById(entityId);
        if (signature != null) {
            ret.put("Email", signature.getEmail());
            ret.put("Name", signature.getDisplayName());
        }
        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new SignatureRepository().softDeleteById(entityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        KtSignature[] KtSignatures = SolreFenApplication.getInstance().createGson().fromJson(json, KtSignature[].class);
        // A null parse or an empty array gives null.
        if (KtSignatures != null && KtSignatures.length > 0) {
            return KtSignatures[0];
        } else {
            return null;
        }
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        if (ktBaseEntity instanceof KtSignature) {
            // Entities of other types are ignored.
            new SignatureRepository().saveEntity((KtSignature) ktBaseEntity);
        }
    }
}
