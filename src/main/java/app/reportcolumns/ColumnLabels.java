/*
 * Maps column property names to localized labels and turns column definitions into picker choices.
 * The constructor pairs the i-th string of a string-array resource with the i-th entity name, and
 * the two factories supply fixed name arrays for note and participant columns. buildChoices keeps
 * only the definitions that have a label and are not already in the given list.
 */
package app.reportcolumns;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import app.report.ReportColumnBase;
import app.report.ReportColumnSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnLabels {
   
    private List<ReportColumnSettings> definitions;
    private Map<String, String> labels;

    
    public ColumnLabels(List<ReportColumnSettings> definitions, int arrayResId, String[] entityNames) {
        
        this.definitions = definitions;
        
        SolreFenApplication instance = SolreFenApplication.getInstance();
        String[] rawStringArray = instance.getResources().getStringArray(arrayResId);
        
        labels = new HashMap<>();
        
        // The loop runs over the resource array's length, so entityNames needs at least that many
        // entries or this throws ArrayIndexOutOfBoundsException; names beyond it get no label. For
        // example, 13 note names paired with 12 strings leaves Subject unlabeled.
        for (int i = 0; i < rawStringArray.length; i++) {
            labels.put(entityNames[i], rawStringArray[i]);
        }
        
    }
    
    public static ColumnLabels forNoteColumns(List<ReportColumnSettings> noteDefinitions) {
        
        String[] entityNames = new String[]{
                "Number", "Meeting", "Important",
                "DocName", "DocsCount",
                "Author", "CreationDate",
                "DueDate", "UserInCharge",
                "Room", "SubCategory",
                "Status", "Subject"
        };
        
        return new ColumnLabels(
                noteDefinitions, R.array.report_notes_columns,
                entityNames
        );
    }
    
    public static ColumnLabels forParticipantColumns(List<ReportColumnSettings> participantDefinitions) {
        
        String[] entityNames = new String[]{
                "DisplayName", "PresenceStatus",
                "SignatureDate", "Signature",
                "IsInvited", "Phone",
                "Email", "Company", "Role",
        };
        
        return new ColumnLabels(
                participantDefinitions, R.array.report_participants_columns,
                entityNames
        );
    }
    
    /**
     * The match is on property name; entries whose name is null are skipped rather than matched.
     */
    private boolean containsEntity(String key, List<? extends ReportColumnBase> collection) {
        
        for (ReportColumnBase item : collection) {
            if(item.getPropertyName() == null) { continue; }
            if(item.getPropertyName().equals(key)) { return true; }
        }
        
        return false;
        
    }
    
    public List<ChoiceModel> buildChoices(List<? extends ReportColumnBase> blacklist) {
        
        ArrayList<ChoiceModel> choices = new ArrayList<>();
        
        for (ReportColumnSettings collection : definitions) {
            
            // Skip properties that have no label
            if(!labels.containsKey(collection.getPropertyName())){
                continue;
            }
            
            // Each choice carries the label as display text and the property name as entity id;
            // ReportColumnFragment later passes that id to addNoteColumn or addParticipantColumn.
            ChoiceModel model = new ChoiceModel(1, labels.get(collection.getPropertyName()), collection.getPropertyName());
            
            // Don't propose an entity that was already selected
            if(containsEntity(model.getEntityId(), blacklist)) { continue; }
            
            choices.add(model);
            
        }
        
        return choices;
    }

    /**
     * Returns null for a name that has no label.
     */
    public String getLabel(String entity) {
        return labels.get(entity);
    }

}
