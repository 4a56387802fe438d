/*
 * Builds a delegated property that stores each assigned value and passes it to the callback only
 * when it differs from the previous value by equals.
 */
@file:JvmName("PropertyUtilsKt")

package com.pspdfkit.internal.utilities

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal fun <T> onChange(initialValue: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
      if (oldValue != newValue) {
        onChange(newValue)
      }
    }
  }
