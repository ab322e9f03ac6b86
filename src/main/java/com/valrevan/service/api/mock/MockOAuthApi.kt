/*
 * Answers the OAuth and device-management calls of OAuthAPI from bundled mock asset folders
 * instead of a server. Each override builds the path "OAuthApi/<endpoint folder>" from the
 * companion constants and hands it to the injected MockAssetManager. Calls without a response body
 * go through loadCompletable, and the rest go through loadSingle with the expected response class
 * and two null trailing arguments. Request bodies, session ids, RSA tokens and auth tags are taken
 * only to match the interface and are never passed on, so the result depends on the chosen folder
 * alone. The asset manager is the only state, and calls need no order.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager

import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.RequiresAuth
import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRequestAccessTokenWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.LogoutRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto

import payload.ResponsePayload

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Tag

/**
 * Internal, so it is built only inside this module; the asset manager it receives is shared by
 * every endpoint below.
 */
internal class MockOAuthApi(private val mockAssetManager: MockAssetManager) : OAuthAPI {

    /**
     * Folder names for the mock assets; each is joined under FOLDER_NAME_OAUTH_API with a slash,
     * e.g. "OAuthApi/changeDevicePin". The public ones can be used from outside this class to
     * build the same asset paths, while the private ones are used only here.
     */
    companion object {
        /**
         * Root folder prefixed to every asset path in this class; renaming it moves every
         * endpoint's asset lookup at once.
         */
        const val FOLDER_NAME_OAUTH_API = "OAuthApi"
        const val FOLDER_NAME_AUTHORISE_REGISTRATION = "authoriseRegistration"
        private const val FOLDER_CHANGE_DEVICE_PIN = "changeDevicePin"
        const val FOLDER_ADD_MAC = "addMac"
        const val FOLDER_AUTHORISE_LOGIN = "authoriseLogin"
        /**
         * The NTB and plain auth-code token calls use separate folders, so they can return
         * different canned tokens even though both decode into OAuthAccessTokenResponseWrapperDto.
         */
        const val FOLDER_NAME_GET_NTB_TOKEN_FROM_AUTH_CODE = "getNtbTokenFromAuthCode"
        const val FOLDER_NAME_GET_TOKEN_FROM_AUTH_CODE = "getTokenFromAuthCode"
        private const val FOLDER_GET_QUICK_VIEW_TOKEN = "getQuickViewToken"
        private const val FOLDER_REGISTER_KEY = "registerKey"
        private const val FOLDER_DEREGISTER_KEY = "deregisterKey"
        private const val FOLDER_LOGOUT = "logout"

        /* Device Management API */
        const val FOLDER_GET_REFRESH_TOKEN = "refreshToken"
        /**
         * Check and trigger device verification use separate folders and decode into different
         * result types, although they take the same arguments.
         */
        private const val FOLDER_CHECK_DEVICE_VERIFICATION = "checkDeviceVerification"
        private const val FOLDER_REGISTER_DEVICE_CREDENTIALS = "registerDeviceCredentials"
        private const val FOLDER_MIGRATE = "migrateOAuth"
        private const val FOLDER_TRIGGER_DEVICE_VERIFICATION = "triggerDeviceVerification"
    }

    /**
     * Has no response body, so only completion or an error from the asset manager reaches the
     * caller; the new PIN request is ignored.
     */
    override fun changeDevicePin(changeDevicePinRequestWrapperDto: ChangeDevicePinRequestWrapperDto, @Tag auth: RequiresAuth): Completable {

        return mockAssetManager.loadCompletable("$FOLDER_NAME_OAUTH_API/$FOLDER_CHANGE_DEVICE_PIN")
    }

    override fun addMac(
        bcSessionId: String?,
        addMacDto: OAuthAddMacWrapperDto,
        @Tag auth: RequiresAuth
    ): Single<OAuthAddMacResponseWrapperDto> {

        // The response shape comes solely from the class token; bcSessionId and the MAC request
        // are not forwarded, so every call reads the same addMac asset.
        return mockAssetManager.loadSingle(OAuthAddMacResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_ADD_MAC", null, null)
    }

    // region REGISTRATION

    override fun authoriseRegistration(bcSessionId: String?, authorizationDto: OAuthAuthorisationRequestWrapperDto): Single<OAuthAuthorisationResponseWrapperDto> {

        // The authorisation request is not forwarded, so any registration input yields the asset
        // stored under authoriseRegistration.
        return mockAssetManager.loadSingle(OAuthAuthorisationResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_NAME_AUTHORISE_REGISTRATION", null, null)
    }

    override fun authoriseLogin(bcSessionId: String?, rsaToken: String?, authoriseLoginDto: OAuthAuthoriseLoginRequestWrapperDto): Single<OAuthAuthoriseLoginResponseWrapperDto> {

        // rsaToken and bcSessionId may be null here because neither is read before the asset
        // lookup.
        return mockAssetManager.loadSingle(OAuthAuthoriseLoginResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_AUTHORISE_LOGIN", null, null)
    }

    override fun getNtbTokenFromAuthCode(bcSessionId: String?, requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto): Single<OAuthAccessTokenResponseWrapperDto> {

        // Same response type as getTokenFromAuthCode but read from its own folder.
        return mockAssetManager.loadSingle(OAuthAccessTokenResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_NAME_GET_NTB_TOKEN_FROM_AUTH_CODE", null, null)
    }

    override fun getTokenFromAuthCode(bcSessionId: String?, requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto): Single<OAuthAccessTokenResponseWrapperDto> {

        // Decoded into the same DTO class as the NTB variant, from the getTokenFromAuthCode
        // folder.
        return mockAssetManager.loadSingle(OAuthAccessTokenResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_NAME_GET_TOKEN_FROM_AUTH_CODE", null, null)
    }

    // endregion

    // region DASHBOARD

    override fun getQuickViewToken(requestDto: OAuthQuickViewTokenRequestWrapperDto, @Tag auth: RequiresAuth): Single<OAuthQuickViewTokenResponseWrapperDto> {

        // The quick-view token request and auth tag are ignored; the token comes from the
        // getQuickViewToken asset.
        return mockAssetManager.loadSingle(OAuthQuickViewTokenResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_GET_QUICK_VIEW_TOKEN", null, null)
    }

    // endregion

    // region BIOMETRICS

    override fun registerKey(registerKeyRequestWrapperDto: RegisterKeyRequestWrapperDto, @Tag auth: RequiresAuth): Completable {

        // Completes or fails as the registerKey asset dictates; the key material in the request is
        // not used.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_OAUTH_API/$FOLDER_REGISTER_KEY")
    }

    override fun deregisterKey(type: String, @Tag auth: RequiresAuth): Completable {

        // The type argument is not part of the path, so every key type shares one deregisterKey
        // asset.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_OAUTH_API/$FOLDER_DEREGISTER_KEY")
    }

    override fun logout(requestWrapperDto: LogoutRequestWrapperDto): Completable {

        // The logout request body is dropped; only the logout folder decides the outcome.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_OAUTH_API/$FOLDER_LOGOUT")
    }

    // endregion

    // region Device Management

    override fun refreshToken(requestDto: OAuthRefreshTokenRequestWrapperDto): Single<OAuthRefreshTokenResponseWrapperDto> {
        // The refresh request is not forwarded, so each refresh returns the same stored token
        // response.
        return mockAssetManager.loadSingle(OAuthRefreshTokenResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_GET_REFRESH_TOKEN", null, null)
    }

    override fun checkDeviceVerification(rsaToken: String?, bcSessionId: String?, requestDto: OAuthDto<DeviceVerificationRequestDto>, @Tag auth: RequiresAuth): Single<Response<ResponsePayload>> {
        // Response::class.java is a raw Class, so it is cast to Class<Response<ResponsePayload>>
        // to fit the return type; generics are erased at runtime, so the payload type of what the
        // asset manager builds is not checked by this cast.
        @Suppress("UNCHECKED_CAST")
        return mockAssetManager.loadSingle(Response::class.java as Class<Response<ResponsePayload>>, "$FOLDER_NAME_OAUTH_API/$FOLDER_CHECK_DEVICE_VERIFICATION", null, null)
    }

    override fun registerDeviceCredentials(body: RegisterDeviceCredentialsRequestWrapperDto, @Tag auth: RequiresAuth): Completable {
        // Credentials in the body are not used; the result is whatever the
        // registerDeviceCredentials folder yields as a Completable.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_OAUTH_API/$FOLDER_REGISTER_DEVICE_CREDENTIALS")
    }

    override fun migrate(body: MigrateOAuthRequestWrapperDto): Single<MigrateOAuthResponseWrapperDto> {
        // The migrate request is not forwarded; the response is read from the migrateOAuth folder.
        return mockAssetManager.loadSingle(MigrateOAuthResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_MIGRATE", null, null)
    }

    override fun triggerDeviceVerification(rsaToken: String?, bcSessionId: String?, requestDto: OAuthDto<DeviceVerificationRequestDto>, @Tag auth: RequiresAuth): Single<DeviceVerificationResponseWrapperDto> {
        // Unlike checkDeviceVerification, this decodes a concrete DTO rather than a Response
        // wrapper.
        return mockAssetManager.loadSingle(DeviceVerificationResponseWrapperDto::class.java, "$FOLDER_NAME_OAUTH_API/$FOLDER_TRIGGER_DEVICE_VERIFICATION", null, null)
    }

    // endregion
}
