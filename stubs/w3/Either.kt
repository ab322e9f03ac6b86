// Stands for arrow.core.Either.
package w3

/**
 * arrow.core.Either under a renamed name; values pass both ways unchanged (the OAuth API's results
 * are arrow's Either, and the files read them under this name too). The files name its cases
 * Left and Right under the renamed names OAuthFailure/Failure and OutcomeSuccess/Success; a
 * typealias can't carry nested names, so those are mended in place to Either.Left and Either.Right.
 */
typealias Either<A, B> = arrow.core.Either<A, B>

/** Either.Left.value, read under the name `error`. */
val <A> arrow.core.Either.Left<A>.error: A
    get() = value

/** Either.Left.value, read under the name `error()`. */
fun <A> arrow.core.Either.Left<A>.error(): A = value

/** Either.Right.value, read under the name `value()`. */
fun <B> arrow.core.Either.Right<B>.value(): B = value

/** arrow's isLeft(), read as the property isFailure. */
@get:JvmName("isFailureValue")
val arrow.core.Either<*, *>.isFailure: Boolean
    get() = isLeft()

/** arrow's isRight(), read as the property isSuccess. */
@get:JvmName("isSuccessValue")
val arrow.core.Either<*, *>.isSuccess: Boolean
    get() = isRight()
