/*
 * Drives the onboarding steps: step 1 picks a company type, step 2 a company size, step 3 a
 * project role and step 4 a phone number. Each selection stores the choice, sets onboardingPage to
 * the next step and asks the view to show it. The @State fields survive recreation through
 * StateSaver, so showCurrentPage after restoreState returns to the saved step with the earlier
 * selection indexes. The step views are set through setters and filled by the show methods with
 * their options and saved index. Submitting sends the answers to the analytics tracker, clears the
 * started flag in shared preferences and tells the view that onboarding has finished.
 */
package com.solrefen.solrefen.features.onboarding;

import android.content.res.Resources;
import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.model2.CompanyInfo;
import app.model2.UserInfo;

import listeners.stats.CompanySizeView;
import listeners.stats.CompanyTypeView;
import listeners.stats.ContactNumberView;
import listeners.stats.OnboardingView;
import listeners.stats.ProjectRoleView;

import java.util.ArrayList;
import java.util.List;

public class UserOnboardingPresenter
{
	@State
	int onboardingPage = 1;

	@State
	String companySize;

	@State
	String phoneNumber;

	@State
	String profession;

	@State
	String projectRole;

	/**
	 * -1 means nothing has been picked yet; the index is passed to setItems together with the
	 * options.
	 */
	@State
	int selectedProjectRole = -1;

	@State
	int selectedCompanySize = -1;

	@State
	int selectedCompanyType = -1;

	private OnboardingView view;
	private CompanyTypeView professionView;
	private CompanySizeView companySizeView;
	private ProjectRoleView projectRoleView;
	private ContactNumberView phoneView;

	UserOnboardingPresenter(OnboardingView view)
	{
		this.view = view;
	}

	private void finishOnboarding()
	{
		view.onOnboardingFinished();
	}

	private void setOnboardingStarted(boolean value)
	{
		// Stored in shared preferences under USER_ONBOARDING_STARTED: set true on a start without
		// saved state and false on either submit.
		AppSharedPreferences.getInstance().putBoolean("USER_ONBOARDING_STARTED", value);
	}

	public void showCompanySizes()
	{
		List<String> items = new ArrayList<>();
		Resources resources = SolreFenApplication.getAppContext().getResources();
		items.add(resources.getString(R.string.company_size_1_10));
		items.add(resources.getString(R.string.company_size_11_50));
		items.add(resources.getString(R.string.company_size_51_200));
		items.add(resources.getString(R.string.company_size_201_500));
		items.add(resources.getString(R.string.company_size_more_500));
		// Needs setCompanySizeView first. The five labels run from smallest to largest, and
		// selectedCompanySize indexes this list.
		companySizeView.setItems(items, selectedCompanySize);
	}

	public void showProfessions()
	{
		List<CompanyInfo> items = new ArrayList<>();
		Resources resources = SolreFenApplication.getAppContext().getResources();
		items.add(new CompanyInfo(resources.getString(R.string.engineer), R.drawable.ic_engineer, CompanyInfo.CompanyType.ENGINEER));
		items.add(new CompanyInfo(resources.getString(R.string.architect), R.drawable.ic_architect, CompanyInfo.CompanyType.ARCHITECT));
		items.add(new CompanyInfo(resources.getString(R.string.contractor), R.drawable.ic_contractor, CompanyInfo.CompanyType.CONTRACTOR));
		items.add(new CompanyInfo(resources.getString(R.string.qhse), R.drawable.ic_qhse, CompanyInfo.CompanyType.QHSE));
		items.add(new CompanyInfo(resources.getString(R.string.sub_contractor), R.drawable.ic_sub_contractor, CompanyInfo.CompanyType.SUB_CONTRACTOR));
		items.add(new CompanyInfo(resources.getString(R.string.propert_owner), R.drawable.ic_property_owner, CompanyInfo.CompanyType.PROPERTY_OWNER));
		items.add(new CompanyInfo(resources.getString(R.string.facility_management), R.drawable.ic_facility_management, CompanyInfo.CompanyType.FACILITY_MANAGEMENT));
		// Needs setProfessionView first; selectedCompanyType indexes these seven entries.
		professionView.setItems(items, selectedCompanyType);
	}

	public void showContactNumber()
	{
		// Needs setPhoneView first.
		phoneView.onReset();
	}

	public void showCurrentPage()
	{
		view.onStepChanged(onboardingPage);
	}

	public void showProjectRoles()
	{
		List<UserInfo> items = new ArrayList<>();
		Resources resources = SolreFenApplication.getAppContext().getResources();
		items.add(new UserInfo(resources.getString(R.string.managerial_role), resources.getString(R.string.managerial_role_desc), UserInfo.UserRole.DIRECTOR));
		items.add(new UserInfo(resources.getString(R.string.project_guru_label), resources.getString(R.string.coordinator_role_desc), UserInfo.UserRole.PROJECT_GURU));
		items.add(new UserInfo(resources.getString(R.string.on_site_heroes), resources.getString(R.string.on_site_desc), UserInfo.UserRole.ON_SITE_HEROES));
		projectRoleView.setItems(items, selectedProjectRole);
	}

	public void goBack()
	{
		// There is no lower bound: from step 1 this gives 0, which onStepChanged ignores.
		onboardingPage--;
		showCurrentPage();
	}

	public void restoreState(Bundle savedInstanceState)
	{
		StateSaver.restoreInstanceState(this, savedInstanceState);
		// The restore runs first so saved fields replace the defaults; only a start without a
		// Bundle marks onboarding as started.
		if (savedInstanceState == null)
			setOnboardingStarted(true);

		showCurrentPage();
	}

	public void saveState(Bundle outState)
	{
		StateSaver.saveInstanceState(this, outState);
	}

	public void submitWithPhone()
	{
		// Labels rather than indexes are tracked; phoneNumber is whatever setPhoneNumber last
		// stored, possibly null.
		AnalyticsTracker.trackUserQualification(profession, companySize, projectRole, phoneNumber);
		setOnboardingStarted(false);
		finishOnboarding();
	}

	public void submitWithoutPhone()
	{
		// Sends null for the phone even if setPhoneNumber already stored one.
		AnalyticsTracker.trackUserQualification(profession, companySize, projectRole, null);
		setOnboardingStarted(false);
		finishOnboarding();
	}

	public void setCompanySizeView(CompanySizeView view)
	{
		companySizeView = view;
	}

	public void setProfessionView(CompanyTypeView view)
	{
		professionView = view;
	}

	public void setPhoneView(ContactNumberView view)
	{
		phoneView = view;
	}

	public void setProjectRoleView(ProjectRoleView view)
	{
		projectRoleView = view;
	}

	public void selectCompanySize(String item, int index)
	{
		companySize = item;
		selectedCompanySize = index;
		// Each selection sets the following step directly instead of incrementing, so choosing
		// again after Back lands on the same next step.
		onboardingPage = 3;
		showCurrentPage();
	}

	public void setPhoneNumber(String phone)
	{
		phoneNumber = phone;
	}

	public void selectProfession(CompanyInfo.CompanyType type, int index)
	{
		// The label goes to analytics and the index is kept to show the choice again.
		profession = type.getLabel();
		selectedCompanyType = index;
		onboardingPage = 2;
		showCurrentPage();
	}

	public void selectProjectRole(UserInfo.UserRole the_director, int index)
	{
		// The label of whichever role is passed is stored, and the flow moves to the phone step.
		projectRole = the_director.getLabel();
		selectedProjectRole = index;
		onboardingPage = 4;
		showCurrentPage();
	}
}
