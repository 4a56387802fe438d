/*
 * Shows a single picture tile with a delete control; tapping delete reports the picture's note
 * document id, map uid and index to a PictureActionListener. The owner must call the setters
 * before a tap, since the callback fires only when both a listener and a note document id are set.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.solrefen.solrefen.R;

public class FormPictureView extends LinearLayout {

    private PictureActionListener callback;
    private int index;
    private String noteDocumentId;
    private String uidTowardsDocumentMap;

    protected AppCompatImageView pictureIv;
    protected LinearLayout deletePictureIv;

    public FormPictureView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the layout is not inflated and both views stay null, so the getters
        // return null.
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.form_picture_view, this, true);
        this.pictureIv = view.findViewById(R.id.picture);
        this.deletePictureIv = view.findViewById(R.id.delete_picture_btn);
        this.deletePictureIv.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View view) {
        this.notifyPictureAction();
    }

    /**
     * A null listener or null note document id makes the tap do nothing; the map uid may be null
     * and is passed as it is.
     */
    protected void notifyPictureAction() {
        if (this.callback != null && this.noteDocumentId != null) {
            this.callback.onPictureAction(noteDocumentId, uidTowardsDocumentMap, this.index);
        }
    }

    public String getLogTag() {
        return "FormPictureView";
    }

    public LinearLayout getDeletePictureIv() {
        return this.deletePictureIv;
    }

    public AppCompatImageView getPictureIv() {
        return this.pictureIv;
    }

    public void setCallback(PictureActionListener callback) {
        this.callback = callback;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNoteDocumentId(String noteDocumentId) {
        this.noteDocumentId = noteDocumentId;
    }

    public void setUidTowardsDocumentMap(String uidTowardsDocumentMap) {
        this.uidTowardsDocumentMap = uidTowardsDocumentMap;
    }

    /**
     * Implemented by the owner of the tile to handle a delete tap.
     */
    public interface PictureActionListener {

        void onPictureAction(String noteDocumentId, String uidTowardsDocumentMap, int index);

    }
}
