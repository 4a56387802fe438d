/*
 * Offers a retry when there is no connection: one button closes the dialog, and the other calls
 * the retry listener and then closes it. The fragment itself handles both clicks and routes them
 * by view id.
 */
package app.dialog;

import app.databinding.TwoButtonBinding;
import app.fragments.BaseDialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;

public class NoInternetDialog extends BaseDialogFragment implements View.OnClickListener {
    private TwoButtonBinding binding;
    private RetryListener listener = null;

    /**
     * These listeners are bound only after the binding exists, which onCreateView guarantees
     * before onViewCreated runs.
     */
    private void bindClickListeners() {
        this.binding.firstButton.setOnClickListener(this);
        this.binding.secondButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.two_button;
    }

    @Override
    public View createContentView() {
        return this.binding.getRoot();
    }

    public void dismissDialog() {
        getDialog().dismiss();
    }

    public void retryAndDismiss() {
        // The listener is called with no null check, so a RetryListener host or parent fragment
        // must be attached before retry is tapped.
        this.listener.onRetry();
        getDialog().dismiss();
    }

    @Override
    public String getLogTag() {
        return "NoInternetConnectionDialog";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is used if it implements RetryListener; otherwise the parent fragment
        // is used.
        this.listener = (RetryListener) (!(context instanceof RetryListener) ? getParentFragment() : context);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two bound buttons fall through and are ignored.
        switch (view.getId()) {
            case R.id.first_button:
                dismissDialog();
                return;
            case R.id.second_button:
                retryAndDismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before delegating, since createContentView returns this binding's root.
        this.binding = TwoButtonBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    public interface RetryListener {
        void onRetry();
    }
}
