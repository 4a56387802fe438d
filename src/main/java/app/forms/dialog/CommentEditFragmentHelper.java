package app.forms.dialog;

/**
 * Argument injector for CommentEditFragment.
 */
public final class CommentEditFragmentHelper
{
	/**
	 * The fragment declares no arguments, so there is nothing to inject.
	 *
	 * @param target your target class
	 */
	public static final void init(CommentEditFragment target)
	{
	}
}
