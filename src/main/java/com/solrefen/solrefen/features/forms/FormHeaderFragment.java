/*
 * Hosts a tab pager for one form and, on tablets, a side pane showing a selected note. The
 * FormHeaderPresenter made in createPresenter loads the form once the content view exists and
 * returns the result through showHeader, which binds it to FormPagerAdapter; the pages call back
 * through the list, details and preview callbacks this class implements. Selecting a note opens
 * NoteDetailsActivity on phones and a NoteDetailsFragment in content_frame on tablets, and
 * selectedNoteId tracks the choice. A receiver active between onStart and onStop reloads,
 * refreshes or switches the form on matching project broadcasts, and most events are relayed to a
 * HeaderListener.
 */
package com.solrefen.solrefen.features.forms;

import app.databinding.TabPagerBinding;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;
import app.formreport.FormAccess;
import app.formreport.FormReportListFragment;
import app.intercom.SyncCoordinator;
import app.permissions.NoteDetailsPermission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsFragment;
import com.solrefen.solrefen.features.note.details.NoteDetailsFragmentBuilder;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.Arrays;
import java.util.List;

@FragmentWithArgs
public class FormHeaderFragment extends PresenterFragment implements
        NoteBaseListFragment.HostCallback,
        NoteDetailsFragment.NoteDetailsListener,
        FormDetailsPreviewFragment.FormDetailsCallback {
    /**
     * Filled from the fragment arguments under the given keys; setFormId also writes formId back
     * into the arguments, so a recreated fragment loads the latest form.
     */
    @Arg(key = "extra_form_id")
    public String formId;
    @Arg(key = "extra_project_id")
    public String projectId;
    @Arg(key = "extra_document_id")
    public String documentId;
    @Arg(key = "extra_meeting_id")
    public String meetingId;
    @Arg(key = "extra_gb_task_id")
    public String gbTaskId;

    /**
     * Id of the note currently shown or launched. It is kept across state saves and is null when
     * nothing is selected; isItemSelected compares against it to ignore a repeated tablet tap.
     */
    @State
    protected String selectedNoteId;
    /**
     * Passed on unchanged to the presenter, the adapter, analytics and every note or fill screen
     * this fragment opens.
     */
    @Arg(key = "launchType")
    public int launchType;

    @Arg
    boolean isCreating, isFromList;

    /**
     * Set either through setListener or, in onAttach, from a host activity that implements
     * HeaderListener; every relay checks it for null.
     */
    private HeaderListener listener;
    /**
     * Receives the note details events relayed from the embedded NoteDetailsFragment; until
     * setNoteDetailsListener is called those events are dropped.
     */
    private NoteDetailsFragment.NoteDetailsListener noteDetailsListener;
    private TabPagerBinding binding;
    private FormPagerAdapter pagerAdapter;
    /**
     * The last details fragment placed in content_frame. The field is not cleared on removal, so
     * onBackPressed also checks selectedNoteId.
     */
    private NoteDetailsFragment noteDetailsFragment;

    protected FormHeaderPresenter headerPresenter;

    /**
     * Closes the tablet side pane: it removes the details fragment, hides content_frame, forgets
     * the selection and clears the highlighted rows in the note list on page 1, if that page has
     * been created.
     */
    private void clearSelectedNote() {
        if (noteDetailsFragment != null) {
            getChildFragmentManager().beginTransaction().remove(noteDetailsFragment).commit();
        }
        binding.contentFrame.setVisibility(View.GONE);
        selectedNoteId = null;
        NoteListFragment noteFragment = (NoteListFragment) pagerAdapter.getCachedFragment(1);
        if (noteFragment != null && noteFragment.getAdapter() != null) {
            noteFragment.getAdapter().clearAllSelection();
        }
    }

    /**
     * Returns null before onCreate has built the adapter, or when the adapter holds no cached
     * fragment at that position.
     */
    private Fragment getPageFragment(int position) {
        if (null == pagerAdapter) {
            return null;
        }
        return pagerAdapter.getCachedFragment(position);
    }

    private void refreshProjectInfo() {
        SyncCoordinator.getInstance().refreshDocumentsScreen(projectId);
    }

    /**
     * Builds a fresh details fragment on every call and replaces whatever occupies content_frame.
     * It makes this fragment the listener so the details events are relayed. A null or empty id
     * returns false without touching the pane.
     */
    private boolean showNoteDetails(String noteId) {
        if (StringUtils.isNullOrEmpty(noteId)) {
            return false;
        }
        noteDetailsFragment = new NoteDetailsFragmentBuilder(launchType, noteId, projectId, true).build();
        noteDetailsFragment.setListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, noteDetailsFragment);
        transaction.commit();

        if (binding.contentFrame != null) {
            binding.contentFrame.setVisibility(View.VISIBLE);
        }
        return true;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.tab_pager;
    }

    @Override
    public boolean isEmptyStateShown() {
        return false;
    }

    /**
     * Ignored unless isRunning reports the fragment as running.
     */
    public void onFormMoved() {
        if (!isRunning()) {
            return;
        }
        if (listener != null) {
            listener.onHeaderUpdated();
        }
    }

    @Override
    public void onNoteChanged(String noteId) {
        // Closes the side pane and reloads the form through the presenter.
        clearSelectedNote();
        reloadForm();
    }

    public void onNoteListChanged() {
        clearSelectedNote();
        reloadForm();
    }


    @Override
    public boolean hasPendingChanges() {
        return false;
    }

    @Override
    public void onNoteSynced(String noteId) {
        if (getNoteDetailsListener() != null) {
            getNoteDetailsListener().onNoteSynced(noteId);
        }
    }

    /**
     * FormHeaderPresenter calls this with the form id when the loaded form is deleted.
     */
    @Override
    public void onFormSelected(String noteId) {
        if (listener != null) {
            listener.onNoteSelected(noteId);
        }
    }

    @Override
    public void onNoteDuplicated(String noteId) {
    }

    /**
     * Handles a tap on a note row. On phones it records the id, logs the view, opens
     * NoteDetailsActivity for request code 276 (whose result triggers reloadForm) and returns
     * true. On tablets it returns false when the id is already selected and otherwise shows that
     * note in content_frame. Example: tapping n1 twice on a tablet shows n1 once, and the second
     * tap returns false.
     */
    @Override
    public boolean isItemSelected(String noteId) {
        if (StringUtils.isNullOrEmpty(noteId)) {
            return false;
        }
        if (getHostActivity() == null) {
            return false;
        }
        AnalyticsTracker.logViewPointDetails(launchType);
        if (!ActivityUtils.isTablet(this)) {
            selectedNoteId = noteId;
            Intent intent = new Intent(getHostActivity(), NoteDetailsActivity.class);
            intent.putExtra("extra_note_id", noteId);
            intent.putExtra("projectId", projectId);
            intent.putExtra("launchType", launchType);
            launchWithRequestCodeAndNullData(intent, 276, true);
        } else {
            if (noteId.equals(selectedNoteId)) {
                return false;
            }
            selectedNoteId = noteId;
            return showNoteDetails(noteId);
        }
        return true;
    }

    @Override
    public boolean isItemChecked(String itemId) {
        // Checked-state queries are not expected here, so the call is logged as an error with a
        // stack trace and answered with false.
        ApiLogger.error(getFragmentLogTag(), "This method should never be called in this class!", new IllegalStateException("Trying to open From Details from the list of points linked to a form"));
        return false;
    }

    @Override
    public void onChoiceResult(int requestCode, String noteId) {
        // The request code is ignored, and any choice result is handled as a tap on that note.
        isItemSelected(noteId);
    }

    @Override
    public void addObserver(NoteListFragment.SelectionProvider provider) {
    }

    @Override
    public void removeObserver(NoteListFragment.SelectionProvider provider) {
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // The first load of the form starts here, once the view exists, using formId from the
        // arguments.
        headerPresenter.loadForm(formId);
    }

    public void onFormAction(boolean isClosed, FormAccess access) {
        if (listener != null) {
            listener.onFormAction(isClosed, access);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given through setListener before attachment takes precedence over the host
        // activity.
        if (getListener() == null && getHostActivity() instanceof FormHeaderFragment.HeaderListener) {
            listener = (FormHeaderFragment.HeaderListener) getHostActivity();
        }
    }

    @Override
    protected StatefulPresenter createPresenter() {
        // headerPresenter is assigned here and later used by onContentViewCreated, reloadForm,
        // setFormId, the receiver and onDestroy; only reloadForm and setFormId check it for null.
        headerPresenter = new FormHeaderPresenter(this, formId, launchType);
        return headerPresenter;
    }

    public boolean onBackPressed() {
        // Returns false only when a note is selected, its details fragment exists and that
        // fragment's onBackPressed returns true; in that case the side pane is closed first. Every
        // other case returns true.
        if (selectedNoteId != null && noteDetailsFragment != null) {
            if (noteDetailsFragment.onBackPressed()) {
                clearSelectedNote();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onCreateView attaches it to the ViewPager. It uses the
        // child fragment manager, so the pages are nested inside this fragment.
        pagerAdapter = new FormPagerAdapter(getChildFragmentManager(), meetingId, documentId, projectId, formId, this, launchType, isCreating, isFromList, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set before super.onCreateView runs, so createContentView, which returns its
        // root, has a view to hand back whenever it is called.
        binding = TabPagerBinding.inflate(inflater, container, false);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps pages up to three positions on either side of the current one, so positions 0 to
        // 2, which the page getters read, stay available from any selected tab.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // The chosen tab is stored under a single preference key shared by all forms and is
        // restored, defaulting to 0, the next time the view is created.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppSharedPreferences.getInstance().putInt("form_header_tab_position", position);
            }
        });
        binding.viewPager.setCurrentItem(AppSharedPreferences.getInstance().getIntValue("form_header_tab_position", 0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load and closes the bound model's cursors.
        headerPresenter.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // Registered in onStart and removed in onStop, so broadcasts reach the fragment only
            // while it is started.
            BroadcastUtils.registerReceiver(getContext(), noteChangeReceiver, new String[]{
                    "FEATURE_DOCUMENTS_SCREEN",
                    "FEATURE_FORM_SCREEN",
                    "NEW_FORM_UPLOADED",
                    "FORM_UPLOADED"});
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            BroadcastUtils.unregisterReceiver(getContext(), noteChangeReceiver);
        }
    }

    @Override
    public void setCheckedIds(List<String> list) {
    }

    @Override
    public void setSelectedIds(List<String> list) {
    }

    @Override
    public void setEmptyState(boolean show) {
    }

    @Override
    public void onRefreshRequested() {
        // Tablet only. It rebuilds the side pane from the extra_note_id argument of the fragment
        // currently in content_frame; with no such fragment or no such argument, nothing changes.
        if (ActivityUtils.isTablet(this)) {
            Fragment notesFragment = getChildFragmentManager().findFragmentById(R.id.content_frame);
            if (notesFragment != null && notesFragment.getArguments() != null) {
                showNoteDetails(notesFragment.getArguments().getString("extra_note_id"));
            }
        }
    }

    @Override
    public void onNoteStateLoaded(boolean isConnected, NoteDetailsPermission formPermission) {
        if (getNoteDetailsListener() != null) {
            getNoteDetailsListener().onNoteStateLoaded(isConnected, formPermission);
        }
    }

    @Override
    public void onNoteStateUpdated(NoteDetailsPermission formPermission) {
        if (getNoteDetailsListener() != null) {
            getNoteDetailsListener().onNoteStateUpdated(formPermission);
        }
    }

    @Override
    public void onNoteUpdated(String s) {
        if (getNoteDetailsListener() != null) {
            getNoteDetailsListener().onNoteUpdated(s);
        }
    }

    @Override
    public void onNoteDeleted() {
        // Reloads the note list page, passing true, before the deletion is forwarded.
        getNoteListFragment().loadList(true);
        if (getNoteDetailsListener() != null) {
            getNoteDetailsListener().onNoteDeleted();
        }
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // 4001 is the result of openFormFill. The same form is reloaded, result code 100 shows the
        // preview page's snackbar, and 3000 ms later the project's documents screen is refreshed
        // on the thread that created the Handler.
        if (requestCode == 4001) {
            setFormId(formId);
            if (resultCode == 100) {
                FormDetailsPreviewFragment fragment = getFormFragment();
                if (fragment != null) {
                    fragment.showSnackbar(true);
                }
            }
            // refresh the documents screen of the project a bit later
            new Handler().postDelayed(() -> {
                refreshProjectInfo();
            }, 3000);
        } else if (requestCode == 276) {
            reloadForm();
        }
    }

    public boolean onFormMenuItem(MenuItem item) {
        FormDetailsPreviewFragment fragment = getFormFragment();
        if (fragment != null) {
            return fragment.onMenuItemClick(item);
        }
        return false;
    }

    public void onCloseRequested() {
        // When nested inside a NoteDetailsFragment, the parent hides this header and refreshes
        // itself; otherwise the host listener handles the close.
        if (getParentFragment() != null && getParentFragment() instanceof NoteDetailsFragment) {
            ((NoteDetailsFragment) getParentFragment()).hideFormHeader();
            ((NoteDetailsFragment) getParentFragment()).refreshNoteFragment();
        } else if (listener != null) {
            listener.onCloseRequested();
        }
    }

    public void onNoteCreated() {
        if (listener != null) {
            listener.onNoteCreated();
        }
    }

    public void reloadForm() {
        // Does nothing before createPresenter has run or while no form id is set.
        if (null != headerPresenter && null != formId) {
            headerPresenter.loadForm(formId);
        }
    }

    public void setNoteDetailsListener(NoteDetailsFragment.NoteDetailsListener listener) {
        noteDetailsListener = listener;
    }

    @Override
    public void onFilterChanged() {
    }

    public void showHeader(FormViewModel model) {
        pagerAdapter.bindModel(model);
    }

    public void setFormId(String formId) {
        this.formId = formId;
        // Writing the id back into the arguments keeps it for a recreated fragment, and the
        // presenter then loads the new id at once.
        if (getArguments() != null) {
            getArguments().putString("extra_form_id", formId);
        }
        if (headerPresenter != null) {
            headerPresenter.loadForm(formId);
        }
    }

    public void openFormFill(int currentPhotoNumber) {
        if (getHostActivity() == null) {
            return;
        }
        Intent fillIntent = new Intent(getHostActivity(), FormFillActivity.class);
        fillIntent.putExtra("form_id", formId);
        fillIntent.putExtra("attachment_count", currentPhotoNumber);
        fillIntent.putExtra("project_id", projectId);
        fillIntent.putExtra("launchType", launchType);
        fillIntent.putExtra("meeting_id", meetingId);
        // gb_task_id is added only when non-empty, while the other extras are always sent.
        if (!StringUtils.isNullOrEmpty(gbTaskId)) {
            fillIntent.putExtra("gb_task_id", gbTaskId);
        }
        launchWithRequestCodeAndNullData(fillIntent, 4001, true);
    }

    public FormDetailsPreviewFragment getFormFragment() {
        // Page getters: position 0 holds the preview, 1 the note list and 2 the report list. Each
        // returns null when the cached page is missing or of another type.
        Fragment f = getPageFragment(0);
        return f instanceof FormDetailsPreviewFragment ? (FormDetailsPreviewFragment) f : null;
    }

    public NoteListFragment getNoteListFragment() {
        Fragment f = getPageFragment(1);
        return f instanceof NoteListFragment ? (NoteListFragment) f : null;
    }

    public FormReportListFragment getFormDetailsFragment() {
        Fragment f = getPageFragment(2);
        return f instanceof FormReportListFragment ? (FormReportListFragment) f : null;
    }

    private BroadcastReceiver noteChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that are not for this project or not one of the four actions.
            // Documents-screen updates go to the presenter with the entity ids. Form-screen
            // updates, and FORM_UPLOADED for this form, reload it. Any other case naming this
            // form, in formId (ignoring case) or in entityIds, switches to the broadcast's form
            // id. Example: NEW_FORM_UPLOADED with entityIds [f1] and formId f2, while f1 is shown,
            // calls setFormId(f2).
            if (!BroadcastUtils.isForProject(intent, projectId, new String[]{
                    "FEATURE_FORM_SCREEN",
                    "FEATURE_DOCUMENTS_SCREEN",
                    "NEW_FORM_UPLOADED",
                    "FORM_UPLOADED"}))
                return;
            String screenName = BroadcastUtils.getAction(intent);
            String[] ids = BroadcastUtils.getStringArrayExtra(intent, "entityIds");
            String intentFormId = BroadcastUtils.getStringExtra(intent, "formId");
            if ("FEATURE_DOCUMENTS_SCREEN".equals(screenName)) {
                // refresh items based on the entity ids
                headerPresenter.refreshIfAffected(ids);
            } else {
                if (screenName.equalsIgnoreCase("FEATURE_FORM_SCREEN")) {
                    //when form details is changed,
                    // reloading the form with the same id
                    reloadForm();
                } else if (intentFormId.equalsIgnoreCase(formId) && screenName.equalsIgnoreCase("FORM_UPLOADED")) {
                    // the form was uploaded
                    // reload the form with the same id
                    reloadForm();
                } else if (intentFormId.equalsIgnoreCase(formId) || (ids != null && Arrays.asList(ids)
                        .contains(formId))) {
                    // switch to the form id carried by the broadcast
                    setFormId(intentFormId);
                }
            }
        }
    };

    public FormHeaderFragment.HeaderListener getListener() {
        return listener;
    }

    public NoteDetailsFragment.NoteDetailsListener getNoteDetailsListener() {
        return noteDetailsListener;
    }

    public void onEditFinished() {
        if (listener != null) {
            listener.onEditRequested();
        }
    }

    public void updateFormDetails(FormViewModel viewModel) {
        FormReportListFragment formDetailsFragment = getFormDetailsFragment();
        if (formDetailsFragment != null) {
            // Receives a model whose drawings were refreshed by the presenter and passes it to the
            // report list page, if that page exists.
            formDetailsFragment.updateContent(viewModel);
        }
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public String getFragmentLogTag() {
        return "FormHeaderFragment";
    }

    public void onFormSaved() {
        if (listener != null) {
            // A saved form is reported to the host as the header closing.
            listener.onHeaderClosed();
        }
    }

    /**
     * Implemented by the host activity or set through setListener; receives the form-level events
     * this fragment relays.
     */
    public interface HeaderListener {
        void onHeaderUpdated();

        void onNoteSelected(String formId);

        void onFormAction(boolean isClosed, FormAccess access);

        void onHeaderClosed();

        void onEditRequested();

        void onNoteCreated();

        void onCloseRequested();

        void onHeaderRefresh();
    }
}
