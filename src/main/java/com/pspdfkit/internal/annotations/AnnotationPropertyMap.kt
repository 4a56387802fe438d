package com.pspdfkit.internal.annotations

import androidx.collection.SparseArrayCompat
import com.pspdfkit.internal.utilities.OrderedSet

/**
 * General key-value property storage class for annotation properties.
 */
internal class AnnotationPropertyMap(
    val propertiesMap: SparseArrayCompat<Any> = SparseArrayCompat<Any>(),
    val dirtyFields: OrderedSet<Int> = OrderedSet(DIRTY_FIELDS_INITIAL_SIZE),
    var propertyChangeListener: OnPropertyChangeListener? = null
) {

    /**
     * Guard to be set when the property map receives an update.
     * When set, modifying property value won't mark the property as dirty.
     */
    var isUpdatingFromNative = false

    /**
     * Flag indicating any changes in the property map since the last call to [clearModified].
     */
    private var isModified: Boolean = false

    /**
     * Copy constructor.
     */
    constructor(source: AnnotationPropertyMap) : this(source.propertiesMap.clone())

    /**
     * Interface for classes which would like to be notified when property changes happen.
     */
    internal interface OnPropertyChangeListener {

        fun onPropertyChanged(
            propertyKey: Int,
            oldValue: Any?,
            newValue: Any?
        )
    }

    /**
     * Returns the string form of the raw property map.
     */
    private fun propertiesToString(): String {
        return propertiesMap.toString()
    }

    /**
     * Reads the value for the provided key and returns `null` if it's not present.
     *
     * Throws [IllegalArgumentException] when the value is present but it's of a type different from T.
     */
    operator inline fun <reified T : Any> get(key: Int): T? {
        val value = propertiesMap.get(key) ?: return null

        return checkAndReturnValue<T>(key, value)
    }

    /**
     * Reads the value for the provided key and returns it with the [defaultValue] returned if it's not present.
     *
     * Throws [IllegalArgumentException] when the value is present but it's of a type different from T.
     */
    operator inline fun <reified T : Any> get(key: Int, defaultValue: T): T {
        val value = propertiesMap.get(key) ?: return defaultValue

        return checkAndReturnValue<T>(key, value)
    }

    inline fun <reified T : Any> checkAndReturnValue(key: Int, value: Any): T {
        if (value !is T) throw IllegalArgumentException("Property with key $key is not a ${T::class.simpleName}")

        return value
    }

    @Synchronized
    fun containsKey(key: Int): Boolean {
        return propertiesMap.get(key) != null
    }

    /**
     * Puts [value] for [key] by either adding or updating the raw property map.
     *
     * Removes the value if [value] is null.
     *
     * @param key Property key.
     * @param value Property value or null if the value should be removed.
     * @param notifyListener If true and the property changed the key will be added to [dirtyFields] and [propertyChangeListener] will be notified.
     */
    fun put(key: Int, value: Any?, notifyListener: Boolean = true) {
        putValueOrRemoveIfNull(key, value, notifyListener = notifyListener)
    }

    /**
     * Puts/removes the value for the provided [key].
     *
     * @param key Property key.
     * @param value Property value or null if the value should be removed.
     * @param notifyListener If true and the property changed the key will be added to [dirtyFields] and [propertyChangeListener] will be notified.
     */
    @Synchronized
    private fun putValueOrRemoveIfNull(key: Int, value: Any?, notifyListener: Boolean) {
        val oldValue = propertiesMap.get(key)

        // Equal values return early, so setting an unchanged value marks nothing dirty and fires
        // no listener. Putting null for a missing key also returns here.
        if (oldValue == value) {
            // Don't do anything if the property value didn't change.
            return
        }
        if (value == null) {
            propertiesMap.remove(key)
        } else {
            propertiesMap.put(key, value)
        }

        // We will ignore any properties coming from native code.
        if (isUpdatingFromNative || !notifyListener) {
            return
        }

        // Update the dirty fields flags.
        dirtyFields.add(key)
        isModified = true

        // The listener is called while this map's lock is held.
        propertyChangeListener?.onPropertyChanged(key, oldValue, value)
    }

    /**
     * Removes any value associated with [key].
     */
    @Synchronized
    fun removeKey(key: Int) {
        // This removal does not set isModified and does not notify the listener.
        propertiesMap.remove(key)
        dirtyFields.remove(key)
    }

    /**
     * Returns `true` if there is at least one dirty field in the map.
     */
    @get:Synchronized
    val isDirty: Boolean
        get() {
            return !dirtyFields.isEmpty()
        }

    /**
     * Clears any dirty fields and the modified flag.
     */
    @Synchronized
    fun clearModified() {
        dirtyFields.clear()
        isModified = false
    }

    /**
     * Checks if any property has been modified since the last time [clearModified] has been used.
     *
     * @return `true` if any property change has occurred, `false` otherwise.
     */
    @Synchronized
    fun wasModified(): Boolean {
        return isModified
    }

    /**
     * @param properties Properties to copy from.
     * @param markDirty Whether to mark the copied keys in [dirtyFields].
     */
    @Synchronized
    fun reset(properties: AnnotationPropertyMap, markDirty: Boolean) {
        // Clear current properties.
        compareMapsForPropertyChanges(this, properties)
        propertiesMap.clear()
        // Copy properties.
        for (i in 0 until properties.propertiesMap.size()) {
            val propertyKey = properties.propertiesMap.keyAt(i)
            val propertyValue = properties.propertiesMap.valueAt(i)
            propertiesMap.put(propertyKey, propertyValue)

            if (markDirty) {
                // Tag every property as dirty.
                dirtyFields.add(propertyKey)
                isModified = true
            }
        }

        // If required, clear modified tags from the reset.
        if (!markDirty) {
            clearModified()
        }
    }

    /**
     * Compares previous and next maps for any change and triggers the [propertyChangeListener]
     */
    private fun compareMapsForPropertyChanges(oldMap: AnnotationPropertyMap, newMap: AnnotationPropertyMap) {
        // This uses this map's native-update flag, matching the suppression in put.
        if (isUpdatingFromNative) {
            return
        }

        this.propertyChangeListener?.let { listener ->
            for (i in 0 until newMap.propertiesMap.size()) {
                val key = newMap.propertiesMap.keyAt(i)
                val newValue = newMap.propertiesMap.valueAt(i)
                val oldValue = oldMap.propertiesMap.get(key)

                if (oldValue != newValue) {
                    listener.onPropertyChanged(key, oldValue, newValue)
                }
            }
        }
    }

    fun equals(other: Any?, excludedKeys: Set<Int>?): Boolean {
        if (this === other) return true
        // Sizes are compared before any excluded key is skipped, so maps that differ only by an
        // extra excluded key are still unequal.
        if (other == null || other !is AnnotationPropertyMap) return false

        val keys = propertiesMap.size()
        if (keys != other.propertiesMap.size()) {
            return false
        }
        for (i in 0 until keys) {
            val key = propertiesMap.keyAt(i)
            val value = propertiesMap.valueAt(i)

            if (excludedKeys?.contains(key) == true) continue
            // get returns null for a missing key, and stored values are never null, so a key
            // missing from other makes the maps unequal.
            if (value != other.propertiesMap.get(key)) {
                return false
            }
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        return equals(other, null)
    }

    override fun hashCode(): Int {
        var result = 0
        for (i in 0 until propertiesMap.size()) {
            // The result depends on the iteration order of the entries. SparseArrayCompat keeps
            // keys sorted, so equal maps produce equal hashes.
            result = result * 37 + propertiesMap.keyAt(i)
            result = result * 37 + propertiesMap.valueAt(i).hashCode()
        }
        return result
    }

    override fun toString(): String {
        return "AnnotationPropertyMap{${propertiesToString()}}"
    }

    companion object {
        private const val LOG_PROPERTY_NAMES = false

        /**
         * Initial capacity of the dirty fields set.
         */
        private const val DIRTY_FIELDS_INITIAL_SIZE = 50
    }
}
