package app.result

import w3.a_2

/**
 * Returns the success value of this result, or logs the error and returns null.
 */
fun <R> a_2<Throwable, R>.getOrLogError(): R? = when (this) {
    is a_2.b_2 -> {
        // The error is only logged. The caller gets null, the same as a success holding null when
        // R is nullable.
        this.e().let { error -> Xx.a_2.a.e(error) }
        null
    }

    is a_2.c_2 -> this.e()
}
