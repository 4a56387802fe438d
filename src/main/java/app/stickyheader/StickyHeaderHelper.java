/*
 * Supplies sticky group headers for a document list, inflating item_note_group_header and binding
 * each title through GroupViewHolder. Documents are kept in an insertion-ordered map, and
 * getHeaders counts list positions in that map's iteration order.
 */
package app.stickyheader;

import app.documents.DocumentItem;
import app.headers.ItemCounter;

import android.view.View;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StickyHeaderHelper extends ItemCounter<GroupViewHolder, String> {

    Map<String, DocumentItem> items = new LinkedHashMap<>();

    @Override
    public String getTag() {
        return "DocumentStickyHeaderHelper";
    }


    @Override
    protected GroupViewHolder createHeaderViewHolder(View view) {
        return new GroupViewHolder(view);
    }

    @Override
    protected void bindHeaderViewHolder(GroupViewHolder holder, String title) {
        holder.setTitle(title);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.item_note_group_header;
    }

    // Maps the positions of group items to their header titles
    @Override
    protected LinkedHashMap<Integer, String> getHeaders() {
        LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
        // For example, values [group A, doc, doc, group B] give {0: A's details, 3: B's details};
        // only GROUP items produce entries.
        for (int i = 0; i < this.items.size(); i++) {
            DocumentItem item = new ArrayList<>(this.items.values()).get(i);
            if(item.itemType == DocumentItem.ItemType.GROUP)
                items.put(i, item.details);
        }
        return items;
    }

    public void setItems(Map<String, DocumentItem> items) {
        // A null map is replaced with an empty one, and the given map is kept by reference.
        // notifyHeadersChanged is then called on the base class.
        this.items = items == null ? new LinkedHashMap<>() : items;
        notifyHeadersChanged();
    }
}
