package report.template;

import app.ui.holder.BaseFragment;

public abstract class TemplatePageFragment extends BaseFragment {

    protected String pageName = "BaseTemplatePageFragment";

    /**
     * The callback must implement ReportTemplateListener, or this cast throws ClassCastException.
     */
    protected ReportTemplateListener getTemplateListener() {
        return (ReportTemplateListener) getCallback();
    }

    @Override
    public String getFragmentName(){
        // The default value is not null, so the class-name fallback only applies once pageName has
        // been set to null.
        if(pageName == null) {
            pageName = getClass().getSimpleName();
        }
        return pageName;
    }
}
