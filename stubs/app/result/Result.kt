// Stands for arrow.core.Either.catch (arrow-core), under the renamed name app.result.result.
package app.result

import arrow.core.Either

/** Runs [block]: its value as Right, or what it threw (a non-fatal throwable) as Left. */
inline fun <R> result(block: () -> R): Either<Throwable, R> = Either.catch(block)
