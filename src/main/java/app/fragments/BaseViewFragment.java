/*
 * Fragment base whose view creation and teardown defer to BaseLayoutFragment and whose
 * onViewCreated forwards the created view to onContentViewCreated.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewFragment extends BaseLayoutFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Forwarded after super, so the hook runs after the base setup has finished.
        this.onContentViewCreated(view);
    }
}
