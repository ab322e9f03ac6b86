/*
 * Declares the login and token operations: username and password login, authorisation by MAC and
 * scope with an RSA token or a PIN, a general or per-widget token refresh, quick-view token
 * fetching and storing an access token. Each call except saveAccessToken returns a Single emitting
 * an Either, with a typed error on the Left and the token on the Right.
 */
package au.com.valrevan.repository.user.repository

import result.ResultError
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AuthAccessToken
import au.com.valrevan.repository.user.model.AuthQuickViewToken
import au.com.valrevan.repository.user.model.AuthRefreshToken
import arrow.core.Either
import io.reactivex.Single

interface AuthorisationRepository {
    fun login(username: String, password: String): Single<Either<AuthorisationRepositoryImpl.LoginError, AuthAccessToken>>
    fun refreshToken(): Single<Either<AuthorisationRepositoryImpl.RefreshTokenError, AuthRefreshToken>>
    fun loginWithUsername(username: String, password: String): Single<Either<AuthorisationRepositoryImpl.LoginError, AuthAccessToken>>
    fun authoriseLoginWithRsa(mac: String, scope: String, rsaToken: String?):
            Single<Either<AuthorisationRepositoryImpl.AuthoriseLoginError, AuthAccessToken>>

    /**
     * Same result type as authoriseLoginWithRsa; the PIN is required here while rsaToken stays
     * optional.
     */
    fun authoriseLoginWithPin(mac: String, scope: String, pin: String, rsaToken: String?):
            Single<Either<AuthorisationRepositoryImpl.AuthoriseLoginError, AuthAccessToken>>

    /**
     * This call alone reports failure as the general ResultError.
     */
    fun getQuickViewToken(businessChannel : UserBusinessChannel): Single<Either<ResultError, AuthQuickViewToken>>
    fun refreshTokenForWidget(widgetType: WidgetType): Single<Either<AuthorisationRepositoryImpl.RefreshTokenError,
            AuthRefreshToken>>
    /**
     * Returns nothing and is not wrapped in a Single.
     */
    fun saveAccessToken(authAccessToken: AuthAccessToken)
}
