package app.ui.customfields;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FilterRepository;

/**
 * Asks for the name of a new saved view (a search filter) of a project, and hands the name to the
 * parent fragment, which must implement Callback. A blank name or the name of an existing view of
 * the same list type is refused and the dialog stays open.
 */
public class SaveViewDialog extends DialogFragment {

    public interface Callback {
        void onSaveView(String filterName);
    }

    public SaveViewDialog() {
    }

    /**
     * The list type is 1 for note lists and 2 for form lists.
     */
    public SaveViewDialog(String projectId, int listType) {
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        args.putInt("list_type", listType);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText nameInput = new EditText(requireContext());
        nameInput.setSingleLine(true);
        nameInput.setHint(R.string.save_view_name_hint);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.save_view_title)
                .setView(nameInput)
                .setPositiveButton(R.string.save_view_save, null)
                .setNegativeButton(R.string.save_view_cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> onSaveClicked(nameInput)));
        return dialog;
    }

    private void onSaveClicked(EditText nameInput) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getString(R.string.save_view_name_required));
            return;
        }
        Bundle args = requireArguments();
        if (new FilterRepository().filterExists(name, args.getString("project_id"), args.getInt("list_type"))) {
            nameInput.setError(getString(R.string.save_view_name_taken));
            return;
        }
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onSaveView(name);
        }
        dismiss();
    }
}
