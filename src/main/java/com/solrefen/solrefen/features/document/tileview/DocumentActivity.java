package com.solrefen.solrefen.features.document.tileview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.databinding.FrameToolbarBinding2;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.core.BaseActivity;

/**
 * Shows one plan or document in the tile viewer. The Intent extras are the viewer's arguments
 * (DocumentId, launchType, relativeDocumentIds, DocumentLaunchOrigin, and for note documents the
 * note extras); the project defaults to the current one and the meeting comes from MeetingIdKey.
 */
public class DocumentActivity extends BaseActivity {

    private FrameToolbarBinding2 binding;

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
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // After recreation the fragment manager restores the viewer.
        if (savedInstanceState == null) {
            // By class name: TileDocumentFragment is not compiled yet (it needs the tile view
            // library, which no registry serves).
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), "com.solrefen.solrefen.features.document.tileview.TileDocumentFragment");
            fragment.setArguments(buildArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "tile_document_fragment")
                    .commit();
        }
    }

    private Bundle buildArguments() {
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (!arguments.containsKey("projectId")) {
            arguments.putString("projectId", SolreFenApplication.getCurrentProjectId2());
        }
        if (!arguments.containsKey("meetingId")) {
            arguments.putString("meetingId", arguments.getString("MeetingIdKey"));
        }
        return arguments;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
