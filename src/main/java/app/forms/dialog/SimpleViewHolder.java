package app.forms.dialog;

import app.databinding.PlainLinearBinding;
import app.ui.holder.PositionViewHolder;

/**
 * Basic view holder for display only layout
 *
 */
public class SimpleViewHolder extends PositionViewHolder {

	/**
	 * Holds only the root view; the binding itself is not kept.
	 */
	public SimpleViewHolder(PlainLinearBinding binding) {
		super(binding.getRoot());
	}
}
