package grouping;

import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.List;

/**
 * Shows the rows of one cursor with a header row put in front of some of them: header i comes
 * just before source row indexes[i]. Header rows carry the columns type ("header"), code, title,
 * totalCount, groupCount and color, like the other grouped note cursors; the other rows are the
 * source rows as they are.
 */
public class GroupedCursor extends AbstractCursor {

    /**
     * One group header: its title, an optional code and color, the count of rows in the whole
     * list and the count of rows in its group.
     */
    public static class Header {
        private final String code;
        private final String title;
        private final String color;
        private int totalCount;
        private int itemCount;

        public Header(String code, String title, String color) {
            this.code = code;
            this.title = title;
            this.color = color;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }
    }

    private final Cursor sourceCursor;
    private final MatrixCursor headerCursor;
    private final List<Integer> indexes;
    private Cursor currentCursor;

    public GroupedCursor(Cursor sourceCursor, List<Header> headers, List<Integer> indexes) {
        // Header i goes with indexes[i], so the two sizes must match.
        if (headers.size() != indexes.size())
            throw new IllegalArgumentException("The count of headers has to be equal to the count of indexes");
        this.sourceCursor = sourceCursor;
        this.indexes = indexes;
        headerCursor = new MatrixCursor(new String[]{"type", "code", "title", "totalCount", "groupCount", "color"}, headers.size());
        for (Header header : headers) {
            headerCursor.addRow(new Object[]{"header", header.code != null ? header.code : "", header.title,
                    String.valueOf(header.totalCount), String.valueOf(header.itemCount), header.color});
        }
    }

    @Override
    public void close() {
        sourceCursor.close();
        headerCursor.close();
        super.close();
    }

    @Override
    public void deactivate() {
        sourceCursor.deactivate();
        headerCursor.deactivate();
        super.deactivate();
    }

    @Override
    public byte[] getBlob(int column) {
        return currentCursor.getBlob(column);
    }

    @Override
    public String[] getColumnNames() {
        // Column names and values come from whichever cursor holds the current row. Before the
        // first move the source columns are given.
        return currentCursor != null ? currentCursor.getColumnNames() : sourceCursor.getColumnNames();
    }

    @Override
    public int getCount() {
        return sourceCursor.getCount() + headerCursor.getCount();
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

    /**
     * Header i sits at position indexes[i] + i. Example: indexes 0 and 2 over 4 source rows give
     * 0 = header 0, 1 and 2 = source rows 0 and 1, 3 = header 1, 4 and 5 = source rows 2 and 3.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        currentCursor = null;
        int headersBefore = 0;
        for (int i = 0, size = indexes.size(); i < size; ++i) {
            int headerPosition = indexes.get(i) + i;
            if (headerPosition == newPosition) {
                currentCursor = headerCursor;
                return headerCursor.moveToPosition(i);
            }
            if (headerPosition > newPosition) {
                break;
            }
            headersBefore++;
        }
        currentCursor = sourceCursor;
        return sourceCursor.moveToPosition(newPosition - headersBefore);
    }

    @Override
    public boolean requery() {
        return sourceCursor.requery();
    }
}
