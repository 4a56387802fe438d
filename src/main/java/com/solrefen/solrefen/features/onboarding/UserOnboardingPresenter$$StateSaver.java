/*
 * Copies the presenter's eight @State fields into a Bundle and back, each under its own field
 * name, through the state library's InjectionHelper. StateSaver.saveInstanceState and
 * restoreInstanceState on the presenter reach save and restore here. The BUNDLERS map stays empty,
 * so the helper works only through its typed string and int calls.
 */
package com.solrefen.solrefen.features.onboarding;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class UserOnboardingPresenter$$StateSaver<T extends UserOnboardingPresenter> extends Injector.Object<T>
{
	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
	private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.onboarding.UserOnboardingPresenter$$StateSaver", BUNDLERS);

	@Override
	public void restore(T injectionTarget, Bundle source)
	{
		// Keys must match those written in save; renaming a field means changing both lists.
		injectionTarget.companySize = HELPER.getString(source, "companySize");
		injectionTarget.onboardingPage = HELPER.getInt(source, "onboardingPage");
		injectionTarget.phoneNumber = HELPER.getString(source, "phoneNumber");
		injectionTarget.profession = HELPER.getString(source, "profession");
		injectionTarget.projectRole = HELPER.getString(source, "projectRole");
		injectionTarget.selectedCompanySize = HELPER.getInt(source, "selectedCompanySize");
		injectionTarget.selectedCompanyType = HELPER.getInt(source, "selectedCompanyType");
		injectionTarget.selectedProjectRole = HELPER.getInt(source, "selectedProjectRole");
	}

	@Override
	public void save(T injectionTarget, Bundle target)
	{
		// Strings go through putString and ints through putInt, one key per field.
		HELPER.putString(target, "companySize", injectionTarget.companySize);
		HELPER.putInt(target, "onboardingPage", injectionTarget.onboardingPage);
		HELPER.putString(target, "phoneNumber", injectionTarget.phoneNumber);
		HELPER.putString(target, "profession", injectionTarget.profession);
		HELPER.putString(target, "projectRole", injectionTarget.projectRole);
		HELPER.putInt(target, "selectedCompanySize", injectionTarget.selectedCompanySize);
		HELPER.putInt(target, "selectedCompanyType", injectionTarget.selectedCompanyType);
		HELPER.putInt(target, "selectedProjectRole", injectionTarget.selectedProjectRole);
	}
}
