/*
 * The screen calls attach first, with its saved state. It then forwards its lifecycle steps (save,
 * pause, view ready) and the user's template actions. The presenter answers through
 * GenerateReportView.
 */
package reportcontract;

import android.os.Bundle;

import app.report.ReportDefinition;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

/**
 * What the report generation screen asks of its presenter.
 */
public interface GenerateReportPresenterContract {

    /**
     * Under Android's rules, savedInstanceState is null on a first start and holds what
     * onSaveState wrote after a recreation.
     */
    void attach(GenerateReportView view, Bundle savedInstanceState);

    void onSaveState(Bundle outState);

    void onPause();

    void onViewReady();

    void onTemplateSelected(AnchorViewModel<ReportDefinition> viewModel);

    void onNewTemplateCreated(String id, String name, ReportDefinition reportDefinition);

    void onChooseTemplate();

    void onShowDetails();

    void onEditTemplateInfo();

    void onCheckName(String name);

    void onRefreshActions();

    void onDeleteTemplate();

    void onDuplicateTemplate();

    void onOpenTemplate(int target);
}
