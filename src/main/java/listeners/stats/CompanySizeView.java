package listeners.stats;

import java.util.List;

public interface CompanySizeView {
    /**
     * Receives the option list together with the position of the chosen entry.
     */
    void setItems(List<String> items, int selectedPosition);
}
