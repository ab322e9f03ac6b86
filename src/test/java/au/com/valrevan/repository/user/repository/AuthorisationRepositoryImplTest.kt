/*
 * Tests AuthorisationRepositoryImpl with every collaborator built as a reflection proxy that fails
 * on any call a test does not expect. Authentication service calls are recorded in serviceCalls,
 * and tracked throwables are collected in tracked. The stored refresh token and the quick-view
 * response are fields that each test sets before building the repository. Trampoline schedulers
 * keep the work on the calling thread, so blockingGet returns the final result directly.
 */
package au.com.valrevan.repository.user.repository

import analytics2.Analytics
import app.clock.TimeProvider
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.session.SessionManager
import arrow.core.Either
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.authentication.AuthenticationService
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import result.ResultError
import serialization2.Serializer
import java.io.IOException
import java.lang.reflect.Proxy

class AuthorisationRepositoryImplTest {

    /**
     * The method names of every authentication service call, in order. An empty list proves the
     * service was never reached.
     */
    private val serviceCalls = mutableListOf<String>()
    private val tracked = mutableListOf<Throwable>()
    private var storedRefreshToken = ""
    /**
     * The default never emits, so a test that needs a response and forgets to set it blocks in
     * blockingGet.
     */
    private var quickViewResponse: Single<*> = Single.never<Any>()

    /** An interface whose calls go to answer by method name. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * The repository is built fresh on each call, so it sees the field values set just before. The
     * SchedulerProvider proxy answers every method with trampoline. Only getQuickViewToken,
     * getRefreshToken and trackThrowable have answers that do not fail.
     */
    private fun repository() = AuthorisationRepositoryImpl(
        authenticationService = fake<AuthenticationService> { name, _ ->
            serviceCalls += name
            // quickViewResponse is read when the call happens, not when the proxy is built.
            if (name == "getQuickViewToken") quickViewResponse else throw AssertionError("unexpected $name")
        },
        mBankingMacUserAccountEnvironment = MBankingMacUserAccountEnvironment(null, null, null, false, "Mock", true),
        requestScheduler = fake<SchedulerProvider> { _, _ -> u_2.of(Schedulers.trampoline()) },
        clusterRequest = RequestDeduplicator(scheduler = Schedulers.trampoline()),
        serializer = fake<Serializer> { name, _ -> throw AssertionError("unexpected $name") },
        deviceId = "device",
        kronosRepository = fake<TimeProvider> { name, _ -> throw AssertionError("unexpected $name") },
        sessionManager = fake<SessionManager> { name, _ ->
            if (name == "getRefreshToken") storedRefreshToken else throw AssertionError("unexpected $name")
        },
        oAuthKeyStore = fake<OAuthKeyStore> { name, _ -> throw AssertionError("unexpected $name") },
        analytics = fake<Analytics> { name, args ->
            if (name == "trackThrowable") tracked += args!![0] as Throwable else throw AssertionError("unexpected $name")
        },
        isNtbEnabled = false
    )

    @Test
    fun refreshToken_blankStoredToken_failsWithoutCallingTheService() {
        // The stored token is left empty, so the refresh has to stop before any request.
        val result = repository().refreshToken().blockingGet()

        // The cast to Either.Left fails the test with a ClassCastException if the result is a
        // Right.
        val error = (result as Either.Left).value
        assertTrue(error is AuthorisationRepositoryImpl.RefreshTokenError.GenericError)
        assertEquals("Cannot find refresh token", error.cause?.message)
        // No service call was recorded, so the empty token is caught before the request.
        assertTrue(serviceCalls.isEmpty())
    }

    @Test
    fun getQuickViewToken_serviceFailure_becomesDefaultError() {
        // A Left from the service is a handled failure: it maps to ResultError.Default and is not
        // tracked.
        quickViewResponse = Single.just(Either.Left(OAuthAPI.Companion.OAuthServiceError.UnknownServiceError(IOException())))

        val result = repository().getQuickViewToken(UserBusinessChannel.PB).blockingGet()

        assertEquals(Either.Left(ResultError.Default), result)
        assertTrue(tracked.isEmpty())
    }

    @Test
    fun getQuickViewToken_streamError_isReportedAndBecomesDefaultError() {
        val failure = IOException("offline")
        // An error signal on the stream, unlike a Left value, is reported to analytics and then
        // turned into the same Default error.
        quickViewResponse = Single.error<Any>(failure)

        val result = repository().getQuickViewToken(UserBusinessChannel.PB).blockingGet()

        assertEquals(Either.Left(ResultError.Default), result)
        assertEquals(listOf<Throwable>(failure), tracked)
    }
}
