package prefill;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;

/**
 * Tells the user that some answers of the form were filled in with their default values. Ticking
 * the box stores NOT_SHOW_PRE_FILL_DIALOG, which FormFillActivity reads before showing it again.
 */
public class PreFillDialog extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CheckBox doNotShowBox = new CheckBox(requireContext());
        doNotShowBox.setText(R.string.form_prefill_do_not_show);

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.form_prefill_title)
                .setMessage(R.string.form_prefill_message)
                .setView(doNotShowBox)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    if (doNotShowBox.isChecked()) {
                        AppSharedPreferences.getInstance().putBoolean("NOT_SHOW_PRE_FILL_DIALOG", true);
                    }
                })
                .create();
    }
}
