// Stands for arrow.core's left() and right() builders of Either (EitherKt), under the renamed name EitherFactory.
package w3

/** Builds an [Either] as arrow's `left()` and `right()` do. */
object EitherFactory {

    fun <A, B> left(value: A): Either<A, B> = Either.OAuthFailure(value)

    fun <A, B> right(value: B): Either<A, B> = Either.OutcomeSuccess(value)

    /** arrow's `left()` under the name some files call it by. */
    fun <A, B> failure(value: A): Either<A, B> = Either.OAuthFailure(value)

    /** arrow's `right()` under the name some files call it by. */
    fun <A, B> success(value: B): Either<A, B> = Either.OutcomeSuccess(value)
}
