/*
 * Tests the Rx helpers for Singles of arrow Either values built with EitherFactory. mapRight and
 * mapLeft change only their own side, flatMapRight runs its next step only on a Right, and
 * mapErrorToLeft turns an upstream error into a Left. It also covers awaitEither, which suspends
 * on a Single or Completable and returns Right with the result or Left with the throwable.
 * flattenOptional unwraps Some values and drops None.
 */
package app.rx

import app.option.None
import app.option.Option
import app.option.Some
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import arrow.core.Either
import w3.EitherFactory

class RxUtilsKtTest {

    @Test
    fun mapRightChangesOnlyASuccess() {
        // 2 times 10 gives Right(20), and the Left "e" passes through unchanged.
        val success = Single.just(EitherFactory.right<String, Int>(2)).mapRight { it * 10 }.blockingGet()
        val failure = Single.just(EitherFactory.left<String, Int>("e")).mapRight { it * 10 }.blockingGet()

        assertEquals(Either.Right(20), success)
        assertEquals(Either.Left("e"), failure)
    }

    @Test
    fun mapLeftChangesOnlyAFailure() {
        // The Left "e" is mapped to its length, which gives Left(1).
        val failure = Single.just(EitherFactory.left<String, Int>("e")).mapLeft { it.length }.blockingGet()

        assertEquals(Either.Left(1), failure)
    }

    @Test
    fun flatMapRightSkipsTheNextStepAfterAFailure() {
        var called = false
        val result = Single.just(EitherFactory.left<String, Int>("e"))
            .flatMapRight { called = true; Single.just(EitherFactory.right<String, Int>(it)) }
            .blockingGet()

        assertEquals(Either.Left("e"), result)
        // called staying false shows that the lambda never ran for the Left.
        assertEquals(false, called)
    }

    @Test
    fun anUpstreamErrorBecomesALeft() {
        val result = Single.error<Either<String, Int>>(IllegalStateException("boom"))
            .mapErrorToLeft { it.message!! }
            .blockingGet()

        assertEquals(Either.Left("boom"), result)
    }

    @Test
    fun awaitEitherWrapsTheOutcome() = runBlocking {
        val error = IllegalStateException("boom")

        assertEquals(Either.Right(5), Single.just(5).awaitEither(logging = false))
        // coroutines may hand back a copy of the error (stack-trace recovery), so its message is compared
        val failure = Single.error<Int>(error).awaitEither(logging = false) as Either.Left
        assertEquals(error.message, failure.value.message)
        // A Completable has no value, so completion comes back as Right(Unit).
        assertEquals(Either.Right(Unit), Completable.complete().awaitEither(logging = false))
    }

    @Test
    fun flattenOptionalDropsEmptyValues() {
        // Some(1), None, Some(2) emit only 1 and 2, in order.
        val values = io.reactivex.Observable.just<Option<Int>>(Some(1), None, Some(2)).flattenOptional().toList().blockingGet()

        assertEquals(listOf(1, 2), values)
    }
}
