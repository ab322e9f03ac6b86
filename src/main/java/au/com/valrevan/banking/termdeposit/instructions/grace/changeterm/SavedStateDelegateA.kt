/*
 * Keeps a property's value in a SavedStateHandle entry: reads return whatever is stored, cast to
 * T, and writes are offered to the validator, which decides whether they are stored and passed to
 * the optional consumer.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate backed by a [SavedStateHandle] entry keyed by [key] or the property name.
 */
internal class SavedStateDelegateA<T>(
    private val key: String?,
    private val savedStateHandle: SavedStateHandle,
    private val validator: (T, T) -> Boolean,
    private val consumer: ((T) -> Unit)?,
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val defaultKey = key ?: property.name
        // With no entry yet this returns null, so reads before the first accepted write give null.
        return savedStateHandle.get<T>(defaultKey) as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val defaultKey = key ?: property.name
        // The stored value is read first so the validator can compare old and new; when it returns
        // false nothing is stored and the consumer is not called.
        val existingValue = getValue(thisRef, property)
        if (validator(existingValue, value)) {
            savedStateHandle[defaultKey] = value
            consumer?.invoke(value)
        }
    }
}
