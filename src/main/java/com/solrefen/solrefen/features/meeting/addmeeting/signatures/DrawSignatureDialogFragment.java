/*
 * Shows a dialog where a participant draws a signature on a DrawingView, which can be pre-filled
 * from a point string, and reports the drawn points back to the parent fragment. newInstance packs
 * the list position and the initial string into arguments. onCreate reads them and then lets saved
 * state replace initString, and onCreateDialog builds the view and replays that string onto the
 * canvas. On save or cancel the parent's SignatureDialogListener is called before dismissing, and
 * onSaveInstanceState re-encodes the current drawing into initString so the strokes survive a
 * rotation.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.signatures;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.views.DrawingView;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;

import app.fragments.BaseDialogFragment;

public class DrawSignatureDialogFragment  extends BaseDialogFragment {

    private SignatureDialogListener listener;

    /**
     * Encoded signature points; starts from the arguments and is replaced by the current drawing
     * each time state is saved.
     */
    @State String initString;
    /**
     * List index handed back to the listener unchanged; it is read only from the arguments, never
     * from saved state.
     */
    private int position;

    private DrawingView drawingView;


    public interface SignatureDialogListener {
        void onSignatureSaved(DialogFragment dialogFragment, ArrayList<Point> points, int position);
        void onSignatureCancelled(DialogFragment dialogFragment);
    }

    protected String logTag = "DrawSignatureDialogFragment";

    private void onCancelClick(View view){
        listener.onSignatureCancelled(DrawSignatureDialogFragment.this);
        dismiss();
    }

    /**
     * Passes the points currently on the canvas rather than initString, so strokes added since the
     * dialog opened are included.
     */
    private void onSaveClick(View view) {
        listener.onSignatureSaved(DrawSignatureDialogFragment.this, drawingView.getDrawingPoints(), position);
        dismiss();
    }

    public static DrawSignatureDialogFragment newInstance(int position, String initString) {
        DrawSignatureDialogFragment fragment = new DrawSignatureDialogFragment();
        Bundle args = new Bundle();
        args.putInt("key_position", position);
        args.putString("key_init_string", initString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_draw_signature;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public String getLogTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is the parent fragment, so the dialog must be shown through a fragment's
        // child manager and that fragment must implement SignatureDialogListener, otherwise this
        // cast throws.
        listener = (SignatureDialogListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            position = this.getArguments().getInt("key_position");
            initString = this.getArguments().getString("key_init_string");
        }

        // Runs after the arguments are read so that a saved initString replaces the initial one.
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        super.onCreateDialog(savedInstanceState);

        View v = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);

        View cancelButton = v.findViewById(R.id.cancel);
        View saveButton = v.findViewById(R.id.save);
        TextView dialogTitle = v.findViewById(R.id.title);
        View clearRemarkButton = v.findViewById(R.id.remove_action);
        dialogTitle.setText(R.string.signature_recommendation);
        drawingView = v.findViewById(R.id.drawingView);
        drawingView.setUpDrawing();

        // With no initial string the canvas starts empty.
        if (initString != null) {
            ArrayList<Point> points = PointTransforms.parsePoints(initString);

            drawingView.setUpInitData(points);
        }

        cancelButton.setOnClickListener(this::onCancelClick);
        saveButton.setOnClickListener(this::onSaveClick);
        clearRemarkButton.setOnClickListener(view -> drawingView.clear());

        return new AlertDialog.Builder(getContext()).setView(v).create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        initString = PointTransforms.toSignatureString(drawingView.getDrawingPoints());

        StateSaver.saveInstanceState(this, outState);
    }
}
