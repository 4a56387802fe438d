/*
 * Hosts a NoteListFragment in select and link mode so the user can pick notes. It shows the
 * selection count in the toolbar title and returns the chosen ids with result code 202. On first
 * start the fragment is created from the launch extras; otherwise it is restored from saved state
 * under the getLogTag key. Selection mode, the count listener and the confirm button are set in
 * onResume, after the fragment exists.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.databinding.ContainerBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;

import java.util.ArrayList;

public class SelectNoteActivity extends BaseActivity {

    NoteListFragment listFragment;
    Button confirmButton;
    TextView selectionCountView;
    private ContainerBinding binding;

    @Override
    public String getLogTag() {
        return "SelectNoteActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.container;
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is created before super.onCreate because getContentView returns its root.
        binding = ContainerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setSupportActionBar(binding.toolbarInclude.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        confirmButton = binding.toolbarInclude.toolbar.findViewById(R.id.saveButtonTb);
        selectionCountView = binding.toolbarInclude.toolbar.findViewById(R.id.title);

        if (savedInstanceState == null) {
            // First start needs the launch extras: launchType, projectId, meetingId, documentId
            // and formItemID are passed to newInstanceWithItem.
            Bundle b = getIntent().getExtras();

            listFragment = NoteListFragment.newInstanceWithItem(b.getInt("launchType"),
                    b.getString("projectId"),
                    b.getString("meetingId"),
                    b.getString("documentId"),
                    "",
                    false,
                    false,
                    false,
                    b.getString("formItemID"));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, listFragment).commit();
        } else {
            // This uses the same key as putFragment in onSaveInstanceState.
            listFragment = (NoteListFragment) getSupportFragmentManager().getFragment(savedInstanceState, getLogTag());
        }

        // The callback is set after both the new and the restored case, so the fragment has the
        // no-op host from here on.
        listFragment.setCallback(new NoopNoteListCallbacks());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish, the item is still passed on to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        listFragment.getNoteListAdapter().setSelectMode(true);
        // Applied on every resume, so select and link mode are on again each time the screen
        // returns.
        listFragment.getNoteListAdapter().isLinkMode = true;
        selectionCountView.setText(getResources().getString(R.string.selected1) + " " + listFragment.getNoteListAdapter().getSelectedCount());
        listFragment.getNoteListAdapter().selectionCountListener = this::updateSelectionCount;
        confirmButton.setOnClickListener(this::onConfirmClick);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getSupportFragmentManager().putFragment(outState, getLogTag(), listFragment);
    }

    private void updateSelectionCount(int count) {
        // The text is rebuilt from getSelectedCount rather than from the count argument.
        selectionCountView.setText(getResources().getString(R.string.selected1) + " "
                + listFragment.getNoteListAdapter().getSelectedCount());
    }

    private void onConfirmClick(View view) {
        Intent data = new Intent(this, FormFillActivity.class);
        // getSelectedIds must return an ArrayList, or this cast throws ClassCastException.
        ArrayList<String> selectedNoteIds = (ArrayList<String>) listFragment.getSelectedIds();
        data.putExtra("note_ids", selectedNoteIds);
        // The id read from the launch extra formItemID is returned under the key formItemId.
        data.putExtra("formItemId", getIntent().getStringExtra("formItemID"));
        setResult(202, data);
        finish();
    }
}
