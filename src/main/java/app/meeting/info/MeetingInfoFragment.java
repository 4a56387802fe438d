/*
 * Backs a scrolling meeting-details form with a MeetingInfoPresenter that is built in onCreate
 * from the project and meeting ids in the fragment arguments. The call order matters. onCreate
 * builds the presenter and lets it restore state. onCreateView inflates the binding before the
 * base class builds the view. onViewCreated then calls presenter.onCreate, installs the text
 * watchers and binds the click listeners. The presenter writes into the form through the
 * MeetingInfoView setters and opens the pickers. The fragment sends picker results and taps back
 * to the presenter, and its getters read field text.
 */
package app.meeting.info;

import app.fragments.BaseLayoutFragment;

import app.databinding.ScrollFormBinding2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.info.MeetingInfoPresenter;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import datepicker.DatePickerBuilder;

import watchers.SimpleTextWatcher;

public class MeetingInfoFragment extends BaseLayoutFragment implements MeetingInfoView, ChoicePickerFragment.ChoicePickerListener, View.OnClickListener {

	/**
	 * Assigned in createPresenter from onCreate, and every handler dereferences it, so no callback
	 * may run before onCreate.
	 */
	private MeetingInfoPresenterContract presenter;
	/**
	 * Taken from the "project_id" and "meeting_id" arguments, and left null when the fragment has
	 * no arguments; both are handed to the presenter unchanged.
	 */
	private String projectId ;
	private String meetingId ;

	/**
	 * Assigned in onCreateView; each view method below assumes it is already set.
	 */
	private ScrollFormBinding2 binding ;

	/**
	 * Non-null by default; getFragmentLogTag falls back to the class name only if it is set to null.
	 */
	protected String tag = "MeetingInfoFragment" ;

	/**
	 * Lets the anonymous text watchers in onContentViewCreated reach the binding of the enclosing
	 * fragment.
	 */
	static ScrollFormBinding2 getBinding(MeetingInfoFragment fragment) {
		return fragment.binding ;
	}

	/**
	 * Passed to DatePickerBuilder as the date callback; the DatePicker widget itself is ignored
	 * and only the year, month and day reach the presenter.
	 */
	private void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		presenter.onDateSet(year, month, dayOfMonth);
	}

	/**
	 * A cancelled date picker is reported to the presenter through onDateClicked rather than being
	 * dropped.
	 */
	private void onDatePickerCancel() {
		presenter.onDateClicked();
	}

	/**
	 * Stores the ids under the same keys onCreate reads back; a null id is stored and later read
	 * as null.
	 */
	public static MeetingInfoFragment newInstance(String projectId, String meetingId) {
		MeetingInfoFragment fragment = new MeetingInfoFragment();
		Bundle arguments = new Bundle();
		arguments.putString("project_id", projectId);
		arguments.putString("meeting_id", meetingId);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Both fields route taps to onClick below; this runs from onViewCreated once the binding
	 * exists.
	 */
	private void bindListeners() {
		binding.fourthInput.setOnClickListener(this);
		binding.seventhInput.setOnClickListener(this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.scroll_form ;
	}

	/**
	 * Works because onCreateView assigns binding before it delegates to super.onCreateView.
	 */
	@Override
	public View createContentView() {
		return binding.getRoot() ;
	}

	@Override
	public void setTitleText(String title) {
		binding.firstInput.setText(title);
	}

	/**
	 * Confirmations, unchecks and dismissals are ignored; only a checked model reaches the
	 * presenter.
	 */
	@Override
	public void onSelectionConfirmed(int requestCode) {

	}

	@Override
	public void onModelChecked(int requestCode, ChoiceModel choiceModel) {
		// 1001 is the request code given to ChoicePickerBuilder in showTypePicker; checks from any
		// other picker are ignored.
		if (requestCode == 1001) {
			presenter.onTypeSelected(choiceModel.getValue());
		}
	}

	@Override
	public void onModelUnchecked(int requestCode, ChoiceModel choiceModel) {

	}

	@Override
	public void onPickerDismissed(int requestCode) {

	}

	public Date getSelectedDate() {
		return presenter.getSelectedDate();
	}

	@Override
	public String getDescription() {
		// Returns null rather than an empty string when the field is empty; whitespace-only text
		// still counts as a description.
		return binding.fifthInput.getText().toString().isEmpty()? null : binding.fifthInput.getText().toString();
	}

	public int getSelectedType() {
		return presenter.getSelectedType();
	}

	/**
	 * Uses the ids read in onCreate, so it must run after they are assigned; a new repository pair
	 * is created on each call.
	 */
	protected void createPresenter() {
		presenter = new MeetingInfoPresenter(this, projectId, meetingId, new UserRepositoryKt(), new MeetingRepository());
	}

	//--------------------------------------------------------------------------
	public boolean validateInputs() {
		// Checks thirdInput and sixthInput and reports errors on firstLayout and lastLayout. Both
		// checks always run, so both errors can show at once. The text watchers clear an error
		// once its field has text. getContext must be non-null.
		boolean isValid = true;
		if (StringUtils.isNullOrEmpty(binding.thirdInput.getText().toString())) {
			isValid = false;
			binding.firstLayout.setErrorEnabled(true);
			binding.firstLayout.setError(getContext().getString(R.string.common_required_field));
		}

		if (StringUtils.isNullOrEmpty(binding.sixthInput.getText().toString())) {
			isValid = false;
			binding.lastLayout.setErrorEnabled(true);
			binding.lastLayout.setError(getContext().getString(R.string.common_required_field));
		}
		return isValid;
	}

	/**
	 * Maps the values in order: title→thirdInput, date→seventhInput, person→sixthInput, meeting
	 * title→firstInput, description→fifthInput, address→secondInput, location→fourthInput.
	 */
	@Override
	public void fillFields(String titleText, String dateText, String personLDAPText, String meetingTitleText, String descriptionText, String address, String location) {
		binding.thirdInput.setText(titleText);
		binding.seventhInput.setText(dateText);
		binding.sixthInput.setText(personLDAPText);
		binding.firstInput.setText(meetingTitleText);
		binding.fifthInput.setText(descriptionText);
		binding.secondInput.setText(address);
		binding.fourthInput.setText(location);
	}

	@Override
	public void setLocation(String text) {
		binding.fourthInput.setText(text);
	}

	@Override
	public void showDatePicker(Date date) {
		// Opens the picker at the given date; a chosen date goes to onDateSet and a cancel goes to
		// onDatePickerCancel.
		new DatePickerBuilder(getAppCompatActivity())
				.show(date, true, this::onDateSet, this::onDatePickerCancel);
	}

	@Override
	public void showTypePicker(List<ChoiceModel> selectableList, List<ChoiceModel> checkedList) {
		// Only the first checked entry is treated as the current selection; a null or empty list
		// leaves it null.
		ChoiceModel choiceModel = null;
		if (!CollectionUtils.isNullOrEmpty(checkedList)) {
			choiceModel = checkedList.get(0);
		}

		// The labels are in the same order as the MeetingTypes indices 0 to 3: common, review,
		// minute desk, roundel.
		String[] types = new String[] {
				getStringSafe(R.string.meeting_type_common), getStringSafe(R.string.meeting_type_review), getStringSafe(R.string.meeting_type_minute_desk), getStringSafe(R.string.meeting_type_roundel) };

		List<ChoiceModel> list = new ArrayList<>(types.length);
		for (int i=0; i<types.length; i++) {
			// Each label gets a fresh ChoiceModel; equals against the earlier selection decides
			// which one starts checked.
			ChoiceModel model = new ChoiceModel(1, types[i], null);
			if (model.equals(choiceModel)) {
				// Replaces the checked entry with the instance that is in the list, so the picker
				// sees the same object in both lists.
				checkedList.clear();
				checkedList.add(model);
				model.setSelected(true);
			}
			list.add(model);
		}

		// setCloseOnSelect(false) keeps the picker open after a tap; each check still arrives in
		// onModelChecked with code 1001.
		ChoicePickerFragment choicePicker = new ChoicePickerBuilder(1001)
				.setCloseOnSelect(false)
				.addSelectableList("Type", list, checkedList)
				.build();
		choicePicker.show(getChildFragmentManager(), null);
	}

	@Override
	public String getLocation() {
		// Reads secondInput, the field that fillFields fills with the address, whereas setLocation
		// writes fourthInput; an empty value becomes null.
		String location = binding.secondInput.getText().toString();
		return location.isEmpty()? null : location;
	}

	/**
	 * Reached from a tap on fourthInput; it only calls presenter.onStart.
	 */
	void onSaveClicked(View view) {
		presenter.onStart();
	}

	/**
	 * Reached from a tap on seventhInput; it hands the context to presenter.onPickFile.
	 */
	void onCancelClicked(View view) {
		presenter.onPickFile(getContext());
	}

	public String getMeetingTitle() {
		// Unlike getDescription and getLocation, an empty field yields an empty string, not null.
		String meetingTitle = binding.thirdInput.getText().toString();
		return meetingTitle;
	}

	@Override
	public String getTitle() {
		String title = binding.sixthInput.getText().toString();
		return title;
	}

	@Override
	public void setDateText(String text) {
		binding.seventhInput.setText(text);
	}

	@Override
	public String getFragmentLogTag() {
		// Stores the fallback back into tag, so later calls return the same string without
		// computing it again.
		if (tag == null) {
			tag = getClass().getSimpleName() ;
		}

		return tag ;
	}

	@Override
	protected void onContentViewCreated(View view) {
		super.onContentViewCreated(view);

		// Each watcher turns its required-field error off as soon as the text is non-empty.
		// Clearing the text again does not bring the error back; only the next validateInputs call
		// does.
		binding.thirdInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					MeetingInfoFragment.getBinding(MeetingInfoFragment.this).firstLayout.setErrorEnabled(false);
				}
			}
		});

		binding.sixthInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					MeetingInfoFragment.getBinding(MeetingInfoFragment.this).lastLayout.setErrorEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other view registered with this listener is ignored.
		if (v.getId() == R.id.fourthInput) {
			onSaveClicked(v);
		}
		else if (v.getId() == R.id.seventhInput) {
			onCancelClicked(v);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the ids stay null, but the presenter is still created and restored.
		if(getArguments() != null) {
			projectId = getArguments().getString("project_id");
			meetingId = getArguments().getString("meeting_id");
		}
		createPresenter();
		// Runs before any view exists; savedInstanceState is null on a first creation.
		presenter.onRestore(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching to the container, and before super, so createContentView can
		// return its root.
		binding = ScrollFormBinding2.inflate(inflater, container, false) ;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(@NotNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Called after super so the presenter adds its own state to the same bundle.
		presenter.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before onContentViewCreated installs the watchers, so text the presenter sets here
		// synchronously does not trigger them.
		presenter.onCreate(savedInstanceState);
		
		onContentViewCreated(view) ;
		
		bindListeners() ;
	}
}
