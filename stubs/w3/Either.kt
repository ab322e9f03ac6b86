// Stands for arrow.core.Either (its Left under the name OAuthFailure, its Right under the name OutcomeSuccess).
package w3

/**
 * arrow.core.Either under renamed names: a sealed value that is either a failure ([OAuthFailure],
 * arrow's Left) or a success ([OutcomeSuccess], arrow's Right). A Kotlin typealias can't rename the
 * nested cases that the files test with `is`, so the two cases are written out here.
 */
sealed class Either<out A, out B> {

    data class OAuthFailure<out A>(val value: A) : Either<A, Nothing>()

    data class OutcomeSuccess<out B>(val value: B) : Either<Nothing, B>()
}

/** arrow's Left.value, which some files read under the name `error`. */
val <A> Either.OAuthFailure<A>.error: A
    get() = value
