/*
 * Colour helpers for views: linear RGB blending, choosing a dark or light colour that contrasts
 * with a background, parsing hex strings without a leading '#', and tinting drawables, image views
 * or text views. Tinting picks the blend-mode API on Android Q and later, and the Porter-Duff API
 * on older releases.
 */
package com.solrefen.solrefen.utils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;


public class ColorUtils {

    /**
     * Each channel is mixed linearly: ratio 0 gives color1 and ratio 1 gives color2. Black and
     * white at 0.5 give 127.5, which truncates to (127,127,127). Alpha is dropped, so the result
     * is opaque.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Calcula a cor mais próxima a uma cor base para contrastar com ela.
     * Assim uma cor escura retorna uma mais clara e vice-versa.
     * @return Color
     */
    @ColorInt
    public static int getContrastColor(int color) {
        // Weighted luma: white scores 255, which is above 186, so it returns DKGRAY; pure red
        // scores about 76, so it returns WHITE.
        double y = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
        return y > 186 ? Color.DKGRAY : Color.WHITE;
    }

    /**
     * The input is expected without '#', for example "FF0000" becomes "#FF0000". Null or empty
     * input yields WHITE.
     */
    public static int parseHexColor(String hex){
        if (!StringUtils.isNullOrEmpty(hex))
            hex = "#" + hex;
        else
            return Color.WHITE;
        return Color.parseColor(hex);
    }

    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int color){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else{
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * The color argument is a resource id, resolved here. Views that are neither ImageView nor
     * TextView are left unchanged.
     */
    public static void setViewTint(@NonNull View target, @ColorRes int color){
        if(target instanceof ImageView){
            int colorInt = ContextCompat.getColor(target.getContext(), color);
            ((ImageView) target).setColorFilter(colorInt);
        } else if(target instanceof TextView){
            TextView textView = (TextView) target;
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        }
    }
}
