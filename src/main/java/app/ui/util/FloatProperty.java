/*
 * Adapts android.util.Property to float values: the boxed set is final and unboxes into the
 * primitive setValue that subclasses implement.
 */
package app.ui.util;

import android.util.Property;

public abstract class FloatProperty<T>
        extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, float value);
}
