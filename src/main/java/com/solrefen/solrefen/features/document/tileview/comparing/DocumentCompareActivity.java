/*
 * Hosts the side-by-side comparison of document versions. It reads the page models, tile paths and
 * project id from the launching Intent, hands them to a DocumentComparePresenter and then acts as
 * that presenter's view. The toolbar's first image closes the screen, the second toggles the
 * compare view, and version changes from DocumentCompareView are forwarded to the presenter.
 * Lifecycle callbacks pause, resume and release the compare view's tiles, and presenter state is
 * saved with the instance state.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.os.Bundle;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ViewUtils;

import contract.DocumentComparePresenterContract;
import contract.DocumentCompareViewContract;
import app.databinding.DocumentCompareBinding;
import app.document.model2.ComparePageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentCompareActivity extends BaseActivity implements DocumentCompareView.VersionChangedListener, DocumentCompareViewContract {

    private DocumentCompareBinding binding;

    DocumentComparePresenterContract presenter;
    String projectId;

    private void onCompareToggleClicked(View view) {
        presenter.onCompareToggleClicked();
    }

    private void onBackClicked(View view) {
        closeActivity();
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.document_compare;
    }

    @Override
    public void updateCompareToggleIcon(boolean isShowingCompareView) {
        if (isShowingCompareView){
            // The icon reflects the state the presenter has just flipped to: on while the compare
            // view is showing, off otherwise.
            binding.secondImage.setImageDrawable(getResources().getDrawable(R.drawable.tile_ic_compare_on));
        } else {
            binding.secondImage.setImageDrawable(getResources().getDrawable(R.drawable.tile_ic_compare_off));
        }
    }

    @Override
    public void onRightVersionChanged(int changedVersion) {
        presenter.onRightVersionChanged(changedVersion);
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void toggleCompareView() {
        binding.documentCompareView.toggleCompareView();
    }

    @Override
    public void setVersions(ArrayList<String> tilePathList, ArrayList<ComparePageModel> compareVersionPageModels, int workingDocumentId, int toVersion, int fromVersion) {
        binding.documentCompareView.setVersions(tilePathList, compareVersionPageModels, workingDocumentId, toVersion, fromVersion);
    }

    @Override
    public String getLogTag() {
        return "DocumentCompareActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getContentView returns the binding's root, so binding is assigned before super.onCreate.
        binding = DocumentCompareBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        final String key = "ComparePageModel";
        // Expected to be a serialized list of ComparePageModel; castToList gives null when it is
        // not, and the early return below then leaves the screen with no presenter and no click
        // handlers.
        Serializable extra = getIntent().getSerializableExtra(key);
        ArrayList<ComparePageModel> pageModels = ViewUtils.castToList(extra, ComparePageModel.class);
        if (pageModels == null) {
            String message = String.format("%s could not be casted to ArrayLis<CompareVersionPageModel>", extra);
            ApiLogger.error(getLogTag(), "Error while creating DocumentCompareActivity", new ClassCastException(message));
            return;
        }
        projectId = getIntent().getStringExtra("projectId");
        // May be null when the extra is absent; it is passed through to the presenter without a
        // check.
        ArrayList<String> tilePathList = getIntent().getStringArrayListExtra("versionTilePaths");
        // The listener and project id are set before the presenter is created, so the view already
        // has them when presenter.onCreate pushes the versions into it.
        binding.documentCompareView.setOnCompareVersionChangedListener(this);
        binding.documentCompareView.setProjectId(projectId);

        presenter = new DocumentComparePresenter(this, tilePathList, pageModels);
        presenter.onCreate(savedInstanceState);

        binding.secondImage.setOnClickListener(this::onCompareToggleClicked);
        binding.documentCompareView.setParentActivity(this);
        binding.firstImage.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.documentCompareView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tiles are paused and resumed with the activity and freed in onDestroy.
        binding.documentCompareView.pauseTiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.documentCompareView.resumeTiles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The early return in onCreate leaves presenter null, so it may be absent
        // here.
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLeftVersionChanged(int changedVersion) {
        // The left side maps to the presenter's toVersion and the right side, through
        // onRightVersionChanged, to fromVersion.
        presenter.onLeftVersionChanged(changedVersion);
    }
}
