/*
 * Serves each ApigeeAPI call from bundled mock assets through MockAssetManager rather than over
 * the network. Each method builds a folder path of the form "ApigeeApi/<endpoint>" from the
 * companion constants. Methods returning Single ask the asset manager for an instance of the named
 * DTO class. Methods returning Completable pass only the folder. None of the request arguments
 * affect which folder is read, so each endpoint returns the same mock response whatever its input.
 * @JvmOverloads lets Java callers supply just the asset manager and take the defaults for the
 * rest.
 */
package com.valrevan.service.api.mock

import android.content.Context
import app.resources2.MockAssetManager
import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import com.valrevan.service.api.user.model.ChangePasswordAuthenticatorDto
import com.valrevan.service.api.user.model.ChangePasswordDto
import com.valrevan.service.api.user.model.MfaChangePasswordResponseWrapperDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserInfoResponseWrapperDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A mock client for interacting with the APIGEE API.
 *
 * @param mockAssetManager the asset manager for the mock API layer.
 * @param autoValueRandomiser the randomiser for mocked values.
 * @param context an optional context. null by default.
 */
class MockApigeeApi @JvmOverloads constructor(
    private val mockAssetManager: MockAssetManager,
    private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
    private val context: Context? = null
) : ApigeeAPI {

    /**
     * Named arguments are used here, so any loadSingle parameters that are not named keep their
     * defaults.
     */
    override fun validateEmail(dto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto> =
        mockAssetManager.loadSingle(
            `object` = ValidateEmailResponseDto::class.java,
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_VALIDATE_EMAIL"
        )

    /**
     * The Completable's outcome comes from the asset manager's handling of this folder, not from
     * dto.
     */
    override fun changePassword(dto: ChangePasswordDto?): Completable =
        mockAssetManager.loadCompletable(
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_CHANGE_PASSWORD"
        )

    /**
     * This method reads the same "changePassword" folder as the three Completable variants, but
     * asks for an MfaChangePasswordResponseWrapperDto from it.
     */
    override fun changePasswordMFA(
        rsaToken: String?,
        bcSessionId: String?,
        dto: ChangePasswordDto?
    ): Single<MfaChangePasswordResponseWrapperDto> =
        mockAssetManager.loadSingle(
            `object` = MfaChangePasswordResponseWrapperDto::class.java,
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_CHANGE_PASSWORD"
        )

    /**
     * The rsaToken and dto arguments do not change which folder is loaded.
     */
    override fun changePasswordAuthenticator(
        rsaToken: String?,
        dto: ChangePasswordAuthenticatorDto?
    ): Completable =
        mockAssetManager.loadCompletable(
            folderName = "$FOLDER_NAME_APIGEE_API/$ASSET_FOLDER_CHANGE_PASSWORD"
        )

    /**
     * This reads the same folder as changePassword and completes the same way.
     */
    override fun changePasswordV4(dto: ChangePasswordDto?): Completable =
        mockAssetManager.loadCompletable(
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_CHANGE_PASSWORD"
        )

    /**
     * The macId argument is not part of the path, so every MAC yields the same user info.
     */
    override fun getUserInfo(macId: String): Single<UserInfoResponseWrapperDto> =
        mockAssetManager.loadSingle(
            `object` = UserInfoResponseWrapperDto::class.java,
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_GET_USER_INFO"
        )

    /**
     * The GraphQL query is not inspected, and the folder name comes from
     * ASSET_FOLDER_GET_USER_DETAILS.
     */
    override fun getUserDetailsByMac(query: GraphQLQueryDto): Single<UserDetailsResponseDto> =
        mockAssetManager.loadSingle(
            `object` = UserDetailsResponseDto::class.java,
            folderName = "${FOLDER_NAME_APIGEE_API}/$ASSET_FOLDER_GET_USER_DETAILS"
        )

    /**
     * The final path segment for each endpoint comes from these constants. Renaming one changes
     * which asset folder is read.
     */
    companion object {
        const val FOLDER_NAME_APIGEE_API = "ApigeeApi"
        const val ASSET_FOLDER_VALIDATE_EMAIL = "validateEmail"
        const val ASSET_FOLDER_CHANGE_PASSWORD = "changePassword"
        const val ASSET_FOLDER_GET_USER_DETAILS = "getUserDetailsByMac"
        const val ASSET_FOLDER_GET_USER_INFO = "getUserInfo"
    }
}
