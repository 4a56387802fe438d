/*
 * Lets the user pick a report template from an anchored dropdown list, preview it, and then edit,
 * open or send the report. onCreate reads ids and types from the launching intent, wires the click
 * handlers and starts a background AnchorItemsTask. Its loader pulls templates from the meeting or
 * the project repository depending on reportType. The first delivery builds the presenter and
 * attaches this view; later deliveries refresh anchorViewModels, the list the dropdown built in
 * onResume holds by reference. Child screens launched with request codes come back through
 * onActivityResultReceived, which forwards results to the presenter or closes this screen.
 */
package com.solrefen.solrefen.features.report.generatingreport;

import dropdown.AnchorDropdown;
import dropdown.AnchorDropdownCallback;
import dropdown.AnchorItemsLoader;
import dropdown.AnchorItemsTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.databinding.ReportBinding;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import app.report.ReportDefinition;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailContentProvider;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.previewreport.ReportPreviewView;
import com.solrefen.solrefen.features.report.sendingreport.GBReportWebActivity;
import com.solrefen.solrefen.features.report.sendingreport.SelectReportTargetActivity;
import com.solrefen.solrefen.features.report.sendingreport.SendReportActivity;
import com.solrefen.solrefen.features.report.template.ReportTemplateActivity;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.dialog.SimpleInputDialog;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;

import reportcontract.GenerateReportPresenterContract;
import reportcontract.GenerateReportView;

import java.util.ArrayList;
import java.util.List;

public class GenerateReportActivity extends BaseActivity implements GenerateReportView, SimpleInputDialog.InputSubmitListener {

    /**
     * Used as the tag for loader failure logs; getLogTag falls back to the class's simple name
     * only if this has been set to null.
     */
    protected String logTag = "GenerateReportActivity";

    /**
     * Stays null until the first template load reaches onDataLoaded, which is why every user
     * action checks it before calling through.
     */
    GenerateReportPresenterContract presenter;
    int launchType;
    /**
     * Read from the intent and defaulting to launchType; a value of 1 or 3 makes the loader read
     * meeting templates instead of project templates.
     */
    int reportType;
    private ReportBinding binding;
    private String projectId;
    private String meetingId;
    /**
     * The dropdown is given this same list object, so updates must clear and refill it in place
     * rather than assign a new list, or the adapter would keep showing the old items.
     */
    private List<AnchorViewModel<ReportDefinition>> anchorViewModels = new ArrayList<>();
    private AnchorViewModel<ReportDefinition> currentAnchorViewModel = null;
    /**
     * Built lazily in onResume; onSaveInstanceState and updateAnchorViewModels dereference it and
     * so rely on onResume having run.
     */
    private AnchorDropdown<ReportDefinition> anchorDropdown = null;
    /**
     * Holds only the most recent load; each tap on the template button replaces it, and
     * onSaveInstanceState cancels whichever one is current.
     */
    private AnchorItemsTask<ReportDefinition> loadTask = null;

    /**
     * Called from every onResume, but the dropdown is built only once; later calls only refresh it
     * while the list is still empty.
     */
    private void setupAnchorDropdown() {
        // The restored list can be null when the saved bundle had no entry under that key, so an
        // empty list is put back before the dropdown takes it.
        if (anchorViewModels == null) anchorViewModels = new ArrayList<>();
        if (anchorDropdown == null) {
            anchorDropdown = new AnchorDropdown.Builder<ReportDefinition>().setActivity(this)
                    .setRecyclerView(findViewById(R.id.list_docs)).setContainerLayout(findViewById(R.id.container))
                    .setAnchorView(findViewById(R.id.anchor)).setItems(anchorViewModels)
                    .setCallback(createAnchorDropdownCallback(anchorViewModels)).build();
        }

        if (anchorViewModels.isEmpty()) {
            anchorDropdown.refresh();
        }
    }

    /**
     * The callback captures the shared list and reads it each time a row is drawn, so section
     * titles and headers follow the current contents.
     */
    private AnchorDropdownCallback<ReportDefinition> createAnchorDropdownCallback(List<AnchorViewModel<ReportDefinition>> items) {
        return new AnchorDropdownCallback<ReportDefinition>() {
            @Override
            public String getSectionTitle(AnchorViewModel<ReportDefinition> item) {
                ReportDefinition report = item.getValue();

                // A non-empty company id puts the template in the own section; otherwise isSystem
                // decides between the template and the system-template sections. For example, a
                // null company gives "", and with isSystem false the template section is chosen.
                // An empty list or a null value gives "".
                if (!items.isEmpty() && report != null) {
                    String company = report.getCompany() != null ? report.getCompany().getId() : "";
                    if (!StringUtils.isNullOrEmpty(company)) return getResources().getString(R.string.content_reports_own_section);
                    if (!report.isSystem() && StringUtils.isNullOrEmpty(company))
                        return getResources().getString(R.string.content_reports_template_section);
                    if (report.isSystem() && StringUtils.isNullOrEmpty(company))
                        return getResources().getString(R.string.content_report_systemTemplates_section);
                }

                return "";
            }

            @Override
            public boolean isHeaderVisible(AnchorViewModel<ReportDefinition> item) {
                // A header is drawn for the first row and wherever the section changes: for
                // sections [own, own, template] only rows 0 and 2 get one. indexOf matches by
                // equals, so for equal duplicates the first match's position is used.
                if (items.indexOf(item) == 0) return true;
                return !getSectionTitle(item).equals(getSectionTitle(items.get(items.indexOf(item) - 1)));
            }

            @Override
            public View.OnClickListener getClickListener(AnchorViewModel<ReportDefinition> item) {
                return v -> onItemClick(item, v);
            }

            // Clicks before the presenter exists are ignored. The preview buttons are enabled only
            // for templates where isReportV2 is true, and the refresh redraws the list after
            // selection.
            private void onItemClick(AnchorViewModel<ReportDefinition> item, View v) {
                if (presenter == null) return;
                presenter.onTemplateSelected(item);
                binding.reportPreview.setButtonsEnabled(item.getValue().isReportV2());
                anchorDropdown.refresh();
            }
        };
    }

    private void setupClickListeners() {
        setupToolbar();
        // The chosen target comes back under request code 7827 as the "Target" extra and is passed
        // to presenter.onOpenTemplate.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GenerateReportActivity.this, SelectReportTargetActivity.class);
                launchWithRequestCode(intent, 7827);
            }
        });

        binding.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onShowDetails();
                }
            }
        });

        binding.input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh reload; since the presenter normally exists by then,
                // onDataLoaded takes its refresh branch instead of building a new presenter.
                loadTask = new AnchorItemsTask<>(createLoadTask(null));
                loadTask.execute();
                if (presenter != null) {
                    presenter.onChooseTemplate();
                }
            }
        });

        binding.reportPreview.setOnReportPreviewViewListener(new ReportPreviewView.OnReportPreviewListener() {
            @Override
            public void onButtonClicked() {
                if (presenter != null) {
                    presenter.onViewReady();
                }
            }
        });

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onEditTemplateInfo();
                }
            }
        });

        // The edit-template button is only offered on tablets; setPreviewButtonVisible keeps it
        // hidden on phones.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            binding.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChoicePicker() {
        // Builds a single-choice picker whose only loader reads users for the current project from
        // the note detail content URI.
        String userUri = NoteDetailContentProvider.buildUserUri(projectId).toString();
        ChoiceDataLoaderInfo dataLoaderInfo = new ChoiceDataLoaderInfo(22222, userUri, null);
        new ChoicePickerBuilder(2092).enableSingleChoice().setCloseOnSelect(true).setLoadersEnabled(false)
                .addLoader(getStringSafe(R.string.label_users), dataLoaderInfo, new ArrayList<>()).build().show(getSupportFragmentManager(), null);
    }

    private boolean isReportTypeOneOrThree() {
        return reportType == 1 || reportType == 3;
    }

    @Override
    public void showCancelMessage() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.message_canceled));
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report;
    }

    /**
     * The dialog starts with the current template name and rejects empty input with an error
     * message; submitted names reach the presenter through onTextSubmitted.
     */
    @Override
    public void showInputDialog(String message, String templateName) {
        SimpleInputDialog dialog = new SimpleInputDialog();
        dialog.setDefaultText(templateName).setAllowEmpty(false).setEmptyMessageRes(R.string.error_text_should_not_be_empty)
                .setTitle(getStringSafe(R.string.content_report_template_name));
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void setPreviewButtonVisible(boolean visible) {
        // On phones the button stays hidden whatever visible says; only tablets honour the flag.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            binding.imageView.setVisibility(View.GONE);
        } else {
            binding.imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * The new template screen answers under request code 1113 with its id, name and definition,
     * which onActivityResultReceived hands to presenter.onNewTemplateCreated.
     */
    @Override
    public void openReportTemplate(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId, List<String> selectedNoteIds,
                                   String newReportName) {
        Intent newIntent = new Intent(this, ReportTemplateActivity.class);
        newIntent.putExtra("isProjectTemplate", isProjectReportUri);
        newIntent.putExtra("templateId", reportUriString);
        newIntent.putExtra("projectId", projectId);
        newIntent.putExtra("meetingId", meetingId);
        newIntent.putExtra("newReportName", newReportName);
        newIntent.putExtra("launchType", launchType);
        // The cast requires selectedNoteIds to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        newIntent.putStringArrayListExtra("NOTE_TO_PRINT", (ArrayList<String>) selectedNoteIds);
        launchWithRequestCode(newIntent, 1113);
    }

    @Override
    public void openReportOrSend(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId, List<String> selectedNoteIds,
                                 int dest) {
        // Both targets receive the same extras and request code 1112; only the screen differs.
        Intent newIntent;
        // Target 1 opens the report in the web view, which needs a connection
        if (dest == 1) {
            // Without a connection the error dialog is shown and nothing is launched.
            if (!NetworkUtils.isConnected()) {
                showErrorMessage();
                return;
            }
            newIntent = new Intent(this, GBReportWebActivity.class);
        } else {
            newIntent = new Intent(this, SendReportActivity.class);
        }

        newIntent.putExtra("isProjectTemplate", isProjectReportUri);
        newIntent.putExtra("templateId", reportUriString);
        newIntent.putExtra("projectId", projectId);
        newIntent.putExtra("meetingId", meetingId);
        newIntent.putExtra("launchType", launchType);
        newIntent.putStringArrayListExtra("NOTE_TO_PRINT", (ArrayList<String>) selectedNoteIds);

        launchWithRequestCode(newIntent, 1112);
    }

    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(R.drawable.ic_image_offline);
        binding.toolbar.setTitle(getStringSafe(R.string.content_report_generate));
        // On tablets the window is narrowed to 600 dp, converted to pixels for the current
        // display.
        if (getResources().getBoolean(R.bool.isTablet)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) ViewUtils.dpToPx(600, this);
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void showErrorMessage() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.label_error));
    }

    @Override
    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void showLoadError() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.error_loading_templates));
    }

    /**
     * Copies the presenter's list into the shared one rather than keeping its reference, then
     * notifies the adapter and lets the dropdown recompute its visibility; anchorDropdown must
     * already exist.
     */
    @Override
    public void updateAnchorViewModels(List<AnchorViewModel<ReportDefinition>> anchorViewModels,
                                       AnchorViewModel<ReportDefinition> currentAnchorViewModel) {
        this.anchorViewModels.clear();
        this.anchorViewModels.addAll(anchorViewModels);
        this.currentAnchorViewModel = currentAnchorViewModel;
        anchorDropdown.getAdapter().notifyDataSetChanged();
        anchorDropdown.updateVisibility();
    }

    @Override
    public void clearPreview() {
        binding.reportPreview.showError();
    }

    /**
     * The name is only forwarded; checking and acting on it is left to presenter.onCheckName.
     */
    @Override
    public void onTextSubmitted(String value) {
        if (presenter != null) {
            presenter.onCheckName(value);
        }
    }

    @Override
    public void showPreviewText(String templateName) {
        binding.reportPreview.loadPreview(templateName);
    }

    @Override
    public void addPreviewItem(ReportDefinition reportDefinition) {
        binding.reportPreview.setButtonsEnabled(reportDefinition.isReportV2());
    }

    @Override
    public void setButtonText(String buttonText) {
        binding.input.setText(buttonText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate so that getContentView already has a root
        // view if the base class asks for it during its own setup.
        binding = ReportBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        projectId = getIntent().getStringExtra("projectId");
        meetingId = getIntent().getStringExtra("meetingId");
        launchType = getIntent().getIntExtra("launchType", 0);
        reportType = getIntent().getIntExtra("reportType", launchType);

        setupClickListeners();

        // The saved state is passed to the loader so that the presenter built on first delivery
        // can restore itself through attach.
        loadTask = new AnchorItemsTask<>(createLoadTask(savedInstanceState));
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // The presenter's onPause is the only cleanup call it receives, and it happens here when
        // the screen is destroyed.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onDestroy();
    }

    /**
     * Builds the loader the background task runs: loadItems picks the repository, onFailure only
     * logs, and onDataLoaded either creates the presenter or refreshes the shared list.
     */
    public AnchorItemsLoader<ReportDefinition> createLoadTask(Bundle savedInstanceState) {
        return new AnchorItemsLoader<ReportDefinition>() {
            @Override
            public List<AnchorViewModel<ReportDefinition>> loadItems() {
                if (isReportTypeOneOrThree()) {
                    return new MeetingReportTemplateRepository().getAnchorItems();
                }
                return new ProjectReportTemplateRepository().getAnchorItems();
            }

            @Override
            public void onFailure(Exception e) {
                ApiLogger.error(logTag, "List of template is empty", e);
            }

            @Override
            public void onDataLoaded(List<AnchorViewModel<ReportDefinition>> anchorViewModels) {
                if (presenter == null) {
                    // The note ids the caller asked to print are read from the intent only here
                    // and passed on to the presenter.
                    ArrayList<String> noteToPrints = getIntent().getStringArrayListExtra("NOTE_TO_PRINT");
                    presenter = new GenerateReportPresenter(reportType, projectId, meetingId, noteToPrints, new ReportAction(GenerateReportActivity.this),
                            launchType, anchorViewModels);
                    presenter.attach(GenerateReportActivity.this, savedInstanceState);
                } else {
                    // The reload replaces the list contents in place so the adapter, which holds
                    // this list, sees the new templates.
                    GenerateReportActivity.this.anchorViewModels.clear();
                    GenerateReportActivity.this.anchorViewModels.addAll(anchorViewModels);
                    anchorDropdown.getAdapter().notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs before onResume, so the dropdown built there is given this restored list; a
        // null list is replaced later by setupAnchorDropdown.
        anchorViewModels = savedInstanceState.getParcelableArrayList("anchorViewModels");
        currentAnchorViewModel = (AnchorViewModel<ReportDefinition>) savedInstanceState.getParcelable("currentAnchorViewModel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupAnchorDropdown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The dropdown writes the list and the current selection into the bundle; the running load
        // is then cancelled so it does not deliver after state has been saved.
        anchorDropdown.saveState(outState, anchorViewModels, currentAnchorViewModel);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
        loadTask.cancel(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void openTemplateWithoutResult(boolean isProjectReportUri, String reportUriString, String projectId, String meetingId,
                                          List<String> selectedNoteIds) {
        // Launched with plain startActivity, so no result ever comes back from this template
        // screen.
        Intent newIntent = new Intent(this, ReportTemplateActivity.class);
        newIntent.putExtra("isProjectTemplate", isProjectReportUri);
        newIntent.putExtra("templateId", reportUriString);
        newIntent.putExtra("projectId", projectId);
        newIntent.putExtra("meetingId", meetingId);
        newIntent.putExtra("launchType", launchType);
        newIntent.putStringArrayListExtra("NOTE_TO_PRINT", (ArrayList<String>) selectedNoteIds);
        startActivity(newIntent);
    }

    @Override
    public void showUnknownError() {
        Toast.makeText(this, SolreFenApplication.getAppContext().getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPopupMenu(boolean refresh, boolean delete, boolean duplicate) {
        // The menu hangs from the edit button, and the three flags decide which of refresh, delete
        // and duplicate appear; each choice is forwarded to the presenter.
        PopupMenu popupMenu = new PopupMenu(this, binding.imageView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_edit_report, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.menu_item_refresh).setVisible(refresh);
        popupMenu.getMenu().findItem(R.id.menu_item_delete).setVisible(delete);
        popupMenu.getMenu().findItem(R.id.menu_item_duplicate).setVisible(duplicate);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_refresh:
                        if (presenter != null) {
                            presenter.onRefreshActions();
                        }
                        break;
                    case R.id.menu_item_delete:
                        if (presenter != null) {
                            presenter.onDeleteTemplate();
                        }
                        break;
                    case R.id.menu_item_duplicate:
                        if (presenter != null) {
                            presenter.onDuplicateTemplate();
                        }
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // A successful send or open closes this screen with RESULT_OK and an empty data intent,
        // unless the child reports KEY_PREV_REPORT_DELETED, in which case this screen stays open.
        if (requestCode == 1112 && resultCode == RESULT_OK) {
            Intent outData = new Intent();
            if (data != null && data.hasExtra("KEY_PREV_REPORT_DELETED")) {
                return;
            }
            setResult(RESULT_OK, outData);
            finish();
        } else if (requestCode == 1113 && resultCode == RESULT_OK) {
            // For 1113 the data intent is used without a null check, so a RESULT_OK reply must
            // carry the template id, name and serialized definition.
            String reportId = data.getStringExtra("reportTemplateId");
            String reportTitle = data.getStringExtra("reportTemplateName");
            ReportDefinition reportDefinition = (ReportDefinition) data.getSerializableExtra("reportTemplate");
            if (presenter != null) presenter.onNewTemplateCreated(reportId, reportTitle, reportDefinition);
        } else if (requestCode == 7827 && resultCode == RESULT_OK) {
            // A missing "Target" extra yields 0, which openReportOrSend treats as the send screen
            // rather than the web view.
            int target = data.getIntExtra("Target", 0);
            if (presenter != null) presenter.onOpenTemplate(target);
        }
    }
}
