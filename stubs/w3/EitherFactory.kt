// Stands for arrow.core's left() and right() builders of Either (EitherKt), under the renamed name EitherFactory.
package w3

import arrow.core.left
import arrow.core.right

/** Builds an arrow [Either] as arrow's `left()` and `right()` do; failure/success are the same builders under other names. */
object EitherFactory {

    fun <A, B> left(value: A): Either<A, B> = value.left()

    fun <A, B> right(value: B): Either<A, B> = value.right()

    fun <A, B> failure(value: A): Either<A, B> = value.left()

    fun <A, B> success(value: B): Either<A, B> = value.right()
}
