/*
 * Base fragment that injects its arguments, builds a presenter in onCreate, and passes the
 * saved-state Bundle to the presenter and back.
 */
package app.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public abstract class PresenterFragment extends BaseViewFragment{
    protected StatefulPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
        // Runs after argument injection, so createPresenter can read injected arguments; a null
        // presenter skips both restore and save.
        presenter = createPresenter();
        if (presenter != null)
            presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null)
            presenter.saveState(outState);
    }

    protected abstract StatefulPresenter createPresenter();
}
