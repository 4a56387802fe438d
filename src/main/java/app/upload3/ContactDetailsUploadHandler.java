/*
 * Uploads contact details. A contact at entity version 0 is sent as an invitation request that
 * carries its send-invitation flag, while other versions use the generic transaction item. After
 * upload, the server's copy is read from a JSON array, and if its id differs from the uploaded one
 * the local contact is replaced first. Saving stores linked issue types before the contact itself.
 * Detail fields come from the alias and display name of the first cursor row.
 */
package app.upload3;

import android.database.Cursor;

import app.model.BaseEntity;
import app.api.params.InviteParams;
import app.api.params.TransactionParams;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ChapterRepository.ContactIssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

public class ContactDetailsUploadHandler extends UploadHandler{

    /**
     * Shared empty array, so no individual fields are named for this entity.
     */
    private static String[] fieldNames = new String[]{};

    @Override
    public void removeEntity(String entityId) {
        new ContactDetailsRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "ContactDetails";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int requestId) {
        return new ContactDetailsRepository().findByIdAndVersion(entityId, requestId);
    }

    @Override
    public String getApiPath() {
        return "contactdetails";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String  ,String> map = new HashMap<>();
        Cursor cursor = new ContactDetailsRepository().getContactCursorById(entityId);
        // The finally block closes the cursor even if reading a column throws. Only the first row
        // is read.
        try {
            if(cursor!=null && cursor.moveToNext()){
                map.put("Alias", CursorUtils.getStringByColumn(cursor, "alias"));
                map.put("Name",CursorUtils.getStringByColumn(cursor, "displayName"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    @Override
    public TransactionParams createTypedUploadItem(String entityId, BaseEntity bean, String kind, int requestId) {
        // Version 0 is routed to the invitation item and every other version to the base item. For
        // example, version 0 yields InviteParams and version 2 yields plain TransactionParams. The
        // cast relies on the bean being contact details.
        if (bean.getEntityVersionValue() == 0)
            return createContactItem(entityId, (KtContactDetails) bean, kind, requestId);
        else
            return super.createTypedUploadItem(entityId, bean, kind, requestId);
    }

    private TransactionParams createContactItem(String entityId, KtContactDetails bean, String kind,int requestId) {
        boolean shouldSendInvitestion = bean.isShouldSendInvitation();
        // The locale argument is a constant, not taken from the device.
        return new InviteParams(entityId, shouldSendInvitestion, "en_EN", kind, requestId);
    }

    @Override
    public void resetEntity(String existingEntityId) {
        new ContactDetailsRepository().softDeleteById(existingEntityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId) {
        BaseEntity baseEntity = null;
        KtContactDetails[] ktContactDetails = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtContactDetails[].class);
        if (ktContactDetails == null || ktContactDetails.length == 0)
            return null;
        KtContactDetails entity = ktContactDetails[0];
        // uploadedEntityId must be non-null because equals is called on it. When the server entity
        // has a different id, the local contact stored under the uploaded id is replaced with the
        // server entity.
        if(!uploadedEntityId.equals(entity.getId())){
            new ContactDetailsRepository().replaceLocalContact(uploadedEntityId, entity);
        }
        baseEntity = entity;
        return baseEntity;
    }

    @Override
    public void saveEntity(BaseEntity updatedItem) {
        if (updatedItem instanceof KtContactDetails) {
            KtContactDetails entity = (KtContactDetails) updatedItem;
            // Linked issue types are saved before the contact. A null or empty list skips this
            // step.
            if( !CollectionUtils.isNullOrEmpty(entity.getLinkedIssueTypes()) ) {
                new ContactIssueTypeRepository().saveEntityList(entity.getLinkedIssueTypes());
            }
            new ContactDetailsRepository().saveEntity(entity);
        }
    }
}
