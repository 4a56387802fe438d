/*
 * Template page for choosing which note columns, and for meeting templates which participant
 * columns, a report shows. onCreate reads the current columns from the arguments. onViewCreated
 * wires the add buttons and starts a thread that loads the available column definitions, and a
 * Handler message then brings control back to populateLists and updateButtonStates. Each list has
 * a NoteColumnAdapter with an ItemTouchHelper for dragging and swiping, and removals, reorders and
 * picker checks are forwarded to getTemplateListener. An add button is enabled only while fewer
 * columns are chosen than definitions exist.
 */
package app.reportcolumns;

import app.databinding.DualListBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import app.report.ReportColumnBase;
import app.report.ReportColumnSettings;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import touch.DragStartListener;
import touch.SwipeCallback;

import report.template.TemplatePageFragment;

public class ReportColumnFragment extends TemplatePageFragment implements ChoicePickerFragment.ChoicePickerListener {
    
    /**
     * Request ids that tell the two pickers apart in onModelChecked.
     */
    private static final int CHOICE_PICKER_NOTES_ID = 4031;
    private static final int CHOICE_PICKER_PARTICIPANTS_ID = 4032;
    
    private List<KtReportNoteColumn> noteColumns;
    private List<KtReportParticipantColumn> participantColumns;
    
    private ItemTouchHelper noteTouchHelper;
    private ItemTouchHelper participantTouchHelper;
    
    private DualListBinding binding;
    
    List<ChoiceModel> noteChoices;
    List<ChoiceModel> participantChoices;
    
    List<ReportColumnSettings> noteDefinitions;
    List<ReportColumnSettings> participantDefinitions;
    
    NoteColumnAdapter noteAdapter;
    NoteColumnAdapter participantAdapter;
    
    /**
     * Totals count the available definitions and counts the columns currently chosen;
     * updateButtonStates compares them.
     */
    int participantTotal;
    int participantCount;
    
    int noteTotal;
    int noteCount;
    
    private boolean isMeetingTemplate;
    
    
    View.OnClickListener addNoteClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            
            // Choices are rebuilt on every click, leaving out the columns already in noteColumns.
            ColumnLabels labels = ColumnLabels.forNoteColumns(noteDefinitions);
            
            noteChoices = labels.buildChoices(noteColumns);
            
            // With nothing left to add, no picker opens.
            if (noteChoices.isEmpty()) {
                return;
            }
            
            // Nothing is pre-checked; each check reaches onModelChecked tagged with
            // CHOICE_PICKER_NOTES_ID.
            ChoicePickerFragment pickerFragment = new ChoicePickerBuilder(CHOICE_PICKER_NOTES_ID)
                    .setCloseOnSelect(false)
                    .addSelectableList("", noteChoices, new ArrayList<ChoiceModel>())
                    .build();
            
            pickerFragment.show(getChildFragmentManager(), null);
            
        }
        
    };
    
    View.OnClickListener addParticipantClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            
            // Same flow as the note button, but for participant columns.
            ColumnLabels labels = ColumnLabels.forParticipantColumns(participantDefinitions);
            
            participantChoices = labels.buildChoices(participantColumns);
            
            if (participantChoices.isEmpty()) {
                return;
            }
            
            ChoicePickerFragment pickerFragment = new ChoicePickerBuilder(CHOICE_PICKER_PARTICIPANTS_ID)
                    .setCloseOnSelect(false)
                    .addSelectableList("", participantChoices, new ArrayList<ChoiceModel>())
                    .build();
            
            pickerFragment.show(getChildFragmentManager(), null);
            
        }
        
    };
    
    DragStartListener noteDragListener = new DragStartListener() {
        
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            // noteTouchHelper is created in setupNoteTouchHelper, so drags only work once
            // populateLists has run.
            noteTouchHelper.startDrag(viewHolder);
        }
        
    };
    
    DragStartListener participantDragListener = new DragStartListener() {
        
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            participantTouchHelper.startDrag(viewHolder);
        }
        
    };
    
    NoteColumnAdapter.ColumnAdapterListener noteListener = new NoteColumnAdapter.ColumnAdapterListener() {
        
        @Override
        public void onItemRemoved(int position) {
            // The adapter has already dropped the row from its own copy, and the template is told
            // to remove the same position. notifyCountsChanged then resets noteCount from
            // noteColumns.size(), so the decrement only lasts when binding or noteColumns is null.
            getTemplateListener().removeNoteColumn(position);
            noteCount--;
            notifyCountsChanged();
        }
        
        @Override
        public void onItemsReordered(List<ReportColumnBase> items) {
            
            // The adapter's items only ever come from setItems(noteColumns), so each one is a
            // KtReportNoteColumn and the cast holds.
            ArrayList<KtReportNoteColumn> cast = new ArrayList<>();
            
            for (ReportColumnBase column : items) {
                cast.add((KtReportNoteColumn) column);
            }
            
            getTemplateListener().setNoteColumnOrder(cast);
            
        }
        
    };
    
    NoteColumnAdapter.ColumnAdapterListener participantListener = new NoteColumnAdapter.ColumnAdapterListener() {
        
        @Override
        public void onItemRemoved(int position) {
            getTemplateListener().removeParticipantColumn(position);
            participantCount--;
            notifyCountsChanged();
        }
        
        @Override
        public void onItemsReordered(List<ReportColumnBase> items) {
            
            ArrayList<KtReportParticipantColumn> cast = new ArrayList<>();
            
            for (ReportColumnBase column : items) {
                cast.add((KtReportParticipantColumn) column);
            }
            
            getTemplateListener().setParticipantColumnOrder(cast);
            
        }
        
    };
    
    /**
     * The Handler is created with the fragment and uses the looper of the constructing thread;
     * that is how loadColumnData hands its results back from the worker thread.
     */
    Handler handler = new Handler(this::handleMessage);

    @Override
    public int getLayoutResId() {
        return R.layout.dual_list;
    }
    
    @Override
    public View createContentView() {
        return binding.getRoot();
    }
    
    @Override
    public void onSelectionConfirmed(int repositoryId) {
        // No operation required here
    }
    
    @Override
    public void onModelChecked(int repositoryId, ChoiceModel model) {
        // Any id other than the notes picker is treated as the participants picker.
        if (repositoryId == CHOICE_PICKER_NOTES_ID) {
            getTemplateListener().addNoteColumn(model.getEntityId());
        } else {
            getTemplateListener().addParticipantColumn(model.getEntityId());
        }
    }
    
    @Override
    public void onModelUnchecked(int repositoryId, ChoiceModel model) {
       // Don't care about if the model has been removed
    }
    
    @Override
    public void onPickerDismissed(int requestCode) {
       // Don't care about if the picker has been dismissed
    }
    
    @Override
    public String getFragmentLogTag() {
        return "ColumnFragment";
    }

    /**
     * Adapters and touch helpers are made once per view; later calls only replace the items. Participant
     * lists are set up only for meeting templates.
     */
    private void populateLists() {
        
        
        // The adapter is rebuilt when the list no longer shows it, as happens when the view is
        // recreated but the fragment instance survives; otherwise only its items are replaced.
        if (noteAdapter == null || binding.secondList.getAdapter() != noteAdapter) {
            
            noteAdapter = new NoteColumnAdapter(
                    noteDragListener, noteListener, 
                    ColumnLabels.forNoteColumns(noteDefinitions)
            );
            
            binding.secondList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.secondList.setAdapter(noteAdapter);
            setupNoteTouchHelper();
        }
        
        // setItems copies the list, so drags and swipes change the adapter's copy and leave
        // noteColumns unchanged.
        noteAdapter.setItems(noteColumns);
        
        // Non-meeting templates never get a participant adapter or touch helper.
        if (!isMeetingTemplate) {
            return;
        }
        
        if (participantAdapter == null || binding.firstList.getAdapter() != participantAdapter) {
            participantAdapter = new NoteColumnAdapter(
                    participantDragListener, participantListener,
                    ColumnLabels.forParticipantColumns(participantDefinitions)
            );
            
            binding.firstList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.firstList.setAdapter(participantAdapter);
            setupParticipantTouchHelper();
        }
        
        participantAdapter.setItems(participantColumns);
        
        
    }
    
    private void setupNoteTouchHelper() {
        
        // SwipeCallback is given the adapter, whose Swipeable onItemMove and onItemDismiss carry
        // out drags and swipes.
        SwipeCallback callback = new SwipeCallback(noteAdapter);
        
        noteTouchHelper = new ItemTouchHelper(callback);
        noteTouchHelper.attachToRecyclerView(binding.secondList);
        
    }
    
    private void setupParticipantTouchHelper() {
        
        SwipeCallback callback = new SwipeCallback(participantAdapter);
        
        participantTouchHelper = new ItemTouchHelper(callback);
        participantTouchHelper.attachToRecyclerView(binding.firstList);
        
    }
    
    /**
     * Runs on the Handler's looper; returning false lets Handler.handleMessage run afterwards, and
     * by default that does nothing.
     */
    private boolean handleMessage(Message message) {
        
        populateLists();
        updateButtonStates();
        
        return false;
    }
    
    // Runs on a worker thread, then hands over to the main thread through the handler
    private void loadColumnData() {
        
        // The repository reads happen on the worker thread; the fields written here are read on
        // the main thread after the message arrives.
        noteDefinitions = new ProjectReportTemplateRepository().getReportSections();
        noteTotal = noteDefinitions.size();
        
        if (isMeetingTemplate) {
            participantDefinitions = new MeetingReportTemplateRepository().getReportSections();
            participantTotal = participantDefinitions.size();
        }
        
        // The message content is ignored; only its arrival matters.
        handler.sendEmptyMessage(0);
        
    }
    
    public static ReportColumnFragment newInstance(List<KtReportNoteColumn> notesColumns, List<KtReportParticipantColumn> participantColumns, boolean isMeetingTemplate) {
        
        ReportColumnFragment fragment = new ReportColumnFragment();
        
        Bundle args = new Bundle();
        
        // A null list is left out, so onCreate reads it back as null. The lists are stored as
        // Serializable and read back as ArrayList, so callers need to pass ArrayList instances.
        if (notesColumns != null) {
            args.putSerializable("notesColumns", (Serializable) notesColumns);
        }
        
        if (participantColumns != null) {
            args.putSerializable("participantColumns", (Serializable) participantColumns);
        }
        
        args.putBoolean("isMeetingTemplate", isMeetingTemplate);
        
        fragment.setArguments(args);
        
        return fragment;
    }
    
    private void notifyCountsChanged() {
        updateButtonStates();
    }
    
    /**
     * The totals stay 0 until loadColumnData finishes, so until then a chosen list disables its
     * button, because for example 3 note columns against 0 definitions gives 3 < 0, which is
     * false. The participant button is updated whenever participantColumns is set, even for
     * non-meeting templates, where participantTotal stays 0.
     */
    private void updateButtonStates() {
        if (binding != null) {
            
            if (binding.secondaryButton != null && participantColumns != null) {
                participantCount = participantColumns.size();
                binding.secondaryButton.setEnabled(participantCount < participantTotal);
            }
            
            if (binding.primaryButton != null && noteColumns != null) {
                noteCount = noteColumns.size();
                binding.primaryButton.setEnabled(noteCount < noteTotal);
            }
            
        }
    }
    
    /**
     * Replaces the note columns. The adapter is refreshed only if populateLists has already
     * created it; otherwise populateLists picks up the new list later.
     */
    public void setNoteColumns(List<KtReportNoteColumn> noteColumns) {
        this.noteColumns = noteColumns;
        
        if (noteAdapter != null) {
            noteAdapter.setItems(noteColumns);
        }
        
        this.updateButtonStates();
    }
    
    /**
     * Same as setNoteColumns, for the participant list.
     */
    public void setParticipantColumns(List<KtReportParticipantColumn> participantColumns) {
        this.participantColumns = participantColumns;
        
        if (participantAdapter != null) {
            participantAdapter.setItems(participantColumns);
        }
        
        this.updateButtonStates();
    }
    
    @Override
    protected void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);
        
        // The secondary button is wired, and the header shown, only for meeting templates.
        binding.primaryButton.setOnClickListener(addNoteClick);
        
        // Meeting template expect participant

        if(isMeetingTemplate){
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.secondaryButton.setOnClickListener(addParticipantClick);
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        
        // Requires the arguments set by newInstance; a key that was left out yields a null list.
        noteColumns = (ArrayList<KtReportNoteColumn>) args.getSerializable("notesColumns");
        participantColumns = (ArrayList<KtReportParticipantColumn>) args.getSerializable("participantColumns");
        isMeetingTemplate = args.getBoolean("isMeetingTemplate");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createContentView returns the binding's root, so the binding has to exist before
        // anything calls it.
        binding = DualListBinding.inflate(inflater, container, false);
        
        updateButtonStates();
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view);
        
        
        // The definitions are loaded off the main thread each time the view is created, and the
        // Handler brings the result back to populateLists.
        new Thread(() -> ReportColumnFragment.this.loadColumnData()).start();
    }
    
}
