/*
 * Shows a form's report preview in a web view behind a circular progress bar, and animates that
 * bar as the form's elements are sent. When the content view is created, the UI is reset and the
 * number of elements still to send is counted. onResume then reloads any saved preview URL and
 * either replays a saved error or computes progress from the host activity's sent count. Progress
 * is animated on worker threads that post each step to the UI thread, and reaching 100 with no
 * error fades in the finished state and asks the host to schedule a reload. The @State fields
 * survive recreation through the state saver, but errorShown and animationDone do not and start
 * again as false.
 */
package com.solrefen.solrefen.features.forms.finalize;

import app.databinding.PdfReportPreviewBinding;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.previewreport.GoogleDocPDFWebView;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.List;

@FragmentWithArgs
public class EvleZaPreviewFragment extends PresenterFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView; several methods check isViewReady before touching it, because they
     * can be called when no view exists.
     */
    private PdfReportPreviewBinding binding;
    @State
    String previewURI;
    @Arg(key = "form_id")
    protected String formId;
    @State
    protected int progress = 0;
    /**
     * This is the divisor for progress. countElementsNotSent sets it to 1 plus the pending counts,
     * so it is at least 1 whenever those counts are non-negative.
     */
    @State
    protected int nbrElementsNotSent = 1;
    /**
     * A non-empty value makes onResume replay the error instead of computing progress, and it
     * blocks the completion step in animateProgressTo.
     */
    @State
    protected String errorMessage;
    /**
     * Set by showError. Once it is true, a later error sets the bar to 100 at once instead of
     * animating it.
     */
    protected boolean errorShown = false;
    @State
    boolean isLoadedReport = false;
    @State
    boolean sendButtonVisible = false;

    /**
     * Set when the fade starts. After that, finishProgressAnimation posts no further fade.
     */
    private boolean animationDone = false;

    @Override
    public int getLayoutResId() {
        return R.layout.pdf_report_preview;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    protected StatefulPresenter createPresenter() {
        return null;
    }

    @Override
    public String getFragmentLogTag() {
        return "EvleZaPreviewFragment";
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        resetProgressUi();
        // The repository counts run on the calling thread and reset nbrElementsNotSent, so the
        // progress that onResume computes later uses a fresh divisor.
        countElementsNotSent();

        // sendButtonVisible is read here only, so setSendButtonVisible must be called before the
        // view is created.
        binding.headerLayout.setVisibility(sendButtonVisible ? View.VISIBLE : View.GONE);

        binding.pdfWebView.setOnLoadUrlFinished(new GoogleDocPDFWebView.OnProgressChangedListener() {
            @Override
            public void onProgress(int progress) {
                // Page progress can arrive after the view is gone, and updates are dropped in that
                // case.
                if (!isViewReady()) return;

                if (binding.progressBar != null) {
                    binding.progressBar.setProgress(progress);
                }
            }

            @Override
            public void onLoadFinished() {
                // Only the thin loading bar is hidden; the circular progress view is left as it
                // is.
                hideLoadingViewOnly();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                onSendClicked();
                break;
            case R.id.second_button:
                onCancelClicked();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before the superclass call, so createContentView can return its
        // root if the superclass asks for it.
        binding = PdfReportPreviewBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading the saved URL first lets a recreated fragment show the same preview again.
        if (!StringUtils.isNullOrEmpty(previewURI)) {
            loadPreviewUrl(previewURI);
        }

        // A saved error takes precedence, so the bar is shown in its error state instead of being
        // recomputed from the sent count.
        if (!TextUtils.isEmpty(errorMessage)) {
            onErrorReceived(errorMessage);
        } else {
            updateProgressFromActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).updateNavigationForFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    public void loadPreviewUrl(String previewUrl) {
        // Calls made before the view is ready are ignored and do not record the URL, so onResume
        // has nothing to replay for them.
        if (binding.pdfWebView == null || !isViewReady()) {
            return;
        }

        this.previewURI = previewUrl;
        // Marking the report as loaded makes onPreviewReady reload the URL instead of only showing
        // the loading bar.
        this.isLoadedReport = true;

        // The URL is encoded, so a preview URL that contains its own query string or '&' is
        // passed whole as the viewer's url parameter.
        String url = "https://docs.google.com/viewer?url=" + Uri.encode(previewUrl);
        binding.pdfWebView.loadUrl(url);
    }

    public void onErrorReceived(String error) {
        // Before the view is ready, or without a host, the message is neither stored nor shown.
        if (getHostActivity() != null && isViewReady()) {
            this.errorMessage = error;
            getHostActivity().runOnUiThread(() -> showError(error));
            if (!errorShown) {
                // The first error sweeps the bar up to 100 on a worker thread. errorShown is set
                // only when the posted showError runs.
                new Thread(this::animateProgressToEnd).start();
            } else {
                binding.progressView.setValue(100);
            }
        }
    }

    /**
     * Starts at 1 and adds the joined Note, NoteComment and NoteDocument entities, the uploads for
     * the form and the uploads for its note items. For example, 2 notes, 1 comment, 0 documents, 3
     * form uploads and 4 note-item uploads give 1+2+1+0+3+4 = 11.
     */
    private void countElementsNotSent() {
        this.nbrElementsNotSent = 1;
        this.nbrElementsNotSent += new LocalEntityToUploadRepository().countJoinedEntities(formId, "Note");
        this.nbrElementsNotSent += new LocalEntityToUploadRepository().countJoinedEntities(formId, "NoteComment");
        this.nbrElementsNotSent += new LocalEntityToUploadRepository().countJoinedEntities(formId, "NoteDocument");
        this.nbrElementsNotSent += new LocalEntityToUploadRepository().countForForm(formId);
        List<String> noteItemsIds = new NoteRepositoryKt().filterNoteIds(new FormItemRepository().getItemIdsByFormId(formId));
        if (noteItemsIds.size() > 0) {
            this.nbrElementsNotSent += new LocalEntityToUploadRepository().countForNotes(noteItemsIds);
        }
    }

    private void showLoadingView() {
        if (isViewReady()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingViewOnly() {
        if (isViewReady()) {
            View progressBar = binding.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fade is posted to the UI thread because animateProgressTo calls this method from its
     * worker thread.
     */
    private void finishProgressAnimation() {
        if (getHostActivity() != null && !animationDone) {
            getHostActivity().runOnUiThread(this::fadeOutPreview);
        }
    }

    private void fadeOutPreview() {
        // If either view is missing, the fade is skipped and animationDone stays false, so a later
        // completion can try again.
        if (binding.statusText != null && binding.secondImageView != null) {
            binding.statusText.setVisibility(View.GONE);
            Animation fadeText = AnimationUtils.loadAnimation(SolreFenApplication.getAppContext(),
                    R.anim.formsreports_fade_in);
            // This duration replaces the one in the animation resource, and fill-after keeps the
            // final frame on screen.
            fadeText.setDuration(500);
            fadeText.setFillAfter(true);
            fadeText.setAnimationListener(new PreviewAnimationListener(this));
            binding.secondImageView.startAnimation(fadeText);
            animationDone = true;
        }
    }

    protected void onSendClicked() {
        // Only an EvleZaActivity host reacts to the click, and startPreview receives null.
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).startPreview(null);
        }
    }

    protected void onCancelClicked() {
        // Only an EvleZaActivity host reacts; it is asked to show its launch fragment.
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).showLaunchFragment();
        }
    }

    public void resetProgressUi() {
        // Puts the bar back at 0% in the active color, with the title and percentage visible and
        // the export button and error image hidden, which undoes what showError changed.
        if (!isViewReady()) return;

        binding.subtitleText.setText(getTextSafe(R.string.form_report_preparing));
        binding.progressView.setBarColor(
                ContextCompat.getColor(getContext(), R.color.form_progress_active)
        );
        binding.progressView.setSpinBarColor(
                ContextCompat.getColor(getContext(), R.color.form_progress_active)
        );
        binding.exportButton.setVisibility(View.INVISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.GONE);
        binding.progressView.setValue(0);
        binding.statusText.setText("0%");
    }

    public void hideLoadingFromBackground() {
        // When the context is not an Activity, including when it is null, nothing is posted.
        if (!(getContext() instanceof Activity)) {
            return;
        }

        ((Activity) getContext()).runOnUiThread(this::hideLoadingViewUi);
    }

    private void hideLoadingViewUi() {
        if (isViewReady()) {
            View progressBar = binding.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method changes views, so it must run on the UI thread; onErrorReceived posts it there.
     */
    private void showError(String errorMessage) {
        binding.subtitleText.setText(errorMessage);
        binding.secondImageView.setVisibility(View.GONE);
        binding.progressView.setBarColor(
                ContextCompat.getColor(getContext(), R.color.form_report_error)
        );
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).setErrorState(true);
        }
        binding.progressView.setSpinBarColor(
                ContextCompat.getColor(getContext(), R.color.form_report_error)
        );
        binding.exportButton.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);
        // The flag is set here rather than in onErrorReceived, so it changes only once the UI
        // update has actually run.
        errorShown = true;
    }

    /**
     * Runs on a worker thread and posts each bar value to the UI thread, about 10 ms per step, so
     * from 0 it takes roughly one second.
     */
    private void animateProgressToEnd() {
        int sleepTime = 10;

        // Counting starts from the bar's current value, so a bar already at 60 takes 41 steps,
        // about 0.4 s, to reach 100.
        for (int i = (int) binding.progressView.getCurrentValue(); i <= 100; i++) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on with the next step.
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
            }
            // Steps are dropped while there is no host activity, but the loop still runs to the
            // end.
            if (getHostActivity() != null) {
                int finalI = i;
                getHostActivity().runOnUiThread(() -> binding.progressView.setValue(finalI));
            }
        }
    }

    /**
     * Sets the text and the bar together; for example, 42 is shown as 42%.
     */
    private void updateProgress(int value) {
        binding.statusText.setText(String.format("%s%%", value));
        binding.progressView.setValue(value);
    }

    /**
     * The cast is unchecked. It is safe only because animateProgressTo posts this method after
     * confirming that the host is an EvleZaActivity.
     */
    private void notifyActivityComplete() {
        ((EvleZaActivity) getHostActivity()).scheduleReload();
    }

    private void animateProgressTo(int newProgress) {
        int sleepTime = 5;

        // Counts up from the bar's current value at 5 ms per step, so going from 40 to 75 is 36
        // steps, about 180 ms. If the bar is already past newProgress, no step runs and the bar
        // does not move down.
        for (int i = (int) binding.progressView.getCurrentValue(); i <= newProgress; i++) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
            }
            if (getHostActivity() != null) {
                int finalI = i;
                getHostActivity().runOnUiThread(() -> updateProgress(finalI));
            } else {
                ApiLogger.errorThrowable(getFragmentLogTag(), new NullPointerException("Could not retrieve activity"));
            }
        }

        // Completion needs a target of exactly 100 and no stored error. A value clamped to 100 by
        // updateProgressFromActivity completes the report, but a pending error does not.
        if (newProgress == 100 && TextUtils.isEmpty(errorMessage)) {
            finishProgressAnimation();
            if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
                getHostActivity().runOnUiThread(this::notifyActivityComplete);
            }
        }
    }

    private void bindClickListeners() {
        binding.secondButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * The target is stored before the worker starts, so state saved during the animation already
     * holds it.
     */
    private void startProgressAnimation(int progress) {
        this.progress = progress;
        new Thread(() -> animateProgressTo(progress)).start();
    }

    public void updateProgressFromActivity() {
        if (!isViewReady()) return;

        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            // Divides the host's sent count by nbrElementsNotSent and scales it to a percent. For
            // example, 3 of 4 gives 75, and 6 of 4 gives 150, which is clamped to 100. The cast
            // truncates, so 2 of 3 gives 66.
            float progressF =
                    ((float) ((EvleZaActivity) getHostActivity()).getNbrSentElements() / (float) nbrElementsNotSent) * 100f;
            // A negative ratio leaves the bar where it is.
            if (progressF < 0) return;
            int progress = (int) (progressF > 100 ? 100 : progressF);
            startProgressAnimation(progress);
        }
    }

    public void showLoadingIfReportMissing() {
        if (!isLoadedReport) {
            showLoadingView();
        }
    }

    public void onPreviewReady() {
        // Hides the progress content. It then either shows the loading bar while no report is
        // loaded or reloads the saved preview.
        binding.contentLayout.setVisibility(View.GONE);

        if (!isLoadedReport) {
            showLoadingIfReportMissing();
        } else if (!StringUtils.isNullOrEmpty(previewURI)) {
            loadPreviewUrl(previewURI);
        }
    }

    /**
     * This sets the same field that the form_id argument fills. countElementsNotSent reads it when
     * the view is created.
     */
    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setSendButtonVisible(boolean sendButtonVisible) {
        this.sendButtonVisible = sendButtonVisible;
    }

    /**
     * Updates the fragment's texts around the fade. It holds a plain reference to the fragment and
     * reads its binding when each callback arrives.
     */
    private static class PreviewAnimationListener implements Animation.AnimationListener {
        private final EvleZaPreviewFragment fragment;

        PreviewAnimationListener(EvleZaPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            fragment.binding.subtitleText.setText(fragment.getTextSafe(R.string.form_report_ready));
            fragment.binding.titleText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            fragment.binding.secondImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // No implementation needed
        }
    }
}
