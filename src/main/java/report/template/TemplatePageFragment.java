/*
 * Base for template editor pages; it reaches the editor through the host activity and gives each
 * page a name.
 */
package report.template;

import app.fragments.BaseLayoutFragment;

public abstract class TemplatePageFragment extends BaseLayoutFragment {

    protected String pageName = "BaseTemplatePageFragment";

    /**
     * The host activity must implement ReportTemplateListener, or this cast throws
     * ClassCastException.
     */
    protected ReportTemplateListener getTemplateListener() {
        return (ReportTemplateListener) getActivity();
    }

    public String getFragmentName(){
        // pageName starts as a fixed string, so the class-name fallback runs only when a subclass
        // sets it to null.
        if(pageName == null) {
            pageName = getClass().getSimpleName();
        }
        return pageName;
    }
}
