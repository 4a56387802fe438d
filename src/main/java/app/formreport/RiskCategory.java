/*
 * Models three risk categories with codes 0 to 2 and maps each category to an icon, a color
 * resource and a label resource, with a code lookup built once in the static block. fromCode
 * returns null for unknown codes, and the icon and label lookups turn null into a help icon and an
 * "other" label. countEntries asks a new FormTemplateRepository on each call for the number of
 * templates in this category.
 */
package app.formreport;

import android.util.SparseArray;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;

public enum RiskCategory {
    Safety(0),
    Quality(1),
    Environment(2);

    private int code;

    private static SparseArray<RiskCategory> byCode = new SparseArray<>();

    private RiskCategory(int code)
    {
        this.code = code;
    }

    public static int count() {
        return values().length;
    }

    static {
        for(RiskCategory category : values())
            byCode.put(category.code, category);
    }

    public int getCode() { return code; }

    public static int getIconResource(RiskCategory category)
    {
        if (category == null)
            return R.drawable.baseline_help_24px;

        switch(category) {
            case Safety:
                return R.drawable.baseline_health_and_safety_24px;
            case Quality:
                return R.drawable.baseline_date_range_24px;
            case Environment:
                return R.drawable.baseline_forest_24px;
        }

        return R.drawable.baseline_help_24px;
    }

    public int countEntries() {

        // Builds a fresh repository on every call and returns its count directly; the result is
        // not cached.
        return new FormTemplateRepository().countTemplatesByType(this);
    }

    /**
     * Has no null branch, so a null category throws NullPointerException at the switch. Each
     * listed constant returns its own color; lightGray2 is reached only by a constant without a
     * case.
     */
    public static int getColorResource(RiskCategory category)
    {
        switch(category) {
            case Safety:
                return R.color.safety;
            case Quality:
                return R.color.quality;
            case Environment:
                return R.color.environment;
        }

        return R.color.lightGray2;
    }

    public static RiskCategory fromCode(int code) { return byCode.get(code); }


    /**
     * An unknown code such as 5 becomes null and yields the "other" label.
     */
    public static int getLabelResourceForCode(int code) {
        return getLabelResource(fromCode(code));
    }

    public static int getLabelResource(RiskCategory category)
    {
        if (category == null)
            return R.string.risk_category_other;

        switch(category) {
            case Safety:
                return R.string.risk_category_safety;
            case Quality:
                return R.string.risk_category_quality;
            case Environment:
                return R.string.risk_category_environment;
        }

        return R.string.risk_category_other;
    }
}
