/*
 * Collects keyframe settings for animating an Indicator. For each property, the fractions and
 * values are checked for equal length, wrapped in a values holder and stored by property name. The
 * defaults are a duration of 2000 ms, infinite repeats and start frame 0.
 */
package app.ui.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.Interpolator;

import app.ui.interpolator.FractionInterpolator;
import app.ui.progress.Indicator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ObjectAnimatorBuilder {

    private Indicator target;
    private Interpolator interpolator;
    private long duration = 2000; // default duration is 2000 milliseconds
    private int repeatCount = ValueAnimator.INFINITE;
    private int startFrame = 0;

    /**
     * Keyed by property name, so adding keyframes for the same property again replaces the earlier
     * set.
     */
    private Map<String, ValuesHolder> valuesMap = new HashMap<>();

    public ObjectAnimatorBuilder(Indicator target) {
        this.target = target;
    }

    /**
     * For example, 3 fractions with 2 values throws IllegalStateException, and its message reports
     * both lengths.
     */
    private void checkLengths(int fractionLength, int valuesLength) {
        if (fractionLength != valuesLength) {
            String invariant = "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]";
            String error = String.format(Locale.getDefault(), invariant,
                    fractionLength, valuesLength);
            throw new IllegalStateException(error);
        }
    }

    private void putFloatKeyframes(float[] fractions, Property property, Float[] values) {
        checkLengths(fractions.length, values.length);

        FloatValues values_ = new FloatValues(fractions, property, values);
        valuesMap.put(property.getName(), values_);
    }

    private void putIntKeyframes(float[] fractions, Property property, Integer[] values) {
        checkLengths(fractions.length, values.length);

        IntValues values_ = new IntValues(fractions, property, values);
        valuesMap.put(property.getName(), values_);
    }

    /**
     * Always targets Indicator.ALPHA, and each fraction pairs with the value at the same index.
     */
    public ObjectAnimatorBuilder withIntKeys(float[] fractions, Integer... values) {
        putIntKeyframes(fractions, Indicator.ALPHA, values);
        return this;
    }

    public ObjectAnimatorBuilder build() {
        return null;
    }
}
