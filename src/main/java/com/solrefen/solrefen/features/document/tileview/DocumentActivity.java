package com.solrefen.solrefen.features.document.tileview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.databinding.FrameToolbarBinding2;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.document.tileview.bottombars.BottomBarDocumentLayout;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.utils.StringUtils;

/**
 * Shows one plan or document in the tile viewer. The Intent extras are the viewer's arguments
 * (DocumentId, launchType, relativeDocumentIds, DocumentLaunchOrigin, and for note documents the
 * note extras); the project defaults to the current one and the meeting comes from MeetingIdKey.
 */
public class DocumentActivity extends BaseActivity implements TileDocumentFragment.HostCallbacks {

    private FrameToolbarBinding2 binding;
    private BottomBarDocumentLayout bottomBarLayout;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_toolbar;
    }

    @Override
    public String getLogTag() {
        return "DocumentActivity";
    }

    /**
     * The toolbar the viewer's editor puts its undo, redo and save actions on.
     */
    public Toolbar getActionToolbar() {
        return binding.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getContentView, used by the base class, returns the binding's root.
        binding = FrameToolbarBinding2.inflate(getLayoutInflater());
        // The viewer's bottom bars (view mode and editor) sit under the content frame.
        bottomBarLayout = new BottomBarDocumentLayout(this, null);
        ((ViewGroup) binding.getRoot()).addView(bottomBarLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // After recreation the fragment manager restores the viewer.
        if (savedInstanceState == null) {
            Fragment fragment = new TileDocumentFragment();
            fragment.setArguments(buildArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "tile_document_fragment")
                    .commit();
        }
    }

    private Bundle buildArguments() {
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (!arguments.containsKey("projectId")) {
            arguments.putString("projectId", SolreFenApplication.getCurrentProjectId());
        }
        if (!arguments.containsKey("meetingId")) {
            arguments.putString("meetingId", arguments.getString("MeetingIdKey"));
        }
        // A note's (or form's) document: its callers' keys under the names newNoteEditingInstance gives them.
        if (arguments.containsKey("NoteId")) {
            arguments.putString("noteId", arguments.getString("NoteId"));
            arguments.putString("noteDocumentId", arguments.getString("NoteDocumentId"));
            arguments.putBoolean("viewOnly", arguments.getBoolean("forceReadOnly"));
        }
        return arguments;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public BottomBarDocumentLayout getBottomBarLayout() {
        return bottomBarLayout;
    }

    /**
     * A point placed on the plan: the add-note screen opens with the pin's drawing and page, as
     * the PDF viewer opens it. Without a meeting the note goes to the project's private meeting.
     */
    @Override
    public void onAnnotationAddedToHost(String annotationId, int pageIndex) {
        openAddNote(annotationId, pageIndex, false);
    }

    /** A picture placed on the plan: the add-note screen, starting with a picture. */
    @Override
    public void onPointAddedToHost(String annotationId, int pageIndex) {
        openAddNote(annotationId, pageIndex, true);
    }

    /** A form placed on the plan: the form wizard opens with the pin's drawing and page. */
    @Override
    public void onAnnotationUpdated(String annotationId, int pageIndex) {
        String meetingId = meetingId();
        if (meetingId == null) return;
        Intent intent = new Intent(this, FormWizardPagerActivity.class);
        intent.putExtra("projectId", projectId());
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("initDrawingXML", annotationId);
        intent.putExtra("initDrawingXMLPageIndex", pageIndex);
        intent.putExtra("documentId", getIntent().getStringExtra("DocumentId"));
        launchWithRequestCode(intent, 2003);
    }

    private void openAddNote(String drawing, int pageIndex, boolean attachPicture) {
        boolean entireProject = StringUtils.isNullOrEmpty(getIntent().getStringExtra("MeetingIdKey"));
        String meetingId = meetingId();
        if (meetingId == null) return;
        Intent intent = new Intent(this, AddNoteActivity.class);
        intent.putExtra("projectId", projectId());
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("entire_project", entireProject);
        intent.putExtra("initDrawingXML", drawing);
        intent.putExtra("initDrawingXMLPageIndex", pageIndex);
        intent.putExtra("documentId", getIntent().getStringExtra("DocumentId"));
        intent.putExtra("initStartingPicture", attachPicture);
        launchWithRequestCode(intent, 2002);
    }

    private String projectId() {
        return buildArguments().getString("projectId");
    }

    /** The intent's meeting, else the project's private one; null (with a message) if there is none. */
    private String meetingId() {
        String meetingId = getIntent().getStringExtra("MeetingIdKey");
        if (!StringUtils.isNullOrEmpty(meetingId)) return meetingId;
        try {
            return new ProjectRepository().getPrivateMeetingId(projectId());
        } catch (EntityException e) {
            Toast.makeText(this, R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /** The viewer's bar hidden for the editor (a point's plan opened to draw on): the screen stays. */
    @Override
    public void onDiscardRequested() {
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    // The viewer reports these to its host; this host has no panel of its own for them.
    @Override
    public void onCommentsOpened() {
    }

    @Override
    public void onTextNoteSaved(String annotationId) {
    }

    @Override
    public void onDocumentOpened(BaseDocumentViewModelKt documentRdo) {
    }

    @Override
    public void onMessageSent(String message) {
    }
}
