/*
 * Sets the content view from the subclass's getContentView right after the base activity's
 * onCreate; onDestroy only defers to the superclass.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import com.solrefen.solrefen.core.BaseActivity;

public abstract class BaseViewActivity extends BaseActivity
{

    @Override
    protected abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getContentView());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
