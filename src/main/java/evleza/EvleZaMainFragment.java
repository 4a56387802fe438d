/*
 * Shows a screen of four buttons that each hand control back to the host, acting only when that
 * host is an EvleZaActivity. The positive button opens the launch fragment, the neutral one
 * restarts the preview with no token, and the message text shows the preview fragment. The
 * negative button is shown only when a gbTaskId argument is present; it either starts the preview
 * at once with gbTaskId or first opens GBReportWebActivity for authorization. A RESULT_OK from
 * that activity then starts the preview the same way. Arguments are filled in through
 * EvleZaMainFragmentBuilder.
 */
package evleza;

import app.fragments.PresenterFragment;

import app.databinding.ButtonsScrollBinding;

import app.fragments.StatefulPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.finalize.EvleZaActivity;
import com.solrefen.solrefen.features.report.sendingreport.GBReportWebActivity;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.StringUtils;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class EvleZaMainFragment extends PresenterFragment implements View.OnClickListener {

    /**
     * Request code that ties the authorization launch to its result in onActivityResultReceived.
     */
    private final int requestCode = 1010;

    @Arg(key = "form_id")
    String formId;
    @Arg
    String gbTaskId;
    @Arg
    boolean isFormWithSignature = false;
    private ButtonsScrollBinding binding;

    /**
     * Checks whether a GB token is stored and was saved less than 20 days ago.
     *
     * @return true if a GB token is stored and its timestamp is missing or younger than 20 days, otherwise false.
     */
    private boolean isGbTokenExpired() {
        if (StringUtils.isNullOrEmpty(AppSharedPreferences.getInstance().getString("GB_TOKEN")))
            return false;
        long currentGbTokenExpire = System.currentTimeMillis();
        long gbTokenExpire = AppSharedPreferences.getInstance().getLongValue("GB_TOKEN_TIMESTAMP", 0);

        // A missing timestamp counts as a valid token
        return gbTokenExpire == 0 || (currentGbTokenExpire - gbTokenExpire) < 20 * 24 * 3600 * 1000;
    }

    private void submitWithAuthorization() {
        // A stored token younger than 20 days skips authorization; otherwise GBReportWebActivity
        // opens in authorization-only mode and the flow resumes in onActivityResultReceived.
        if (isGbTokenExpired()) {
            finalizeWithToken(gbTaskId);
        } else {
            Intent intent = new Intent(getContext(), GBReportWebActivity.class);
            intent.putExtra("only_authorization", true);
            launchWithRequestCode(intent, requestCode);
        }
    }

    /**
     * Listeners can only be set once the binding has been inflated, so onViewCreated calls this
     * after the view exists.
     */
    private void bindClickListeners() {
        binding.neutralButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        binding.messageText.setOnClickListener(this);
        binding.negativeButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.buttons_scroll;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    protected StatefulPresenter createPresenter() {
        return null;
    }

    /**
     * Every host call below is a no-op unless the fragment is attached to a EvleZaActivity.
     */
    protected void enableEditing() {
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).showPreviewFragment(true);
        }
    }

    protected void resetFormState() {
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).startPreview(null);
        }
    }

    protected void finalizeWithToken(String gbToken) {
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).startPreview(gbToken);
        }
    }

    protected void submitForm() {
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).showLaunchFragment();
        }
    }

    @Override
    public String getFragmentLogTag() {
        return "EvleZaMainFragment";
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        // Without a signature the title keeps the layout's own text.
        if (isFormWithSignature)
            binding.titleText.setText(getResources().getText(R.string.formular_finish_confirm_message_with_signature));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.positiveButton)
            submitForm();
        else if (view.getId() == R.id.neutralButton)
            resetFormState();
        else if (view.getId() == R.id.messageText)
            enableEditing();
        else if (view.getId() == R.id.negativeButton)
            submitWithAuthorization();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout binding
        binding = ButtonsScrollBinding.inflate(inflater, container, false);
        // binding is assigned before super runs because createContentView and onViewCreated
        // dereference it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host's navigation is refreshed each time this fragment is
        // started again.
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).updateNavigationForFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The authorization path needs a task id, so the negative button is hidden when gbTaskId
        // is null or empty.
        binding.negativeButton.setVisibility(StringUtils.isNullOrEmpty(gbTaskId) ? View.GONE : View.VISIBLE);
        bindClickListeners();
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed; cancelled or unrelated
        // results leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            finalizeWithToken(gbTaskId);
        }
    }
}
