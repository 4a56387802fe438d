/*
 * Shows a two-button confirmation for leaving without saving and reports the choice along with the
 * exit mode it was built with. The listener is resolved on attach and the buttons are wired once
 * the view exists. Only the right button notifies the listener before the dialog closes.
 */
package app.dialog;

import app.databinding.ButtonBarBinding;
import app.fragments.BaseDialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class LeaveWithoutSavingDialog extends BaseDialogFragment {
    @Arg
    ExitMode mode = ExitMode.canceled;
    private ButtonBarBinding binding;
    private LeaveListener listener = null;

    private void onDismissClicked(View view) {
        dismissDialog();
    }

    private void onDiscardClicked(View view) {
        notifyAndDismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.button_bar;
    }

    @Override
    public View createContentView() {
        return this.binding.getRoot();
    }

    public void dismissDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public void notifyAndDismiss() {
        if (this.listener != null) {
            this.listener.onLeave(this.mode);
        }
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public String getLogTag() {
        return "LeavingWithoutSavingDrawingIntoPointDialog";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the host context as listener and otherwise falls back to the parent fragment. A
        // null parent leaves no listener, which notifyAndDismiss tolerates.
        this.listener = (LeaveListener) (!(context instanceof LeaveListener) ? getParentFragment() : context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned before delegating because createContentView returns its root.
        this.binding = ButtonBarBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The left button only closes the dialog; the right one reports the mode first.
        this.binding.leftButton.setOnClickListener(v -> onDismissClicked(v));
        this.binding.rightButton.setOnClickListener(v -> onDiscardClicked(v));
    }

    public enum ExitMode {
        next,
        previous,
        canceled
    }

    public interface LeaveListener {
        void onLeave(ExitMode exitMode);
    }
}
