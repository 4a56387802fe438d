/*
 * Single-method callback that receives a CustomDialog when invoked.
 */
package callbacks;

import dialogs.CustomDialog;

public interface PageChangeCallback {
    void onChanged(CustomDialog dialog);
}
