/*
 * Implements TamAPI without a network by mapping each call to a fixed path string that starts with
 * "TamApi/" and handing it to the injected MockAssetManager. Calls with a response body use
 * loadSingle, together with the DTO class expected back. Calls with no body use loadCompletable
 * with only the path. Request bodies, headers, client ids and tokens are never read. The one
 * exception is the "operation" entry of the params map in the three authorize methods, which picks
 * a sub-folder. No state is kept between calls, so each non-authorize method always passes the
 * same path whatever its arguments.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager

import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.authentication.model.AuthCodeMacDataDto
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.OtpPassphraseDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpPasswordDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpResultWrapperDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacResultDto
import com.valrevan.service.api.authentication.model.QrAuthCodeDto
import com.valrevan.service.api.authentication.model.RecoverMacDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultWrapperDto
import com.valrevan.service.api.authentication.model.RecoverPasswordSetNewPasswordRequestDto
import com.valrevan.service.api.authentication.model.UnlockMacDto

import java.io.FileNotFoundException
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.Header

class MockTamApi(private val mMockAssetManager: MockAssetManager) : TamAPI {
    /**
     * Path segments are joined with "/" to build the string given to the asset manager.
     * FOLDER_NAME_TAM_API is always the first segment, and it is followed by one of the per-method
     * names below. Changing a value changes the path that every method using it asks for.
     */
    companion object {
        /**
         * Parent folder name for all requests.
         */
        const val FOLDER_NAME_TAM_API = "TamApi"

        /**
         * Folder name for requesting unlock mac mocks.
         */
        const val FOLDER_NAME_UNLOCK_MAC = "unlockMac"

        /**
         * Folder name for requesting forgot password mocks.
         */
        const val FOLDER_NAME_FORGOT_PASSWORD = "forgotPassword"

        /**
         * Folder name for requesting recover mac mocks.
         */
        const val FOLDER_NAME_RECOVER_MAC = "recoverMac"

        /**
         * Folder name for requesting get qr code macs mocks.
         */
        const val FOLDER_NAME_GET_QR_CODE_MAC = "getQRCodeMac"

        /**
         * Folder name for requesting validate otp mocks.
         */
        const val FOLDER_NAME_VALIDATE_OTP = "validateOtp"

        /**
         * Folder name for requesting generate otp mocks.
         */
        const val FOLDER_NAME_GENERATE_OTP = "generateOtp"

        /**
         * Folder name for requesting generate otp unlock mac mocks.
         */
        const val FOLDER_NAME_GENERATE_OTP_UNLOCK_MAC = "generateOtpUnlockMac"

        /**
         * Folder name for requesting set passphrase mocks.
         */
        const val FOLDER_NAME_SET_PASSPHRASE = "setPassphrase"

        /**
         * Folder name for requesting set password mocks.
         */
        const val FOLDER_NAME_SET_PASSWORD = "setPassword"

        /**
         * Folder name for requesting set forgot password mocks.
         */
        const val FOLDER_NAME_SET_FORGOT_PASSWORD = "setForgotPassword"

        /**
         * Folder name for requesting delete all sessions mocks.
         */
        const val FOLDER_NAME_DELETE_ALL_SESSIONS="deleteAllSessions"
    }


    /**
     * Selects the response by the "operation" entry of params. For example, operation "login"
     * gives the path "TamApi/authorizeUser/login". The session headers and versionApi are not
     * read. A missing key does not reach the asset manager; instead the method returns a Single
     * that fails with FileNotFoundException, so the error is delivered to the subscriber rather
     * than thrown here.
     */
    override fun authorizeUser(@FieldMap params: Map<String, String>, @Header("mgl-mbcs-id") bcSessionId: String,
                               @Header("mgl-resume-session") bcSessionResume: String,
                               versionApi: String): Single<AuthTokenDto> {
        // This is null only when the key is absent, and that null case is the one the condition
        // below guards.
        val operation = params["operation"]
        return if (operation != null) mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + "authorizeUser" + "/" + operation)
        else Single.error(FileNotFoundException("Operation not provided in params"))
    }

    /**
     * Shares the literal "authorizeUser" folder and the operation lookup with authorizeUser, so
     * both return the same mock for the same operation. The access token is ignored.
     */
    override fun authorizeUserWithAccessToken(accessToken: String,
                                              @Header("mgl-mbcs-id") bcSessionId: String,
                                              params: Map<String, String>,
                                              versionApi : String
    ): Single<AuthTokenDto> {
        val operation = params["operation"]
        return if (operation != null) mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + "authorizeUser" + "/" + operation)
        else Single.error(FileNotFoundException("Operation not provided in params"))
    }

    /**
     * A third entry point into the same operation-keyed folder. Apart from its signature, the
     * QR-token variant behaves exactly like authorizeUser.
     */
    override fun authorizeUserWithQrToken(params: Map<String, String>): Single<AuthTokenDto> {
        val operation = params["operation"]
        return if (operation != null) mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + "authorizeUser" + "/" + operation)
        else Single.error(FileNotFoundException("Operation not provided in params"))
    }

    /**
     * The returned Completable is whatever loadCompletable gives for "TamApi/deleteAllSessions";
     * the access token plays no part.
     */
    override fun deleteAllSessions(accessToken: String) =
        mMockAssetManager.loadCompletable("$FOLDER_NAME_TAM_API/$FOLDER_NAME_DELETE_ALL_SESSIONS")

    /**
     * Returns the same RecoverPasswordResultWrapperDto path for every client id and request body.
     */
    override fun forgotPassword(clientId: String, recoverPasswordDto: RecoverPasswordRequestDto) = mMockAssetManager.loadSingle<RecoverPasswordResultWrapperDto>(RecoverPasswordResultWrapperDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_FORGOT_PASSWORD)

    /**
     * The id and OTP details are ignored, so every request gets the generateOtp mock.
     */
    override fun generateOtp(clientId: String, id: String, otpDetailsDto: OtpPassphraseDetailsWrapperDto): Single<OtpResultWrapperDto> = mMockAssetManager.loadSingle<OtpResultWrapperDto>(OtpResultWrapperDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_GENERATE_OTP)


    /**
     * Has the same result type as unlockMac but its own folder, so the two calls can be given
     * different mocks.
     */
    override fun generateOtpUnlockMac(clientId: String, otpDetailsDto: OtpUnlockMacDto): Single<OtpUnlockMacResultDto> = mMockAssetManager.loadSingle<OtpUnlockMacResultDto>(OtpUnlockMacResultDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_GENERATE_OTP_UNLOCK_MAC)

    override fun getQRCodeMac(qrAuthCodeDto: QrAuthCodeDto): Single<AuthCodeMacDataDto> = mMockAssetManager.loadSingle<AuthCodeMacDataDto>(AuthCodeMacDataDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_GET_QR_CODE_MAC)

    /**
     * Completable result taken from the recoverMac path, whatever recovery data is passed.
     */
    override fun recoverMac(clientId: String, recoverMacDto: RecoverMacDto) = mMockAssetManager.loadCompletable(FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_RECOVER_MAC)

    /**
     * The new password and token are not checked; the outcome depends only on the
     * setForgotPassword path.
     */
    override fun setForgotPassword(accessToken: String, newPasswordDto: RecoverPasswordSetNewPasswordRequestDto) = mMockAssetManager.loadCompletable(FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_SET_FORGOT_PASSWORD)

    /**
     * setPassphrase and setPassphraseV2 read the same path, so both versions return an identical
     * AuthTokenDto. Giving them different responses needs a separate folder constant.
     */
    override fun setPassphrase(clientId: String, macId: String, otpDetailsDto: OtpPassphraseDetailsWrapperDto) = mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_SET_PASSPHRASE)

    override fun setPassphraseV2(clientId: String, macId: String, otpDetailsDto: OtpPassphraseDetailsWrapperDto) = mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_SET_PASSPHRASE)

    /**
     * setPassword and setPasswordV2 likewise share FOLDER_NAME_SET_PASSWORD and cannot differ as
     * written.
     */
    override fun setPassword(clientId: String, macId: String, otpDetailsDto: OtpPasswordDetailsWrapperDto) = mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_SET_PASSWORD)

    override fun setPasswordV2(clientId: String, macId: String, otpDetailsDto: OtpPasswordDetailsWrapperDto) = mMockAssetManager.loadSingle<AuthTokenDto>(AuthTokenDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_SET_PASSWORD)

    /**
     * The MAC id and details in the request are not read; the result comes only from the unlockMac
     * path.
     */
    override fun unlockMac(clientId: String, otpDetailsDto: UnlockMacDto) = mMockAssetManager.loadSingle<OtpUnlockMacResultDto>(OtpUnlockMacResultDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_UNLOCK_MAC)

    /**
     * Takes the same input type as generateOtp but uses its own folder. The OTP in the request is
     * never compared with anything, so the validation result is set entirely by what the asset
     * manager returns for this path.
     */
    override fun validateOtp(clientId: String, macId: String, otpDetailsDto: OtpPassphraseDetailsWrapperDto) = mMockAssetManager.loadSingle<OtpResultWrapperDto>(OtpResultWrapperDto::class.java, FOLDER_NAME_TAM_API + "/" + FOLDER_NAME_VALIDATE_OTP)
}
