package app.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * Screen fragment whose view comes from a binding (getRootView) or, without one, from
 * getLayoutResId. Once the view exists, setupViews runs and then initPresenter, so a presenter can
 * rely on the views being set up.
 */
public abstract class BaseFragment extends BaseLayoutFragment
{
    /**
     * The root of the fragment's binding; null makes the base inflate getLayoutResId.
     */
    public abstract View getRootView();

    public abstract String getScreenName();

    protected abstract int getTitleResId();

    protected abstract void initPresenter(Bundle savedInstanceState);

    /**
     * Whether the fragment sets the host's toolbar title from getTitleResId.
     */
    protected boolean hasToolbar()
    {
        return true;
    }

    @Override
    public String getFragmentLogTag()
    {
        return this.getScreenName();
    }

    @Override
    public View createContentView()
    {
        return this.getRootView();
    }

    public void setupViews(View rootView)
    {
        if (this.hasToolbar() && this.getTitleResId() != 0 && this.getActivity() != null)
        {
            this.getActivity().setTitle(this.getTitleResId());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.setupViews(view);
        this.initPresenter(savedInstanceState);
    }
}
