/*
 * Shows a report preview made of two status rows and a `GoogleDocPDFWebView`. Each row has a
 * container, a progress indicator, text and a clickable divider. `loadPreview` opens the given URI
 * through the Google Docs viewer and marks the report as loaded. From then on, button clicks and
 * errors drive the second row instead of the first. The URI and flags are saved with the view's
 * state, and the preview reloads when the view is attached with a URI present. A listener must be
 * set before any divider is clicked, because the click handler calls it directly.
 */
package com.solrefen.solrefen.features.report.previewreport;

import app.databinding.WebDocumentBinding;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

public class ReportPreviewView extends FrameLayout {

    /**
     * The initial value is non-null, so the simple class name fallback in `getLogTag` applies only
     * if this field is set to null.
     */
    protected String logTag = "ReportPreviewView";

    private final WebDocumentBinding binding;

    private OnReportPreviewListener listener;

    /**
     * Set to true only by `loadPreview` and never reset here. It decides whether clicks and errors
     * use the first row or the second.
     */
    @State
    boolean isLoadedReport = false;

    @State
    boolean isLoading = false;

    /**
     * Restored from saved state and reloaded by `onAttachedToWindow`.
     */
    @State
    String previewURI;

    public String getLogTag() {
        if (logTag == null)
            logTag = getClass().getSimpleName();
        return logTag;
    }

    public ReportPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = WebDocumentBinding.inflate(inflater, this, true);
        bindListeners();
    }

    private void bindListeners() {
        binding.firstDivider.setOnClickListener(buttonClickListener);
        binding.secondDivider.setOnClickListener(buttonClickListener);
        // The method reference implements only the load interface, so this view gets no progress
        // updates.
        binding.webView.setOnLoadUrlFinished(this::onPageLoaded);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * `bindListeners` attaches it. If no listener has been set, a click throws a
     * `NullPointerException`.
     */
    OnClickListener buttonClickListener = view -> {
        if (isLoadedReport)
            showLoadedState();
        else
            startLoadingState();
        listener.onButtonClicked();
    };


    public void setButtonsEnabled(boolean isEnabled) {
        if (isEnabled) {
            binding.titleText.setText(getContext().getString(R.string.doc_download_pdf));
            binding.subtitleText.setText(getContext().getString(R.string.doc_download_pdf));
        } else {
            showError();
        }
        // Click handlers are attached only when `isEnabled` is false, matching the dividers being
        // visible.
        binding.firstDivider.setOnClickListener(isEnabled ? null : buttonClickListener);
        binding.secondDivider.setOnClickListener(isEnabled ? null : buttonClickListener);
        binding.firstDivider.setVisibility(isEnabled ? GONE : VISIBLE);
        binding.secondDivider.setVisibility(isEnabled ? GONE : VISIBLE);
    }

    private void onPageLoaded() {
        // Hides the first container and shows the second, then hides the second row's progress.
        hideSpinner();
        showSpinner();
        binding.secondProgress.setVisibility(GONE);
    }

    private void hideSpinner() {
        binding.firstContainer.setVisibility(GONE);
    }

    /**
     * Before a report is loaded, the first-row retry state is posted to the UI thread; with a
     * context that is not an `Activity`, nothing changes.
     */
    public void showError() {
        if (isLoadedReport)
            showLoadFailedState();
        else {
            if (getContext() == null
                    || !(getContext() instanceof Activity))
                return;

            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.firstContainer.setVisibility(VISIBLE);
                    binding.firstProgress.setVisibility(GONE);
                    binding.titleText.setText(getContext().getString(R.string.doc_retry_report));
                    binding.firstDivider.setVisibility(VISIBLE);
                }
            });

        }
    }

    /**
     * Used only after `loadPreview`: the second row stops its progress and shows the failure text
     * with its divider.
     */
    private void showLoadFailedState() {
        binding.secondProgress.setVisibility(GONE);
        binding.subtitleText.setText(getContext().getString(R.string.report_preview_load_failed));
        binding.secondDivider.setVisibility(VISIBLE);
    }

    /**
     * The first row shows progress and hides its divider, so it cannot be clicked again while
     * loading.
     */
    private void startLoadingState() {
        binding.firstContainer.setVisibility(VISIBLE);
        binding.firstProgress.setVisibility(VISIBLE);
        binding.titleText.setText(getContext().getString(R.string.doc_generate_report));
        binding.firstDivider.setVisibility(GONE);
    }

    private void showLoadedState() {
        binding.secondContainer.setVisibility(VISIBLE);
        binding.secondProgress.setVisibility(VISIBLE);
        binding.subtitleText.setText(getContext().getString(R.string.doc_generate_report));
        binding.secondDivider.setVisibility(GONE);
    }

    private void showSpinner() {
        binding.secondContainer.setVisibility(VISIBLE);
    }

    /**
     * `isLoadedReport` is set before the page has loaded, so the next click or error already uses
     * the second-row states.
     */
    public void loadPreview(String previewURI) {
        this.previewURI = previewURI;
        isLoadedReport = true;
        // The URI is encoded, so any & or # inside it is passed whole as the viewer's url
        // parameter.
        String url = "https://docs.google.com/viewer?url=" + Uri.encode(previewURI);
        binding.webView.loadUrl(url);
    }

    /**
     * A view reattached with a restored non-empty URI loads that URI again; with no URI, nothing
     * is loaded.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!StringUtils.isNullOrEmpty(previewURI))
            loadPreview(previewURI);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // `StateSaver` first reads this view's fields, then hands the unwrapped superclass state
        // to `super`.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the superclass's state first, then wraps it together with this view's fields.
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    public void setOnReportPreviewViewListener(OnReportPreviewListener listener) {
        this.listener = listener;
    }

    public interface OnReportPreviewListener {
        void onButtonClicked();
    }

}
