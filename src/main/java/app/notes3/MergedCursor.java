/*
 * Flattens a group cursor and one child cursor per group row into a single list in which each
 * group row is followed by the rows of its child cursor. onMove maps a flat position to the cursor
 * that owns it and positions that cursor. The column getters then read from that cursor. close,
 * deactivate and requery are passed on to every non-null child cursor and to the group cursor.
 */
package app.notes3;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.List;

public class MergedCursor extends AbstractCursor {
    private final Cursor groupCursor;
    private final List<Cursor> itemCursors;
    /**
     * Set by onMove to the cursor holding the current row. It is null before the first move and
     * after a move past the end.
     */
    private Cursor currentCursor;
    protected String cursorName = "GroupCursor";

    public MergedCursor(Cursor groupCursor, List<Cursor> childCursors) {
        // Each group row needs exactly one entry in childCursors. An entry may be null, and it is
        // then counted as a group with no item rows.
        if (groupCursor.getCount() != childCursors.size())
            throw new IllegalArgumentException("The count of group cursor have to be equals to number of itemCursors");
        this.groupCursor = groupCursor;
        this.itemCursors = childCursors;
    }

    @Override
    public void close() {
        for (int i = 0, size = itemCursors.size(); i < size; ++i) {
            if (itemCursors.get(i) != null) {
                itemCursors.get(i).close();
            }
        }
        groupCursor.close();
        super.close();
    }

    @Override
    public void deactivate() {
        for (int i = 0, size = itemCursors.size(); i < size; ++i) {
            if (itemCursors.get(i) != null) {
                itemCursors.get(i).deactivate();
            }
        }
        groupCursor.deactivate();
        super.deactivate();
    }

    @Override
    public byte[] getBlob(int column) {
        return currentCursor.getBlob(column);
    }

    @Override
    public String[] getColumnNames() {
        // Column names come from the cursor holding the current row, so a group row and an item
        // row may report different columns.
        return currentCursor.getColumnNames();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0, size = itemCursors.size(); i < size; ++i) {
            if (itemCursors.get(i) != null) {
                count += itemCursors.get(i).getCount();
            }
        }
        // Example: 2 group rows with child counts 2 and 1 give 3 item rows plus 2 group rows, a
        // count of 5.
        return count + groupCursor.getCount();
    }

    @Override
    public double getDouble(int column) {
        return currentCursor.getDouble(column);
    }

    @Override
    public float getFloat(int column) {
        return currentCursor.getFloat(column);
    }

    @Override
    public int getInt(int column) {
        return currentCursor.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return currentCursor.getLong(column);
    }

    @Override
    public short getShort(int column) {
        return currentCursor.getShort(column);
    }

    @Override
    public String getString(int column) {
        return currentCursor.getString(column);
    }

    @Override
    public int getType(int column) {
        return currentCursor.getType(column);
    }

    @Override
    public boolean isNull(int column) {
        return currentCursor.isNull(column);
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        currentCursor = null;
        int groupIndex = 0;
        int itemsIndex = 0;
        // groupIndex counts group rows already passed and itemsIndex counts item rows already
        // passed, so their sum is the flat position of the next group row. With child counts 2 and
        // 1, take position 4. Group 0 sits at 0 and its items cover 1 to 2, so itemsIndex becomes
        // 2. Group 1 sits at 3, and 4 < 2+2+1, so child 1 moves to row 4-2-2 = 0.
        for (int i = 0, size = itemCursors.size(); i < size; ++i) {
            if (newPosition == groupIndex + itemsIndex) {
                // groupCursor
                currentCursor = groupCursor;
                return currentCursor.moveToPosition(groupIndex);
            } else {
                groupIndex++;
                int itemCount = itemCursors.get(i) == null ? 0 : itemCursors.get(i).getCount();
                if (newPosition < groupIndex + itemsIndex + itemCount) {
                    currentCursor = itemCursors.get(i);
                    return currentCursor.moveToPosition(newPosition - groupIndex - itemsIndex);
                } else {
                    itemsIndex += itemCount;
                }
            }

        }
        return false;
    }

    @Override
    public boolean requery() {
        for (int i = 0, size = itemCursors.size(); i < size; ++i) {
            if (itemCursors.get(i) != null) {
                // Returns false at the first child cursor that fails, before the later children
                // and the group cursor are requeried. The group cursor's own result never changes
                // the return value.
                if (!itemCursors.get(i).requery()) {
                    return false;
                }
            }
        }
        groupCursor.requery();
        return true;
    }
}
