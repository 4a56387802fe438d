/*
 * Gives AsyncTask subclasses a log tag that, once unset, falls back to the runtime class's simple
 * name and caches it.
 */
package app.fragments;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    protected String logTag = "BaseAsyncTask";

    public String getLogTag()
    {
        if (this.logTag == null)
        {
            this.logTag = this.getClass().getSimpleName();
        }

        return logTag;
    }
}
