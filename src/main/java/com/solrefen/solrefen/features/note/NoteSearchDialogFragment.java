/*
 * Builds search criteria for either a note list or a form list in a full-screen dialog, and hands
 * the result to a parent fragment that implements SearchCallback. onCreate reads the arguments and
 * any saved state and creates empty placeholder cursors and lists. It then loads cursors,
 * contacts, recipients, statuses, types, saved views and custom fields on a background thread.
 * finishAsyncInit then runs on the main thread to attach the custom-field adapter, rebuild the
 * selections from the current search and set ready. Selections are held in SparseArrays keyed by
 * list position and shown as comma-joined text; buildSearchParams turns them back into a
 * ParcelableSearch when applying, saving state or saving a named view. Any user edit detaches the
 * active saved view through clearActiveFilter; the ready flag keeps programmatic view updates from
 * doing the same.
 */
package com.solrefen.solrefen.features.note;

import app.document.model.FilterModel;

import app.formreport.FormStatus;
import app.formreport.RiskCategory;

import databinding.FormLayoutBinding;

import app.fragments.BaseDialogFragment;

import app.ui.customfields.CustomFieldAdapter;
import app.ui.customfields.FieldClickListener;
import app.ui.customfields.SaveViewDialog;

import datepicker.DatePickerBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.features.note.search.FieldSearchModel;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldRepository;
import com.solrefen.solrefen.repository.ktrepositories.FilterRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.room.models.customfields.KtCustomField;
import com.solrefen.solrefen.room.models.filters.KtFilter;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.Logger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.SearchJsonMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three interfaces: FieldClickListener for the custom-field rows, OnClickListener for
 * every clickable row and button bound in bindClickListeners, and SaveViewDialog.Callback so that
 * naming a view ends in onSaveView.
 */
@SuppressLint("Range")
public class NoteSearchDialogFragment extends BaseDialogFragment implements FieldClickListener, View.OnClickListener, SaveViewDialog.Callback {

    /**
     * Argument keys written by newInstance and read back in onCreate. EXTRA_SEARCH is only used as
     * the extra key of the local Intent built in onApplyClick.
     */
    private static final String EXTRA_PROJECT_ID = "extra_project_id";
    private static final String EXTRA_SEARCH = "extra_search";
    private static final String EXTRA_FORM = "extra_form";
    /**
     * The value is set as a plain view tag on child checkboxes while a section header pushes its
     * state down. onBoxChecked sees a non-null tag and skips the header refresh for those changes.
     */
    private static final String TAG = "TAG";
    private static final String EXTRA_PARCEL_SEARCH = "extra_parcel_search";
    /**
     * The two values formType can hold. hideFieldsForMode and restoreSearchSelections act only on
     * these two. buildSearchParams and loadAllData treat every value other than the note-list one
     * as the form branch.
     */
    private static final String SEARCH_FROM_NOTE_LIST = "SEARCH_FROM_NOTE_LIST";
    private static final String SEARCH_FROM_FORM_LIST = "SEARCH_FROM_FORM_LIST";
    /**
     * Shown in each date field whose epoch value is 0, which marks the date as unset.
     */
    private static final String NOT_AVAILABLE = "--/--/--";

    /**
     * Turns cursor values into a selection view model. Every caller passes (entityId, title), so
     * the factories below read index 0 as the id and index 1 as the title.
     */
    interface RowFactory<ViewModel> {
        ViewModel create(String... values);
    }

    /**
     * The criteria being edited. It comes from the arguments or saved state, is replaced when a
     * saved view is applied, and is set to null on clear or when the active view is deselected or
     * deleted.
     */
    private ParcelableSearch search;
    /**
     * Arrays backed by a cursor are keyed by cursor position minus the header rows before it, so
     * each key matches the arrayKey computed in buildCheckboxList.
     */
    private SparseArray<ViewModelBase.ProjectStatusViewModel> selectedNoteStatuses;
    private SparseArray<ViewModelBase.IssueTypeViewModel> selectedCategories;
    private SparseArray<ViewModelBase.RoomViewModel> selectedSubjects;
    private SparseArray<ViewModelBase.UserViewModel> selectedContacts;
    private SparseArray<ViewModelBase.MeetViewModel> selectedMeetings;
    /**
     * Recipients hold names keyed by their index in recipientNames. Types and form statuses hold
     * their own index as a string, keyed by that index, which is also the popup menu item id.
     */
    private SparseArray<String> selectedRecipients;
    private SparseArray<String> selectedTypes;
    private SparseArray<String> selectedFormStatuses;
    private List<String> typeNames;
    /**
     * Both indices use the same code: -1 means nothing checked, 1 means only the first menu item,
     * 0 means only the second, and 2 means both. For example, ticking only the second conformity
     * item gives conformityIndex 0.
     */
    private int pointIndex = -1;
    private int conformityIndex = -1;
    private String[] pointNames;
    private String[] conformityNames;
    /**
     * Epoch milliseconds of the modified range and the due range. 0 means unset and is shown as
     * NOT_AVAILABLE.
     */
    private long startDate;
    private long endDate;
    private long dueStart;
    private long dueEnd;
    private List<String> recipientNames;
    private List<KtContactDetails> contacts;
    /**
     * Loaded from the category-by-project URI, so it feeds the categories popup and
     * selectedCategories, not the notes themselves.
     */
    private Cursor noteCursor;
    private String projectId;
    private List<FilterModel> savedFilters;
    /**
     * Entity id of the saved view currently applied, or null. buildSearchParams writes it as the
     * last argument, and restoreSearchSelections reads it back from search.keyword.
     */
    private String activeFilterId;
    private List<String> statusNames;
    private String formType;

    /**
     * Each cursor is replaced by its loader, which closes the previous one first. The popup
     * listeners keep using whichever cursor was current when the popup was built.
     */
    private Cursor subjectCursor;
    private Cursor meetingCursor;
    private Cursor statusCursor;
    private SearchCallback callback;

    private CustomFieldAdapter fieldAdapter;
    /**
     * Keyed by custom field id. buildFieldModels replaces the whole map, and checkbox handlers
     * edit the selected-value lists inside it in place.
     */
    private HashMap<String, FieldSearchModel> fieldModels = new HashMap<>();
    /**
     * False until finishAsyncInit completes and while applyFilter rewrites the views. onApplyClick
     * and the text and mode listeners act only when it is true.
     */
    private boolean ready;

    public FormLayoutBinding binding;

    public interface SearchCallback {
        void onSearchSubmitted(ParcelableSearch parcelableSearch);
    }

    /**
     * Packs the project id, the mode string and the starting search into the arguments so they
     * survive fragment recreation.
     */
    public static NoteSearchDialogFragment newInstance(String projectId, ParcelableSearch search, String form) {
        final NoteSearchDialogFragment fragment = new NoteSearchDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_PROJECT_ID, projectId);
        args.putString(EXTRA_FORM, form);
        args.putParcelable(EXTRA_PARCEL_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.form_layout;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public String getLogTag() {
        return "NoteSearchDialogFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Fullscreen_FormSearch);
        if (getArguments() != null) {
            projectId = getArguments().getString(EXTRA_PROJECT_ID);
            // On a fresh instance search is still null here, so the argument value is taken. A
            // saved-state bundle below then overrides it after recreation.
            if(null == search) {
                search = (ParcelableSearch) getArguments().getParcelable(EXTRA_PARCEL_SEARCH);
            }
            formType = getArguments().getString(EXTRA_FORM);
        }

        if(null != savedInstanceState) {
            search = (ParcelableSearch) savedInstanceState.getParcelable("state");
        }

        // The order of these arrays fixes the meaning of the menu item indices used by pointIndex
        // and conformityIndex.
        pointNames = new String[] {getString(R.string.note), getString(R.string.form)};
        conformityNames = new String[] {getString(R.string.conform), getString(R.string.conform_not)};

        // Empty placeholder cursors, so the cursor fields are never null before loading finishes.
        // With zero rows, buildSelectionFromCursor and buildCheckboxList produce nothing from
        // them.
        String[] columns = {"id"};
        statusCursor = new MatrixCursor(columns);
        noteCursor = new MatrixCursor(columns);
        subjectCursor = new MatrixCursor(columns);
        contacts = new ArrayList<>(0);
        recipientNames = new ArrayList<>(0);
        savedFilters = new ArrayList<>(0);
        ready = false;
        // Resolved once here, so the parent fragment must already be attached when onCreate runs
        // for results to be delivered.
        callback = resolveCallback();
        // Data loading starts before any view exists. Loaders that need getContext() may skip if
        // the fragment detaches, leaving the placeholders in place.
        AsyncTask.execute(this::initAsyncLoad);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is created before super.onCreateView because createContentView returns binding's
        // root.
        binding = FormLayoutBinding.inflate(LayoutInflater.from(getContext()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only open cursors are closed; the placeholders and loaded cursors are handled alike.
        if (noteCursor != null && !noteCursor.isClosed()) {
            noteCursor.close();
        }
        if (statusCursor != null && !statusCursor.isClosed()) {
            statusCursor.close();
        }
        if (subjectCursor != null && !subjectCursor.isClosed()) {
            subjectCursor.close();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the criteria as currently shown, not the original argument, so a recreated dialog
        // restores the user's unsaved edits.
        outState.putParcelable("state", buildSearchParams());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupRecycler attaches a fieldAdapter that is usually still null at this point;
        // finishAsyncInit attaches it again once loading is done.
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        hideFieldsForMode();
        bindSearchToViews();
        bindClickListeners();

        // Form mode rebuilds selections now from whatever has loaded so far. finishAsyncInit
        // repeats this after loading, which is when the lists and cursors are filled.
        if ( SEARCH_FROM_FORM_LIST.equals(formType)) {
            restoreSearchSelections();
        }

        // The preference key combines the project id and the current user id, and defaults to
        // true. Only an explicit false hides the meetings row.
        boolean isWholeProjectOfProject = AppSharedPreferences.getInstance().getBooleanWithDefault("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getUserId(), true);
        if (!isWholeProjectOfProject) {
            binding.meetingsLayout.setVisibility(View.GONE);
            binding.meetingsLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the form-only rows (types, conformity, reference, point) in note mode and the meetings
     * row in form mode. Any other mode hides nothing.
     */
    private void hideFieldsForMode() {
        if(SEARCH_FROM_NOTE_LIST.equals(formType)) {
            binding.typesLayout.setVisibility(View.GONE);
            binding.typesSeparator.divider.setVisibility(View.GONE);

            binding.conformityLayout.setVisibility(View.GONE);
            binding.conformitySeparator.divider.setVisibility(View.GONE);

            binding.referenceLayout.setVisibility(View.GONE);

            binding.pointLayout.setVisibility(View.GONE);
            binding.pointSeparator.divider.setVisibility(View.GONE);

        } else if(SEARCH_FROM_FORM_LIST.equals(formType)) {
            binding.meetingsLayout.setVisibility( View.GONE);
            binding.meetingsLabel.setVisibility( View.GONE);
        }
    }

    /**
     * All four text fields share one watcher, so typing in any of them detaches the active saved
     * view once ready is true.
     */
    private void bindClickListeners() {
        binding.filterModeGroup.setOnCheckedChangeListener(this::onModeChanged);
        binding.searchEditText.addTextChangedListener(searchTextWatcher);
        binding.nameEditText.addTextChangedListener(searchTextWatcher);
        binding.codeEditText.addTextChangedListener(searchTextWatcher);
        binding.referenceEditText.addTextChangedListener(searchTextWatcher);
        binding.doneButton.setOnClickListener(this);
        binding.statusLayout.setOnClickListener(this);
        binding.meetingsLayout.setOnClickListener(this);
        binding.filtersLayout.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.addFilterButton.setOnClickListener(this);
        binding.deleteFilterButton.setOnClickListener(this);
        binding.categoriesLayout.setOnClickListener(this);
        binding.subjectsLayout.setOnClickListener(this);
        binding.contactsLayout.setOnClickListener(this);
        binding.pointLayout.setOnClickListener(this);
        binding.typesLayout.setOnClickListener(this);
        binding.recipientsLayout.setOnClickListener(this);
        binding.conformityLayout.setOnClickListener(this);
        binding.startDateText.setOnClickListener(this);
        binding.endDateText.setOnClickListener(this);
        binding.dueStartDateText.setOnClickListener(this);
        binding.dueEndDateText.setOnClickListener(this);
    }

    /**
     * check() calls made by bindSearchToViews also reach here. Because applyFilter and startup run
     * with ready false, only a user change of mode clears the saved view.
     */
    private void onModeChanged(RadioGroup radioGroup, int checkedId) {
        if(ready) {
            clearActiveFilter();
        }
    }

    /**
     * Maps the search's list fields onto note-mode selections: search.statuses feeds meetings,
     * search.labels feeds note statuses and search.meetings feeds subjects. Each lookup runs
     * against the matching cursor, and the custom-field models are rebuilt afterwards.
     */
    private void restoreNoteSelections() {
        selectedMeetings = search==null? new SparseArray<>() :
                buildSelectionFromCursor(meetingCursor, search.statuses, NoteSearchDialogFragment::createMeetingItem);
        updateMeetingsText();

        selectedNoteStatuses = search==null? new SparseArray<>() :
                buildSelectionFromCursor(statusCursor, search.labels, NoteSearchDialogFragment::createStatusItem);
        updateNoteStatusText();

        selectedSubjects = search==null? new SparseArray<>() :
                buildSelectionFromCursor(subjectCursor, search.meetings, NoteSearchDialogFragment::createSubjectItem);
        updateSubjectsText();
        buildFieldModels();
        notifyAdapter();
    }

    /**
     * Rebuilds the selections shared by both modes (categories, contacts, recipients and the
     * active view) and then the mode-specific ones. With a null search every array becomes empty
     * and activeFilterId becomes null.
     */
    private void restoreSearchSelections() {
        if(getContext() == null) {
            return;
        }

        selectedCategories = search==null? new SparseArray<>() :
                buildSelectionFromCursor(noteCursor, search.categories, NoteSearchDialogFragment::createCategoryItem);
        updateCategoriesText();

        selectedContacts = search==null? new SparseArray<>() :
                buildContactSelection(contacts, search.users);
        updateContactsText();

        selectedRecipients = search==null? new SparseArray<>() :
                matchStringsByValue(recipientNames, search.rooms);
        updateRecipientsText();

        // The saved view id travels inside the search as its keyword, so restoring a search also
        // restores which view is marked active.
        activeFilterId = search==null? null : search.keyword;
        updateFilterUi();

        if(SEARCH_FROM_NOTE_LIST.equals(formType)) {
            restoreNoteSelections();

        } else if(SEARCH_FROM_FORM_LIST.equals(formType)) {
            restoreFormSelections();
        }
    }

    /**
     * Creates one model per custom field currently in the adapter, with an empty selection. It
     * then copies selected values from every saved field search whose id matches
     * case-insensitively and that has at least one value. Before the adapter exists the map is
     * simply left empty.
     */
    private void buildFieldModels() {
        fieldModels = new HashMap<>();
        if (fieldAdapter != null && fieldAdapter.getItemCount() != 0) {
            for (int i = 0; i < fieldAdapter.getItemCount(); i++) {
                KtCustomField field = fieldAdapter.getItem(i);
                String fieldId = field.getId() == null ? "" : field.getId();
                String fieldName = field.getTitle() == null ? "" : field.getTitle();
                FieldSearchModel model = new FieldSearchModel(fieldId, fieldName, new ArrayList<>());
                // Keyed by the raw field id, while the model itself stores the null-safe fieldId.
                fieldModels.put(field.getId(), model);
                if (search != null) {
                    // copy the values already selected in the current search
                    for (int j = 0; j < search.fieldSearches.size(); j++) {
                        FieldSearchModel savedModel = search.fieldSearches.get(j);
                        if (savedModel.getCustomFieldId().equalsIgnoreCase(fieldId) && savedModel.getSelectedValues().size() > 0) {
                            model.getSelectedValues().addAll(savedModel.getSelectedValues());
                        }
                    }
                }
            }
        }
    }

    private void notifyAdapter() {
        if(fieldAdapter != null) {
            fieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * SparseArray keys are kept in ascending order, so the ids come out in list position order.
     * For example, keys 3 and 0 yield the id at key 0 first. A null array gives an empty list.
     */
    private <T extends ViewModelBase> ArrayList<String> collectSelectedIds(SparseArray<T> selectedArray) {
        if(selectedArray == null) {
            return new ArrayList<>();
        }

        ArrayList<String> ids = new ArrayList<>(CollectionUtils.sparseSizeOrDefault(selectedArray, 0));
        for(int i=0; i<CollectionUtils.sparseSizeOrDefault(selectedArray, 0); i++) {
            ids.add(selectedArray.get(selectedArray.keyAt(i)).key);
        }
        return ids;
    }

    /**
     * Returns only fields with at least one selected value, so untouched custom fields do not
     * appear in the search. HashMap iteration means the order is unspecified.
     */
    private ArrayList<FieldSearchModel> collectFieldModels() {
        ArrayList<FieldSearchModel> fieldArray = new ArrayList<>();
        for(Map.Entry<String, FieldSearchModel> item : fieldModels.entrySet()) {
            FieldSearchModel model = item.getValue();
            if(model.getSelectedValues().size() > 0) {
                fieldArray.add(model);
            }
        }
        return fieldArray;
    }

    private void setupRecycler() {
        binding.customFieldsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.customFieldsRecycler.setNestedScrollingEnabled(true);
        binding.customFieldsRecycler.setAdapter(fieldAdapter);
    }

    /**
     * Clearing the search first lets restoreSearchSelections take its null branches, emptying
     * every selection and dropping the active view after the views are reset.
     */
    protected void onClearClick() {
        search = null;
        clearAllFields();
        restoreSearchSelections();
    }

    protected void onApplyClick() {
        // Before loading completes the selections are not built yet, so the dialog closes without
        // reporting anything.
        if(!ready) {
            dismiss();
            return;
        }

        final Intent intent = new Intent();
        final ParcelableSearch searchParams = buildSearchParams();
        hideKeyboard();
        intent.putExtra(EXTRA_SEARCH, searchParams);
        // Records the active saved view, or null, for this project and mode (2 for forms, 1 for
        // notes) before the caller receives the search.
        persistFilterSelection();

        if(callback != null) {
            callback.onSearchSubmitted(searchParams);
        }

        dismiss();
    }

    protected void onDeleteFilterClick() {
        // Asks for confirmation only when a saved view is active; otherwise the tap does nothing.
        if (!StringUtils.isNullOrEmpty(activeFilterId) && getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.you_you_want_to_delete_this_view))
                    .setTitle(getString(R.string.delete_view))
                    .setPositiveButton(getStringSafe(R.string.yes), this::onDeleteConfirmed)
                    .setNegativeButton(getStringSafe(R.string.cancel), null)
                    .create()
                    .show();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        // Runs only from the confirmation dialog's positive button.
        deleteActiveFilter();
    }

    /**
     * Chooses the constructor by mode. Note mode sends note-status ids, custom-field models and
     * meeting ids. Form mode sends form-status indices, types, conformity, the reference text and
     * the point index. Both read the shared text fields, dates, categories, subjects, contacts,
     * recipients and the active view id.
     */
    private ParcelableSearch buildSearchParams() {
        ParcelableSearch params;
        if(SEARCH_FROM_NOTE_LIST.equals(formType)) {
            params = new ParcelableSearch(
                    binding.searchEditText.getText().toString(),
                    getCheckedFilterMode(),
                    binding.nameEditText.getText().toString(),
                    collectSelectedIds(selectedNoteStatuses),
                    collectSelectedIds(selectedCategories),
                    collectSelectedIds(selectedSubjects),
                    binding.codeEditText.getText().toString(),
                    collectSelectedIds(selectedContacts),
                    startDate,
                    endDate,
                    dueStart,
                    dueEnd,
                    CollectionUtils.toList(selectedRecipients),
                    collectFieldModels(),
                    collectSelectedIds(selectedMeetings),
                    activeFilterId
            );


        } else {
            params = new ParcelableSearch(
                    binding.searchEditText.getText().toString(),
                    getCheckedFilterMode(),
                    binding.nameEditText.getText().toString(),
                    CollectionUtils.toList(selectedFormStatuses),
                    collectSelectedIds(selectedCategories),
                    collectSelectedIds(selectedSubjects),
                    binding.codeEditText.getText().toString(),
                    collectSelectedIds(selectedContacts),
                    startDate,
                    endDate,
                    dueStart,
                    dueEnd,
                    CollectionUtils.toList(selectedRecipients),
                    CollectionUtils.toList(selectedTypes),
                    conformityIndex,
                    binding.referenceEditText.getText().toString(),
                    pointIndex,
                    activeFilterId);
        }
        return params;
    }

    /**
     * Resets only the views and the four date values. The selection arrays and indices are rebuilt
     * by restoreSearchSelections, which onClearClick calls right after.
     */
    private void clearAllFields() {
        binding.nameEditText.setText("");
        binding.codeEditText.setText("");
        binding.startDateText.setText(NOT_AVAILABLE);
        binding.endDateText.setText(NOT_AVAILABLE);
        binding.dueStartDateText.setText(NOT_AVAILABLE);
        binding.dueEndDateText.setText(NOT_AVAILABLE);
        binding.statusText.setText("");
        binding.meetingsText.setText("");
        binding.categoriesText.setText("");
        binding.subjectsText.setText("");
        binding.contactsText.setText("");
        binding.recipientsText.setText("");
        // Checking a radio fires the group's mode listener, which clears the active view only when
        // ready is true.
        binding.allStatusRadio.setChecked(true);
        binding.assignedRadio.setChecked(false);
        binding.myRoleRadio.setChecked(false);

        startDate = 0;
        endDate = 0;
        dueStart = 0;
        dueEnd = 0;

        binding.conformityText.setText("");
        binding.pointText.setText("");
        binding.referenceEditText.setText("");
        binding.typesText.setText("");

        binding.searchEditText.setText("");
    }

    /**
     * Maps the checked radio to the stored filter mode: no selection or all-status gives 0,
     * my-role gives 1, anything else gives 2. Each call also writes that value to preferences
     * under a mode-specific key, so building search params always updates it.
     */
    private int getCheckedFilterMode() {
        int checkedRadio = 0;
        if(binding.filterModeGroup.getCheckedRadioButtonId() == -1 ||
                binding.filterModeGroup.getCheckedRadioButtonId() == R.id.optionAllStatus ) {
            checkedRadio = 0;
        } else if(binding.filterModeGroup.getCheckedRadioButtonId() == -1||
                binding.filterModeGroup.getCheckedRadioButtonId() == R.id.optionMyRole ) {
            checkedRadio = 1;
        } else {
            checkedRadio = 2;
        }

        String nameFilter = SEARCH_FROM_NOTE_LIST.equals(formType)? "NOTELIST_FILTER_ID": "FORMLIST_FILTER_ID";
        AppSharedPreferences.getInstance().putInt(nameFilter, checkedRadio);

        return checkedRadio;
    }

    /**
     * Inverse of getCheckedFilterMode: sortType 0 or a null search checks all-status, 1 checks
     * my-role, and any other value checks assigned. The text fields and dates follow; reference
     * text comes from search.projectId and the author field fills the code field.
     */
    private void bindSearchToViews() {
        if (search != null) {
            int filterMode = search.sortType;
            if (filterMode != 0) {
                if (filterMode == 1) {
                    binding.filterModeGroup.check(R.id.optionMyRole);
                } else {
                    binding.filterModeGroup.check(R.id.optionAssigned);
                }
            } else {
                binding.filterModeGroup.check(R.id.optionAllStatus);
            }
        } else {
            binding.filterModeGroup.check(R.id.optionAllStatus);
        }
        binding.searchEditText.setText(search == null ? "" : search.query);
        binding.nameEditText.setText(search == null ? "" : search.title);
        binding.codeEditText.setText(search == null ? "" : search.author);
        binding.referenceEditText.setText(search != null ? search.projectId : "");

        startDate = search == null ? 0L : search.modifiedFrom;
        endDate = search == null ? 0L : search.modifiedTo;
        setDateText(binding.startDateText, startDate);
        setDateText(binding.endDateText, endDate);

        dueStart = search == null ? 0L : search.dueFrom;
        // Each date pair is stored before its label is set, so setDateText shows NOT_AVAILABLE for
        // any 0 value.
        dueEnd = search != null ? search.dueTo : 0L;
        setDateText(binding.dueStartDateText, dueStart);
        setDateText(binding.dueEndDateText, dueEnd);
    }

    /**
     * Runs on the background thread. The loaders shared by both modes come first, then note mode
     * adds project statuses and custom fields, while every other mode builds the form status and
     * type label lists.
     */
    private void loadAllData() {
        loadMeetings();
        loadSavedFilters();
        loadNotes();
        loadSubjects();
        loadContacts();
        loadRecipients();
        if (SEARCH_FROM_NOTE_LIST.equals(formType)) {
            loadNoteStatuses();
            loadCustomFields();
        } else {
            loadStatusNames();
            loadTypeNames();
        }
    }

    /**
     * Only builds the adapter here. Attaching it to the RecyclerView waits for finishAsyncInit on
     * the main thread.
     */
    private void loadCustomFields() {
        CustomFieldRepository customFieldsRepository = new CustomFieldRepository();
        List<KtCustomField> customFields = customFieldsRepository.getCustomFields(projectId);
        fieldAdapter = new CustomFieldAdapter(customFields, this);
    }

    private static ViewModelBase.RoomViewModel createSubjectItem(String[] recordArray) {
        return new ViewModelBase.RoomViewModel(recordArray[0], recordArray[1]);
    }

    private static ViewModelBase.ProjectStatusViewModel createStatusItem(String[] recordArray) {
        return new ViewModelBase.ProjectStatusViewModel(recordArray[0], recordArray[1]);
    }

    private static ViewModelBase.IssueTypeViewModel createCategoryItem(String[] recordArray) {
        return new ViewModelBase.IssueTypeViewModel(recordArray[0], recordArray[1]);
    }

    private static ViewModelBase.MeetViewModel createMeetingItem(String[] recordArray) {
        return new ViewModelBase.MeetViewModel(recordArray[0], recordArray[1]);
    }

    /**
     * Keys of the returned array are the cursor positions without the header rows.
     */
    private static <ViewModel> SparseArray<ViewModel> buildSelectionFromCursor(Cursor cursor,
                                                                             List<String> ids, RowFactory<ViewModel> factory) {
        SparseArray<ViewModel> selectedArray = new SparseArray<>();

        // A null or closed cursor, or null ids, gives an empty selection, so the call is harmless
        // before data has loaded.
        if (cursor != null && !cursor.isClosed() && ids != null) {
            int headerCount = 0;
            for (int position = 0; position < cursor.getCount(); position++) {
                cursor.moveToPosition(position);
                // A row counts as a header only when the cursor has a type column and its value is
                // header. Without that column every row is an item and keys equal positions. For
                // example, rows [header, a, b, header, c] give c the key 4 - 2 = 2.
                if (cursor.getColumnIndex("type") != -1
                        && cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("header")) {
                    headerCount++;
                } else {
                    // The inner loop compares the row against every saved id; a repeated id just
                    // writes the same key again.
                    for (int i = 0; i < ids.size(); i++) {
                        String entityId = cursor.getString(cursor.getColumnIndexOrThrow("entityId"));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        if (entityId.equals(ids.get(i))) {
                            selectedArray.put(position - headerCount, factory.create(entityId, title));
                        }
                    }
                }
            }
        }
        return selectedArray;
    }

    /**
     * A contact's e-mail is the alias of its user; null when the user is not on the device.
     */
    private static String getContactEmail(KtContactDetails contact) {
        if (contact.getUserId() == null) {
            return null;
        }
        // Does one repository lookup per call. buildContactSelection calls it for each matched
        // contact, and onContactItemClicked calls it on each new selection.
        KtUser user = new UserRepositoryKt().findById(contact.getUserId().getId());
        return user == null ? null : user.getAlias();
    }

    /**
     * Keys are indices in contactList, which are also the menu item ids in showContactPopup. For
     * each saved user id, only the first contact with that user id is taken; contacts without a
     * user id never match.
     */
    private static SparseArray<ViewModelBase.UserViewModel> buildContactSelection(List<KtContactDetails> contactList, List<String> userIds) {
        SparseArray<ViewModelBase.UserViewModel> selectedArray = new SparseArray<>();
        if (contactList != null && userIds != null) {
            for (int i = 0; i < userIds.size(); i++) {
                for (int j = 0; j < contactList.size(); j++) {
                    KtContactDetails item = contactList.get(j);
                    if (item.getUserId() != null && item.getUserId().getId() != null
                            && item.getUserId().getId().equals(userIds.get(i))) {
                        selectedArray.put(j, new ViewModelBase.UserViewModel(item.getUserId().getId(), getContactEmail(item), item.getDisplayName()));
                        break;
                    }
                }
            }
        }

        return selectedArray;
    }

    /**
     * Recipients are saved in the search by name, not by id.
     */
    private static SparseArray<String> matchStringsByValue(List<String> recipientNames, List<String> searchValues) {
        SparseArray<String> selectedArray = new SparseArray<>();
        if (recipientNames != null && searchValues != null) {
            // Keys are indices in recipientNames, matching the menu item ids in
            // showRecipientPopup. If the same name appears twice in the list, both entries are
            // selected.
            for (int i = 0; i < recipientNames.size(); i++) {
                for (int j = 0; j < searchValues.size(); j++) {
                    String item = recipientNames.get(i);
                    if (item.equals(searchValues.get(j))) {
                        selectedArray.put(i, item);
                    }
                }
            }
        }

        return selectedArray;
    }

    /**
     * Builds one view per cursor row in cursor order, so child index in the layout equals cursor
     * position. propagateHeaderCheck and expandSectionItems rely on this. cursorMap records each
     * item's selection key, so a checkbox change can find its key without recounting headers.
     */
    private <T> View buildCheckboxList(Cursor cursor, SparseArray<T> selected, Context context, RowFactory<T> factory,
                                       CompoundButton.OnCheckedChangeListener listener, boolean addBindings) {
        SparseIntArray cursorMap = new SparseIntArray(cursor != null ? cursor.getCount() : 0);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        scrollView.addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        int count = cursor != null ? cursor.getCount() : 0;
        int headerCount = 0;
        for(int index = 0; index < count; index++) {
            cursor.moveToPosition(index);
            // Unlike buildSelectionFromCursor, this requires a type column; a cursor without one
            // throws.
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));

            if(type.equals("header")) {
                View popupItemView = LayoutInflater.from(context).inflate(R.layout.summary_filter_popup_section, layout, false);
                TextView headerTextView = popupItemView.findViewById(R.id.headerTextView);
                CheckBox optionCheckBox = popupItemView.findViewById(R.id.optionCheckBox);

                optionCheckBox.setVisibility(View.VISIBLE);
                // The header checkbox carries its own cursor position, which propagateHeaderCheck
                // reads back to find its section.
                optionCheckBox.setTag(index);
                headerTextView.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                layout.addView(popupItemView);
                headerCount++;

                // Categories and subjects pass true and get section-level checking; statuses and
                // meetings pass false, so their header checkboxes are shown with no listener.
                if(addBindings) {
                    // expandSectionItems moves the cursor forward, but the next iteration
                    // repositions it with moveToPosition(index), so the outer loop is unaffected.
                    expandSectionItems(index, headerCount, cursor, selected, layout, listener);
                    bindSectionCheckbox(optionCheckBox, cursor, layout, listener);
                }

            } else {
                // Example: in [header, a, header, b], b at index 3 follows two headers and gets
                // key 1, the same key buildSelectionFromCursor produces.
                int arrayKey = index - headerCount;
                cursorMap.put(index, arrayKey);
                View popupItemView = LayoutInflater.from(context).inflate(R.layout.summary_filter_popup_item, layout, false);
                TextView optionTextView = popupItemView.findViewById(R.id.optionTextView);
                optionTextView.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                CheckBox optionCheckBox = popupItemView.findViewById(R.id.optionCheckBox);

                // With a null selection array, rows neither forward clicks to their checkbox nor
                // show checked state.
                if (selected!=null) {
                    int keyIndex = selected.indexOfKey(arrayKey);
                    popupItemView.setOnClickListener(v -> optionCheckBox.performClick());
                    if (keyIndex >= 0) {
                        optionCheckBox.setChecked(true);
                    }
                }
                // The listener captures the cursor, so the cursor must stay open while the popup
                // is shown.
                final int listIndex = index;
                optionCheckBox.setOnCheckedChangeListener(
                        (compoundButton, b) -> onBoxChecked(cursorMap, listIndex, cursor, selected, factory, listener, addBindings, layout, compoundButton, b)
                );
                layout.addView(popupItemView);
            }
        }
        return scrollView;
    }

    private void bindSectionCheckbox(CheckBox optionCheckBox, Cursor cursor, LinearLayout layout, CompoundButton.OnCheckedChangeListener listener) {
        //Propagate changes of a header to its children
        optionCheckBox.setOnCheckedChangeListener((currentSectionCheckBox, checked) ->
                propagateHeaderCheck(cursor, layout, listener, currentSectionCheckBox, checked));
    }

    /**
     * Starts from true and turns false at the first item in the section without a selection key.
     * An empty section, or a header at the end, therefore leaves the header checked. The cursor
     * ends on the next header or past the last row.
     */
    private <T> void expandSectionItems(int index, int headerCount, Cursor cursor, SparseArray<T> selected, LinearLayout layout,
                                        CompoundButton.OnCheckedChangeListener listener) {
        boolean sectionHasSelectedItems = true;

        //determine if all children of the section have been selected
        int cursorPosition = index;
        while(cursor.moveToNext()) {
            cursorPosition ++;
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            if(type.equals("header")) {
                break;
            }
            // For example, with headerCount 1, the item at cursor position 3 is looked up under
            // key 2.
            if(selected != null && selected.indexOfKey(cursorPosition - headerCount) >= 0) {
                continue;
            }
            sectionHasSelectedItems = false;
        }

        //check the parent if all children selected
        View headerLayout = layout.getChildAt(index);
        if(null != headerLayout) {
            CheckBox checkBox = headerLayout.findViewById(R.id.optionCheckBox);
            if(null != checkBox) {
                // The listener is detached while setting the state, so the programmatic check does
                // not push down to the children, and is then bound again.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(sectionHasSelectedItems);
                bindSectionCheckbox(checkBox, cursor, layout, listener);
            }
        }
    }

    /**
     * Walks forward from the header to the next header, setting each child checkbox to the
     * header's state. The TAG marker makes onBoxChecked skip the header refresh for these changes,
     * and the marker is removed after each one. Only children whose state differs are changed, so
     * unchanged rows fire nothing.
     */
    private static void propagateHeaderCheck(Cursor cursor, LinearLayout layout, CompoundButton.OnCheckedChangeListener listener, CompoundButton compoundButton, boolean checked) {
        //check all sub checkboxes for newly checked header, uncheck them if the header is unchecked
        int cursorPosition = (int)compoundButton.getTag();
        cursor.moveToPosition(cursorPosition);

        while(cursor.moveToNext()) {
            cursorPosition ++;
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            if(type.equals("header")) {
                break;
            }

            View checkboxLayout = layout.getChildAt(cursorPosition);
            if(null != checkboxLayout) {
                CheckBox checkBox = checkboxLayout.findViewById(R.id.optionCheckBox);
                if(null != checkBox) {
                    //marks the change as coming from the header
                    checkBox.setTag(TAG);

                    if(!checked && checkBox.isChecked()) {
                        checkBox.setChecked(false);

                    } else if(checked && !checkBox.isChecked()){
                        checkBox.setChecked(true);
                    }

                    checkBox.setTag(null);
                }
            }
        }
        // Reported last, with the header's own checkbox, so the summary label is refreshed once
        // after all children are updated.
        listener.onCheckedChanged(compoundButton, checked);
    }

    /**
     * Saved values are item indices written as strings.
     */
    private static SparseArray<String> matchIndicesWithList(List<String> originValues, List<String> searchValues) {
        SparseArray<String> selectedIndices = new SparseArray<>();
        if (originValues != null && searchValues != null) {
            for (int i = 0; i < searchValues.size(); i++) {
                for (int j = 0; j < originValues.size(); j++) {
                    if (String.valueOf(j).equals(searchValues.get(i))) {
                        selectedIndices.put(j, String.valueOf(j));
                        break;
                    }
                }
            }
        }
        return selectedIndices;
    }

    private void loadContacts() {
        final ContactDetailsRepository contactsRepository = new ContactDetailsRepository();
        // Replaces the empty placeholder list. The key positions in selectedContacts and the menu
        // item ids depend on this list's order.
        contacts = contactsRepository.getContactsForProject(projectId);
    }

    /**
     * Reads column 0 of each row as a recipient name, using the summary cursor in form mode and
     * the project cursor otherwise. The cursor is closed here because only the names are kept.
     */
    private void loadRecipients() {
        NoteInChargeRepository inChargeRepository = new NoteInChargeRepository();
        Cursor cursor = SEARCH_FROM_FORM_LIST.equals(formType) ? inChargeRepository.getProjectSummaryCursor(projectId)
                : inChargeRepository.getProjectCursor(projectId);
        recipientNames = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                recipientNames.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void loadStatusNames() {
        // Built only once. The FormStatus order fixes the index that selectedFormStatuses stores
        // and sends.
        if (statusNames == null) {
            statusNames = new ArrayList<>();
            for (FormStatus item : FormStatus.values()) {
                statusNames.add(FormStatus.getLabel(this, item));
            }
        }
    }

    private void loadTypeNames() {
        // The RiskCategory order fixes the index stored in selectedTypes.
        if (typeNames == null) {
            typeNames = new ArrayList<>();
            for (RiskCategory type : RiskCategory.values()) {
                typeNames.add(getString(RiskCategory.getLabelResource(type)));
            }
        }
    }

    private void loadNoteStatuses() {
        // Skips the query when the database is not open or the fragment has no context, leaving
        // the previous cursor, which may be the empty placeholder.
        if (SolrefenDatabase.Companion.isOpen() && getContext() != null) {
            if (statusCursor != null && !statusCursor.isClosed()) {
                statusCursor.close();
            }
            statusCursor = new NoteProjectStatusRepository().getStatusCursorForProject(projectId);
        }
    }

    private void loadNotes() {
        if (getContext() == null) {
            return;
        }
        // Closes the previous cursor before replacing it; the same pattern is repeated in
        // loadSubjects and loadMeetings.
        if (noteCursor != null && !noteCursor.isClosed()) {
            noteCursor.close();
        }
        noteCursor = getContext().getContentResolver().query(NoteContentProvider.categoryByProjectUri(projectId), null, null, null, null);
    }

    private void loadSubjects() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (subjectCursor != null && !subjectCursor.isClosed()) {
            subjectCursor.close();
        }
        subjectCursor = context.getContentResolver().query(NoteContentProvider.subcellByProjectUri(projectId), null, null, null, null);
    }

    private void loadMeetings() {
        if (getContext() == null) {
            return;
        }
        if (meetingCursor != null && !meetingCursor.isClosed()) {
            meetingCursor.close();
        }
        meetingCursor = getContext().getContentResolver().query(MeetingContentProvider.buildMeetingsUri(projectId), null, null, null, null);
    }

    private void loadSavedFilters() {
        if (getContext() != null) {
            // Mode code 2 means forms and 1 means notes, the same codes used when selecting,
            // creating and showing saved views.
            savedFilters = new FilterRepository().getFilters(projectId, SEARCH_FROM_FORM_LIST.equals(formType) ? 2 : 1);
        }
    }

    private void persistFilterSelection() {
        final FilterRepository filterRepository = new FilterRepository();
        // Saves which view is active, passing null when none is selected.
        filterRepository.selectFilter(activeFilterId, projectId, SEARCH_FROM_FORM_LIST.equals(formType) ? 2 : 1);
    }

    final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ready) {
                clearActiveFilter();
            }
        }
    };

    protected void onNotesClick(View view) {
        showNotePopup(view);
    }

    /**
     * Categories are grouped under section headers and get section-level checking (addBindings
     * true).
     */
    private void showNotePopup(View view) {
        showPopupAt(view, buildCheckboxList(noteCursor, selectedCategories, getContext(),
                NoteSearchDialogFragment::createCategoryItem, this::onCategoryChecked, true));
    }

    private void showNoteStatusPopup(View view) {
        showPopupAt(view, buildCheckboxList(statusCursor, selectedNoteStatuses, getContext(),
                NoteSearchDialogFragment::createStatusItem, this::onNoteStatusChecked, false));
    }

    private void showSubjectPopup(View view) {
        showPopupAt(view, buildCheckboxList(subjectCursor, selectedSubjects, getContext(),
                NoteSearchDialogFragment::createSubjectItem, this::onSubjectChecked, true));
    }

    /**
     * Menu item ids are contact list indices, so the ids can be used directly as keys into
     * selectedContacts and contacts.
     */
    private void showContactPopup(View view) {
        if (getContext() == null) {
            return;
        }

        hideKeyboard();
        final PopupMenu popup = new PopupMenu(getContext(), view);
        for (int i = 0; i < contacts.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, contacts.get(i).getDisplayName());
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }

        // Checks the items whose indices are already selected, so the menu reflects the current
        // selection when opened.
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedContacts, 0); i++) {
            final int positionIndex = selectedContacts.keyAt(i);
            popup.getMenu().getItem(positionIndex).setChecked(true);
        }

        popup.setOnMenuItemClickListener(item -> onContactItemClicked(item));
        popup.show();
    }

    /**
     * Menu item ids are indices into statusNames, and the selection array is created if still
     * null, before any click can reach onStatusItemClicked.
     */
    private void showStatusPopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing form status list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        for (int i = 0; i < statusNames.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, statusNames.get(i));
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }

        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedFormStatuses, 0); i++) {
            final int positionIndex = selectedFormStatuses.keyAt(i);
            popup.getMenu().getItem(positionIndex).setChecked(true);
        }

        if (selectedFormStatuses == null) {
            selectedFormStatuses = new SparseArray<>();
        }

        popup.setOnMenuItemClickListener( menuItem-> onStatusItemClicked(popup,menuItem) );
        popup.show();
    }

    private boolean onContactItemClicked(MenuItem item) {
        // The toggle is then overridden by the explicit setChecked in each branch, so the item
        // ends in the state the selection array holds.
        item.setChecked(!item.isChecked());
        if (selectedContacts.get(item.getItemId(), null) == null) {
            KtContactDetails contact = contacts.get(item.getItemId());
            selectedContacts.put(item.getItemId(),
                    new ViewModelBase.UserViewModel(contact.getUserId() != null ? contact.getUserId().getId() : "", getContactEmail(contact), contact.getDisplayName()));
            item.setChecked(true);
        } else {
            selectedContacts.remove(item.getItemId());
            item.setChecked(false);
        }

        clearActiveFilter();
        updateContactsText();
        configureCollapsibleMenuItem(item);
        return false;
    }

    private boolean onStatusItemClicked(PopupMenu popup, MenuItem item) {
        // The selection stores the item's index as a string. The popup is shown again after each
        // tap so several statuses can be picked in one visit.
        item.setChecked(!item.isChecked());
        if (selectedFormStatuses.get(item.getItemId(), null) == null) {
            selectedFormStatuses.put(item.getItemId(), String.valueOf(item.getItemId()));
            item.setChecked(true);
        } else {
            selectedFormStatuses.remove(item.getItemId());
            item.setChecked(false);
        }

        clearActiveFilter();
        updateFormStatusText();
        popup.show();
        return false;
    }

    private boolean onTypeItemClicked(PopupMenu popup, MenuItem item) {
        // Same scheme as form statuses: the index is stored as a string and the popup is reopened
        // after each tap.
        item.setChecked(!item.isChecked());
        if (selectedTypes.get(item.getItemId(), null) == null) {
            selectedTypes.put(item.getItemId(), String.valueOf(item.getItemId()));
            item.setChecked(true);
        } else {
            selectedTypes.remove(item.getItemId());
            item.setChecked(false);
        }

        clearActiveFilter();
        updateTypesText();
        popup.show();
        return false;
    }

    /**
     * The selection array is already updated in onBoxChecked before this runs, so these four
     * handlers only refresh their summary label.
     */
    private void onCategoryChecked(CompoundButton compoundButton, boolean checked) {
        updateCategoriesText();
    }

    private void onMeetingChecked(CompoundButton compoundButton, boolean checked) {
        updateMeetingsText();
    }

    private void onSubjectChecked(CompoundButton compoundButton, boolean checked) {
        updateSubjectsText();
    }

    private void onNoteStatusChecked(CompoundButton compoundButton, boolean checked) {
        updateNoteStatusText();
    }

    private boolean onConformityItemClicked(PopupMenu popup, MenuItem item) {
        // Reads both items after toggling. Only the first checked gives 1, only the second gives
        // 0, both give 2, none gives -1.
        item.setChecked(!item.isChecked());
        boolean firstItemChecked = popup.getMenu().getItem(0).isChecked();
        boolean secondItemChecked = popup.getMenu().getItem(1).isChecked();
        if (firstItemChecked && secondItemChecked) {
            conformityIndex = 2;
        } else if (!firstItemChecked && !secondItemChecked) {
            conformityIndex = -1;
        } else {
            conformityIndex = firstItemChecked ? 1 : 0;
        }

        clearActiveFilter();
        updateConformityText();
        popup.show();
        return false;
    }

    private boolean onPointItemClicked(PopupMenu popup, MenuItem item) {
        // Uses the same two-item encoding as conformity, applied to the note and form choices.
        item.setChecked(!item.isChecked());
        boolean firstItemChecked = popup.getMenu().getItem(0).isChecked();
        boolean secondItemChecked = popup.getMenu().getItem(1).isChecked();
        if (firstItemChecked && secondItemChecked) {
            pointIndex = 2;
        } else if (!firstItemChecked && !secondItemChecked) {
            pointIndex = -1;
        } else {
            pointIndex = firstItemChecked ? 1 : 0;
        }

        clearActiveFilter();
        updatePointLabel();
        popup.show();
        return false;
    }

    private boolean onRecipientItemClicked(MenuItem item) {
        // Stores the recipient's name rather than its index, since searches keep recipients by
        // name.
        item.setChecked(!item.isChecked());
        if (selectedRecipients.get(item.getItemId(), null) == null) {
            String name = recipientNames.get(item.getItemId());
            selectedRecipients.put(item.getItemId(), name);
            item.setChecked(true);
        } else {
            selectedRecipients.remove(item.getItemId());
            item.setChecked(false);
        }

        clearActiveFilter();
        updateRecipientsText();
        configureCollapsibleMenuItem(item);
        return false;
    }

    /**
     * Gives the item an empty action view and a collapse-action flag with expand and collapse
     * listeners that both return false.
     */
    private void configureCollapsibleMenuItem(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(new View(getContext()));
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return false;
            }
        });
    }

    protected void onContactsClick(View view) {
        showContactPopup(view);
    }

    protected void onStatusClick(View view) {
        //notes use the project statuses, forms the form statuses
        if(SEARCH_FROM_NOTE_LIST.equals(formType)) {
            showNoteStatusPopup(view);
        } else {
            // Builds the labels here too in case the background load has not filled them yet,
            // since showStatusPopup reads statusNames by index.
            if (statusNames == null) {
                statusNames = new ArrayList<>();
                for (FormStatus item : FormStatus.values()) {
                    statusNames.add(FormStatus.getLabel(this, item));
                }
            }
            showStatusPopup(view);
        }
    }

    protected void onTypesClick(View view) {
        // Same lazy build as loadTypeNames, for a click that arrives before loading finishes.
        if (typeNames == null) {
            typeNames = new ArrayList<>();
            for (RiskCategory type : RiskCategory.values()) {
                typeNames.add(getString(RiskCategory.getLabelResource(type)));
            }
        }
        showTypePopup(view);
    }

    private void showTypePopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing type list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        // Item ids are indices into typeNames, and the already selected indices are checked before
        // showing.
        for (int i = 0; i < typeNames.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, typeNames.get(i));
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }

        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedTypes, 0); i++) {
            final int positionIndex = selectedTypes.keyAt(i);
            popup.getMenu().getItem(positionIndex).setChecked(true);
        }

        popup.setOnMenuItemClickListener(menuItem -> onTypeItemClicked(popup, menuItem));
        popup.show();
    }

    protected void onRecipientsClick(View view) {
        showRecipientPopup(view);
    }

    private void showRecipientPopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing recipient list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        // Item ids are indices into recipientNames, matching the keys in selectedRecipients.
        for (int i = 0; i < recipientNames.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, i, recipientNames.get(i));
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }

        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedRecipients, 0); i++) {
            final int positionIndex = selectedRecipients.keyAt(i);
            popup.getMenu().getItem(positionIndex).setChecked(true);
        }

        popup.setOnMenuItemClickListener(item -> onRecipientItemClicked(item));
        popup.show();
    }

    protected void onPointsClick(View view) {
        showPointPopup(view);
    }

    private void showPointPopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing point list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        for (int i = 0; i < pointNames.length; i++) {
            popup.getMenu().add(Menu.NONE, i, i, pointNames[i]);
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }
        // Decodes pointIndex back into checks: 2 checks both items, 1 checks the first, 0 checks
        // the second, and -1 checks none.
        if (pointIndex == 2) {
            popup.getMenu().getItem(0).setChecked(true);
            popup.getMenu().getItem(1).setChecked(true);
        } else if (pointIndex != -1) {
            popup.getMenu().getItem(pointIndex == 1 ? 0 : 1).setChecked(true);
        }

        popup.setOnMenuItemClickListener(menuItem -> onPointItemClicked(popup,menuItem ));
        popup.show();
    }

    protected void onConformityClick(View view) {
        showConformityPopup(view);
    }

    private void showConformityPopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing conformity list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        for (int i = 0; i < conformityNames.length; i++) {
            popup.getMenu().add(Menu.NONE, i, i, conformityNames[i]);
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
        }
        // Decodes conformityIndex the same way as the point menu.
        if (conformityIndex == 2) {
            popup.getMenu().getItem(0).setChecked(true);
            popup.getMenu().getItem(1).setChecked(true);
        } else if (conformityIndex != -1) {
            popup.getMenu().getItem(conformityIndex == 1 ? 0 : 1).setChecked(true);
        }

        popup.setOnMenuItemClickListener(menuItem -> onConformityItemClicked(popup, menuItem));
        popup.show();
    }

    private void updatePointLabel() {
        StringBuilder builder = new StringBuilder();
        // For example, pointIndex 0 shows only pointNames[1], and 2 shows both joined by a comma.
        if (pointIndex == 2) {
            builder.append(pointNames[0]).append(", ").append(pointNames[1]);
        } else if (pointIndex != -1) {
            builder.append(pointNames[pointIndex == 1 ? 0 : 1]);
        }
        binding.pointText.setText(builder.toString());
    }

    private void updateRecipientsText() {
        StringBuilder builder = new StringBuilder();
        // Keys are walked in ascending order, so names appear in list order with ", " between them
        // and none after the last.
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedRecipients, 0); i++) {
            final int positionIndex = selectedRecipients.keyAt(i);
            builder.append(selectedRecipients.get(positionIndex));
            if (i < CollectionUtils.sparseSizeOrDefault(selectedRecipients, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.recipientsText.setText(builder.toString());
    }

    private void updateFormStatusText() {
        // Skipped while the array is null. Labels are looked up in statusNames by each stored
        // index.
        if (selectedFormStatuses != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedFormStatuses, 0); i++) {
                final int positionIndex = selectedFormStatuses.keyAt(i);
                builder.append(statusNames.get(positionIndex));
                if (i < CollectionUtils.sparseSizeOrDefault(selectedFormStatuses, 0) - 1) {
                    builder.append(", ");
                }
            }
            binding.statusText.setText(builder.toString());
        }

    }

    /**
     * Note statuses, categories, meetings and subjects show each model's title, and contacts show
     * the display name, all in key order.
     */
    private void updateNoteStatusText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedNoteStatuses, 0); i++) {
            final int positionIndex = selectedNoteStatuses.keyAt(i);
            builder.append(selectedNoteStatuses.get(positionIndex).title);
            if (i < CollectionUtils.sparseSizeOrDefault(selectedNoteStatuses, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.statusText.setText(builder.toString());
    }

    private void updateTypesText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedTypes, 0); i++) {
            final int positionIndex = selectedTypes.keyAt(i);
            builder.append(typeNames.get(positionIndex));
            if (i < CollectionUtils.sparseSizeOrDefault(selectedTypes, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.typesText.setText(builder.toString());
    }

    private void updateCategoriesText() {
        // Returns without touching the label when detached, because restoreSearchSelections can
        // run without a context.
        if (getContext() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedCategories, 0); i++) {
            final int positionIndex = selectedCategories.keyAt(i);
            builder.append(selectedCategories.get(positionIndex).title);
            if (i < CollectionUtils.sparseSizeOrDefault(selectedCategories, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.categoriesText.setText(builder.toString());
    }

    private void updateMeetingsText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedMeetings, 0); i++) {
            final int positionIndex = selectedMeetings.keyAt(i);
            builder.append(selectedMeetings.get(positionIndex).title);
            if (i < CollectionUtils.sparseSizeOrDefault(selectedMeetings, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.meetingsText.setText(builder.toString());
    }

    private void updateSubjectsText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedSubjects, 0); i++) {
            final int positionIndex = selectedSubjects.keyAt(i);
            builder.append(selectedSubjects.get(positionIndex).title);
            if (i < CollectionUtils.sparseSizeOrDefault(selectedSubjects, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.subjectsText.setText(builder.toString());
    }

    private void updateContactsText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(selectedContacts, 0); i++) {
            final int positionIndex = selectedContacts.keyAt(i);
            builder.append(selectedContacts.get(positionIndex).displayName);
            if (i < CollectionUtils.sparseSizeOrDefault(selectedContacts, 0) - 1) {
                builder.append(", ");
            }
        }
        binding.contactsText.setText(builder.toString());
    }

    private void updateConformityText() {
        StringBuilder builder = new StringBuilder();
        if (conformityIndex == 2) {
            builder.append(conformityNames[0]).append(", ").append(conformityNames[1]);
        } else if (conformityIndex != -1) {
            builder.append(conformityNames[conformityIndex == 1 ? 0 : 1]);
        }
        binding.conformityText.setText(builder.toString());
    }

    private void updateFilterUi() {
        if (getContext() == null) {
            return;
        }
        // The saved-views row is hidden when there are none. The add and delete buttons are
        // exclusive, depending on whether a view is active. The name is looked up only when a view
        // is active and the list is non-empty.
        binding.filtersLayout.setVisibility(CollectionUtils.isNullOrEmpty(savedFilters) ? View.GONE : View.VISIBLE);
        binding.filtersLayout.setVisibility(CollectionUtils.isNullOrEmpty(savedFilters) ? View.GONE : View.VISIBLE);
        binding.addFilterButton.setVisibility(!StringUtils.isNullOrEmpty(activeFilterId) ? View.GONE : View.VISIBLE);
        binding.deleteFilterButton.setVisibility(StringUtils.isNullOrEmpty(activeFilterId) ? View.GONE : View.VISIBLE);
        binding.filterNameText.setText(!StringUtils.isNullOrEmpty(activeFilterId) && !CollectionUtils.isNullOrEmpty(savedFilters) ? new FilterRepository().getSelectedFilterName(activeFilterId) : "");
    }

    protected void onFiltersClick(View view) {
        showFilterPopup(view);
    }

    private void showFilterPopup(View view) {
        hideKeyboard();
        if (getContext() == null) {
            Logger.warn(getLogTag(), "Context is nullable for showing filters list");
            return;
        }
        final PopupMenu popup = new PopupMenu(getContext(), view);
        for (int i = 0; i < savedFilters.size(); i++) {
            MenuItem item = popup.getMenu().add(Menu.NONE, i, i, savedFilters.get(i).getName());
            popup.getMenu().setGroupCheckable(Menu.NONE, true, false);
            // The active view is matched to its entry by entity id, ignoring case.
            if (!StringUtils.isNullOrEmpty(activeFilterId) && activeFilterId.equalsIgnoreCase(savedFilters.get(i).getEntityId())) {
                item.setChecked(true);
            }
        }

        popup.setOnMenuItemClickListener(this::onFilterItemClicked);
        popup.show();
    }

    private boolean onFilterItemClicked(MenuItem item) {
        // Tapping the active view deselects it; tapping any other view makes that one active.
        // applyFilter then rewrites all criteria.
        String searchId = savedFilters.get(item.getItemId()).getEntityId();
        if (!StringUtils.isNullOrEmpty(activeFilterId) && activeFilterId.equalsIgnoreCase(searchId)) {
            activeFilterId = null;
            item.setChecked(false);
        } else {
            item.setChecked(true);
            activeFilterId = searchId;
        }

        applyFilter();
        return false;
    }

    /**
     * Deselecting sets search to null, so every field resets. An id that no longer resolves to a
     * stored filter returns early, leaving search and the views unchanged.
     */
    private void applyFilter() {
        if (StringUtils.isNullOrEmpty(activeFilterId)) {
            search = null;
        } else {
            KtFilter filter = new FilterRepository().findById(activeFilterId);
            if (filter == null) {
                return;
            }
            search = SearchJsonMapper.INSTANCE.fromJson(filter.getFilter(), activeFilterId);
        }

        // ready is false while selections and views are rewritten, so the text watcher and mode
        // listener, fired by setText and check, do not clear the id that was just chosen.
        ready = false;
        restoreSearchSelections();
        bindSearchToViews();
        ready = true;
        updateFilterUi();
    }

    protected void pickStartDate() {
        // Picker type codes: 0 is modified start, 1 modified end, 2 due start, 3 due end.
        // onDatePicked and onDateCleared switch on these codes.
        showDatePicker(0, startDate);
    }

    protected void pickEndDate() {
        showDatePicker(1, endDate);
    }

    protected void pickDueStart() {
        showDatePicker(2, dueStart);
    }

    protected void pickDueEnd() {
        showDatePicker(3, dueEnd);
    }

    private void onDateCleared(int datePickerType) {
        // Clearing either end of a range clears both ends, and any active view is detached.
        switch (datePickerType) {
            case 0:
            case 1:
                endDate = 0;
                startDate = 0;
                clearActiveFilter();
                setDateText(binding.startDateText, 0L);
                setDateText(binding.endDateText, 0L);
                break;

            case 2:
            case 3:
                dueEnd = 0;
                dueStart = 0;
                clearActiveFilter();
                setDateText(binding.dueStartDateText, 0L);
                setDateText(binding.dueEndDateText, 0L);
                break;
        }
    }

    private void showDatePicker(int type, long initialTime) {
        hideKeyboard();
        Calendar calendar = Calendar.getInstance();
        // An unset value (0) opens the picker on the current date.
        if (initialTime != 0) {
            calendar.setTime(new Date(initialTime));
        }

        if (getContext() == null) {
            return;
        }
        new DatePickerBuilder(getContext())
                .show(calendar.getTime(), false, (view, year, month, dayOfMonth) ->
                        onDatePicked(type, view, year, month, dayOfMonth), () -> onDateCleared(type));
    }

    private void onDatePicked(int type, DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Sets the date with hour, minute and second at 0 in the device's time zone before taking
        // epoch milliseconds.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);

        switch (type) {
            case 0:
                startDate = calendar.getTime().getTime();
                setDateText(binding.startDateText, startDate);
                clearActiveFilter();
                // Keeps the range ordered. If the end is unset, or the new start lies after it,
                // the end moves to the start. For example, start 5000 with end 3000 sets end to
                // 5000. The other cases mirror this for their own pair.
                if (endDate == 0) {
                    endDate = startDate;
                    setDateText(binding.endDateText, endDate);
                } else if (startDate - endDate > 0) {
                    endDate = startDate;
                    setDateText(binding.endDateText, endDate);
                }

                break;

            case 1:
                endDate = calendar.getTime().getTime();
                setDateText(binding.endDateText, endDate);
                clearActiveFilter();
                if (startDate == 0) {
                    startDate = endDate;
                    setDateText(binding.startDateText, startDate);
                } else if (startDate - endDate > 0) {
                    startDate = endDate;
                    setDateText(binding.startDateText, startDate);
                }

                break;

            case 2:
                dueStart = calendar.getTime().getTime();
                setDateText(binding.dueStartDateText, dueStart);
                clearActiveFilter();
                if (dueEnd == 0) {
                    dueEnd = dueStart;
                    setDateText(binding.dueEndDateText, dueEnd);
                } else if (dueStart - dueEnd > 0) {
                    dueEnd = dueStart;
                    setDateText(binding.dueEndDateText, dueEnd);
                }

                break;

            case 3:
                dueEnd = calendar.getTime().getTime();
                // Formats with the same pattern as setDateText; the value is never 0 here, so the
                // placeholder branch is not needed.
                binding.dueEndDateText.setText(DateTimeUtils.formatDate(new Date(dueEnd), "dd/MM/yy"));
                clearActiveFilter();
                if (dueStart == 0) {
                    dueStart = dueEnd;
                    setDateText(binding.dueStartDateText, dueStart);
                } else if (dueStart - dueEnd > 0) {
                    dueStart = dueEnd;
                    setDateText(binding.dueStartDateText, dueStart);
                }

                break;
        }
    }

    private static void setDateText(TextView textView, long epoch) {
        String dateFormat = "dd/MM/yy";
        // 0 shows NOT_AVAILABLE; any other epoch is formatted as day/month/two-digit year.
        textView.setText(epoch == 0 ? NOT_AVAILABLE : DateTimeUtils.formatDate(new Date(epoch), dateFormat));
    }

    private void showPopupAt(View anchorView, View contentView) {
        hideKeyboard();
        // Focusable and outside-touchable, so a touch outside the popup dismisses it. The
        // interceptor returns false, so touches still reach the checkbox rows after performClick.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8f);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setTouchInterceptor((v, event) -> {
            //forward the touch as a click without consuming it
            v.performClick();
            return false;
        });
        popupWindow.showAsDropDown(anchorView);
    }

    private void hideKeyboard() {
        // Calls the helper once for each of the three fields.
        ViewUtils.hideKeyboard(getContext(), binding.nameEditText);
        ViewUtils.hideKeyboard(getContext(), binding.searchEditText);
        ViewUtils.hideKeyboard(getContext(), binding.codeEditText);
    }

    private void initAsyncLoad() {
        // Runs off the main thread. The result is posted to the main looper because
        // finishAsyncInit touches views.
        loadAllData();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::finishAsyncInit);
    }

    private void finishAsyncInit() {
        // Attaches the adapter built in the background, then restores selections. ready is set
        // last so the restore does not clear the saved view id.
        binding.customFieldsRecycler.setAdapter(fieldAdapter);
        restoreSearchSelections();
        ready = true;
    }

    private void restoreFormSelections() {
        // Form mode reads point from search.roomId and conformity from search.categoryId, types
        // from participants, statuses from labels and subjects from search.meetings, each followed
        // by its label refresh.
        pointIndex = search==null? -1: search.roomId;
        updatePointLabel();

        selectedTypes = search==null? new SparseArray<>(): matchIndicesWithList(typeNames, search.getParticipants());
        updateTypesText();

        conformityIndex = search==null? -1 : search.categoryId;
        updateConformityText();

        selectedFormStatuses = search==null? new SparseArray<>():
                matchIndicesWithList(statusNames, search.labels);
        updateFormStatusText();

        selectedSubjects = search==null? new SparseArray<>() :
                buildSelectionFromCursor(subjectCursor, search.meetings, NoteSearchDialogFragment::createSubjectItem);
        updateSubjectsText();
    }

    /**
     * Any manual change of the criteria detaches the search from the selected saved view.
     */
    private void clearActiveFilter() {
        // Does nothing when no view is active, so the filter UI is only refreshed when the id
        // actually changes.
        if (StringUtils.isNullOrEmpty(activeFilterId)) {
            return;
        }
        activeFilterId = null;
        updateFilterUi();
    }

    private void deleteActiveFilter() {
        final FilterRepository filterRepository = new FilterRepository();
        // The id is cleared before applyFilter so the null branch resets every field, and the list
        // is reloaded first so the view just deleted disappears from the popup.
        filterRepository.deleteById(activeFilterId);
        activeFilterId = null;
        loadSavedFilters();
        applyFilter();

        if(callback != null) {
            // Reports an empty search, so the caller drops the deleted view's criteria right away
            // without waiting for Apply.
            callback.onSearchSubmitted(new ParcelableSearch());
        }
    }

    private void refreshSavedFilters() {
        loadSavedFilters();
        updateFilterUi();
    }

    @Override
    public void onSaveView(String filterName) {
        // The criteria are serialized to JSON as currently shown. The new view's id, returned by
        // createFilter, becomes the active one and the list is reloaded.
        final ParcelableSearch searchParams = buildSearchParams();
        final FilterRepository filterRepository = new FilterRepository();
        activeFilterId = filterRepository.createFilter(filterName, SEARCH_FROM_FORM_LIST.equals(formType) ? 2 : 1,
                projectId, SearchJsonMapper.INSTANCE.toJson(searchParams));
        refreshSavedFilters();
    }

    private void showSaveViewDialog() {
        // Passes the project and the mode code (2 for forms, 1 for notes) and shows it as a child
        // of this dialog.
        SaveViewDialog dialog = new SaveViewDialog( projectId, SEARCH_FROM_FORM_LIST.equals(formType) ? 2 : 1 );
        dialog.show(getChildFragmentManager(), "SaveViewFragment");
    }

    private SearchCallback resolveCallback() {
        // Only the parent fragment is consulted. Without one that implements SearchCallback,
        // results are not delivered anywhere and a warning is logged.
        if(getParentFragment() != null && getParentFragment() instanceof SearchCallback) {
            return (SearchCallback) getParentFragment();
        }
        Logger.warn(getLogTag(), "Callback is null caused by nullable getParentFragment or it is not a Callback instance");
        return null;
    }

    /**
     * Finds the item's selection key through cursorMap, rebuilds its model from the cursor row and
     * adds or removes it. It then detaches the saved view and refreshes the label. For example,
     * checking the row at cursor index 4 in [header, a, b, header, c] stores key 2.
     */
    void onBoxChecked(SparseIntArray cursorMap, int listIndex, Cursor cursor, SparseArray selected, RowFactory factory, CompoundButton.OnCheckedChangeListener listener, boolean addBindings, LinearLayout listLayout, CompoundButton compoundButton, boolean checked) {
        int arrayKey = cursorMap.get(listIndex);
        cursor.moveToPosition(listIndex);
        String entityId = cursor.getString(cursor.getColumnIndexOrThrow("entityId"));
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

        if(selected != null) {
            if(checked) {
                selected.put(arrayKey, factory.create(entityId, title));
            } else {
                selected.remove(arrayKey);
            }
        }

        clearActiveFilter();
        listener.onCheckedChanged(compoundButton, checked);

        //changes not coming from the header update the header state
        if(null == compoundButton.getTag() && addBindings) {
            updateSectionHeader(cursor, listIndex, selected, listLayout, listener);
        }
    }

    /**
     * Walks back from the item to find the nearest header, counting it and every header before it.
     * That count equals the one buildCheckboxList had at that header, so expandSectionItems
     * computes the same keys. With no header found, position and count both stay 0.
     */
    private <T> void updateSectionHeader(Cursor cursor, int listIndex, SparseArray<T> selected, LinearLayout listLayout, CompoundButton.OnCheckedChangeListener listener) {
        //find the nearest header above the item and the number of headers up to it
        cursor.moveToPosition(listIndex);
        boolean headerFound = false;
        int headerPosition = 0;
        int headerCount = 0;
        int cursorPosition = listIndex;
        while(cursor.moveToPrevious()) {
            cursorPosition --;
            if(cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("header")) {
                if(!headerFound) {
                    headerFound = true;
                    headerPosition = cursorPosition;
                }
                headerCount ++;
            }
        }
        cursor.moveToPosition(headerPosition);
        expandSectionItems(headerPosition, headerCount, cursor, selected, listLayout, listener);
    }

    @Override
    public String buildHint(String fieldId, String defaultText) {
        if (fieldModels != null && fieldModels.containsKey(fieldId)) {
            FieldSearchModel model = fieldModels.get(fieldId);
            if (model != null) {
                String selectedText = model.getSelectedValuesText();
                if (!StringUtils.isNullOrEmpty(selectedText)) {
                    return selectedText;
                }
            }
        }
        return defaultText;
    }

    @Override
    public void onFieldClicked(KtCustomField field, View anchor) {
        // Builds the popup from the field's current model, so reopening it shows the values
        // already chosen.
        FieldSearchModel searchModel = fieldModels.get(field.getId());
        View layout = buildCustomFieldView(field, searchModel, getContext(),this::onFieldToggled );
        showPopupAt(anchor, layout);
    }

    private void onFieldToggled(CompoundButton compoundButton, boolean checked) {
        // Refreshing the adapter makes buildHint run again, so the row shows the new selection
        // text.
        clearActiveFilter();
        notifyAdapter();
    }

    private View buildCustomFieldView(KtCustomField field, FieldSearchModel searchModel, Context context,
                                      CompoundButton.OnCheckedChangeListener listener) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        scrollView.addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Each template entry is cast to String and used both as the label and as the stored
        // value.
        for(int index = 0; index < field.getTemplateList().size(); index++) {
            String value = (String) field.getTemplateList().get(index);
            View popupItemView = LayoutInflater.from(context).inflate(R.layout.summary_filter_popup_item,
                    layout, false);

            TextView optionTextView = popupItemView.findViewById(R.id.optionTextView);
            optionTextView.setText(value);

            CheckBox optionCheckBox = popupItemView.findViewById(R.id.optionCheckBox);
            // The field id and value travel on the checkbox tags, so one handler can serve every
            // row and every field.
            optionCheckBox.setTag(R.id.custom_field_id_tag, field.getId());
            optionCheckBox.setTag(R.id.custom_field_value_tag, value);

            popupItemView.setOnClickListener(v -> optionCheckBox.performClick());

            if(searchModel.getSelectedValues().contains(value)) {
                optionCheckBox.setChecked(true);
            }

            optionCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> onFieldValueChecked(listener, compoundButton, checked));
            layout.addView(popupItemView);
        }
        return scrollView;
    }

    private void onFieldValueChecked(CompoundButton.OnCheckedChangeListener listener, CompoundButton compoundButton, boolean checked) {
        // Edits the model's selected-value list in place. A value is added only if absent, and any
        // uncheck removes it.
        String fieldId = compoundButton.getTag(R.id.custom_field_id_tag).toString();
        String checkValue = compoundButton.getTag(R.id.custom_field_value_tag).toString();

        FieldSearchModel model = fieldModels.get(fieldId);
        if(null != model) {
            List<String> array = model.getSelectedValues();

            if(checked && !array.contains(checkValue)) {
                array.add(checkValue);
            } else {
                array.remove(checkValue);
            }
        }

        listener.onCheckedChanged(compoundButton, checked);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view to the handler for that row or button. Ids not
        // listed are ignored.
        int id = view.getId();
        if(id == R.id.data_input_done) {
            onApplyClick();

        } else if(id == R.id.statusTextView) {
            onStatusClick(view);

        } else if(id == R.id.meetingTextView) {
            onMeetingsClick(view);

        } else if(id == R.id.editFilterLinearLayout) {
            onFiltersClick(view);

        } else if(id == R.id.clearTextView) {
            onClearClick();

        } else if(id == R.id.addFilterLinearLayout) {
            showSaveViewDialog();

        } else if(id == R.id.deleteFilterTextView) {
            onDeleteFilterClick();

        } else if(id == R.id.noteTextView) {
            onNotesClick(view);

        } else if(id == R.id.subjectTextView) {
            onSubjectsClick(view);

        } else if(id == R.id.contactTextView) {
            onContactsClick(view);

        } else if(id == R.id.pointTextView) {
            onPointsClick(view);

        } else if(id == R.id.typeTextView) {
            onTypesClick(view);

        } else if(id == R.id.recipientTextView) {
            onRecipientsClick(view);

        } else if(id == R.id.conformityTextView) {
            onConformityClick(view);

        } else if(id == R.id.startDateTextView) {
            pickStartDate();

        } else if(id == R.id.endDateTextView) {
            pickEndDate();


        } else if(id == R.id.dueStartDateTextView) {
            pickDueStart();

        } else if(id == R.id.dueEndDateTextView) {
            pickDueEnd();
        }
    }

    protected void onSubjectsClick(View view) {
        showSubjectPopup(view);
    }

    protected void onMeetingsClick(View view) {
        showMeetingPopup(view);
    }

    private void showMeetingPopup(View view) {
        // Meetings have no section-level checking (addBindings false), and a change only refreshes
        // the meetings label.
        showPopupAt(view, buildCheckboxList(meetingCursor, selectedMeetings, getContext(),
                NoteSearchDialogFragment::createMeetingItem, this::onMeetingChecked, false));
    }
}
