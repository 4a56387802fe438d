package listeners.stats;

import java.util.List;

public interface CompanySizeView {
    /**
     * Receives the option list together with the id of the chosen entry.
     */
    void onSelected(List<String> options, int selectionId);
}
