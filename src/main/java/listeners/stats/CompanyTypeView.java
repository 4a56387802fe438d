package listeners.stats;

import app.model2.CompanyInfo;

import java.util.List;

public interface CompanyTypeView {
    /**
     * Delivers the company types together with the position of the chosen one.
     */
    void setItems(List<CompanyInfo> items, int selectedPosition);
}
