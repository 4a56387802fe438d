/*
 * Screen for creating or editing one meeting, where a null meetingId means a new one. onCreate
 * takes the project and meeting ids from the intent and builds the presenter, which restores saved
 * state and then loads participants; the tab pager is created only when the presenter first calls
 * showAllCounts, which is where the edit rights are worked out. Fragment callbacks are forwarded
 * to the presenter, and presenter updates go into the pager adapter, followed by a tab title
 * refresh whenever a count changes. The button validates the details page, saves through the
 * presenter, and onMeetingSaved returns the result and closes.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import app.databinding.TabbedScreenBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.meeting.info.MeetingInfoFragment;
import app.permission.MeetingAccessPolicy;
import app.permission.MeetingFieldPolicy;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.MeetingParticipantsFragment;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingPlansFragment;
import com.solrefen.solrefen.features.meeting.addmeeting.signatures.MeetingSignaturesFragment;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DimenUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;

import app.meeting.MeetingNotesFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetingAddActivity extends BaseActivity implements MeetingAddView, MeetingParticipantsFragment.FragmentCallbacks, MeetingSignaturesFragment.OnSignatureSavedListener, MeetingPlansFragment.MeetingPlansHost, View.OnClickListener
{
	/**
	 * Both ids survive recreation through MeetingAddActivity$$StateSaver, whose keys match these
	 * field names.
	 */
	@State
	String projectId;

	@State
	String meetingId;

	/**
	 * Null until showAllCounts runs; every method that writes to it assumes that call came first.
	 */
	private MeetingAddPagerAdapter pagerAdapter;
	private MeetingAddPresenterContract presenter;
	private TabbedScreenBinding binding;
	protected String logTag = "MeetingAddActivity";


	private boolean isNewMeeting()
	{
		return meetingId == null;
	}

	private void bindClickListeners()
	{
		binding.button.setOnClickListener(this);
	}

	/**
	 * Called after each count setter on the adapter, so getPageTitle is read once the new value is
	 * stored; tabs that come back null are skipped.
	 */
	private void refreshTabTitles()
	{
		for (int i = 0; i < binding.tabs.getTabCount(); ++i)
		{
			if (binding.tabs.getTabAt(i) != null)
			{
				binding.tabs.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
			}
		}
	}

	@Override
	public void showParticipantPicker(String title, List<ChoiceModel> defaultChoices)
	{
		pagerAdapter.getParticipantsFragment().showChoicePicker(title, defaultChoices);
	}

	@Override
	public void onSignatureReceived(ArrayList<Point> points, int requestCode)
	{
		presenter.onSignatureCaptured(points, requestCode);
	}

	@Override
	public void showParticipantSummary(List<ParticipantViewModel> keyMeetingParticipantModels)
	{
		pagerAdapter.updateSignatures(keyMeetingParticipantModels);
	}


	@Override
	protected View getContentView()
	{
		return binding.getRoot();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.tabbed_screen;
	}

	@Override
	public void showSignatureProgress(int currentIndex, int totalCount)
	{
		pagerAdapter.setSignatureCounts(currentIndex, totalCount);
		refreshTabTitles();
	}

	/**
	 * savedInstanceState is null on a first launch; restoreState receives it either way and is
	 * always called before loadParticipants.
	 */
	protected void initPresenter(Bundle savedInstanceState)
	{
		presenter = new MeetingAddPresenter(this, this, projectId, meetingId, new MeetingRepository(), new UserRepositoryKt(), PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.DEFINE_ADMIN_RIGHTS));
		presenter.restoreState(savedInstanceState);
		presenter.loadParticipants();
	}


	@Override
	public void showTitle(String title)
	{
		binding.secondLabel.setText(title);
	}

	protected void setupToolbar()
	{
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
	}


	/**
	 * Only the details page, index 0, is validated; the method returns 0 when that page fails and
	 * -1 otherwise.
	 */
	public int findFirstInvalidPage()
	{

		if (!pagerAdapter.getMeetingDetailsFragment().validateInputs())
		{
			return 0;
		}

		return -1;
	}

	/**
	 * On success, the values come from the details page and, if the notes fragment exists, from
	 * the notes page, with nulls passed when it does not. The last argument is true when the
	 * visibility policy denies viewing settings for the project. On failure, the pager jumps to
	 * the failing page instead of saving.
	 */
	void submitMeeting()
	{
		int firstInvalidPage;
		firstInvalidPage = findFirstInvalidPage();
		if (firstInvalidPage == -1)
		{
			MeetingInfoFragment fragment = pagerAdapter.getMeetingDetailsFragment();
			MeetingNotesFragment fragmentNotes = pagerAdapter.getNotesFragment();
			presenter.saveMeeting(fragment.getMeetingTitle(), fragment.getSelectedType(), fragment.getTitle(), fragment.getDescription(), fragment.getLocation(), fragment.getSelectedDate(), (fragmentNotes == null ? null : fragmentNotes.getTitle()),
							(fragmentNotes == null ? null : fragmentNotes.getDescription()), (fragmentNotes == null ? null : fragmentNotes.getLocation()), (!PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.MEETING_VISIBILITY).canViewSettings(projectId)));
		} else
		{
			binding.pager.setCurrentItem(firstInvalidPage);
		}
	}


	/**
	 * Returns the saved id under extra_meeting and the list-changed flag under
	 * extra_list_has_changed, then closes.
	 */
	@Override
	public void onMeetingSaved(String meetingID, boolean hasListChanged)
	{
		Intent returnIntent = new Intent();
		returnIntent.putExtra("extra_list_has_changed", hasListChanged);
		returnIntent.putExtra("extra_meeting", meetingID);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void showDate(String date)
	{
		binding.firstLabel.setText(date);
	}

	@Override
	public void onCloseRequested()
	{
		presenter.onPickerRequested();
	}

	/**
	 * Falls back to the class's simple name if logTag is null.
	 */
	@Override
	public String getLogTag()
	{
		if (logTag == null)
		{
			logTag = getClass().getSimpleName();
		}
		return logTag;
	}

	@Override
	public void onAddParticipantsRequested()
	{
		presenter.onPickerRefreshed();
	}

	@Override
	public void setDocumentCount(int count)
	{
		pagerAdapter.setMeetingPlanTabCount(count);
		refreshTabTitles();
	}

	@Override
	public void onParticipantsUpdated(List<ParticipantViewModel> participants)
	{
		presenter.setParticipants(participants);
	}

	@Override
	public void onItemMoved(int fromPosition, int toPosition)
	{
		// Forwards both positions unchanged to presenter.onParticipantRemoved.
		presenter.onParticipantRemoved(fromPosition, toPosition);
	}

	@Override
	public void showParticipantCount(int count)
	{
		pagerAdapter.setParticipantItemsCount(count);
		refreshTabTitles();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.button)
		{
			submitMeeting();
		}
	}

	/**
	 * binding is created before super.onCreate because getContentView reads it. The intent ids are
	 * assigned before initPresenter, which passes them to the presenter's constructor.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		binding = TabbedScreenBinding.inflate(getLayoutInflater());
		super.onCreate(savedInstanceState);
		projectId = this.getIntent().getStringExtra("project_id");
		meetingId = this.getIntent().getStringExtra("meeting_id");
		setFinishOnTouchOutside(false);
		setupToolbar();
		initPresenter(savedInstanceState);
		bindClickListeners();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				onBackPressed();
				return true;
			}
			default:
			{
				return super.onOptionsItemSelected(item);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The base class saves first, then the presenter adds its own state to the same bundle that
	 * restoreState later reads in initPresenter.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		presenter.onSaveInstanceState(outState);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// On tablets the window is set to 600dp wide before the presenter starts.
		if (getResources().getBoolean(R.bool.isTablet))
		{
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = DimenUtils.dpToPx(this, 600);
			getWindow().setAttributes(params);
		}
		presenter.onStart();
	}

	@Override
	public void showParticipants(List<ParticipantViewModel> participants)
	{
		pagerAdapter.updateParticipants(participants);
		pagerAdapter.updateSignatures(participants);
	}

	@Override
	public void removeDocument(String documentId)
	{
		presenter.removeDocument(documentId);
	}

	@Override
	public void addDocument(String documentId, String title)
	{
		presenter.addDocument(documentId, title);
	}

	@Override
	public void onChoiceSelected(ChoiceModel model)
	{
		presenter.addParticipant(model);
	}

	/**
	 * New meetings are checked against the project only, while existing ones are loaded so that
	 * their system and public flags feed the checks. If loading throws EntityException, the error
	 * is logged and both rights stay false. The adapter is built once, and later calls leave the
	 * pager untouched.
	 */
	@Override
	public void showAllCounts(List<ParticipantViewModel> list, int currentProgress, int maxProgress, int planCount)
	{
		boolean canDefineAdmin = false;
		boolean canModifyPlanInfo = false;
		if (isNewMeeting())
		{
			canDefineAdmin = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.MEETING_VISIBILITY).canViewSettings(projectId);
			canModifyPlanInfo = PermissionManager.getInstance().getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction.EDIT_REPORT_INFO).canView(projectId);
		} else
		{
			try
			{
				KtMeeting meeting = new MeetingRepository().getMeetingOrThrow(meetingId);
				canDefineAdmin = PermissionManager.getInstance().getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.MEETING_VISIBILITY).canEditAccess(meetingId, meeting.isSystemValue(), meeting.isPublicValue(), projectId);
				canModifyPlanInfo = PermissionManager.getInstance().getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction.EDIT_REPORT_INFO).canEdit(meetingId, meeting.isSystemValue(), projectId);
			} catch (EntityException e)
			{
				ApiLogger.errorThrowable(getLogTag(), e);
			}
		}
		if (pagerAdapter == null)
		{
			pagerAdapter = new MeetingAddPagerAdapter(getSupportFragmentManager(), this, projectId, meetingId, canDefineAdmin, canModifyPlanInfo, list, currentProgress, maxProgress, planCount);
			// Keeps up to five pages on each side of the current one alive, so their fragments are
			// not destroyed while swiping.
			binding.pager.setOffscreenPageLimit(5);
			binding.pager.setAdapter(pagerAdapter);
			binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					ViewUtils.hideKeyboard(MeetingAddActivity.this, getWindow().getDecorView());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{

				}

				@Override
				public void onPageScrollStateChanged(int state)
				{

				}
			});
			binding.tabs.setupWithViewPager(binding.pager);
			// Phones use fixed tabs and tablets use scrollable ones.
			binding.tabs.setTabMode(!ViewUtils.isTablet() ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
		}
	}
}
