/*
 * Binds one document row: the note number goes into a badge whose background tint, text color and
 * leading icon depend on whether the document is a form or a note, and the subject, or a no-title
 * string when it is empty, goes into the name view. The bound document is kept so that onClick can
 * report it with the adapter position to DocumentClickListener.
 */
package app.braderia;

import app.formreport.RiskCategory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.utils.StringUtils;

import app.ui.holder.BaseViewHolder;

public class DocumentViewHolder extends BaseViewHolder {
    
    TextView nameView;
    TextView typeView;
    private DocumentClickListener listener;
    private BaseDocumentViewModelKt document;
    
    DocumentViewHolder(@NonNull View itemView, DocumentClickListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.nameView);
        typeView = itemView.findViewById(R.id.typeView);
        this.listener = listener;
    }
    
    public void bind(BaseDocumentViewModelKt doc) {
        this.document = doc;
        
        typeView.setText(doc.getNoteNumber());
        
        int color;
        int textColor;
        int icon;
        // Forms get the color of the risk category of their template type with white text; every
        // other document is cast to NoteDocumentViewModelKt, so another subclass of the base model
        // throws ClassCastException here.
        if (doc instanceof FormDocumentViewModelKt) {
            color = ContextCompat.getColor(getContext(),
                    RiskCategory.getColorResource(((FormDocumentViewModelKt) doc).getTemplateType()));
            textColor = Color.WHITE;
            icon = R.drawable.ic_form_add_24dp;
        } else {
            NoteDocumentViewModelKt noteDocumentViewModel = (NoteDocumentViewModelKt) doc;
            // The color index is used directly as a color int, and the text color is chosen to
            // contrast with it.
            color = noteDocumentViewModel.getColorIndex();
            textColor = ColorUtils.getContrastColor(noteDocumentViewModel.getColorIndex());
            icon = R.drawable.ic_pin_add_24_dp;
        }
        
        // SRC_IN replaces the badge's own colors with the chosen one while keeping its shape.
        typeView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        typeView.setTextColor(textColor);
        nameView.setText(StringUtils.isNullOrEmpty(doc.getSubject()) ? getContext().getText(R.string.report_no_title) : doc.getSubject());
        Drawable drawable = AppCompatResources.getDrawable(getContext(), icon);
        typeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        typeView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.icon_margin_small));
    }
    
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
    
    @Override
    public void onClick(View view) {
        // getAdapterPosition returns NO_POSITION (-1) when the row is no longer bound, for example
        // during a removal.
        listener.onDocumentClick(document, getAdapterPosition());
    }
    
    public interface DocumentClickListener {
        void onDocumentClick(BaseDocumentViewModelKt document, int position);
    }
    
}
