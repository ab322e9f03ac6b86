package app.util3

import fu.b_2
import fu.o_2
import fu.v_2

/**
 * Throws IllegalStateException through error(); the Nothing return type lets callers use it where
 * a value is expected.
 */
fun shouldNeverHappen(reason: String = ":-)"): Nothing {
    error("This should never happen: $reason")
}

fun <T> observableError(reason: String): o_2<T> {
    return o_2.error(IllegalStateException("This should never happen: $reason"))
}

fun <T> singleError(reason: String): v_2<T> {
    return v_2.error(IllegalStateException("This should never happen: $reason"))
}

fun completableError(reason: String): b_2 {
    return b_2.error(IllegalStateException("This should never happen: $reason"))
}

fun notImplemented(reason: String): Nothing {
    error("Not implemented yet: $reason")
}
