package logging

import arrow.core.Either

/**
 * Logs the failure side of [result] at error level, the throwable as the cause; a success logs
 * nothing. Returns [result] unchanged so a caller can go on with it.
 */
fun <T> logFailure(result: Either<Throwable, T>): Either<Throwable, T> {
    result.onLeft { Logger2.logFailure(it) }
    return result
}
