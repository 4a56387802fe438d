package formatting;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Display labels of the note properties a report can be grouped and sorted by, from the
 * report_group_sort_properties string array.
 */
public class LabelFormatter {

    // In the same order as the report_group_sort_properties array entries.
    private static final String[] PROPERTY_NAMES = new String[]{
            "UserInCharge", "Status", "SubCategory", "Room",
            "DueDate", "Author", "CreationDate", "Meeting"
    };

    private final Map<String, String> labels = new LinkedHashMap<>();

    public LabelFormatter() {
        String[] texts = SolreFenApplication.getAppContext().getResources().getStringArray(R.array.report_group_sort_properties);
        for (int i = 0; i < texts.length && i < PROPERTY_NAMES.length; i++) {
            labels.put(PROPERTY_NAMES[i], texts[i]);
        }
    }

    /**
     * A property without a label is shown by its name.
     */
    public String formatLabel(String propertyName) {
        String label = labels.get(propertyName);
        return label != null ? label : propertyName;
    }

    /**
     * Choices for the properties not used yet by the given group and sort entries; the property
     * name is the choice's entity id.
     */
    public List<ChoiceModel> toChoiceModels(List<KtReportGroupAndSort> used) {
        List<ChoiceModel> choices = new ArrayList<>();
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            boolean taken = false;
            if (used != null) {
                for (KtReportGroupAndSort sort : used) {
                    if (entry.getKey().equals(sort.getPropertyName())) {
                        taken = true;
                        break;
                    }
                }
            }
            if (!taken) {
                choices.add(new ChoiceModel(1, entry.getValue(), entry.getKey()));
            }
        }
        return choices;
    }
}
