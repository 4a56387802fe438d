/*
 * Screen for typing a comment of up to 4000 characters. A text watcher keeps a live count of the
 * characters left, the action button reveals an over-limit warning, and tapping the field hides
 * that warning again. The back and close buttons share one cancel path, which leaves at once when
 * the field is empty and otherwise asks for confirmation. The view binding is inflated in
 * onCreateView and every handler reads it, so none of them may run before that.
 */
package app.forms.dialog;

import app.databinding.SearchBarBinding;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class CommentEditFragment extends PresenterFragment
{

	/**
	 * Character limit on input field
	 */
	private static final int CHARACTERS_LIMIT = 4000;
	private SearchBarBinding binding;

	@Override
	protected StatefulPresenter createPresenter()
	{
		return null;
	}

	/**
	 * Asks for confirmation before leaving when the field has text
	 */
	protected void onCancelButtonClicked()
	{
		String currentComment = binding.searchField.getText().toString();

		// An empty field counts as having no unsaved change, so the screen is left without asking.
		if (currentComment.length() == 0)
		{
			getActivity().onBackPressed();
		}
		else
		{
			String message = getStringSafe(R.string.unsaved_changes_detected);
			String positiveText = getStringSafe(R.string.leave_screen);
			String negativeText = getStringSafe(R.string.stay_on_screen);
			// The same string is used as the message, the title and the neutral button text. The
			// neutral button has no listener, so tapping it only closes the dialog.
			new AlertDialog.Builder(getContext())
				.setMessage(message)
				.setTitle(message)
				.setNegativeButton(negativeText,
					this::onNegativeClicked)
				.setPositiveButton(positiveText,
					this::onPositiveClicked)
				.setNeutralButton(message, null)
				.create()
				.show();
		}
	}

	/**
	 * Tap into text field to hide the limit error
	 *
	 * @param action the clicked view
	 */
	private void onTextFieldClicked(View action)
	{
		// This acts only while the warning is showing, and it restores the black button style that
		// showLimitError replaced.
		if (binding.titleText.getVisibility() == View.VISIBLE)
		{
			binding.titleText.setVisibility(View.INVISIBLE);

			binding.actionButton.setBackgroundResource(R.drawable.shape_right_rounded_40dp_black);
			binding.actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_base));
		}
	}

	/**
	 * Show error if limit is exceeded
	 *
	 * @param action the clicked view
	 */
	private void onErrorClicked(View action)
	{
		showLimitError();
	}

	private void onCloseClicked(View action)
	{
		onCancelButtonClicked();
	}

	@Override
	public View createContentView()
	{
		return binding.getRoot();
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.edit_box;
	}

	@Override
	public String getFragmentLogTag()
	{
		return "CommentEditFragment";
	}

	private void onBackClicked(View action)
	{
		onCancelButtonClicked();
	}

	/**
	 * Show error if limit is exceeded
	 */
	protected void showLimitError()
	{
		// Holds how far the text goes over the limit. With 4003 characters it is 3 and the warning
		// shows. With 4000 or fewer it is zero or negative and nothing changes.
		int numOfCharsRemaining = binding.searchField.getText().length() - CHARACTERS_LIMIT;

		if (numOfCharsRemaining > 0)
		{
			binding.titleText.setVisibility(View.VISIBLE);

			binding.actionButton.setBackgroundResource(R.drawable.shape_right_rounded_40dp_mint);
			binding.actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mint_green));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The counter starts at the full limit, and the watcher below overwrites it on every edit.
		binding.subtitleText.setText(String.valueOf(CHARACTERS_LIMIT));
		binding.searchField.setOnClickListener(this::onTextFieldClicked);

		binding.searchField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				final CommentEditFragment fragment = CommentEditFragment.this;
				// The count may go negative. With 4010 characters it shows -10 in red, while any
				// value of 0 or more is shown in gray.
				int
					numOfCharsRemaining =
					CHARACTERS_LIMIT
						- fragment.binding.searchField.getText().length();

				fragment.binding.subtitleText.setText(String.valueOf(numOfCharsRemaining));

				if (numOfCharsRemaining < 0)
				{
					fragment.binding.subtitleText
						.setTextColor(ContextCompat
							.getColor(fragment.getContext(),
								R.color.positive_red));
				}
				else
				{
					fragment.binding.subtitleText
						.setTextColor(ContextCompat
							.getColor(fragment.getContext(),
								R.color.verylight_gray));
				}

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// The action button does not submit anything; it only checks the length and shows the
		// warning.
		binding.actionButton.setOnClickListener(this::onErrorClicked);
		binding.backButton.setOnClickListener(this::onBackClicked);
		binding.iconImage.setOnClickListener(this::onCloseClicked);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated before super.onCreateView runs, because createContentView returns this
		// binding's root and would fail on a null binding.
		binding = SearchBarBinding.inflate(inflater, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Leave button of the confirmation dialog; does nothing
	 */
	private void onPositiveClicked(DialogInterface dialog, int which)
	{
	}

	/**
	 * Stay button of the confirmation dialog; does nothing
	 */
	private void onNegativeClicked(DialogInterface dialog, int which)
	{
	}
}
