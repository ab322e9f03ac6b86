package app.result

import arrow.core.Either
import w3.a_2
import w3.e

/**
 * Returns the success value of this result, or logs the error and returns null.
 */
fun <R> Either<Throwable, R>.getOrLogError(): R? = when (this) {
    is Either.Left -> {
        // The error is only logged. The caller gets null, the same as a success holding null when
        // R is nullable.
        this.e().let { error -> Xx.a_2.a.e(error) }
        null
    }

    is Either.Right -> this.e()
}
