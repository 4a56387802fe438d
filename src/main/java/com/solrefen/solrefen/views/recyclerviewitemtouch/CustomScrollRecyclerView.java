package com.solrefen.solrefen.views.recyclerviewitemtouch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the scroll_form layout, a RecyclerView placed inside a ScrollView; its callers set
 * nested scrolling on it.
 */
public class CustomScrollRecyclerView extends RecyclerView {

    public CustomScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
