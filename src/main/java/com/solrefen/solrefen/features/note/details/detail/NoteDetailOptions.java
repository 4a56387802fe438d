/*
 * Maps between positions and texts of the note_detail_option_source string array; getOptionAt and
 * findOptionIndex reverse each other.
 */
package com.solrefen.solrefen.features.note.details.detail;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

import java.util.Arrays;
import java.util.List;

public class NoteDetailOptions {

    public static String getOptionAt(int position) {
        String optionSource = SolreFenApplication.getInstance().getResources().getStringArray(R.array.note_detail_option_source)[position];
        return optionSource;
    }

    /**
     * Returns -1 when the text is not in the array, and the first index when it appears more than
     * once.
     */
    public static int findOptionIndex(String s) {
        String[] colors = SolreFenApplication.getInstance().getResources().getStringArray(R.array.note_detail_option_source);
        List<String> myColors = Arrays.asList(colors);
        return myColors.indexOf(s);
    }
}
