/*
 * A menu row variant that inflates sync_left_menu_item and uses the cloud icon of its
 * SyncStatusCloudView as the tinted icon. R.id.icon in that layout must be a SyncStatusCloudView,
 * since both overrides cast iconView to it.
 */
package com.solrefen.solrefen.features.leftmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.sync.ui.SyncStatusCloudView;

public class SyncLeftMenuItem extends LeftMenuItem {
    public SyncLeftMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sync_left_menu_item;
    }

    @Override
    protected ImageView getLeftIcon() {
        // The base constructor calls this after initViews has set iconView, so the cast has a view
        // to work on.
        return getSyncStatusCloudView().getCloudIcon();
    }

    @Override
    public String getLogTag() {
        return "SyncLeftMenuItem";
    }

    public SyncStatusCloudView getSyncStatusCloudView() {
        return (SyncStatusCloudView) iconView;
    }
}
