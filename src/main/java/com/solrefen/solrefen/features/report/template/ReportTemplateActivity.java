/*
 * Hosts the report template editor as a tabbed pager built by ReportTemplatePagerAdapter, with a
 * presenter built in onCreate from the launching intent's extras. Many methods pass one call with
 * the same arguments straight to that presenter. The presenter calls back through the view methods
 * to fill the pager's tabs, show progress, message dialogs and toasts. It ends the screen either
 * by returning the finished template as a result or by opening the report-sending screen. Back and
 * the toolbar's home button both go to the presenter instead of closing directly, and saved state
 * is handed to the presenter on create and on save.
 */
package com.solrefen.solrefen.features.report.template;

import app.databinding.TabbedPagerBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.sendingreport.SendReportActivity;
import com.solrefen.solrefen.features.report.template.groupandsorttab.GroupAndSortFragment;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.utils.DialogUtils;

import app.report.ReportDefinition;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import progress.ProgressDialogFragment;
import report.template.ReportOptions;
import report.template.ReportTemplateDialog;
import report.template.ReportTemplateListener;
import report.template.ReportTemplatePagerAdapter;
import report.template.ReportTemplateView;

import java.util.ArrayList;
import java.util.List;

public class ReportTemplateActivity extends BaseActivity implements ReportTemplateView, ReportTemplateListener {

    /**
     * Declared as ReportTemplateDialog but assigned a TemplatePresenter in onCreate; every
     * forwarding method below uses it, so none of them may run before onCreate.
     */
    ReportTemplateDialog presenter;
    /**
     * Created lazily by clearSelection and then reused, so repeated uploads show the same fragment
     * instance; onBack dismisses it.
     */
    ProgressDialogFragment uploadDialog;
    /**
     * Read from the launchType intent extra, 0 when absent, and handed to the presenter.
     */
    int launchType;

    private TabbedPagerBinding binding;

    /**
     * Built once by loadProject; every method that calls pagerAdapter directly expects loadProject
     * to have run first.
     */
    private ReportTemplatePagerAdapter pagerAdapter;

    @Override
    public void setSubjectLikeRow(boolean subjectLikeRow) {
        presenter.setSubjectLikeRow(subjectLikeRow);
    }

    @Override
    public void setMeetingFooter(boolean shown) {
        presenter.setMeetingFooter(shown);
    }

    @Override
    public void setPlanPreviewPin(int value) {
        presenter.setPlanPreviewPin(value);
    }

    @Override
    protected View getContentView() {
        // Reads binding, which onCreate sets before calling super.onCreate.
        return binding.getRoot();
    }

    /**
     * Installs the bound toolbar as the action bar and enables its home button, which
     * onOptionsItemSelected handles as android.R.id.home; the close icon replaces the default up
     * arrow.
     */
    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(R.drawable.ic_template_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabbed_pager;
    }

    @Override
    public void addParticipantColumn(String propertyName) {
        presenter.addParticipantColumn(propertyName);
    }

    @Override
    public void onGroupAndSortPicked(String propertyName) {
        presenter.onGroupAndSortPicked(propertyName);
    }

    @Override
    public void loadProject(KtProject project, ReportDefinition reportTemplate, boolean isProjectReportType, ReportOptions options) {
        // Only the first call builds the adapter; later calls with another project or template are
        // ignored, so later changes must go through the adapter's update methods.
        if (pagerAdapter == null) {
            pagerAdapter = new ReportTemplatePagerAdapter(getSupportFragmentManager(), project, reportTemplate, isProjectReportType, options);
            // A limit of 5 keeps pages up to five positions either side of the current one alive,
            // so tab fragments keep their views and edits while the user switches tabs.
            binding.viewPager.setOffscreenPageLimit(5);
            binding.viewPager.setAdapter(pagerAdapter);
            // All three callbacks are empty, so page changes trigger nothing here.
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Runs after setAdapter so the tab layout builds its tabs from the adapter's pages.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }

    @Override
    public void setRoot(int value) {
        presenter.setRoot(value);
    }

    @Override
    public void setTransferredDocs(boolean shown) {
        presenter.setTransferredDocs(shown);
    }

    /**
     * Shows the logo upload progress dialog: created on first use with the uploading-logos text
     * and a null second argument, then shown under the tag "upload report".
     */
    @Override
    public void clearSelection() {
        if(uploadDialog==null){
            uploadDialog = ProgressDialogFragment.newInstance(getStringSafe(R.string.template_uploading_logos), null);
        }
        uploadDialog.show(getSupportFragmentManager(), "upload report");
    }

    @Override
    public void setAdditionalInformation(String text) {
        presenter.setAdditionalInformation(text);
    }

    @Override
    public void removeNoteColumn(int position) {
        presenter.removeNoteColumn(position);
    }

    @Override
    public void setMeetingHeader(boolean shown) {
        presenter.setMeetingHeader(shown);
    }

    /**
     * Only shows the generic try-again error in a message dialog.
     */
    @Override
    public void hideLoading() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.error_generic_try_again));
    }

    /**
     * Reports a failed logo upload in a message dialog.
     */
    @Override
    public void showEmpty() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.template_logo_upload_failed));
    }

    @Override
    public void showStatus(String status) {
        setTitle(status);
    }

    /**
     * Rebuilds the pager's tabs through initTabs.
     */
    @Override
    public void hideContent() {
        pagerAdapter.initTabs();
    }

    @Override
    public void setStatusText(String status) {
        // Passes the text to the adapter as the preview text.
        pagerAdapter.setPreviewText(status);
    }

    @Override
    public void onAddGroupAndSortClicked() {
        presenter.onAddGroupAndSortClicked();
    }

    /**
     * Reports a failed template save in a message dialog.
     */
    @Override
    public void showContent() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.template_save_failed));
    }

    @Override
    public void onGroupAndSortRemoved(int position) {
        presenter.onGroupAndSortRemoved(position);
    }

    @Override
    public void removeLogo(int position) {
        presenter.removeLogo(position);
    }

    @Override
    public void onPreviewClicked() {
        presenter.onPreviewClicked();
    }

    @Override
    public void onAddLogoClicked() {
        presenter.onAddLogoClicked();
    }

    @Override
    public void setNoteList(int value) {
        presenter.setNoteList(value);
    }

    /**
     * Asks about unsaved changes with the given string resource as message; the save button calls
     * presenter.reset, the same call as the save menu item, and discard finishes the activity with
     * no result set here.
     */
    @Override
    public void selectPage(int messageRes) {
        new AlertDialog.Builder(this)
                .setMessage(getStringSafe(messageRes))
                .setPositiveButton(getStringSafe(R.string.template_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        presenter.reset();
                    }
                })
                .setNegativeButton(getStringSafe(R.string.template_discard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void updateGroupAndSorts(List<KtReportGroupAndSort> listReportGroupAndSorts) {
        pagerAdapter.updateSortTab(listReportGroupAndSorts);
    }

    /**
     * Opens the report-sending screen with request code 8031, passing the template and ids under
     * the same extra keys onCreate reads; the note list is cast to ArrayList for
     * putStringArrayListExtra, so callers must pass an ArrayList or null.
     */
    @Override
    public void applyTemplate(ReportDefinition reportDefinition, boolean isProjectReportType, List<String> noteToPrint, String meetingId, String projectId) {
        Intent intent = new Intent(this, SendReportActivity.class);
        intent.putExtra("isProjectTemplate", isProjectReportType);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("reportTemplate", reportDefinition);
        intent.putStringArrayListExtra("NOTE_TO_PRINT", (ArrayList<String>) noteToPrint);
        startActivityForResult(intent, 8031);
    }


    @Override
    public void removeParticipantColumn(int position) {
        presenter.removeParticipantColumn(position);
    }

    @Override
    public void setLogoEnabled(int position, boolean allPages) {
        presenter.setLogoEnabled(position, allPages);
    }

    @Override
    public void setPictureA5(boolean pictureA5) {
        presenter.setPictureA5(pictureA5);
    }

    @Override
    public void setJoinExcel(boolean join) {
        presenter.setJoinExcel(join);
    }

    @Override
    public void addNoteColumn(String propertyName) {
        presenter.addNoteColumn(propertyName);
    }

    @Override
    public void setParticipants(boolean shown) {
        presenter.setParticipants(shown);
    }

    @Override
    public void setAdditionalInformationShown(boolean shown) {
        presenter.setAdditionalInformationShown(shown);
    }

    @Override
    public void onGroupAndSortOrderChanged(List<KtReportGroupAndSort> groupAndSorts) {
        presenter.onGroupAndSortOrderChanged(groupAndSorts);
    }


    @Override
    public void setCommentAuthor(int value) {
        presenter.setCommentAuthor(value);
    }

    @Override
    public void changeLogoType(int position, int type) {
        presenter.changeLogoType(position, type);
    }

    @Override
    public void updateLogoType(int position, int logoPosition) {
        presenter.updateLogoType(position, logoPosition);
    }

    @Override
    public void setLogoPath(int position, int type, String path) {
        presenter.setLogoPath(position, type, path);
    }

    @Override
    public void setNoteColumnOrder(ArrayList<KtReportNoteColumn> noteColumns) {
        presenter.setNoteColumnOrder(noteColumns);
    }

    @Override
    public void setParticipantColumnOrder(ArrayList<KtReportParticipantColumn> participantColumns) {
        presenter.setParticipantColumnOrder(participantColumns);
    }

    @Override
    public void showNoteColumns(List<KtReportNoteColumn> list) {
        pagerAdapter.updateNoteColumns(list);
    }

    @Override
    public void showParticipantColumns(List<KtReportParticipantColumn> list) {
        pagerAdapter.updateParticipantColumns(list);
    }

    @Override
    public void showLogos(List<KtReportLogo> list) {
        pagerAdapter.updateLogos(list);
    }

    /**
     * Returns the edited template to the caller as RESULT_OK with its id, name and the whole
     * definition, then closes this screen.
     */
    @Override
    public void showTemplate(ReportDefinition template) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("reportTemplateId", template.getId());
        returnIntent.putExtra("reportTemplateName", template.getName());
        returnIntent.putExtra("reportTemplate", template);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void showGroupAndSorts(List<KtReportGroupAndSort> groupAndSorts) {
        pagerAdapter.updateSortItems(groupAndSorts);
    }

    @Override
    public void setJoinOriginalPlanSize(boolean join) {
        presenter.setJoinOriginalPlanSize(join);
    }

    @Override
    public void onGroupAndSortDirectionChanged(int position, boolean isAscending) {
        presenter.onGroupAndSortDirectionChanged(position, isAscending);
    }

    /**
     * Only shows the offline message dialog; nothing is stored here.
     */
    @Override
    public void save() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.template_offline));
    }

    /**
     * Returns the fragment at pager index 1 cast through ViewUtils.castOrNull to
     * GroupAndSortFragment, or null before loadProject has built the adapter.
     */
    public GroupAndSortFragment getGroupAndSortFragment() {
        return pagerAdapter != null ? ViewUtils.castOrNull(pagerAdapter.getFragment(1), GroupAndSortFragment.class) : null;
    }

    @Override
    public void setNdOneNoteByPage(boolean oneNoteByPage) {
        presenter.setNdOneNoteByPage(oneNoteByPage);
    }

    /**
     * Back goes to the presenter's close handling instead of super, so the activity closes only
     * when the presenter or a dialog such as the discard button of selectPage finishes it.
     */
    @Override
    public void onBackPressed() {
        presenter.onCloseClicked();
    }

    @Override
    public void setHideDateTimePhoto(boolean hide) {
        presenter.setHideDateTimePhoto(hide);
    }

    /**
     * Shows the template-saved message as a long toast.
     */
    @Override
    public void dismissDialog() {
        Toast.makeText(this, getStringSafe(R.string.template_saved), Toast.LENGTH_LONG).show();
    }

    /**
     * Dismisses the upload dialog from clearSelection; dismissAllowingStateLoss lets the dismissal
     * go through even after the activity's state has been saved.
     */
    @Override
    public void onBack() {
        uploadDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so binding is already set if getContentView is asked for
        // during the base class's onCreate.
        binding = TabbedPagerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        // Missing extras give false, 0 or null, and these values reach the presenter unchanged,
        // including a null template id, project id, meeting id, name or note list.
        boolean isProjectReportType = getIntent().getBooleanExtra("isProjectTemplate", false);
        String reportTGemplateId = getIntent().getStringExtra("templateId");
        String projectId = getIntent().getStringExtra("projectId");
        String newReportName = getIntent().getStringExtra("newReportName");
        launchType = getIntent().getIntExtra("launchType", 0);
        String meetingId = getIntent().getStringExtra("meetingId");
        ArrayList<String> noteToPrint = getIntent().getStringArrayListExtra("NOTE_TO_PRINT");
        // Keeps a touch outside the window from finishing the activity, so closing always passes
        // through the presenter's close handling.
        setFinishOnTouchOutside(false);
        setupToolbar();
        // The presenter gets this activity as its view, both template repositories and a
        // ReportAction; its onCreate then receives the saved state to restore.
        presenter = new TemplatePresenter(this, isProjectReportType, reportTGemplateId, projectId, meetingId, noteToPrint, newReportName, new ProjectReportTemplateRepository(), new MeetingReportTemplateRepository(), new ReportAction(this), launchType);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public String getLogTag() {
        return "ReportTemplateActivity";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_template, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item calls presenter.reset and the preview item calls presenter.onSaveClicked,
        // while home uses the same close handling as back; other items fall through to super.
        switch (id) {
            case android.R.id.home:
                presenter.onCloseClicked();
                return true;
            case R.id.menu_template_save:
                presenter.reset();
                return true;
            case R.id.menu_template_preview:
                presenter.onSaveClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The presenter adds its state after super has written the activity's own; onCreate hands
        // the same bundle back to presenter.onCreate.
        presenter.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On layouts flagged by this boolean resource, the window is widened to 600dp
        if (getResources().getBoolean(R.bool.isTablet)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The dpToPx result is truncated to int for the window width, and the width is set
            // again on every onStart.
            params.width = (int) ViewUtils.dpToPx(600, this);
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
