/*
 * Binds one signature row: the signer's name, company and role, the stored drawing shown
 * read-only, and the signing date when present. bind decides whether the row is editable. Taps on
 * the prompt text or the drawing go through notifySignatureEdit, while taps on the image view ask
 * for the signature to be viewed. Both requests reach the SignatureListener set by the adapter.
 */
package com.solrefen.solrefen.features.forms.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.holder.PositionViewHolder;
import app.databinding.DrawingLayoutBinding;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

public class SignatureViewHolder extends PositionViewHolder {
    DrawingLayoutBinding binding;
    /**
     * Parent's context, used to load the signed-on format string.
     */
    private Context context;
    private SignatureListener listener;
    private KtSignature signature;
    /**
     * Set by bind: true when there is no drawing yet or the signature reports itself editable. It
     * gates notifySignatureEdit.
     */
    boolean  editable;

    public interface SignatureListener {
        void onSignatureViewRequested(String id);
        void onSignatureEdit(KtSignature signature);
    }

    public SignatureViewHolder(ViewGroup parent, DrawingLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = parent.getContext();
    }

    /**
     * Passes only the signature id on, and does nothing without a listener.
     */
    private void onSignatureClick(KtSignature signature, View view) {
        if (listener != null)
            listener.onSignatureViewRequested(signature.getId());
    }

    private void onPadClick(View view) {
        notifySignatureEdit();
    }

    private void onBoxClick(View view) {
        notifySignatureEdit();
    }

    /**
     * isLastElement adds 100 dp of bottom padding. Other rows reset the padding to zero, because a
     * recycled holder keeps whatever padding it had before.
     */
    public void bind(KtSignature signature, boolean isLastElement) {
        this.signature = signature;

        if (isLastElement){
            binding.layout2.setPadding(0, 0 , 0, (int) ViewUtils.dpToPx(100.0F));
        } else {
            binding.layout2.setPadding(0, 0, 0, 0);
        }

        binding.textView4.setText(signature.getDisplayName());
        binding.textView1.setText(signature.getCompany());
        binding.textView3.setText(signature.getRole());

        editable = StringUtils.isNullOrEmpty(signature.getSignatureDrawing()) || signature.isEditable();
        binding.textView5.setVisibility(StringUtils.isNullOrEmpty(signature.getSignatureDrawing()) ? View.VISIBLE : View.INVISIBLE);
        binding.imageView.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        binding.layout.setBackgroundResource(editable ? R.drawable.input_background : R.drawable.signature_row_background);

        if (!StringUtils.isNullOrEmpty(signature.getSignatureDrawing())) {
            binding.drawingView.setVisibility(View.VISIBLE);
            // The drawing view is made non-interactive and cleared before the parsed points are
            // loaded, so a reused holder does not keep earlier strokes.
            binding.drawingView.setDrawingEnabled(false);
            binding.drawingView.clear();
            binding.drawingView.reset();
            binding.drawingView.setUpInitData(PointTransforms.parsePoints(signature.getSignatureDrawing()));

            if (signature.getSignatureDate() != null) {
                // Date and time are formatted separately and filled into the signed-on string.
                String stringDate = String.format(context.getString(R.string.signature_signed_on), DateTimeUtils.formatDate(signature.getSignatureDate(), "dd MMM yyyy"), DateTimeUtils.formatDate(signature.getSignatureDate(), "HH:mm"));
                binding.textView2.setText(stringDate);
                binding.textView2.setVisibility(View.VISIBLE);
            } else {
                binding.textView2.setVisibility(View.GONE);
            }
        } else{
            binding.drawingView.setVisibility(View.INVISIBLE);
            binding.textView2.setVisibility(View.GONE);
        }

        if (editable){
            binding.imageView.setOnClickListener(v -> onSignatureClick(signature, v));
        }

        // These listeners are always attached; notifySignatureEdit decides whether anything
        // happens.
        binding.textView5.setOnClickListener(this::onPadClick);
        binding.drawingView.setOnClickListener(this::onBoxClick);
    }

    protected void notifySignatureEdit(){
        // Needs a listener, a bound signature and the editable flag from the last bind.
        if (listener != null && signature != null && editable){
            listener.onSignatureEdit(signature);
        }
    }

    public void setListener(SignatureListener listener) {
        this.listener = listener;
    }
}
