/*
 * bind looks up 42 views by id under the root, in the fixed order of its ids array, and the
 * constructor assigns them to fields by array index, casting each to its field's type. inflate
 * always inflates without attaching and then adds the root itself, so every path ends in bind. Any
 * missing id stops binding with an exception naming it, so a binding object exists only when every
 * view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.form_layout as the search and filter dialog of the note and form lists
 * uses it: the text criteria, the filter mode radio group, one clickable row per list criterion
 * with the text of its selection, the date ranges, the custom fields and the saved views.
 */
public final class FormLayoutBinding {

    /**
     * An included separator line.
     */
    public static final class Separator {
        /**
         * The separator's view, the one found under its id, such as types_separator.
         */
        public final View divider;

        Separator(View divider) {
            this.divider = divider;
        }
    }

    private final View rootView;
    public final EditText searchEditText;
    public final EditText nameEditText;
    public final EditText codeEditText;
    /**
     * Kept as a plain View, as are the other row layouts and buttons, so any widget type under
     * these ids binds.
     */
    public final View referenceLayout;
    public final EditText referenceEditText;
    public final RadioGroup filterModeGroup;
    public final RadioButton allStatusRadio;
    public final RadioButton myRoleRadio;
    public final RadioButton assignedRadio;
    public final View filtersLayout;
    public final TextView filterNameText;
    public final View addFilterButton;
    public final View deleteFilterButton;
    public final View statusLayout;
    public final TextView statusText;
    public final TextView meetingsLabel;
    public final View meetingsLayout;
    public final TextView meetingsText;
    public final View categoriesLayout;
    public final TextView categoriesText;
    public final View subjectsLayout;
    public final TextView subjectsText;
    public final View contactsLayout;
    public final TextView contactsText;
    public final View typesLayout;
    public final TextView typesText;
    public final Separator typesSeparator;
    public final View recipientsLayout;
    public final TextView recipientsText;
    public final View conformityLayout;
    public final TextView conformityText;
    public final Separator conformitySeparator;
    public final View pointLayout;
    public final TextView pointText;
    public final Separator pointSeparator;
    /**
     * Indexes 35 to 38 are the four date texts: start and end, then due start and due end.
     */
    public final TextView startDateText;
    public final TextView endDateText;
    public final TextView dueStartDateText;
    public final TextView dueEndDateText;
    public final RecyclerView customFieldsRecycler;
    public final View clearButton;
    public final View doneButton;

    /**
     * views holds the found views in the order of bind's ids, so index i here must be the field
     * for ids[i]; adding, removing or moving an id means changing both lists, or later fields get
     * the wrong views or a ClassCastException.
     */
    private FormLayoutBinding(View rootView, View[] views) {
        this.rootView = rootView;
        this.searchEditText = (EditText) views[0];
        this.nameEditText = (EditText) views[1];
        this.codeEditText = (EditText) views[2];
        this.referenceLayout = (View) views[3];
        this.referenceEditText = (EditText) views[4];
        // The radio group at index 5 is followed by its three radio buttons at 6 to 8.
        this.filterModeGroup = (RadioGroup) views[5];
        this.allStatusRadio = (RadioButton) views[6];
        this.myRoleRadio = (RadioButton) views[7];
        this.assignedRadio = (RadioButton) views[8];
        this.filtersLayout = (View) views[9];
        this.filterNameText = (TextView) views[10];
        this.addFilterButton = (View) views[11];
        this.deleteFilterButton = (View) views[12];
        // Field and id names differ here: index 13, statusTextView, fills statusLayout, and index
        // 18, noteTextView, fills categoriesLayout, so only the index ties a field to its id.
        this.statusLayout = (View) views[13];
        this.statusText = (TextView) views[14];
        this.meetingsLabel = (TextView) views[15];
        this.meetingsLayout = (View) views[16];
        this.meetingsText = (TextView) views[17];
        this.categoriesLayout = (View) views[18];
        this.categoriesText = (TextView) views[19];
        this.subjectsLayout = (View) views[20];
        this.subjectsText = (TextView) views[21];
        this.contactsLayout = (View) views[22];
        this.contactsText = (TextView) views[23];
        this.typesLayout = (View) views[24];
        this.typesText = (TextView) views[25];
        // Index 26 is types_separator; separators are wrapped without a cast, so their view may be
        // of any type.
        this.typesSeparator = new Separator(views[26]);
        this.recipientsLayout = (View) views[27];
        this.recipientsText = (TextView) views[28];
        this.conformityLayout = (View) views[29];
        this.conformityText = (TextView) views[30];
        this.conformitySeparator = new Separator(views[31]);
        this.pointLayout = (View) views[32];
        this.pointText = (TextView) views[33];
        this.pointSeparator = new Separator(views[34]);
        this.startDateText = (TextView) views[35];
        this.endDateText = (TextView) views[36];
        this.dueStartDateText = (TextView) views[37];
        this.dueEndDateText = (TextView) views[38];
        // Index 39, custom_fields_recycler, must be a RecyclerView or this cast throws.
        this.customFieldsRecycler = (RecyclerView) views[39];
        this.clearButton = (View) views[40];
        this.doneButton = (View) views[41];
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout parameters from the XML are not resolved against any
     * parent.
     */
    public static FormLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout parameters for the root even though it is not
        // attached here.
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            // Attached by hand after inflation, so the returned binding wraps the inflated root
            // whether attached or not.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormLayoutBinding bind(View rootView) {
        // 42 ids, positions 0 to 41, in the exact order the constructor reads them.
        int[] ids = {
                R.id.search_edit_text,
                R.id.name_edit_text,
                R.id.code_edit_text,
                R.id.reference_layout,
                R.id.reference_edit_text,
                R.id.filter_mode_group,
                R.id.optionAllStatus,
                R.id.optionMyRole,
                R.id.optionAssigned,
                R.id.editFilterLinearLayout,
                R.id.filter_name_text,
                R.id.addFilterLinearLayout,
                R.id.deleteFilterTextView,
                R.id.statusTextView,
                R.id.status_text,
                R.id.meetings_label,
                R.id.meetingTextView,
                R.id.meetings_text,
                R.id.noteTextView,
                R.id.categories_text,
                R.id.subjectTextView,
                R.id.subjects_text,
                R.id.contactTextView,
                R.id.contacts_text,
                R.id.typeTextView,
                R.id.types_text,
                R.id.types_separator,
                R.id.recipientTextView,
                R.id.recipients_text,
                R.id.conformityTextView,
                R.id.conformity_text,
                R.id.conformity_separator,
                R.id.pointTextView,
                R.id.point_text,
                R.id.point_separator,
                R.id.startDateTextView,
                R.id.endDateTextView,
                R.id.dueStartDateTextView,
                R.id.dueEndDateTextView,
                R.id.custom_fields_recycler,
                R.id.clearTextView,
                R.id.data_input_done
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children and their descendants for the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Every view is required: the first id not found throws with its resource name, before
            // any binding object exists.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FormLayoutBinding(rootView, views);
    }
}
