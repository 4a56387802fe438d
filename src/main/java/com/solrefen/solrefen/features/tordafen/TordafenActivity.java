/*
 * Hosts a single fragment under a toolbar with an up button. The fragment is built from the launch
 * type, project id, meeting id and loading flag carried in the starting Intent. createIntent and
 * createIntentWithLoading write those extras, and onCreate reads them back under the same keys
 * before creating the fragment on first launch only.
 */
package com.solrefen.solrefen.features.tordafen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.tordafen.TordafenFragmentBuilder;
import app.databinding.FrameToolbarBinding2;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.utils.ActivityUtils;

public class TordafenActivity extends BaseActivity {
    /**
     * Extra key shared by createIntentWithLoading and onCreate; changing it on one side alone
     * makes showLoading read as false.
     */
    public static String showLoadingExtra = "showLoading";
    private FrameToolbarBinding2 binding;

    public static Intent createIntent(Context context, int launchType, String projectId, String meetingId) {
        // Same as createIntentWithLoading with showLoading false.
        return createIntentWithLoading(context, launchType, projectId, meetingId, false);
    }

    public static Intent createIntentWithLoading(Context context, int launchType, String projectId, String meetingId, boolean showLoading) {
        Intent intent = new Intent(context, TordafenActivity.class);
        intent.putExtra("launchType", launchType);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra(showLoadingExtra, showLoading);
        return intent;
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_toolbar;
    }

    protected void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in R.id.container before adding this one under
        // the tag.
        transaction.replace(R.id.container, fragment, "tordafen_fragment_tag");
        transaction.commit();
    }

    @Override
    public String getLogTag() {
        return "TordafenActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getContentView has a root to return if the base
        // class asks for it there.
        binding = FrameToolbarBinding2.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras fall back to launchType 0, null ids and showLoading false.
        int launchType = intent.getIntExtra("launchType", 0);
        String projectId = intent.getStringExtra("projectId");
        String meetingId = intent.getStringExtra("meetingId");
        boolean showLoading = intent.getBooleanExtra(showLoadingExtra,false);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (ActivityUtils.isTablet(this)) {
            actionBar.setTitle("");
        } else {
            actionBar.setTitle(R.string.activities);
        }

        // A new fragment is built only on first creation; on recreation the fragment manager
        // restores the existing one along with its state.
        if (savedInstanceState == null) {
            Fragment fragment = new TordafenFragmentBuilder(launchType, meetingId, projectId, showLoading).newFragment();
            showFragment(fragment);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, and returning true reports the event as handled.
        onBackPressed();
        return true;
    }
}
