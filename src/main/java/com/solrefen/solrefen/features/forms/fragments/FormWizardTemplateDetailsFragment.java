/*
 * Shows and drives the details step of a form wizard: template name, meeting, category, room and
 * date fields, a user list, and draft and final save buttons. The fragment holds the views and
 * local state and forwards each click to FormWizardTemplateDetailsPresenter, which calls back into
 * the setters and picker methods here. loadFormAndPresenter builds the content and then the
 * presenter. When setForm was called it runs from onViewCreated; otherwise presenter stays null
 * until loadFormAndPresenter is called from outside. After a save, registerFormUploadReceiver
 * waits for the upload broadcast carrying the new form's id, then opens FormFillActivity and
 * finishes the host activity.
 */
package com.solrefen.solrefen.features.forms.fragments;

import app.fragments.BaseLayoutFragment;
import app.databinding.ScrollFormBinding3;
import features.FeatureKeys;
import app.ui.attrs.PermissionManager;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import app.ui.forms.FormWizardTemplateDetailsArgs;
import progress.ProgressDialogFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormHeaderEditActivity;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.features.note.addnote.UsersAdapter;
import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@FragmentWithArgs
public class FormWizardTemplateDetailsFragment extends BaseLayoutFragment implements UsersAdapter.OnUserClickListener
        , InviteNewContactDialog.DialogHost {

    /**
     * Assigned in onCreateView, so the text setters below work only once the view has been
     * inflated.
     */
    private ScrollFormBinding3 binding;

    private KtFormTemplate template;
    private UsersAdapter adapter;
    private String projectId;
    private String meetingId;
    /**
     * Set only through setForm, which also flips hasForm; hasForm then selects the edit branch in
     * setupContent, skips argument injection in onCreate, and blocks meeting changes.
     */
    private KtForm form = null;
    /**
     * Passed to the presenter, to analytics when saving, and to FormFillActivity as the
     * "launchType" extra.
     */
    private int launchType;
    private boolean hasForm = false;

    /**
     * Injected from fragment arguments in onCreate only when no form was set, and handed unchanged
     * to the presenter.
     */
    @Arg
    protected String primaryArg;

    @Arg
    protected String secondaryArg;

    @Arg
    protected int thirdArg;

    /**
     * Null until createPresenter succeeds. The click handlers check for null, but onUserSelected,
     * onPickerItemSelected, onDialogFinished and submitForm call it directly, so they must only
     * run after creation.
     */
    FormWizardTemplateDetailsPresenter presenter;

    /**
     * Package-private so the StateSaver class can read and write it. It is reset to -1 once a
     * matching result arrives in onActivityResultReceived.
     */
    @State
    int addMeetingRequestCode = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.scroll_form;
    }

    public void setTitle(String title) {
        binding.inputOne.setText(title);
    }

    public void setPrimaryArg(String primaryArg) {
        this.primaryArg = primaryArg;
    }

    public void setSubmitText(String submitText) {
        binding.inputTwo.setText(submitText);
    }

    public void setCancelText(String cancelText) {
        binding.inputFive.setText(cancelText);
    }

    public void setForm(KtForm form) {
        this.form = form;
        hasForm = true;
    }

    public void setTemplateName(String name) {
        binding.inputFour.setText(name);
    }

    public void setSecondaryArg(String secondaryArg) {
        this.secondaryArg = secondaryArg;
    }

    public void setThirdArg(int thirdArg) {
        this.thirdArg = thirdArg;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    public void setMeetingTitle(String title) {
        binding.inputThree.setText(title);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Must be called before createPresenter, because the list is only read when it is passed into
     * the presenter's constructor.
     */
    public void setChoices(ArrayList<ChoiceModel> choices) {
        this.choices = choices;
    }

    private ProgressDialogFragment loadingDialog;
    private BroadcastReceiver formUploadReceiver;
    private ArrayList<ChoiceModel> choices = null;

    /**
     * The view names don't match their roles: inputOne opens the category picker, inputFive the
     * room picker, inputThree the meeting picker and inputTwo the date picker, while firstButton
     * and secondButton save as draft and as final.
     */
    private void bindClickListeners(){
        binding.inputOne.setOnClickListener(this::onFirstButtonClick);
        binding.inputFive.setOnClickListener(this::onSecondButtonClick);
        binding.inputThree.setOnClickListener(this::onMeetingClick);
        binding.inputTwo.setOnClickListener(this::onThirdButtonClick);
        binding.thirdButton.setOnClickListener(this::onFourthButtonClick);
        binding.firstButton.setOnClickListener(this::onSaveDraftClick);
        binding.secondButton.setOnClickListener(this::onSaveFinalClick);
    }

    private void showLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while waiting for the upload broadcast;
        // the receiver dismisses it.
        loadingDialog = ProgressDialogFragment.newInstance(getString(R.string.form_creating), "");
        loadingDialog.setCancelable(false);
        loadingDialog.show(getChildFragmentManager(), loadingDialog.getLogTag());
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void disableActionButtons() {
        // Guards against touching the binding after the view has been destroyed, such as when a
        // save finishes late.
        if (getView() != null) {
            binding.firstButton.setEnabled(false);
            binding.secondButton.setEnabled(false);
        }
    }

    private void refreshMeetingTitle() {
        // A null meetingId leaves the current text in place; an id the repository cannot find
        // clears the field.
        if (meetingId != null) {
            try {
                KtMeeting meeting = new MeetingRepository().getMeetingOrThrow(meetingId);
                binding.inputThree.setText(meeting.getTitle());
            } catch (EntityException e) {
                binding.inputThree.setText("");
            }
        }
    }

    private void setupContent() {
        // Editing an existing form takes the meeting, project and template from the form. A new
        // form takes the meeting and template from the wizard activity, and projectId must already
        // have been set through setProjectId.
        if (hasForm) {
            meetingId = form.getMeeting().getId();
            projectId = form.getProject().getId();
            try {
                // A null templateId leaves template null, which is then rethrown as
                // ENTITY_NOT_FOUND so that both cases are logged the same way. The presenter still
                // receives the null template.
                if (form.getTemplateId() != null)
                    template = new FormTemplateRepository().getTemplateWithDetails(form.getTemplateId());
                if (template == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                ApiLogger.warnReport(
                        getFragmentLogTag(),
                        String.format(
                                "Could not find template %s. Form was most likely created by another user",
                                form.getTemplateId()
                        ),
                        e,
                        false
                );
            }
            // The section shown only while creating a new form is hidden when editing.
            binding.layoutThree.setVisibility(View.GONE);
        } else {
            // Requires the host to be a FormWizardPagerActivity; any other host fails the cast.
            meetingId = ((FormWizardPagerActivity) getBaseActivity()).getMeetingId();
            template = ((FormWizardPagerActivity) getBaseActivity()).getSelectedTemplate();
            setTemplateName(template.getSubject());
        }

        // Without MEETINGS_VIEW permission on this project, the meeting field and its dropdown
        // icon are both hidden.
        boolean visibility = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW).isAllowed(projectId);

        binding.inputThree.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.inputThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, visibility ? R.drawable.ic_input_dropdown : 0, 0);
        // Avatars are drawn compact (smaller initials) on phone-sized screens.
        boolean compactAvatars = !ActivityUtils.isLargeScreen(requireContext());
        // A fresh adapter is built on each call, and createPresenter hands this same instance to
        // the presenter, so setupContent must run first.
        adapter = new UsersAdapter(this, projectId, compactAvatars);
        adapter.setVisible(true);
        // A single-column grid, so users are listed one per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 1));
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setAdapter(adapter);

        // Runs after meetingId is set by either branch, so the field shows the current meeting's
        // title.
        refreshMeetingTitle();

        // When the host is FormHeaderEditActivity, the draft and final save buttons are hidden.
        if(getBaseActivity() != null && getBaseActivity() instanceof FormHeaderEditActivity){
            binding.firstButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
        }
    }

    private void onFirstButtonClick(View view) {
        if (presenter != null) {
            presenter.showCategoryPicker();
        }
    }

    private void onSecondButtonClick(View view) {
        if (presenter != null) {
            presenter.showRoomPicker();
        }
    }

    private void onMeetingClick(View view) {
        // The meeting of an existing form cannot be changed here.
        if (!hasForm) {
            if (presenter != null) {
                presenter.showMeetingPicker();
            }
        }
    }

    private void onThirdButtonClick(View view) {
        if (presenter != null) {
            presenter.openDatePicker();
        }
    }

    private void onFourthButtonClick(View view) {
        if (presenter != null) {
            presenter.onChargeButtonClick();
        }
    }

    private void onSaveDraftClick(View view) {
        // Both save buttons are disabled first, so a second tap cannot submit twice. submitForm
        // enables them again only when the save throws.
        disableActionButtons();
        submitForm(false);
    }

    private void onSaveFinalClick(View view) {
        disableActionButtons();
        submitForm(true);
    }

    // Intentionally empty positive action.
    private static void ignoreDialogAction(CustomDialog dialog, DialogAction which) {

    }

    public static FormWizardTemplateDetailsFragment newInstance() {
        // Empty string arguments and -1 for the int argument; the real values are set later
        // through the setters.
        return FormWizardTemplateDetailsArgs.newInstance(null, null, -1);
    }

    /**
     * Both photoUri and logoUri must be non-null, because Uri.parse throws on null. The picker
     * reports back under request code 9003, which onPickerItemSelected forwards to the presenter.
     */
    public void showAddCategoryPicker(String loadUrl, List<ChoiceModel> items, String photoUri, String logoUri, String headerText) {
        if (getBaseActivity() == null) {
            return;
        }
        String[] multiSelectButtons = new String[]{
                getString(R.string.add_item_take_photo),
                getString(R.string.add_item_from_gallery),
                getString(R.string.add_item_without_picture)
        };
        // The same loader info object is the key in the requests map, which links this loader to
        // its add-new-item request.
        ChoiceDataLoaderInfo addCategoryInfo = new ChoiceDataLoaderInfo(111112, loadUrl, "description");
        AddNewItemModel.Request request = new AddNewItemModel.Request(
                159486,
                getString(R.string.add_category_title),
                getString(R.string.add_category_hint),
                multiSelectButtons, Uri.parse(photoUri), Uri.parse(logoUri));
        Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> requests = new HashMap<>(1);
        requests.put(addCategoryInfo, request);

        // Without PROJECT_ADD_CATEGORY permission on this project, the picker's loaders are
        // disabled.
        boolean visibility = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_CATEGORY).isAllowed(projectId);

        new ChoicePickerBuilder(9003)
                .setCloseOnSelect(true)
                .setLoadersEnabled(visibility)
                .setMaxCount(R.id.third_button)
                .addLoader("", addCategoryInfo, items)
                .setTitle(headerText)
                .setLoaderFilters(requests)
                .build()
                .show(getBaseActivity().getSupportFragmentManager(), getFragmentLogTag());
    }

    public void onPickerAction(int requestCode) {
        // Only codes 131317 and 3288 trigger an action; 3288 is passed on to startAddMeeting, and
        // any other code is ignored.
        if (requestCode == 131317) {
            presenter.showInviteContactDialog();
        } else if (requestCode == 3288) {
            presenter.startAddMeeting(requestCode);
        }
    }

    /**
     * Unlike the category picker, photoUri may be null here; logoUri must still be non-null for
     * Uri.parse.
     */
    public void showAddRoomPicker(String loadUrl, List<ChoiceModel> items, String photoUri, String logoUri, String headerText) {
        if(getBaseActivity() == null){
            return;
        }
        boolean condition = false;
        String subtitle = getStringSafe(R.string.add_room_subtitle);
        Uri planTypeUri = photoUri != null ? Uri.parse(photoUri) : null;
        // With a null photoUri the parent-cell lookup is skipped.
        // When the plan type has no parent cells, or is not found, an informational dialog is
        // shown instead of the picker.
        if(photoUri != null){
            try{
                // The last path segment of photoUri is used as the id for the parent-cell lookup.
                // An empty list switches to the informational dialog.
                if(new ParentCellRepository().getParentCells(planTypeUri.getLastPathSegment()).size()==0){
                    condition = true;
                    subtitle = getStringSafe(R.string.add_room_no_plan_title);
                }
            }catch (EntityException exception){
                // Other EntityException types leave condition false, so the picker is still shown
                // with the default subtitle.
                if(exception.getErrorType() == EntityException.EntityErrorType.ENTITY_NOT_FOUND){
                    condition = true;
                    subtitle = getStringSafe(R.string.add_room_no_plan_title);
                }
            }
        }
        if(condition){
            // The dialog replaces the picker entirely; its OK button does nothing beyond closing.
            new CustomDialog.CustomDialogBuilder(getBaseActivity())
                    .setTitle(SolreFenApplication.getAppContext().getString(R.string.add_room_no_plan_title))
                    .withTwoButtons()
                    .setMessage(SolreFenApplication.getAppContext().getString(R.string.add_room_no_plan_message))
                    .setPositiveText(getResources().getString(R.string.dialog_ok))
                    .setPositiveListener(FormWizardTemplateDetailsFragment::ignoreDialogAction)
                    .show();
            return;
        }
        String[] multiSelectButtons = new String[]{
                getStringSafe(R.string.add_item_take_photo),
                getStringSafe(R.string.add_item_from_gallery),
                getStringSafe(R.string.add_item_from_plan),
                getStringSafe(R.string.add_item_cancel)
        };
        AddNewItemModel.Request request = new AddNewItemModel.Request(456397, subtitle, getString(R.string.add_room_name),
                multiSelectButtons, planTypeUri, Uri.parse(logoUri));
        ChoiceDataLoaderInfo loaderId = new ChoiceDataLoaderInfo(111113, loadUrl, "description");
        Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> requests = new HashMap<>(1);
        requests.put(loaderId, request);

        // Without PROJECT_ADD_ROOM permission on this project, the picker's loaders are disabled.
        boolean visibility = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.PROJECT_ADD_ROOM).isAllowed(projectId);

        // Results come back under request code 9004 through onPickerItemSelected.
        new ChoicePickerBuilder(9004)
                .setCloseOnSelect(true)
                .setMaxCount(binding.inputFive.getId())
                .setLoadersEnabled(visibility)
                .addLoader("Room", loaderId, items)
                .setTitle(headerText)
                .setLoaderFilters(requests)
                .build()
                .show(getBaseActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onUserSelected(UsersAdapter usersAdapter, int position) {
        // Tapping a user in the list removes them from the selection through the presenter.
        presenter.deselectUser(usersAdapter.getUser(position));
    }

    public void onPickerItemSelected(int requestCode, ChoiceModel item) {
        // Only results for the four request codes this fragment uses are forwarded; any other code
        // is dropped.
        if (requestCode == 131317
                || requestCode == 3288
                || requestCode == 9003
                || requestCode == 9004) {
            presenter.onPickerResult(requestCode, item);
        }
    }

    public void clearItems() {
        // The clear is skipped when the adapter does not exist yet or is already empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.clearUsers();
        }
    }

    @Override
    public void onDialogFinished() {
        // Called when the invite-contact dialog closes; it is forwarded to
        // presenter.onChargeListClick.
        presenter.onChargeListClick();
    }

    public void finishActivity(){
        if(getBaseActivity() != null){
            getBaseActivity().finish();
        }
    }

    public void loadFormAndPresenter() {
        // The order is required: the presenter's constructor reads template, projectId, meetingId
        // and adapter, which setupContent fills in.
        setupContent();
        createPresenter();
    }

    protected void createPresenter() {
        AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
        // Without session info no presenter is built and the host activity is finished.
        if(authenticationInfo != null){
            this.presenter = new FormWizardTemplateDetailsPresenter(
                    this, template, projectId, meetingId, authenticationInfo.getUserId(), adapter, launchType, form, choices, primaryArg, secondaryArg, thirdArg
            );
        }else{
            finishActivity();
        }
    }



    @Override
    public String getFragmentLogTag() {
        return FormWizardTemplateDetailsFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setForm ran before onCreate, injection is skipped, so the @Arg fields keep whatever
        // values the setters gave them.
        if (!hasForm) {
            FragmentArgs.inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before createContentView is used, because that method returns its
        // root.
        binding = ScrollFormBinding3.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerFormUploadReceiver, so no broadcast reaches this fragment after its
        // view is gone.
        BroadcastUtils.unregisterReceiver(formUploadReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the edit case loads here; in the new-form case setupContent and createPresenter
        // wait for an outside call to loadFormAndPresenter.
        if (hasForm) {
            //load presenter
            loadFormAndPresenter();
        }
        bindClickListeners();
    }

    public void registerFormUploadReceiver() {
        // Shows the non-cancelable loading dialog first; only the matching broadcast below
        // dismisses it.
        showLoadingDialog();
        // Opens the form once the upload of the newly created form is reported
        formUploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String uploadedId = BroadcastUtils.getStringExtra(intent, "formId");
                if (BroadcastUtils.getAction(intent).equals("NEW_FORM_UPLOADED")) {
                    // The id match ignores case. Uploads of other forms are ignored and the dialog
                    // stays up.
                    if (presenter.formId.equalsIgnoreCase(uploadedId)) {
                        FormWizardTemplateDetailsFragment.this.dismissLoadingDialog();

                        openFormFill(presenter.formId);
                    }
                }
            }
        };
        BroadcastUtils.registerReceiver(formUploadReceiver, "NEW_FORM_UPLOADED");
    }

    public void openFormFill(String formId) {
        // The host activity is finished right after starting the fill screen, so the wizard does
        // not stay on the back stack.
        Intent intent = new Intent(getBaseActivity(), FormFillActivity.class);
        intent.putExtra("form_id", formId);
        // Passed as 0 because this path opens a newly created form.
        intent.putExtra("attachment_count", 0);
        intent.putExtra("project_id", projectId);
        intent.putExtra("launchType", launchType);
        intent.putExtra("meeting_id", meetingId);
        startActivity(intent);
        finishActivity();
    }

    public void saveDraft() {
        submitForm(false);
    }

    public void onCategoryChosen(int requestCode, ChoiceModel selectedCategory) {
        // Only request code 131317 is handled, and the chosen item is passed to deselectUser.
        if (requestCode == 131317) {
            presenter.deselectUser(selectedCategory);
        }
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Cancelled results are ignored. A result is handled only when its code equals the stored
        // addMeetingRequestCode, and data is read without a null check, so it must carry
        // "extra_meeting".
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == addMeetingRequestCode) {
                // Resetting to -1 means a later result with the same code is not treated as a new
                // meeting.
                addMeetingRequestCode = -1;

                // The new meeting goes both to the presenter and into the title field, so they
                // stay in step.
                meetingId = data.getStringExtra("extra_meeting");
                presenter.setMeetingId(meetingId);
                refreshMeetingTitle();
            }
        }
    }

    public void submitForm(boolean isFinal) {
        try {
            AnalyticsTracker.logCreateForm(launchType, projectId, meetingId);
            // A null text in inputFour is sent as an empty subject rather than as null.
            String subject = binding.inputFour.getText() != null ? binding.inputFour.getText().toString() : "";
            presenter.saveForm(subject, isFinal);
        } catch (EntityException e) {
            // A failed save is logged and told to the user, and the save buttons are enabled again
            // so it can be retried.
            ApiLogger.errorThrowable(getFragmentLogTag(), e);
            // On failure the buttons are re-enabled and an error dialog is shown, but only while
            // the view still exists.
            if (getView() != null) {
                binding.firstButton.setEnabled(true);
                binding.secondButton.setEnabled(true);
                DialogUtils.showMessageDialog(getBaseActivity(), getString(R.string.error_generic));
            }
        }
    }

    public void onCancelRequested() {
        if (presenter != null) {
            // Nothing happens while no presenter exists.
            presenter.clearPicker();
        }
    }
}
