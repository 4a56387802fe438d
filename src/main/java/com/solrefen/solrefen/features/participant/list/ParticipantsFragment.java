/*
 * Fragment showing a searchable, swipe-to-refresh list of a project's participants, as a
 * two-column grid or a single column depending on a boolean resource. A ParticipantsPresenter
 * built in initPresenter owns the data. The fragment passes it search text, refresh gestures,
 * resume events and sync broadcasts. The presenter answers through showParticipants, showLoading,
 * hideLoading and showNoNetworkDialog. The sync receiver is built in onViewCreated, registered in
 * onStart and unregistered in onStop; onStart follows onViewCreated in the fragment lifecycle, so
 * the receiver exists whenever it is registered.
 */
package com.solrefen.solrefen.features.participant.list;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import app.document.model.ParticipantDetails;

import app.fragments.BaseFragment;

import app.databinding.SearchListBinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;

import java.util.List;

import participants.ParticipantsAdapter;
import app.contacts.ui.ParticipantsPresenterContract;
import app.contacts.ui.ParticipantsView;
import watchers.SimpleTextWatcher;

public class ParticipantsFragment extends BaseFragment implements ParticipantsView {

    @State
    String projectId;

    @State
    String documentId;

    @State
    String meetingId;

    @State
    int launchType;

    private SearchListBinding binding;
    /**
     * Latest search text; reset to "" whenever the field becomes empty.
     */
    private String searchQuery = "";

    ParticipantsPresenterContract presenter;

    ParticipantsAdapter adapter;
    /**
     * Receives the participants sync and project reset broadcasts; it is null until onViewCreated.
     */
    private BroadcastReceiver syncReceiver;

    private void reloadParticipants() {
        presenter.refreshFromNetwork();
    }

    /**
     * Only the IME search action moves focus to the list, runs the search and hides the keyboard;
     * every action, searching or not, is reported as handled by returning true.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.recyclerView.requestFocus();
            presenter.search(searchQuery);
            InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.searchInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    private void clearSearchFocus() {
        binding.searchInput.clearFocus();
        binding.recyclerView.requestFocus();
    }

    private void setRefreshing(boolean refreshing) {
        binding.swipeRefresh.setRefreshing(refreshing);
    }

    /**
     * Both dialog parameters are ignored. FLAG_ACTIVITY_NEW_TASK starts the settings screen as its
     * own task.
     */
    private void openWirelessSettings(CustomDialog customDialog, DialogAction dialogAction) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The "extra_*" keys written here are read in initPresenter and setupViews, so the two sides
     * must use identical keys.
     */
    public static ParticipantsFragment newInstance(int launchType, String projectId, String meetingId) {
        ParticipantsFragment fragment = new ParticipantsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_launch_type", launchType);
        bundle.putString("extra_project_id", projectId);
        bundle.putString("extra_meeting_id", meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_list;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected int getTitleResId() {
        return R.string.meeting_tab_participants;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        int launchType = getArguments().getInt("extra_launch_type");
        String meetingId = getArguments().getString("extra_meeting_id");
        // launchType and meetingId come straight from the arguments, while projectId is taken from
        // the field.
        presenter = new ParticipantsPresenter(this, launchType, projectId, meetingId);
        presenter.onCreate(savedInstanceState);
    }

    /**
     * Filters on two actions; onReceive separates them further with BroadcastUtils.isForProject.
     */
    public void registerReceivers() {
        BroadcastUtils.registerReceiver(getContext(), syncReceiver, new String[]{"FEATURE_PARTICIPANTS_SCREEN", "PROJECT_RESET_INITIATED"});
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void showParticipants(List<ParticipantDetails> participants) {
        adapter.setItems(participants);
        // Exactly one of the two views is visible: with 0 items, emptyText is VISIBLE and
        // swipeRefresh is GONE; with 3 items it is the reverse.
        binding.emptyText.setVisibility(participants.size() > 0 ? View.GONE : View.VISIBLE);
        binding.swipeRefresh.setVisibility(participants.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public void unregisterReceivers() {
        BroadcastUtils.unregisterReceiver(getContext(), syncReceiver);
    }

    /**
     * Shown only while a host activity exists; the positive button opens wireless settings.
     */
    @Override
    public void showNoNetworkDialog() {
        if (getHostActivity() != null) {
            new CustomDialog.CustomDialogBuilder(getHostActivity())
                    .withDefaults()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getStringOrDefault(R.string.wifi_network, ""))
                    .setMessage(getStringOrDefault(R.string.id_no_connection_to_server, ""))
                    .setPositiveText(getStringOrDefault(R.string.continue_, ""))
                    .setPositiveListener(this::openWirelessSettings)
                    .show();
        }
    }

    /**
     * Reloads the list for another launch type or meeting.
     */
    public void reload(int launchType, String meetingId) {
        presenter.setLaunchParams(launchType, meetingId);
        presenter.onResume();
    }

    /**
     * Both parameters are ignored; focus moves to the list and the presenter toggles contact
     * stats.
     */
    public void onParticipantAction(int action, String participantKey) {
        binding.recyclerView.requestFocus();
        presenter.toggleContactStats();
    }

    @Override
    public String getScreenName() {
        return "ParticipantsFragment";
    }

    public void updateRefreshing(boolean refreshing) {
        // Skips the update when the fragment is not running or swipeRefresh is missing.
        // runOnUiThread lets presenter callbacks arrive from any thread.
        if (isRunning() && binding.swipeRefresh != null) {
            getHostActivity().runOnUiThread(() -> setRefreshing(refreshing));
        }
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        // projectId is set here from the arguments before the adapter is built with it.
        projectId = getArguments().getString("extra_project_id");
        adapter = new ParticipantsAdapter(projectId);

        // A true participants_grid resource gives a two-column GridLayoutManager; false gives a
        // LinearLayoutManager.
        if (getBooleanResource(R.bool.participants_grid)) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefresh.setColorSchemeResources(R.color.participants_refresh_accent);

        binding.swipeRefresh.setOnRefreshListener(this::reloadParticipants);

        // Every edit runs a search. When the text is deleted down to nothing, the keyboard is
        // hidden and the search runs with "".
        binding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchQuery = s.toString();
                if (s.length() < 1) {
                    searchQuery = "";
                    InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.searchInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                presenter.search(searchQuery);
            }
        });

        binding.searchInput.setOnEditorActionListener(this::onEditorAction);
        binding.searchInput.setImeActionLabel(getStringSafe(R.string.search), EditorInfo.IME_ACTION_SEARCH);
        binding.searchInput.setKeyboardAwareListener(this::clearSearchFocus);

        // Hide the keyboard when the list is scrolled down
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reacts only to positive dy, when the list scrolls its content down; upward
                // scrolls leave focus and the keyboard as they are.
                if (dy > 0) {
                    binding.searchInput.clearFocus();
                    recyclerView.requestFocus();
                    ViewUtils.hideKeyboard(binding.searchInput);
                }
            }
        };

        binding.recyclerView.addOnScrollListener(onScrollListener);
        binding.recyclerView.requestFocus();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated before super so that getRootView and setupViews can use it.
        binding = SearchListBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips the presenter when it has not been created yet.
        if (presenter != null)
            presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so broadcasts are handled only while the
        // fragment is started.
        registerReceivers();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceivers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs before the receiver is created. presenter.refreshFromNetwork() comes last, after the
        // views and the receiver exist.
        setupViews(view);
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles only broadcasts that isForProject matches to this fragment's projectId.
                if (BroadcastUtils.isForProject(intent, projectId, "FEATURE_PARTICIPANTS_SCREEN")) {
                    // A missing "success" extra counts as failure, and a missing "complete" extra
                    // counts as false.
                    if (intent.getBooleanExtra("success", false)) {
                        boolean isComplete = intent.getBooleanExtra("complete", false);
                        presenter.onSyncFinished(isComplete);
                    } else {
                        // After a failed sync, the presenter stops network loading instead of
                        // finishing a sync.
                        presenter.stopNetworkLoading();
                    }
                } else if (BroadcastUtils.isForProject(intent, projectId, "PROJECT_RESET_INITIATED")) {
                    // A project reset reruns the presenter's resume path, the same one that reload
                    // uses.
                    presenter.onResume();
                }
            }
        };
        presenter.refreshFromNetwork();
    }

    @Override
    public void hideLoading() {
        updateRefreshing(false);
    }

    @Override
    public void showLoading() {
        updateRefreshing(true);
    }

}
