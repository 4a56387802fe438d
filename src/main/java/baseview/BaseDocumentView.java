package baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the document screens' custom views: a frame that inflates its own content and names
 * itself in logs.
 */
public abstract class BaseDocumentView extends FrameLayout {

    public BaseDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract String getLogTag();
}
