/*
 * Hosts the screen where a form is filled in, finalised, reopened and signed; a FormFillPresenter
 * does the data work and this activity drives the views through a generated view binding. onCreate
 * reads the form, project, meeting and task ids from the intent and asks the presenter to load the
 * form; rebuildList then builds the recycler adapter, toolbar, add button and footer from the
 * presenter's state. Edits mark the screen as updated and rerun refreshAll, which refreshes the
 * view model, the section and item views, the counts and the progress bar; closeForm saves only
 * when something changed or the form was marked finalised. Child screens (signature, note details,
 * camera, pickers, finalisation) are started with request codes that onActivityResultReceived
 * routes back to the presenter. The comment-box state and a few flags survive recreation through
 * the @State fields.
 */
package com.solrefen.solrefen.features.forms.fill;

import databinding.FormFooterBinding;
import app.databinding.FormFillBinding;
import databinding.StatusBarBinding;

import app.fragments.BasePresenterActivity;
import app.fragments.StatefulPresenter;

import app.rentedor.AddExistingNoteTask;
import app.rentedor.DetachNoteTask;

import app.model.FormField;

import app.document.model.DocumentDetails;

import app.forms.dialog.FormReportDialog;
import app.forms.dialog.FormReportDialogArgsBuilder;
import app.forms.dialog.ReopenFormDialog;
import app.forms.dialog.ReopenFormDialogArgsBuilder;
import app.document.model.EditorState;
import app.picture.PictureView;

import prefill.PreFillDialog;

import common.SimpleInfoDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.forms.FormViewModel;
import com.solrefen.solrefen.features.forms.fill.formitems.EditableFormItemView;
import com.solrefen.solrefen.features.forms.fill.formitems.FormSectionView;
import com.solrefen.solrefen.features.forms.finalize.EvleZaActivity;
import com.solrefen.solrefen.features.forms.signature.AddSignatureActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;
import com.solrefen.solrefen.features.report.action.FormReportAction;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.EditTextBackEvent;
import com.evernote.android.state.State;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yalantis.cameramodule.activity.CameraActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * With this activity, users can change contents of the form document.
 */
public class FormFillActivity extends BasePresenterActivity
        implements NoteBaseListAdapter.SelectionCountListener, NoteListAdapter.NoteListListener, NoteListAdapter.NoteListActions, EditTextBackEvent.ImeBackListener,
        SignatureViewHolder.SignatureListener, PictureView, View.OnTouchListener {

    /**
     * Replaced by a new adapter on each rebuildList call and null until the first one, so
     * notifyAdapterChanged, scrollToBottom and onAddItemOrSubmit rely on a rebuild having run.
     */
    public FormFillAdapter formAdapter;
    /**
     * Read from the "launchType" extra (0 when it is absent) and passed on to the presenter, the
     * folder picker, the finalisation screen and analytics.
     */
    public int launchType;

    /**
     * Set while the reload dialog is showing, so that a second showReloadPopup call does nothing;
     * onReloadConfirmed clears it.
     */
    @State protected boolean isDisplayingReloadPopup = false;
    /**
     * Set by markUpdatedAndRefresh; together with formMarkedAsFinalised it decides whether
     * closeForm saves.
     */
    @State protected boolean updated = false;
    /**
     * Taken from presenter.isCurrentUserAssigned in rebuildList; it decides whether the reopen and
     * add-signature buttons get click listeners or only the disabled colour.
     */
    @State protected boolean canReopenFormOrAddSignatures;
    @State protected boolean formMarkedAsFinalised;
    /**
     * Set together with commentStringToEdit by an edit action and cleared with it in
     * resetCommentState; it names the comment that sendComment updates.
     */
    @State protected String noteCommentIdToEdit;
    /**
     * A non-empty value switches sendComment from saving a new comment to updating the comment
     * named by noteCommentIdToEdit.
     */
    @State protected String commentStringToEdit;
    /**
     * The item that comment, picture and document actions apply to; the select methods keep it in
     * step with presenter.formItemId.
     */
    @State protected String currentSelectedFormItemId;
    private FormFillPresenter presenter;
    /**
     * Created on first use and filled by addFormItemView; it stays null until a view registers,
     * which is why releaseViews checks it.
     */
    private ArrayList<EditableFormItemView> formItemViews;
    private ArrayList<FormSectionView> sectionViews;
    /**
     * Holds the ids that item views report through addVisibleFormItem and removeVisibleFormItem;
     * isItemVisible queries it.
     */
    private Set<String> visibleFormItemIds;
    private FormFillBinding binding;
    private String formId;
    private String projectId;
    private String meetingId;
    private String gbTaskId;
    /**
     * True for the 4-second run of the hint animation; it blocks a new run until the timer clears
     * it.
     */
    private boolean isHintAnimating = false;
    /**
     * While true, loadAttachments does nothing; a result for request 201 clears it.
     */
    private boolean isNoteCreationPending = false;
    /**
     * Registered only after a reopen completes; the old receiver is unregistered before it is
     * replaced, and again in onDestroy.
     */
    private BroadcastReceiver formUploadedReceiver;
    /**
     * Cleared on finalise and on reopen, and set when the signature screen returns a result.
     */
    private boolean isSignatureAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and the extras are read before super.onCreate, because
        // getContentView returns the binding root and createPresenter passes projectId, launchType
        // and meetingId to the presenter.
        binding = FormFillBinding.inflate(getLayoutInflater());

        Intent intent = getIntent();
        if (intent != null) {
            formId = intent.getStringExtra("form_id");
            projectId = intent.getStringExtra("project_id");
            meetingId = intent.getStringExtra("meeting_id");
            gbTaskId = intent.getStringExtra("gb_task_id");
            launchType = intent.getIntExtra("launchType", 0);
        }

        visibleFormItemIds = new HashSet<>();

        super.onCreate(savedInstanceState);

        // Loads only if a presenter exists by then; onCreate passes false here, while the reload
        // dialog passes true.
        if (presenter != null) presenter.loadForm(formId, false);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // onCreateView runs for every inflated view; when a comment edit was restored, the send
        // icon is switched to the active state.
        if (!StringUtils.isNullOrEmpty(commentStringToEdit)) {
            binding.sendButton.setImageResource(R.drawable.ic_send);
        }

        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // The presenter's view model is cleared and the upload receiver is removed before the base
        // class tears the activity down.
        if (presenter != null) presenter.clearFormViewModel();
        if (formUploadedReceiver != null)
            BroadcastUtils.unregisterReceiver(this, formUploadedReceiver);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1000 comes from selectItemForComment; for either code the action runs only if every
        // permission was granted, otherwise the request ends without feedback.
        if (requestCode == 1000) {
            if (PermissionUtils.allGranted(grantResults))
                presenter.pickPicture(getContext());
        }
        else if (requestCode == 1001) {
            if (PermissionUtils.allGranted(grantResults))
                presenter.openFilePicker(this, meetingId, projectId, presenter.formItemId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The FAB is re-enabled on every resume, as in the offline branch of finalizeForm.
        binding.fab.setEnabled(true);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_fill;
    }

    @Override
    protected StatefulPresenter createPresenter() {
        // Created once; later calls return the same presenter, which every handler reaches through
        // this field.
        if (presenter == null) {
            presenter = new FormFillPresenter(this, this, projectId, launchType, meetingId);
        }
        return presenter;
    }

    @Override
    public String getLogTag() {
        return "FormFillActivity";
    }

    /**
     * This method should initialize all the view components of activity.
     * View components could be any button, view group or any custom view that have been defined in layout.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onPresenterReady() {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.form_toolbar_finalised));

        binding.commentInput.setOnEditTextImeBackListener(this);

        // The header button scrolls to the first unfilled item, and both the dismiss area and the
        // toolbar close the comment box.
        binding.scrollToCurrentButton.setOnClickListener(this::onAddItemClick);
        binding.footer.addSignatureButton.setText(getStringSafe(R.string.form_add_signature));
        binding.footer.finalizeButton.setText(getStringSafe(R.string.form_finalize));
        binding.commentDismissArea.setOnClickListener(this::onCommentCancelClick);
        binding.toolbar.setOnClickListener(this::onCommentCloseClick);
        binding.fab.setOnClickListener(this::onFabClick);
        binding.footer.finalizeButton.setOnClickListener(this::onFinalizeClick);
        binding.sendButton.setOnClickListener(this::onSendCommentClick);

        // This activity is the touch listener for all three views; onTouch tells them apart by
        // view id.
        binding.commentDismissArea.setOnTouchListener(this);
        binding.recyclerView.setOnTouchListener(this);
        binding.listContainer.setOnTouchListener(this);
    }

    private void registerFormUploadedReceiver() {
        // Removing the previous receiver first means repeated reopens leave only one receiver
        // registered.
        if (formUploadedReceiver != null) {
            BroadcastUtils.unregisterReceiver(this, formUploadedReceiver);
        }

        formUploadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only an upload broadcast for this project and for this form (ids compared
                // ignoring case) resets the form, rebuilds the list and closes the loading dialog
                // that the reopen opened.
                if (BroadcastUtils.isForProject(intent, projectId, "FORM_UPLOADED")) {
                    String receivedFormId = BroadcastUtils.getStringExtra(intent, "formId");
                    if (receivedFormId.equalsIgnoreCase(formId)) {
                        presenter.resetForm();

                        // Rebuild the UI list to update the form state
                        rebuildList();
                        dismissLoadingDialog();
                    }
                }
            }
        };

        BroadcastUtils.registerReceiver(this, formUploadedReceiver, "FORM_UPLOADED");
    }

    private String getCommentText() {
        // Returns an empty string when the field has no text, so callers can check the length
        // without a null test.
        return binding.commentInput.getText() != null ? binding.commentInput.getText().toString() : "";
    }

    private void markUpdatedAndRefresh() {
        updated = true;
        // runOnUiThread lets presenter callbacks on other threads call markUpdated while the views
        // are still touched on the UI thread.
        runOnUiThread(this::refreshAll);
    }


    private void updateToolbarColor() {
        // Uses the editing colour by default and the finalised colour when isFinalised is true.
        int colorId = R.color.form_toolbar_editing;
        if (isFinalised()) colorId = R.color.form_toolbar_finalised;
        binding.toolbarBackground.setBackgroundColor(getColorSafe(colorId));
    }

    private void updateToolbarButtons() {
        if (isFinalised()) {
            binding.toolbarContent.finalisedActions.setVisibility(View.VISIBLE);
            binding.toolbarContent.editingActions.setVisibility(View.GONE);

            binding.toolbarContent.closeButton.setVisibility(View.VISIBLE);
            binding.toolbarContent.closeButton.setOnClickListener(this::onBackClick);

            binding.toolbarContent.reopenButton.setVisibility(View.VISIBLE);

            // When reopening isn't allowed, no listener is set here and the button only takes the
            // disabled colour.
            if (canReopenFormOrAddSignatures) {
                binding.toolbarContent.reopenButton.setOnClickListener(this::onReopenClick);
            } else {
                binding.toolbarContent.reopenButton.setTextColor(getColorSafe(R.color.form_action_disabled));
            }

            // In finalised mode the close button replaces the navigation icon; in editing mode the
            // navigation icon calls closeForm.
            binding.toolbar.setNavigationIcon(null);
        } else {
            binding.toolbarContent.editingActions.setVisibility(View.VISIBLE);
            binding.toolbarContent.reopenButton.setVisibility(View.GONE);
            binding.toolbarContent.closeButton.setVisibility(View.GONE);
            binding.toolbarContent.finalisedActions.setVisibility(View.GONE);

            // Set navigation back button
            binding.toolbar.setNavigationIcon(R.drawable.ic_action_mode_close);
            binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void openAddSignature(KtSignature ktModel) {
        Intent intent = new Intent(this, AddSignatureActivity.class);
        // The form id is always passed; with a null ktModel the signature screen opens without
        // prefilled data.
        intent.putExtra("form_id", formId);

        if (ktModel != null) {
            // If form has signature, copy that signature information.
            intent.putExtra("SIGNATURE_ENTITY_ID_ARG", ktModel.getEntityId());
            intent.putExtra("SIGNATURE_NAME_ARG", ktModel.getDisplayName());
            intent.putExtra("SIGNATURE_EMAIL_ARG", ktModel.getEmail());
            intent.putExtra("SIGNATURE_JOB_ARG", ktModel.getRole());
            intent.putExtra("SIGNATURE_COMPANY_ARG", ktModel.getCompany());
            // The stored drawing is parsed into points and written back out in the signature
            // string format before it is passed on.
            intent.putExtra("SIGNATURE_DRAWING_POINTS_ARG", PointTransforms.toSignatureString(PointTransforms.parsePoints(ktModel.getSignatureDrawing())));
        }

        // The result comes back under code 300 in onActivityResultReceived, which adds the
        // returned signature id.
        launchWithRequestCode(intent, 300);
    }

    private void hideCommentBox() {
        binding.commentBox.setVisibility(View.GONE);
    }

    /**
     * Update the visibility of the "Add Item" button based on the form's finalized status.
     */
    private void updateAddButtonVisibility() {
        if (isFinalised()) {
            binding.scrollToCurrentButton.setVisibility(View.GONE);
        } else {
            binding.scrollToCurrentButton.setVisibility(View.VISIBLE);
        }
    }

    public void markUpdated() {
        markUpdatedAndRefresh();
    }

    protected void clearCommentAndClose() {
        resetCommentState();
    }

    private void showCommentStatus(String status) {
        binding.statusBar.statusText.setText(status);
        binding.statusBar.statusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the view model to refresh items, then re-applies the visibility of every section and
     * item view collected so far; the views stay in the lists and resumeViews recounts the sections.
     */
    private void releaseViews() {
        getViewModel().refreshItems();

        if (sectionViews != null) {
            for (FormSectionView section : sectionViews)
                section.updateVisibility();

        }

        if (formItemViews != null) {
            for (EditableFormItemView view : formItemViews)
                view.updateVisibility();

        }
    }

    private void updateProgress(int totalPages, int currentPage) {
        // A total of zero is skipped, which avoids dividing by zero. Example: page 3 of 8 gives
        // "Progress : 3/8" when the string resource is missing, and a bar value of 300 / 8 = 37 by
        // integer division.
        if (totalPages != 0 && binding.progressText != null && binding.progressBar != null) {
            String text = getStringSafe(R.string.form_progress);
            if (text == null) text = "Progress";
            binding.progressText.setText(String.format("%s : %s/%s", text, currentPage, totalPages));
            binding.progressBar.setProgress((currentPage * 100) / totalPages);
        }
    }

    private void resumeViews() {
        // Nothing is recounted until the first section has registered.
        if (sectionViews == null) return;

        for (FormSectionView section : sectionViews) {
            section.updateItemCounts();
        }
    }

    private void onReloadConfirmed(DialogInterface dialog, int which) {
        AnalyticsTracker.logReloadForm(meetingId);

        // The reload passes true, unlike the initial load in onCreate; the flag is cleared
        // afterwards so that a later reload popup can show again.
        presenter.loadForm(formId, true);
        isDisplayingReloadPopup = false;
    }

    private void showProgressBar() {
        // Sets the in-progress look: the hint keeps its space but is invisible, the completed
        // panel is hidden and the bar gets the active tint. showSubmittedState sets the opposite
        // look.
        if (binding.progressText == null) return;

        binding.progressText.setVisibility(View.VISIBLE);
        binding.hintView.setVisibility(View.INVISIBLE);
        binding.completedState.completedView.setVisibility(View.GONE);
        binding.progressBar.setProgressTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getContext(), R.color.form_progress_active)));
    }

    private void onAddSignatureClick(View v) {
        openAddSignature(null);
    }

    private void updateFab(boolean shouldBeVisible) {
        if (binding.fab == null) return;

        // Visibility is read before hiding, so the button comes back only if it was shown, or
        // about to be shown, and the form isn't finalised.
        boolean isVisible = binding.fab.isOrWillBeShown();
        binding.fab.hide();

        // refreshProgress passes true when no items are pending, which selects the submit tint and
        // icon; otherwise the next-item look is used.
        if (shouldBeVisible) {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.form_fab_submit)));
            binding.fab.setImageResource(R.drawable.ic_fab_submit);
        } else {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.form_fab_next)));
            binding.fab.setImageResource(R.drawable.ic_fab_next);
        }


        if (isVisible && !isFinalised()) binding.fab.show();
    }

    private void onAddItemClick(View v) {
        scrollToPosition(presenter.getFirstUnfilledIndex());
    }

    private void onCommentCancelClick(View v) {
        clearCommentAndClose();
    }

    private void onCommentCloseClick(View v) {
        clearCommentAndClose();
    }

    private void onFabClick(View view) {
        onAddItemOrSubmit();
    }

    private void onFinalizeClick(View v) {
        finalizeForm();
    }

    private void onSendCommentClick(View v) {
        sendComment();
    }

    private void onBackClick(View v) {
        closeForm();
    }

    private void onReopenClick(View v) {
        reopenForm();
    }

    private void onNavigationClick(View v) {
        closeForm();
    }

    private void showCommentKeyboard() {
        ViewUtils.showKeyboard(binding.commentBox);
    }

    private void refreshAll() {
        // View-model items and visibility are refreshed before resumeViews recounts the sections
        // and the presenter recomputes its counts; showProgressBar then leaves any submitted look.
        releaseViews();
        resumeViews();
        presenter.updateItemCount();
        presenter.refreshCounts();
        showProgressBar();
    }

    private void closeForm() {
        AnalyticsTracker.logCloseForm(meetingId);
        // Saves only after an edit or a finalise mark, passing the finalise flag on; then loading
        // is cancelled and the activity finishes with result 101.
        if (updated || formMarkedAsFinalised) {
            presenter.saveForm(formMarkedAsFinalised);
        }
        presenter.cancelLoading();
        finishWithResult(101);
    }

    private void showSimpleInfoDialog() {
        SimpleInfoDialog.newInstance(getStringSafe(R.string.form_required_items_title), getStringSafe(R.string.form_required_items_message), R.drawable.ic_link_unavailable)
                .show(getSupportFragmentManager(), "SimpleInfoDialog");
    }

    private void showOfflineDialog(boolean isReopen) {
        // reopenForm passes true and finalizeForm passes false.
        ReopenFormDialog dialog = ReopenFormDialogArgsBuilder.newInstance(isReopen);
        dialog.show(getSupportFragmentManager(), dialog.getLogTag());
    }

    private void animateFooter() {
        FormFooterBinding footer = binding.footer;
        if (footer.container == null) return;

        // The add-signature button gets a listener only when the user may reopen or sign;
        // otherwise it is just greyed out.
        if (canReopenFormOrAddSignatures) {
            footer.addSignatureButton.setOnClickListener(this::onAddSignatureClick);
        } else {
            footer.addSignatureButton.setTextColor(getColorSafe(R.color.form_action_disabled));
        }

        // The container is hidden first. For an editable form it slides down by its own height,
        // then becomes visible, shows add-signature only for forms with signatures, and slides
        // back to 0 over 500 ms.
        binding.footer.container.setVisibility(View.INVISIBLE);
        if (presenter.isEditable()) {
            binding.footer.container.animate().translationY(binding.footer.container.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (binding.footer.container != null) {
                        binding.footer.container.setVisibility(View.VISIBLE);
                        binding.footer.addSignatureButton.setVisibility(!presenter.isFormWithSignature() ? View.GONE : View.VISIBLE);
                        binding.footer.container.animate().translationY(0.0F).setDuration(500L).setListener(null).start();
                    }
                }
            });
        } else {
            // For a non-editable form it moves to 0, then slides out by its own height over 500 ms
            // and stays invisible.
            binding.footer.container.animate().translationY(0.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (binding.footer.container == null) return;

                    super.onAnimationEnd(animator);
                    binding.footer.container.animate().translationY(binding.footer.container.getHeight()).setDuration(500L).setListener(null).start();
                }
            });
        }
    }

    private void reopenForm() {
        if (!NetworkUtils.isConnected()) {
            showOfflineDialog(true);
            return;
        }

        FormViewModel formViewModel = presenter.formViewModel;
        // The dialog gets the form id, the view-model status and the signature flag. Its callbacks
        // work in turn: onStart shows loading, onLoaded submits the form and hides loading,
        // onComplete registers the upload receiver that later rebuilds the list, and onFailure
        // hides loading.
        FormReportDialog reopenDialog = FormReportDialogArgsBuilder.newInstance(formId, formViewModel.status, presenter.isFormWithSignature());
        reopenDialog.setListener(new FormReportAction.FormCallback() {
            @Override
            public void onLoaded(KtForm form) {
                isSignatureAdded = false;
                presenter.submitForm(form);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                registerFormUploadedReceiver();
            }

            @Override
            public void onFailure(Exception exception) {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showDefaultLoadingDialog();
            }
        });
        reopenDialog.show(getSupportFragmentManager(), "FormReopenDialog");
    }

    public void setSubtitleText(String text) {
        TextView subtitle = binding.toolbarContent.subtitleText;
        if (subtitle != null) {
            subtitle.setText(text);
        }
    }

    public void refreshProgress() {
        // The submit look is chosen exactly when the pending count is zero.
        setFabVisible(presenter.getPendingCount() == 0);
    }

    public void setFabVisible(boolean visible) {
        runOnUiThread(() -> updateFab(visible));
    }

    public void refreshSections() {
        if (formAdapter == null) return;

        // The activity is bound to the adapter again before it is told to redraw everything.
        formAdapter.setActivity(this);
        formAdapter.notifyDataSetChanged();
    }

    public void removeVisibleFormItem(String formItemId) {
        visibleFormItemIds.remove(formItemId);
    }

    public FormViewModel getViewModel() {
        return presenter.getViewModel();
    }

    public void scrollToPosition(int position) {
        ViewUtils.scrollToPosition(binding.recyclerView, 0.0F, position);
    }

    public FormFillPresenter getPresenterInstance() {
        return presenter;
    }

    public void scrollToBottom() {
        // Scrolls to the last adapter position, itemCount - 1.
        binding.recyclerView.scrollToPosition(formAdapter.getItemCount() - 1);
    }

    public void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    public List<KtFormItem> getFormItems() {
        // Builds a new list from the map's values, so changes to the list don't touch the map.
        return new ArrayList<>(presenter.getFormItemMap().values());
    }

    public List<FormField> getSections() {
        return presenter.getFormContent();
    }

    public void setNoteCreationPending(boolean pending) {
        isNoteCreationPending = pending;
    }

    public List getItemsFor(String formItemId) {
        return presenter.getCountsByKey(formItemId);
    }

    public Cursor getCursorFor(String formItemId) {
        return presenter.getCursor(formItemId);
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getProjectIdValue() {
        return projectId;
    }

    public List<KtSignature> getSignatures() {
        return presenter.getSignatures();
    }

    public void showCommentBox(String formItemId) {
        // The keyboard is posted 100 ms later, after the box is visible and the input has focus.
        new Handler().postDelayed(this::showCommentKeyboard, 100L);
        binding.commentBox.setVisibility(View.VISIBLE);
        currentSelectedFormItemId = formItemId;
        binding.commentInput.requestFocus();
        // In edit mode the old text is prefilled, the cursor is placed at its end and the send
        // icon starts idle.
        if (!StringUtils.isNullOrEmpty(commentStringToEdit)) {
            binding.commentInput.setText(commentStringToEdit);
            binding.commentInput.setSelection(getCommentText().length());
            binding.sendButton.setImageResource(R.drawable.ic_send_idle);
        }

        // The watcher shows the active send icon whenever the input has any text and the idle icon
        // when it is empty.
        binding.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (getCommentText().length() != 0) {
                    binding.sendButton.setImageResource(R.drawable.ic_send);
                } else {
                    binding.sendButton.setImageResource(R.drawable.ic_send_idle);
                }
            }
        });
    }

    public void showFab() {
        FloatingActionButton fab = binding.fab;
        if (fab != null) {
            fab.show();
        }
    }

    public void hideFab() {
        FloatingActionButton fab = binding.fab;
        if (fab != null) {
            fab.hide();
        }
    }

    public void openFolderPicker() {
        Intent intent = new Intent(this, DocumentPickerActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("launchType", launchType);
        intent.putExtra("isPickFolderOnly", true);
        // The picked folder comes back under 1002, where a toast names it and the presenter
        // converts the files into it.
        launchWithRequestCode(intent, 1002);
    }

    public void showSubmittedState() {
        // Sets the submitted look: the progress text and hint are hidden, the completed panel is
        // shown, the list scrolls to the first unfilled item, and the bar fills to its maximum
        // with the done tint.
        binding.progressText.setVisibility(View.GONE);
        binding.hintView.setVisibility(View.GONE);
        binding.completedState.completedView.setVisibility(View.VISIBLE);
        scrollToPosition(presenter.getFirstUnfilledIndex());
        ((TextView) findViewById(R.id.form_fill_missing_count_text)).setText(getPluralStringSafe(R.plurals.missing_items_count,
                presenter.getPendingCount(), presenter.getPendingCount()));
        ProgressBar progressBar = binding.progressBar;
        progressBar.setProgress(progressBar.getMax());
        binding.progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.form_progress_done)));
    }

    public void setHeaderVisible(boolean visible) {
        View header = binding.headerView;
        if (header != null) {
            header.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideStatus() {
        StatusBarBinding statusBar = binding.statusBar;
        if (statusBar.statusContainer != null && statusBar.statusText != null) {
            statusBar.statusLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showPreFillDialog() {
        // The dialog is skipped once the "NOT_SHOW_PRE_FILL_DIALOG" preference is true.
        if (!AppSharedPreferences.getInstance().getBoolean("NOT_SHOW_PRE_FILL_DIALOG")) {
            new PreFillDialog().show(getSupportFragmentManager(), "");
        }
    }

    public void hideKeyboardAndClear() {
        ViewUtils.hideKeyboard(getCurrentFocus());
        resetCommentState();
    }

    public void showHintAnimation() {
        // Ignored while a previous run is still inside its 4 seconds.
        if (isHintAnimating) return;

        Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000L);

        Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The fade-out starts when the 2-second fade-in ends, so the hint appears and disappears
        // over 4 seconds; AnimationSet(false) keeps each animation's own interpolator.
        fadeOut.setStartOffset(2000L);
        fadeOut.setDuration(2000L);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);

        // The 4000 ms timer matches the whole animation and clears the flag when it finishes; the
        // ticks do nothing.
        new CountDownTimer(4000L, 1000L) {
            @Override
            public void onFinish() {
                isHintAnimating = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        }.start();

        isHintAnimating = true;
        View hintView = binding.hintView;
        if (hintView != null) {
            hintView.setAnimation(animationSet);
        }
    }

    public void setupScrollListener() {
        // Finalised forms get no scroll listener, so the FAB keeps whatever state it was given.
        if (!isFinalised()) {
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scrolling down while more content lies below hides the FAB; scrolling up, or
                    // reaching the end, shows it again.
                    if (dy > 0 && recyclerView.canScrollVertically(1)) {
                        binding.fab.hide();
                    } else {
                        binding.fab.show();
                    }
                }
            });
        }
    }

    public void loadAttachments(String formItemId) {
        // Blocked while a note creation is pending; the "attachment_count" extra defaults to 0.
        if (isNoteCreationPending) return;

        presenter.openAddNote(this, meetingId, projectId, formItemId, getIntent().getIntExtra("attachment_count", 0));
    }

    public boolean isKeyboardAccepting() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method manager the keyboard counts as not accepting text.
        if (inputMethodManager == null) return false;

        return inputMethodManager.isAcceptingText();
    }

    public void loadItemDetails(String formItemId) {
        presenter.openSelectNote(this, meetingId, projectId, formItemId);
    }

    public boolean isFinalised() {
        // The finalised state is read from presenter.isLoading(); the toolbar, FAB, add button,
        // scroll listener and read-only mode all depend on it.
        return presenter.isLoading();
    }

    @Override
    public void onBackPressed() {
        // closeForm saves if needed and finishes before the default back handling runs.
        closeForm();
        super.onBackPressed();
    }

    @Override
    public boolean isOffline() {
        // Reports the opposite of isFinalised, while isReadOnly reports the same value.
        return !isFinalised();
    }

    @Override
    public boolean isReadOnly() {
        return isFinalised();
    }

    @Override
    public int getNoteListMode() {
        return 3;
    }

    protected boolean handleTouch(MotionEvent ev) {
        // Only ACTION_DOWN hides the keyboard and resets the comment; later moves in the same
        // gesture don't.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboardAndClear();
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false hands the event on to the view itself, so scrolling and clicks on these
        // views still work.
        switch (v.getId()) {
            case R.id.form_fill_comment_dismiss_area:
            case R.id.form_fill_list_container:
            case R.id.form_fill_recycler_view:
                handleTouch(event);
                break;
        }

        return false;
    }

    // Interface Callbacks

    @Override
    public boolean isListInteractive() {
        return false;
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
        // Not used in FormFillActivity
    }

    @Override
    public void onNoteTapped(String noteId) {}

    @Override
    public void onNoteLongPressed(int position, String noteId) {}

    @Override
    public void onNoteChecked(int position, String noteId) {}

    @Override
    public void onNoteSelectionToggled(String noteId) {}

    @Override
    public void onListCountLoaded(int count) {}

    @Override
    public void setLoading(boolean loading) {}

    @Override
    public void hideLoading() {}

    @Override
    public void onNoteClicked(int position, String noteId) {}

    @Override
    public void onNoteRowClicked(int position, String noteId, int state, boolean checked) {}

    @Override
    public void onFolderChanged(String noteId, boolean flagged) {}

    @Override
    public void onNoteActionRequested(String noteId, String targetId) {}

    @Override
    public void onLinkOpened(String url) {
        // Not used in FormFillActivity
    }

    @Override
    public List<EditorState> getFormFields(String formItemId) {
        // A null id returns an empty list instead of looking it up.
        if (formItemId == null) return new ArrayList<>();

        return presenter.getViewModel().editorStates.get(formItemId);
    }

    @Override
    public void onCommentAction(int position, String noteId, boolean isNew, String formItemId) {
        // Ignored when no item id is given; otherwise note details open, and their result under
        // 400 deletes the note items for the returned note id.
        if (StringUtils.isNullOrEmpty(formItemId)) return;

        AnalyticsTracker.logViewPointDetails(6);
        Intent intent = new Intent(this, NoteDetailsActivity.class);
        intent.putExtra("extra_note_id", noteId);
        intent.putExtra("projectId", SolreFenApplication.getCurrentProjectId());
        intent.putExtra("formItemId", formItemId);
        launchWithRequestCode(intent, 400);
    }

    @Override
    public void showPicture(String path) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("open_photo_preview", false);
        intent.putExtra("multiple_capture_with_confirm", true);
        intent.putExtra("layout_id", R.layout.camera_module_layout);
        // The captured paths come back under request 1000 and are uploaded by the presenter.
        launchWithRequestCode(intent, 1000);
    }

    @Override
    public void onNoteDeleted(String noteId) {
        presenter.deleteNoteItems(noteId);
    }

    @Override
    public void onSignatureEdit(KtSignature signature) {
        openAddSignature(signature);
    }

    @Override
    public void onSignatureViewRequested(String signatureId) {
        // The signature id given here is passed to presenter.deleteSignature.
        presenter.deleteSignature(signatureId);
    }

    public void onShowMessage(String message) {
        DialogUtils.showMessageDialog(this, message);
    }

    public void onShowError(String message) {
        DialogUtils.showMessageDialog(this, message);
    }

    @Override
    public void onNoteUpdated(String action, String commentId, String formItemId) {
        // "edit_action" loads the comment text and id, then opens the box in edit mode;
        // "delete_action" deletes the comment; any other action is ignored.
        if ("edit_action".equals(action)) {
            commentStringToEdit = presenter.getCommentText(commentId);
            noteCommentIdToEdit = commentId;
            showCommentBox(formItemId);
        } else if ("delete_action".equals(action)) {
            presenter.deleteComment(formItemId, commentId);
        }
    }

    @Override
    public void openForm(int action, Cursor cursor, FormFillPresenter formFillPresenter, androidx.appcompat.widget.PopupMenu popup) {
        // DetachNoteTask runs with the given action, cursor and presenter, and the popup is
        // dismissed straight away.
        new DetachNoteTask(action, cursor, formFillPresenter).execute();
        popup.dismiss();
    }

    public void onOperationFailed() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.form_note_operation_failed));
    }

    @Override
    public void showNoPictureError() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.form_note_operation_rejected));
    }

    @Override
    public void onAttachmentAdded(String first, String second, String third) {
        // The three strings are passed to deleteAttachmentItem in the same order.
        presenter.deleteAttachmentItem(first, second, third);
    }

    @Override
    public void onImeBack(EditTextBackEvent editText, String text) {
        resetCommentState();
    }

    public void resetCommentState() {
        // Clears the input, hides the box, sets up the scroll listener again and forgets the edit
        // target, so the next send creates a new comment.
        binding.commentInput.setText("");
        hideCommentBox();
        setupScrollListener();

        noteCommentIdToEdit = null;
        commentStringToEdit = null;
    }

    public void onAddItemOrSubmit() {
        // With no pending items the form is finalised and the signature flag reset; otherwise the
        // unfilled items are collected, the submitted look is shown, submit is marked pending and
        // the whole list is redrawn.
        if (presenter.getPendingCount() == 0) {
            presenter.finaliseForm();
            isSignatureAdded = false;
        }
        else {
            presenter.collectUnfilledItems();
            showSubmittedState();
            presenter.setSubmitPending(true);
            formAdapter.notifyDataSetChanged();
        }
    }

    public void addFormItemView(EditableFormItemView formItemView) {
        if (formItemViews == null) formItemViews = new ArrayList<>();

        // contains compares with equals, so a view that registers twice is stored only once.
        if (!formItemViews.contains(formItemView)) formItemViews.add(formItemView);
    }

    public void saveAndUpdate() {
        // Marks the screen as updated and refreshes it, then tells the presenter the form was
        // launched.
        markUpdated();
        presenter.markLaunched();
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Branch order matters: 201, 200 with result 100, and 1000 are checked first; after them,
        // any request returning 202 goes to the note-attach branch before 300, 203, 204, 1002 and
        // 400. For example, result 202 for request 300 attaches notes and adds no signature.
        if (requestCode == 201) {
            // For 201 the item named by the "formItemId" extra is reloaded, the hint plays and
            // note creation is unblocked.
            presenter.reloadFormItem(data.getStringExtra("formItemId"));
            showHintAnimation();
            isNoteCreationPending = false;
        }
        else if (requestCode == 200 && resultCode == 100) {
            // When the finalisation screen returns 100, this activity finishes with the same code.
            finishWithResult(resultCode);
        }
        else if (requestCode == 1000) {
            // A camera return without data is ignored.
            if (data == null) return;

            ArrayList<String> pathList = data.getStringArrayListExtra("captured_path");
            if (pathList != null) presenter.uploadPictures(pathList);
        }
        else if (resultCode == 202) {
            List<String> noteIds = data.getStringArrayListExtra("note_ids");
            if (noteIds != null) {
                // The note ids go to AddExistingNoteTask as an array, together with the item id
                // and the presenter's form id.
                new AddExistingNoteTask(data.getStringExtra("formItemId"), presenter.formId, presenter).execute(noteIds.toArray(new String[0]));
                showHintAnimation();
            }
        }
        else if (requestCode == 300 && data != null) {
            String signatureId = data.getStringExtra("SIGNATURE_ID_RESULT_ARG");
            if (signatureId != null) presenter.addSignature(signatureId);
            // The flag is set even when no signature id came back.
            isSignatureAdded = true;
        }
        else if (requestCode == 203 && data != null) {
            presenter.handleDocumentResult(data);
        }
        else if (requestCode == 204 && data != null) {
            presenter.handleGalleryResult(data);
        }
        else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            String folderName = data.getStringExtra("pickedFolderName");
            String messageFormat = getStringSafe(R.string.form_export_folder_set);
            // The toast appears only when both the folder name and the message format are
            // non-empty; the folder name is formatted into the message.
            if (!StringUtils.isNullOrEmpty(folderName) && !StringUtils.isNullOrEmpty(messageFormat)) {
                String message = String.format(messageFormat, folderName);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }

            String folderId = data.getStringExtra("pickedFolderId");
            // The folder id is passed on even when no name was returned.
            presenter.convertPickedFiles(folderId);
        }
        else if (requestCode == 400) {
            presenter.deleteNoteItems(data.getStringExtra("returnNoteId"));
        }
    }

    public void showStatusOnUi(String status) {
        // The status views are checked before posting the update to the UI thread.
        if (binding.statusBar.statusText == null || binding.statusBar.statusContainer == null) return;
        runOnUiThread(() -> showCommentStatus(status));
    }

    public void addVisibleFormItem(String formItemId) {
        visibleFormItemIds.add(formItemId);

    }

    public void markFinalisedAndRefresh() {
        // With this flag set, closeForm saves with the finalised argument true.
        formMarkedAsFinalised = true;

        rebuildList();
    }

    public void selectItemForComment(String formItemId) {
        currentSelectedFormItemId = formItemId;
        presenter.formItemId = formItemId;
        // Code 1000 is used for the permission request; when the helper returns 101 the picker
        // opens at once, otherwise onRequestPermissionsResult opens it after every permission is
        // granted.
        int permissionResult = PermissionUtils.requestCameraPermissionsFromActivity(this, 1000);
        if (permissionResult == 101)
            presenter.pickPicture(getContext());
    }

    @Override
    public void onNoteDocumentAdded(DocumentDetails documentDetails) {
        presenter.addDocumentAttachment(currentSelectedFormItemId, documentDetails);
    }

    /**
     * Attaches a stored or picked document to the selected form item, like one added from the
     * note document picker.
     */
    public void showDocument(DocumentDetails documentDetails) {
        onNoteDocumentAdded(documentDetails);
    }

    @Override
    public void onNoteDocumentCreated(DocumentDetails documentDetails, String projectId) {
        // Not used in FormFillActivity
    }

    /**
     * Recreates the list of form items and refreshes the toolbar, header and footer.
     */
    public void rebuildList() {
        // Nothing is rebuilt until the recycler view exists.
        if (binding.recyclerView == null) return;

        // Must come before updateToolbarButtons and animateFooter, which both read it.
        canReopenFormOrAddSignatures = presenter.isCurrentUserAssigned();

        // Each rebuild creates a new adapter and layout manager, replacing the list's previous
        // state.
        formAdapter = new FormFillAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(formAdapter);

        setupScrollListener();
        refreshProgress();
        setHeaderVisible(false);
        updateToolbarButtons();
        updateToolbarColor();
        updateAddButtonVisibility();
        animateFooter();
    }

    public void selectFormItem(String formItemId) {
        currentSelectedFormItemId = formItemId;
        presenter.formItemId = formItemId;
        presenter.openDocumentPicker(this, meetingId, projectId, formItemId);
    }

    public void setTitleText(String text) {
        if (binding.toolbarContent.titleText != null) {
            binding.toolbarContent.titleText.setText(text);
        }
    }

    public void addSectionView(FormSectionView sectionView) {
        if (sectionViews == null) sectionViews = new ArrayList<>();

        if (!sectionViews.contains(sectionView)) sectionViews.add(sectionView);
    }

    public void finalizeForm() {
        // Finalizing requires a connection
        if (!NetworkUtils.isConnected()) {
            showOfflineDialog(false);
            // The FAB is re-enabled so that the user can try again once online.
            binding.fab.setEnabled(true);
            return;
        }
        // Signatures are checked before anything else; if they are incomplete, the required-items
        // dialog shows.
        if (!presenter.areSignaturesComplete()) {
            showSimpleInfoDialog();
            return;
        }

        // Finalises only when the form is editable, no comment box is open, the item map is
        // non-empty, a view model exists and no items are pending; otherwise it returns without
        // feedback.
        if (presenter.isEditable() && binding.commentBox.getVisibility() != View.VISIBLE) {
            if (!MapUtils.isNullOrEmpty(presenter.getFormItemMap()) && presenter.getViewModel() != null) {
                if (presenter.getPendingCount() == 0) {
                    presenter.saveForm(true);
                    AnalyticsTracker.logFinalizeForm(launchType);

                    // Starts the finalisation screen under request 200; its result 100 closes this
                    // activity.
                    Intent intent = new Intent(this, EvleZaActivity.class);
                    intent.putExtra("extra_note_id", formId);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("launchType", launchType);
                    intent.putExtra("is_form_with_signature_arg", presenter.isFormWithSignature());
                    if (!StringUtils.isNullOrEmpty(gbTaskId)) intent.putExtra("gb_task_id", gbTaskId);

                    launchWithRequestCodeAndNullData(intent, 200, true);
                }
            }
        }
    }

    public void notifyAdapterChanged() {
        formAdapter.notifyDataSetChanged();
    }

    public boolean isItemVisible(String formItemId) {
        return visibleFormItemIds.contains(formItemId);
    }

    public void showReloadPopup() {
        if (isDisplayingReloadPopup) return;
        isDisplayingReloadPopup = true;
        DialogUtils.showSimpleDialog(this, "", getResources().getString(R.string.form_reload_question),
                getResources().getString(R.string.dialog_ok), this::onReloadConfirmed, null, null);
    }

    public void updateProgressOnUi(int current, int total) {
        // Arguments are swapped to fit updateProgress(total, current).
        runOnUiThread(() -> updateProgress(total, current));
    }

    public void sendComment() {
        // Empty input opens the keyboard instead of sending.
        if (StringUtils.isNullOrEmpty(getCommentText())) {
            ViewUtils.showKeyboard(binding.commentInput);
            return;
        }

        if (currentSelectedFormItemId == null) return;

        // Example: editing "abc" and sending "abc" unchanged only resets the box; sending "abd"
        // updates the comment; with no edit text set, a new comment is saved.
        if (StringUtils.isNullOrEmpty(commentStringToEdit)) {
            presenter.saveCommentForItem(currentSelectedFormItemId, getCommentText());
        } else {
            if (!commentStringToEdit.equals(getCommentText())) {
                presenter.updateComment(currentSelectedFormItemId, noteCommentIdToEdit, getCommentText());
            } else {
                resetCommentState();

            }
        }
    }

    public void openItemForEditing(String formItemId) {
        currentSelectedFormItemId = formItemId;
        presenter.formItemId = formItemId;
        // If the file picker needs permission, the 1001 path in onRequestPermissionsResult reuses
        // the presenter.formItemId set here.
        presenter.openFilePicker(this, meetingId, projectId, formItemId);
    }
}
