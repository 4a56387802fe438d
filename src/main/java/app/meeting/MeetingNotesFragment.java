/*
 * Hosts a three-field text form that edits a meeting's header, footer and remarks through
 * MeetingInformationPresenter. The meeting id travels in the fragment arguments; onCreate reads
 * it, builds the presenter and forwards the saved state to it. onCreateView inflates the binding
 * before the base class asks for createContentView. onViewCreated lets the presenter fill the
 * fields, and onSaveInstanceState hands the bundle to the presenter so it can store the edited
 * text.
 */
package app.meeting;

import app.databinding.TextInputFormBinding;
import app.fragments.BaseLayoutFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.utils.StringUtils;

public class MeetingNotesFragment extends BaseLayoutFragment implements MeetingInfoView {
    private String meetingId;
    private TextInputFormBinding binding;

    private StatefulLifecycle presenter;
    protected String logTag = "MeetingInformationFragment";


    public static MeetingNotesFragment newInstance(String meetingId) {
        MeetingNotesFragment fragment = new MeetingNotesFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putString("meeting_id", meetingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.text_input_form;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    protected void createPresenter() {
        presenter = new MeetingInformationPresenter(this, meetingId, new MeetingRepository());
    }

    @Override
    public String getTitle() {
        // The third input holds the title; empty text is reported as null, so the presenter stores
        // null rather than an empty string.
        return binding.thirdInput.getText().toString().isEmpty() ? null : binding.thirdInput.getText().toString();
    }

    @Override
    public String getDescription() {
        // The second input holds the description, with empty text reported as null.
        return binding.secondInput.getText().toString().isEmpty() ? null : binding.secondInput.getText().toString();
    }

    @Override
    public String getLocation() {
        // The first input holds the location, with empty text reported as null.
        return binding.firstInput.getText().toString().isEmpty() ? null : binding.firstInput.getText().toString();
    }

    @Override
    public String getFragmentLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            meetingId = getArguments().getString("meeting_id");
        }
        // meetingId is read first because the presenter keeps the value passed at construction,
        // and the presenter must exist before onCreate is forwarded to it.
        createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before super.onCreateView because the base class obtains the root through
        // createContentView.
        binding = TextInputFormBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveState(outState);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so showInformation can write into the inputs.
        presenter.onRestoreState(savedInstanceState);
        onContentViewCreated(view);
    }

    @Override
    public void showInformation(String header, String description, String location) {
        // A null or empty value leaves its field untouched, keeping any text already typed or
        // restored.
        if (!StringUtils.isNullOrEmpty(header) && binding.thirdInput != null) {
            binding.thirdInput.setText(header);
        }
        if (!StringUtils.isNullOrEmpty(description) && binding.secondInput != null) {
            binding.secondInput.setText(description);
        }
        if (!StringUtils.isNullOrEmpty(location) && binding.firstInput != null) {
            binding.firstInput.setText(location);
        }

    }
}
