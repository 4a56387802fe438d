/*
 * Base presenter whose StateSaver-annotated fields are written into a Bundle and read back from
 * it.
 */
package app.fragments;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

public abstract class StatefulPresenter {
    public void restoreState(Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }
    public void saveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }
}
