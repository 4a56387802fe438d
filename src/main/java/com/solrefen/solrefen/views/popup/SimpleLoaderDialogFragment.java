/*
 * Dialog that lists entities queried from a content URI through a cursor loader, filters them as
 * the user types, and reports the tapped entity to its parent fragment. newInstance stores the URI
 * and an optional preselected id in arguments, and onCreate reads them back. onCreateView sets up
 * the list and search box, and onStart sizes the window and starts the loader. Each load result
 * becomes EntityListAdapter rows; a tap stores the id, calls onEntityChosen on the parent and
 * dismisses the dialog.
 */
package com.solrefen.solrefen.views.popup;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.fragments.BaseDialogFragment;
import watchers.SimpleTextWatcher;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SimpleLoaderDialogFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Cast from the parent fragment in onAttach, so this dialog must be shown as a child of an
     * EntityChosenListener.
     */
    EntityChosenListener listener;

    @State
    String chosenEntityId;
    String parentItemUri;
    String prechosenItem;

    private RecyclerView recyclerView;
    protected String logTag = "SimpleLoaderDialogFragment";

    /**
     * Stores the choice, informs the parent, then closes; the holder argument is not used.
     */
    private void onEntitySelected(EntityListAdapter.EntityViewHolder holder, String entityId, String entityTxt) {
        this.chosenEntityId = entityId;
        listener.onEntityChosen(entityId, entityTxt);
        dismiss();
    }

    public static SimpleLoaderDialogFragment newInstance(String parentItemUri,@Nullable String prechosenItem) {
        final SimpleLoaderDialogFragment fragment = new SimpleLoaderDialogFragment();
        final Bundle args = new Bundle();
        args.putString("parentItemUri", parentItemUri);
        args.putString("prechosen_item",prechosenItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loader_dialog;
    }

    @Nullable
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getContext(), Uri.parse(parentItemUri),
                null, null, args == null ? null : new String[]{args.getString("search_query")}, null);
    }

    @Nullable
    @Override
    public View createContentView() {
        // We don't use this custom content view for this dialog
        // see onCreateView()
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each row needs text, extra and entityId columns, and getColumnIndexOrThrow raises if one
        // is missing. A null extra shows only the text; otherwise the row reads text (extra), for
        // example Pump (P1).
        List<EntityListAdapter.EntityItem> entityItems = new ArrayList();
        for (int i = 0; i < data.getCount(); i++) {
            data.moveToPosition(i);

            String noteName = data.getString(data.getColumnIndexOrThrow("text"));
            String noteCode = data.getString(data.getColumnIndexOrThrow("extra"));
            String entityId = data.getString(data.getColumnIndexOrThrow("entityId"));
            String textToDisplay = noteName;
            if (noteCode != null) {
                textToDisplay += " (" + noteCode + ")";
            }

            EntityListAdapter.EntityItem item ;
            // Calling equals on entityId lets a null prechosen id simply mark no row.
            if(entityId.equals(prechosenItem)){
                item = new EntityListAdapter.EntityItem(textToDisplay, entityId,true);
            }else{
                item = new EntityListAdapter.EntityItem(textToDisplay, entityId);
            }
            entityItems.add(item);
        }
        ((EntityListAdapter) recyclerView.getAdapter()).setItems(entityItems);
    }

    /**
     * Empties the list when the loader resets, so no rows remain from the old cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((EntityListAdapter) recyclerView.getAdapter()).setItems(null);
    }

    @Override
    public String getLogTag() {
        // logTag starts with a value, so the class name is used only if logTag has been set to
        // null.
        if(logTag == null){
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EntityChosenListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            ApiLogger.errorThrowable(getLogTag(), new NullPointerException(String.format("Could not get arguments from Dialogfragment : %s", getClass().getName())));
            return;
        }

        this.parentItemUri = getArguments().getString("parentItemUri");
        this.prechosenItem = getArguments().getString("prechosen_item");
        // The frame-less style is applied here; the window width and height are set later in
        // onStart.
        setStyle(STYLE_NO_FRAME, R.style.DialogWhiteStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootDialogView = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = rootDialogView.findViewById(R.id.fragment_loader_dialog_recyclerview);

        // Setup the Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with a null list, showing nothing until the first load finishes.
        recyclerView.setAdapter(new EntityListAdapter(null, (holder, noteId, noteTxt) -> onEntitySelected(holder, noteId, noteTxt)));

        EditText searchInputLayout = rootDialogView.findViewById(R.id.fragment_loader_dialog_edittext_search);
        searchInputLayout.addTextChangedListener(new SimpleTextWatcher() {
            // One Bundle is reused for every query, and search_query is overwritten on each
            // change.
            final Bundle searchArgs = new Bundle();

            @Override
            public void afterTextChanged(Editable s) {
                // Each change restarts loader 2784 with the current text. An empty box restarts it
                // with null args, which brings back the unfiltered list.
                if (s.length() > 0) {
                    String searchText = s.toString();
                    searchArgs.putString("search_query", searchText);
                    getLoaderManager().restartLoader(2784, searchArgs, SimpleLoaderDialogFragment.this);
                } else {
                    getLoaderManager().restartLoader(2784, null, SimpleLoaderDialogFragment.this);
                }
            }
        });
        return rootDialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The loader starts only when the dialog window exists. initLoader reuses an existing
        // loader with the same id, so a later onStart does not restart the query.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getDimensionSafe(R.dimen.width_dialog_simple_loader);
            params.height = getDimensionSafe(R.dimen.height_dialog_simple_loader);
            window.setAttributes(params);

            getLoaderManager().initLoader(2784, null, this);
        }
    }

    /**
     * Implemented by the fragment that shows this dialog; it receives the chosen id and its
     * display text.
     */
    public interface EntityChosenListener {
        void onEntityChosen(String entityId, String entityTxt);
    }
}
