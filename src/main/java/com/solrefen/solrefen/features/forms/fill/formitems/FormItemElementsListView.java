/*
 * Collapsible form row whose header shows up to four numeric labels and whose body lists notes
 * from a cursor through a NoteListAdapter. bind must run before toggle, because toggle uses the
 * activity and item key that bind stores. The expansion state lives in the FormFillActivity's
 * record of visible items, keyed by item key, so a rebound view restores whether it was open. A
 * click on the header calls toggle, which expands or collapses the row, animates the arrow and
 * updates that record.
 */
package com.solrefen.solrefen.features.forms.fill.formitems;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Shows a view with header template icon title and a list of notes listed below
 */
public class FormItemElementsListView extends LinearLayout {

    /**
     * Header arrow. bind sets its rotation to 90 when expanded and 0 when collapsed, and
     * updateArrowIcon swaps its background.
     */
    AppCompatImageView arrowIcon;
    /**
     * Header count labels are filled in order from the first four entries of the list passed to
     * bind; a zero or null entry hides its label.
     */
    AppCompatTextView valueLabel1;
    AppCompatTextView valueLabel2;
    AppCompatTextView valueLabel3;
    AppCompatTextView valueLabel4;
    ExpandableLayout expandableLayout;
    RecyclerView recyclerView;

    /**
     * Set in bind. toggle calls into it without a null check, so toggle before bind would throw a
     * NullPointerException.
     */
    FormFillActivity formFillActivity;

    /**
     * Key under which the activity records this item as visible; set in bind and passed back on
     * every toggle.
     */
    private String itemKey;
    /**
     * Local copy of the expansion state, seeded in bind from the activity and flipped by toggle.
     */
    private boolean expanded;
    private NoteListAdapter adapter;
    /**
     * Row position set by the owner; only position 0 scrolls the form to the top while its
     * expansion changes.
     */
    private int position;

    public FormItemElementsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Get tag for logging purposes
     *
     * @return log tag
     */
    public static String getLogTag() {
        return "FormItemNotesListView";
    }

    /**
     * Inflates the layout into this view, looks up the child views and routes header clicks to
     * toggle.
     */
    private void initViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(getLayoutResId(), this);
            arrowIcon = findViewById(R.id.arrow_icon_imageview);
            valueLabel1 = findViewById(R.id.value_label_1_textview);
            valueLabel2 = findViewById(R.id.value_label_2_textview);
            valueLabel3 = findViewById(R.id.value_label_3_textview);
            valueLabel4 = findViewById(R.id.value_label_4_textview);
            expandableLayout = findViewById(R.id.expandable_layout);
            recyclerView = findViewById(R.id.recycler_view);
            findViewById(R.id.header_layout).setOnClickListener(this::onHeaderClick);
        }
        // Registered once here; bind and toggle only change the expansion, and this listener
        // reacts to each update.
        expandableLayout.setOnExpansionUpdateListener(this::onExpansionUpdate);
        updateArrowIcon();
    }

    private void onHeaderClick(View view) {
        toggle();
    }

    private void onExpansionUpdate(float expansionFraction, int state) {
        // Keep the form scrolled to the top while the first list item changes its expansion
        if (formFillActivity != null && position == 0) {
            formFillActivity.scrollToTop();
        }
    }

    /**
     * Expanded shows the down arrow and collapsed the up arrow; the rotation set in bind or toggle
     * applies on top of this background.
     */
    private void updateArrowIcon() {
        arrowIcon.setBackgroundResource(expanded
                ? R.drawable.ic_arrow_down
                : R.drawable.ic_arrow_up
        );
    }

    /**
     * Sets the elements label textview to display given elements values
     *
     * @param elementsValues of the element
     */
    private void setElementsLabelTextView(List<Integer> elementsValues) {
        // A null or empty list leaves all four labels as they were. Otherwise each label shows its
        // entry, or is hidden when the list is too short or the entry is null or zero. For [3, 0,
        // 7], label 1 shows 3, label 2 is hidden, label 3 shows 7 and label 4 is hidden.
        if (CollectionUtils.isNullOrEmpty(elementsValues)) return;

        if (elementsValues.get(0) == null || elementsValues.get(0).equals(0)) {
            valueLabel1.setVisibility(View.GONE);
        } else {
            valueLabel1.setText(String.valueOf(elementsValues.get(0)));
            valueLabel1.setVisibility(View.VISIBLE);
        }

        if (elementsValues.size() < 2 || elementsValues.get(1) == null || elementsValues.get(1).equals(0)) {
            valueLabel2.setVisibility(View.GONE);
        } else {
            valueLabel2.setText(String.valueOf(elementsValues.get(1)));
            valueLabel2.setVisibility(View.VISIBLE);
        }

        if (elementsValues.size() < 3 || elementsValues.get(2) == null || elementsValues.get(2).equals(0)) {
            valueLabel3.setVisibility(View.GONE);
        } else {
            valueLabel3.setText(String.valueOf(elementsValues.get(2)));
            valueLabel3.setVisibility(View.VISIBLE);
        }

        if (elementsValues.size() < 4 || elementsValues.get(3) == null || elementsValues.get(3).equals(0)) {
            valueLabel4.setVisibility(View.GONE);
        } else {
            valueLabel4.setText(String.valueOf(elementsValues.get(3)));
            valueLabel4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds element in form item
     */
    public void bind(Cursor cursor, List<Integer> elementsValues, FormFillActivity formFillActivity, String key) {
        // Stores the activity and key first, because toggle later relies on both.
        this.formFillActivity = formFillActivity;
        this.itemKey = key;
        // Restores the expansion from the activity's record, so a recycled or rebuilt view reopens
        // in the state the user left it in.
        if (formFillActivity.isItemVisible(key)) {
            expandableLayout.expand();
            arrowIcon.setRotation(90);
            expanded = true;
        } else {
            expandableLayout.collapse();
            arrowIcon.setRotation(0);
            expanded = false;
        }

        // Initialize recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A fresh adapter and layout manager are created on every bind; the activity is passed for
        // each callback argument along with its launch type.
        adapter = new NoteListAdapter(formFillActivity, formFillActivity, formFillActivity, false, formFillActivity.launchType);
        adapter.setNoteListActions(formFillActivity);
        recyclerView.setAdapter(adapter);
        // Hands the cursor to the new adapter, which supplies the note rows.
        adapter.swapCursor(cursor);

        setElementsLabelTextView(elementsValues);
    }

    /**
     * Flips the state, hides the keyboard, then expands or collapses the row and adds or removes
     * the key in the activity's visible set, so a later bind restores the same state. Requires
     * bind to have run first.
     */
    public void toggle() {

        // Toggle expansion state
        expanded = !expanded;

        // Hide the keyboard
        formFillActivity.hideKeyboardAndClear();

        if (expanded) {
            expandableLayout.expand();
            formFillActivity.addVisibleFormItem(itemKey);
            // Animates the arrow from 0 to 90 degrees, matching the rotation that bind sets for an
            // expanded item.
            ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 90).start();
        } else {
            expandableLayout.collapse();
            formFillActivity.removeVisibleFormItem(itemKey);
            ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 0).start();
        }
        updateArrowIcon();
    }

    /**
     * Layout inflated by initViews; a subclass returning another layout needs the same child ids,
     * or the lookups return null.
     */
    protected int getLayoutResId() {
        return R.layout.form_item_elements_list;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only the row set to 0 gets the scroll-to-top behaviour, and an unset position also defaults
     * to 0.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
