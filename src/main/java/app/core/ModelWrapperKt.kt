/*
 * Rethrows the wrapper's error if one is set; otherwise returns model, which must then be
 * non-null.
 */
package app.core

fun <T : TimedResponse?> ModelWrapper<out T>.unwrapOrThrow(): T {
    error?.let { throw it }
    return model!!
}
