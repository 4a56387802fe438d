/*
 * Binds one form row: the title, a progress text, and three counters for editable items,
 * selections and signatures. Each counter's container is hidden when the count is zero, or, for
 * signatures, when the list is null or empty.
 */
package app.forms.dialog;

import app.databinding.StatusRowsBinding;
import app.ui.holder.PositionViewHolder;

import android.view.View;

import com.solrefen.solrefen.features.forms.FormViewModel;
import com.solrefen.solrefen.utils.CollectionUtils;

public class FormViewHolder extends PositionViewHolder
{
	private final StatusRowsBinding binding;

	public FormViewHolder(StatusRowsBinding binding)
	{
		super(binding.getRoot());

		this.binding = binding;
	}

	private String formatProgress(FormViewModel model)
	{
		// The left number comes from countInvalidItems, so 2 invalid items out of 10 visible shows
		// "2/10".
		int completed = model.countInvalidItems();
		int total = model.countVisibleItems();

		return String.format("%s/%s", completed, total);
	}

	/**
	 * Binds the form's title and counts to the row
	 *
	 * @param model bind model
	 */
	public void bind(FormViewModel model)
	{
		binding.label6.setText(model.title);
		binding.label3.setText(formatProgress(model));

		int editableCount = model.countEditableItems();

		// Each container is set to visible or gone on every bind, because a recycled row keeps the
		// visibility from its previous form.
		if (editableCount > 0)
		{
			binding.container1.setVisibility(View.VISIBLE);
			binding.label1.setText(String.valueOf(editableCount));
		}
		else
		{
			binding.container1.setVisibility(View.GONE);
		}

		int selectionCount = model.countTotalSelections();

		if (selectionCount > 0)
		{
			binding.container3.setVisibility(View.VISIBLE);
			binding.label2.setText(String.valueOf(selectionCount));
		}
		else
		{
			binding.container3.setVisibility(View.GONE);
		}

		if (!CollectionUtils.isNullOrEmpty(model.signatures))
		{
			binding.container4.setVisibility(View.VISIBLE);
			binding.label5.setText(String.valueOf(model.signatures.size()));
		}
		else
		{
			binding.container4.setVisibility(View.GONE);
		}
	}
}
