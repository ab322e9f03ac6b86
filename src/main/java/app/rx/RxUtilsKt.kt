/*
 * Provides extension helpers for RxJava 2 streams that carry Arrow Either and Option values. They
 * map one side of an Either, turn stream errors into Left values (optionally tracked through
 * Analytics), wrap and unwrap Option, and await Completable or Single sources from suspend code as
 * an Either. The Right-side operators pass a Left through unchanged, so a chain of mapRight and
 * flatMapRight stops at the first Left.
 */
package app.rx

import Dw.await
import Gu.BehaviorSubject
import analytics2.Analytics
import app.option.Option
import app.option.Some
import app.option.toOption
import java.util.concurrent.CancellationException
import arrow.core.Either
import w3.EitherFactory
import w3.ThrowableFactory
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

fun <A, B, C> Single<Either<A, B>>.mapLeft(f: (A) -> C): Single<Either<C, B>> =
    map {
        when (it) {
            is Either.Left -> Either.Left(f(it.value))
            is Either.Right -> Either.Right(it.value)
        }
    }

fun <A, B, C> Single<Either<A, B>>.mapRight(f: (B) -> C): Single<Either<A, C>> =
    map {
        when (it) {
            is Either.Right -> Either.Right(f(it.value))
            is Either.Left -> it
        }
    }

fun <A, B> Single<Either<A, B>>.mapErrorToLeft(genericErrorFun: (Throwable) -> A) =
    onErrorReturn { t -> t.errorToLeft(genericErrorFun) }

/**
 * Unlike mapErrorToLeft, this reports the throwable to analytics and replaces every error with the
 * same genericError.
 */
fun <A, B> Single<Either<A, B>>.logErrorAsLeft(genericError: A, analytics: Analytics) =
    onErrorReturn { t -> t.logErrorAndReturn(analytics, genericError) }

private fun <A, B> Throwable.logErrorAndReturn(analytics: Analytics, genericError: A): Either<A, B> {
    analytics.trackThrowable(ThrowableFactory.create(this))
    return EitherFactory.left(genericError)
}

private fun <A, B> Throwable.errorToLeft(f: (Throwable) -> A) = EitherFactory.left<A, B>(f(this))

fun <B> Observable<B>.toOptional(): Observable<Option<B>> = map { it.toOption() }
fun <B> Single<B>.toOptionalSingle(): Single<Option<B>> = map { it.toOption() }

/**
 * A Some is re-emitted through a one-item Observable, and any other Option emits nothing, so empty
 * values are dropped without ending the stream.
 */
fun <T> Observable<Option<T>>.flattenOptional(): Observable<T> = flatMap { o ->
    when (o) {
        is Some -> o.requireValue().justObservable()
        else -> Observable.empty<T>()
    }
}

/**
 * On a Left, f is never called and the same Left is emitted again.
 */
fun <A, B, C> Single<Either<A, B>>.flatMapRight(f: (B) -> Single<Either<A, C>>): Single<Either<A, C>> = flatMap {
    when (it) {
        is Either.Right -> f(it.value)
        is Either.Left -> Single.just(it)
    }
}

fun <T> T.justObservable(): Observable<T> = Observable.just(this)
fun <T> T.justSingle(): Single<T> = Single.just(this)

/** The same, with the value as the argument, for the callers that write justSingle(value). */
@JvmName("justSingleOf")
fun <T> justSingle(value: T): Single<T> = Single.just(value)

/**
 * The !! throws NullPointerException if the subject holds no value yet.
 */
@Deprecated("Deprecated")
fun <T> BehaviorSubject<T>.blockingValue(): T = value!!

/** The same on RxJava 2's own BehaviorSubject. */
fun <T> io.reactivex.subjects.BehaviorSubject<T>.blockingValue(): T = value!!

fun <T, R> Single<T>.zipToPair(other: Single<R>): Single<Pair<T, R>> =
    zipWith(other) { t, r -> t to r }

/**
 * Cancellation is rethrown so that coroutine cancellation keeps propagating. Any other failure is
 * logged through Timber when logging is true and is returned as a Left.
 */
suspend fun CompletableSource.awaitEither(logging: Boolean = true): Either<Throwable, Unit> {
    return try {
        this.await()
        EitherFactory.right(Unit)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        } else {
            if (logging) {
                Timber.e(e)
            }

            EitherFactory.left(e)
        }
    }
}

/**
 * Follows the same rules as the Completable version and returns the emitted value as a Right.
 */
suspend fun <T> SingleSource<T>.awaitEither(logging: Boolean = true): Either<Throwable, T> {
    return try {
        val result = (this.await())
        EitherFactory.right(result)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        } else {
            if (logging) {
                Timber.e(e)
            }
            EitherFactory.left(e)
        }
    }
}
