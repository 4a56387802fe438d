/*
 * Dialog for creating or editing a project's name, short code and logo, acting as the view for a
 * ProjectInfoPresenter. onCreate reads the project id and builds the presenter.
 * onContentViewCreated wires the toolbar, text watchers and logo views, then asks the presenter to
 * load, and the presenter answers through showProject and setLogoEnabled. The text watchers and
 * the image picker set three change flags that enable or grey out the save item. Saving passes the
 * picked URI, trimmed text and the loaded draft to the presenter, which answers with
 * onSaveSuccess, showSaveError or setLoading.
 */
package com.solrefen.solrefen.features.project.projectinfo;

import dialogs.CustomDialog;
import dialogs.DialogAction;
import progress.ProgressDialogFragment;
import features.FeatureKeys;
import app.fragments.BaseDialogFragment;
import app.access.ActionProvider;
import app.ui.attrs.PermissionManager;
import mvp.MvpView;
import app.intercom.SyncCoordinator;
import app.listeners.DocumentManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.SnackbarUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Also listens for dialog keys (to dismiss on back) and toolbar menu clicks (to save).
 */
public class ProjectInfoDialog extends BaseDialogFragment implements MvpView, DialogInterface.OnKeyListener, Toolbar.OnMenuItemClickListener {


    protected Toolbar toolbar;
    protected EditText nameEditText;
    protected EditText codeEditText;
    protected ImageView logoImageView;
    protected View logoButton;
    protected View logoProgress;
    /**
     * Read from the arguments in onCreate; a null or empty id selects the create title.
     */
    String projectId;
    /**
     * Values as loaded, used as the baseline both by the watchers' change flags and by the
     * presenter's unchanged-save check.
     */
    private ProjectDraft draft;
    /**
     * Created on the first setLoading call and reused afterwards.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * Typed by the interface the presenter implements, so only ProjectInfoView calls are made on
     * it.
     */
    private ProjectInfoView presenter;
    private MenuItem saveMenuItem;
    /**
     * Kept across recreation together with the three flags below.
     */
    @State
    Uri pickedStringURI;
    @State
    boolean projectNameHasChanged;
    @State
    boolean projectCodeHasChanged;
    @State
    boolean projectLogoUriHasChanged;

    /**
     * Keeps the code hint and projectNameHasChanged in step with the name field.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshHint();
            // Emptying the field leaves projectNameHasChanged at its last value rather than
            // updating it.
            if(s.length()>0){
                projectNameHasChanged = !s.toString().equals(draft.name);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit so the save item always reflects the current flags.
            refreshSaveState();
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty code keeps its previous colour and change flag.
            if (codeEditText.getText().toString().isEmpty()) {
                return;
            }
            // Codes over 10 characters turn red; the presenter cuts them to 10 on save, so
            // "ABCDEFGHIJKL" is stored as "ABCDEFGHIJ".
            if (codeEditText.getText().toString().length() > 10) {
                codeEditText.setTextColor(Color.RED);
            } else if (getContext() != null) {
                codeEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
            if(s.length()>0){
                projectCodeHasChanged = !s.toString().equals(draft.code);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            // setText re-enters this watcher. On the second pass the text is already upper case,
            // so it stops there instead of looping.
            if (!code.equals(code.toUpperCase())) {
                code = code.toUpperCase();
                codeEditText.setText(code);
            }
            // Moves the cursor to the end of the text, so typing continues after the replaced
            // text.
            codeEditText.setSelection(codeEditText.getText().length());
            refreshSaveState();
        }
    };

    /**
     * Suggests a code made of the first four characters of the trimmed name, in upper case: "
     * solar panel" becomes "SOLA". A name of four characters or fewer is used whole.
     */
    private void refreshHint() {
        String code = nameEditText.getText().toString().trim();
        if (code.length() > 4) {
            code = code.substring(0, 4);
        }
        code = code.trim().toUpperCase();
        codeEditText.setHint(code);
    }

    /**
     * Passes the id through the arguments so it survives recreation; onCreate reads it back under
     * the same key.
     */
    public static ProjectInfoDialog newInstance(String projectId) {
        ProjectInfoDialog dialog = new ProjectInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_project_details;
    }

    private void onNavigationClick(View v) {
        dismiss();
    }

    /**
     * logoEnabled is the value captured in setLogoEnabled. The picker opens right away only when
     * the permission helper returns 101. Otherwise, onRequestPermissionsResult with request code
     * 2222 continues the flow.
     */
    private void onLogoClick(boolean logoEnabled, View v) {
        if (logoEnabled) {
            if (getBaseActivity() != null &&
                    PermissionUtils.requestGalleryPermissionsFromFragment(this, 2222) == 101) {
                presenter.onPickLogoRequested();
            }
        } else {
            SnackbarUtils.showSnackbar(getView(), R.string.snackbar_permission_denied, -1);
        }
    }

    /**
     * Positive action of the retry dialog shown for errors without a code.
     */
    private void onRetrySave(CustomDialog dialog, DialogAction which) {
        saveProject();
    }

    /**
     * Resumes sync for this project and retries the save only if sync is still paused; otherwise
     * the OK button does nothing more.
     */
    private void onSyncConfirm(CustomDialog dialog, DialogAction which) {
        if (SyncCoordinator.getInstance().isPaused()) {
            SyncCoordinator.getInstance().resumeAndStartFullSync(projectId);
            saveProject();
        }
    }

    private void openWirelessSettings(CustomDialog dialog, DialogAction which) {
        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the picked URI through the content resolver. If the file cannot be found, the error is
     * logged and the preview, progress and flag are left as they were.
     */
    private void loadPickedImage() {
        InputStream imageStream = null;
        try {
            imageStream = getContext().getContentResolver().openInputStream(
                    pickedStringURI);
        } catch (FileNotFoundException e) {
            ApiLogger.error(getLogTag(), "Could not found file: "+pickedStringURI.getPath(), e);
        }
        if (imageStream != null) {
            final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            logoImageView.setImageBitmap(selectedImage);
            logoProgress.setVisibility(View.GONE);
            // Compared without regard to case against the loaded logo, so picking the same logo
            // again does not count as a change.
            projectLogoUriHasChanged = !pickedStringURI.toString().equalsIgnoreCase(draft.logoUri.toString());
            refreshSaveState();
        }
    }

    /**
     * Starts with empty values so that the comparisons here and in the presenter never meet null
     * strings.
     */
    class ProjectDraft {
        Uri logoUri;
        String name;
        String code;

        public ProjectDraft(){
            logoUri = Uri.parse("");
            name = "";
            code = "";
        }
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
        logoProgress.setVisibility(enabled ? View.VISIBLE : View.GONE);
        logoButton.setBackgroundResource(R.drawable.selectable_dark_item);
        logoButton.setOnClickListener(v -> onLogoClick(enabled, v));
    }

    @Override
    public String getLogTag() {
        return "ProjectInfoDialog";
    }

    @Override
    public void showNameError(int stringResId) {
        nameEditText.setError(getStringSafe(stringResId));
    }

    /**
     * Shows or hides a single progress fragment inside the child fragment manager.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment.newInstance(getStringSafe(R.string.message_connection_progress), null);
        }
        if (isLoading) {
            progressDialog.show(getChildFragmentManager(), progressDialog.getLogTag());
        } else {
            DialogUtils.dismissDialogFragment(progressDialog);
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Ignored when the fragment is no longer running. dismissAllowingStateLoss lets the dialog
     * close even after the host's state was saved, as can happen when success arrives later from a
     * broadcast.
     */
    @Override
    public void onSaveSuccess() {
        if (!isRunning()) {
            return;
        }
        Activity activity = getHostActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            homeActivity.refreshProjectList();
        }
        dismissAllowingStateLoss();
    }

    /**
     * A project with a blank name closes the dialog instead of being shown.
     */
    @Override
    public void showProject(KtProject project) {
        if (project == null) {
            return;
        }
        if (TextUtils.isEmpty(project.getName())) {
            closeDialog();
            return;
        }
        if (draft == null) {
            draft = new ProjectDraft();
        }
        // The draft is filled before setText, so the watchers compare the loaded text with itself
        // and leave the change flags false.
        draft.name = StringUtils.emptyIfNullOrEmpty(project.getName());
        draft.code = StringUtils.emptyIfNullOrEmpty(project.getCode());
        nameEditText.setText(project.getName());
        codeEditText.setText(project.getCode());
        if(!StringUtils.isNullOrEmpty(project.getLogoUrl())) {
            draft.logoUri = Uri.parse(project.getLogoUrl());
        }
        // A picked URI, for example one restored after recreation, takes priority over the stored
        // logo.
        if(!StringUtils.isUriEmpty(pickedStringURI)) {
            loadPickedImage();

        } else if (!StringUtils.isNullOrEmpty(project.getLogoUrl())) {
            ProjectRepository repo = new ProjectRepository();
            loadLogo(repo.getProjectLogoUrl(project.getId(), project.getLogoUrl()));
        }
    }

    protected void closeDialog() {
        dismiss();
    }

    @Override
    public void showPermissionError() {
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(R.string.snackbar_permission_denied));
    }

    /**
     * Chooses the toolbar title by whether an id was passed in.
     */
    protected int getTitleResId() {
        if (StringUtils.isNullOrEmpty(projectId)) {
            return R.string.fragment_create_project_title;
        } else {
            return R.string.fragment_edit_project_title;
        }
    }

    /**
     * The add-logo action becomes the presenter's newProjectStore and the edit-logo action its
     * existingProjectStore; loadProject picks one of them depending on the id.
     */
    protected void createPresenter() {
        ActionProvider provider = PermissionManager.getActionProvider();
        FeatureKeys editStoreAuthorization = provider.getProjectAction(FeatureKeys.FeatureKey.PROJECT_EDIT_LOGO);
        FeatureKeys addStoreAuthorization = provider.getProjectAction(FeatureKeys.FeatureKey.PROJECT_ADD_LOGO);
        presenter = new ProjectInfoPresenter(this, getContext(), projectId, addStoreAuthorization,
                editStoreAuthorization, new ProjectRepository(), DocumentManager.getInstance());
    }

    protected void loadProjectDetails() {
        presenter.loadProject();
    }

    /**
     * The resolved URL replaces draft.logoUri, so the baseline for logo changes is the URL
     * actually loaded.
     */
    protected void loadLogo(String url) {
        draft.logoUri = Uri.parse(url);
        Tls12GlideModule.loadImageWithCrop(url, logoImageView,
                new Tls12GlideModule.FallbackRequestListener() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        logoProgress.setVisibility(View.GONE);
                        return false;
                    }
                }, false);
    }

    /**
     * pickedStringURI is null when nothing was picked; the presenter treats that as an empty URI.
     */
    protected void saveProject() {
        presenter.saveProject(pickedStringURI, nameEditText.getText().toString().trim(), codeEditText.getText().toString().trim(), draft);
    }

    /**
     * The presenter must exist before onContentViewCreated calls loadProjectDetails, so it is
     * built here. getArguments relies on the dialog having been created by newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        projectId = args.getString("projectId");
        createPresenter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);
        return dialog;
    }



    /**
     * Both the down and up events of the back key reach this method, and only the up event
     * dismisses. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
        }
        return false;
    }


    /**
     * Any item other than save is passed on to onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_project:
                saveProject();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The presenter unregisters its sync receiver here, so a save that is still waiting for the
     * sync broadcast does not report success after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * Continues the request made in onLogoClick, and only when every permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2222 && PermissionUtils.allGranted(grantResults)) {
            presenter.onPickLogoRequested();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showGalleryError() {
        DialogUtils.showMessageDialog((FragmentActivity) getContext(), getStringSafe(R.string.gallery_error));
    }
    /**
     * Starts the picker with the app's photo directory as its data. If that directory is empty, an
     * error dialog is shown and a report is sent instead.
     */
    @Override
    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        String solrefenDir = CameraUtils.getPhotoDirectory(getContext());
        if (StringUtils.isNullOrEmpty(solrefenDir)) {
            showGalleryError();
            ApiLogger.errorThrowableReport(this.getLogTag(), new NullPointerException("solrefenDir is empty"), true);
            return;
        }
        Uri myUri = Uri.parse(solrefenDir);
        // setDataAndType replaces the data given to the Intent constructor above with the photo
        // directory URI.
        intent.setDataAndType(myUri, "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // When no app can handle the intent, nothing happens.
        if (getContext() != null && getContext().getPackageManager() != null
                && getContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0) {
            // Its result comes back in onActivityResultReceived under the same request code.
            launchWithRequestCode(intent, 2222);
        }
    }

    /**
     * A null code shows the message with a retry button that calls saveProject. The two known
     * codes get their own dialogs, and any other code shows nothing.
     */
    @Override
    public void showSaveError(String message, final String errorCode) {
        if (errorCode == null) {
            new CustomDialog.CustomDialogBuilder(getHostActivity())
                    .withDefaults()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(SolreFenApplication.getAppContext().getString(R.string.error))
                    .setMessage(message)
                    .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.synchro_retry))
                    .setPositiveListener((dialog, which) -> onRetrySave(dialog, which))
                    .show();
        } else {
            switch (errorCode) {
                case "NETWORK_IS_OFF":
                    new CustomDialog.CustomDialogBuilder(getHostActivity())
                            .withDefaults()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setTitle(SolreFenApplication.getAppContext().getString(R.string.error))
                            .setMessage(SolreFenApplication.getAppContext().getString(R.string.network_off_error))
                            .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.connection_wifi_settings))
                            .setPositiveListener((dialog, which) -> openWirelessSettings(dialog, which))
                            .show();
                    break;
                case "SYNCHRO_IS_ACTIVE":
                    new CustomDialog.CustomDialogBuilder(getHostActivity())
                            .withDefaults()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setTitle(SolreFenApplication.getAppContext().getString(R.string.error))
                            .setMessage(SolreFenApplication.getAppContext().getString(R.string.synchro_active_error))
                            .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.ok))
                            .setPositiveListener((dialog, which) -> onSyncConfirm(dialog, which))
                            .show();
                    break;
            }
        }
    }

    /**
     * Results that are not OK, and results without a URI, are ignored.
     */
    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2222:
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // Stored first, because both the presenter's save and loadPickedImage read this
                // field.
                pickedStringURI = selectedImage;
                presenter.onLogoSelected(pickedStringURI);
                loadPickedImage();
                break;
        }
    }

    /**
     * Enables the save item if any of the three flags is set and greys it out otherwise,
     * recolouring the whole title with a span.
     */
    private void refreshSaveState(){
        if(projectNameHasChanged || projectCodeHasChanged || projectLogoUriHasChanged) {
            saveMenuItem.setEnabled(true);
            SpannableString s = new SpannableString(saveMenuItem.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.solrefen_red)), 0, s.length(), 0);
            saveMenuItem.setTitle(s);
        }else {
            saveMenuItem.setEnabled(false);
            SpannableString s = new SpannableString(saveMenuItem.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.solrefen_light_grey)), 0, s.length(), 0);
            saveMenuItem.setTitle(s);
        }
    }

    /**
     * saveMenuItem must be found before refreshSaveState and before the watchers are added,
     * because both touch it.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        toolbar = contentView.findViewById(R.id.id_dialog_toolbar);
        toolbar.setTitle(this.getTitleResId());

        if (getResources().getBoolean(R.bool.isTablet)) {
            toolbar.setNavigationIcon(R.drawable.ic_close_red);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        }
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setOnMenuItemClickListener(this);
        saveMenuItem = toolbar.getMenu().findItem(R.id.action_save_project);
        refreshSaveState();

        nameEditText = contentView.findViewById(R.id.id_report_text);
        nameEditText.addTextChangedListener(nameWatcher);
        codeEditText = contentView.findViewById(R.id.id_project_code);
        codeEditText.addTextChangedListener(codeWatcher);
        logoImageView = contentView.findViewById(R.id.id_project_logo);
        logoButton = contentView.findViewById(R.id.id_project_logo_button);
        logoProgress = contentView.findViewById(R.id.id_project_logo_progress);
        // A fresh draft exists before loading starts, so showProject and the watchers always have
        // a baseline.
        draft = new ProjectDraft();
        loadProjectDetails();
    }
}
