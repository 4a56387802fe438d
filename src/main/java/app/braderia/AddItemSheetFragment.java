/*
 * Bottom-sheet dialog with two lists: add-item actions supplied by the host through
 * SheetListener.getItems, and existing documents passed in through the arguments. newInstance
 * packs the documents, an edit-mode flag and two drawing strings into a Bundle, onCreate unpacks
 * them, and onCreateView builds an AddItemAdapter and a DocumentAdapter over them. onAttach finds
 * the listener on the Context first and then on the parent fragment, and onDetach clears it. A tap
 * in either list is forwarded to the listener and then dismisses the sheet, and both dismiss and
 * cancel report onSheetDismissed.
 */
package app.braderia;

import app.databinding.RecyclerListBinding3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class AddItemSheetFragment extends BottomSheetDialogFragment implements ItemViewHolder.ItemClickListener, DocumentViewHolder.DocumentClickListener {
    
    public static String TAG = "BottomBarSheetFragment";
    
    private static final String BUNDLE_NOTE_LIST = "NOTE_BASE_LIST";
    private static final String BUNDLE_EDIT_MODE = "EDIT_MODE";
    private static final String BUNDLE_INITIAL_DRAWING = "INITIAL_DRAWING";
    private static final String BUNDLE_INITIAL_DRAWING_JSON = "INITIAL_DRAWING_JSON";
    
    private RecyclerListBinding3 binding;
    private SheetListener listener;
    
    private DocumentAdapter adapter;
    private ArrayList<BaseDocumentViewModelKt> noteList = null;
    private boolean editMode = false;
    private String initialDrawing = null;
    private String initialDrawingJson = null;
    
    /**
     * Edit mode is always stored as true here, so a sheet built this way shows its document list
     * whenever notes is non-empty; the two drawing strings come back unchanged in onItemSelected.
     */
    public static AddItemSheetFragment newInstance(ArrayList<BaseDocumentViewModelKt> notes, String initialDrawing, String initialDrawingJson) {
        AddItemSheetFragment bottomBarSheetFragment = new AddItemSheetFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_NOTE_LIST, notes);
        args.putBoolean(BUNDLE_EDIT_MODE, true);
        args.putString(BUNDLE_INITIAL_DRAWING, initialDrawing);
        args.putString(BUNDLE_INITIAL_DRAWING_JSON, initialDrawingJson);
        bottomBarSheetFragment.setArguments(args);
        return bottomBarSheetFragment;
    }
    
    @Override
    public void onItemClick(AddItem item, int position) {
        // Relies on onAttach having found a listener; it is null before onAttach, after onDetach,
        // or when neither the context nor the parent fragment is a host.
        listener.onItemSelected(item, position, initialDrawing, initialDrawingJson);
        dismiss();
    }
    
    @Override
    public void dismiss() {
        // super.dismiss runs first and the listener is told afterwards; the null check covers a
        // dismiss that happens after onDetach cleared it.
        super.dismiss();
        if (listener != null) {
            listener.onSheetDismissed();
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context takes precedence over a parent fragment; a parent that doesn't implement
        // SheetListener makes this cast throw ClassCastException, and with neither host the
        // listener stays null.
        if (context instanceof SheetListener) {
            listener = (SheetListener) context;
        } else if (getParentFragment() != null) {
            listener = (SheetListener) getParentFragment();
        }
    }
    
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onSheetDismissed();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            noteList = getArguments().getParcelableArrayList(BUNDLE_NOTE_LIST);
            editMode = getArguments().getBoolean(BUNDLE_EDIT_MODE, false);
            initialDrawing = getArguments().getString(BUNDLE_INITIAL_DRAWING);
            initialDrawingJson = getArguments().getString(BUNDLE_INITIAL_DRAWING_JSON);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // expandSheet runs every time the dialog is shown, so the sheet opens fully expanded.
        dialog.setOnShowListener(AddItemSheetFragment::expandSheet);
        return dialog;
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerListBinding3.inflate(inflater, container, false);
        
        // An empty list from getItems hides both the action list and the divider.
        if (listener.getItems().size() > 0) {
            AddItemAdapter itemAdapter = new AddItemAdapter(listener.getItems(), this);
            binding.recyclerView.setAdapter(itemAdapter);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
        }
        
        adapter = new DocumentAdapter(this);
        binding.listView.setAdapter(adapter);
        
        // Documents are hidden both when not in edit mode and when edit mode has an empty or null
        // list.
        if (editMode && (noteList == null || noteList.isEmpty())) {
            binding.emptyText.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
        } else if (!editMode) {
            binding.emptyText.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
        }
        
        if (noteList != null) {
            adapter.setDocuments(noteList);
        }
        
        return binding.getRoot();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    
    @Override
    public void onDocumentClick(BaseDocumentViewModelKt doc, int position) {
        listener.onDocumentClick(doc, position);
        dismiss();
    }
    
    private static void expandSheet(DialogInterface dialog) {
        // design_bottom_sheet is the container view inside Material's BottomSheetDialog; with
        // skipCollapsed set, a drag down hides the sheet instead of stopping at the peek height.
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    
    /**
     * Callbacks the host activity or parent fragment implements; getItems supplies the actions
     * shown at the top of the sheet.
     */
    public interface SheetListener {
        void onItemSelected(AddItem addItem, int position, String initialDrawing, String initialDrawingJson);
        
        ArrayList<AddItem> getItems();
        
        void onDocumentClick(BaseDocumentViewModelKt document, int position);
        
        void onSheetDismissed();
    }
    
}
