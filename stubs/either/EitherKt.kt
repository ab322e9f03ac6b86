// Stands for arrow.core's left() extension (EitherKt), under the renamed name asLeft.
package either

import arrow.core.Either
import arrow.core.left

/** Wraps this value as the failure (arrow's Left) of an [Either], as arrow's `left()` does. */
fun <A> A.asLeft(): Either<A, Nothing> = left()
