// Stands for arrow.core.EitherKt (the left() and right() builders).
package w3

import arrow.core.Either
import arrow.core.left
import arrow.core.right

/** Arrow's Either builders under a renamed name, called as `b_2.a(value)` and `b_2.b(value)`. */
object b_2 {

    /** left(). */
    fun <A> a(value: A): Either<A, Nothing> = value.left()

    /** right(). */
    fun <B> b(value: B): Either<Nothing, B> = value.right()
}
