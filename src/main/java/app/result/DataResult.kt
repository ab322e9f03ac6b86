package app.result

/**
 * The success-or-failure result under the name the closure view model imports it by: arrow's
 * Either (its Failure and Success cases are Either.Left and Either.Right).
 */
typealias DataResult<A, B> = arrow.core.Either<A, B>
