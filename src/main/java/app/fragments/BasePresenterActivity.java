/*
 * Activity base that creates its presenter once the view is set up and round-trips the presenter's
 * state through the instance bundle.
 */
package app.fragments;

import android.os.Bundle;

public abstract class BasePresenterActivity extends BaseViewActivity {

    protected StatefulPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.presenter = this.createPresenter();
        // onPresenterReady runs before restoreState, so the presenter has not seen saved state
        // yet.
        this.onPresenterReady();

        if (this.presenter != null)
        {
            this.presenter.restoreState(savedInstanceState);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (this.presenter != null)
        {
            this.presenter.saveState(outState);
        }
    }

    protected abstract StatefulPresenter createPresenter();

    protected abstract void onPresenterReady();
}
