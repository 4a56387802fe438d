/*
 * Shows the documents picked for a meeting in a grid and lets the user add more through
 * DocumentPickerActivity or remove one with each cell's button. The fragment reads the project and
 * meeting ids from its arguments, builds MeetingPlansPresenterImpl, and forwards lifecycle and
 * state-saving calls to it. The presenter owns the list and pushes it back through showDocuments.
 * Each add and each removal is also reported to the hosting activity, which must implement
 * MeetingPlansHost, and every list refresh updates the host's document count.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import app.fragments.BaseLayoutFragment;

import app.databinding.RecyclerButtonBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeetingPlansFragment extends BaseLayoutFragment implements MeetingPlansView, View.OnClickListener {


    private RecyclerButtonBinding binding;

    protected String logTag = "MeetingPlansFragment";

    private MeetingPlansHost host;
    private MeetingPlansPresenter presenter;

    private String meetingId;

    private String projectId;

    private MeetingPlansAdapter adapter;


    /**
     * Callbacks into the activity. addDocument and removeDocument receive the same extraId or
     * unique id that the presenter stores, so the host can match entries on both sides.
     */
    public interface MeetingPlansHost {
        public void setDocumentCount(int count);
        public void addDocument(String entityId, String extraId);
        public void removeDocument(String uniqueId);
    }


    /**
     * Wired as the adapter's click listener, so a cell's pick button removes its document from
     * both the presenter's list and the host, matching by unique id.
     */
    private void onDocumentRemoved(com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel item) {
        presenter.removeDocument(item);
        host.removeDocument(item.getUniqueId());
    }


    public static MeetingPlansFragment newInstance(String projectId, String meetingId) {
        MeetingPlansFragment fragment = new MeetingPlansFragment();

        Bundle bundle = new Bundle();
        bundle.putString("meeting_id", meetingId);
        bundle.putString("project_id", projectId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void bindClickListeners() {
        binding.buttonResource.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recycler_button;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * The result comes back to onActivityResultReceived under this same request code.
     */
    public void openDocumentPicker() {
        Intent intent = new Intent(getContext(), DocumentPickerActivity.class);

        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("isWaitingForPickingDocumentId", true);

        launchWithRequestCode(intent, 22009);
    }


    protected void createPresenter() {
        this.presenter = new MeetingPlansPresenterImpl(this, meetingId);
    }


    @Override
    public String getFragmentLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity must implement MeetingPlansHost; otherwise this cast throws
        // ClassCastException at attach time.
        host = (MeetingPlansHost) getAppCompatActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_resource:
                openDocumentPicker();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Arguments are read before createPresenter because the presenter takes meetingId at
        // construction.
        if (getArguments() != null) {
            meetingId = getArguments().getString("meeting_id");
            projectId = getArguments().getString("project_id");
        }

        StateSaver.restoreInstanceState(this, savedInstanceState);

        createPresenter();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must exist before createContentView is called, because that method returns
        // binding's root.
        binding = RecyclerButtonBinding.inflate(inflater, container, false);


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter saves its list into outState, and presenter.onCreate reads it back from
        // the same bundle in onViewCreated.
        presenter.onSaveInstanceState(outState);

        StateSaver.saveInstanceState(this, outState);
    }


    @Override
    public void onStart() {
        super.onStart();

        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no list, which shows as zero items, and the presenter fills it
        // later.
        adapter = new MeetingPlansAdapter(null, (doc) -> {
            onDocumentRemoved(doc);

        }, projectId);

        binding.recyclerView.setAdapter(adapter);

        int colcount = 2;
        if (getResources().getBoolean(R.bool.isTablet)) {
            colcount = 3;
        }
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colcount));

        // Runs after the adapter is set because the presenter can call showDocuments right away,
        // and that call uses adapter. The saved list is restored when savedInstanceState holds
        // one.
        presenter.onCreate(savedInstanceState);

        bindClickListeners();
    }

    @Override
    public void showDocuments(List<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> documents) {
        // documents must be non-null here, since its size becomes the host's count.
        adapter.updateItems(documents);
        host.setDocumentCount(documents.size());
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 22009) {
            // Each picked document gets a fresh random extraId, so adding the same document twice
            // yields two entries with different unique ids. The presenter and the host receive the
            // same id.
            ArrayList<PickedDocument> docList = data.getParcelableArrayListExtra("documents");
            String extraId;
            for (PickedDocument doc : docList) {
                extraId = UUID.randomUUID().toString();
                presenter.addDocument(doc.getDocumentId(), doc.getDocumentName(), doc.getRelativePath(), extraId);
                host.addDocument(doc.getDocumentId(), extraId);
            }
        }
    }

}
