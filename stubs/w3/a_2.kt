// Stands for arrow.core.Either.
package w3

import arrow.core.Either

/**
 * Arrow's Either under a renamed name; values pass both ways unchanged. Its cases Left and Right
 * (renamed b_2 and c_2) can't be reached through a typealias, so the files name them as
 * Either.Left and Either.Right; their renamed value getter is [e].
 */
typealias a_2<A, B> = Either<A, B>

/** Either.Left.value. */
fun <A> Either.Left<A>.e(): A = value

/** Either.Right.value. */
fun <B> Either.Right<B>.e(): B = value
