package preview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.previewreport.ReportPreviewView;
import com.solrefen.solrefen.utils.StringUtils;

import report.template.TemplatePageFragment;

/**
 * Last page of the template editor: the report made with the template being edited, and the
 * button that goes on to send it.
 */
public class PreviewFragment extends TemplatePageFragment {

    private ReportPreviewView previewView;
    private String previewUrl;

    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.report_template_preview;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public String getFragmentLogTag() {
        return "PreviewFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewView = view.findViewById(R.id.report_preview);
        previewView.setOnReportPreviewViewListener(this::refresh);
        Button sendButton = view.findViewById(R.id.preview_send_button);
        sendButton.setOnClickListener(v -> getTemplateListener().onPreviewClicked());
        refresh();
    }

    /**
     * Shows the report at the given address; it stays until the next one comes.
     */
    public void setPreviewText(String previewUrl) {
        this.previewUrl = previewUrl;
        refresh();
    }

    /**
     * Loads the last report again, once the page is on screen.
     */
    public void refresh() {
        if (previewView != null && !StringUtils.isNullOrEmpty(previewUrl)) {
            previewView.loadPreview(previewUrl);
        }
    }
}
