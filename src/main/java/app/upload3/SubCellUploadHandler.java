/*
 * Uploads and downloads sub-cells through the UploadHandler hooks. Each sub-cell is described by
 * its own code and description and by those of its parent, all read from one cursor row.
 */
package app.upload3;

import android.database.Cursor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.room.models.projects.KtSubCell;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;

public class SubCellUploadHandler extends UploadHandler {
    private static String[] fieldNames = new String[]{
    };

    protected String tag = "SubCellUploadHandler";

    @Override
    public void removeEntity(String entityId) {
        new SubCellRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "SubCell";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new SubCellRepository().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "subcells";
    }

    @Override
    public Map<String,String> getDetailFields(String entityId) {
        Map<String,String> ret = new HashMap<>();
        // At most the first row is used. The cursor is closed whenever one is returned, and no row
        // leaves the map empty.
        Cursor subCellCursor = new SubCellRepository().queryByEntityId(entityId);
        if (subCellCursor != null) {
            if (subCellCursor.moveToNext()) {
                // Each entry has the form "code - description": code B2 with description East wing
                // gives "B2 - East wing". Java string concatenation renders a null column as the
                // text null.
                String titleString = CursorUtils.getStringByColumn(subCellCursor, "code")
                        + " - " + CursorUtils.getStringByColumn(subCellCursor, "description");
                String parentString = CursorUtils.getStringByColumn(subCellCursor, "parentCode")
                + " - " + CursorUtils.getStringByColumn(subCellCursor, "parentDescription");

                ret.put("Title", titleString);
                ret.put("Parent", parentString);
            }
            subCellCursor.close();
        }
        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new SubCellRepository().softDeleteById(entityId);
    }
    
    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        // Only the first parsed sub-cell is returned. A null parse or an empty array gives null.
        KtSubCell[] subCells = SolreFenApplication.getInstance().createGson().fromJson(json, KtSubCell[].class);
        if (subCells != null && subCells.length > 0) {
            return subCells[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        // Entities of other types are ignored.
        if (ktBaseEntity instanceof KtSubCell) {
            new SubCellRepository().saveEntity((KtSubCell) ktBaseEntity);
        }
    }

}
