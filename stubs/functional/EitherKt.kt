// Stands for arrow.core's left() and right() builders of Either (EitherKt), under the renamed names left and either.
package functional

import arrow.core.Either
import arrow.core.left as arrowLeft
import arrow.core.right as arrowRight

/** Wraps value as the failure (arrow's Left), as arrow's `left()` does. */
fun <A> left(value: A): Either<A, Nothing> = value.arrowLeft()

/** Wraps value as the success (arrow's Right), as arrow's `right()` does. */
fun <B> either(value: B): Either<Nothing, B> = value.arrowRight()
