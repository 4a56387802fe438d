/*
 * Shows a page list in a vertical RecyclerView with a close button, placed above an anchor view.
 * The content view is built once in the constructor. Each showPagePicker call installs a fresh
 * adapter for the given total and selection, sizes the window and shows it. Page taps go straight
 * to the caller's listener; the popup does not close itself on them.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

public class PagePickerPopup extends PopupWindow {

    protected RecyclerView recyclerView;
    protected ImageView closeButton;

    public PagePickerPopup(Context context) {
        this(context, null);
    }

    public PagePickerPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagePickerPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        setClippingEnabled(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_page_picker, null);

        recyclerView = contentView.findViewById(R.id.recycler_view_pages);
        closeButton = contentView.findViewById(R.id.page_picker_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v) );
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        // The empty BitmapDrawable gives the window a background, which outside-touch dismissal
        // relies on.
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void onCloseClicked(View v) {
        dismissPopup();
    }

    void dismissPopup() {
        this.dismiss();
    }

    public void showPagePicker(View anchor, int total, int selected, PagePickerAdapter.OnPageClickListener listener) {

        PagePickerAdapter adapter = new PagePickerAdapter(listener, total, selected);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(anchor.getContext()));
        Resources r = anchor.getContext().getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        // Taking the smaller screen dimension keeps the height cap the same in portrait and
        // landscape. On a 1080x1920 screen both orientations give 1080 / 2 = 540 px.
        int screenHeight = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int maxHeight = screenHeight / 2;
        // The popup is 100 px wider than the anchor, which leaves 50 px on each side once it is
        // centred.
        int width = anchor.getMeasuredWidth()+100;

        setHeight(maxHeight);
        setWidth(width);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is centred over the anchor and its bottom edge meets the anchor's top. For
        // example, an anchor at (400, 1500) that is 200 px wide gives width 300, x = 400 - 50 =
        // 350 and, with maxHeight 540, y = 960.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] - (width - anchor.getMeasuredWidth()) / 2, location[1] - maxHeight);
    }




}
