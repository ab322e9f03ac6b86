// Stands for arrow.core's left() extension (EitherKt), under the renamed name asLeft.
package either

import w3.Either

/** Wraps this value as the failure (arrow's Left) of an [Either], as arrow's `left()` does. */
fun <A> A.asLeft(): Either<A, Nothing> = arrow.core.Either.Left(this)
