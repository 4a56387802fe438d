/*
 * Adapts android.util.Property to int values: the boxed set is final and unboxes into the
 * primitive setValue that subclasses implement.
 */
package app.ui.util;

import android.util.Property;

public abstract class IntProperty<T>
        extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    final public void set(T object, Integer value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, int value);
}
