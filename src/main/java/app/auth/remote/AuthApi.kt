/*
 * Declares a Retrofit service for three token calls under iamessage/v1/authorization: renewing a
 * token, getting an unauthenticated persisted token, and getting an authenticated access token
 * from a user-verification request. Each suspend call posts its request object as the body, sends
 * the same five client-description query parameters, and returns a nullable response.
 */
package app.auth.remote

import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.remote.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.remote.internal.dto.response.UnauthenticatedTokenResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Authorization token api
 */
interface AuthApi {

    /**
     * Renewal returns the same response type as the persisted-token call, so callers can handle
     * both results in one way. Retrofit leaves out any query parameter whose value is null, so a
     * missing app name or OS version just drops that key from the URL.
     */
    @POST("iamessage/v1/authorization/renewToken")
    suspend fun renewToken(
        @Body unauthenticatedRenewPost: UnauthenticatedRenewTokenRequest,
        @Query("AppName") appName: String?,
        @Query("DeviceType") deviceType: String?,
        @Query("Os") os: String?,
        @Query("OsVersion") osVersion: String?,
        @Query("ClientVersion") clientVersion: String?
    ): UnauthenticatedTokenResponse?

    @POST("iamessage/v1/authorization/unauthenticated/persistedToken")
    suspend fun requestPersistedToken(
        @Body unauthenticatedTokenPost: UnauthenticatedTokenRequest,
        @Query("AppName") appName: String?,
        @Query("DeviceType") deviceType: String?,
        @Query("Os") os: String?,
        @Query("OsVersion") osVersion: String?,
        @Query("ClientVersion") clientVersion: String?
    ): UnauthenticatedTokenResponse?

    @POST("iamessage/v1/authorization/authenticated/accessToken")
    suspend fun requestAccessToken(
        @Body authenticatedTokenPost: UserVerificationAuthTokenRequest,
        @Query("AppName") appName: String?,
        @Query("DeviceType") deviceType: String?,
        @Query("Os") os: String?,
        @Query("OsVersion") osVersion: String?,
        @Query("ClientVersion") clientVersion: String?
    ): AuthenticatedTokenResponse?
}
