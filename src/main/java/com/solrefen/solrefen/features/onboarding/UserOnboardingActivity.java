/*
 * Hosts a four-step questionnaire, one fragment per step, in a single container, and moves on to
 * HomeActivity when it ends. UserOnboardingPresenter owns the current step and calls
 * onStepChanged, which updates the progress bar and message and swaps in that step's fragment
 * unless the fragment manager already knows one with its tag. A Back press with a back-stack entry
 * goes to the presenter's goBack and then pops the stack. The presenter is built and restored in
 * onCreate and saves its fields in onSaveInstanceState.
 */
package com.solrefen.solrefen.features.onboarding;

import app.databinding.LoadingBinding;
import app.onboarding.fragments.CompanySizeFragment;
import app.onboarding.fragments.CompanyTypeFragment;
import app.onboarding.fragments.ContactNumberFragment;
import app.onboarding.fragments.ProjectRoleFragment;
import listeners.stats.OnboardingView;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;

public class UserOnboardingActivity extends AppCompatActivity
	implements OnboardingView
{
	private UserOnboardingPresenter presenter;
	private LoadingBinding binding;

	private void showFragment(Fragment userOnboardingFragment, String tag)
	{
		// The first step replaces the container without a back-stack entry, so Back on it leaves
		// the activity; later steps are added to the back stack.
		if (tag.equals("CompanyTypeFragment"))
			getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
				.replace(R.id.loading_container, userOnboardingFragment, tag)
				.commit();
		else
			getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
				.replace(R.id.loading_container, userOnboardingFragment, tag).addToBackStack(null).commit();
	}

	private void createPresenter()
	{
		presenter = new UserOnboardingPresenter(this);
	}

	@Override
	public void onStepChanged(int position)
	{
		switch (position)
		{
			case 1:
				updateProgress(position);
				// A fragment already known under this tag, for example one restored after
				// recreation, is not shown a second time.
				if (getSupportFragmentManager().findFragmentByTag("CompanyTypeFragment") == null)
					showFragment(CompanyTypeFragment.newInstance(), "CompanyTypeFragment");
				break;
			case 2:
				updateProgress(position);
				if (getSupportFragmentManager().findFragmentByTag("CompanySizeFragment") == null)
					showFragment(CompanySizeFragment.newInstance(), "CompanySizeFragment");
				break;
			case 3:
				updateProgress(position);
				if (getSupportFragmentManager().findFragmentByTag("ProjectRoleFragment") == null)
					showFragment(ProjectRoleFragment.newInstance(), "ProjectRoleFragment");
				break;
			case 4:
				updateProgress(position);
				if (getSupportFragmentManager().findFragmentByTag("ContactNumberFragment") == null)
					showFragment(ContactNumberFragment.newInstance(), "ContactNumberFragment");
				break;
		}
	}

	@Override
	public void onOnboardingFinished()
	{
		startActivity(new Intent(this, HomeActivity.class));
		// Finishing removes onboarding from the task, so Back from the home screen does not return
		// to it.
		finish();
	}

	@Override
	public void onBackPressed()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			// goBack runs before the pop, so the presenter's step drops by one together with the
			// visible fragment.
			presenter.goBack();
			getSupportFragmentManager().popBackStack();
		}
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = LoadingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Four steps, matching the cases in onStepChanged and the total passed by updateProgress.
		binding.progress.setMax(4);
		createPresenter();
		// restoreState ends with showCurrentPage, so the first fragment arrives through
		// onStepChanged.
		presenter.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		presenter.saveState(outState);
	}

	public UserOnboardingPresenter getPresenter()
	{
		return presenter;
	}

	public void updateProgress(int position)
	{
		binding.progress.setProgress(position);
		Resources resources = SolreFenApplication.getAppContext().getResources();
		// The step and the fixed total 4 are passed as format arguments, for example 2 and 4.
		binding.message.setText(resources.getString(R.string.onboarding_progress, position, 4));
	}
}
