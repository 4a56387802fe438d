/*
 * RecyclerView adapter for the document list of the add-item sheet: setDocuments stores the list,
 * and each row is an item_doc_add view bound by DocumentViewHolder, which reports clicks to the
 * shared listener.
 */
package app.braderia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {
    
    private DocumentViewHolder.DocumentClickListener listener;
    /**
     * Stays null until setDocuments is called; getItemCount and onBindViewHolder read it directly.
     */
    private List<BaseDocumentViewModelKt> documents;
    
    DocumentAdapter(DocumentViewHolder.DocumentClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return documents.size();
    }
    
    public void setDocuments(List<BaseDocumentViewModelKt> documents) {
        // Stored by reference and RecyclerView isn't notified here, so a list set after the first
        // layout shows only when something else triggers a rebind.
        this.documents = documents;
    }
    
    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        holder.bind(documents.get(position));
    }
    
    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_add, parent, false);
        return new DocumentViewHolder(view, listener);
    }
    
}
