/*
 * Runs a three-page wizard for creating a form: page 0 picks a type, page 1 a template, and page 2
 * shows the template's details. Swiping is off, so the page changes only through
 * onTemplateNameEntered (to page 1), selectTemplate (to page 2) and back or up navigation, which
 * steps back one page. Picker and dialog callbacks that reach the activity are passed on to
 * whichever fragments the adapter currently holds, looked up by page position. finish returns
 * launchType to the caller.
 */
package com.solrefen.solrefen.features.forms;

import app.databinding.SwitchablePagerBinding;
import app.ui.forms.FormWizardTemplateDetailsArgs;
import app.ui.forms.FormWizardTypesFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsFragment;
import com.solrefen.solrefen.features.forms.fragments.FormWizardTemplatesFragment;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.SwipeSwitchableViewPager;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

public class FormWizardPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ChoicePickerFragment.ChoicePickerListener, InviteNewContactDialog.DialogHost {
   /**
    * These three values come from the intent in onCreate and are used only to build the page-2
    * fragment.
    */
   protected String documentId;
   protected String initDrawingXml;
   protected int initDrawingPageIndex;
   /**
    * Set by onTemplateNameEntered, then replaced by the template subject in selectTemplate.
    */
   protected String templateName = null;

   private SwitchablePagerBinding binding;
   private SwipeSwitchableViewPager pager;
   private FormPagerAdapter pagerAdapter;
   private KtFormTemplate selectedTemplate;
   private String projectId;
   private String meetingId;
   private int launchType;

   @Override protected View getContentView() {
      return binding.getRoot();
   }

   @Override protected int getLayoutId() {
      return R.layout.switchable_pager;
   }

   /**
    * Templates without an id are ignored. The pager moves to page 2, and the template's questions
    * and section rules are fetched and attached. The details fragment, which must already be
    * instantiated by the adapter, then gets the project, meeting and launch type before loading.
    */
   public void selectTemplate(KtFormTemplate template) {
      if (StringUtils.isNullOrEmpty(template.getId())) {
         return;
      }
      pager.setCurrentItem(2);
      selectedTemplate = template;
      template.setFormQuestions(new FormTemplateRepository().getQuestionsForTemplate(template.getId()));
      template.setFormSectionRules(new FormTemplateRepository().getSectionRulesForTemplate(template.getId()));
      templateName = template.getSubject();
      FormWizardTemplateDetailsFragment detailsFragment = pagerAdapter.getDetailsFragment();
      detailsFragment.setProjectId(projectId);
      detailsFragment.setMeetingId(meetingId);
      detailsFragment.setLaunchType(launchType);
      detailsFragment.loadFormAndPresenter();
   }

   /**
    * Picker confirmations always go to the details fragment.
    */
   @Override
   public void onSelectionConfirmed(int modelBindingId) {
      FormWizardTemplateDetailsFragment detailsFragment = pagerAdapter.getDetailsFragment();
      detailsFragment.onPickerAction(modelBindingId);
   }

   public String getMeetingId() {
      return meetingId;
   }

   public KtFormTemplate getSelectedTemplate() {
      return selectedTemplate;
   }

   /**
    * Example: a name entered on the type page is stored, the templates fragment receives
    * selectType with the same binding id, and the pager shows page 1.
    */
   public void onTemplateNameEntered(int modelBindingId, CharSequence templateName) {
      this.templateName = templateName.toString();
      FormWizardTemplatesFragment templatesFragment = pagerAdapter.getTemplatesFragment();
      templatesFragment.selectType(modelBindingId);
      pager.setCurrentItem(1);
   }

   /**
    * Gives the toolbar the same look as page 0 in onPageSelected.
    */
   public void resetToolbar() {
      TextView mTitle = binding.headerBinding.toolbar.findViewById(R.id.toolbar_title);
      mTitle.setText(R.string.forms_wizard_type_title);
      binding.headerBinding.toolbar.setNavigationIcon(R.drawable.ic_abort);
   }

   /**
    * The templates fragment must be present; the details fragment is told only if it is
    * instantiated.
    */
   @Override public void onModelChecked(int modelBindingId, ChoiceModel model) {
      FormWizardTemplatesFragment templatesFragment = pagerAdapter.getTemplatesFragment();
      templatesFragment.onChoiceAdded(modelBindingId, model);
      FormWizardTemplateDetailsFragment detailsFragment = pagerAdapter.getDetailsFragment();
      if (detailsFragment != null) {
         detailsFragment.onPickerItemSelected(modelBindingId, model);
      }
   }

   /**
    * Only this one binding id cancels the details fragment; other ids are ignored.
    */
   @Override
   public void onPickerDismissed(int modelBindingId) {
      switch (modelBindingId) {
         case 131317:
            pagerAdapter.getDetailsFragment().onCancelRequested();
            break;
      }
   }

   @Override public void onDialogFinished() {
      FormWizardTemplateDetailsFragment detailsFragment = pagerAdapter.getDetailsFragment();
      detailsFragment.onDialogFinished();
   }

   @Override
   public void finish() {
      Intent intent = new Intent();
      intent.putExtra("launchType", launchType);
      // The result is set on every finish, including back from the first page, so callers always
      // get launchType back.
      setResult(RESULT_OK, intent);
      super.finish();
   }

   @Override public String getLogTag() {
      return "FormWizardPagerActivity";
   }

   /**
    * Example: back on page 2 shows page 1, back on page 1 shows page 0, and back on page 0 uses
    * the default handling, which leaves through finish.
    */
   @Override
   public void onBackPressed() {
      if (pager.getCurrentItem() == 0) {
         super.onBackPressed();
      } else {
         pager.setCurrentItem(pager.getCurrentItem() - 1);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The binding is created before super.onCreate so it exists when the base class asks
      // getContentView for the root view.
      binding = SwitchablePagerBinding.inflate(getLayoutInflater());
      super.onCreate(savedInstanceState);

      projectId = getIntent().getStringExtra("projectId");
      meetingId = getIntent().getStringExtra("meetingId");
      // A missing extra gives 0 for the int and null for the strings.
      launchType = getIntent().getIntExtra("launchType", 0);

      pager = binding.swipePager;
      // With paging disabled, only the calls in this class change the page.
      pager.setPagingEnabled(false);
      pager.addOnPageChangeListener(this);
      pagerAdapter = new FormPagerAdapter(getSupportFragmentManager());
      pager.setAdapter(pagerAdapter);
      pager.setCurrentItem(0);
      setSupportActionBar(binding.headerBinding.toolbar);
      // setSupportActionBar was called just above, so getSupportActionBar returns the toolbar's
      // action bar.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      documentId = getIntent().getStringExtra("documentId");
      initDrawingXml = getIntent().getStringExtra("initDrawingXML");
      initDrawingPageIndex = getIntent().getIntExtra("initDrawingXMLPageIndex", 0);
      resetToolbar();
   }

   @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

   }

   /**
    * Page 0 shows an abort icon and pages 1 and 2 a back arrow; the icon leads to
    * onSupportNavigateUp.
    */
   @Override public void onPageSelected(int position) {
      TextView mTitle = binding.headerBinding.toolbar.findViewById(R.id.toolbar_title);
      switch (position) {
         case 0:
            mTitle.setText(R.string.forms_wizard_type_title);
            binding.headerBinding.toolbar.setNavigationIcon(R.drawable.ic_abort);
            break;
         case 1:
            mTitle.setText(R.string.devices_content_xml);
            binding.headerBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            break;
         case 2:
            mTitle.setText(R.string.activity_title_formwizardtemplatedetails);
            binding.headerBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            break;
      }
   }

   @Override public void onPageScrollStateChanged(int state) {

   }

   /**
    * Up goes through the same one-page-back logic as the back button.
    */
   @Override public boolean onSupportNavigateUp() {
      onBackPressed();
      return true;
   }

   /**
    * Unchecking removes the choice from the templates fragment and, if the details fragment
    * exists, passes the model to onCategoryChosen.
    */
   @Override public void onModelUnchecked(int modelBindingId, ChoiceModel model) {
      FormWizardTemplatesFragment templatesFragment = pagerAdapter.getTemplatesFragment();
      templatesFragment.onChoiceRemoved(modelBindingId, model);
      FormWizardTemplateDetailsFragment detailsFragment = pagerAdapter.getDetailsFragment();
      if (detailsFragment != null) {
         detailsFragment.onCategoryChosen(modelBindingId, model);
      }
   }

   /**
    * Keeps its own map from position to live fragment: instantiateItem adds entries and
    * destroyItem removes them, so the getters return null for pages that aren't alive.
    */
   private class FormPagerAdapter extends FragmentStatePagerAdapter {
      private SparseArray<Fragment> fragments = new SparseArray<>();

      public FormPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         Fragment fragment = (Fragment) super.instantiateItem(container, position);
         fragments.put(position, fragment);
         return fragment;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         fragments.remove(position);
         super.destroyItem(container, position, object);
      }

      public FormWizardTemplateDetailsFragment getDetailsFragment() {
         // Casts by position, so these indexes must stay in step with the page order in getItem.
         return (FormWizardTemplateDetailsFragment) fragments.get(2);
      }

      public FormWizardTemplatesFragment getTemplatesFragment() {
         return (FormWizardTemplatesFragment) fragments.get(1);
      }

      @Override public int getCount() {
         return 3;
      }

      /**
       * Called when the pager needs a new fragment; any position outside 0 to 2 gets a types
       * fragment.
       */
      @Override public Fragment getItem(int position) {
         switch (position) {
            case 0:
               return new FormWizardTypesFragment();
            case 1:
               return new FormWizardTemplatesFragment();
            case 2:
               return FormWizardTemplateDetailsArgs.newInstance(documentId, initDrawingXml, initDrawingPageIndex);
         }
         return new FormWizardTypesFragment();
      }


   }
}
