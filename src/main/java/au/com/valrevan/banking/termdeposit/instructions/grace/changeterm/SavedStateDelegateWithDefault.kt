/*
 * Works like the other saved-state delegates but reads through savedStateOrDefault, so callers get
 * a non-null T before anything is stored; writes still pass the validator first, and only accepted
 * values are stored and handed to the consumer.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import androidx.lifecycle.SavedStateHandle
import app.util3.savedStateOrDefault
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate backed by a [SavedStateHandle] entry that falls back to
 * [defaultValue] when nothing has been stored yet.
 */
internal class SavedStateDelegateWithDefault<T>(
    private val key: String?,
    private val savedStateHandle: SavedStateHandle,
    private val defaultValue: T,
    private val validator: (T, T) -> Boolean,
    private val consumer: ((T) -> Unit)?,
) : ReadWriteProperty<Any?, T> {
    /**
     * The default object is created once, when the delegate is built, not on every read.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val defaultKey = key ?: property.name
        return savedStateHandle.savedStateOrDefault(defaultKey, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val defaultKey = key ?: property.name
        // The existing value given to the validator may be the default when nothing has been
        // stored; a rejected value leaves storage and the consumer untouched.
        val existingValue = getValue(thisRef, property)
        if (validator(existingValue, value)) {
            savedStateHandle[defaultKey] = value
            consumer?.invoke(value)
        }
    }
}
