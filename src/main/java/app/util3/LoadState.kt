/*
 * Tells not-yet-emitted apart from an emitted value, null included.
 */
package app.util3

sealed interface LoadState<out T> {
    object Empty : LoadState<Nothing>
    class Value<T> constructor(val value: T) : LoadState<T>
}
