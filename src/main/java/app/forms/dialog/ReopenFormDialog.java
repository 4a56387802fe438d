/*
 * Dialog that offers to open the device's wireless settings. Its isReopen argument switches the
 * message to the offline reopen text. The left button closes the dialog. The right button launches
 * the wireless settings screen as a new task from the application context and then closes the
 * dialog. Both close paths check that a dialog exists first.
 */
package app.forms.dialog;

import app.databinding.ButtonRowBinding;
import app.fragments.BaseDialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class ReopenFormDialog extends BaseDialogFragment
{

	@Arg
	boolean isReopen;
	private ButtonRowBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated before super.onCreateView runs, since createContentView returns this binding's
		// root.
		binding = ButtonRowBinding.inflate(inflater, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void onContentViewCreated(View view)
	{
		super.onContentViewCreated(view);

		// When isReopen is false, the layout's own message text stays.
		if (isReopen)
		{
			binding.messageText.setText(R.string.form_start_offline_mode_offline_reopen);
		}
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.button_row;
	}

	@Override
	public View createContentView()
	{
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		binding.leftButton.setOnClickListener(this::onCloseClicked);
		binding.rightButton.setOnClickListener(this::onSettingsClicked);
	}

	// <editor-fold desc="event handlers">

	private void onCloseClicked(View button)
	{
		dismissDialog();
	}

	/**
	 * Open wireless settings to quick toggle
	 *
	 * @param button the settings button
	 */
	private void onSettingsClicked(View button)
	{
		openWirelessSettings();
	}

	// </editor-fold desc="event handlers">

	/**
	 * Open wireless settings to quick toggle
	 */
	public void openWirelessSettings()
	{
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

		// The application context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SolreFenApplication.getAppContext().startActivity(intent);

		// getDialog can return null, for example once the dialog is gone, and dismissal is skipped
		// in that case.
		if (getDialog() != null)
		{
			getDialog().dismiss();
		}
	}

	public void dismissDialog()
	{
		if (getDialog() != null)
		{
			getDialog().dismiss();
		}
	}

	@Override
	public String getLogTag()
	{
		return "FormReopenDialog";
	}
}
