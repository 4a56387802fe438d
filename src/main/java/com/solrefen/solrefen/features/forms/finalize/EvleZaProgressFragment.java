/*
 * Shows the sending progress of a form as a circular bar, and lets the user open a messenger or
 * the sync screen. On resume, a saved error is replayed. Otherwise the host's progress listener is
 * wired from its presenter callback, and the bar is animated to the saved progress. When no
 * progress is saved, it goes to 100 if the stored form's status is done and to 0 if not. Animation
 * runs on worker threads that post each step to the UI thread, and reaching 100 with no error
 * fades in the finished state and calls the host's ProgressCompleteListener. Only progress and
 * errorMessage survive recreation; errorShown and animationDone start again as false.
 */
package com.solrefen.solrefen.features.forms.finalize;

import app.databinding.CircleProgressScrollBinding;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;
import app.formreport.FormStatus;

import android.content.Context;
import android.content.Intent;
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
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import io.intercom.android.sdk.Intercom;

import tasks.AsyncRunner;
import tasks.TaskCallback;

@FragmentWithArgs
public class EvleZaProgressFragment extends PresenterFragment implements View.OnClickListener {
    private CircleProgressScrollBinding binding;
    @State
    protected int progress = 0;
    @State
    protected String errorMessage;
    /**
     * Set by showError. Afterwards, onErrorReceived sets the bar to 100 at once instead of
     * animating it.
     */
    protected boolean errorShown = false;

    /**
     * Filled from the form_id argument; fetchForm uses it to look up the form.
     */
    @Arg(key = "form_id")
    String formId;
    private final String formIdKey = "form_id";

    @Arg(key = "is_send")
    boolean isSend;
    private final String isSendKey = "is_send";

    @Arg(key = "gb_task_id")
    String gbTaskId;
    private final String gbTaskIdKey = "gb_task_id";
    /**
     * Set when the fade starts. After that, finishProgressAnimation posts no further fade.
     */
    private boolean animationDone = false;

    @Override
    public int getLayoutResId() {
        return R.layout.circle_progress_scroll;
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
        return "EvleZaProgressFragment";
    }

    /**
     * This is the positive button's action, and showError is what makes that button visible.
     */
    protected void openMessenger() {
        Intercom.client().displayMessenger();
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        resetProgressUi();
    }

    public void resetProgressUi() {
        // Returns the bar to 0% in the active color and hides the error image and the positive
        // button, reversing what showError changed.
        if (!isViewReady()) return;

        binding.subtitleText.setText(getTextSafe(R.string.form_report_preparing));
        binding.progressView.setBarColor(
                ContextCompat.getColor(getContext(), R.color.form_progress_active)
        );
        binding.progressView.setSpinBarColor(
                ContextCompat.getColor(getContext(), R.color.form_progress_active)
        );
        binding.positiveButton.setVisibility(View.INVISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.GONE);
        binding.progressView.setValue(0);
        binding.statusText.setText("0%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_button:
                openMessenger();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before the superclass call, so createContentView can return its
        // root if the superclass asks for it.
        binding = CircleProgressScrollBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A saved error takes precedence: it is shown again, and no progress is fetched or
        // computed.
        if (!TextUtils.isEmpty(errorMessage)) {
            onErrorReceived(errorMessage);
            return;
        }
        EvleZaActivity activity = ViewUtils.castOrNull(getHostActivity(), EvleZaActivity.class);
        if (activity != null) {
            // An existing listener on the host is kept, so resuming does not replace it.
            EvleZaActivityPresenter.ActionCallback actionCallback = activity.presenter6.actionCallback;
            if (actionCallback != null && activity.progressListener == null) {
                activity.setProgressListener(actionCallback.getProgressListener());
            }
        }
        // A progress of 0, including a saved 0, makes the fragment read the form to pick the
        // target. A done status jumps to 100, which also triggers completion; any other status
        // animates to 0.
        if (progress == 0) {
            AsyncRunner.run(getHostActivity(), this::fetchForm, new TaskCallback<KtForm>() {
                @Override
                public void onError(Context context, Exception e) {
                    // A failed lookup is only logged, and the bar stays at its reset value.
                    ApiLogger.errorThrowable(getFragmentLogTag(), e);
                }

                @Override
                public void onSuccess(Context context, KtForm form) {
                    if (FormStatus.isDone(form.getStatusOrZero())) {
                        progress = 100;
                    }

                    startProgressAnimation(progress);
                }
            });
        } else {
            // A saved non-zero value is animated to again, starting from the bar's current value.
            startProgressAnimation(progress);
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

    public void onErrorReceived(String error) {
        // Before the view is ready, or without a host, the error is neither stored nor shown.
        if (getHostActivity() != null && isViewReady()) {
            this.errorMessage = error;
            getHostActivity().runOnUiThread(() -> showError(error));
            if (!errorShown) {
                new Thread(this::animateProgressToEnd).start();
            } else {
                binding.progressView.setValue(100);
            }
        }
    }

    private KtForm fetchForm() throws Exception {
        FormRepository repository = new FormRepository();
        return repository.findById(formId);
    }

    /**
     * The colors are taken from the host activity, so this method must run while it is attached;
     * onErrorReceived posts it to the UI thread.
     */
    private void showError(String errorMessage) {
        binding.subtitleText.setText(errorMessage);
        binding.secondImageView.setVisibility(View.GONE);
        binding.progressView.setBarColor(
                ContextCompat.getColor(getHostActivity(), R.color.form_report_error)
        );
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).setErrorState(true);
        }
        binding.progressView.setSpinBarColor(
                ContextCompat.getColor(getHostActivity(), R.color.form_report_error)
        );
        // Shows the positive button, whose click opens the messenger through onClick.
        binding.positiveButton.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);
        errorShown = true;
    }

    /**
     * Runs on a worker thread and posts each bar value to the UI thread, about 10 ms per step.
     */
    private void animateProgressToEnd() {
        int sleepTime = 10;

        // From a current value of 30, this posts 71 steps, about 0.7 s.
        for (int i = (int) binding.progressView.getCurrentValue(); i <= 100; i++) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
            }
            if (getHostActivity() != null) {
                int finalI = i;
                getHostActivity().runOnUiThread(() -> binding.progressView.setValue(finalI));
            }
        }
    }

    /**
     * Writes 42 as 42% and moves the bar to the same value.
     */
    private void setProgressText(int value) {
        binding.statusText.setText(String.format("%s%%", value));
        binding.progressView.setValue(value);
    }

    private void animateProgressTo(int newProgress) {
        int sleepTime = 5;

        // Counts up from the bar's current value at 5 ms per step. A target below the current
        // value runs no step, so the bar stays where it is.
        for (int i = (int) binding.progressView.getCurrentValue(); i <= newProgress; i++) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                ApiLogger.errorThrowable(getFragmentLogTag(), e);
            }
            if (getHostActivity() != null) {
                int finalI = i;
                getHostActivity().runOnUiThread(() -> setProgressText(finalI));
            } else {
                ApiLogger.errorThrowable(getFragmentLogTag(), new NullPointerException("Could not retrieve activity"));
            }
        }

        // Completion needs a target of exactly 100 and no stored error. onComplete is then called
        // directly on this worker thread, not on the UI thread.
        if (newProgress == 100 && TextUtils.isEmpty(errorMessage)) {
            finishProgressAnimation();
            if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
                ProgressCompleteListener progressListener = ((EvleZaActivity) getHostActivity()).progressListener;
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
        }
    }

    private void finishProgressAnimation() {
        if (getHostActivity() != null && !animationDone) {
            getHostActivity().runOnUiThread(this::fadeOutProgress);
        }
    }

    /**
     * Runs on the UI thread. The 500 ms duration overrides the resource's own, and fill-after
     * keeps the last frame on screen.
     */
    private void fadeOutProgress() {
        binding.statusText.setVisibility(View.GONE);
        Animation fadeText = AnimationUtils.loadAnimation(SolreFenApplication.getAppContext(),
                R.anim.formsreports_fade_in);
        fadeText.setDuration(500);
        fadeText.setFillAfter(true);
        fadeText.setAnimationListener(new ProgressAnimationListener(this));
        binding.secondImageView.startAnimation(fadeText);
        animationDone = true;
    }

    /**
     * Opens the sync screen for the current project and clears anything above an existing sync
     * screen. It then finishes the host, so going back does not return here.
     */
    private void openSyncActivity(View v) {
        if (getHostActivity() != null) {
            Intent i = new Intent(getHostActivity(), SyncActivity.class);
            i.putExtra("projectId", SolreFenApplication.getCurrentProjectId());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            getHostActivity().finish();
        }
    }

    private void bindClickListeners() {
        binding.positiveButton.setOnClickListener(this);
    }

    /**
     * The target is stored before the worker starts, so state saved during the animation already
     * holds it.
     */
    private void startProgressAnimation(int progress) {
        this.progress = progress;
        new Thread(() -> animateProgressTo(progress)).start();
    }

    /**
     * Replaces the messenger button with one that opens the sync screen. Its handler is set
     * directly rather than through onClick.
     */
    public void setupOpenSyncButton() {
        binding.negativeButton.setVisibility(View.VISIBLE);
        binding.positiveButton.setVisibility(View.GONE);
        binding.negativeButton.setOnClickListener(this::openSyncActivity);
    }

    public void updateProgressFromActivity() {
        if (!isViewReady()) return;

        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            // Uses the host's sent and not-sent counts: 5 of 20 gives 25, and 30 of 20 is clamped
            // to 100. With 0 not sent, a positive sent count gives infinity, which is clamped to
            // 100, while 0 of 0 gives NaN, which passes both checks and casts to 0.
            float progressF =
                    ((float) ((EvleZaActivity) getHostActivity()).getNbrSentElements() / (float) ((EvleZaActivity) getHostActivity()).getNbrNotSentElements()) * 100f;
            if (progressF < 0) return;
            int progress = (int) (progressF > 100 ? 100 : progressF);
            startProgressAnimation(progress);
        }
    }

    /**
     * Held by the host activity as progressListener, and called when the bar reaches 100 with no
     * error.
     */
    public interface ProgressCompleteListener {
        void onComplete();
    }

    /**
     * Switches the texts to the ready state when the fade begins, and shows the second image when
     * it ends.
     */
    private static class ProgressAnimationListener implements Animation.AnimationListener {
        private final EvleZaProgressFragment fragment;

        ProgressAnimationListener(EvleZaProgressFragment fragment) {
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
