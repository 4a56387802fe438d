/*
 * Measures the soft keyboard height using a transparent popup window of zero width and full height
 * that resizes when the keyboard appears. Each layout pass of the popup's content triggers
 * recalculateHeight. That method compares the bottom of the visible display frame with the display
 * height plus any top cutout. It reports the difference to the registered listener together with
 * the current orientation. showAtAnchor only shows the popup once the activity's content view has
 * a window token. Call setListener before heights are needed, because changes that occur with no
 * listener set are dropped.
 */
package com.solrefen.solrefen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrefen.solrefen.R;

import java.util.List;

public class KeyboardHeightPopup
        extends PopupWindow
{

    private Activity activity;
    private View contentView;
    private KeyboardHeightListener listener;
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private View anchorView;

    public KeyboardHeightPopup(Activity activity)
    {
        super( activity );
        this.activity = activity;

        LayoutInflater inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.contentView = inflater.inflate( R.layout.popup_keyboard_height, null, false );
        setContentView( contentView );

        // ADJUST_RESIZE makes the window shrink above the keyboard, which the visible-frame
        // measurement depends on. INPUT_METHOD_NEEDED keeps the popup working with the input
        // method while it is shown.
        setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
        setInputMethodMode( PopupWindow.INPUT_METHOD_NEEDED );
        this.anchorView = activity.findViewById( android.R.id.content );

        // A zero width keeps the popup from covering anything, while the full height lets its
        // frame span down to the top of the keyboard.
        setWidth( 0 );
        setHeight( ViewGroup.LayoutParams.MATCH_PARENT );
        contentView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Each global layout of the popup content, such as one caused by the keyboard
                // opening or closing, triggers a new measurement.
                if(contentView != null)
                {
                    recalculateHeight();
                }
            }
        } );
    }

    private int getScreenOrientation()
    {
        return activity.getResources().getConfiguration().orientation;
    }

    private int getCutoutHeight()
    {
        View view = activity.getWindow().getDecorView();

        int totalHeightNotIncludedInPhoneWindow = 0;
        // Below API 23 no insets are queried and the result is 0. From 23 to 27 insets are read
        // but cutouts are not, so the result is still 0.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            // If running API level is at least 23, try to find DisplayCutout bounding rect which represent an area on the screen
            // which is not part of the the display.
            WindowInsets windowInsets = view.getRootWindowInsets();

            if( windowInsets != null )
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                {
                    // If running API level is at least 28, get display mesures from DisplayCutout
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if( cutout != null )
                    {
                        List<Rect> rects = cutout.getBoundingRects();
                        // add height of cutout areas located in the top part of the screen
                        for(Rect rect:rects )
                        {
                            // Only rectangles starting at the top edge are counted. For example, a
                            // notch from y 0 to 80 adds 80, while a cutout at the bottom adds
                            // nothing.
                            if(rect.top == 0)
                            {
                                totalHeightNotIncludedInPhoneWindow += (rect.bottom - rect.top);
                            }
                        }
                    }
                }
            }
        }
        return totalHeightNotIncludedInPhoneWindow;
    }

    private void recalculateHeight()
    {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize( screenSize );
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame( rect );
        int orientation = getScreenOrientation();
        // Example: with a 2000 px display, an 80 px top cutout and a visible frame ending at 1300,
        // the height is 2000 + 80 - 1300 = 780. A frame reaching the full height gives 0, meaning
        // no keyboard.
        int keyboardHeight = (screenSize.y + getCutoutHeight()) - rect.bottom;

        // Zero is reported without changing the stored per-orientation heights, so they keep the
        // last values seen while the keyboard was open.
        if(keyboardHeight == 0)
        {
            notifyListener( 0, orientation );
        }
        else if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portraitKeyboardHeight = keyboardHeight;
            notifyListener( keyboardHeight, orientation );
        }
        else
        {
            landscapeKeyboardHeight = keyboardHeight;
            notifyListener( keyboardHeight, orientation );
        }
    }

    private void notifyListener(int heightDpx, int orientation)
    {
        if(listener != null)
        {
           listener.onKeyboardHeightChanged( heightDpx, orientation );
        }
    }

    public void setListener(KeyboardHeightListener listener)
    {
        this.listener = listener;
    }

    public void showAtAnchor()
    {
        // Showing requires the anchor to have a window token. A call made before the activity
        // window is attached, or while the popup is already showing, does nothing, so callers can
        // safely call again later.
        if(isShowing()
           || anchorView.getWindowToken() == null)
        {
            return;
        }

        setBackgroundDrawable( new ColorDrawable( 0 ) );
        // Gravity 0 with offset 0,0 places the popup at the top-left of the anchor's window.
        showAtLocation( anchorView, 0, 0, 0 );
    }
}
