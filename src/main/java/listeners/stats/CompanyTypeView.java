package listeners.stats;

import app.model2.CompanyInfo;

import java.util.List;

public interface CompanyTypeView {
    /**
     * Delivers one page of company entries plus the total page count.
     */
    void onStatsResult(List<CompanyInfo> list, int totalPage);
}
