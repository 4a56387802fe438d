/*
 * A GridLayoutManager that turns off predictive item animations, and otherwise keeps the grid's
 * behavior unchanged.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

public class NoPredictiveAnimationGridLayoutManager extends GridLayoutManager {
    /**
     * Only the four-argument constructor used for XML inflation exists, so the class is created
     * from layout attributes.
     */
    public NoPredictiveAnimationGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass for predictive animations, so
     * item changes animate without pre-layout prediction.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
