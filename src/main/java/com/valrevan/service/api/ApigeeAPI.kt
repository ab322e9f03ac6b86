/*
 * Retrofit interface for user info, email validation, password changes and a GraphQL user-details
 * lookup. Methods returning Single emit one parsed response, while the nullable Completable ones
 * report only success or failure. Device info and session ids travel as request headers rather
 * than in bodies.
 */
package com.valrevan.service.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.valrevan.service.api.user.model.ChangePasswordAuthenticatorDto
import com.valrevan.service.api.user.model.ChangePasswordDto
import com.valrevan.service.api.user.model.MfaChangePasswordResponseWrapperDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserInfoResponseWrapperDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto

import io.reactivex.Completable
import io.reactivex.Single

interface ApigeeAPI {
	/**
	 * The macId argument is sent as the client_id query parameter.
	 */
	@GET("/api/v1/core/users/info")
	fun getUserInfo(@Query("client_id") macId: String): Single<UserInfoResponseWrapperDto>

	@POST("/api/v1/validate/email")
	fun validateEmail(@Body dto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto>

	/**
	 * With no leading slash, this path and the v4 one below resolve against the base URL's path,
	 * while leading-slash paths resolve from the host root.
	 */
	@POST("api/channel/user/v3s/passphrase")
	fun changePassword(@Body dto: ChangePasswordDto?): Completable?

	@POST("api/channel/user/v4/passphrase")
	fun changePasswordV4(@Body dto: ChangePasswordDto?): Completable?

	@POST("/api/v1/password/update")
	fun changePasswordMFA(@Header("ch-device-info") rsaToken: String?,
						  @Header("mgl-mbcs-id") bcSessionId: String?,
						  @Body dto: ChangePasswordDto?): Single<MfaChangePasswordResponseWrapperDto>

	@POST("/api/v1/password/authenticator/update")
	fun changePasswordAuthenticator(@Header("ch-device-info") rsaToken: String?,
									@Body dto: ChangePasswordAuthenticatorDto?): Completable?

	@POST("/api/omni/user-profile/graphql")
	fun getUserDetailsByMac(@Body query: GraphQLQueryDto): Single<UserDetailsResponseDto>

}
