/*
 * Hosts a single FormHeaderFragment, under the tag "form_header_fragment_tag" and below a toolbar,
 * and serves as its list host and header listener. onCreate adds the fragment only on first
 * launch, passing intent extras through FormHeaderArgs; after recreation the fragment manager
 * restores it, and getFormHeaderFragment finds it again by tag. The host callbacks forward to that
 * fragment and return false or do nothing while it is absent. Toolbar items follow the isArchive
 * flag, which the state saver keeps, and the access flags the fragment reports through
 * onFormAction. Header refresh, note selection and header close each end the activity.
 */
package com.solrefen.solrefen.features.forms;

import app.databinding.FrameToolbarBinding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.formreport.FormAccess;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.evernote.android.state.State;

import java.util.List;

public class FormHeaderActivity extends BaseActivity implements NoteBaseListFragment.HostCallback, FormHeaderFragment.HeaderListener {

    private FormHeaderFragment formHeaderFragment;
    private FrameToolbarBinding binding;
    /**
     * Chooses between the close/delete and reopen items in onCreateOptionsMenu; onFormAction sets
     * it.
     */
    @State
    boolean isArchive = false;

    /**
     * The field is null after recreation because onCreate creates the fragment only on first
     * launch. The restored instance is therefore looked up by the tag that replaceFragment used,
     * then cached. Returns null if no fragment has that tag or the fragment is of another type.
     */
    private FormHeaderFragment getFormHeaderFragment() {
        if (formHeaderFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("form_header_fragment_tag");
            if (f instanceof FormHeaderFragment) {
                formHeaderFragment = (FormHeaderFragment) f;
            }
        }
        return formHeaderFragment;
    }

    @Override
    public boolean isEmptyStateShown() {
        // False whenever no fragment is attached.
        return getFormHeaderFragment() != null && getFormHeaderFragment().isEmptyStateShown();
    }

    @Override
    public void onHeaderRefresh() {
        finish();
    }

    @Override
    public void onNoteSelected(String url) {
        finish();
    }

    @Override
    public boolean hasPendingChanges() {
        return getFormHeaderFragment() != null && getFormHeaderFragment().hasPendingChanges();
    }

    @Override
    public boolean isItemSelected(String itemUrl) {
        return getFormHeaderFragment() != null && getFormHeaderFragment().isItemSelected(itemUrl);
    }

    @Override
    public void setCheckedIds(List<String> checkedIds) {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().setCheckedIds(checkedIds);
        }
    }

    @Override
    public void setEmptyState(boolean emptyState) {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().setEmptyState(emptyState);
        }
    }

    @Override
    public void onNoteCreated() {
        // Hides all four form actions; this requires onCreateOptionsMenu to have inflated the menu
        // already.
        binding.toolbar.getMenu().findItem(R.id.log_close_delete_form).setVisible(false);
        binding.toolbar.getMenu().findItem(R.id.log_reopen_form).setVisible(false);
        binding.toolbar.getMenu().findItem(R.id.form_meetings_action).setVisible(false);
        binding.toolbar.getMenu().findItem(R.id.form_document_action).setVisible(false);
    }

    @Override
    public void onCloseRequested() {
    }

    @Override
    public void onHeaderUpdated() {
    }

    @Override
    public void onEditRequested() {

    }

    @Override
    public void onFilterChanged() {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().onFilterChanged();
        }
    }

    @Override
    public void addObserver(NoteListFragment.SelectionProvider observer) {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().addObserver(observer);
        }
    }

    @Override
    public void removeObserver(NoteListFragment.SelectionProvider observer) {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().removeObserver(observer);
        }
    }

    @Override
    public void onRefreshRequested() {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().onRefreshRequested();
        }
    }

    @Override
    public void setSelectedIds(List<String> checkedIds) {
        if (getFormHeaderFragment() != null) {
            getFormHeaderFragment().setSelectedIds(checkedIds);
        }
    }

    @Override
    public boolean isItemChecked(String checkedId) {
        return getFormHeaderFragment() != null && getFormHeaderFragment().isItemChecked(checkedId);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_toolbar;
    }

    /**
     * The flag is stored even when formAccess is null, so a later menu rebuild still uses it. For
     * example, onArchive true with canArchive true shows reopen and hides close/delete, while
     * canArchive false hides both. The meetings item needs both canViewMeetings and canEditInfo.
     */
    @Override
    public void onFormAction(boolean onArchive, FormAccess formAccess) {
        this.isArchive = onArchive;
        if (formAccess == null) {
            return;
        }
        binding.toolbar.getMenu().findItem(R.id.log_close_delete_form).setVisible(!onArchive && formAccess.canArchive);
        binding.toolbar.getMenu().findItem(R.id.log_reopen_form).setVisible(onArchive && formAccess.canArchive);
        binding.toolbar.getMenu().findItem(R.id.form_meetings_action).setVisible(formAccess.canViewMeetings && formAccess.canEditInfo);
        binding.toolbar.getMenu().findItem(R.id.form_document_action).setVisible(formAccess.canDeletePoint);
    }

    @Override
    public void onHeaderClosed() {
        finish();
    }

    /**
     * This tag is the one getFormHeaderFragment searches for; changing one without the other
     * silences every forwarded callback.
     */
    protected void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_toolbar, fragment, "form_header_fragment_tag");
        transaction.commit();
    }

    @Override
    public String getLogTag() {
        return "FormHeaderActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is created before super.onCreate so that getContentView can return its root if
        // the base class asks for it during creation.
        binding = FrameToolbarBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        String formId = getIntent().getStringExtra("extra_form_id");
        String projectId = getIntent().getStringExtra("extra_project_id");
        String draftAnswerId = getIntent().getStringExtra("extra_document_id");
        String meetingId = getIntent().getStringExtra("extra_meeting_id");
        String gbTaskId = getIntent().getStringExtra("extra_gb_task_id");
        // Defaults to 0 when the extra is absent.
        int launchType = getIntent().getIntExtra("launchType", 0);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("");
        // A restored activity already gets its fragment back from the fragment manager, so a new
        // one is built only on first launch.
        if (savedInstanceState == null) {
            formHeaderFragment = FormHeaderArgs.newInstance(draftAnswerId, formId, gbTaskId, false, launchType, meetingId, projectId, false);
            replaceFragment(formHeaderFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form, menu);
        menu.findItem(R.id.log_close_delete_form).setVisible(!isArchive);
        menu.findItem(R.id.log_reopen_form).setVisible(isArchive);
        menu.findItem(R.id.form_meetings_action).setVisible(true);
        menu.findItem(R.id.form_document_action).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the fragment exists it receives every item, the up item included, and its return
        // value decides whether the click counts as handled.
        if (getFormHeaderFragment() != null) {
            return getFormHeaderFragment().onFormMenuItem(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
