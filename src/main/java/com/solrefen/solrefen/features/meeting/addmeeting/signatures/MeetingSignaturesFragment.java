/*
 * Lists meeting participants with their signatures and lets the user sign for one by opening
 * DrawSignatureDialogFragment as a child dialog. The participant list comes from the arguments, or
 * from saved state after recreation, and is held by ParticipantsPresenterImpl, which is built with
 * this fragment as its MeetingSignaturesView; showParticipants passes the list on to
 * SignatureAdapter. A row tap reaches onSignatureRequested, and a saved signature goes back
 * through onSignatureSaved to the presenter and then to the host activity's
 * OnSignatureSavedListener. The lifecycle order matters: the presenter is made in onCreate, the
 * binding in onCreateView, and the adapter in onViewCreated before presenter.start.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.signatures;

import app.databinding.RecyclerOnlyBinding;
import app.fragments.BaseLayoutFragment;

import presentation.MeetingSignaturesView;
import presentation.ParticipantsPresenterImpl;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class MeetingSignaturesFragment
		extends BaseLayoutFragment
		implements MeetingSignaturesView,
		SignatureAdapter.OnSignatureRequestListener,
		DrawSignatureDialogFragment.SignatureDialogListener {

	private ParticipantsPresenterImpl presenter;
	protected String logTag = "MeetingSignaturesFragment";

	private RecyclerOnlyBinding binding;

	private SignatureAdapter adapter;

	private OnSignatureSavedListener listener;

	/**
	 * Passed to SignatureAdapter, which checks access rights only when this value is non-null.
	 */
	@State String meetingId;

	public static MeetingSignaturesFragment newInstance(String meetingId, List<ParticipantViewModel> participants) {
		final MeetingSignaturesFragment fragment = new MeetingSignaturesFragment();
		final Bundle args = new Bundle();
		args.putString("meeting_id", meetingId);
		args.putParcelable("participants", Parcels.wrap(participants));
		fragment.setArguments(args);
		return fragment;
	}

	public interface OnSignatureSavedListener {
		void onSignatureReceived(ArrayList<Point> points, int position);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.recycler_only;
	}

	@Override
	public View createContentView() {
		return binding.getRoot();
	}

	@Override
	public void showParticipants(List<ParticipantViewModel> participants) {
		adapter.setItems(participants);
	}

	@Override
	public void onSignatureRequested(int position, String initString) {
		DrawSignatureDialogFragment
				.newInstance(position, initString)
				.show(getChildFragmentManager(), null);
	}

	/**
	 * The saved bundle is passed through as well and is null on first creation.
	 */
	protected void initPresenter(List<ParticipantViewModel> participants, Bundle savedState) {
		presenter = new ParticipantsPresenterImpl(this, participants, savedState);
	}

	/**
	 * Does nothing if called before onCreate has built the presenter.
	 */
	public void updateParticipants(List<ParticipantViewModel> participants) {
		if (presenter != null) {
			presenter.setParticipants(participants);
		}
	}

	@Override
	public void onSignatureCancelled(DialogFragment dialogFragment) {

	}

	/**
	 * Records the points in the presenter first, then forwards the same points and position to the
	 * host activity.
	 */
	@Override
	public void onSignatureSaved(DialogFragment dialogFragment, ArrayList<Point> points, int position) {
		presenter.saveSignature(points, position);
		listener.onSignatureReceived(points, position);
	}

	@Override
	public String getFragmentLogTag() {
		if (logTag == null) {
			logTag = this.getClass().getSimpleName();
		}
		return logTag;
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		super.onContentViewCreated(contentView);
		adapter = new SignatureAdapter(this, meetingId);
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.setLayoutManager(lm);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement OnSignatureSavedListener, or this cast throws
		// ClassCastException.
		listener = (OnSignatureSavedListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<ParticipantViewModel> participants = null;
		if (getArguments() != null) {
			meetingId = getArguments().getString("meeting_id");
			participants = Parcels.unwrap(getArguments().getParcelable("participants"));
		}
		// Saved participants take priority over the arguments, so after a rotation the list the
		// presenter held at save time is used instead of the original one.
		if (savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_PARTICIPANTS")) {
			participants = Parcels.unwrap(savedInstanceState.getParcelable("BUNDLE_PARTICIPANTS"));
		}

		StateSaver.restoreInstanceState(this, savedInstanceState);

		initPresenter(participants, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// createContentView returns this binding's root, so the binding must be inflated before
		// super.onCreateView.
		this.binding = RecyclerOnlyBinding.inflate(inflater, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
		// Skipped when the presenter has no list, which leaves onCreate to fall back to the
		// arguments.
		if (presenter != null && presenter.getParticipants() != null){
			outState.putParcelable("BUNDLE_PARTICIPANTS", Parcels.wrap(presenter.getParticipants()));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter has to exist before presenter.start, because showParticipants writes into
		// it.
		onContentViewCreated(view);
		presenter.start(savedInstanceState);
	}
}
