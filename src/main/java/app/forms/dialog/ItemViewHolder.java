/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package app.forms.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder
{
	public ItemViewHolder(View itemView)
	{
		super(itemView);
	}
}
