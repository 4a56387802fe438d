package com.hannesdorfmann.fragmentargs.bundler;

import android.os.Bundle;
import android.os.Parcelable;

import org.parceler.Parcels;

/**
 * Stand-in for FragmentArgs' Parceler bundler (bundler-parceler is not served by any registry):
 * puts an argument into the Bundle wrapped by Parceler and takes it out unwrapped, as the library
 * does.
 */
public class ParcelerArgsBundler implements ArgsBundler<Object> {

    @Override
    public void put(String key, Object value, Bundle bundle) {
        bundle.putParcelable(key, Parcels.wrap(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends Object> V get(String key, Bundle bundle) {
        Parcelable parcelable = bundle.getParcelable(key);
        return (V) Parcels.unwrap(parcelable);
    }
}
