/*
 * Shows a dialog picker of ChoiceModel rows in one or more tabs. loaderInfos, choiceModelLists and
 * tabTitles are indexed by tab, and a null loader entry means that tab shows the in-memory models
 * of its ChoiceModelList. Once the view exists, loadAllData starts the cursor loaders or shows
 * local models, and onLoadFinished turns each cursor row into a ChoiceModel, re-marking the ones
 * already chosen. Tab switches and search text go through refreshList, which either restarts the
 * tab's loader with the search key or filters locally. Clicks update the current tab's chosen list
 * and report to a ChoicePickerListener; in single-choice mode the dialog also closes after a
 * delay.
 */
package com.solrefen.solrefen.views.popup.picker;

import app.databinding.TabbedListBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.DelayedTextWatcher;
import com.solrefen.solrefen.views.popup.CustomTabBar;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import app.fragments.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@FragmentWithArgs
public class ChoicePickerFragment extends BaseDialogFragment implements CustomTabBar.TabSelectListener, LoaderManager.LoaderCallbacks {
    /**
     * One entry per tab, parallel to choiceModelLists. A null entry marks a tab with no loader.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    List<ChoiceDataLoaderInfo> loaderInfos;
    @Arg(bundler = ParcelerArgsBundler.class)
    List<ChoiceModelList> choiceModelLists;
    /**
     * Index into loaderInfos and choiceModelLists, so it must stay below their sizes. It is kept
     * across recreation by the state saver.
     */
    @State
    int currentTab;
    /**
     * Search text used both for local filtering and as the single selection argument of filtered
     * loader queries. It is set to "" when the box is emptied.
     */
    @State
    String currentKeySearch;
    @Arg(bundler = ParcelerArgsBundler.class)
    List<String> tabTitles;
    @Arg
    boolean searchable;
    @Arg
    boolean checkable;
    @Arg
    boolean allowDeselect;
    @Arg
    boolean multipleChoice = false;
    /**
     * Sent back in every listener callback, so a host can tell its pickers apart.
     */
    @Arg
    int requestCode = -1;
    /**
     * Id of a view whose parent is tinted while the picker is shown. 0 turns tinting off.
     */
    @Arg
    int anchorId = 0;
    @Arg
    boolean showAddButton = false;
    /**
     * Preference key whose stored string list is handed to the adapter as collapsed ids.
     */
    @Arg
    String storageKey;

    private TabbedListBinding binding;
    private ChoiceAdapter adapter;
    private View anchorView;
    private ChoicePickerListener listener;
    /**
     * Kept so onDestroyView can cancel a search callback that is still pending.
     */
    private DelayedTextWatcher textWatcher;
    /**
     * Handles clicks on the list items.
     * <p>
     * 1. Multiple-choice mode:
     * - Toggles the selection state of the clicked item
     * - Updates the list of chosen models accordingly
     * - Notifies the listener of the change in selection state
     * <p>
     * 2. Single-choice mode:
     * - Clears the chosen models; the clicked item becomes the only chosen one, unless it was
     * already selected and allowDeselect is false, in which case it is unselected
     * - Notifies the listener, refreshes the list and dismisses the picker after a short delay
     */
    ChoiceAdapter.ItemClickListener selectionListener = new ChoiceAdapter.ItemClickListener() {
        @Override
        public void onItemClick(ChoiceModel model, int position) {

            if (multipleChoice) {
                boolean checked = !model.isSelected();
                getCurrentModels().updateChosenModelsListByMultipleChoiceMode(model, checked);
                if (listener != null) {
                    if (checked)
                        listener.onModelChecked(requestCode, model);
                    else
                        listener.onModelUnchecked(requestCode, model);
                }
            } else {
                // The model's own grey mode is passed back, so the single-mode update keeps it as
                // it was while clearing the others.
                boolean checked = allowDeselect || !model.isSelected();
                getCurrentModels().updateChosenModelsListBySingleMode(model, checked, model.isGreyMode());
                if (listener != null) {
                    if (checked)
                        listener.onModelChecked(requestCode, model);
                    else
                        listener.onModelUnchecked(requestCode, model);

                }
                // Uses the model's stored position rather than the clicked adapter position. The
                // full refresh also redraws the rows whose selection was just cleared.
                adapter.selectByPosition(model.position);
                adapter.notifyDataSetChanged();
                delayDismiss();
            }
            adapter.notifyItemChanged(position);
        }

        // The Handler takes the calling thread's looper, and the click arrives on the UI thread.
        // For 500 ms the updated row stays visible before the dialog closes.
        private void delayDismiss() {
            new Handler(this::onDismiss)
                    .sendEmptyMessageDelayed(0, 500);
        }

        // dismissNow closes the dialog immediately. Returning false lets the Handler run its own
        // handleMessage as well.
        private boolean onDismiss(Message msg) {
            ChoicePickerFragment.this.dismissNow();
            return false;
        }
    };

    /**
     * Searches the parent fragment's view, or the host activity when there is no parent view. It
     * caches the parent of the found view, not the view itself. It returns null when anchorId is 0
     * or nothing matches, and a miss is searched again on the next call.
     */
    private View findAnchorView() {
        if (anchorId == 0) return null;
        if (anchorView != null) return anchorView;
        View target = null;
        Fragment parent = getParentFragment();
        if (parent != null && parent.getView() != null) {
            target = parent.getView().findViewById(anchorId);
        } else if (getHostActivity() != null) {
            target = getHostActivity().findViewById(anchorId);
        }
        if (target != null) {
            anchorView = (View) target.getParent();
        }
        return anchorView;
    }

    /**
     * Skips null (local) entries, and the last entry with a matching id wins. Returns -1 when no
     * loader id matches.
     */
    private static int findLoaderIndex(Loader loader, List<ChoiceDataLoaderInfo> loaderInfos) {
        int target = -1;
        for (ChoiceDataLoaderInfo l : loaderInfos) {
            if(l==null)
                continue;
            if (l.getLoaderId() == loader.getId()) {
                target = loaderInfos.indexOf(l);
            }
        }
        return target;
    }

    private ChoiceModelList getCurrentModels() {
        return choiceModelLists.get(currentTab);
    }

    /**
     * When args is non-null, which startLoader arranges only for non-empty search text, the query
     * uses the entry's search field as selection and currentKeySearch as its one argument.
     * Otherwise the whole uri is queried. loadAllData always passes null args, so first loads are
     * unfiltered.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        ChoiceDataLoaderInfo currentLoader = null;
        for (ChoiceDataLoaderInfo l : loaderInfos) {
            if(l==null)
                continue;
            if (l.getLoaderId() == id) {
                currentLoader = l;
            }
        }
        if (currentLoader == null)
            throw new IllegalStateException("Illegal Loading null Loader");
        return args != null
                ? new CursorLoader(getContext(), currentLoader.getUri(), null, currentLoader.getSearchField(),
                new String[]{currentKeySearch}, null)
                : new CursorLoader(getContext(), currentLoader.getUri(), null, null, null, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tabbed_list;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Empties the matching tab's models, and clears the adapter only when that tab is on screen.
     * target stays 0 if no loader id matches.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        int target = 0;
        for (ChoiceDataLoaderInfo l : loaderInfos) {
            if(l==null)
                continue;
            if (l.getLoaderId() == loader.getId()) {
                target = loaderInfos.indexOf(l);
            }
        }
        choiceModelLists.get(target).choiceModels.clear();
        if (target == currentTab) {
            showModels(null);
        }
    }

    /**
     * The new tab is loaded through refreshList, which applies the search key already typed.
     */
    @Override
    public void onTabSelected(int tab) {
        currentTab = tab;
        refreshList();
    }

    /**
     * Every callback carries the picker's requestCode. onChoiceAdded has an empty default, so only
     * hosts that support adding need to implement it.
     */
    public interface ChoicePickerListener {
        void onSelectionConfirmed(int requestCode);

        void onModelChecked(int requestCode, ChoiceModel model);

        void onPickerDismissed(int requestCode);

        void onModelUnchecked(int requestCode, ChoiceModel model);

        /** A new entry was added from the picker; hosts that offer adding handle it. */
        default void onChoiceAdded(int requestCode, ChoiceModel model) {
        }
    }

    /**
     * Get the <strong>ChoicePickerListener</strong>, to notify the host.
     *
     * @return <strong>ChoicePickerListener</strong>, the UI hosting this Fragment.
     */
    public ChoicePickerListener getListener() {
        // Order of lookup: an explicitly set listener, then the parent fragment, then the host
        // activity. Returns null when none implements the interface.
        if (listener != null) {
            return listener;
        } else if (getParentFragment() instanceof ChoicePickerListener) {
            return (ChoicePickerListener) getParentFragment();
        } else if (getHostActivity() instanceof ChoicePickerListener) {
            return (ChoicePickerListener) getHostActivity();
        }
        return null;
    }

    /**
     * Call this method to trigger the loading of all data models needed.
     *
     * @param restart If true, the loaders will be restart, if not they will be created.
     */
    protected void loadAllData(boolean restart) {
        // Stored ids are read in the background, so they can reach the adapter after the models
        // do.
        loadStoredItems();
        // A local tab is shown only when it is the current one and has items. Loader tabs use
        // initLoader on the first call, which reuses a loader that already exists, and
        // restartLoader to force a fresh query. Both pass null args, so neither applies the search
        // filter.
        for (int i = 0; i < loaderInfos.size(); i++) {
            ChoiceDataLoaderInfo loaderInfo = loaderInfos.get(i);
            if (loaderInfo == null) {
                List<ChoiceModel> items = buildModelList(i);
                if (!CollectionUtils.isNullOrEmpty(items)) {
                    if (currentTab == i) {
                        showModels(items);
                    }
                }

            } else {
                if (restart)
                    LoaderManager.getInstance(this).restartLoader(loaderInfo.getLoaderId(),
                            null, this);
                else
                    LoaderManager.getInstance(this).initLoader(loaderInfo.getLoaderId(),
                            null, this);
            }
        }
    }

    /**
     * Get the request code assigned by the host.
     *
     * @return Value that identifies this picker in the listener callbacks.
     */
    protected int getRequestCode() {
        return requestCode;
    }

    /**
     * Called when the loader is done and has the loaded content.
     *
     * @param loader Loader that has finished.
     * @param data   Data returned by the loader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // The tab's model list is rebuilt from scratch on each result, so rows from earlier
        // queries do not survive.
        int target = ChoicePickerFragment.findLoaderIndex(loader, loaderInfos);
        choiceModelLists.get(target).choiceModels.clear();
        // temp is the live chosen list, not a copy. A matching chosen entry is swapped for the
        // newly built model, so the selection points at the displayed instance.
        List<ChoiceModel> temp = choiceModelLists.get(target).chosenModels;

        Cursor c = (Cursor) data;
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            c.moveToPosition(i);
            // "type" and "title" must exist or getColumnIndexOrThrow throws. "data1", "alias",
            // "code" and "entityId" are optional.
            String modelType = c.getString(c.getColumnIndexOrThrow("type"));
            String data1Icon = null;
            if (c.getColumnIndex("data1") >= 0) {
                data1Icon = c.getString(c.getColumnIndexOrThrow("data1"));
            }
            String subtitle = "";
            if (c.getColumnIndex("alias") >= 0) {
                subtitle = c.getString(c.getColumnIndexOrThrow("alias"));
            }
            String title;
            // A code column is appended in brackets; for example title "Paris" with code "PAR"
            // becomes "Paris (PAR)".
            if (c.getColumnIndex("code") >= 0) {
                title = c.getString(c.getColumnIndexOrThrow("title")) + " (" +
                        c.getString(c.getColumnIndexOrThrow("code")) + ")";
            } else {
                title = c.getString(c.getColumnIndexOrThrow("title"));
            }
            String entityId = null;
            if (c.getColumnIndex("entityId") >= 0) {
                entityId = c.getString(c.getColumnIndex("entityId"));
            }
            ChoiceModel choiceModel;
            // Rows typed "header" become kind 0 with only a title and entity id. All other rows
            // are kind 1, start unselected and not grey, and use "" for a missing subtitle or
            // icon.
            if (modelType.equals("header")) {
                choiceModel = new ChoiceModel(0,
                        title, entityId);
            } else {
                choiceModel = new ChoiceModel(1, title, subtitle,
                        false, false, entityId, data1Icon == null ? "" : data1Icon
                );
            }

            // Matching goes by ChoiceModel.equals. A match copies the selected flag and the chosen
            // entry's grey mode onto the new model.
            if (!CollectionUtils.isNullOrEmpty(temp)) {
                int size = temp.size();
                for (int j = 0; j < size; j++) {
                    ChoiceModel chosenItem = temp.get(j);
                    if (choiceModel.equals(chosenItem)) {
                        temp.remove(j);
                        temp.add(choiceModel);
                        choiceModel.setSelected(true);
                        choiceModel.setGreyMode(chosenItem.isGreyMode());
                    }
                }
            }

            choiceModelLists.get(target).choiceModels.add(choiceModel);
        }
        choiceModelLists.get(target).choiceModels.size();
        choiceModelLists.get(target).chosenModels.size();
        // Only the visible tab is pushed to the adapter; other tabs keep their models until they
        // are selected.
        if (target == currentTab) {
            showModels(choiceModelLists.get(target).choiceModels);
        }
    }

    /**
     * Holds every model of one tab and the chosen subset, and is parcelled field by field through
     * ChoicePickerFragment$ChoiceModelList$$Parcelable. The update methods need chosenModels to be
     * non-null.
     */
    @Parcel
    public static class ChoiceModelList {
        List<ChoiceModel> choiceModels;
        List<ChoiceModel> chosenModels;


        /**
         * Used by the parcel reader; both lists stay null until it fills them.
         */
        public ChoiceModelList() {}

        /**
         * Clears the selection state of all chosen models and clears the
         * list of chosen models.
         */
        private void clearAllSelected() {
            for (ChoiceModel model : chosenModels) model.setSelected(false);
            chosenModels.clear();
        }

        /**
         * Checking sets the flag and appends the model. Unchecking removes it using equals and
         * clears the flag.
         */
        public void updateChosenModelsListByMultipleChoiceMode(ChoiceModel model, boolean checked) {
            if (checked) {
                model.setSelected(true);
                chosenModels.add(model);
            } else {
                chosenModels.remove(model);
                model.setSelected(false);
            }
        }

        /**
         * Every previously chosen model is unflagged and dropped first, so afterwards the list
         * holds at most this model, and holds it only when checked.
         */
        public void updateChosenModelsListBySingleMode(ChoiceModel model, boolean checked, boolean greyMode) {
            clearAllSelected();
            if (checked) {
                chosenModels.add(model);
            }
            model.setSelected(checked);
            model.setGreyMode(greyMode);
        }

        public ChoiceModelList(List<ChoiceModel> choiceModels, List<ChoiceModel> chosenModels) {
            this.choiceModels = choiceModels;
            this.chosenModels = chosenModels;
        }
    }

    /**
     * Goes through onDismiss, so the listener's onPickerDismissed fires.
     */
    protected void dismissPicker() {
        onDismiss(getDialog());
    }

    @Override
    public String getLogTag() {
        return "ChoicePickerFragment";
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Both the color filter and the background tint of the search icon are set to blue.
        if(getContext()!=null){
            binding.includedSearch.searchIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.colorBlue), PorterDuff.Mode.SRC_ATOP);
            ViewCompat.setBackgroundTintList(binding.includedSearch.searchIcon,ContextCompat.getColorStateList(binding.includedSearch.searchIcon.getContext(), R.color.colorBlue));
        }
        binding.imageButton1.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        // The header row with the search box and add button is shown when either of them is
        // enabled.
        binding.constraintLayout.setVisibility((showAddButton || searchable == true) ? View.VISIBLE : View.GONE);

        // The adapter is created before the tabs and search box are set up, because their
        // callbacks end in showModels, which uses it.
        adapter = new ChoiceAdapter(selectionListener, checkable);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        ChoiceStickyHeaderHelper callback = new ChoiceStickyHeaderHelper();
        adapter.setCallback(callback);
        // A failure to attach the sticky headers is only logged, and the list still works.
        try {
            callback.attachToRecyclerView(binding.recyclerView);
        } catch (Exception e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
        setupTabs();
        setupSearchBox(binding.getRoot());
    }

    public void setListener(ChoicePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Without a resolvable listener the click does nothing and the dialog stays open.
     */
    protected void onAddButtonClicked() {
        if (getListener() != null) {
            getListener().onSelectionConfirmed(getRequestCode());
            dismiss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The listener is resolved once at attach time. An explicitly set listener still takes
            // priority.
            this.listener = getListener();
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("This Fragment can only be used if the host Implement OnSelectionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createContentView returns the binding's root, so the binding is set before super runs.
        binding = TabbedListBinding.inflate(inflater, container, false);
        if (getDialog().getWindow() != null) {
            // Window features must be requested before the window gets its content.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // Hides the dialog title
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textWatcher != null) {
            // Stops a debounced search from calling refreshList after the view is gone.
            textWatcher.cancelPending();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The anchor's parent is set to solrefenTransparentGrey here, while onResume sets
        // solrefenTransparentGrey2.
        applyBackgroundColor(R.color.solrefenTransparentGrey);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The host is told before the base class handles the dismissal.
        if (listener != null) listener.onPickerDismissed(requestCode);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBackgroundColor(R.color.solrefenTransparentGrey2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is configured each time the fragment starts.
        configureDialogWindow();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLoader is used here, so loaders that survived recreation deliver their existing
        // results instead of querying again.
        loadAllData(false);

        binding.imageButton1.setOnClickListener(this::onAddClick);
        binding.imageButton2.setOnClickListener(this::onCloseClick);
    }

    private void configureDialogWindow() {

        // Gives the window a fixed width from a dimension, full height, a 0.6 dim behind it, and a
        // transparent background. softInputMode keeps the keyboard hidden at first and resizes the
        // window when it opens.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setDimAmount(0.6f);
            layoutParams.width = getDimensionSafe(R.dimen.dialog_picker_width);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            ApiLogger.error(getLogTag(), "Error while setting up Popup UI",
                    new NullPointerException("Dialog's window is null"));
        }
    }

    private void onAddClick(View ignored) {
        onAddButtonClicked();
    }

    private void onCloseClick(View ignored) {
        dismissPicker();
    }

    private void setupSearchBox(@NonNull View contentView) {

        View constraintLayout = contentView.findViewById(R.id.constraint_layout);
        EditText inputText = contentView.findViewById(R.id.edit_text2);

        if (searchable) {
            textWatcher = new DelayedTextWatcher() {
                @Override
                public void onDelayedTextChanged(Editable text) {
                    // Runs once typing pauses. Empty text also hides the keyboard, and both cases
                    // refresh the list.
                    currentKeySearch = text.toString();
                    if (text.length() < 1) {
                        currentKeySearch = "";
                        ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(inputText.getApplicationWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    refreshList();
                }
            };
            inputText.addTextChangedListener(textWatcher);

            inputText.setOnEditorActionListener(this::onSearchEditorAction);
            inputText.setImeActionLabel(getStringSafe(R.string.Search), EditorInfo.IME_ACTION_SEARCH);

            // Focus moves to the list and the activity content so the search field does not open
            // the keyboard when the dialog appears.
            binding.recyclerView.requestFocus();
            constraintLayout.setVisibility(View.VISIBLE);

            if (getHostActivity() != null) {
                getHostActivity().findViewById(android.R.id.content).requestFocus();
            }
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only the Search action refreshes the list and hides the keyboard. Returning true consumes
     * every editor action, including ones that are not Search.
     */
    private boolean onSearchEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            binding.recyclerView.requestFocus();
            refreshList();
            ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(textView.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    /**
     * Reads the string list off the main thread and passes it to the adapter on the main thread,
     * together with storageKey.
     */
    private void loadStoredItems() {
        new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                return AppSharedPreferences.getInstance().getStringList(storageKey);
            }

            @Override
            protected void onPostExecute(ArrayList<String> ids) {
                super.onPostExecute(ids);
                showStoredItems(ids, storageKey);
            }
        }.execute();
    }

    /**
     * Marks a model selected when a chosen entry has the same entityId, or the same value when the
     * model has no entityId. It never clears a flag. It returns the same model instances in a new
     * list.
     */
    private List<ChoiceModel> buildModelList(int position) {
        List<ChoiceModel> items = new ArrayList<>();
        for (int i = 0; i < choiceModelLists.get(position).choiceModels.size(); i++) {
            ChoiceModel currentItem = choiceModelLists.get(position).choiceModels.get(i);
            for (int j = 0; j < choiceModelLists.get(position).chosenModels.size(); j++) {
                ChoiceModel chosenItem = choiceModelLists.get(position).chosenModels.get(j);
                if (currentItem.entityId == null) {
                    if (chosenItem != null && currentItem.value.equals(chosenItem.value))
                        currentItem.isSelected = true;
                } else {
                    if (chosenItem != null && currentItem.entityId.equals(chosenItem.entityId))
                        currentItem.isSelected = true;
                }
            }
            items.add(currentItem);
        }
        return items;
    }

    /**
     * Case-insensitive substring match on the value first, then on a non-empty subtitle. For
     * example, key "par" keeps both value "Paris" and subtitle "Gare de Paris". An empty key shows
     * everything.
     */
    private void filterLocalModels() {
        List<ChoiceModel> originalItems = choiceModelLists.get(currentTab).choiceModels;
        if (StringUtils.isNullOrEmpty(currentKeySearch)) {
            showModels(originalItems);
            return;
        }
        List<ChoiceModel> filteredItems = new ArrayList<>();
        for (ChoiceModel item : originalItems) {
            if (item.getValue().toLowerCase().contains(currentKeySearch.toLowerCase())) {
                filteredItems.add(item);
            } else {
                if (!StringUtils.isNullOrEmpty(item.subtitle)) {
                    if (item.subtitle.toLowerCase().contains(currentKeySearch.toLowerCase()))
                        filteredItems.add(item);
                }
            }
        }
        showModels(filteredItems);
    }

    /**
     * restartLoader drops the old results. Non-empty search text produces non-null args, which
     * makes onCreateLoader build a filtered query that reads currentKeySearch directly; otherwise
     * the whole uri is queried.
     */
    private void startLoader() {
        Bundle args = new Bundle();
        if (currentKeySearch != null && currentKeySearch.length() > 0) {
            args.putString("search_query", currentKeySearch);
            LoaderManager.getInstance(this).restartLoader(loaderInfos.get(currentTab).getLoaderId(), args, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderInfos.get(currentTab).getLoaderId(), null, this);
        }
    }

    private void setupTabs() {
        // With fewer than two titles the tab bar is hidden and no listener is set, so currentTab
        // keeps its value.
        if (tabTitles.size() < 2) {
            binding.tabBar.setVisibility(View.GONE);
            return;
        }

        for (String title : tabTitles) {
            binding.tabBar.addTab(title);
        }
        // Tabs are added in title order, so tab index matches list index, and the first tab is
        // selected.
        binding.tabBar.setListener(this);
        binding.tabBar.setSelectTab(0);
    }

    private void refreshList() {
        // The current tab's loader entry decides between a new query and local filtering.
        if (loaderInfos.get(currentTab) != null) {
            startLoader();
        } else {
            filterLocalModels();
        }
    }

    private void applyBackgroundColor(int colorId) {
        View anchor = findAnchorView();
        // Without an anchor view there is nothing to tint.
        if (anchor == null) return;
        anchor.setBackgroundColor(getColorSafe(colorId));
    }

    private void showModels(List<ChoiceModel> data) {
        adapter.setItems(data);
    }

    private void showStoredItems(ArrayList<String> ids, String key) {
        adapter.setCollapsedIds(ids, key);
    }
}
