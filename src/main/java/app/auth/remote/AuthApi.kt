package app.auth.remote

import Wx.a_2
import Wx.o_2
import Wx.t_2

import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.remote.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.remote.internal.dto.response.UnauthenticatedTokenResponse

/**
 * Authorization token api
 */
interface AuthApi {

    /**
     * All three calls post a request body plus the same five nullable client values: AppName,
     * DeviceType, Os, OsVersion and ClientVersion. They are suspending and return nullable
     * responses, so callers must handle a null token response.
     */
    @o_2("iamessage/v1/authorization/renewToken")
    suspend fun renewToken(
        @a_2 unauthenticatedRenewPost: UnauthenticatedRenewTokenRequest,
        @t_2("AppName") appName: String?,
        @t_2("DeviceType") deviceType: String?,
        @t_2("Os") os: String?,
        @t_2("OsVersion") osVersion: String?,
        @t_2("ClientVersion") clientVersion: String?
    ): UnauthenticatedTokenResponse?

    @o_2("iamessage/v1/authorization/unauthenticated/persistedToken")
    suspend fun requestPersistedToken(
        @a_2 unauthenticatedTokenPost: UnauthenticatedTokenRequest,
        @t_2("AppName") appName: String?,
        @t_2("DeviceType") deviceType: String?,
        @t_2("Os") os: String?,
        @t_2("OsVersion") osVersion: String?,
        @t_2("ClientVersion") clientVersion: String?
    ): UnauthenticatedTokenResponse?

    @o_2("iamessage/v1/authorization/authenticated/accessToken")
    suspend fun requestAccessToken(
        @a_2 authenticatedTokenPost: UserVerificationAuthTokenRequest,
        @t_2("AppName") appName: String?,
        @t_2("DeviceType") deviceType: String?,
        @t_2("Os") os: String?,
        @t_2("OsVersion") osVersion: String?,
        @t_2("ClientVersion") clientVersion: String?
    ): AuthenticatedTokenResponse?
}
