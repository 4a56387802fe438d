/*
 * Confirmation dialog for changing a form's status. Its formId, withSignatures and formStatus
 * arguments are injected in onCreate. When signatures are involved it switches to an edit icon and
 * alternate texts. Confirming tells the listener it has started, then either reopens the form or
 * starts it in progress depending on formStatus, and closes the dialog. Cancelling only closes it.
 */
package app.forms.dialog;

import app.databinding.ButtonRowBinding2;
import app.formreport.FormStatus;
import app.fragments.BaseDialogFragment;

import com.solrefen.solrefen.features.report.action.FormReportAction;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ViewUtils;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class FormReportDialog extends BaseDialogFragment
{

	@Arg
	String formId;
	@Arg
	boolean withSignatures;
	@Arg
	FormStatus formStatus;
	private ButtonRowBinding2 binding;
	/**
	 * Set through setListener. submitReport calls it without a null check, so it has to be set
	 * before a submit.
	 */
	private FormReportAction.FormCallback listener;

	/**
	 * Switches icon and texts when signatures are involved
	 */
	private void bindFormStatus()
	{
		if (withSignatures)
		{
			binding.iconView.setImageResource(R.drawable.icon_edit);
			binding.subtitleView.setText(getTextSafe(R.string.form_status_confirmation_message_alternate));
			binding.titleView.setText(getTextSafe(R.string.form_status_confirmation_title_alternate));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated before super.onCreateView runs, since createContentView returns this binding's
		// root.
		binding = ButtonRowBinding2.inflate(inflater, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.button_row2;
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
		bindFormStatus();
		// The positive button is wired to cancel and the negative button to submit.
		binding.positiveButton.setOnClickListener(this::onCancelClicked);
		binding.negativeButton.setOnClickListener(this::onSubmitClicked);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// The dialog is fixed at 400 dp wide, converted to pixels, and its height wraps the
		// content.
		int screenWidth = (int) ViewUtils.dpToPx(400);

		getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fills the three argument fields from the arguments bundle. The dialog should be built
		// through FormReportDialogArgsBuilder, whose injector throws when a key is missing.
		FragmentArgs.inject(this);
	}

	public void setListener(FormReportAction.FormCallback listener)
	{
		this.listener = listener;
	}

	// <editor-fold desc="event handlers">

	private void onCancelClicked(View button)
	{
		dismissDialog();
	}

	private void onSubmitClicked(View button)
	{
		submitReport();
	}

	// </editor-fold desc="event handlers">

	public void dismissDialog()
	{
		getDialog().dismiss();
	}

	public void submitReport()
	{
		listener.onStart();

		// Only WaitingForFinalisation starts the form in progress. Every other status, null
		// included, reopens it.
		if (FormStatus.WaitingForFinalisation != formStatus)
		{
			new FormReportAction(getContext(), formId).reopenForm(listener);
		}
		else
		{
			new FormReportAction(getContext(), formId).startInProgress(listener);
		}

		getDialog().dismiss();
	}

	@Override
	public String getLogTag()
	{
		return "FormReopenDialog";
	}
}
