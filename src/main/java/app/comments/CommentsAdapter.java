/*
 * Feeds rows of a comment cursor to CommentViewHolder instances, each inflated from the comment
 * item layout and given the same action listener. changeCursor replaces the cursor and the form
 * model together and redraws the list, and each bind reads its row from the shared cursor by
 * position.
 */
package app.comments;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormViewModel;

public class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder>
{
    private Cursor cursor;

    private FormViewModel formViewModel;

    private CommentActions listener;

    public interface CommentActions extends CommentViewHolder.CommentActionListener
    {
    }

    public CommentsAdapter(CommentActions listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // A null or closed cursor counts as an empty list, so nothing is drawn before the first
        // changeCursor call.
        if (cursor == null || cursor.isClosed())
        {
            return 0;
        }
        else
        {
            return cursor.getCount();
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position)
    {
        holder.bind(formViewModel, cursor, position);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new CommentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment, parent, false), listener);
    }

    public void changeCursor(FormViewModel formViewModel, Cursor cursor)
    {
        this.formViewModel = formViewModel;
        this.cursor = cursor;

        // The whole list is redrawn, with no per-item changes; this method does not close the
        // previous cursor.
        notifyDataSetChanged();
    }
}
